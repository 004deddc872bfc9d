/*
 * Base Fragment that, on attach, caches a ContextWrapper from FragmentComponentManager.b, lazily
 * builds a single FragmentComponentManager, and passes e_2.a(this) to the AudioFragmentInjector
 * returned by F(). getContext, onGetLayoutInflater and getDefaultViewModelProviderFactory then
 * route through that cached wrapper, FragmentComponentManager.c or n7.a_2.b instead of the plain
 * superclass results. The fields baseContext, contextChecked, injected and componentManager carry
 * this state between calls, so onAttach has to run before injected members are used.
 */
package com.eltavo.ringtone.ui.audio;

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

import k7.a_2;

import p7.c_2;
import p7.d_2;
import p7.e_2;

public abstract class Hilt_AudioFragment extends Fragment implements c_2 {
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public ContextWrapper baseContext;

  public boolean injected = false;

  public boolean contextChecked;

  public Hilt_AudioFragment() {
  }

  public Hilt_AudioFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  /**
   * The body runs only while baseContext is null, so the first attach fixes both the wrapper and
   * contextChecked for this instance.
   */
  public final void initializeContext() {
    if (baseContext == null) {
      baseContext = FragmentComponentManager.b(super.getContext(), this);
      contextChecked = a_2.a(super.getContext());
    }
  }

  @Override
  public final Object F() {
    return componentManager().F();
  }

  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Double-checked locking: the volatile read skips the lock once the manager exists, and the
   * second check under componentManagerLock stops two racing threads from each building one.
   */
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public Context getContext() {
    // Returns null when the superclass has no context and contextChecked is false; if
    // contextChecked is true, the cached wrapper is returned even then.
    if (super.getContext() == null && !contextChecked) {
      return null;
    }
    initializeContext();
    return baseContext;
  }

  public void injectIfNecessary() {
    // The flag is set before the injector call, so neither a second attach nor a throwing
    // injection ever runs it again; F() must yield an AudioFragmentInjector or the cast throws
    // ClassCastException.
    if (!injected) {
      injected = true;
      ((AudioFragmentInjector) F()).injectAudioFragment((AudioFragment) e_2.a(this));
    }
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    // In androidx, super.onAttach(Context) calls onAttach(Activity) when an activity hosts the
    // fragment, so the two following calls may find the work already done and return immediately.
    super.onAttach(context);
    initializeContext();
    injectIfNecessary();
  }

  @CallSuper
  @Override
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The condition holds on first attach (nothing cached) or when FragmentComponentManager.d of
    // the cached wrapper is this same activity; the message describes the failing case.
    d_2.c(baseContext == null || FragmentComponentManager.d(baseContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeContext();
    injectIfNecessary();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated from the returned inflater get the context produced by
    // FragmentComponentManager.c, not the plain inflater's context.
    return LayoutInflater.from(FragmentComponentManager.c(inflater, this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass default factory is handed to n7.a_2.b along with this fragment, and that
    // call's result becomes the default factory.
    return n7.a_2.b(this, super.getDefaultViewModelProviderFactory());
  }
}
