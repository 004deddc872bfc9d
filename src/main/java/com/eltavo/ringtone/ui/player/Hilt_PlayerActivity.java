/*
 * Gives PlayerActivity's base class lazy creation of its Hilt activity component, one-time field
 * injection and a Hilt-aware default ViewModel factory. The constructor registers a
 * context-available listener, and that callback calls injectIfNecessary. injectIfNecessary fetches
 * the component through the double-checked getComponentManager and casts it to
 * PlayerActivityInjector to fill the activity's members.
 */
package com.eltavo.ringtone.ui.player;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_PlayerActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {

    /**
     * Volatile so the unlocked null check in getComponentManager sees a manager that another
     * thread fully built under the lock.
     */
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    /**
     * Set before inject runs; if inject throws, the flag stays true and injection is not retried.
     */
    public boolean injected = false;

    public Hilt_PlayerActivity() {
        super();
        // Registering in the constructor puts the listener in place before the activity's context
        // becomes available during creation.
        registerInjectionListener();
    }

    private void registerInjectionListener() {

        addOnContextAvailableListener(new OnContextAvailableListener() {

            @Override
            public void onContextAvailable(Context context) {
                injectIfNecessary();
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is passed in as the fallback for view models that Hilt does not
        // provide.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
        // Double-checked locking: the outer check skips the lock once a manager exists, and the
        // inner check stops two threads that both saw null from each creating one.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    public void injectIfNecessary() {
        if (!injected) {
            injected = true;
            ((PlayerActivityInjector) generatedComponent()).inject((PlayerActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
