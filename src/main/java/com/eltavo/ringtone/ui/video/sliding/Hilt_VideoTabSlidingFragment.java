/*
 * Wires VideoTabSlidingFragment into dependency injection and supplies a wrapped context.
 * Attaching runs ensureContext, which wraps the host context once with
 * FragmentComponentManager.createContextWrapper. It then runs inject, which casts the component of
 * a lazily built FragmentComponentManager to VideoTabSlidingFragmentComponent and injects this
 * fragment, at most once. getContext and onGetLayoutInflater return wrapped contexts, and the
 * Activity overload of onAttach rejects a later attach to a different activity.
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

public abstract class Hilt_VideoTabSlidingFragment extends Fragment implements GeneratedComponentManager<Object> {

    public ContextWrapper context;

    public volatile FragmentComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    /**
     * Read from the flag when the wrapper is first built. getContext uses it to decide whether a
     * detached fragment returns null or the kept wrapper.
     */
    public boolean contextRetained;

    public Hilt_VideoTabSlidingFragment() {
        super();
    }

    public Hilt_VideoTabSlidingFragment(int contentLayoutId) {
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
            // super.getContext() is used because this class's getContext would call back into
            // ensureContext while context is still null.
            context = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextRetained = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public void inject() {
        // The flag is raised before the component call, so a second attach or re-entry during
        // injection skips injection.
        if (!injected) {
            injected = true;
            ((VideoTabSlidingFragmentComponent) generatedComponent()).inject(
                    (VideoTabSlidingFragment) UnsafeCasts.unsafeCast(this)
            );
        }
    }

    @Override
    public Context getContext() {
        // Example: after detach, with the flag false, this returns null. With the flag true,
        // ensureContext does nothing and the wrapper from attach is returned.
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
        // When the host is an activity, super.onAttach already reached the Activity overload
        // below, so these two calls are usually no-ops.
        this.ensureContext();
        this.inject();
    }

    @Override
    @MainThread
    @CallSuper
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        ContextWrapper contextWrapper = this.context;

        // Any wrapper left from an earlier attach must resolve to this activity, or the state
        // check throws with the message given.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureContext();
        this.inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Rebuilding the inflater on a wrapped context means views it inflates see the fragment's
        // wrapper.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
