/*
 * Interface with one method, injectRecordActivity, taking a RecordActivity.
 */
package com.eltavo.ringtone.ui.mine;

public interface RecordActivityEntryPoint {
    void injectRecordActivity(RecordActivity activity);
}
