/*
 * Declares the one call a component provides to inject a VideoFragment.
 */
package com.eltavo.ringtone.ui.video;

public interface VideoFragmentInjector {
    void inject(VideoFragment fragment);
}
