/*
 * Returns the AudioTabViewModel class-name string after Dagger's non-null check, which this
 * constant literal always passes.
 */
package com.eltavo.ringtone.ui.audio;

import dagger.internal.Preconditions;

public final class AudioTabViewModelKeyProvider {
  public static String getAudioTabViewModelKey() {
    return Preconditions.checkNotNullFromProvides(AudioTabViewModelClassName.getAudioTabViewModelName());
  }
}
