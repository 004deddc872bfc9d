/*
 * Interface with one method, injectAudioFragment, that takes a CAudioFragment.
 */
package com.eltavo.ringtone.ui.category.audio;

public interface AudioFragmentEntryPoint {
    void injectAudioFragment(CAudioFragment audioFragment);
}
