/*
 * Returns VideoViewModelClassName.getClassName(), made non-null by Dagger's
 * checkNotNullFromProvides.
 */
package com.eltavo.ringtone.ui.category.video;

public final class VideoViewModelKeyProvider {
    public static String getViewModelKey() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(VideoViewModelClassName.getClassName());
    }
}
