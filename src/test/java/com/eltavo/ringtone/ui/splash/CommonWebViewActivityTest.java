package com.eltavo.ringtone.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import app.network.ServerConfig;
import com.ixvirex.ringtone.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
    public void startOpensThePageAndBackWithoutHistoryFinishes() {
        String url = ServerConfig.INSTANCE.url("protocols/app/user_agreement.html");
        CommonWebViewActivity.Companion.start(RuntimeEnvironment.getApplication(), url);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), started.getComponent().getClassName());

        CommonWebViewActivity activity = Robolectric.buildActivity(CommonWebViewActivity.class, started).setup().get();

        ViewGroup container = activity.findViewById(R.id.web_container);
        WebView web = (WebView) container.getChildAt(0);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
