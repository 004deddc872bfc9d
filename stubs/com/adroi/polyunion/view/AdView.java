// Stand-in for the ADroi "polyunion" ad SDK (served by no registry): splash, interstitial and reward
// video ads. Constructing it starts the request; the answer is posted to the main looper.
package com.adroi.polyunion.view;

import android.app.Activity;
import android.content.Context;
import com.adroi.polyunion.listener.AdViewListener;
import com.adroi.polyunion.listener.RewardVideoListener;

public class AdView {
    private static final int SPLASH = 20151019;
    private static final int INTERSTITIAL = 20151020;

    private final AdRequestConfig config;
    private final Boolean fill = StandInFill.fullScreen;
    private volatile AdViewListener listener;
    private volatile RewardVideoListener rewardListener;
    private volatile boolean destroyed;
    private boolean shown;

    public AdView(Activity activity, AdRequestConfig cfg) {
        config = cfg;
        StandInFill.post(this::answer);
    }

    private void answer() {
        if (destroyed) {
            return;
        }
        if (fill == null) {
            if (listener != null) listener.onAdFailed(StandInFill.NO_FILL);
            if (rewardListener != null) rewardListener.onAdFailed(StandInFill.NO_FILL);
            return;
        }
        if (listener != null) {
            listener.onAdReady();
            // A splash ad shows itself in its container and ends.
            if (config.adSize == SPLASH) {
                listener.onAdShow();
                listener.onAdDismissed("");
            }
        }
        if (rewardListener != null) {
            rewardListener.onVideoCached();
            rewardListener.onAdReady();
        }
    }

    public static void initSDK(Context ctx, InitSDKConfig cfg) {
    }

    public void setListener(AdViewListener l) {
        listener = l;
    }

    public void setRewardVideoListener(RewardVideoListener l) {
        rewardListener = l;
    }

    public void onDestroyAd() {
        destroyed = true;
    }

    public boolean isInterstialAdOk() {
        return fill != null && !destroyed && !shown && config.adSize == INTERSTITIAL;
    }

    public void showInterstialAd(Activity a) {
        if (!isInterstialAdOk()) {
            return;
        }
        shown = true;
        StandInFill.post(() -> {
            if (listener != null) listener.onAdShow();
        });
    }

    public boolean isRewardVideoOk() {
        return fill != null && !destroyed && !shown && rewardListener != null;
    }

    public void showRewardVideoAd(Activity a) {
        if (!isRewardVideoOk()) {
            return;
        }
        shown = true;
        RewardVideoListener l = rewardListener;
        StandInFill.post(() -> {
            l.onAdShow();
            if (fill) {
                l.onVideoComplete();
                l.onAdReward();
            }
            l.onAdClose();
        });
    }
}
