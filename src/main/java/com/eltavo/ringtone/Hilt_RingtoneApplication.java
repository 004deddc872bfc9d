/*
 * Builds the app-wide dependency component through an ApplicationComponentManager and uses it in
 * onCreate to fill the RingtoneApplication's injected fields. The component comes from
 * SingletonComponentImpl with an ApplicationContextModule around this application, and every
 * lookup goes through generatedComponent().
 */
package com.eltavo.ringtone;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base application type that supplies the app-wide component through generatedComponent() and injects its fields
 * when the application is created.
 */
public abstract class Hilt_RingtoneApplication extends Application implements GeneratedComponentManager<Object> {

    public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            // Wraps this application in the context module, so the component gets the application
            // itself as its context.
            return app.di.SingletonComponentImpl.builder().applicationContextModule(new ApplicationContextModule(Hilt_RingtoneApplication.this)).build();
        }

    });

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final ApplicationComponentManager componentManager() {
        return componentManager;
    }

    /**
     * Injection runs before super.onCreate(), so a subclass must call this method (CallSuper)
     * before it reads any injected field.
     */
    @Override
    @CallSuper
    public void onCreate() {
        ((RingtoneApplicationInjector) generatedComponent()).injectRingtoneApplication((RingtoneApplication) UnsafeCasts.unsafeCast(this));
        super.onCreate();
    }

}
