/*
 * Declares the one call a component provides to inject a VideoDetailActivity.
 */
package com.eltavo.ringtone.ui.video;

public interface VideoDetailActivityInjector {
    void inject(VideoDetailActivity activity);
}
