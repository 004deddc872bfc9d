/*
 * Returns the key from AudioScrollingViewModelKeyProvider.key after passing it through
 * Preconditions.d. The class implements ProvidesFactory.
 */
package com.eltavo.ringtone.ui.audio;

import dagger.internal.Preconditions;

import hiltfactory.ProvidesFactory;

public final class AudioScrollingViewModelKeyModule implements ProvidesFactory {
   public static String viewModelKey() {
      return Preconditions.d(AudioScrollingViewModelKeyProvider.key());
   }

   public AudioScrollingViewModelKeyModule() {
   }
}
