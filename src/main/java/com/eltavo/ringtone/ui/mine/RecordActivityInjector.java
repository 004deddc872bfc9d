/*
 * Lets a dependency-injection component inject members into a RecordActivity.
 */
package com.eltavo.ringtone.ui.mine;

public interface RecordActivityInjector {
  void injectRecordActivity(RecordActivity mRecordActivity);
}
