package com.eltavo.ringtone.ui.splash

import android.os.Looper
import android.view.View
import app.settings.SettingsStore
import com.adroi.polyunion.view.StandInFill
import com.eltavo.ringtone.ad.AdPrefs
import com.eltavo.ringtone.ui.MainActivity
import com.ixvirex.ringtone.R
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.ReplacementServer
import testsupport.TestServer

/**
 * The splash ad on a returning launch: asked for once per cooldown, and the app goes on to the
 * main screen whether it fills or not.
 */
@RunWith(RobolectricTestRunner::class)
class SplashAdTest {
    private lateinit var server: ReplacementServer

    @Before
    fun setUp() {
        server = TestServer.start()
        SettingsStore().setProtocolAccepted()
        AdPrefs.setSplashSwitch(1)
        AdPrefs.setSplashCd(1)
        // A stamp of -1 lets the first launch ask for an ad, and the first test tells that a
        // request was made when the stamp is no longer -1.
        AdPrefs.setSplashSaveLastUpdateTime(-1)
    }

    @After
    fun tearDown() {
        StandInFill.noFill()
        AdPrefs.setSplashSwitch(0)
        TestServer.stop(server)
    }

    private fun launch(): SplashActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // idleFor runs every main-looper task due within 600 ms of simulated time, which is enough
        // for the splash to finish and start the next activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        return splash
    }

    private fun nextStartedIsMain() = assertEquals(
        MainActivity::class.java.name,
        shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className
    )

    @Test
    fun splashAdIsAskedForOncePerCooldown() {
        val splash = launch()
        val stamp = AdPrefs.getSplashSaveLastUpdateTime()
        assertNotEquals(-1L, stamp)
        assertEquals("no fill hides the ad area", View.GONE, splash.findViewById<View>(R.id.rl_ad_layout).visibility)
        nextStartedIsMain()

        // The second launch comes straight after the first, so it falls inside the cooldown; an
        // unchanged stamp shows that no new request was made.
        launch()
        assertEquals("within the cooldown no ad is asked for", stamp, AdPrefs.getSplashSaveLastUpdateTime())
        nextStartedIsMain()
    }

    @Test
    fun aFilledSplashAdShowsThenTheMainScreenFollows() {
        StandInFill.fullScreenAds(true)
        val splash = launch()
        assertEquals(View.VISIBLE, splash.findViewById<View>(R.id.rl_ad_layout).visibility)
        nextStartedIsMain()
    }
}
