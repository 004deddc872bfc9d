package com.eltavo.ringtone.ad

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.adroi.polyunion.view.StandInFill
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The reward video before a ring is set: what follows it runs when the switch is off, when no ad
 * fills and when the video is watched, and not when it is closed early.
 */
@RunWith(RobolectricTestRunner::class)
class RewardAdManagerTest {
    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        MMKV.initialize(RuntimeEnvironment.getApplication())
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        StandInFill.noFill()
    }

    @After
    fun tearDown() {
        StandInFill.noFill()
        AdPrefs.setRewardAdSwitch(0)
    }

    private fun afterRewardRuns(): Boolean {
        var ran = false
        RewardAdManager().loadRewardVideo(activity, activity.lifecycleScope) { ran = true }
        shadowOf(Looper.getMainLooper()).idle()
        return ran
    }

    @Test
    fun switchedOffGoesStraightOn() {
        AdPrefs.setRewardAdSwitch(0)
        StandInFill.fullScreenAds(false)
        assertTrue(afterRewardRuns())
    }

    @Test
    fun noFillStillGoesOn() {
        AdPrefs.setRewardAdSwitch(1)
        assertTrue(afterRewardRuns())
    }

    @Test
    fun onlyAWatchedVideoEarnsTheReward() {
        AdPrefs.setRewardAdSwitch(1)
        StandInFill.fullScreenAds(true)
        assertTrue("watched", afterRewardRuns())
        StandInFill.fullScreenAds(false)
        assertFalse("closed early", afterRewardRuns())
    }
}
