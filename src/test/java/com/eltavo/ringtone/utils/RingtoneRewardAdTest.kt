/*
 * Drives the set-ringtone button of AudioScrollingActivity against a local test server, with
 * reward ads switched on and the user logged in, and answers the watch-video dialog three times.
 * Paths saved by the shadow MediaScannerConnection show whether the ring was downloaded and set.
 * StandInFill picks the ad outcome before each attempt. tearDown puts back the ad switch, the fill
 * mode and the login state, and stops the server.
 */
package com.eltavo.ringtone.utils

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.adroi.polyunion.view.StandInFill
import com.eltavo.ringtone.ad.AdPrefs
import com.eltavo.ringtone.clsy.FastLoginManager
import com.eltavo.ringtone.ui.audio.AudioListAdapter
import com.eltavo.ringtone.ui.audio.AudioScrollingActivity
import com.ixvirex.ringtone.R
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaScannerConnection
import server.ReplacementServer
import testsupport.TestServer
import testsupport.waitFor

/**
 * With reward ads on, "set as ringtone" first asks whether to watch a video: declining it or
 * closing the video early gives nothing; a video that does not load still sets the ring.
 */
@RunWith(RobolectricTestRunner::class)
class RingtoneRewardAdTest {
    private lateinit var server: ReplacementServer
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = TestServer.start()
        FastLoginManager.setLoggedIn(true)
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        AdPrefs.setRewardAdSwitch(1)
    }

    @After
    fun tearDown() {
        AdPrefs.setRewardAdSwitch(0)
        StandInFill.noFill()
        FastLoginManager.setLoggedIn(false)
        TestServer.stop(server)
    }

    /**
     * Taps the set button on row 0, then the chosen dialog button. The second idle also advances
     * the main-looper clock by one second, so delayed work after the answer runs.
     */
    private fun askToSet(list: RecyclerView, answer: Int) {
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tv_set_ringtone).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<View>(answer).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @Test
    fun theRingIsSetOnlyAfterTheVideoOrWhenNoneLoads() {
        // AUDIO_ID picks the ring the activity loads from the test server.
        val intent = Intent(app, AudioScrollingActivity::class.java).putExtra("AUDIO_ID", "315497")
        val activity = Robolectric.buildActivity(AudioScrollingActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.content_rv)
        // The rows arrive from the server, so the wait lasts until the adapter has data and row 0
        // has a bound view holder. stepMillis 0 keeps the looper clock still while waiting.
        waitFor("the ring list", stepMillis = 0) { ((list.adapter as? AudioListAdapter)?.data?.size ?: 0) > 0 && list.findViewHolderForAdapterPosition(0) != null }

        askToSet(list, R.id.cancel_btn)
        assertTrue("declined", ShadowMediaScannerConnection.getSavedPaths().isEmpty())

        // With fullScreenAds(false) the agree path must still save nothing.
        StandInFill.fullScreenAds(false)
        askToSet(list, R.id.agree_btn)
        assertTrue("video closed early", ShadowMediaScannerConnection.getSavedPaths().isEmpty())

        StandInFill.noFill()
        askToSet(list, R.id.agree_btn)
        // The scan comes some time after the answer, so it is polled for instead of asserted at
        // once.
        waitFor("the downloaded ring's scan", stepMillis = 0) { ShadowMediaScannerConnection.getSavedPaths().isNotEmpty() }
    }
}
