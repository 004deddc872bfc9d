/*
 * Lets a dependency-injection component inject members into a MineFragment.
 */
package com.eltavo.ringtone.ui.mine;

public interface MineFragmentInjector {
  void injectMineFragment(MineFragment mMineFragment);
}
