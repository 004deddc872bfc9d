package com.eltavo.ringtone.ui.settings;

import dagger.internal.b;

import keys.KeyProvider;

/**
 * The key is the name from SettingViewModelClassName, passed through b.d.
 */
public final class SettingViewModelKey implements KeyProvider {
    public SettingViewModelKey() {
    }

    public static String getKey() {
        return b.d(SettingViewModelClassName.getClassName());
    }
}
