// Stand-in for the ADroi "polyunion" ad SDK (served by no registry). This class is not part of the SDK's
// API: the stand-in answers every request with "no fill" unless a test calls one of these first. Answers
// are posted to the main looper, never given during the call that makes the request.
package com.adroi.polyunion.view;

import android.os.Handler;
import android.os.Looper;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class StandInFill {
    static final String NO_FILL = "stand-in: no fill";

    static volatile List<String> nativeTitles = Collections.emptyList();

    /** null: no fill; TRUE: full-screen ads fill and a reward video is watched to the end; FALSE: closed early. */
    static volatile Boolean fullScreen;

    private StandInFill() {
    }

    /** Later native (feed) requests get one ad per title, up to the count they ask for. */
    public static void nativeAds(String... titles) {
        nativeTitles = Arrays.asList(titles);
    }

    /** Later splash, interstitial and reward requests fill; a reward video is watched to the end or closed early. */
    public static void fullScreenAds(boolean rewardWatched) {
        fullScreen = rewardWatched;
    }

    public static void noFill() {
        nativeTitles = Collections.emptyList();
        fullScreen = null;
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
