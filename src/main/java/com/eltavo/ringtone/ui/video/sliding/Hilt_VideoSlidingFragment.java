/*
 * Wires this sliding fragment into dependency injection and gives it a wrapped context. On attach,
 * ensureContext wraps the host context once through FragmentComponentManager.createContextWrapper.
 * inject then reads the component of a FragmentComponentManager built on first use and passes this
 * fragment, cast to VideoAdFragment, to VideoSlidingFragmentComponent, guarded so it runs only
 * once. getContext and onGetLayoutInflater hand out wrapped contexts, and the Activity overload of
 * onAttach checks that a repeat attach targets the same activity.
 */
package com.eltavo.ringtone.ui.video.sliding;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_VideoSlidingFragment extends Fragment implements GeneratedComponentManager<Object> {

    public ContextWrapper context;

    public volatile FragmentComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    /**
     * Set alongside the wrapper from the flag. When it is true, getContext keeps returning the
     * wrapper after the fragment's own context has gone null.
     */
    public boolean contextRetained;

    public Hilt_VideoSlidingFragment() {
        super();
    }

    public Hilt_VideoSlidingFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    public final void ensureContext() {
        if (context == null) {
            // super.getContext() is called because this class's getContext calls ensureContext,
            // which would recurse while context is null.
            context = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextRetained = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public void inject() {
        if (!injected) {
            injected = true;
            ((VideoSlidingFragmentComponent) generatedComponent()).inject(
                    (VideoAdFragment) UnsafeCasts.unsafeCast(this)
            );
        }
    }

    @Override
    public Context getContext() {
        // Example: detached, with super.getContext() null and contextRetained false, this returns
        // null. With contextRetained true, it returns the wrapper made at attach.
        if (super.getContext() == null && !contextRetained) {
            return null;
        }
        ensureContext();
        return context;
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        // When the host is an activity, super.onAttach has already run the Activity overload, so
        // these two calls are usually no-ops.
        this.ensureContext();
        this.inject();
    }

    @Override
    @MainThread
    @CallSuper
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        ContextWrapper contextWrapper = this.context;

        // A wrapper from an earlier attach must resolve to the activity passed in now, or the
        // state check throws.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Views inflated through this inflater get the fragment's wrapper as their context.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
