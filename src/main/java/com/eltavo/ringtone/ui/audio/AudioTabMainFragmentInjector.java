/*
 * Declares the callback that receives an AudioTabMainFragment for member injection.
 */
package com.eltavo.ringtone.ui.audio;

public interface AudioTabMainFragmentInjector {
  void injectAudioTabMainFragment(AudioTabMainFragment audioTabMainFragment);
}
