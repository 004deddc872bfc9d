/*
 * Checks where AudioTabViewModel places the native ads that the SDK fills. setUp opens
 * CommonWebViewActivity on a privacy page, which serves as the ViewModel owner and context, and
 * makes StandInFill fill two native ads. ads() requests ads for a list of dummy songs and returns
 * the next list posted to vm.ads. With the switch on, 20 songs get ads at adapter positions 1 and
 * 12, and 5 songs get one at position 1. With the switch off the list is empty.
 */
package com.eltavo.ringtone.ui.audio

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.Observer
import com.adroi.polyunion.view.StandInFill
import com.eltavo.ringtone.ad.AdPrefs
import com.eltavo.ringtone.data.remote.model.ResItemSimple
import android.content.Intent
import app.network.ServerConfig
import com.eltavo.ringtone.ui.splash.CommonWebViewActivity
import org.junit.After
import org.junit.Assert.assertEquals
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
 * Where the audio list puts the native ads the SDK fills.
 */
@RunWith(RobolectricTestRunner::class)
class AudioTabViewModelAdsTest {
    private lateinit var server: ReplacementServer
    private lateinit var activity: CommonWebViewActivity

    @Before
    fun setUp() {
        server = TestServer.start()
        val page = Intent().putExtra("url", ServerConfig.url("protocols/app/privacy_concise.html"))
        activity = Robolectric.buildActivity(CommonWebViewActivity::class.java, page).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        StandInFill.nativeAds("first ad", "second ad")
    }

    @After
    fun tearDown() {
        StandInFill.noFill()
        AdPrefs.setAudioAdSwitch(0)
        TestServer.stop(server)
    }

    private fun ads(songs: Int): List<ResItemSimple>? {
        // The same activity owner returns the same ViewModel on every call.
        val vm = ViewModelProvider(activity)[AudioTabViewModel::class.java]
        var latest: List<ResItemSimple>? = null
        val observer = Observer<List<ResItemSimple>> { latest = it }
        vm.ads.observeForever(observer)
        // LiveData hands a new observer its current value at once, so latest is cleared to wait
        // only for this request's result.
        latest = null
        // The dummy songs differ only in the sixth field, which holds their index.
        val items = List(songs) { ResItemSimple("", "", "", "", "", "$it", "", "1", "", "", "", "", -1, -1) }
        vm.requestAds(activity, items, 1)
        waitFor("the ads", stepMillis = 0) { latest != null }
        // Removing the forever observer stops it writing into this call's local after it returns.
        vm.ads.removeObserver(observer)
        return latest
    }

    @Test
    fun adsAreSpreadOverTheSongsWhenSwitchedOn() {
        AdPrefs.setAudioAdSwitch(1)
        val two = ads(20)!!
        // Two ads in 20 songs land at positions 1 and 12, and each records the song count, 20, as
        // audioLength.
        assertEquals(listOf(1, 12), two.map { it.adAudioItem!!.positionInAdapter })
        assertEquals(listOf(20, 20), two.map { it.adAudioItem!!.audioLength })
        // Position 12 would lie past a five-song list, so only the ad at position 1 is returned.
        assertEquals(listOf(1), ads(5)!!.map { it.adAudioItem!!.positionInAdapter })
    }

    @Test
    fun switchedOffTheListGetsNoAds() {
        AdPrefs.setAudioAdSwitch(0)
        // Switched off, the observer still receives a value: an empty list, not null.
        assertEquals(emptyList<ResItemSimple>(), ads(20))
    }
}
