/*
 * Returns the SplashViewModel class-name key after passing it through Dagger's not-null check for
 * provided values.
 */
package com.eltavo.ringtone.ui.splash;

import dagger.internal.Preconditions;

public final class SplashViewModelKeyProvider {
    public static String getKey() {
        return Preconditions.checkNotNullFromProvides(SplashViewModelKey.getViewModelClassName());
    }

    public SplashViewModelKeyProvider() {
    }
}
