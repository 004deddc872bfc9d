package com.eltavo.ringtone.ui.video;

import keys.KeyProvider;

/**
 * The key is the name from VideoTabViewModelClassName, passed through dagger.internal.b.d.
 */
public final class VideoTabViewModelKey implements KeyProvider {
    public VideoTabViewModelKey() {
    }

    public static String getKey() {
        return dagger.internal.b.d(VideoTabViewModelClassName.getClassName());
    }
}
