/*
 * Interface with one method, injectMineFragment, taking a MineFragment.
 */
package com.eltavo.ringtone.ui.mine;

public interface MineFragmentEntryPoint {
  void injectMineFragment(MineFragment fragment);
}
