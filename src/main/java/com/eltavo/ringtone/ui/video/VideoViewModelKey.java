/*
 * Supplies the video view model class name as a key, checked as not null.
 */
package com.eltavo.ringtone.ui.video;

public final class VideoViewModelKey {
    public VideoViewModelKey() {
    }

    public static String getKey() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(VideoViewModelClassName.getClassName());
    }
}
