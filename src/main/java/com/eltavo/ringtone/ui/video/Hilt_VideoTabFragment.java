/*
 * Wires VideoTabFragment into dependency injection and wraps its context. When the fragment
 * attaches, ensureContext builds one FragmentComponentManager context wrapper around the host
 * context. inject, guarded by the injected flag, then casts the component of a lazily created
 * FragmentComponentManager to VideoTabFragmentInjector and injects this fragment. getContext
 * returns that wrapper, and onGetLayoutInflater wraps the inflater's context the same way. The
 * Activity overload of onAttach checks that a repeat attach targets the same activity.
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

public abstract class Hilt_VideoTabFragment extends Fragment implements GeneratedComponentManager<Object> {

    /**
     * Wrapped host context, built once by ensureContext and reused afterward. Nothing here resets
     * it, so it stays set after detach.
     */
    public ContextWrapper context;

    public volatile FragmentComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    public boolean contextRetained;

    public Hilt_VideoTabFragment() {
        super();
    }

    public Hilt_VideoTabFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    private void ensureContext() {
        if (context == null) {
            context = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Decided together with the wrapper. getContext reads it to choose between returning
            // null and returning the retained wrapper once the fragment's own context is gone.
            contextRetained = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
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

    public void inject() {
        if (!injected) {
            injected = true;
            ((VideoTabFragmentInjector) generatedComponent()).inject(
                    (VideoTabFragment) UnsafeCasts.unsafeCast(this)
            );
        }
    }

    @Override
    public Context getContext() {
        // Example: detached with contextRetained false, this returns null. Detached with it true,
        // it returns the existing wrapper unchanged.
        if (super.getContext() == null && !contextRetained) {
            return null;
        }
        ensureContext();
        return context;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        // Both calls are no-ops if the Activity overload below already ran from inside
        // super.onAttach, because the wrapper and the flag are then already set.
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Wrapping the inflater's context means views inflated by this fragment see the fragment's
        // wrapper as their context.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
    }

    @Override
    @MainThread
    @CallSuper
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        ContextWrapper contextWrapper = this.context;

        // If a wrapper already exists from an earlier attach, its activity must be the one passed
        // in now. Otherwise the state check throws with the message given, because the fragment
        // would keep its first wrapper and injected members.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! " + "Hilt Fragments should not be retained.");
        ensureContext();
        inject();
    }
}
