/*
 * Returns the CVideoViewModel class name after Dagger's checkNotNullFromProvides null check.
 */
package com.eltavo.ringtone.ui.category.video;

import dagger.internal.Preconditions;
public final class VideoViewModelProvider {
  public static String getClassName() {
    return Preconditions.checkNotNullFromProvides(VideoViewModelClassName.getClassName());
  }
}
