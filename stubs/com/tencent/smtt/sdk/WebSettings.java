// Stand-in for the Tencent X5 WebView SDK (com.tencent.smtt), which no registry serves:
// the page settings, kept on the android.webkit.WebSettings of the system WebView underneath.
package com.tencent.smtt.sdk;

public class WebSettings {
    public static final int LOAD_DEFAULT = android.webkit.WebSettings.LOAD_DEFAULT;

    public enum LayoutAlgorithm { NORMAL, NARROW_COLUMNS }

    private final android.webkit.WebSettings settings;

    WebSettings(android.webkit.WebSettings settings) {
        this.settings = settings;
    }

    public boolean getSaveFormData() { return settings.getSaveFormData(); }
    public void setSaveFormData(boolean save) { settings.setSaveFormData(save); }

    public void setSupportZoom(boolean support) { settings.setSupportZoom(support); }

    public boolean getBuiltInZoomControls() { return settings.getBuiltInZoomControls(); }
    public void setBuiltInZoomControls(boolean enabled) { settings.setBuiltInZoomControls(enabled); }

    public boolean getDisplayZoomControls() { return settings.getDisplayZoomControls(); }
    public void setDisplayZoomControls(boolean enabled) { settings.setDisplayZoomControls(enabled); }

    /** The system WebView has had no application cache since API 33: nothing to switch. */
    public void setAppCacheEnabled(boolean enabled) { }

    public int getCacheMode() { return settings.getCacheMode(); }
    public void setCacheMode(int mode) { settings.setCacheMode(mode); }

    public boolean getLoadWithOverviewMode() { return settings.getLoadWithOverviewMode(); }
    public void setLoadWithOverviewMode(boolean overview) { settings.setLoadWithOverviewMode(overview); }

    public boolean getUseWideViewPort() { return settings.getUseWideViewPort(); }
    public void setUseWideViewPort(boolean use) { settings.setUseWideViewPort(use); }

    public boolean getJavaScriptEnabled() { return settings.getJavaScriptEnabled(); }
    public void setJavaScriptEnabled(boolean enabled) { settings.setJavaScriptEnabled(enabled); }

    public boolean getBlockNetworkImage() { return settings.getBlockNetworkImage(); }
    public void setBlockNetworkImage(boolean block) { settings.setBlockNetworkImage(block); }

    public boolean getDomStorageEnabled() { return settings.getDomStorageEnabled(); }
    public void setDomStorageEnabled(boolean enabled) { settings.setDomStorageEnabled(enabled); }

    public LayoutAlgorithm getLayoutAlgorithm() {
        return settings.getLayoutAlgorithm() == android.webkit.WebSettings.LayoutAlgorithm.NARROW_COLUMNS
                ? LayoutAlgorithm.NARROW_COLUMNS : LayoutAlgorithm.NORMAL;
    }

    public void setLayoutAlgorithm(LayoutAlgorithm algorithm) {
        settings.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.valueOf(algorithm.name()));
    }

    public boolean getMediaPlaybackRequiresUserGesture() { return settings.getMediaPlaybackRequiresUserGesture(); }
    public void setMediaPlaybackRequiresUserGesture(boolean require) { settings.setMediaPlaybackRequiresUserGesture(require); }
}
