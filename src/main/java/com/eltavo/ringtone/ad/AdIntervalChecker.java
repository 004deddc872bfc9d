/*
 * Decides whether the splash ad cooldown has passed by comparing the stored last-update time with
 * the current time.
 */
package com.eltavo.ringtone.ad;

public final class AdIntervalChecker {

    public static final boolean isIntervalElapsed() {
        AdPrefs prefs = AdPrefs.INSTANCE;
        long lastTime = prefs.getSplashSaveLastUpdateTime();
        long currentTime = System.currentTimeMillis();
        long cdTime = prefs.getSplashCd() * 60 * 1000; // 定义广告间隔

        // A stored -1 always counts as elapsed, and abs also measures a future timestamp. For
        // example, a cooldown of 5 needs 300000 ms.
        return (lastTime == -1) || Math.abs(currentTime - lastTime) >= cdTime;
    }

}
