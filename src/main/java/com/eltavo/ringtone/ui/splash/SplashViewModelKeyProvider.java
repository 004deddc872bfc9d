package com.eltavo.ringtone.ui.splash;

import dagger.internal.Preconditions;

import factories.ValueFactory;

public final class SplashViewModelKeyProvider implements ValueFactory {
    /**
     * Static lookup of the splash view model key. Instances carry no state.
     */
    public static String getKey() {
        return Preconditions.d(SplashViewModelKey.getViewModelClassName());
    }

    public SplashViewModelKeyProvider() {
    }
}
