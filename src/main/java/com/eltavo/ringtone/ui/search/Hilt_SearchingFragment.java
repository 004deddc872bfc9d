/*
 * Gives SearchingFragment's base class lazy creation of its Hilt fragment component, one-time
 * injection through SearchingFragmentInjector and a context wrapped for that component. Either
 * onAttach overload first builds the wrapper from the host context and then injects, with the
 * component reached through the double-checked getComponentManager. getContext and
 * onGetLayoutInflater give out contexts bound to this fragment, and the default ViewModel factory
 * goes through ViewModelFactories. The wrapper, the get-context flag and the injected flag are set
 * once per instance, so a later attach to another activity fails the state check.
 */
package com.eltavo.ringtone.ui.search;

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

import hilt.Casts;
import hilt.Checks;
import hilt.ComponentHolder;
import hiltflags.GetContextFix;
import hiltviewmodel.ViewModelFactories;

public abstract class Hilt_SearchingFragment extends Fragment implements ComponentHolder {

    /**
     * Volatile so a manager created under the lock on one thread is fully visible to the unlocked
     * read on another.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    /**
     * Flipped before inject runs, so repeated attaches never inject again, even after a failed
     * first attempt.
     */
    public boolean injected = false;

    public Hilt_SearchingFragment() {
    }

    public Hilt_SearchingFragment(int contentLayoutId) {
        // Forwarding the layout id lets Fragment's default onCreateView inflate that layout.
        super(contentLayoutId);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final FragmentComponentManager getComponentManager() {
        // Double-checked locking: the lock is taken only while the manager is still null, and the
        // second check keeps two threads from both creating one.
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
     * Built once from the first host context and never cleared, so it ties the fragment to the
     * activity of its first attach.
     */
    public ContextWrapper contextWrapper;

    /**
     * Read from the host context alongside the wrapper; while false, getContext answers null
     * whenever the fragment is not hosted.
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
        return ViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * The null check makes repeated calls harmless, so the onAttach overloads and getContext can
     * all call it; it must run while a host exists, since both fields come from
     * super.getContext().
     */
    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = GetContextFix.isDisabled(super.getContext());
        }
    }

    public void injectIfNecessary() {
        if (!injected) {
            injected = true;
            ((SearchingFragmentInjector) generatedComponent()).inject((SearchingFragment) Casts.cast(this));
        }
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        // Order matters: super.onAttach supplies the host context the wrapper needs, and the
        // wrapper is in place before injected code could ask for the context.
        injectIfNecessary();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // The inflater's context is wrapped again so that views inflated for this fragment get a
        // context tied to its component.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
    }

    @MainThread
    @CallSuper
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Example: a fragment kept across recreation attaches to activity A, then to activity B;
        // its wrapper still resolves to A, so A equals B is false and the check fails, while a
        // first attach, with the wrapper still null, always passes.
        Checks.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        injectIfNecessary();
    }
}
