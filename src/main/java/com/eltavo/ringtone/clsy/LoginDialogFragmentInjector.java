/*
 * generatedComponent's result must implement this, since BaseLoginDialogFragment casts it before
 * injecting.
 */
package com.eltavo.ringtone.clsy;

public interface LoginDialogFragmentInjector {
   void injectLoginDialogFragment(LoginDialogFragment fragment);
}
