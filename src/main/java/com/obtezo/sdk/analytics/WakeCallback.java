/*
 * One-method callback that the tracker passes to the sync scheduler; the tracker's handler calls
 * its own onSignal.
 */
package com.obtezo.sdk.analytics;

public interface WakeCallback {
    void onSignal();
}
