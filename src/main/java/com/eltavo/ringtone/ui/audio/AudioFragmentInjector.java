/*
 * Declares the callback that receives an AudioFragment for member injection.
 */
package com.eltavo.ringtone.ui.audio;

public interface AudioFragmentInjector {
  void injectAudioFragment(AudioFragment audioFragment);
}
