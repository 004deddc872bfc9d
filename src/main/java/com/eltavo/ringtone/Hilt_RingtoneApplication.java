package com.eltavo.ringtone;

import android.app.Application;

import androidx.annotation.CallSuper;

/**
 * Base application type that supplies the app-wide component through F() and injects its fields
 * when the application is created.
 */
public abstract class Hilt_RingtoneApplication extends Application implements p7.c_2 {

    public final dagger.hilt.android.internal.managers.d_2 componentManager = new dagger.hilt.android.internal.managers.d_2(new dagger.hilt.android.internal.managers.e_2() {
        @Override
        public Object get() {
            // Builds the singleton component, passing this application to the context module.
            return DaggerRingtoneApplication_SingletonComponent.builder().applicationContextModule(new o7.a_2(Hilt_RingtoneApplication.this)).build();
        }

    });

    @Override
    public final Object F() {
        return componentManager().F();
    }

    public final dagger.hilt.android.internal.managers.d_2 componentManager() {
        return componentManager;
    }

    @Override
    @CallSuper
    public void onCreate() {
        ((RingtoneApplicationInjector) F()).injectRingtoneApplication((RingtoneApplication) p7.e_2.a(this));
        super.onCreate();
    }

}
