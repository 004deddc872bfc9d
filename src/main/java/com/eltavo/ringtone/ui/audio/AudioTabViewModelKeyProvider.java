package com.eltavo.ringtone.ui.audio;

import dagger.internal.b;

import q7.a_2;

public final class AudioTabViewModelKeyProvider implements a_2 {
  public static String getAudioTabViewModelKey() {
    // The key comes from the class-name string, so both must change together.
    return b.d(AudioTabViewModelClassName.getAudioTabViewModelName());
  }
}
