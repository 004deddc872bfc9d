/*
 * Sets the fragment's ringtoneLocalUtil field to the instance passed in, during dependency
 * injection.
 */
package com.eltavo.ringtone.ui.video.sliding;

import com.eltavo.ringtone.utils.RingtoneLocalUtil;

public final class VideoDetailFragment_MembersInjector {
  public static void inject(VideoDetailFragment instance, RingtoneLocalUtil ringtoneLocalUtil) {
    instance.ringtoneLocalUtil = ringtoneLocalUtil;
  }
}
