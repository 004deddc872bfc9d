/*
 * Walks the interstitial and splash gates across their cooldown boundaries. Each step writes the
 * last-shown time, and for the interstitial the cooldown, into AdPrefs, then asks the gate again.
 * A stamp of -1 or a stamp in the future lets the ad load, and so does an interstitial cooldown of
 * 0.
 */
package com.eltavo.ringtone.ad

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The cooldown rules that decide whether the splash ad and the main interstitial may load. The app
 * stamps the times through AdPrefs; the interstitial gate reads them through AdSettings.
 */
@RunWith(RobolectricTestRunner::class)
class AdGatesTest {
    /**
     * Cooldowns are set in minutes, so each boundary is built from this millisecond value.
     */
    private val minute = 60_000L

    @Test
    fun interstitialWaitsForItsCooldown() {
        val now = System.currentTimeMillis()
        AdPrefs.setInterstitialCd(5)
        AdPrefs.setMainInterstitialSaveLastUpdateTime(-1)
        assertTrue("never shown", AdRefreshGate.isRefreshDue())
        AdPrefs.setMainInterstitialSaveLastUpdateTime(now)
        assertFalse("just shown", AdRefreshGate.isRefreshDue())
        // With the 5-minute cooldown, a show 4 min 50 s ago is still blocked; 5 min 1 s ago is
        // due.
        AdPrefs.setMainInterstitialSaveLastUpdateTime(now - 5 * minute + 10_000)
        assertFalse("cooldown not over", AdRefreshGate.isRefreshDue())
        AdPrefs.setMainInterstitialSaveLastUpdateTime(now - 5 * minute - 1_000)
        assertTrue("cooldown over", AdRefreshGate.isRefreshDue())
        // A last-shown time six minutes ahead of now counts as due instead of blocking until the
        // clock catches up.
        AdPrefs.setMainInterstitialSaveLastUpdateTime(now + 6 * minute)
        assertTrue("clock set back", AdRefreshGate.isRefreshDue())
        AdPrefs.setInterstitialCd(0)
        AdPrefs.setMainInterstitialSaveLastUpdateTime(now)
        assertTrue("no cooldown", AdRefreshGate.isRefreshDue())
    }

    @Test
    fun splashWaitsForItsCooldown() {
        val now = System.currentTimeMillis()
        AdPrefs.setSplashCd(2)
        AdPrefs.setSplashSaveLastUpdateTime(-1)
        assertTrue("never shown", AdIntervalChecker.isIntervalElapsed())
        AdPrefs.setSplashSaveLastUpdateTime(now - minute)
        assertFalse("cooldown not over", AdIntervalChecker.isIntervalElapsed())
        // With the 2-minute cooldown, a show 2 min 1 s ago is past it, while one minute ago was
        // not.
        AdPrefs.setSplashSaveLastUpdateTime(now - 2 * minute - 1_000)
        assertTrue("cooldown over", AdIntervalChecker.isIntervalElapsed())
        AdPrefs.setSplashSaveLastUpdateTime(now + 3 * minute)
        assertTrue("clock set back", AdIntervalChecker.isIntervalElapsed())
    }
}
