// Stand-in for the ADroi "polyunion" ad SDK (served by no registry): native interstitial listener.
package com.adroi.polyunion.listener;

public interface NativeInterstialAdListener {
    void onAdReady();

    void onAdShow();

    void onAdClick(String s);

    void onAdDismissed();

    void onError(String s);

    void onAdFailed(String s);

    void onDisLikeDialogShow();
}
