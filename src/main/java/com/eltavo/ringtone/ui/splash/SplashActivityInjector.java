/*
 * Declares the one call a component provides to inject a SplashActivity.
 */
package com.eltavo.ringtone.ui.splash;

public interface SplashActivityInjector {
    void inject(SplashActivity activity);
}
