// Stand-in for the Tencent X5 WebView SDK (com.tencent.smtt): cookies, kept by the system
// android.webkit.CookieManager.
package com.tencent.smtt.sdk;

public class CookieManager {
    private static final CookieManager INSTANCE = new CookieManager();

    public static CookieManager getInstance() {
        return INSTANCE;
    }

    public void setAcceptThirdPartyCookies(WebView webView, boolean accept) {
        if (webView != null) {
            android.webkit.CookieManager.getInstance().setAcceptThirdPartyCookies(webView.getSystemWebView(), accept);
        }
    }
}
