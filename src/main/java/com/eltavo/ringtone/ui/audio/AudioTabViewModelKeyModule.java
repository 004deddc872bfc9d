/*
 * Returns AudioTabViewModelKeyProvider's key; checkNotNullFromProvides throws if that key is null.
 */
package com.eltavo.ringtone.ui.audio;

import dagger.internal.Preconditions;

public final class AudioTabViewModelKeyModule {
   public static String viewModelKey() {
      return Preconditions.checkNotNullFromProvides(AudioTabViewModelKeyProvider.getAudioTabViewModelKey());
   }

   public AudioTabViewModelKeyModule() {
   }
}
