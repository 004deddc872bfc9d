/*
 * Returns the video tab view model's fully qualified class name as a constant string.
 */
package com.eltavo.ringtone.ui.video;

public final class VideoTabViewModelClassName {
    public VideoTabViewModelClassName() {
    }

    public static String getClassName() {
        return "com.eltavo.ringtone.ui.video.VideoTabViewModel";
    }
}
