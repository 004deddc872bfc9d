/*
 * Supplies the key from LoginViewModelKeyProvider.getFactoryKey; checkNotNullFromProvides throws
 * if that key is null.
 */
package com.eltavo.ringtone.clsy;

import dagger.internal.Preconditions;

public final class LoginViewModelKeyModule {
   public static String viewModelKey() {
      return Preconditions.checkNotNullFromProvides(LoginViewModelKeyProvider.getFactoryKey());
   }

   public LoginViewModelKeyModule() {
   }
}
