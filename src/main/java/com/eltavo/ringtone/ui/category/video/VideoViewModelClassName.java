/*
 * Returns the fully qualified name of CVideoViewModel as a constant string.
 */
package com.eltavo.ringtone.ui.category.video;

public final class VideoViewModelClassName {
  public static String getClassName() {
    return "com.eltavo.ringtone.ui.category.video.CVideoViewModel";
  }
}
