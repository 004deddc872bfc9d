/*
 * Declares the one call a component provides to inject a PermissionFragment.
 */
package com.eltavo.ringtone.ui.settings;

public interface PermissionFragmentInjector {
    void inject(SettingsActivity.PermissionFragment fragment);
}
