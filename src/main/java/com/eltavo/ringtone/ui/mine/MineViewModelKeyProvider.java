/*
 * Returns the MineViewModel class name, checked non-null by Dagger's checkNotNullFromProvides.
 */
package com.eltavo.ringtone.ui.mine;

public final class MineViewModelKeyProvider {
  public static String getViewModelKey() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(MineViewModelClassName.getViewModelClassName());
  }
}
