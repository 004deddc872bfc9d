package com.eltavo.ringtone.ui.settings;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.a_2;

import j7.b;
import j7.d_2;

/**
 * Base of SettingsActivity: inject() casts d_2.a(this) to SettingsActivity, and K() always defers
 * to one lazily built component manager.
 */
public abstract class Hilt_SettingsActivity extends AppCompatActivity implements b {
    public volatile a_2 componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    /**
     * Registered in the constructor, so the listener exists before the context becomes available.
     */
    public Hilt_SettingsActivity() {
        registerContextListener();
    }

    @Override
    public final Object K() {
        return componentManager().K();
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

    /**
     * Double-checked locking on a volatile field keeps concurrent first calls from creating two
     * managers.
     */
    public final a_2 componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public a_2 createComponentManager() {
        return new a_2(this);
    }

    public void inject() {
        // The flag is set before injecting, so a repeated callback does nothing and a throwing
        // inject is not retried.
        if (!injected) {
            injected = true;
            ((SettingsActivityInjector) K()).inject(((SettingsActivity) d_2.a(this)));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return h7.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }
}
