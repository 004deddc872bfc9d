/*
 * Drives the audio tab of MainActivity against the test server and checks that its video banner
 * leads to VideoCollectionActivity. The test first does what the splash does on consent, then
 * opens the tab and waits for the banner pager to hold two items. It clicks the second item's cell
 * and reads the intent that click started. It then builds the collection activity from that same
 * intent and checks its header image and the ids in its list. Last, it checks that the back button
 * ends the screen.
 */
package com.eltavo.ringtone.ui.video

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.settings.SettingsStore
import com.chad.library.adapter.base.BaseQuickAdapter
import com.eltavo.ringtone.data.remote.model.VideoRing
import com.eltavo.ringtone.ui.MainActivity
import com.eltavo.ringtone.ui.splash.AppInitializer
import com.ixvirex.ringtone.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.ReplacementServer
import testsupport.TestServer
import testsupport.waitFor

/** A video banner of the audio tab opens the collection screen of that banner's videos. */
@RunWith(RobolectricTestRunner::class)
class VideoCollectionActivityTest {
    private lateinit var server: ReplacementServer

    @Before
    fun setUp() {
        server = TestServer.start()
    }

    @After
    fun tearDown() = TestServer.stop(server)

    /** What the splash screen does when the user agrees to the protocol, before it opens the main screen. */
    private fun agreeAtSplash() {
        SettingsStore().setProtocolAccepted()
        // The SDKs are started here, before MainActivity is built, as the splash screen would
        // start them on consent.
        AppInitializer.initSdks(RuntimeEnvironment.getApplication())
    }

    @Test
    fun aVideoBannerOpensTheListOfItsVideos() {
        agreeAtSplash()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<android.view.View>(R.id.navigation_audio).performClick()
        var banner: ViewPager2? = null
        waitFor("the banner") {
            banner = main.findViewById(R.id.audio_banner)
            banner?.adapter?.itemCount == 2
        }
        // the second picture is the video banner (list 315894)
        banner!!.currentItem = 1
        // ViewPager2 keeps its pages in an internal RecyclerView as its first child, so the
        // banner's cells are looked up through it.
        val cells = banner!!.getChildAt(0) as RecyclerView
        waitFor("the video banner") { cells.findViewHolderForAdapterPosition(1) != null }
        cells.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Robolectric records the started intent but does not launch the activity, so the test
        // builds VideoCollectionActivity itself from this intent.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(VideoCollectionActivity::class.java.name, intent.component!!.className)

        val collection = Robolectric.buildActivity(VideoCollectionActivity::class.java, intent).setup().get()
        assertNotNull(collection.findViewById<ImageView>(R.id.imageView).drawable)
        var videos: List<VideoRing> = emptyList()
        waitFor("the collection's list") {
            // The adapter's element type is erased at runtime, so this cast cannot be checked; a
            // wrong type would only fail when the items are read.
            @Suppress("UNCHECKED_CAST")
            val adapter = collection.findViewById<RecyclerView>(R.id.video_content)?.adapter as BaseQuickAdapter<VideoRing, *>?
            videos = adapter?.data.orEmpty()
            videos.isNotEmpty()
        }
        // the banner's list holds every fourth video from the fourth on
        assertEquals(listOf("700004", "700008", "700012", "700016", "700020", "700024", "700028"), videos.map { it.id })

        // isFinishing being true after the click shows that the back button ends the collection
        // screen.
        collection.findViewById<android.view.View>(R.id.back).performClick()
        assertEquals(true, collection.isFinishing)
    }
}
