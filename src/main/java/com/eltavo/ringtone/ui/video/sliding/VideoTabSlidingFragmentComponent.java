package com.eltavo.ringtone.ui.video.sliding;

public interface VideoTabSlidingFragmentComponent {
   /**
    * Takes VideoTabSlidingFragment. Hilt_VideoTabSlidingFragment.inject passes itself cast to that type.
    */
   void inject(VideoTabSlidingFragment fragment);
}
