package com.eltavo.ringtone.clsy;

import dagger.internal.Preconditions;

import hiltfactory.ProvidesFactory;

public final class LoginViewModelKeyModule implements ProvidesFactory {
   /**
    * Key string used to register the login view model in Hilt.
    */
   public static String viewModelKey() {
      return Preconditions.d(LoginViewModelKeyProvider.key());
   }

   public LoginViewModelKeyModule() {
   }
}
