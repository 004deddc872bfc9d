/*
 * Returns the fully qualified name of LocalRingToneViewModel as a constant string.
 */
package com.eltavo.ringtone.ui.mine;

public final class LocalRingToneViewModelClassName {
  public static String getClassName() {
    return "com.eltavo.ringtone.ui.mine.LocalRingToneViewModel";
  }
}
