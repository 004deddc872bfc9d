// Stand-in for the ADroi "polyunion" ad SDK (served by no registry): splash and interstitial listener.
package com.adroi.polyunion.listener;

public interface AdViewListener {
    void onAdReady();

    void onAdShow();

    void onAdFailed(String s);

    void onAdClick(String s);

    void onAdDismissed(String s);

    void onAdSwitch();
}
