/*
 * Gives a bottom-sheet dialog fragment lazy creation of its Hilt fragment component, one-time
 * injection and a Hilt-aware context. Either onAttach overload builds a context wrapper around the
 * host context and then injects through PlayerBottomSheetInjector. getContext and
 * onGetLayoutInflater hand out wrappers bound to this fragment, so views inflated here can reach
 * its component. The wrapper, the get-context flag and the injected flag are set once per instance
 * and never reset, which is why attaching to a different activity fails the state check.
 */
package com.eltavo.ringtone.ui.player;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_PlayerBottomSheet extends BottomSheetDialogFragment implements GeneratedComponentManager<Object> {

    /**
     * Volatile so the unlocked read in getComponentManager sees a manager published by another
     * thread under the lock.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    /**
     * Flipped to true before inject runs, so re-attaching never injects a second time, even if the
     * first inject threw.
     */
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * Double-checked locking: the outer check avoids locking once the manager exists, and the
     * inner one keeps two racing threads from creating two managers.
     */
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

    /**
     * Built once from the first host context and kept after detach; the onAttach(Activity) check
     * compares it against later hosts.
     */
    public ContextWrapper contextWrapper;

    /**
     * Read from the host context when the wrapper is built; while it is false, getContext reports
     * null whenever the fragment has no host.
     */
    public boolean disableGetContextFix;

    @Override
    public Context getContext() {
        // Without a host context, return null unless the get-context fix is disabled.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * The null check makes this idempotent, so both onAttach overloads and getContext may call it
     * in any order. It must run while a host exists, because the wrapper and the flag both come
     * from super.getContext().
     */
    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public void injectIfNecessary() {
        if (!injected) {
            injected = true;
            ((PlayerBottomSheetInjector) generatedComponent()).inject((PlaylistBottomSheet) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        // Runs after super.onAttach so the host context exists when the wrapper is built, and
        // before injection so getContext already returns the wrapper.
        injectIfNecessary();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // The inflater's context is wrapped again, so layouts inflated for this fragment get a
        // context tied to its component rather than the bare activity context.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
    }

    @MainThread
    @CallSuper
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Example: a retained fragment first attached to activity A keeps a wrapper pointing at A;
        // on a second attach to B, findActivity returns A, which is not B, so checkState fails
        // with this message. On the first attach the wrapper is null and the check passes.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        injectIfNecessary();
    }
}
