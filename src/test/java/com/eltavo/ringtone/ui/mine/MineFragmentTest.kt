/*
 * Drives the "mine" tab and the screens it opens, in Robolectric's paused looper mode, where
 * posted work runs only when the test idles the looper. setUp starts the test server, records
 * privacy consent, starts the SDKs and opens MainActivity on its fourth page. It keeps that page's
 * MineFragment and clears recorded starts, so each test sees only its own. The tests cover
 * listen-history counts and the local ringtone slots. They also cover the orders screen's
 * app-or-store links, feedback with and without a network, picking a device alarm from a fake
 * media store, and download counts tied to the logged-in phone.
 */
package com.eltavo.ringtone.ui.mine

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.media.RingtoneManager
import android.net.Uri
import android.provider.MediaStore
import androidx.viewpager2.widget.ViewPager2
import com.eltavo.ringtone.RingtoneApplication
import com.eltavo.ringtone.data.entry.AudioDownload
import com.eltavo.ringtone.data.entry.UserInfo
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.di2.AppModule
import com.alibaba.sdk.android.feedback.impl.FeedbackActivity
import com.eltavo.ringtone.data.entry.AudioListen
import com.eltavo.ringtone.data.entry.VideoListen
import com.eltavo.ringtone.ui.MainActivity
import com.google.android.material.tabs.TabLayout
import com.ixvirex.ringtone.R
import kotlinx.coroutines.runBlocking
import app.settings.SettingsStore
import com.eltavo.ringtone.ui.splash.AppInitializer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
class MineFragmentTest {
    private lateinit var server: ReplacementServer
    private lateinit var main: MainActivity
    private lateinit var mine: MineFragment
    /**
     * A getter, so each use reads the current application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = TestServer.start()
        // What the consent dialog's agree does before the main screen opens.
        SettingsStore().setProtocolAccepted()
        AppInitializer.initSdks(RuntimeEnvironment.getApplication())
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.navigation_mine).performClick()
        // idle(100) lets the pager attach the page tagged "f3", the fourth one.
        idle(100)
        mine = main.supportFragmentManager.findFragmentByTag("f3") as MineFragment
        shadowOf(app).clearNextStartedActivities()
    }

    @After
    fun tearDown() {
        TestServer.stop(server)
    }

    @Test
    fun listenHistoryOpensRecordsWithAudioAndVideoCounts() {
        // A second handle on the same database the app reads, so rows inserted here show up in the
        // opened screens.
        val db = AppModule.provideDatabase(app)
        runBlocking {
            // Two audio listens and one video listen give the counts 2 and 1 checked below.
            db.getAudioListenDao().insertAudioListens(listOf(audio("a1"), audio("a2")))
            db.getVideoListenDao().insertVideoListens(listOf(VideoListen("v1", "0", "15", "1280", "v1", "v1", "0", "", "", "1", "1", "720")))
        }
        mine.requireView().findViewById<View>(R.id.audition_record).performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(RecordActivity::class.java.name, intent.component!!.className)
        // The history button opens RecordActivity with recordType 1, which shows the listen-record
        // title.
        assertEquals(1, intent.getIntExtra("recordType", 0))

        val record = Robolectric.buildActivity(RecordActivity::class.java, intent).setup().get()
        assertEquals(app.getString(R.string.title_listen_record), record.supportActionBar!!.title)
        val tabs = record.findViewById<TabLayout>(R.id.tabs)
        val audio = app.getString(R.string.category_audio_title_text)
        val video = app.getString(R.string.category_video_title_text)
        // Each tab label is the category title followed directly by its count, such as the audio
        // title plus "2".
        waitFor("counts") { tabs.getTabAt(0)?.text == "${audio}2" && tabs.getTabAt(1)?.text == "${video}1" }
    }

    @Test
    fun localRingtonesListTheCurrentRingPerSlot() {
        val preferences = mine.childFragmentManager.findFragmentById(R.id.fragmentContainerView) as MineFragment.MinePreferenceFragment
        // Calling onPreferenceTreeClick directly stands in for a tap on the preference row.
        preferences.onPreferenceTreeClick(preferences.findPreference("localringset")!!)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(3, intent.getIntExtra("recordType", 0))

        val record = Robolectric.buildActivity(RecordActivity::class.java, intent).setup().get()
        assertEquals(app.getString(R.string.has_set_audio), record.supportActionBar!!.title)
        val list = record.findViewById<RecyclerView>(R.id.content_rv)
        // The local ringtone screen lists three slots.
        waitFor("slots") { list.adapter?.itemCount == 3 }
        // Measuring and laying out by hand at 1080×1920 creates the child rows, so getChildAt
        // works in paused mode.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        val titles = (0 until 3).map { list.getChildAt(it).findViewById<TextView>(R.id.audio_item_title).text.toString() }
        // The slots come in a fixed order: card ringtone, alarm, notification.
        assertEquals(listOf(R.string.card_ringtone, R.string.alarm_tone, R.string.notify_tone).map { app.getString(it) }, titles)

        // "Modify" on the alarm row opens the alarm records screen.
        list.getChildAt(1).findViewById<View>(R.id.audio_modify).performClick()
        // The alarm screen is started for a result, so it is read from the record activity's
        // shadow rather than the application's.
        val next = shadowOf(record).nextStartedActivityForResult.intent
        // recordType 7 is the alarm records screen that the alarm test opens directly.
        assertEquals(7, next.getIntExtra("recordType", 0))
    }

    @Test
    fun ordersScreenOpensTheCarrierAppOrItsStorePage() {
        mine.requireView().findViewById<View>(R.id.order_record).performClick()
        val intent = shadowOf(app).nextStartedActivity
        val order = Robolectric.buildActivity(OrderActivity::class.java, intent).setup().get()

        order.findViewById<View>(R.id.mobile_layout).performClick()
        assertEquals("market://details?id=com.greenpoint.android.mc10086.activity", shadowOf(order).nextStartedActivity.dataString)

        val pm = shadowOf(app.packageManager)
        val launcher = ComponentName("com.ct.client", "com.ct.client.Main")
        // Installing the package with a launcher activity makes it launchable, so the telecom
        // entry starts that component instead of a store page.
        pm.installPackage(android.content.pm.PackageInfo().apply { packageName = "com.ct.client" })
        pm.addActivityIfNotPresent(launcher)
        pm.addIntentFilterForActivity(launcher, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        order.findViewById<View>(R.id.telecom_layout).performClick()
        assertEquals(launcher, shadowOf(order).nextStartedActivity.component)
    }

    @Test
    fun feedbackOpensItsPageOnlineAndWarnsOffline() {
        val preferences = mine.childFragmentManager.findFragmentById(R.id.fragmentContainerView) as MineFragment.MinePreferenceFragment
        preferences.onPreferenceTreeClick(preferences.findPreference("feedback")!!)
        assertEquals(FeedbackActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network makes the device look offline.
        shadowOf(cm).setActiveNetworkInfo(null)
        preferences.onPreferenceTreeClick(preferences.findPreference("feedback")!!)
        // Offline, nothing is started; a custom toast shows the network error text instead.
        assertNull(shadowOf(app).nextStartedActivity)
        val toast = ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.toast_tv).text
        assertEquals(app.getString(R.string.network_error_tip), toast)
    }

    @Test
    fun alarmRecordsListTheDeviceAlarmsAndSetOne() {
        // Registering FakeMediaStore under MediaStore.AUTHORITY routes the app's media queries to
        // it.
        Robolectric.setupContentProvider(FakeMediaStore::class.java, MediaStore.AUTHORITY)
        val record = Robolectric.buildActivity(RecordActivity::class.java,
            Intent(app, RecordActivity::class.java).putExtra("recordType", 7)).setup().get()
        assertEquals(app.getString(R.string.set_alarm_tone), record.supportActionBar!!.title)
        val searching = record.supportFragmentManager.findFragmentById(R.id.fragmentContainerView)!!
        // Page 1 of the alarm screen's pager holds the device alarms, tagged "f1".
        searching.requireView().findViewById<ViewPager2>(R.id.view_pager).currentItem = 1
        idle(100)
        val local = searching.childFragmentManager.findFragmentByTag("f1") as LocalRingToneFragment
        val list = local.requireView().findViewById<RecyclerView>(R.id.content_rv)
        // The fake store returns two alarms.
        waitFor("device alarms") { list.adapter?.itemCount == 2 }
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        assertEquals("Argon", list.getChildAt(0).findViewById<TextView>(R.id.audio_item_title).text.toString())
        // Ranks are shown starting from "1".
        assertEquals("1", list.getChildAt(0).findViewById<TextView>(R.id.rank).text.toString())

        list.getChildAt(1).findViewById<View>(R.id.audio_modify).performClick()
        // Row 1 is Helium, whose id in the fake store is 2, so the chosen URI is the internal
        // audio URI plus "/2".
        val chosen = Uri.parse(MediaStore.Audio.Media.INTERNAL_CONTENT_URI.toString() + "/2")
        // The system default alarm must end up pointing at the chosen row.
        waitFor("alarm set") { RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_ALARM) == chosen }
    }

    @Test
    fun downloadsCountOnlyForTheLoggedInPhone() {
        val db = AppModule.provideDatabase(app)
        // The download belongs to a phone that has no user row yet.
        runBlocking { db.getAudioDownloadDao().insertAudioDownload(download("13100131000")) }
        val intent = Intent(app, RecordActivity::class.java).putExtra("recordType", 2)
        val audio = app.getString(R.string.category_audio_title_text)

        val loggedOut = Robolectric.buildActivity(RecordActivity::class.java, intent).setup().get()
        assertEquals(app.getString(R.string.title_download), loggedOut.supportActionBar!!.title)
        idle(500)
        // Without a matching user, the tab shows the bare audio title with no count.
        assertEquals(audio, loggedOut.findViewById<TabLayout>(R.id.tabs).getTabAt(0)!!.text)

        runBlocking {
            (app as RingtoneApplication).userDao.insertUser(
                UserInfo("13100131000", "", "", 1, "t", "13100131000", "u", "").apply { isLogin = true })
        }
        val loggedIn = Robolectric.buildActivity(RecordActivity::class.java, intent).setup().get()
        val tabs = loggedIn.findViewById<TabLayout>(R.id.tabs)
        waitFor("download count") { tabs.getTabAt(0)?.text == "${audio}1" }
    }

    /**
     * A listen whose id also serves as its URL stem and title.
     */
    private fun audio(id: String) = AudioListen("http://x/$id.mp3", "", "0", "30", id, "", "1", "1", "s", id, 0)

    /**
     * A download owned by the given phone, with no path.
     */
    private fun download(phone: String) =
        AudioDownload("http://x/d.mp3", "", "0", "30", "d", "", "1", "1", "s", "d", null, 0, phone = phone)

    /** The device's media store, as the system has it: two built-in alarms. */
    class FakeMediaStore : ContentProvider() {
        // Returning true marks the provider ready.
        override fun onCreate() = true

        override fun query(uri: Uri, projection: Array<out String>?, selection: String?,
                           selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
            // addRow takes exactly as many values as there are columns, so any projection must
            // have four columns to match the rows below.
            val cursor = MatrixCursor(projection ?: arrayOf("_id", "title", "title", "title_key"))
            // Only the internal audio URI has rows; any other URI gets an empty cursor.
            if (uri == MediaStore.Audio.Media.INTERNAL_CONTENT_URI) {
                cursor.addRow(arrayOf<Any>(1, "Argon", "Argon", "argon"))
                cursor.addRow(arrayOf<Any>(2, "Helium", "Helium", "helium"))
            }
            return cursor
        }

        // The remaining operations return null or 0 and change nothing.
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
    }
}
