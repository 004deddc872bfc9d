/*
 * Wires VideoDetailFragment into dependency injection and supplies a wrapped context. Attaching
 * runs ensureContext, which wraps the host context once with
 * FragmentComponentManager.createContextWrapper. It then runs inject, which passes this fragment
 * to the VideoDetailFragmentComponent read from a lazily built FragmentComponentManager, at most
 * once. getContext and onGetLayoutInflater return wrapped contexts, and the Activity overload of
 * onAttach rejects a second attach to a different activity.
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

public abstract class Hilt_VideoDetailFragment extends Fragment implements GeneratedComponentManager<Object> {

    /**
     * Null until the first attach or the first getContext call with a live context. After that,
     * getContext returns this wrapper whenever it returns non-null.
     */
    public ContextWrapper context;

    public volatile FragmentComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    public boolean contextRetained;

    public Hilt_VideoDetailFragment() {
        super();
    }

    public Hilt_VideoDetailFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    private void ensureContext() {
        if (context == null) {
            // super.getContext() is used because this class's getContext calls ensureContext,
            // which would recurse while context is still null.
            context = FragmentComponentManager.createContextWrapper(super.getContext(), this);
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
        // The flag goes up before the component call, so re-entry during injection, or a later
        // attach, does nothing.
        if (!injected) {
            injected = true;
            ((VideoDetailFragmentComponent) generatedComponent()).inject(
                    (VideoDetailFragment) UnsafeCasts.unsafeCast(this)
            );
        }
    }

    @Override
    public Context getContext() {
        // Example: after detach with the flag false, this returns null. With the flag true, it
        // returns the wrapper kept from attach.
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
        // When the host is an activity, super.onAttach has already reached the Activity overload,
        // so these two calls are usually no-ops.
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // The inflater is rebuilt on a wrapped context so that views it inflates get the
        // fragment's wrapper.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
    }

    @Override
    @MainThread
    @CallSuper
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        ContextWrapper contextWrapper = this.context;

        // Any wrapper left from an earlier attach must resolve to this activity, or the state
        // check throws.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! " + "Hilt Fragments should not be retained.");
        ensureContext();
        inject();
    }
}
