/*
 * Connects the local ringtone fragment, which extends BaseAudioFragment, to a Hilt fragment
 * component. On attach it wraps the superclass context once into baseContext and then injects the
 * fragment through a lazily built component manager. That manager also feeds the view model
 * factory and the wrapped inflater. Repeated attach calls are checked against the cached wrapper,
 * and guards stop injection from happening twice.
 */
package com.eltavo.ringtone.ui.mine;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import com.eltavo.ringtone.ui.audio.BaseAudioFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class LocalRingToneFragmentBase extends BaseAudioFragment implements GeneratedComponentManager<Object> {
  public ContextWrapper baseContext;

  public boolean disableGetContext;

  /**
   * Volatile so the first null check outside the lock is safe to read across threads.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  /**
   * Marked true ahead of injection and never cleared, so injection runs once per instance even
   * though both onAttach overloads call it.
   */
  public boolean injected = false;

  /**
   * The layout id is handed to BaseAudioFragment. This is the only constructor.
   */
  public LocalRingToneFragmentBase(int layoutId) {
    super(layoutId);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  // Lazily creates the component manager, guarded by a lock.
  public final FragmentComponentManager componentManager() {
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

  /**
   * Private here and guarded by the null check, so the wrapper and fix flag come from the first
   * non-null superclass context only.
   */
  private void initializeComponentContext() {
    if (baseContext == null) {
      baseContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  // Injects the fragment through the generated component only once.
  public void injectIfNecessary() {
    if (!injected) {
      injected = true;
      ((LocalRingToneFragmentInjector) generatedComponent()).injectLocalRingToneFragment((LocalRingToneFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // Before any attach, disableGetContext is false, so a null superclass context returns null.
    // After detach, a disabled fix keeps returning the cached wrapper.
    if (super.getContext() == null && !disableGetContext) {
      return null;
    }
    initializeComponentContext();
    return baseContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    injectIfNecessary();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views get a context wrapped for this fragment's component.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(localInflater, this));
  }

  @Override
  @CallSuper
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = baseContext;
    // If baseContext was built for another activity, the check fails because the instance was
    // moved to a new host.
    Preconditions.checkState(
        wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    initializeComponentContext();
    injectIfNecessary();
  }
}
