/*
 * Returns the fully qualified AudioTabViewModel class name as a fixed string.
 */
package com.eltavo.ringtone.ui.audio;

public final class AudioTabViewModelClassName {
  public static String getAudioTabViewModelName() {
    return "com.eltavo.ringtone.ui.audio.AudioTabViewModel";
  }
}
