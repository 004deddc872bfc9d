/*
 * Connects VideoCollectionActivity to dependency injection. The constructor installs a listener
 * that calls inject once the activity's context becomes available. inject fetches the component
 * from a lazily built ActivityComponentManager, casts it to VideoCollectionActivityInjector and
 * injects this activity, and the injected flag makes it run only once. The manager is created
 * through double-checked locking on componentManagerLock, and the default ViewModel factory is
 * wrapped through DefaultViewModelFactories.
 */
package com.eltavo.ringtone.ui.video;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_VideoCollectionActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {

    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager = null;

    public final Object componentManagerLock = new Object();

    /**
     * Starts false, and inject sets it before injecting, so every later call does nothing.
     */
    public boolean injected = false;

    public Hilt_VideoCollectionActivity() {
        super();

        this._initHiltInternal();
    }

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }

    public final void _initHiltInternal() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_VideoCollectionActivity.this.inject();
            }
        });
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass default factory is passed in as the fallback, so ViewModels that the
        // wrapping factory does not handle are still built the default way.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = this.createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    public void inject() {
        if (!injected) {
            injected = true;
            ((VideoCollectionActivityInjector) generatedComponent()).inject(
                    (VideoCollectionActivity) UnsafeCasts.unsafeCast(this)
            );
        }
    }
}
