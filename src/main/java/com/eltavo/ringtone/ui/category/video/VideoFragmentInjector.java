/*
 * Lets a dependency-injection component inject members into a CVideoFragment.
 */
package com.eltavo.ringtone.ui.category.video;

public interface VideoFragmentInjector {
  void injectVideoFragment(CVideoFragment mCVideoFragment);
}
