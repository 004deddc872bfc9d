package com.eltavo.ringtone.ui.mine;

import dagger.internal.Preconditions;

public final class MineViewModelProvider implements providers.KeyProvider {
  public static String getClassName() {
    // checkNotNullFromProvides throws on a null name, so the key is never null.
    return Preconditions.checkNotNullFromProvides(MineViewModelClassName.getClassName());
  }
}
