/*
 * Declares the one call a component provides to inject an AccountActivity.
 */
package com.eltavo.ringtone.ui.settings;

public interface AccountActivityInjector {
    void inject(AccountActivity activity);
}
