/*
 * Runs CommunicationManager on a device without the VIP host app. The first test sets up the
 * client, registers a listener and requests data, then sends the host's enable broadcast itself.
 * It waits for the support LiveData to hold a value, which must be false, with isSupportHmsAndVip
 * false, no cached meal expiry and nothing heard by the listener. The second test opens the
 * free-VIP dialog fragment from a FragmentActivity and the plain dialog from a plain Activity, and
 * closes each with its button.
 */
package com.ixvirex.unionvipfusionclientlib

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.ixvirex.ringtone.R
import com.ixvirex.unionvipfusionclientlib.data.LoginInfo
import com.ixvirex.unionvipfusionclientlib.data.MealExpire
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
import testsupport.waitFor
import vip.dialog.FreeVipDialog

/**
 * The VIP client with no host app installed: it reports no support and no membership, and its
 * dialogs open and close.
 */
@RunWith(RobolectricTestRunner::class)
class CommunicationManagerTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun withoutTheHostTheClientReportsNoSupportAndNoMembership() {
        val pkg = app.packageName
        val heard = mutableListOf<Any?>()
        CommunicationManager.init(app)
        CommunicationManager.initVip(pkg)
        // The listener is registered before initVipData, so any reply would reach it. heard stays
        // empty because none comes.
        CommunicationManager.registerListener(object : VipListener(pkg) {
            override fun onMealExpire(mealExpire: MealExpire) {
                heard.add(mealExpire)
            }

            override fun onLoginInfo(loginInfo: LoginInfo?) {
                heard.add(loginInfo)
            }
        })
        CommunicationManager.initVipData(pkg)
        // The host announces its VIP function; the client checks for support again.
        app.sendBroadcast(Intent("ACTION_VIP_FUNCTION_ENABLE"))
        // Any published value, true or false, ends the wait, so the next assertion checks the
        // value itself and not just that one exists.
        waitFor("the support check", stepMillis = 0) { CommunicationManager.getSupportLiveData().value != null }

        assertEquals(false, CommunicationManager.getSupportLiveData().value)
        assertFalse(CommunicationManager.isSupportHmsAndVip())
        assertNull(CommunicationManager.getMealExpireInfoValue(pkg))
        assertTrue(heard.isEmpty())
    }

    @Test
    fun vipDialogsOpenAndClose() {
        CommunicationManager.init(app)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // invoke(0) adds a FreeVipDialog under the tag VipFreeDialogFragment. The idle lets that
        // fragment transaction commit.
        FreeVipDialogCallbackWithContext(activity, activity.packageName, "meal").invoke(0)
        shadowOf(Looper.getMainLooper()).idle()
        val free = activity.supportFragmentManager.findFragmentByTag("VipFreeDialogFragment") as FreeVipDialog
        assertTrue(free.dialog!!.isShowing)
        free.mBinding.cancelButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Cancel removes the fragment itself, not just its dialog.
        assertNull(activity.supportFragmentManager.findFragmentByTag("VipFreeDialogFragment"))

        // Without fragments the plain dialog is used; confirming asks the (absent) host to log in.
        val plain = Robolectric.buildActivity(Activity::class.java).setup().get()
        VipDialogActionWithContext(plain, plain.packageName, "meal").invoke()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // The OK button dismisses the dialog even though nobody answers the login request, and
        // support stays false.
        dialog.findViewById<TextView>(R.id.vip_ok_btn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
        assertFalse(CommunicationManager.isSupportHmsAndVip())
    }
}
