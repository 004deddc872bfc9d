package com.eltavo.ringtone.ui.category.video;

import k7.a_2;

public final class VideoViewModelKeyProvider implements a_2 {
    /**
     * The key comes from VideoViewModelClassName, not from the view model class.
     */
    public static String getViewModelKey() {
        return dagger.internal.Preconditions.d(VideoViewModelClassName.getViewModelClassName());
    }
}
