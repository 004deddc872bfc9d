/*
 * Opens the main screen against the test server, switches to the audio tab and checks what
 * AudioFragment loads. It expects rank tabs whose first label is "推荐", at least 20 rings in the
 * first tab's list, a visible hot-keyword view and a banner. The hot keyword and the first banner
 * picture are then clicked. Each click is checked through the next started intent, which must
 * target AudioScrollingActivity with the AUDIO_ID of that entry.
 */
package com.eltavo.ringtone.ui.audio

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.eltavo.ringtone.ui.MainActivity
import com.eltavo.ringtone.ui.splash.AppInitializer
import com.google.android.material.tabs.TabLayout
import com.ixvirex.ringtone.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.ReplacementServer
import testsupport.TestServer
import testsupport.waitFor

/** The audio tab: rank tabs and the first tab's list from the server; a rank entry and a banner open their lists. */
@RunWith(RobolectricTestRunner::class)
class AudioFragmentTest {

    /**
     * Started in the property initializer, so each test instance (JUnit builds one per test
     * method) has its own server before the test body runs.
     */
    private val server: ReplacementServer = TestServer.start()

    @After
    fun tearDown() = TestServer.stop(server)

    @Test
    fun audioTabShowsRankTabsAndTheFirstTabsRings() {
        // What the splash screen runs once the user accepts the privacy terms.
        AppInitializer.initSdks(RuntimeEnvironment.getApplication())
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.navigation_audio).performClick()
        // "f2" is the pager's tag for the third page, the audio tab.
        val audio = main.supportFragmentManager.findFragmentByTag("f2") as AudioFragment
        val tabs = audio.requireView().findViewById<TabLayout>(R.id.tabs)
        // More than one tab means the rank list from the server has been applied.
        waitFor("the rank tabs", stepMillis = 0) { tabs.tabCount > 1 }
        // Each tab label sits in a custom TextView, so the tab's own text is not read.
        assertEquals("推荐", (tabs.getTabAt(0)!!.customView as android.widget.TextView).text)

        val list = audio.requireView().findViewById<RecyclerView>(R.id.audio_content)
        // A full first page of 20 rings is the threshold.
        waitFor("the first tab's rings", stepMillis = 0) { (list.adapter?.itemCount ?: 0) >= 20 }

        val hot = audio.requireView().findViewById<View>(R.id.hot_audio)
        waitFor("the hot keyword", stepMillis = 0) { hot.visibility == View.VISIBLE }
        hot.performClick()
        // nextStartedActivity removes the intent it returns, so the later call below sees only the
        // banner's start.
        val started: Intent = shadowOf(main.application).nextStartedActivity
        assertEquals(AudioScrollingActivity::class.java.name, started.component!!.className)
        // The id comes from the hot-keyword data the server sent.
        assertEquals("315501", started.getStringExtra("AUDIO_ID"))

        // The first banner picture opens the audio list it names.
        val banner = (audio.requireView().findViewById<ViewPager2>(R.id.audio_banner).getChildAt(0) as RecyclerView)
        waitFor("the banner", stepMillis = 0) { banner.findViewHolderForAdapterPosition(0) != null }
        banner.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val opened: Intent = shadowOf(main.application).nextStartedActivity
        assertEquals(AudioScrollingActivity::class.java.name, opened.component!!.className)
        // The banner's target id differs from the hot keyword's, so the two clicks are told apart.
        assertEquals("315505", opened.getStringExtra("AUDIO_ID"))
    }
}
