/*
 * Returns the AudioViewModel class-name string after Dagger's non-null check, which this constant
 * literal always passes.
 */
package com.eltavo.ringtone.ui.audio;

import dagger.internal.Preconditions;

public final class AudioViewModelKeyProvider {
  public static String getAudioViewModelKey() {
    return Preconditions.checkNotNullFromProvides(AudioViewModelClassName.getAudioViewModelName());
  }
}
