/*
 * Shows the web dialog over the main activity and drives its WebView through Robolectric's shadow.
 * It checks the loaded URL, the progress bar at 40 and at 100, and the script injected when the
 * page finishes. It also checks that back walks the page history first, and that calling
 * backToClient on the "KuYinExt" JavaScript interface removes the dialog. The consent flag and SDK
 * setup happen in setUp, before the activity is built.
 */
package app.web

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import app.network.ServerConfig
import com.eltavo.ringtone.ui.MainActivity
import com.ixvirex.ringtone.R
import com.tallalix.web.WebProgress
import app.settings.SettingsStore
import com.eltavo.ringtone.ui.splash.AppInitializer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import server.ReplacementServer
import testsupport.TestServer
import testsupport.idle

/**
 * With a paused looper, posted work such as showing and dismissing the dialog runs only when idle
 * is called.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class WebViewDialogFragmentTest {
    /**
     * Assigned in setUp and stopped in tearDown.
     */
    private lateinit var server: ReplacementServer

    @Before
    fun setUp() {
        server = TestServer.start()
        // What the consent dialog's agree does before the main screen opens.
        SettingsStore().setProtocolAccepted()
        AppInitializer.initSdks(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        TestServer.stop(server)
    }

    @Test
    fun webDialogLoadsThePageAndItsCloseButtonsCloseItThroughTheBridge() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val url = ServerConfig.url("friend/YOUR_FRIEND_ID?videoid=7")
        val dialog = WebViewDialogFragment.newInstance(url)
        dialog.show(main.supportFragmentManager, "videoWebView")
        // Lets the main looper run so the show transaction commits and the dialog's view exists.
        idle(50)

        val container = dialog.requireView().findViewById<FrameLayout>(R.id.container)
        // The WebView is the first child of the container's first child.
        val web = (container.getChildAt(0) as ViewGroup).getChildAt(0) as WebView
        assertEquals(url, shadowOf(web).lastLoadedUrl)
        // single() fails unless exactly one WebProgress sits directly in the container.
        val progress = (0 until container.childCount).map { container.getChildAt(it) }.filterIsInstance<WebProgress>().single()

        // What the engine reports as the page loads: progress, then the finished page, which gets
        // the close handlers.
        shadowOf(web).webChromeClient!!.onProgressChanged(web, 40)
        assertEquals(View.VISIBLE, progress.visibility)
        shadowOf(web).webChromeClient!!.onProgressChanged(web, 100)
        assertEquals(View.GONE, progress.visibility)
        shadowOf(web).webViewClient.onPageFinished(web, url)
        assertTrue(shadowOf(web).lastEvaluatedJavascript.contains("window.KuYinExt.backToClient()"))

        // Back walks the page history first.
        shadowOf(web).setCanGoBack(true)
        // With canGoBack true, the back key calls goBack and leaves the dialog added.
        dialog.dialog!!.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertEquals(1, shadowOf(web).goBackInvocations)
        assertTrue(dialog.isAdded)

        // The page's close button calls window.KuYinExt.backToClient().
        val bridge = shadowOf(web).getJavascriptInterface("KuYinExt")
        // The interface object is reached by reflection because its type is not referenced here;
        // getMethod finds only public methods.
        bridge.javaClass.getMethod("backToClient").invoke(bridge)
        idle(50)
        // Dismissal is posted, so the looper runs first and only then is the dialog no longer
        // added.
        assertFalse(dialog.isAdded)
    }
}
