/*
 * Drives the login dialog against a local test server: SMS login started from the Mine tab,
 * one-key login through requireLogin, the SMS page's input rules, and the agreement link. setUp
 * accepts the protocol and initialises the SDKs before it builds MainActivity, and it logs out
 * first, so the Mine tab starts in its logged-out state. The helpers find the Mine fragment and
 * the dialog by tag and read the text of the newest toast. Each step is followed by idle or
 * waitFor, because under the paused looper nothing posted to the main thread runs on its own.
 */
package com.eltavo.ringtone.clsy

import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import app.network.ServerConfig
import com.eltavo.ringtone.ui.MainActivity
import com.eltavo.ringtone.ui.mine.MineFragment
import com.eltavo.ringtone.ui.splash.CommonWebViewActivity
import com.ixvirex.ringtone.R
import app.settings.SettingsStore
import com.eltavo.ringtone.ui.splash.AppInitializer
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowToast
import server.ReplacementServer
import testsupport.TestServer
import testsupport.idle
import testsupport.waitFor

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class LoginDialogFragmentTest {
    private lateinit var server: ReplacementServer
    private lateinit var main: MainActivity

    @Before
    fun setUp() {
        server = TestServer.start()
        // What the consent dialog's agree does before the main screen opens.
        SettingsStore().setProtocolAccepted()
        AppInitializer.initSdks(RuntimeEnvironment.getApplication())
        FastLoginManager.setLoggedIn(false)
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(100)
    }

    @After
    fun tearDown() {
        // Handing out null again undoes the token that the one-key test sets, so it cannot leak
        // into later tests.
        u0.a_2.b().handOutToken(null)
        TestServer.stop(server)
    }

    @Test
    fun smsLoginFromTheMineTabStoresTheUserAndShowsIt() {
        val mine = openMineTab()
        // While logged out, the Mine tab shows the default phone text.
        assertEquals(main.getString(R.string.phone_num_default), mine.text(R.id.phone_num))

        mine.requireView().findViewById<View>(R.id.phone_num).performClick()
        val dialog = loginDialog(mine)
        idle(300) // the one-key page cannot open here, so the SMS page shows
        assertEquals(View.VISIBLE, dialog.binding.root.visibility)
        assertEquals(View.GONE, dialog.binding.flashLogin.visibility)

        dialog.binding.phoneNum.setText("13800138000")
        // Ticking the agreement box is required; smsPageRules shows that without it no code is
        // requested.
        dialog.binding.radioButton.isChecked = true
        dialog.binding.getVerify.performClick()
        waitFor("verify code") { server.verifyCode("13800138000") != null }
        waitFor("code sent toast") { toast() == main.getString(R.string.get_verity_code_success) }

        // Entering the code the server issued finishes the login with no further click, and the
        // dialog is removed.
        dialog.binding.verity.setText(server.verifyCode("13800138000"))
        // The shown number keeps the first three and last four digits: 13800138000 becomes
        // 138****8000.
        waitFor("Mine tab shows the user") { mine.text(R.id.phone_num) == "138****8000" }
        assertFalse(dialog.isAdded)
        assertTrue(FastLoginManager.isLoggedIn())
        assertEquals(View.VISIBLE, mine.requireView().findViewById<View>(R.id.description).visibility)
    }

    @Test
    fun oneKeyLoginExchangesTheCarrierTokenThroughTheLoginGate() {
        var ranAfterLogin = false
        // With a token handed out, requireLogin completes a one-key login, and the Mine tab later
        // shows 139****9000, the number in that token.
        u0.a_2.b().handOutToken("stub-13900139000")
        requireLogin(main.supportFragmentManager) { ranAfterLogin = true }
        waitFor("login success") { toast() == main.getString(R.string.login_success) }
        // The block given while logged out does not run after the login finishes; only the later
        // call, made while logged in, runs it at once.
        assertFalse(ranAfterLogin)
        assertNull(main.supportFragmentManager.findFragmentByTag("LoginDialogFragment"))

        val mine = openMineTab()
        waitFor("Mine tab shows the user") { mine.text(R.id.phone_num) == "139****9000" }
        requireLogin(main.supportFragmentManager) { ranAfterLogin = true }
        assertTrue(ranAfterLogin)
    }

    @Test
    fun smsPageRules() {
        val mine = openMineTab()
        mine.requireView().findViewById<View>(R.id.description).performClick()
        val dialog = loginDialog(mine)
        idle(300)

        // A number the rule rejects keeps the button off.
        dialog.binding.phoneNum.setText("12800138000")
        idle(10)
        dialog.binding.getVerify.performClick()
        assertEquals(main.getString(R.string.tips_phone_error), toast())

        // A valid number without the agreement box sends nothing.
        dialog.binding.phoneNum.setText("13700137000")
        idle(10)
        dialog.binding.getVerify.performClick()
        assertEquals(main.getString(R.string.login_tip), toast())
        assertNull(server.verifyCode("13700137000"))

        // With the box: the code is asked for and the button counts down 60 s.
        dialog.binding.radioButton.isChecked = true
        dialog.binding.getVerify.performClick()
        // The countdown label shows 60 straight after the click, before any time passes.
        assertEquals(main.getString(R.string.regain_verification_code, 60), dialog.binding.getVerify.text)
        waitFor("verify code") { server.verifyCode("13700137000") != null }
        // Moving 61 s on, past the 60-second countdown, restores the label.
        idle(61_000)
        assertEquals(main.getString(R.string.get_verification_code), dialog.binding.getVerify.text)

        // A wrong code shows its error and logs nobody in.
        val wrong = if (server.verifyCode("13700137000") == "000000") "111111" else "000000"
        dialog.binding.verity.setText(wrong)
        waitFor("wrong code toast") { toast() == main.getString(R.string.get_verity_code_error) }
        // After a wrong code the dialog stays open.
        assertTrue(dialog.isAdded)
        assertFalse(FastLoginManager.isLoggedIn())
    }

    @Test
    fun agreementLinkOpensTheUserAgreementPage() {
        val mine = openMineTab()
        mine.requireView().findViewById<View>(R.id.phone_num).performClick()
        val dialog = loginDialog(mine)
        idle(300)
        val text = dialog.binding.privacyAgreement.text as Spanned
        val links = text.getSpans(0, text.length, ClickableSpan::class.java)
        // The agreement text holds two clickable spans, and the first opens the user agreement.
        assertEquals(2, links.size)
        links[0].onClick(dialog.binding.privacyAgreement)
        val started: Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(CommonWebViewActivity::class.java.name, started.component!!.className)
        // The page URL is built through ServerConfig.url from the agreement's path.
        assertEquals(ServerConfig.url("protocols/ring/user_agreement.html"), started.getStringExtra("url"))
    }

    private fun openMineTab(): MineFragment {
        main.findViewById<View>(R.id.navigation_mine).performClick()
        idle(100)
        // The Mine tab's fragment is looked up under the tag "f3" in the activity's fragment
        // manager.
        return main.supportFragmentManager.findFragmentByTag("f3") as MineFragment
    }

    private fun loginDialog(mine: MineFragment): LoginDialogFragment {
        idle(10)
        // The dialog opened from the Mine tab lives in that fragment's child manager, whereas the
        // requireLogin test checks the activity's manager.
        return mine.childFragmentManager.findFragmentByTag("LoginDialogFragment") as LoginDialogFragment
    }

    private fun MineFragment.text(id: Int): String = requireView().findViewById<TextView>(id).text.toString()

    private fun toast(): String? =
        ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toast_tv)?.text?.toString()
}
