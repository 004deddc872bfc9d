/*
 * Wires VideoFragment into dependency injection and gives it a wrapped context. On attach,
 * ensureContext wraps the host context once through FragmentComponentManager.createContextWrapper.
 * inject then takes the component from a lazily built FragmentComponentManager and passes this
 * fragment to VideoFragmentInjector, guarded so it runs only once. getContext and
 * onGetLayoutInflater hand out wrapped contexts in place of the raw host one. The Activity
 * overload of onAttach also checks that any earlier wrapper belongs to the same activity.
 */
package com.eltavo.ringtone.ui.video;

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

public abstract class Hilt_VideoFragment extends Fragment implements GeneratedComponentManager<Object> {

    public ContextWrapper context;

    public volatile FragmentComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    /**
     * Taken from the flag when the wrapper is first made. When it is true, getContext keeps
     * returning the wrapper after the fragment's own context has gone null.
     */
    public boolean contextRetained;

    public Hilt_VideoFragment() {
        super();
    }

    public Hilt_VideoFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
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
            // super.getContext() is called here because this class's getContext calls
            // ensureContext, which would recurse while context is still null.
            context = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextRetained = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public void inject() {
        if (!injected) {
            injected = true;
            ((VideoFragmentInjector) generatedComponent()).inject(
                    (VideoFragment) UnsafeCasts.unsafeCast(this)
            );
        }
    }

    @Override
    public Context getContext() {
        // Example: after detach, super.getContext() is null. With contextRetained false this
        // returns null. With it true, it returns the wrapper made at attach, because ensureContext
        // then does nothing.
        if (super.getContext() == null && !contextRetained) {
            return null;
        }
        ensureContext();
        return context;
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        // When the host is an activity, this super call reaches the Activity overload below, which
        // usually wraps and injects first and leaves the next two calls as no-ops.
        super.onAttach(context);
        this.ensureContext();
        this.inject();
    }

    @Override
    @MainThread
    @CallSuper
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        ContextWrapper contextWrapper = this.context;

        // A wrapper kept from an earlier attach must resolve to this same activity, or the state
        // check fails with the message shown.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Views inflated through this inflater get the fragment's wrapper as their context, not
        // the raw host context.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
