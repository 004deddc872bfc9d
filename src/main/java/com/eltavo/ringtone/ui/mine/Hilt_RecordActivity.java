package com.eltavo.ringtone.ui.mine;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base activity that injects {@link RecordActivity} through its generated component once a
 * context is available.
 */
public abstract class Hilt_RecordActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
  /**
   * Volatile so the unlocked read in componentManager() sees a finished instance.
   */
  public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public Hilt_RecordActivity() {
    super();
    // Registered here so injection runs as soon as the activity first has a context.
    registerContextListener();
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Registers a listener that injects the activity as soon as a context becomes available.
   */
  public final void registerContextListener() {
    // This method is final because the constructor calls it, and an override would run before
    // subclass fields are set.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectIfNecessary();
      }
    });
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Lazily creates the component manager, guarded by a lock.
   */
  public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /** Creates the component manager for this activity. */
  public dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  public void injectIfNecessary() {
    // The flag is set before injecting, so a repeated callback or a failed injection never injects
    // again.
    if (!injected) {
      injected = true;
      ((RecordActivityInjector) generatedComponent()).injectRecordActivity((RecordActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
