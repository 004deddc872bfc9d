// Stand-in for the Tencent X5 WebView SDK (com.tencent.smtt), which no registry serves:
// a value handed back from the page or a chooser.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {
    void onReceiveValue(T value);
}
