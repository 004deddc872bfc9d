package com.eltavo.ringtone.ui.mine;

public final class MineViewModelKeyProvider implements k7.a_2 {
  /**
   * The key comes from MineViewModelClassName, not from the view model class.
   */
  public static String getViewModelKey() {
    return dagger.internal.Preconditions.d(MineViewModelClassName.getViewModelClassName());
  }
}
