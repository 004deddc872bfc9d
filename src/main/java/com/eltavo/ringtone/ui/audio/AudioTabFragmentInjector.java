/*
 * The component from AudioTabFragmentBase is cast to this so it can inject AudioTabFragment.
 */
package com.eltavo.ringtone.ui.audio;

public interface AudioTabFragmentInjector {
   void injectAudioTabFragment(AudioTabFragment fragment);
}
