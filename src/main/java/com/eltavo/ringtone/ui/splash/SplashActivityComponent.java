/*
 * Declares the one method that injects dependencies into a SplashActivity instance.
 */
package com.eltavo.ringtone.ui.splash;

public interface SplashActivityComponent {
   void inject(SplashActivity activity);
}
