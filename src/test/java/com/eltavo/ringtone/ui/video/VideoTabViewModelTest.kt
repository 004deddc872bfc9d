/*
 * Tests VideoTabViewModel.requestData paging against the test server. The view model lives in a
 * CommonWebViewActivity, and setUp registers an observer on getColRes that appends every
 * VideoColRes to results. next() waits for one more result than it saw when called and returns
 * that result, so each requestData call is followed by one next(). The tests read state 2 with
 * refresh 2 as a failed load-more, and msg "loadMoreEnd" as the last page.
 */
package com.eltavo.ringtone.ui.video

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import app.network.ServerConfig
import com.eltavo.ringtone.data.entry.TabItem
import com.eltavo.ringtone.data.remote.model.VideoColRes
import com.eltavo.ringtone.ui.splash.CommonWebViewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.ReplacementServer
import testsupport.TestServer
import testsupport.waitFor
import java.net.URI

/** The video lists' paging rules: a failed load-more, the detail pager's start page, the search with no hit. */
@RunWith(RobolectricTestRunner::class)
class VideoTabViewModelTest {
    private lateinit var server: ReplacementServer
    private lateinit var host: CommonWebViewActivity
    private lateinit var model: VideoTabViewModel
    private val results = mutableListOf<VideoColRes>()

    @Before
    fun setUp() {
        server = TestServer.start()
        host = Robolectric.buildActivity(CommonWebViewActivity::class.java,
            Intent().putExtra("url", ServerConfig.url("protocols/app/privacy_concise.html"))).setup().get()
        model = ViewModelProvider(host)[VideoTabViewModel::class.java]
        model.getColRes().observeForever { results.add(it) }
    }

    @After
    fun tearDown() = TestServer.stop(server)

    private fun next(): VideoColRes {
        val seen = results.size
        waitFor("a result") { results.size > seen }
        return results.last()
    }

    /**
     * This maps a range to ids; for example, ids(21, 30) gives "700021" through "700030".
     */
    private fun ids(from: Int, to: Int) = (from..to).map { (700000 + it).toString() }

    @Test
    fun aFailedLoadMoreAsksForTheSamePageAgain() {
        model.tabItem = TabItem(id = "315893")
        model.requestData(1)
        next()
        // The port is saved so the replacement server can restart on the same address the model
        // already uses.
        val port = URI(server.url()).port
        // With the server stopped, the page-2 request fails and comes back with state 2, refresh 2
        // and no data.
        server.stop()
        model.requestData(2)
        val failed = next()
        assertEquals(listOf(2, 2), listOf(failed.state, failed.refresh))
        assertTrue(failed.data.isEmpty())

        // After a restart on the same port, retrying page 2 gives state 1 with the 10 remaining
        // videos. That is fewer than a full page of 20, so msg is loadMoreEnd.
        server = ReplacementServer().start(port)
        model.requestData(2)
        val second = next()
        assertEquals(listOf(1, 2), listOf(second.state, second.refresh))
        assertEquals("a short page is the last", "loadMoreEnd", second.msg)
        assertEquals(ids(21, 30), second.data.map { it.id })
        // Each video keeps its page and its place in that page (what the detail pager opens at).
        assertEquals(List(10) { 1 }, second.data.map { it.page })
        // Each video of that page keeps its index within the page, 0 through 9.
        assertEquals((0 until 10).toList(), second.data.map { it.intResopnsePostion })
    }

    @Test
    fun theDetailPagerStartsAtThePageOfTheOpenedVideo() {
        model.tabItem = TabItem(id = "315893")
        // Opening the detail pager with page 1 and position 4 loads the second page, 700021 to
        // 700030, as a refresh.
        model.requestData(1, "MAIN", "", page = 1, fromDetails = true, detailsVideoPos = 4)
        val res = next()
        assertEquals(1, res.refresh)
        assertEquals(ids(21, 30), res.data.map { it.id })
        assertEquals(List(10) { 1 }, res.data.map { it.page })
    }

    @Test
    fun searchFindsVideosByKeywordAndNoHitIsAnEmptyLastPage() {
        // The VIDEO_SEARCH tag sends the keyword, and the results must include the three matching
        // videos 700003, 700013 and 700023.
        model.requestData(1, "VIDEO_SEARCH", "猫咪")
        val found = next()
        assertEquals("loadMoreEnd", found.msg)
        assertTrue(found.data.map { it.id }.containsAll(listOf("700003", "700013", "700023")))

        model.requestData(1, "VIDEO_SEARCH", "没有这个视频")
        val none = next()
        // A keyword with no hit still succeeds (state 1, refresh 1), with empty data and msg
        // loadMoreEnd.
        assertEquals(listOf(1, 1), listOf(none.state, none.refresh))
        assertEquals("loadMoreEnd", none.msg)
        assertTrue(none.data.isEmpty())
    }
}
