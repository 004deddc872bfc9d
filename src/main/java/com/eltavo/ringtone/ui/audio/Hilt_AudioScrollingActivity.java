/*
 * Injection base for AudioScrollingActivity. The constructor adds a context-available listener
 * that calls inject when AndroidX dispatches it during onCreate. inject obtains the component
 * through componentManager, which is built lazily with double-checked locking. It casts the
 * component to AudioScrollingActivityInjector to fill the subclass. The default ViewModel factory
 * is routed through the activity component.
 */
package com.eltavo.ringtone.ui.audio;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AudioScrollingActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
   /**
    * Volatile so that the unlocked first test in componentManager sees a manager that was fully
    * assigned under the lock.
    */
   public volatile ActivityComponentManager componentManager;
   public final Object componentLock = new Object();
   public boolean injected = false;

   public Hilt_AudioScrollingActivity() {
      // Added in the constructor so that the listener exists before the activity's context is ever
      // dispatched.
      this.registerInjectListener();
   }

   @Override
   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }

   public final void registerInjectListener() {
      this.addOnContextAvailableListener(new OnContextAvailableListener() {
         @Override
         public void onContextAvailable(Context context) {
            Hilt_AudioScrollingActivity.this.inject();
         }
      });
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // Hands the framework's default factory to the activity-level factory, which lets ViewModels
      // be supplied from the component.
      return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
   }

   /**
    * Once set, the manager is returned without locking. The test inside the lock keeps creation to
    * one instance.
    */
   public final ActivityComponentManager componentManager() {
      if (this.componentManager == null) {
         synchronized(this.componentLock) {
            if (this.componentManager == null) {
               this.componentManager = this.createComponentManager();
            }
         }
      }

      return this.componentManager;
   }

   public ActivityComponentManager createComponentManager() {
      return new ActivityComponentManager(this);
   }

   public void inject() {
      if (!this.injected) {
         // Marked before injecting, so each instance is injected only once. The cast throws if
         // this is not an AudioScrollingActivity.
         this.injected = true;
         ((AudioScrollingActivityInjector)this.generatedComponent()).injectAudioScrollingActivity((AudioScrollingActivity)UnsafeCasts.unsafeCast(this));
      }

   }
}
