package com.eltavo.ringtone.ui.video;

import keys.KeyProvider;

/**
 * The key is the name from VideoViewModelClassName, passed through dagger.internal.b.d.
 */
public final class VideoViewModelKey implements KeyProvider {
    public VideoViewModelKey() {
    }

    public static String getKey() {
        return dagger.internal.b.d(VideoViewModelClassName.getClassName());
    }
}
