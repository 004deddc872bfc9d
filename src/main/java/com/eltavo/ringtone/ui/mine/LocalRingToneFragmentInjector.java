/*
 * Lets a dependency-injection component inject members into a LocalRingToneFragment.
 */
package com.eltavo.ringtone.ui.mine;

public interface LocalRingToneFragmentInjector {
  void injectLocalRingToneFragment(LocalRingToneFragment mLocalRingToneFragment);
}
