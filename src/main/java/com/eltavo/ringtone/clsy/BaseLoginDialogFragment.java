/*
 * Connects LoginDialogFragment to a generated dependency component. Each onAttach overload first
 * builds a component-aware Context wrapper once through initComponentContext. It then calls
 * injectOnce, which gets the component from generatedComponent and casts it to
 * LoginDialogFragmentInjector to fill the subclass. componentManager creates the component manager
 * lazily under componentLock. getContext, onGetLayoutInflater and the ViewModel factory all hand
 * out component-aware wrappers, so code in the subclass sees the same injected context.
 */
package com.eltavo.ringtone.clsy;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseLoginDialogFragment extends DialogFragment implements GeneratedComponentManager<Object> {
   public ContextWrapper componentContext;
   public boolean disableGetContextFix;
   /**
    * Volatile so that a manager assigned inside the lock is visible to threads that read it on the
    * unlocked path.
    */
   public volatile FragmentComponentManager componentManager;
   public final Object componentLock = new Object();
   public boolean injected = false;

   public BaseLoginDialogFragment() {
   }

   public BaseLoginDialogFragment(int contentLayoutId) {
      super(contentLayoutId);
   }

   @Override
   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }

   /**
    * Double-checked: the outer test skips locking once the manager is set, and the inner test
    * stops two racing callers from each creating one.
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

   /**
    * Only the first call builds the wrapper and reads the flag, so later attaches reuse the first
    * wrapper.
    */
   public final void initComponentContext() {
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
      // Throws if a wrapper already exists and is bound to a different activity than the one
      // attaching now. A new fragment passes because its wrapper is still null.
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
         // The flag is set before the injector runs, so a second attach or a re-entrant call never
         // injects twice.
         this.injected = true;
         ((LoginDialogFragmentInjector)this.generatedComponent()).injectLoginDialogFragment((LoginDialogFragment)UnsafeCasts.unsafeCast(this));
      }

   }

   @Override
   public Context getContext() {
      // When there is no base context and the fix is enabled, this returns null rather than a
      // wrapper kept from an earlier attach. When the fix is disabled, the old wrapper is still
      // returned.
      if (super.getContext() == null && !this.disableGetContextFix) {
         return null;
      }
      this.initComponentContext();
      return this.componentContext;
   }

   @Override
   public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      // Wraps the parent inflater's context, so views inflated for this dialog are created against
      // the component-aware context.
      return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }
}
