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

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Preference-screen base of AccountActivity.AccountFragment: injection runs from onAttach, and
 * getContext() and the inflater go through contexts built by FragmentComponentManager.
 */
public abstract class HiltAccountFragment extends PreferenceFragmentCompat implements GeneratedComponentManager<Object> {
    /** Holds the ContextWrapper, if one is created. */
    public ContextWrapper contextWrapper;

    /** When true, getContext() returns the wrapper even if the host context is gone. */
    public boolean disableGetContext;

    /** Lazy initialized in {@link #componentManager()}. */
    public volatile FragmentComponentManager componentManager;

    /** Guards creation of the component manager. */
    public final Object componentLock = new Object();

    /** See {@link #injectFragment()}. */
    public boolean injected = false;

    /** {@inheritDoc} */
    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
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
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /** Gets the component manager for this fragment, creating it on first use. */
    public final FragmentComponentManager componentManager() {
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
    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Creates a {@link ContextWrapper} for this fragment.
     */
    public final void initContext() {
        // Built only once; a later host context does not replace the first wrapper.
        // disableGetContext is read from the same base context at that moment.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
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
        // Views inflated by this fragment use the context from FragmentComponentManager.createContextWrapper, not the plain host context.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    // Inject Fragment after context is available.
    /** Injects the fragment */
    public void injectFragment() {
        if (!injected) {
            // The flag is set first, so a second onAttach skips this and a throwing inject is not
            // retried.
            injected = true;
            Object o = generatedComponent();
            ((AccountFragmentInjector) o).inject(((AccountActivity.AccountFragment) UnsafeCasts.unsafeCast(this)));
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
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContext();
        injectFragment();
    }
}
