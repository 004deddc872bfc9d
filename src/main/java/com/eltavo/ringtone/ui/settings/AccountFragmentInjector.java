/*
 * Declares the one call a component provides to inject an AccountFragment.
 */
package com.eltavo.ringtone.ui.settings;

public interface AccountFragmentInjector {
    void inject(AccountActivity.AccountFragment fragment);
}
