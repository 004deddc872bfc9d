/*
 * Base activity that injects the BaseActivity subclass as soon as a context becomes available. The
 * constructor registers a context-available listener that calls inject(). inject() casts F(),
 * taken from a lazily built component manager, to BaseActivityInjector. The injected flag limits
 * injection to one run per instance.
 */
package com.eltavo.ringtone.ui;

import p7.c_2;

public abstract class Hilt_BaseActivity extends androidx.appcompat.app.AppCompatActivity implements c_2 {

    public final Object componentLock = new Object();
    /**
     * Volatile together with componentLock gives double-checked creation in componentManager(), so
     * concurrent first calls build only one manager.
     */
    public volatile dagger.hilt.android.internal.managers.a_2 componentManager;
    public boolean injected = false;

    public Hilt_BaseActivity() {
        super();
        // Registered in the constructor, so the listener is in place before the activity's context
        // becomes available.
        addInjectListener();
    }

    @Override
    public final Object F() {
        return componentManager().F();
    }

    public final dagger.hilt.android.internal.managers.a_2 componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public dagger.hilt.android.internal.managers.a_2 createComponentManager() {
        return new dagger.hilt.android.internal.managers.a_2(this);
    }

    @Override
    public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return n7.a_2.a(
                this, super.getDefaultViewModelProviderFactory());
    }

    public final void addInjectListener() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(android.content.Context context) {
                inject();
            }


        });
    }

    public void inject() {
        if (!injected) {
            injected = true;
            ((BaseActivityInjector) F()).injectBaseActivity((BaseActivity) p7.e_2.a(this));
        }
    }

}
