package com.eltavo.ringtone.ui.settings;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceFragmentCompat;

import dagger.hilt.android.internal.managers.f_2;

import j7.b;
import j7.c_2;
import j7.d_2;

/**
 * Preference-screen base of AccountActivity.AccountFragment: injection runs from onAttach, and
 * getContext() and the inflater go through contexts built by f_2.
 */
public abstract class HiltAccountFragment extends PreferenceFragmentCompat implements b {
    /** Holds the ContextWrapper, if one is created. */
    public ContextWrapper contextWrapper;

    /** When true, getContext() returns the wrapper even if the host context is gone. */
    public boolean disableGetContext;

    /** Lazy initialized in {@link #componentManager()}. */
    public volatile f_2 componentManager;

    /** Guards creation of the component manager. */
    public final Object componentLock = new Object();

    /** See {@link #injectFragment()}. */
    public boolean injected = false;

    /** {@inheritDoc} */
    @Override
    public final Object K() {
        return componentManager().K();
    }

    /** {@inheritDoc} */
    @Override
    public Context getContext() {
        // With no host and disableGetContext false, null is returned without building a wrapper
        // from a null base.
        if (super.getContext() == null && !disableGetContext) {
            return null;
        }
        initContext();
        return contextWrapper;
    }

    /** {@inheritDoc} */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return h7.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    /** Gets the component manager for this fragment, creating it on first use. */
    public final f_2 componentManager() {
        // Double-checked locking on a volatile field keeps concurrent first calls from creating
        // two managers.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Creates the component manager for this fragment; subclasses may override it.
     */
    public f_2 createComponentManager() {
        return new f_2(this);
    }

    /**
     * Creates a {@link ContextWrapper} for this fragment.
     */
    public final void initContext() {
        // Built only once; a later host context does not replace the first wrapper.
        // disableGetContext is read from the same base context at that moment.
        if (contextWrapper == null) {
            contextWrapper = f_2.b(super.getContext(), this);
            disableGetContext = e7.a_2.a(super.getContext());
        }
    }

    /** {@inheritDoc} */
    @Override
    @CallSuper
    public void onAttach(Context context) {
        // Fragment.onAttach(Context) also calls onAttach(Activity) when the host has an activity,
        // so both paths may run; the guards make the second one do nothing.
        super.onAttach(context);
        initContext();
        injectFragment();
    }

    /** {@inheritDoc} */
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated by this fragment use the context from f_2.c, not the plain host context.
        return LayoutInflater.from(f_2.c(inflater, this));
    }

    // Inject Fragment after context is available.
    /** Injects the fragment */
    public void injectFragment() {
        if (!injected) {
            // The flag is set first, so a second onAttach skips this and a throwing inject is not
            // retried.
            injected = true;
            Object o = K();
            ((AccountFragmentInjector) o).inject(((AccountActivity.AccountFragment) d_2.a(this)));
        }
    }

    /**
     * {@inheritDoc}
     */
    @CallSuper
    @MainThread
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Check if this is being called multiple times with different values.
        ContextWrapper wrapper = contextWrapper;
        c_2.c(
                wrapper == null || f_2.d(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContext();
        injectFragment();
    }
}
