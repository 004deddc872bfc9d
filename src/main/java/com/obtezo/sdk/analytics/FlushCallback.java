/*
 * One-method callback that MessageUploadThread calls after each batch it handles.
 */
package com.obtezo.sdk.analytics;

public interface FlushCallback {
    void onSignal();
}
