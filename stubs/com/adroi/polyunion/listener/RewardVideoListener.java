// Stand-in for the ADroi "polyunion" ad SDK (served by no registry): reward video listener.
package com.adroi.polyunion.listener;

public interface RewardVideoListener {
    void onAdReady();

    void onAdShow();

    void onAdClose();

    void onAdClick(String s);

    void onAdReward();

    void onVideoCached();

    void onVideoComplete();

    void onAdFailed(String s);
}
