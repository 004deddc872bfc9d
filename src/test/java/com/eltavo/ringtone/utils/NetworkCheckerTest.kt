/*
 * Fakes an active mobile-data connection and calls NetworkChecker.checkMobileDataAllowed from a
 * live activity, answering its dialog three ways and collecting each callback value. A decline or
 * the back key gives false and stores nothing. Agreeing with the checkbox ticked stores the
 * no-Wi-Fi-notify flag in SettingsStore, and after that the check passes true with no dialog.
 */
package com.eltavo.ringtone.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.widget.CheckBox
import androidx.appcompat.app.AlertDialog
import app.settings.SettingsStore
import com.eltavo.ringtone.ui.settings.AboutActivity
import com.ixvirex.ringtone.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
class NetworkCheckerTest {

    @Test
    fun mobileDataAsksFirstAndRemembersADontAskAgain() {
        val app = RuntimeEnvironment.getApplication()
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The shadow ConnectivityManager reports a connected TYPE_MOBILE network, which is the
        // case where the check shows its dialog.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED))
        val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        val answers = mutableListOf<Boolean>()

        // Declined: false, and the question comes back next time.
        NetworkChecker.checkMobileDataAllowed(activity) { answers += it }
        (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<android.view.View>(R.id.cancel_btn)!!.performClick()
        // Runs the work the click posted to the main looper before the answers are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(false), answers)
        // A decline leaves the flag unset, so the next call asks again.
        assertFalse(SettingsStore().isNoWifiNotify())

        // Closed with the back key: false as well.
        val backAnswers = mutableListOf<Boolean>()
        NetworkChecker.checkMobileDataAllowed(activity) { backAnswers += it }
        ShadowDialog.getLatestDialog().onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(false), backAnswers)

        // Agreed with "don't ask again": true, and later checks pass without a dialog.
        NetworkChecker.checkMobileDataAllowed(activity) { answers += it }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<CheckBox>(R.id.radioButton)!!.isChecked = true
        dialog.findViewById<android.view.View>(R.id.agree_btn)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(SettingsStore().isNoWifiNotify())
        // Forgetting the last dialog lets the null check show that the next call opens none.
        ShadowDialog.reset()
        NetworkChecker.checkMobileDataAllowed(activity) { answers += it }
        assertNull(ShadowDialog.getLatestDialog())
        // The decline, the agreement and the silent pass, in that order; the back-key answer went
        // to its own list.
        assertEquals(listOf(false, true, true), answers)
    }
}
