/*
 * Exercises one ring row of the collection list against the test server: preview playback through
 * the fragment's player, and "set as ringtone" both logged out and logged in. openList opens
 * AudioScrollingActivity for tab 315497 and returns its single AudioTabFragment and list once row
 * 0 is laid out; row() finds a view inside that first row. Playback runs with the
 * ClockedAudioTrack shadow. The download test runs with CallbackMediaScanner and checks four
 * results: the saved file, the media store insert, the system ringtone setting and the row in the
 * download table.
 */
package com.eltavo.ringtone.ui.audio

import android.Manifest
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.eltavo.ringtone.clsy.FastLoginManager
import com.eltavo.ringtone.data.remote.model.ResItemSimple
import com.ixvirex.ringtone.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaScannerConnection
import server.ReplacementServer
import testsupport.CallbackMediaScanner
import testsupport.ClockedAudioTrack
import testsupport.TestServer
import testsupport.idle
import testsupport.waitFor
import java.io.File

/** A ring row of a list: preview play, and "set as ringtone" through its gates. */
@RunWith(RobolectricTestRunner::class)
class AudioTabFragmentTest {

    private val server: ReplacementServer = TestServer.start()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        // The login flag is reset so a logged-in test does not leak into the next one.
        FastLoginManager.setLoggedIn(false)
        TestServer.stop(server)
    }

    /** The collection screen hosts one AudioTabFragment with the first page of tab 315497. */
    private fun openList(): Pair<AudioTabFragment, RecyclerView> {
        val intent = Intent(app, AudioScrollingActivity::class.java).putExtra("AUDIO_ID", "315497")
        val activity = Robolectric.buildActivity(AudioScrollingActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.content_rv)
        // Waits for data and for row 0 to have a view holder, because the clicks and row() need a
        // laid-out first row.
        waitFor("the ring list", stepMillis = 0) { ((list.adapter as? AudioListAdapter)?.data?.size ?: 0) > 0 && list.findViewHolderForAdapterPosition(0) != null }
        // single() fails if the screen holds no AudioTabFragment or more than one.
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<AudioTabFragment>().single()
        return fragment to list
    }

    /**
     * Always looks in the first row; it throws if that row has no view holder at the moment.
     */
    private fun row(list: RecyclerView, id: Int): View = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(id)

    @Test
    @Config(shadows = [ClockedAudioTrack::class])
    fun aRowPlaysAPreview() {
        val (fragment, list) = openList()
        val item = (list.adapter as AudioListAdapter).data[0]
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // On mobile data the app asks first; play this time.
        ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.agree_btn)?.performClick()
        // State 2 is what the test waits on as the preview starting.
        waitFor("the preview to start", stepMillis = 0) { item.state == 2 }
        // The player's current item points straight at the row's audiourl.
        assertEquals(item.audiourl, fragment.player!!.currentMediaItem!!.localConfiguration!!.uri.toString())

        // The player loads the tone and plays it; a second tap on the row stops it.
        waitFor("the preview to play") { item.state == 3 }
        // State 3 is reached once the player is playing.
        assertTrue(fragment.player!!.isPlaying)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The second tap moves the row to state 4 at once, without waiting.
        assertEquals(4, item.state)

        // A third tap plays on; at the end of its ten seconds the tone stops and does not start over.
        waitFor("the row laid out again") { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // State 1 marks the end of the preview.
        waitFor("the preview's end", stepMillis = 200) { item.state == 1 }
        // Two more idle seconds show the state stays 1 and the player does not start the tone
        // again.
        idle(2_000)
        assertEquals(1, item.state)
        assertFalse(fragment.player!!.isPlaying)
    }

    @Test
    fun setAsRingtoneWhenLoggedOutAsksToLogIn() {
        val (fragment, list) = openList()
        row(list, R.id.tv_set_ringtone).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The login prompt is a child of the list fragment, found by its tag.
        assertNotNull(fragment.childFragmentManager.findFragmentByTag("LoginDialogFragment"))
        // No scanned paths means nothing was downloaded.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty())
    }

    @Test
    @Config(shadows = [CallbackMediaScanner::class])
    fun setAsRingtoneDownloadsRecordsAndSetsTheRing() {
        FastLoginManager.setLoggedIn(true)
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        val (_, list) = openList()
        val item: ResItemSimple = (list.adapter as AudioListAdapter).data[0]

        row(list, R.id.tv_set_ringtone).performClick()
        // Writing the RINGTONE setting is the step the test waits on as the end of the flow.
        waitFor("the ringtone setting", stepMillis = 0) { Settings.System.getString(app.contentResolver, Settings.System.RINGTONE) != null }

        // Expected file: the public Music directory, named title + "." + the last URL segment; for
        // a title "t" and a URL ending "/x.wav" that gives "t.x.wav".
        val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC),
            item.title + "." + item.audiourl.substringAfterLast('/'))
        // Set from the media store's URI for the scanned file.
        val scanned = shadowOf(app.contentResolver).insertStatements.single { it.uri.authority == MediaStore.AUTHORITY }
        assertEquals(file.name, scanned.contentValues.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
        // The ringtone value starts with the inserted URI plus "/", so it names a row under that
        // URI.
        assertTrue(Settings.System.getString(app.contentResolver, Settings.System.RINGTONE).startsWith("${scanned.uri}/"))
        // The media bytes pass the API client's interceptor untouched.
        assertEquals(item.mp3sz.toLong(), file.length())
        // The first four bytes must be the "RIFF" marker that opens a RIFF container.
        assertEquals("RIFF", String(file.readBytes(), 0, 4))
        // Opens the database file read-only by name, separate from the app's DAO, to read the
        // stored row.
        SQLiteDatabase.openDatabase(app.getDatabasePath("ringtone_database").path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery("SELECT downloadPath FROM audio_download_table WHERE audiourl = ?", arrayOf(item.audiourl)).use { c ->
                assertTrue(c.moveToFirst())
                // The download row records the saved file's absolute path.
                assertEquals(file.absolutePath, c.getString(0))
            }
        }
    }
}
