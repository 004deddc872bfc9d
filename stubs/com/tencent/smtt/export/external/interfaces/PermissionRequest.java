// Stand-in for the Tencent X5 WebView SDK (com.tencent.smtt): a page's permission request
// (android.webkit.PermissionRequest underneath).
package com.tencent.smtt.export.external.interfaces;

public interface PermissionRequest {
    void deny();
}
