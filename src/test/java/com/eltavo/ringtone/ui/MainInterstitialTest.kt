/*
 * Checks the main screen's interstitial cooldown by watching the timestamp AdPrefs keeps for the
 * last main interstitial request. setUp serves an ad config with the interstitial switched on and
 * starts the SDKs. It also sets the switch, a cooldown of 60 and a stamp of -1 directly in
 * AdPrefs. The test then resumes the activity three times and checks that the stamp moves only
 * once the cooldown has run out.
 */
package com.eltavo.ringtone.ui

import android.os.Looper
import com.eltavo.ringtone.ad.AdPrefs
import com.eltavo.ringtone.ui.splash.AppInitializer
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
 * The main screen asks for its interstitial when it comes to the front, at most once per cooldown.
 */
@RunWith(RobolectricTestRunner::class)
class MainInterstitialTest {
    private lateinit var server: ReplacementServer

    @Before
    fun setUp() {
        server = TestServer.start()
        server.setAdConfig(
            """{"aid_sw":0,"its_cd_t":60,"its_cl_t":5,"its_sw":1,"its_ty":0,"rw_sw":0,"spl_cd_t":1,"spl_sw":0,"tt_ty":1,"ved_sw":0}"""
        )
        // The program opens MainActivity only after the SDKs are started (consent given).
        AppInitializer.initSdks(RuntimeEnvironment.getApplication())
        AdPrefs.setMainInterstitialSwitch(1)
        AdPrefs.setInterstitialCd(60)
        // -1 means no earlier request, so the first resume must write a real stamp.
        AdPrefs.setMainInterstitialSaveLastUpdateTime(-1)
    }

    @After
    fun tearDown() {
        // Turning the switch back off keeps the stored setting from reaching other tests.
        AdPrefs.setMainInterstitialSwitch(0)
        TestServer.stop(server)
    }

    @Test
    fun interstitialIsAskedForOncePerCooldown() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        // The first start has already asked for the interstitial and recorded when.
        val stamp = AdPrefs.getMainInterstitialSaveLastUpdateTime()
        assertNotEquals(-1L, stamp)

        // An immediate pause and resume falls inside the cooldown, so the stamp must stay the
        // same.
        main.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(stamp, AdPrefs.getMainInterstitialSaveLastUpdateTime())

        // Backdating the stamp by 61 minutes (61 × 60 000 ms) puts it one minute past a 60-minute
        // cooldown, so the next resume asks again and writes a new stamp.
        AdPrefs.setMainInterstitialSaveLastUpdateTime(stamp - 61 * 60_000L)
        main.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotEquals(stamp - 61 * 60_000L, AdPrefs.getMainInterstitialSaveLastUpdateTime())
    }
}
