/*
 * A single Robolectric test follows the about screen's "protocol" preference into
 * CommonWebViewActivity. It checks that the activity loads the user-agreement URL built by
 * ServerConfig with JavaScript enabled. It checks that the toolbar title follows the title
 * reported to the WebChromeClient. It also checks that Back steps through the page history before
 * it closes the activity. A replacement server runs around the test and serves the page, so the
 * expected title is read from the real HTML.
 */
package com.eltavo.ringtone.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceFragmentCompat;

import app.network.ServerConfig;
import com.eltavo.ringtone.ui.settings.AboutActivity;
import com.ixvirex.ringtone.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import server.ReplacementServer;
import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class CommonWebViewActivityTest {
    private ReplacementServer server;

    @Before
    public void startServer() {
        server = TestServer.start();
    }

    @After
    public void stopServer() {
        TestServer.stop(server);
    }

    @Test
    public void aboutsPolicyLinkOpensThePageItsTitleFollowsAndBackWalksItsHistoryThenCloses() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        PreferenceFragmentCompat prefs =
                (PreferenceFragmentCompat) about.getSupportFragmentManager().findFragmentById(R.id.fragmentContainerView);
        prefs.onPreferenceTreeClick(prefs.findPreference("protocol"));
        // Robolectric records the started intent without launching it, so the test builds the web
        // activity from that intent.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), started.getComponent().getClassName());

        CommonWebViewActivity activity = Robolectric.buildActivity(CommonWebViewActivity.class, started).setup().get();

        ViewGroup container = activity.findViewById(R.id.web_container);
        // The WebView must be the first child of web_container, or the cast fails.
        WebView web = (WebView) container.getChildAt(0);
        String url = ServerConfig.INSTANCE.url("protocols/ringtone/user_agreement.html");
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());

        // The engine reads the served page's title and reports it.
        String html = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
        // The offset of 7 skips the characters of "<title>", so "<title>Abc</title>" yields "Abc".
        String title = html.substring(html.indexOf("<title>") + 7, html.indexOf("</title>"));
        // The shadow WebView renders nothing, so the test calls onReceivedTitle itself, as the
        // engine would.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, title);
        assertEquals(title, ((Toolbar) activity.findViewById(R.id.title_toolbar)).getTitle().toString());

        // Back walks the page history first; with none left it closes the page.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        shadowOf(web).setCanGoBack(true);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // While history remains, one Back makes exactly one goBack call and leaves the activity
        // open.
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadowOf(web).setCanGoBack(false);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // With no history left, the same key finishes the activity.
        assertTrue(activity.isFinishing());
    }
}
