/*
 * Robolectric tests of the video tab in MainActivity, run against the test server. setUp puts the
 * device on Wi-Fi, and each test does the splash's consent steps before building MainActivity.
 * videoTab waits for the tab fragment tagged "f0", and page() finds a sub-tab's fragment in that
 * tab's child fragment manager. The first test checks the five sub-tab titles and the grid's
 * paging from 20 to 30 videos. The second checks that the other sub-tabs are vertical feeds that
 * play the shown video and keep the screen on only while a feed is shown.
 */
package com.eltavo.ringtone.ui.video

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.settings.SettingsStore
import com.chad.library.adapter.base.BaseQuickAdapter
import com.eltavo.ringtone.data.remote.model.VideoRing
import com.eltavo.ringtone.ui.MainActivity
import com.eltavo.ringtone.ui.splash.AppInitializer
import com.eltavo.ringtone.ui.video.sliding.VideoDetailFragment
import com.eltavo.ringtone.ui.video.sliding.VideoTabSlidingFragment
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.material.tabs.TabLayout
import com.ixvirex.ringtone.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import server.ReplacementServer
import testsupport.TestServer
import testsupport.waitFor

/** The video tab of the main screen: its sub-tabs, the grid of the first and the feeds of the others. */
@RunWith(RobolectricTestRunner::class)
class VideoFragmentTest {
    private lateinit var server: ReplacementServer

    @Before
    fun setUp() {
        server = TestServer.start()
        // on Wi-Fi, so a video page plays without asking about mobile data
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
    }

    @After
    fun tearDown() = TestServer.stop(server)

    /** What the splash screen does when the user agrees to the protocol, before it opens the main screen. */
    private fun agreeAtSplash() {
        SettingsStore().setProtocolAccepted()
        AppInitializer.initSdks(RuntimeEnvironment.getApplication())
    }

    /**
     * ViewPager2's FragmentStateAdapter tags each fragment "f" plus its item id, so this returns
     * null until the adapter has added the fragment for that position. It needs the tab's view and
     * adapter to exist.
     */
    private fun Fragment.page(position: Int): Fragment? = childFragmentManager.findFragmentByTag(
        "f" + requireView().findViewById<ViewPager2>(R.id.view_pager).adapter!!.getItemId(position))

    private fun videoTab(main: MainActivity): VideoFragment {
        var video: VideoFragment? = null
        waitFor("the video tab") {
            video = main.supportFragmentManager.findFragmentByTag("f0") as? VideoFragment
            video?.view != null
        }
        return video!!
    }

    @Test
    fun theVideoTabShowsItsSubTabsAndTheFirstListsVideosInAGridThatLoadsMore() {
        agreeAtSplash()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val video = videoTab(main)
        val tabs = video.requireView().findViewById<TabLayout>(R.id.video_tabs)
        // The server sends five sub-tabs, and each title is read from the tab's custom view.
        waitFor("the sub-tabs") { tabs.tabCount == 5 }
        val titles = (0 until tabs.tabCount).map {
            tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tabTitle).text.toString()
        }
        assertEquals(listOf("推荐", "热门", "风景", "动漫", "可爱"), titles)

        var grid: VideoTabFragment? = null
        waitFor("the grid tab") { grid = video.page(0) as? VideoTabFragment; grid?.view != null }
        val list = grid!!.requireView().findViewById<RecyclerView>(R.id.video_content)
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as BaseQuickAdapter<VideoRing, *>
        // The first page is 20 videos, starting with id 700001.
        waitFor("the first page") { adapter.data.size == 20 }
        assertEquals("700001", adapter.data[0].id)
        waitFor("the first cells") { list.findViewHolderForAdapterPosition(0) != null }
        // The first cell's title must match the nm field of its video.
        assertEquals(adapter.data[0].nm,
            list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.video_title).text.toString())

        // scrolling to the end loads the next (last) page of the tab's 30 videos
        list.scrollToPosition(adapter.itemCount - 1)
        // After scrolling, the second page adds the remaining 10 videos, so there are 30, ending
        // with 700030.
        waitFor("the second page") { adapter.data.size == 30 }
        assertEquals("700030", adapter.data[29].id)
    }

    @Test
    fun theOtherSubTabsAreVerticalFeedsThatPlayTheShownVideo() {
        agreeAtSplash()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val video = videoTab(main)
        val tabs = video.requireView().findViewById<TabLayout>(R.id.video_tabs)
        waitFor("the sub-tabs") { tabs.tabCount == 5 }
        // Selecting index 1 opens 热门, whose fragment is a sliding feed rather than a grid.
        tabs.getTabAt(1)!!.select()
        var feed: VideoTabSlidingFragment? = null
        waitFor("the feed of 热门") { feed = video.page(1) as? VideoTabSlidingFragment; feed?.view != null }
        // FLAG_KEEP_SCREEN_ON is tested with a bitwise and, so any nonzero result means the flag
        // is set on the window.
        assertTrue("a feed keeps the screen on",
            main.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)

        val pager = feed!!.requireView().findViewById<ViewPager2>(R.id.rvVideo)
        // 热门 holds every fourth video from the fourth on: 7 of them, one page
        waitFor("the feed's videos") { feed!!.adapter.itemCount == 7 }
        // The 7 videos are 700004, 700008 and so on up to 700028, so position 0 plays 700004 and
        // position 1 plays 700008.
        assertEquals(ViewPager2.ORIENTATION_VERTICAL, pager.orientation)
        assertPlaying(feed!!, 0, "700004")

        pager.currentItem = 1
        assertPlaying(feed!!, 1, "700008")

        // Going back to the grid and idling the looper must clear the keep-screen-on flag again.
        tabs.getTabAt(0)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse("the grid lets the screen turn off",
            main.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)
    }

    private fun assertPlaying(feed: VideoTabSlidingFragment, position: Int, id: String) {
        var page: VideoDetailFragment? = null
        // The feed's resumed page counts only once its player URL ends with this id's file, and
        // then it must be set to play when ready.
        waitFor("video page $position") {
            page = feed.childFragmentManager.fragments.filterIsInstance<VideoDetailFragment>()
                .firstOrNull { it.isResumed }
            page?.view != null && page!!.requireView().findViewById<StyledPlayerView>(R.id.playerView).player
                ?.currentMediaItem?.localConfiguration?.uri?.toString()?.endsWith("/media/video/$id.mp4") == true
        }
        val player = page!!.requireView().findViewById<StyledPlayerView>(R.id.playerView).player!!
        assertTrue(player.playWhenReady)
    }
}
