/*
 * Robolectric tests drive the search screen against a replacement server that is started before
 * each test and stopped after it. The main looper is paused, so each test calls idle or polls with
 * waitFor before it reads views. The tests cover clicking a hot keyword, opening a search link,
 * receiving a prefilled hint, the rules of the search history, and paging the recommendation list.
 * RecyclerViews are measured and laid out by hand through layout() before view holders are looked
 * up. findViewHolderForAdapterPosition only returns holders that a layout pass has bound.
 */
package com.eltavo.ringtone.ui.search

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.eltavo.ringtone.ui.audio.AudioListAdapter
import com.eltavo.ringtone.ui.audio.AudioTabFragment
import com.eltavo.ringtone.ui.audio.AudioTabViewModel
import com.google.android.material.tabs.TabLayout
import com.ixvirex.ringtone.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowToast
import server.ReplacementServer
import testsupport.TestServer
import testsupport.idle
import testsupport.waitFor

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SearchableActivityTest {
    /**
     * Each setUp assigns a fresh server, and tearDown passes that same instance to
     * TestServer.stop.
     */
    private lateinit var server: ReplacementServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = TestServer.start()
    }

    @After
    fun tearDown() {
        TestServer.stop(server)
    }

    @Test
    fun hotKeywordSearchesAudioAndVideoAndIsKeptInHistory() {
        // setup() moves the activity through creation to a resumed, visible state before any view
        // is read.
        val search = Robolectric.buildActivity(SearchableActivity::class.java).setup().get()
        val hot = search.findViewById<RecyclerView>(R.id.hot_recycler_view)
        // The hot keywords arrive from the server asynchronously, so the test waits for at least
        // one item before it reads position 0.
        waitFor("hot keywords") { (hot.adapter?.itemCount ?: 0) > 0 }
        layout(hot)
        val keyword = (hot.findViewHolderForAdapterPosition(0)!!.itemView as TextView).text.toString()
        hot.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The click's work is queued on the paused looper, so idle runs before the results
        // fragment is looked up.
        idle(50)

        // The results fragment is tagged with its class's qualified name, and the !! fails the
        // test if the click never added it.
        val results = search.supportFragmentManager.findFragmentByTag(SearchingFragment::class.qualifiedName)!!
        assertFalse(results.isHidden)
        assertEquals(keyword, search.findViewById<EditText>(R.id.search_text).text.toString())
        val tabs = results.requireView().findViewById<TabLayout>(R.id.tabs)
        // The tab titles must be exactly audio, then video, in that order.
        assertEquals(listOf(R.string.category_audio_title_text, R.string.category_video_title_text).map { app.getString(it) },
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        // Back hides the results fragment rather than removing it, which is why the same reference
        // is checked with isHidden afterwards.
        search.onBackPressed()
        idle(50)
        assertTrue(results.isHidden)
        assertEquals("", search.findViewById<EditText>(R.id.search_text).text.toString())
        val history = search.findViewById<RecyclerView>(R.id.history_recycler_view)
        // The history must hold exactly one entry, the keyword clicked above.
        waitFor("history") { history.adapter?.itemCount == 1 }
        assertEquals(View.VISIBLE, history.visibility)
        layout(history)
        assertEquals(keyword, (history.findViewHolderForAdapterPosition(0)!!.itemView as TextView).text.toString())
    }

    @Test
    fun searchLinkWithAKeySearchesAtOnce() {
        // The key is percent-encoded in the URI and must reach the text box decoded, equal to the
        // literal checked below.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("ringtone://search?key=%E6%99%B4%E5%A4%A9"))
        val search = Robolectric.buildActivity(SearchableActivity::class.java, link).setup().get()
        // The link alone triggers the search, with no click on the screen.
        idle(50)
        val results = search.supportFragmentManager.findFragmentByTag(SearchingFragment::class.qualifiedName)!!
        assertFalse(results.isHidden)
        assertEquals("晴天", search.findViewById<EditText>(R.id.search_text).text.toString())
    }

    @Test
    fun hintFromTheAudioTabIsFilledInWithoutSearching() {
        // A plain "searchKey" extra fills in the text and shows the clear button, but it adds no
        // results fragment, so the lookup below is null.
        val intent = Intent(app, SearchableActivity::class.java).putExtra("searchKey", "晴天")
        val search = Robolectric.buildActivity(SearchableActivity::class.java, intent).setup().get()
        idle(50)
        assertEquals("晴天", search.findViewById<EditText>(R.id.search_text).text.toString())
        assertEquals(View.VISIBLE, search.findViewById<View>(R.id.search_clear).visibility)
        assertNull(search.supportFragmentManager.findFragmentByTag(SearchingFragment::class.qualifiedName))
    }

    @Test
    fun historyRules() {
        val search = Robolectric.buildActivity(SearchableActivity::class.java).setup().get()
        val text = search.findViewById<EditText>(R.id.search_text)
        // The activity is the owner, so this provider returns the SearchViewModel scoped to that
        // activity, and its history can be read directly.
        val viewModel = ViewModelProvider(search)[SearchViewModel::class.java]

        // A blank query only warns.
        text.setText("   ")
        search.findViewById<View>(R.id.do_search).performClick()
        // The toast uses a custom view holding toast_tv, and view!! fails if a plain text toast
        // was shown instead.
        val toast = ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.toast_tv).text
        assertEquals(app.getString(R.string.search_key_toast), toast)

        // Twelve searches keep the newest ten, newest first.
        for (i in 1..12) {
            text.setText("key$i")
            search.findViewById<View>(R.id.do_search).performClick()
            // Each search is awaited before the next one, so the order checked below follows the
            // order of the clicks.
            waitFor("history of key$i") { viewModel.historyContents.value?.firstOrNull() == "key$i" }
        }
        // Twelve searches with a limit of ten drop key1 and key2, leaving key12 down to key3.
        assertEquals((12 downTo 3).map { "key$it" }, viewModel.historyContents.value)
        // Searching a kept word again moves it to the top; it is not listed twice.
        text.setText("key5")
        search.findViewById<View>(R.id.do_search).performClick()
        waitFor("key5 on top") { viewModel.historyContents.value?.firstOrNull() == "key5" }
        // key5 moves from sixth place to the top, and the list stays at ten: key5, key12 to key6,
        // then key4 and key3.
        assertEquals(listOf("key5") + (12 downTo 6).map { "key$it" } + listOf("key4", "key3"), viewModel.historyContents.value)

        // Back leaves the results before the history's clear button is clicked.
        search.onBackPressed()
        idle(50)
        search.findViewById<View>(R.id.history_clear).performClick()
        waitFor("cleared") { viewModel.historyContents.value?.isEmpty() == true }
        // An emptied history hides its list completely (GONE), not just leaves it blank.
        assertEquals(View.GONE, search.findViewById<View>(R.id.history_recycler_view).visibility)
    }

    @Test
    fun theRecommendationsGoOnFromTheCursorTheLastPageReturned() {
        val search = Robolectric.buildActivity(SearchableActivity::class.java).setup().get()
        var tab: AudioTabFragment? = null
        // The tab is re-read on every call, and the result is an empty list while the fragment,
        // its view or its adapter is not there yet.
        val rings = { (tab?.view?.findViewById<RecyclerView>(R.id.content_rv)?.adapter as? AudioListAdapter)?.data.orEmpty().map { it.id } }
        waitFor("the recommendations") {
            // The tab is assigned inside the wait because the AudioTabFragment may be added only
            // after the activity is set up.
            tab = search.supportFragmentManager.fragments.filterIsInstance<AudioTabFragment>().firstOrNull()
            // A first page holds 20 recommendations.
            rings().size == 20
        }
        // Load more (what the list's end does): the next page, none of the first page again.
        ViewModelProvider(tab!!)[AudioTabViewModel::class.java].dispatchRequest(2, 4)
        waitFor("the next recommendations") { rings().size == 40 }
        // Forty distinct ids show that the second page repeats nothing from the first.
        assertEquals(40, rings().distinct().size)
    }

    private fun layout(view: View) {
        // The width is fixed at 1080 and the height may be at most 1920, so the list binds rows as
        // if it were on a real screen.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        // The view is laid out at its measured height, so only the rows that fit are bound.
        view.layout(0, 0, 1080, view.measuredHeight)
    }
}
