/*
 * The activity component is cast to this so it can fill an AudioScrollingActivity.
 */
package com.eltavo.ringtone.ui.audio;

public interface AudioScrollingActivityInjector {
   void injectAudioScrollingActivity(AudioScrollingActivity activity);
}
