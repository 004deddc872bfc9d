/*
 * Wires CommonWebViewActivity into dependency injection. The constructor registers a
 * context-available listener, and when that listener fires, inject asks getComponentManager for
 * the ActivityComponentManager, takes its component and hands this activity to
 * CommonWebViewActivityInjector. getComponentManager builds the manager only once, under
 * componentManagerLock, and the injected flag limits injection to one run per instance. ViewModels
 * requested without an explicit factory go through a DefaultViewModelFactories factory that wraps
 * the superclass default.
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

public abstract class Hilt_CommonWebViewActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {

    /**
     * Volatile so that a manager assigned inside the lock is seen fully built by threads that read
     * it without taking the lock.
     */
    public volatile ActivityComponentManager componentManager = null;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    public Hilt_CommonWebViewActivity() {
        super();

        // Registered in the constructor so the listener already exists when onCreate makes the
        // context available and dispatches to it.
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
                Hilt_CommonWebViewActivity.this.inject();
            }
        });
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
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
        if (!injected) {
            injected = true;
            ((CommonWebViewActivityInjector) generatedComponent()).inject((CommonWebViewActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
