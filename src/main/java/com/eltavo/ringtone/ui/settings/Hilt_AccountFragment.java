/*
 * Connects the account preference fragment to Hilt dependency injection. A
 * FragmentComponentManager is built lazily and supplies the component. On attach, the fragment
 * wraps its host context once. It then casts the component to AccountFragmentInjector and injects
 * the concrete AccountActivity.AccountFragment. getContext and the layout inflater both hand out
 * the wrapped context, and view models come from a Hilt-aware factory over the default one.
 */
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

import components.Casts;
import components.Checks;
import components.ComponentHolder;

import contextfix.GetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import viewmodels.ViewModelFactories;

public abstract class Hilt_AccountFragment extends PreferenceFragmentCompat implements ComponentHolder {
    /**
     * Null until first attach, then reused for the fragment's lifetime.
     */
    public ContextWrapper componentContext;
    public boolean disableGetContextFix;
    /**
     * Volatile, so a thread that skips the lock still sees a fully built manager.
     */
    public volatile FragmentComponentManager componentManagerCache;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public Hilt_AccountFragment() {
    }

    @Override
    public final Object getComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // With no host context the fragment is detached; null comes back unless the flag read at
        // first attach is set.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        this.initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final FragmentComponentManager componentManager() {
        // The unlocked test avoids locking on every call; the locked retest stops two threads from
        // each building a manager.
        if (this.componentManagerCache == null) {
            synchronized(this.componentManagerLock) {
                if (this.componentManagerCache == null) {
                    this.componentManagerCache = this.createComponentManager();
                }
            }
        }

        return this.componentManagerCache;
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        this.initializeComponentContext();
        this.inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        // Re-wraps the context so inflated views resolve against this fragment's component.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(result, this));
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    public final void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // The flag is read from the same raw context, once, alongside the wrapper.
            this.disableGetContextFix = GetContextFix.isDisabled(super.getContext());
        }

    }

    public void inject() {
        // The flag is set first, so a repeated attach callback does not inject twice.
        if (!this.injected) {
            this.injected = true;
            ((AccountFragmentInjector) this.getComponent()).inject((AccountActivity.AccountFragment) Casts.unsafeCast(this));
        }

    }


    @Override
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = this.componentContext;
        // A wrapper cached from an earlier attach must point to this same activity, because
        // reusing it under a different activity would leak the old one.
        Checks.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initializeComponentContext();
        this.inject();
    }
}
