/*
 * Assigns a RingtoneLocalUtil directly to an AudioTabFragment's field, with no null check; a later
 * call replaces the earlier value.
 */
package com.eltavo.ringtone.ui.audio;

import com.eltavo.ringtone.utils.RingtoneLocalUtil;

public final class AudioTabFragmentMembersInjector {
  public static void injectRingtoneLocalUtil(AudioTabFragment instance,
      RingtoneLocalUtil ringtoneLocalUtil) {
    instance.ringtoneLocalUtil = ringtoneLocalUtil;
  }
}
