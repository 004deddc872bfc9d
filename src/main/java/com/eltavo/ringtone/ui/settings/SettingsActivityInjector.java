/*
 * Hilt_SettingsActivity.inject() casts its generated component to this interface to inject
 * SettingsActivity.
 */
package com.eltavo.ringtone.ui.settings;

public interface SettingsActivityInjector {
    void inject(SettingsActivity activity);
}
