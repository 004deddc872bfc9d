/*
 * Robolectric tests cover the settings, account and about screens, with a replacement server
 * started and stopped around each test. To create a signed-in user, login() performs a real
 * SMS-code login against that server, and storeUser() writes the returned UserInfo into the app's
 * user DAO. The screens observe that stored user. The helpers find the PreferenceFragmentCompat in
 * fragmentContainerView, click the logout preference and confirm its dialog, read the account
 * row's end text, and read the text of the latest custom toast.
 */
package com.eltavo.ringtone.ui.settings

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.os.storage.StorageManager
import android.view.View
import android.widget.TextView
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import app.di2.AppModule
import app.settings.SettingsStore
import com.eltavo.ringtone.RingtoneApplication
import com.eltavo.ringtone.clsy.FastLoginManager
import com.eltavo.ringtone.data.entry.UserInfo
import com.eltavo.ringtone.data.remote.model.VerifyCodeRequest
import com.eltavo.ringtone.data.remote.model.VerifyLoginRequest
import com.ixvirex.ringtone.R
import common.AppUtils
import kotlinx.coroutines.runBlocking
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.ReplacementServer
import testsupport.TestServer
import testsupport.idle
import testsupport.waitFor

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SettingsActivityTest {
    private lateinit var server: ReplacementServer
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Each access casts the application to RingtoneApplication and returns its user DAO.
     */
    private val users get() = (app as RingtoneApplication).userDao

    @Before
    fun setUp() {
        server = TestServer.start()
    }

    @After
    fun tearDown() {
        TestServer.stop(server)
    }

    @Test
    fun settingsShowTheAccountWhenLoggedInAndSignOutLocally() {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // These first checks run before any user is stored, so the account parts must be hidden.
        idle(100)
        val signOut = settings.findViewById<View>(R.id.sign_out)
        assertEquals(View.GONE, signOut.visibility)
        assertFalse(preferences(settings).findPreference<Preference>("user")!!.isVisible)

        storeUser(login("13500135000"))
        // The activity and its preference screen each observe the stored user: wait for both.
        waitFor("signed in") {
            signOut.visibility == View.VISIBLE && preferences(settings).findPreference<Preference>("user")!!.isVisible
        }

        // The sign-out toast is shown at once, while hiding the button follows the stored user and
        // has to be awaited.
        signOut.performClick()
        assertEquals(app.getString(R.string.sign_out_success), toast())
        waitFor("signed out") { signOut.visibility == View.GONE }
        // Signing out locally removes the stored phone and clears FastLoginManager's logged-in
        // state.
        assertNull(runBlocking { users.getPhone() })
        assertFalse(FastLoginManager.isLoggedIn())
    }

    @Test
    fun cleanOpensTheStorageManagerOrReportsDone() {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val prefs = preferences(settings)
        // Nothing resolves ACTION_MANAGE_STORAGE yet, so the click reports completion with a
        // toast.
        prefs.onPreferenceTreeClick(prefs.findPreference("clean")!!)
        assertEquals(app.getString(R.string.clean_complete), toast())

        val cleaner = ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.android.storagemanager"; name = "Cleaner" }
        }
        // Once a handler is registered, the same click starts the storage manager for a result
        // instead of showing the toast.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(StorageManager.ACTION_MANAGE_STORAGE), cleaner)
        prefs.onPreferenceTreeClick(prefs.findPreference("clean")!!)
        val started = shadowOf(settings).nextStartedActivityForResult
        assertEquals(StorageManager.ACTION_MANAGE_STORAGE, started.intent.action)
        // The intent must be started for a result with request code 7.
        assertEquals(7, started.requestCode)
    }

    @Test
    fun accountLogsOutThroughTheServerAfterTheConfirmDialog() {
        storeUser(login("13300133000"))
        val account = Robolectric.buildActivity(AccountActivity::class.java).setup()
        // The row masks the phone number: 13300133000 shows as 133****3000, keeping the first
        // three and last four digits.
        waitFor("phone row") { endText(account.get()) == "133****3000" }

        confirmLogout(account)
        // A successful server logout shows a toast, closes the screen and deletes the stored user.
        waitFor("logged out") { toast() == app.getString(R.string.logout_success) }
        assertTrue(account.get().isFinishing)
        assertNull(runBlocking { users.getPhone() })
    }

    @Test
    fun accountLogoutRules() {
        // A token the server does not know: 205, the user is dropped and the screen closes.
        storeUser(login("13300133001").copy(loginToken = "stale"))
        // A second AccountActivity is built after the stale user is stored, so it reads that user.
        val stale = Robolectric.buildActivity(AccountActivity::class.java).setup()
        waitFor("phone row") { endText(stale.get()) != null }
        confirmLogout(stale)
        waitFor("invalid token") { toast() == app.getString(R.string.invalid_token) }
        assertTrue(stale.get().isFinishing)
        assertNull(runBlocking { users.getPhone() })

        // No server: -100, the user stays and so does the screen.
        storeUser(login("13300133002"))
        val offline = Robolectric.buildActivity(AccountActivity::class.java).setup()
        waitFor("phone row") { endText(offline.get()) == "133****3002" }
        // The server is stopped after the row has loaded, so only the logout request fails.
        server.stop()
        confirmLogout(offline)
        waitFor("logout error") { toast() == app.getString(R.string.logout_err) }
        assertFalse(offline.get().isFinishing)
        // After the failure the stored user keeps its original phone.
        assertEquals("13300133002", runBlocking { users.getPhone() })
    }

    @Test
    fun aboutShowsTheVersionAndSwitches() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        val version = about.findViewById<TextView>(R.id.app_version)
        // The version line alone shows before the icon is tapped.
        assertEquals("版本:3.10_1", version.text)
        repeat(9) { about.findViewById<View>(R.id.app_icon).performClick() }
        assertEquals("版本:3.10_1", version.text)
        // Nine taps change nothing, and the tenth adds the build number and channel lines.
        about.findViewById<View>(R.id.app_icon).performClick()
        assertEquals("版本:3.10_1\n版本号:9\n渠道号:ringtone_yyb", version.text)

        val prefs = about.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as PreferenceFragmentCompat
        val updateSelf = prefs.findPreference<SwitchPreferenceCompat>("updateself")!!
        // The switch starts in the state of AppUtils.isUpdateSelf, and a click changes both
        // together.
        assertEquals(AppUtils.isUpdateSelf(app), updateSelf.isChecked)
        updateSelf.performClick()
        assertEquals(updateSelf.isChecked, AppUtils.isUpdateSelf(app))
        val recommend = prefs.findPreference<SwitchPreferenceCompat>("personal_recommendation")!!
        // Personal recommendation is on at first, and after one click a new SettingsStore reads it
        // as off.
        assertTrue(recommend.isChecked)
        recommend.performClick()
        assertFalse(SettingsStore().isPersonalRecommendation())
    }

    private fun preferences(settings: SettingsActivity) =
        settings.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as PreferenceFragmentCompat

    private fun confirmLogout(account: ActivityController<AccountActivity>) {
        val prefs = account.get().supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as PreferenceFragmentCompat
        prefs.onPreferenceTreeClick(prefs.findPreference("logout")!!)
        // The short idle lets the confirm dialog show before getLatestDialog reads it.
        idle(10)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.agree_btn).performClick()
    }

    private fun endText(account: Activity): String? {
        val prefs = (account as AccountActivity).supportFragmentManager
            .findFragmentById(R.id.fragmentContainerView) as PreferenceFragmentCompat
        // This returns null while the list or row is not there yet or the text is empty, so the
        // waits keep polling until the phone is filled in.
        return prefs.listView?.findViewById<TextView>(R.id.end_text)?.text?.toString()?.takeIf { it.isNotEmpty() }
    }

    /** A user the replacement server logged in with an SMS code, as the login dialog gets it. */
    private fun login(phone: String): UserInfo = runBlocking {
        val api = AppModule.provideApiService()
        api.verifyCode(VerifyCodeRequest(phone))
        // The code is read back from the replacement server instead of an SMS, then exchanged for
        // the user record held in the response's data.
        api.verifyLogin(VerifyLoginRequest(phone, server.verifyCode(phone))).data
    }

    private fun storeUser(user: UserInfo) = runBlocking {
        // apply marks the given object as logged in before it is inserted, so the caller's
        // instance is changed too.
        users.insertUser(user.apply { isLogin = true })
    }

    private fun toast(): String? =
        ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.toast_tv)?.text?.toString()
}
