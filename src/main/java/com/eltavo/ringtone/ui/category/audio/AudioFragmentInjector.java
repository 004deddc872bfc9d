/*
 * Lets a dependency-injection component inject members into a CAudioFragment.
 */
package com.eltavo.ringtone.ui.category.audio;

public interface AudioFragmentInjector {
  void injectAudioFragment(CAudioFragment mCAudioFragment);
}
