// Stand-in for the ADroi "polyunion" ad SDK (served by no registry): splash, interstitial and reward
// video ads. Constructing it starts the request; the answer is posted to the main looper for the
// listener set next.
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
    }

    private void answer(AdViewListener l) {
        if (destroyed) {
            return;
        }
        if (fill == null) {
            l.onAdFailed(StandInFill.NO_FILL);
            return;
        }
        l.onAdReady();
        // A splash ad shows itself in its container and ends.
        if (config.adSize == SPLASH) {
            l.onAdShow();
            l.onAdDismissed("");
        }
    }

    private void answer(RewardVideoListener l) {
        if (destroyed) {
            return;
        }
        if (fill == null) {
            l.onAdFailed(StandInFill.NO_FILL);
            return;
        }
        l.onVideoCached();
        l.onAdReady();
    }

    public static void initSDK(Context ctx, InitSDKConfig cfg) {
    }

    /** The answer goes to the listener once it is set (callers set it right after constructing). */
    public void setListener(AdViewListener l) {
        listener = l;
        StandInFill.post(() -> answer(l));
    }

    public void setRewardVideoListener(RewardVideoListener l) {
        rewardListener = l;
        StandInFill.post(() -> answer(l));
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
