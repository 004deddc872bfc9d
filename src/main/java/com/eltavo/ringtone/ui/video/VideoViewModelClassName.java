/*
 * Returns the video view model's fully qualified class name as a constant string.
 */
package com.eltavo.ringtone.ui.video;

public final class VideoViewModelClassName {
    public VideoViewModelClassName() {
    }

    public static String getClassName() {
        return "com.eltavo.ringtone.ui.video.VideoViewModel";
    }
}
