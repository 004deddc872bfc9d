/*
 * Returns the CAudioViewModel class name after Dagger's checkNotNullFromProvides null check.
 */
package com.eltavo.ringtone.ui.category.audio;

import dagger.internal.Preconditions;
public final class AudioViewModelProvider {
  public static String getClassName() {
    return Preconditions.checkNotNullFromProvides(AudioViewModelClassName.getClassName());
  }
}
