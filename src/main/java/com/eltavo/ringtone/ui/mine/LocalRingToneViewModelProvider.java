/*
 * Returns the LocalRingToneViewModel class name after Dagger's checkNotNullFromProvides null
 * check.
 */
package com.eltavo.ringtone.ui.mine;

import dagger.internal.Preconditions;

public final class LocalRingToneViewModelProvider {
  public static String getClassName() {
    return Preconditions.checkNotNullFromProvides(LocalRingToneViewModelClassName.getClassName());
  }
}
