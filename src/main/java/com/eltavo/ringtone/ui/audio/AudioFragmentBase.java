/*
 * Injection base for AudioFragment, a plain Fragment. On attach, initComponentContext wraps the
 * host context once, and injectOnce casts the lazily built component to AudioFragmentInjector and
 * fills the subclass. componentManager creates the component manager at most once using
 * double-checked locking on componentLock. getContext, onGetLayoutInflater and
 * getDefaultViewModelProviderFactory route through component-aware wrappers, so injected code sees
 * the same context.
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

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class AudioFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
   /**
    * Created on the first attach and kept afterward; getContext returns it instead of the raw host
    * context.
    */
   public ContextWrapper componentContext;
   public boolean disableGetContextFix;
   /**
    * Volatile so that a manager assigned under the lock is visible on the unlocked fast path.
    */
   public volatile FragmentComponentManager componentManager;
   public final Object componentLock = new Object();
   public boolean injected = false;

   public AudioFragmentBase() {
   }

   public AudioFragmentBase(int contentLayoutId) {
      super(contentLayoutId);
   }

   @Override
   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }

   /**
    * Locking happens only while the manager is still null. The repeated test inside the lock
    * prevents a second manager when calls race.
    */
   public final FragmentComponentManager componentManager() {
      if (this.componentManager == null) {
         synchronized(this.componentLock) {
            if (this.componentManager == null) {
               this.componentManager = this.createComponentManager();
            }
         }
      }

      return this.componentManager;
   }

   public FragmentComponentManager createComponentManager() {
      return new FragmentComponentManager(this);
   }

   public final void initComponentContext() {
      // Guarded so that repeated attaches keep the first wrapper and the first flag reading.
      if (this.componentContext == null) {
         this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }

   }

   @Override
   @CallSuper
   @MainThread
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper wrapper = this.componentContext;
      // A retained fragment attaching to a new activity would still hold a wrapper for the old
      // one. This check throws in that case and passes when no wrapper exists yet.
      Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.initComponentContext();
      this.injectOnce();
   }

   @Override
   @CallSuper
   public void onAttach(Context context) {
      super.onAttach(context);
      this.initComponentContext();
      this.injectOnce();
   }

   public void injectOnce() {
      if (!this.injected) {
         // The flag is set first, so each instance calls injectAudioFragment at most once. The
         // explicit cast fails if this object is not an AudioFragment.
         this.injected = true;
         ((AudioFragmentInjector)this.generatedComponent()).injectAudioFragment((AudioFragment)UnsafeCasts.unsafeCast(this));
      }

   }

   @Override
   public Context getContext() {
      // While detached with the fix enabled, this returns null. Otherwise it builds the wrapper if
      // needed and returns it.
      if (super.getContext() == null && !this.disableGetContextFix) {
         return null;
      }
      this.initComponentContext();
      return this.componentContext;
   }

   @Override
   public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      // Inflated views receive a context wrapper tied to this fragment rather than the bare
      // inflater's context.
      return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }
}
