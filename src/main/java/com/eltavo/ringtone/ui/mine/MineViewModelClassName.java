/*
 * Returns the fixed MineViewModel class name as a constant string.
 */
package com.eltavo.ringtone.ui.mine;

public final class MineViewModelClassName {
  public static String getViewModelClassName() {
    return "com.eltavo.ringtone.ui.mine.MineViewModel";
  }
}
