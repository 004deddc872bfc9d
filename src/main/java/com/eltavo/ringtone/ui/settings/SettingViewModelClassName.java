/*
 * Returns the settings view model's fully qualified class name as a constant string.
 */
package com.eltavo.ringtone.ui.settings;

public final class SettingViewModelClassName {
    public SettingViewModelClassName() {
    }

    public static String getClassName() {
        return "com.eltavo.ringtone.ui.settings.SettingViewModel";
    }
}
