/*
 * Cast target for the activity component; Hilt_MainActivity calls it once per instance.
 */
package com.eltavo.ringtone.ui;

public interface MainActivityInjector {
   void injectMainActivity(MainActivity activity);
}
