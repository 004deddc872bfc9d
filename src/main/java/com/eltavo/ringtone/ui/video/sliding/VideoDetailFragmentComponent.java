package com.eltavo.ringtone.ui.video.sliding;

public interface VideoDetailFragmentComponent {
   /**
    * Takes VideoDetailFragment. Hilt_VideoDetailFragment.inject passes itself cast to that type.
    */
   void inject(VideoDetailFragment fragment);
}
