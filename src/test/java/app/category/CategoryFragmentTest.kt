/*
 * Runs the main activity under Robolectric against a local server and checks the category screen's
 * child pages. The audio and video tabs are opened first so their categories are fetched, then the
 * category tab is opened. Its audio page must list 8 category rows, and clicking the third one
 * must move that page's pager to index 2 and resume the fragment for that index. Moving the outer
 * pager to index 1 must then bring up a video page with 5 rows.
 */
package app.category

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.eltavo.ringtone.ui.MainActivity
import com.eltavo.ringtone.ui.splash.AppInitializer
import com.eltavo.ringtone.ui.category.audio.CAudioFragment
import com.eltavo.ringtone.ui.category.video.CVideoFragment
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

/** The category tab lists the stored audio and video tabs; choosing one shows its list. */
@RunWith(RobolectricTestRunner::class)
class CategoryFragmentTest {

    /**
     * JUnit builds a new instance for each test, so each test starts its own server here, and
     * tearDown stops it.
     */
    private val server: ReplacementServer = TestServer.start()

    @After
    fun tearDown() = TestServer.stop(server)

    @Test
    fun categoryTabListsAudioAndVideoCategoriesAndOpensThem() {
        // What the splash screen runs once the user accepts the privacy terms.
        AppInitializer.initSdks(RuntimeEnvironment.getApplication())
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The audio and video tabs fetch the categories from the server into Room.
        main.findViewById<View>(R.id.navigation_audio).performClick()
        main.findViewById<View>(R.id.navigation_video).performClick()
        main.findViewById<View>(R.id.navigation_category).performClick()
        // Runs the fragment work that the tab clicks posted to the main looper, so the category
        // fragment exists before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        // The tag is "f" plus an item id, the same form used for the audio pages below; item 1
        // here holds the category fragment.
        val category = main.supportFragmentManager.findFragmentByTag("f1") as CategoryFragment
        val pages = category.childFragmentManager

        waitFor("the audio category page", stepMillis = 0) { pages.fragments.any { it is CAudioFragment } }
        val audio = pages.fragments.filterIsInstance<CAudioFragment>().single().requireView()
        val audioTabs = audio.findViewById<RecyclerView>(R.id.verticalRecyclerView)
        // Both conditions are needed: the count can reach 8 before row 2 is laid out, and the
        // click below needs a bound view holder.
        waitFor("the audio categories", stepMillis = 0) { (audioTabs.adapter?.itemCount ?: 0) == 8 && audioTabs.findViewHolderForAdapterPosition(2) != null }
        audioTabs.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        // The row index and the pager index agree: clicking row 2 selects page 2.
        assertEquals(2, audio.findViewById<ViewPager2>(R.id.view_pager).currentItem)
        // The chosen page itself is laid out and resumed, not the one before it.
        val audioPages = pages.fragments.filterIsInstance<CAudioFragment>().single().childFragmentManager
        // Tagging each page fragment as "f" plus its item id gives the tag of the fragment at
        // position 2.
        val chosen = "f" + audio.findViewById<ViewPager2>(R.id.view_pager).adapter!!.getItemId(2)
        waitFor("the chosen audio category's page", stepMillis = 0) { audioPages.findFragmentByTag(chosen)?.isResumed == true }

        category.requireView().findViewById<ViewPager2>(R.id.category_ViewPager).currentItem = 1
        // The check on view is needed because the video fragment can be added before its view is
        // created.
        waitFor("the video category page", stepMillis = 0) { pages.fragments.any { it is CVideoFragment && it.view != null } }
        val videoTabs = pages.fragments.filterIsInstance<CVideoFragment>().single().requireView()
            .findViewById<RecyclerView>(R.id.verticalRecyclerView)
        waitFor("the video categories", stepMillis = 0) { (videoTabs.adapter?.itemCount ?: 0) == 5 }
    }
}
