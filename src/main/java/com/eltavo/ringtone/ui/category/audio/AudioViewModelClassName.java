/*
 * Returns the fully qualified name of CAudioViewModel as a constant string.
 */
package com.eltavo.ringtone.ui.category.audio;

public final class AudioViewModelClassName {
  public static String getClassName() {
    return "com.eltavo.ringtone.ui.category.audio.CAudioViewModel";
  }
}
