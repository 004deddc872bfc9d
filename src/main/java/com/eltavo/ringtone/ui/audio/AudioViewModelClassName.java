/*
 * Returns the fully qualified AudioViewModel class name as a fixed string.
 */
package com.eltavo.ringtone.ui.audio;

public final class AudioViewModelClassName {
  public static String getAudioViewModelName() {
    return "com.eltavo.ringtone.ui.audio.AudioViewModel";
  }
}
