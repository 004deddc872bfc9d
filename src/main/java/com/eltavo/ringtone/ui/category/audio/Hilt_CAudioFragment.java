/*
 * Base fragment that wires CAudioFragment into a dependency-injection component. Both attach paths
 * first wrap the host context once in inject. injectIfNecessary then gets the component from a
 * lazily created FragmentComponentManager, casts it to AudioFragmentInjector and injects only on
 * the first attach. getContext and onGetLayoutInflater hand out wrapped contexts, and ViewModel
 * creation goes through ViewModelFactories.
 */
package com.eltavo.ringtone.ui.category.audio;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import contextfix.GetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import hiltinternal.Casts;
import hiltinternal.ComponentHolder;
import hiltinternal.StateChecks;
import viewmodels.ViewModelFactories;

public abstract class Hilt_CAudioFragment extends Fragment implements ComponentHolder {
  public ContextWrapper contextWrapper;

  public boolean disableGetContextFix;

  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public Hilt_CAudioFragment() {
    super();
  }

  public Hilt_CAudioFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public final FragmentComponentManager getComponentManager() {
    // Double-checked: the outer test skips the lock once the manager is set, and the inner test
    // stops two racing threads from each creating a manager.
    if (componentManager == null) {
      synchronized (componentLock) {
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

  // Wraps the host context once and reads whether the getContext() fix is disabled
  public final void inject() {
    if (contextWrapper == null) {
      // Built from super.getContext() because the overridden getContext() calls inject() and would
      // recurse.
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = GetContextFix.isDisabled(super.getContext());
    }
  }

  public void injectIfNecessary() {
    if (!injected) {
      // Set before the injector call, so a nested call during injection does not inject again.
      injected = true;
      ((AudioFragmentInjector) generatedComponent()).injectAudioFragment(((CAudioFragment) Casts.unsafeCast(this)));
    }
  }

  @Override
  public Context getContext() {
    // A detached fragment returns null. When the fix is disabled, the wrapper built earlier is
    // still returned, since the flag is only ever set together with that wrapper.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    inject();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ViewModelFactories.fragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    inject();
    injectIfNecessary();
  }

  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = contextWrapper;
    // Passes on the first attach, when no wrapper exists yet, or when the existing wrapper
    // resolves to the activity now attaching.
    StateChecks.checkState(wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    inject();
    injectIfNecessary();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }
}
