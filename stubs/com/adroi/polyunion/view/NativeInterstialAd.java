// Stand-in for the ADroi "polyunion" ad SDK (served by no registry): a native interstitial. Constructing
// it starts the request; the answer is posted to the main looper for the listener set next.
package com.adroi.polyunion.view;

import android.app.Activity;
import com.adroi.polyunion.listener.NativeInterstialAdListener;

public class NativeInterstialAd {
    private final Boolean fill = StandInFill.fullScreen;
    private volatile NativeInterstialAdListener listener;
    private volatile boolean destroyed;
    private boolean shown;

    public NativeInterstialAd(Activity a, AdRequestConfig cfg) {
    }

    /** The answer goes to the listener once it is set (callers set it right after constructing). */
    public void setListener(NativeInterstialAdListener l) {
        listener = l;
        StandInFill.post(() -> {
            if (destroyed) return;
            if (fill == null) {
                l.onAdFailed(StandInFill.NO_FILL);
            } else {
                l.onAdReady();
            }
        });
    }

    public void showAd(Activity a) {
        if (fill == null || destroyed || shown) return;
        shown = true;
        StandInFill.post(() -> {
            if (listener != null) listener.onAdShow();
        });
    }

    public void closeAd() {
        if (!shown || destroyed) return;
        shown = false;
        StandInFill.post(() -> {
            if (listener != null) listener.onAdDismissed();
        });
    }

    public void onDestroyAd() {
        destroyed = true;
    }
}
