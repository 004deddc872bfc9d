// Stand-in for the ADroi "polyunion" ad SDK (served by no registry): one ad request's settings. The
// stand-in reads the size code, slot and count; the other settings only shape a real SDK's ad.
package com.adroi.polyunion.view;

import android.view.ViewGroup;
import com.adroi.polyunion.util.NativeInterstialAdType;

/**
 * build() copies only the size code, slot id and request count, which default to 0, an empty
 * string and 1; every other Builder setter ignores its argument and returns the same builder.
 */
public class AdRequestConfig {
    public enum VideoAutoPlayPolicy { ALWAYS, NEVER }

    final int adSize;
    final String slotId;
    final int requestCount;

    AdRequestConfig(Builder b) {
        adSize = b.adSize;
        slotId = b.slotId;
        requestCount = b.requestCount;
    }

    public static class Builder {
        private int adSize;
        private String slotId = "";
        private int requestCount = 1;

        public Builder() {
        }

        public Builder AdSize(int v) { adSize = v; return this; }
        public Builder slotId(String id) { slotId = id; return this; }
        public Builder requestCount(int n) { requestCount = n; return this; }
        public Builder requestTimeOutMillis(long ms) { return this; }
        public Builder gdtSplashTimeoutMillis(int ms) { return this; }
        public Builder toutiaoSplashTimeoutMillis(int ms) { return this; }
        public Builder widthPX(int px) { return this; }
        public Builder heightPX(int px) { return this; }
        public Builder widthDp(int dp) { return this; }
        public Builder heightDp(int dp) { return this; }
        public Builder splashContainer(ViewGroup v) { return this; }
        public Builder showDownloadConfirmDialog(boolean b) { return this; }
        public Builder isAdNeedRemoveDuplicates(boolean b) { return this; }
        public Builder videoAutoPlayPolicy(VideoAutoPlayPolicy p) { return this; }
        public Builder isVideoVoiceOn(boolean b) { return this; }
        public Builder setNativeInterstialAdShowType(NativeInterstialAdType t) { return this; }
        public Builder setShowCountdown(boolean b) { return this; }
        public Builder setCountdownTime(int seconds) { return this; }

        public AdRequestConfig build() {
            return new AdRequestConfig(this);
        }
    }
}
