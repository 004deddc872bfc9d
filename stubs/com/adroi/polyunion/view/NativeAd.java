// Stand-in for the ADroi "polyunion" ad SDK (served by no registry): a request for native (feed) ads.
// Constructing it starts the request (callers do so off the main thread); the answer is posted to the
// main looper for the listener set next.
package com.adroi.polyunion.view;

import android.app.Activity;
import com.adroi.polyunion.listener.NativeAdsListener;
import java.util.ArrayList;
import java.util.List;

public class NativeAd {
    private final List<String> titles;
    private final int count;

    public NativeAd(Activity a, AdRequestConfig cfg) {
        titles = StandInFill.nativeTitles;
        count = Math.min(titles.size(), cfg.requestCount);
    }

    /** The answer goes to the listener once it is set (callers set it right after constructing). */
    public void setListener(NativeAdsListener l) {
        StandInFill.post(() -> {
            if (count <= 0) {
                l.onAdFailed(StandInFill.NO_FILL);
                return;
            }
            List<NativeAdsResponse> ads = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                ads.add(new NativeAdsResponse(titles.get(i)));
            }
            l.onAdReady(ads);
        });
    }
}
