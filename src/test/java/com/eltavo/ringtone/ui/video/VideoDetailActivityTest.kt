package com.eltavo.ringtone.ui.video

import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.network.ServerConfig
import app.settings.SettingsStore
import app.web.WebViewDialogFragment
import com.adroi.polyunion.view.StandInFill
import com.eltavo.ringtone.RingtoneApplication
import com.eltavo.ringtone.ad.AdPrefs
import com.eltavo.ringtone.data.entry.TabItem
import com.eltavo.ringtone.data.entry.UserInfo
import com.eltavo.ringtone.data.remote.model.VideoColRes
import com.eltavo.ringtone.ui.MainActivity
import com.eltavo.ringtone.ui.splash.AppInitializer
import com.eltavo.ringtone.ui.video.sliding.VideoAdFragment
import com.eltavo.ringtone.ui.video.sliding.VideoDetailFragment
import com.eltavo.ringtone.utils.VideoWallpaper
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.ixvirex.ringtone.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import server.ReplacementServer
import testsupport.CallbackMediaScanner
import testsupport.TestServer
import testsupport.waitFor
import java.io.File

/** The detail pager a video of a list opens: play, swipe, load more, the no-Wi-Fi question, wallpaper and video ring. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [CallbackMediaScanner::class])
class VideoDetailActivityTest {
    private lateinit var server: ReplacementServer
    /**
     * app is a getter, so it returns the current test's application each time it is read.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = TestServer.start()
    }

    @After
    fun tearDown() {
        StandInFill.noFill()
        TestServer.stop(server)
    }

    /** What the splash screen does when the user agrees to the protocol, before it opens the main screen. */
    private fun agreeAtSplash() {
        SettingsStore().setProtocolAccepted()
        AppInitializer.initSdks(RuntimeEnvironment.getApplication())
    }

    private fun onWifi() {
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The arguments to ShadowNetworkInfo.newInstance are: state connected, type Wi-Fi, subtype
        // 0, available, connected. The mobile-data test does not call onWifi, and without this
        // call the player waits for the no-Wi-Fi question.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
    }

    /** The intent a video of the 热门 list (or another list) sends. */
    private fun openHot(position: Int = 0, tab: TabItem = TabItem(id = "315894", name = "热门")): VideoDetailActivity {
        // These extras are the list, the position within it, page 0, tag "MAIN" and an empty key.
        // The grid test checks the same position and page extras on the intent the app builds
        // itself.
        val intent = Intent(app, VideoDetailActivity::class.java)
            .putExtra("videoTab", tab)
            .putExtra("videoPos", position).putExtra("videoPage", 0)
            .putExtra("videoTag", "MAIN").putExtra("videoKey", "")
        return Robolectric.buildActivity(VideoDetailActivity::class.java, intent).setup().get()
    }

    private fun shownPage(activity: VideoDetailActivity, id: String): VideoDetailFragment {
        var page: VideoDetailFragment? = null
        // There can be more than one resumed page while swiping, so the match also needs the title
        // text and the player URL for this id.
        waitFor("the page of $id") {
            page = activity.supportFragmentManager.fragments.filterIsInstance<VideoDetailFragment>()
                .firstOrNull { it.isResumed && it.view != null }
            // A page counts as shown only when its title has text and its player URL ends in
            // /media/video/<id>.mp4; for example, id 700004 needs .../media/video/700004.mp4.
            page?.requireView()?.findViewById<View>(R.id.video_title)?.let { it as TextView }?.text
                ?.isNotEmpty() == true && url(page!!)?.endsWith("/media/video/$id.mp4") == true
        }
        return page!!
    }

    /**
     * This is null until the page's player has a media item.
     */
    private fun url(page: VideoDetailFragment) = page.requireView().findViewById<StyledPlayerView>(R.id.playerView)
        .player?.currentMediaItem?.localConfiguration?.uri?.toString()

    @Test
    fun aVideoOfTheGridOpensThePagerAtItWhichPlaysSwipesAndLoadsMore() {
        onWifi()
        agreeAtSplash()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var list: RecyclerView? = null
        // The video tab is the fragment tagged "f0". Its grid is found in the tab's child fragment
        // manager by "f" plus the item id of position 0, which is the tag ViewPager2's
        // FragmentStateAdapter gives its fragments.
        waitFor("the grid's first page") {
            val video = main.supportFragmentManager.findFragmentByTag("f0") as? VideoFragment
            val tabs = video?.view?.findViewById<ViewPager2>(R.id.view_pager)?.adapter?.takeIf { it.itemCount > 0 }
            val grid = tabs?.let { video.childFragmentManager.findFragmentByTag("f" + it.getItemId(0)) }
            list = grid?.view?.findViewById(R.id.video_content)
            list?.findViewHolderForAdapterPosition(3) != null
        }
        // Cell 3 is the fourth video of the grid's first page, so the intent must carry position 3
        // and page 0.
        list!!.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(VideoDetailActivity::class.java.name, intent.component!!.className)
        assertEquals(3, intent.getIntExtra("videoPos", -1))
        assertEquals(0, intent.getIntExtra("videoPage", -1))

        val detail = Robolectric.buildActivity(VideoDetailActivity::class.java, intent).setup().get()
        val pager = detail.findViewById<ViewPager2>(R.id.video_vp)
        // 20 items is the first page the server returns for this list.
        waitFor("the detail's page") { pager.adapter?.itemCount == 20 }
        assertEquals(3, pager.currentItem)
        // Position 3 is the fourth video of the list, id 700004, and it must play with its preview
        // hidden.
        val page = shownPage(detail, "700004")
        assertTrue(page.requireView().findViewById<StyledPlayerView>(R.id.playerView).player!!.playWhenReady)
        assertEquals(View.GONE, page.requireView().findViewById<View>(R.id.video_preview).visibility)
        // the opened video is in the listen record
        var listened: VideoColRes? = null
        // The view model's videoListResult is observed so the test can see that the opened video
        // was added to the listen record.
        ViewModelProvider(detail)[VideoTabViewModel::class.java].videoListResult.observeForever { listened = it }
        waitFor("the listen record") { listened?.data?.map { it.id }?.contains("700004") == true }

        // Position 19 is the last item of the first page, id 700020.
        pager.currentItem = 19
        shownPage(detail, "700020")
        // pulling up on the last video loads the next page
        pullUp(detail.findViewById(R.id.swipeLayout))
        // The next page adds 10 videos, so the pager grows from 20 to 30 items, and position 20
        // then shows 700021.
        waitFor("the next page") { pager.adapter?.itemCount == 30 }
        pager.currentItem = 20
        shownPage(detail, "700021")
    }

    /**
     * This builds a finger drag upward. It presses at 80% of the layout's height, makes four moves
     * of 100 px each 10 ms apart, and lifts 400 px above the start at 50 ms. For example, with a
     * height of 1000 the finger goes from 800 through 700, 600 and 500, and lifts at 400.
     */
    private fun pullUp(layout: SmartRefreshLayout) {
        val t = SystemClock.uptimeMillis()
        val x = layout.width / 2f
        val from = layout.height * 0.8f
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0))
        for (step in 1..4) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, x, from - step * 100, 0))
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, from - 400, 0))
    }

    @Test
    fun anAdPageIsTakenOutOnceSwipedPastAndTheNextVideoFollows() {
        onWifi()
        AdPrefs.setVideoAdSwitch(1)
        StandInFill.nativeAds("ad one", "ad two")
        // The 推荐 list is used because its first page of 20 videos gets ads at positions 1 and 8,
        // as the view-model ad test shows, giving 22 items.
        val detail = openHot(tab = TabItem(id = "315893", name = "推荐"))
        val pager = detail.findViewById<ViewPager2>(R.id.video_vp)
        // a page of 20 videos and its two ads, at 1 and 8
        waitFor("the page and its ads") { pager.adapter?.itemCount == 22 }
        // Position 1 holds the first ad, so its page shows the first filled ad's title.
        pager.currentItem = 1
        waitFor("the ad page") {
            detail.supportFragmentManager.fragments.filterIsInstance<VideoAdFragment>().any {
                it.isResumed && it.view?.findViewById<TextView>(R.id.ad_title)?.text == "ad one"
            }
        }
        // Because the ad sits at position 1, the second video, 700002, has moved to position 2.
        pager.currentItem = 2
        shownPage(detail, "700002")
        pager.currentItem = 3
        // the ad left the pager, so the swipe lands on the next video
        shownPage(detail, "700003")
        // Once the pager is swiped past the ad, the ad's item is removed, leaving 20 videos and
        // one ad.
        assertEquals(21, pager.adapter!!.itemCount)
    }

    @Test
    fun onMobileDataAVideoPlaysOnlyOnceTheUserAgrees() {
        // No Wi-Fi is set here, so the page must ask before playing.
        val detail = openHot()
        var page: VideoDetailFragment? = null
        waitFor("the no-Wi-Fi question") {
            // The resumed page is caught while waiting, because the assertions after the dialog
            // appears need it.
            page = detail.supportFragmentManager.fragments.filterIsInstance<VideoDetailFragment>().firstOrNull { it.isResumed }
            ShadowDialog.getLatestDialog()?.isShowing == true
        }
        val player = page!!.requireView().findViewById<StyledPlayerView>(R.id.playerView).player!!
        assertFalse(player.playWhenReady)
        assertEquals(View.VISIBLE, page!!.requireView().findViewById<View>(R.id.video_preview).visibility)

        // The agree button of the latest dialog is clicked. Idling the looper then runs the tasks
        // that start playback and hide the preview.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.agree_btn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(player.playWhenReady)
        assertEquals(View.GONE, page!!.requireView().findViewById<View>(R.id.video_preview).visibility)
    }

    /** The system's live wallpaper chooser for this app's wallpaper service. */
    private fun offerLiveWallpaperChooser() {
        // This is a ResolveInfo for the system chooser's package and activity. Registering it for
        // ACTION_CHANGE_LIVE_WALLPAPER makes that intent resolvable, and the wallpaper button
        // appears only when the intent resolves; the video-ring test leaves it out.
        val chooser = ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.android.wallpaper.livepicker"; name = "LiveWallpaperChange" }
        }
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER), chooser)
    }

    private fun logIn(phone: String) {
        // The user row carries the given phone with isLogin set. runBlocking waits for the insert
        // to finish before the activity is built and reads the user.
        val user = UserInfo("acc", "", "2024-01-01", 1, "token", phone, "user", "2024-01-01").apply { isLogin = true }
        runBlocking { (app as RingtoneApplication).userDao.insertUser(user) }
    }

    @Test
    fun settingAVideoAsWallpaperDownloadsItRecordsItAndOpensTheLiveWallpaperChooser() {
        onWifi()
        offerLiveWallpaperChooser()
        logIn("13800000000")
        // Storage permissions are granted so the download into the public Movies folder can go
        // ahead.
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE)
        val detail = openHot()
        val page = shownPage(detail, "700004")
        val button = page.requireView().findViewById<View>(R.id.set_wallpaper)
        assertEquals(View.VISIBLE, button.visibility)
        button.performClick()

        var chooser: Intent? = null
        // The chooser is started after the download finishes, so the test waits until a started
        // activity is recorded.
        waitFor("the live wallpaper chooser") { chooser = shadowOf(detail).nextStartedActivity; chooser != null }
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser!!.action)
        assertEquals(ComponentName(app.packageName, VideoWallpaper::class.java.name),
            chooser!!.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT))
        // named <video name>.<last segment of its url>
        val name = page.requireView().findViewById<TextView>(R.id.video_title).text
        // The video URL ends in /media/video/700004.mp4, so its last segment is 700004.mp4 and the
        // file is <title>.700004.mp4.
        val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "$name.700004.mp4")
        assertTrue(file.path, file.isFile && file.length() > 0)
        // The settings store keeps the downloaded file's path as the wallpaper path.
        assertEquals(file.path, SettingsStore().getWallpaperPath())

        // the download record lists it
        val model = ViewModelProvider(detail)[VideoTabViewModel::class.java]
        var records: VideoColRes? = null
        // The download record is read through the view model's downloadListResult, and it must
        // hold only the one video.
        model.downloadListResult.observeForever { records = it }
        waitFor("the download record") { records?.data?.isNotEmpty() == true }
        assertEquals(listOf("700004"), records!!.data.map { it.id })
    }

    @Test
    fun settingAWallpaperWhenLoggedOutAsksToLogInAndDownloadsNothing() {
        onWifi()
        offerLiveWallpaperChooser()
        val detail = openHot()
        val page = shownPage(detail, "700004")
        page.requireView().findViewById<View>(R.id.set_wallpaper).performClick()
        // A logged-out user gets a LoginDialogFragment in the page's child fragment manager.
        waitFor("the login dialog") { page.childFragmentManager.findFragmentByTag("LoginDialogFragment") != null }
        shadowOf(Looper.getMainLooper()).idle()
        // No chooser is started and the Movies folder stays empty. listFiles returns null when the
        // folder does not exist, which is why isNullOrEmpty is used.
        assertNull(shadowOf(detail).nextStartedActivity)
        val movies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES)
        assertTrue(movies.listFiles().isNullOrEmpty())
    }

    @Test
    fun withoutALiveWallpaperChooserOnlyTheVideoRingButtonShowsAndItOpensThatVideosRingPage() {
        onWifi()
        // Position 2 of 热门 is its third video. That list holds every fourth video from the fourth
        // on (700004, 700008, 700012), so this is 700012.
        val detail = openHot(2)
        val page = shownPage(detail, "700012")
        // No chooser was registered in this test, so the wallpaper button is hidden.
        assertEquals(View.GONE, page.requireView().findViewById<View>(R.id.set_wallpaper).visibility)
        page.requireView().findViewById<View>(R.id.set_video).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val web = page.childFragmentManager.findFragmentByTag("videoWebView") as WebViewDialogFragment
        assertNotNull(web)
        // The web dialog's URL carries the shown video's id as the videoid query.
        assertEquals(ServerConfig.url("friend/YOUR_FRIEND_ID?videoid=700012"), web.requireArguments().getString("url"))
    }
}
