/*
 * Injects AccountActivity through Hilt. The constructor adds an OnContextAvailableListener, and
 * its callback runs inject(). inject() takes the component from the single lazily created
 * ActivityComponentManager, casts it to AccountActivityInjector and passes this activity to it.
 * The injected flag makes later calls return without acting.
 */
package com.eltavo.ringtone.ui.settings;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of AccountActivity: inject() casts UnsafeCasts.unsafeCast(this) to AccountActivity, and generatedComponent() always defers to
 * one lazily built component manager.
 */
public abstract class Hilt_AccountActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    /**
     * Volatile, because componentManager() reads this field outside the lock and must see a
     * manager another thread stored.
     */
    public volatile ActivityComponentManager componentManager;

    public final Object componentLock = new Object();

    /**
     * Flipped before injection begins, so a second context callback returns without injecting
     * again.
     */
    public boolean injected = false;

    public Hilt_AccountActivity() {
        // Runs during construction, so the listener is in place before any context reaches the
        // activity.
        registerContextListener();
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    // Injection runs once a context is available.
    public final void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    public final ActivityComponentManager componentManager() {
        // Only while the field is null is the lock taken; the re-check inside stops two threads
        // from both creating a manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public void inject() {
        if (!injected) {
            injected = true;
            ((AccountActivityInjector) generatedComponent()).inject(((AccountActivity) UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so that ViewModels are created through Hilt's activity
        // factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
