/*
 * Opens AudioScrollingActivity for tab 315497 with a type and a subtitle extra, and waits for the
 * first page of 20 rings. It then triggers loading twice through the adapter's load-more module,
 * checking that the list grows from 20 to 40 to 45. Finally it checks that the subtitle extra
 * appears in the subTitle view.
 */
package com.eltavo.ringtone.ui.audio

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.ixvirex.ringtone.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.ReplacementServer
import testsupport.TestServer
import testsupport.waitFor

/** The collection screen lists a tab's rings and pages in the rest as the list is scrolled. */
@RunWith(RobolectricTestRunner::class)
class AudioScrollingActivityTest {

    private val server: ReplacementServer = TestServer.start()

    @After
    fun tearDown() = TestServer.stop(server)

    @Test
    fun collectionListsATabAndPagesInTheRest() {
        // Tab 315497 holds 45 rings: pages of 20, 20 and 5.
        val intent = Intent(RuntimeEnvironment.getApplication(), AudioScrollingActivity::class.java)
            .putExtra("AUDIO_ID", "315497").putExtra("AUDIO_TYPE", 2).putExtra("AUDIO_SUB_TITLE", "sub")
        val activity = Robolectric.buildActivity(AudioScrollingActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.content_rv)
        // The safe cast keeps the condition false until the list has its AudioListAdapter.
        waitFor("the first page", stepMillis = 0) { (list.adapter as? AudioListAdapter)?.data?.size == 20 }
        val adapter = list.adapter as AudioListAdapter

        // loadMoreToLoading fires the load-more request directly instead of scrolling to the end.
        adapter.loadMoreModule.loadMoreToLoading()
        waitFor("the second page", stepMillis = 0) { adapter.data.size == 40 }
        adapter.loadMoreModule.loadMoreToLoading()
        // The last page adds the remaining 5 rings (45 − 40).
        waitFor("the last page", stepMillis = 0) { adapter.data.size == 45 }
        assertEquals("sub", activity.findViewById<android.widget.TextView>(R.id.subTitle).text)
    }
}
