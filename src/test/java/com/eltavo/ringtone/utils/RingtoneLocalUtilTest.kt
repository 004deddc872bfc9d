/*
 * Launches setRingtone in the activity's lifecycle coroutine and then reads Settings.System, the
 * latest toast and the next started activity. Type 1 writes RINGTONE, type 2 NOTIFICATION_SOUND
 * and type 4 ALARM_ALERT. Type 888 and SIM 2 alone write none of these keys, while SIM 3 still
 * writes RINGTONE. When the write-settings app op is refused, nothing is written and the dialog's
 * agree button opens the manage-write-settings screen for this package.
 */
package com.eltavo.ringtone.utils

import android.app.AppOpsManager
import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Process
import android.provider.Settings
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.ixvirex.ringtone.R
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** The system-setting writes behind "set as ringtone / notification / alarm / SMS". */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RingtoneLocalUtilTest {

    private val uri = Uri.parse("content://media/external/audio/media/7")
    private lateinit var activity: AppCompatActivity

    @Before
    fun setUp() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is applied before setup() runs onCreate, where the activity's theme is read.
        controller.get().setTheme(R.style.AppTheme)
        activity = controller.setup().get()
    }

    private fun setting(key: String) = Settings.System.getString(activity.contentResolver, key)

    /**
     * sim defaults to 1. Idling the main looper lets the coroutine, which runs on the main
     * dispatcher, finish before any setting is read.
     */
    private fun set(type: Int, sim: Int = 1) {
        activity.lifecycleScope.launch { setRingtone(uri, activity, type, sim) }
        ShadowLooper.idleMainLooper()
    }

    /**
     * The toast uses a custom view, so its message is read from that view's toast_tv.
     */
    private fun toastText(): String =
        ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.toast_tv).text.toString()

    @Test
    fun eachTypeWritesItsOwnSystemSetting() {
        set(1)
        assertEquals(uri.toString(), setting(Settings.System.RINGTONE))
        // Only the key for the requested type is written.
        assertNull(setting(Settings.System.NOTIFICATION_SOUND))
        assertEquals(activity.getString(R.string.ringtone_set_success), toastText())

        set(2)
        assertEquals(uri.toString(), setting(Settings.System.NOTIFICATION_SOUND))
        set(4)
        assertEquals(uri.toString(), setting(Settings.System.ALARM_ALERT))
    }

    @Test
    fun smsAndSecondSimLeaveTheFirstSimRingtoneAlone() {
        // 888 only reaches the SMS types; sim 2 only the brand client, which this device lacks.
        set(888, 3)
        set(1, 2)
        // Neither call above wrote any of the keys that types 1, 2 and 4 use.
        assertNull(setting(Settings.System.RINGTONE))
        assertNull(setting(Settings.System.NOTIFICATION_SOUND))
        assertNull(setting(Settings.System.ALARM_ALERT))
        // Both sims: the first sim's ringtone is still written.
        set(1, 3)
        assertEquals(uri.toString(), setting(Settings.System.RINGTONE))
    }

    @Test
    fun withoutWriteSettingsPermissionItAsksForItAndWritesNothing() {
        val appOps = activity.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        // MODE_ERRORED for OPSTR_WRITE_SETTINGS makes the write-permission check fail for this
        // app's uid.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), activity.packageName, AppOpsManager.MODE_ERRORED)

        set(1)

        assertNull(setting(Settings.System.RINGTONE))
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.agree_btn).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, started.action)
        // The settings screen is aimed at this app through a package: data URI.
        assertEquals("package:${activity.packageName}", started.dataString)
    }
}
