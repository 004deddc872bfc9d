/*
 * Checks that the ad config served by the test server lands in AdPrefs, and that a connectivity
 * broadcast fetches it again only once the stored fetch time is old enough. Before each test,
 * setUp starts a fresh server and resets the fetch stamp to -1, so every test begins as if no
 * config had ever been fetched. tearDown stops that server. stored() reads the ten prefs back in a
 * fixed order, so a whole config compares as one list.
 */
package com.eltavo.ringtone.ad

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import server.ReplacementServer
import testsupport.TestServer
import testsupport.idle
import testsupport.waitFor

/**
 * The ad configuration the app asks the server for at start, and again on a connectivity change
 * once the last fetch is old enough.
 */
@RunWith(RobolectricTestRunner::class)
class AdConfigManagerTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: ReplacementServer

    @Before
    fun setUp() {
        server = TestServer.start()
        AdPrefs.setRequestFromServerTime(-1)
    }

    @After
    fun tearDown() {
        TestServer.stop(server)
    }

    @Test
    fun configIsFetchedStoredAndFetchedAgainOnConnectivityChangeAfterTheInterval() {
        server.setAdConfig(
            """{"aid_sw":1,"its_cd_t":30,"its_cl_t":7,"its_sw":1,"its_ty":1,"rw_sw":1,"spl_cd_t":3,"spl_sw":1,"tt_ty":0,"ved_sw":1}"""
        )
        val manager = AdConfigManager.getInstance()
        manager.fetchConfigIfNeeded(app)
        manager.registerNetworkReceiver(app)
        // These are the JSON values above in key order, which is the same order in which stored()
        // reads the prefs.
        val first = listOf(1, 30, 7, 1, 1, 1, 3, 1, 0, 1)
        waitFor("the first config", stepMillis = 0) { stored() == first }

        assertEquals(first, stored())
        // A completed fetch replaces the -1 that setUp wrote with a real time.
        assertNotEquals(-1L, AdPrefs.getRequestFromServerTime())

        server.setAdConfig(
            """{"aid_sw":0,"its_cd_t":60,"its_cl_t":5,"its_sw":0,"its_ty":0,"rw_sw":0,"spl_cd_t":1,"spl_sw":0,"tt_ty":1,"ved_sw":0}"""
        )
        // This broadcast comes right after the first fetch, so the stamp is still fresh and the
        // new server config must not be taken.
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        idle(0)
        // Giving a background fetch a second and then idling again makes the unchanged result
        // below meaningful, not just a fetch still in flight.
        Thread.sleep(1_000)
        idle(0)
        assertEquals(first, stored())

        // Backdating the stamp by seven hours puts it past the re-fetch interval, so the next
        // broadcast must fetch the second config.
        AdPrefs.setRequestFromServerTime(System.currentTimeMillis() - 7 * 60 * 60 * 1000)
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        val second = listOf(0, 60, 5, 0, 0, 0, 1, 0, 1, 0)
        waitFor("the second config", stepMillis = 0) { stored() == second }

        assertEquals(second, stored())
    }

    @Test
    fun withoutANetworkNothingIsFetched() {
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Wi-Fi and mobile are both reported as disconnected, so the manager sees no usable
        // network.
        for (type in listOf(ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE)) {
            shadowOf(cm).setNetworkInfo(
                type,
                ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED
                )
            )
        }
        AdConfigManager.getInstance().fetchConfigIfNeeded(app)
        Thread.sleep(1_000)
        // The stamp is still the -1 from setUp, so no fetch completed.
        assertEquals(-1L, AdPrefs.getRequestFromServerTime())
    }

    private fun stored() = listOf(
        AdPrefs.getAudioAdSwitch(), AdPrefs.getInterstitialCd(), AdPrefs.getNativeInterstitialCloseTime(),
        AdPrefs.getMainInterstitialSwitch(), AdPrefs.getMainInterstitialAdType(), AdPrefs.getRewardAdSwitch(),
        AdPrefs.getSplashCd(), AdPrefs.getSplashSwitch(), AdPrefs.getToutiaoNetworkType(), AdPrefs.getVideoAdSwitch()
    )
}
