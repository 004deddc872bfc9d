/*
 * Declares the one call a component provides to inject a CommonWebViewActivity.
 */
package com.eltavo.ringtone.ui.splash;

public interface CommonWebViewActivityInjector {
    void inject(CommonWebViewActivity activity);
}
