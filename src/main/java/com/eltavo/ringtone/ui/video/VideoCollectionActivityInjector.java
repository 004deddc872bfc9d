/*
 * Declares the one call a component provides to inject a VideoCollectionActivity.
 */
package com.eltavo.ringtone.ui.video;

public interface VideoCollectionActivityInjector {
    void inject(VideoCollectionActivity activity);
}
