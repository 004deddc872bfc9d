/*
 * Wires SplashActivity into dependency injection once its context is available. A listener added
 * in the constructor calls inject, which lazily creates an ActivityComponentManager, reads its
 * component and casts it to SplashActivityInjector to inject this activity. The manager is created
 * only once through a double-checked lock. ViewModel creation defaults to a factory wrapped by
 * DefaultViewModelFactories.
 */
package com.eltavo.ringtone.ui.splash;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SplashActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {

    public volatile ActivityComponentManager componentManager = null;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    public Hilt_SplashActivity() {
        super();
        // Injection runs later from this listener, during onCreate, and not here in the
        // constructor.
        this._initHiltInternal();
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final void _initHiltInternal() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_SplashActivity.this.inject();
            }
        });
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass default factory is passed in as the fallback, so ViewModels that the
        // wrapping factory does not handle are still built the default way.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = this.createComponentManager();
                }
            }
        }

        return componentManager;
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public void inject() {
        // The flag is set before the injector is called. A repeat callback therefore skips
        // injection, and so does any later call that follows a failed one.
        if (!injected) {
            injected = true;
            ((SplashActivityInjector) generatedComponent()).inject((SplashActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
