/*
 * Declares the one method that injects dependencies into a VideoAdFragment instance.
 */
package com.eltavo.ringtone.ui.video.sliding;

public interface VideoSlidingFragmentComponent {
   void inject(VideoAdFragment fragment);
}
