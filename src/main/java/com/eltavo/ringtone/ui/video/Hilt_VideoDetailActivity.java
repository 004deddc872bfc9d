/*
 * Connects VideoDetailActivity to dependency injection. A context-available listener registered by
 * the constructor triggers inject. inject reads the component of an ActivityComponentManager
 * created on first use, casts it to VideoDetailActivityInjector and injects this activity, and the
 * injected flag blocks any repeat. ViewModel lookups without an explicit factory use the
 * DefaultViewModelFactories wrapper around the superclass default.
 */
package com.eltavo.ringtone.ui.video;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_VideoDetailActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {

    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager = null;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    public Hilt_VideoDetailActivity() {
        super();

        this._initHiltInternal();
    }

    @Override
    public final Object generatedComponent() {
        // Each call goes through getComponentManager, so the first caller is the one that triggers
        // creation of the manager.
        return this.getComponentManager().generatedComponent();
    }

    public final void _initHiltInternal() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_VideoDetailActivity.this.inject();
            }
        });
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
        // Double-checked: the unlocked read skips locking once the manager exists. The second
        // check inside the lock stops two threads that both saw null from each creating a manager.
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
            ((VideoDetailActivityInjector) generatedComponent()).inject(
                    (VideoDetailActivity) UnsafeCasts.unsafeCast(this)
            );
        }
    }
}
