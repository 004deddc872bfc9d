/*
 * Returns the splash view model's fully qualified class name as a constant string.
 */
package com.eltavo.ringtone.ui.splash;

public final class SplashViewModelClassName {
    public SplashViewModelClassName() {
    }

    public static String getClassName() {
        return "com.eltavo.ringtone.ui.splash.SplashViewModel";
    }
}
