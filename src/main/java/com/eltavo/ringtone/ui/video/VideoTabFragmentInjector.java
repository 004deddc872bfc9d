/*
 * Declares the one call a component provides to inject a VideoTabFragment.
 */
package com.eltavo.ringtone.ui.video;

public interface VideoTabFragmentInjector {
    void inject(VideoTabFragment fragment);
}
