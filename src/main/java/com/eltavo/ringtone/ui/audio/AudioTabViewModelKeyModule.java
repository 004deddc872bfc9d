package com.eltavo.ringtone.ui.audio;

import dagger.internal.Preconditions;

import hiltfactory.ProvidesFactory;

public final class AudioTabViewModelKeyModule implements ProvidesFactory {
   /**
    * Key string used to register the audio tab view model in Hilt.
    */
   public static String viewModelKey() {
      return Preconditions.d(AudioTabViewModelKeyProvider.key());
   }

   public AudioTabViewModelKeyModule() {
   }
}
