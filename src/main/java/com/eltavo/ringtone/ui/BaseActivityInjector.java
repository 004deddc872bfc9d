/*
 * Declares the call that fills a BaseActivity's dependencies, made by Hilt_BaseActivity.inject().
 */
package com.eltavo.ringtone.ui;

public interface BaseActivityInjector {
    void injectBaseActivity(BaseActivity baseActivity);
}
