/*
 * Base dialog fragment that wraps its host context and injects the LoginDialogFragment subclass
 * once it attaches. A component manager is created on first use under a lock, F() passes on its
 * result, and inject() casts that result to LoginDialogFragmentInjector. Both onAttach overloads
 * set up the context wrapper and then inject, and the injected flag limits injection to one run.
 * getContext() and the layout inflater hand out wrapped contexts instead of the raw host.
 */
package com.eltavo.ringtone.clsy;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.f_2;

import p7.c_2;
import p7.e_2;

public abstract class Hilt_LoginDialogFragment extends AppCompatDialogFragment implements c_2 {
    public ContextWrapper contextWrapper;
    public boolean isContextReady;
    /**
     * Volatile so that the unlocked null check in getComponentManager sees a fully set reference;
     * componentLock guards the creation.
     */
    public volatile f_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public Hilt_LoginDialogFragment() {

    }

    public Hilt_LoginDialogFragment(int id) {
        super(id);
    }

    private void initializeComponentContext() {
        // Runs only once per instance; later calls keep the first wrapper and flag even if the
        // host context changes.
        if (this.contextWrapper == null) {
            this.contextWrapper = f_2.b(super.getContext(), this);
            this.isContextReady = k7.a_2.a(super.getContext());
        }
    }

    @Override
    public final Object F() {
        return getComponentManager().F();
    }

    public final f_2 getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public f_2 createComponentManager() {
        return new f_2(this);
    }

    public void inject() {
        if (!this.injected) {
            this.injected = true;
            ((LoginDialogFragmentInjector) F()).injectLoginDialogFragment((LoginDialogFragment) e_2.a(this));
        }
    }

    @Override
    public Context getContext() {
        // Before attach this returns null unless the flag recorded at setup was true; otherwise
        // the wrapper is created on demand and returned.
        if (super.getContext() == null && !this.isContextReady) {
            return null;
        }
        initializeComponentContext();
        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return n7.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        // super.onAttach(context) can already reach onAttach(Activity), which injects, so the
        // injected flag turns this call into a no-op.
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        return LayoutInflater.from(f_2.c(super.onGetLayoutInflater(savedInstanceState), this));
    }

    @Override
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.contextWrapper;
        // Passes when no wrapper exists yet or when f_2.d of the wrapper is this very activity, as
        // on a first attach or a repeat attach with the same host.
        boolean isEqual = wrapper == null || f_2.d(wrapper) == activity;
        p7.d_2.c(isEqual, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

}
