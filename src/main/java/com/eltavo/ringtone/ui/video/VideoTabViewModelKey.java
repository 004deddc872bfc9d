/*
 * Supplies the video tab view model class name as a key, after Dagger's not-null check for
 * provided values.
 */
package com.eltavo.ringtone.ui.video;

public final class VideoTabViewModelKey {
    public VideoTabViewModelKey() {
    }

    public static String getKey() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(VideoTabViewModelClassName.getClassName());
    }
}
