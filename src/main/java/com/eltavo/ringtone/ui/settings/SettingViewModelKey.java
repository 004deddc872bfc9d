/*
 * Supplies the settings view model class name as a key, passed through Dagger's not-null check for
 * provided values.
 */
package com.eltavo.ringtone.ui.settings;

import dagger.internal.Preconditions;

public final class SettingViewModelKey {
    public SettingViewModelKey() {
    }

    public static String getKey() {
        return Preconditions.checkNotNullFromProvides(SettingViewModelClassName.getClassName());
    }
}
