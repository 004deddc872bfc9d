package com.eltavo.ringtone.ui.video

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.Observer
import com.adroi.polyunion.view.StandInFill
import com.eltavo.ringtone.ad.AdPrefs
import com.eltavo.ringtone.data.remote.model.VideoRing
import android.content.Intent
import app.network.ServerConfig
import com.eltavo.ringtone.ui.splash.CommonWebViewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.ReplacementServer
import testsupport.TestServer
import testsupport.waitFor

/**
 * Where the video list and the detail pager put the native ads the SDK fills.
 */
@RunWith(RobolectricTestRunner::class)
class VideoTabViewModelAdsTest {
    private lateinit var server: ReplacementServer
    private lateinit var activity: CommonWebViewActivity

    @Before
    fun setUp() {
        server = TestServer.start()
        val page = Intent().putExtra("url", ServerConfig.url("protocols/app/privacy_concise.html"))
        activity = Robolectric.buildActivity(CommonWebViewActivity::class.java, page).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        AdPrefs.setVideoAdSwitch(1)
        StandInFill.nativeAds("first ad", "second ad")
    }

    @After
    fun tearDown() {
        StandInFill.noFill()
        AdPrefs.setVideoAdSwitch(0)
        TestServer.stop(server)
    }

    private fun adPositions(items: Int, fromDetails: Boolean, detailsPos: Int, none: Boolean = false): List<Int>? {
        val vm = ViewModelProvider(activity)[VideoTabViewModel::class.java]
        var latest: List<VideoRing>? = null
        val observer = Observer<List<VideoRing>> { latest = it }
        vm.ringListLive.observeForever(observer)
        // observeForever delivers any value the LiveData already holds straight away, so latest is
        // cleared to keep an earlier call's result from counting as this one.
        latest = null
        val rings = List(items) {
            VideoRing("", "", "", "", listOf(), "", "", "", "", "", null, "", "", listOf(), "")
        }
        // The arguments are the host activity, the blank items, 1, an empty string, whether the
        // call comes from the detail pager, and the current position there.
        vm.requestAds(activity, rings, 1, "", fromDetails, detailsPos)
        if (none) {
            // Given a second, the request answers nothing.
            Thread.sleep(1_000)
            // After a real one-second wait, the main looper is idled so that any late answer would
            // be delivered before latest is checked for null.
            shadowOf(Looper.getMainLooper()).idle()
        } else waitFor("the ads", stepMillis = 0) { latest != null }
        vm.ringListLive.removeObserver(observer)
        // Each published item is an ad, and its positionInAdapter is where the ad goes in the
        // list.
        return latest?.map { it.adVideoItem!!.positionInAdapter }
    }

    @Test
    fun adsGoEverySeventhItemAndPastTheVideoOnADetailPage() {
        assertEquals(listOf(1, 8), adPositions(20, false, -1))
        // With 5 items, position 1 fits but position 8 is past the end, so only one ad is placed.
        assertEquals(listOf(1), adPositions(5, false, -1))
        // On a detail page an ad that would come before the current video (5) moves past it.
        assertEquals(listOf(7, 8), adPositions(20, true, 5))
    }

    @Test
    fun noAdsDeepInTheDetailPagesOrWhenSwitchedOff() {
        // At position 19 of 20 there is no room past the current video, so no list is published.
        assertNull(adPositions(20, true, 19, none = true))
        AdPrefs.setVideoAdSwitch(0)
        assertNull(adPositions(20, false, -1, none = true))
    }
}
