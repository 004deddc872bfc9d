package com.eltavo.ringtone.ui.mine

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.di2.AppModule
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI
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
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class MineFragmentTest {
    private lateinit var server: ReplacementServer
    private lateinit var main: MainActivity
    private lateinit var mine: MineFragment
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = TestServer.start()
        // What the consent dialog's agree does before the main screen opens.
        SettingsStore().acceptProtocol()
        AppInitializer.initSdks(RuntimeEnvironment.getApplication())
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.navigation_mine).performClick()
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
        val db = AppModule.provideDatabase(app)
        runBlocking {
            db.getAudioListenDao().insert3(listOf(audio("a1"), audio("a2")))
            db.getVideoListenDao().insert8(listOf(VideoListen("v1", "0", "15", "1280", "v1", "v1", "0", "", "", "1", "1", "720")))
        }
        mine.requireView().findViewById<View>(R.id.audition_record).performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(RecordActivity::class.java.name, intent.component!!.className)
        assertEquals(1, intent.getIntExtra("recordType", 0))

        val record = Robolectric.buildActivity(RecordActivity::class.java, intent).setup().get()
        assertEquals(app.getString(R.string.title_listen_record), record.supportActionBar!!.title)
        val tabs = record.findViewById<TabLayout>(R.id.tabs)
        val audio = app.getString(R.string.category_audio_title_text)
        val video = app.getString(R.string.category_video_title_text)
        waitFor("counts") { tabs.getTabAt(0)?.text == "${audio}2" && tabs.getTabAt(1)?.text == "${video}1" }
    }

    @Test
    fun localRingtonesListTheCurrentRingPerSlot() {
        val preferences = mine.childFragmentManager.findFragmentById(R.id.fragmentContainerView) as MineFragment.MinePreferenceFragment
        preferences.onPreferenceTreeClick(preferences.findPreference("localringset")!!)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(3, intent.getIntExtra("recordType", 0))

        val record = Robolectric.buildActivity(RecordActivity::class.java, intent).setup().get()
        assertEquals(app.getString(R.string.has_set_audio), record.supportActionBar!!.title)
        val list = record.findViewById<RecyclerView>(R.id.content_rv)
        waitFor("slots") { list.adapter?.itemCount == 3 }
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        val titles = (0 until 3).map { list.getChildAt(it).findViewById<TextView>(R.id.audio_item_title).text.toString() }
        assertEquals(listOf(R.string.card_ringtone, R.string.alarm_tone, R.string.notify_tone).map { app.getString(it) }, titles)

        // "Modify" on the alarm row opens the alarm records screen.
        list.getChildAt(1).findViewById<View>(R.id.audio_modify).performClick()
        val next = shadowOf(record).nextStartedActivityForResult.intent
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
        pm.installPackage(android.content.pm.PackageInfo().apply { packageName = "com.ct.client" })
        pm.addActivityIfNotPresent(launcher)
        pm.addIntentFilterForActivity(launcher, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        order.findViewById<View>(R.id.telecom_layout).performClick()
        assertEquals(launcher, shadowOf(order).nextStartedActivity.component)
    }

    @Test
    fun feedbackOpensItsPageOnlineAndWarnsOffline() {
        val preferences = mine.childFragmentManager.findFragmentById(R.id.fragmentContainerView) as MineFragment.MinePreferenceFragment
        val opened = FeedbackAPI.getOpenCount()
        preferences.onPreferenceTreeClick(preferences.findPreference("feedback")!!)
        assertEquals(opened + 1, FeedbackAPI.getOpenCount())

        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(null)
        preferences.onPreferenceTreeClick(preferences.findPreference("feedback")!!)
        assertEquals(opened + 1, FeedbackAPI.getOpenCount())
        val toast = ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.toast_tv).text
        assertEquals(app.getString(R.string.network_error_tip), toast)
    }

    private fun audio(id: String) = AudioListen("http://x/$id.mp3", "", "0", "30", id, "", "1", "1", "s", id, 0)

    private fun idle(millis: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            idle(20)
            Thread.sleep(10)
        }
    }
}
