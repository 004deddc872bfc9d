package com.eltavo.ringtone.ad

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.adroi.polyunion.view.StandInFill
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The reward video before a ring is set: a video watched to the end lets what follows it run (the
 * other outcomes are tested through "set as ringtone" in RingtoneRewardAdTest).
 */
@RunWith(RobolectricTestRunner::class)
class RewardAdManagerTest {
    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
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
    fun aWatchedVideoEarnsTheReward() {
        AdPrefs.setRewardAdSwitch(1)
        StandInFill.fullScreenAds(true)
        assertTrue(afterRewardRuns())
    }
}
