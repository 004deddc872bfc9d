/*
 * Supplies the fully qualified SplashViewModel class name as a plain string key.
 */
package com.eltavo.ringtone.ui.splash;

public final class SplashViewModelKey {
    public static String getViewModelClassName() {
        return "com.eltavo.ringtone.ui.splash.SplashViewModel";
    }

    public SplashViewModelKey() {
    }
}
