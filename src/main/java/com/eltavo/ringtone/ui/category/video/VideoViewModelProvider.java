package com.eltavo.ringtone.ui.category.video;

import dagger.internal.Preconditions;
import providers.KeyProvider;

public final class VideoViewModelProvider implements KeyProvider {
  public static String getClassName() {
    // checkNotNullFromProvides throws on a null name, so the key is never null.
    return Preconditions.checkNotNullFromProvides(VideoViewModelClassName.getClassName());
  }
}
