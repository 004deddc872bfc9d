/*
 * Shows AudioPickerDialog over an AudioScrollingActivity opened with AUDIO_ID "none", logged in
 * and with storage permissions granted. The test taps rows of the dialog's three-row checkable
 * list. Row 2 turns out checked exactly when rows 0 and 1 both are. The test also checks that
 * confirming with nothing checked leaves the dialog showing. tearDown resets the login flag.
 */
package com.eltavo.ringtone.ui.audio

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import com.eltavo.ringtone.clsy.FastLoginManager
import com.eltavo.ringtone.data.remote.model.ResItemSimple
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The SIM picker before a call or SMS ringtone: "both" follows the two single cards. */
@RunWith(RobolectricTestRunner::class)
class AudioPickerDialogTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = FastLoginManager.setLoggedIn(false)

    @Test
    fun bothFollowsTheTwoCardsAndNoChoiceKeepsThePickerOpen() {
        FastLoginManager.setLoggedIn(true)
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        val intent = Intent(app, AudioScrollingActivity::class.java).putExtra("AUDIO_ID", "none")
        val activity = Robolectric.buildActivity(AudioScrollingActivity::class.java, intent).setup().get()
        // A hand-built item with positional fields; the dialog only needs something to act on.
        val item = ResItemSimple("u", "", "", "1", "", "1", "", "0", "", "s", "", "t", -1, -1)
        AudioPickerDialog.newInstance(item, 1).show(activity.supportFragmentManager, "AudioPickerDialog")
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = (activity.supportFragmentManager.findFragmentByTag("AudioPickerDialog") as AudioPickerDialog)
            .requireDialog() as AlertDialog
        val list = dialog.listView
        // performItemClick runs the list's item-click handling as a real tap would; idling
        // afterwards applies any posted updates.
        fun tap(i: Int) {
            list.performItemClick(list.getChildAt(i), i, i.toLong())
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Reads the checked state of all three rows as a list.
        fun checked() = (0..2).map { list.isItemChecked(it) }

        // Row 0 starts checked, row 1 does not, so row 2 is off.
        assertEquals(listOf(true, false, false), checked())
        tap(1)
        // Rows 0 and 1 are now both checked, so row 2 follows and is checked too.
        assertEquals(listOf(true, true, true), checked())
        tap(0)
        // Unchecking row 0 also unchecks row 2, leaving only row 1.
        assertEquals(listOf(false, true, false), checked())
        // This unchecks row 1 as well, so no row is checked.
        tap(1)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // With no choice made, the positive button does not dismiss the dialog.
        assertTrue(dialog.isShowing)
    }
}
