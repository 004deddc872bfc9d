/*
 * Robolectric tests cover the splash screen's first-launch consent dialog, a DialogFragment tagged
 * "Protocol", and what happens after it. Agreeing stores consent and the checkbox's self-update
 * choice, then opens MainActivity. Denying finishes the splash screen and stores nothing. A launch
 * with consent already stored skips the dialog and moves to MainActivity after a short delay. The
 * policy links in the dialog open the in-app web page. launch() idles the main looper so the
 * dialog is present, and nextStarted() takes started intents one at a time from the application
 * shadow.
 */
package com.eltavo.ringtone.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.network.ServerConfig;
import app.settings.SettingsStore;
import app.web.UrlClickableSpan;
import com.eltavo.ringtone.ui.MainActivity;
import com.ixvirex.ringtone.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import common.AppUtils;
import server.ReplacementServer;
import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private ReplacementServer server;

    @Before
    public void startServer() {
        server = TestServer.start();
    }

    @After
    public void stopServer() {
        TestServer.stop(server);
    }

    private static SplashActivity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idling runs posted work so that the consent fragment has been added before a test looks
        // it up.
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    private static Dialog consentDialog(SplashActivity splash) {
        DialogFragment f = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("Protocol");
        // This returns null when no fragment has the tag, which lets tests check that the dialog
        // is absent.
        return f == null ? null : f.getDialog();
    }

    private static Intent nextStarted() {
        // Each call takes the next recorded intent, so a second null call means only one activity
        // was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void firstLaunchAgreeStoresConsentAndOpensMain() {
        SplashActivity splash = launch();
        Dialog dialog = consentDialog(splash);
        assertNotNull("the consent dialog shows on a fresh install", dialog);
        assertTrue(dialog.isShowing());
        ((CheckBox) dialog.findViewById(R.id.radioButton)).setChecked(true);

        // The checkbox is ticked before agreeing, and its state becomes the self-update setting
        // checked below.
        dialog.findViewById(R.id.agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(new SettingsStore().isProtocolAccepted());
        assertTrue("the check box is the self-update option", AppUtils.isUpdateSelf(splash));
        Intent next = nextStarted();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void denyFinishesAndStoresNothing() {
        SplashActivity splash = launch();
        Dialog dialog = consentDialog(splash);
        ((CheckBox) dialog.findViewById(R.id.radioButton)).setChecked(true);

        // Deny is clicked with the checkbox ticked, yet neither consent nor self-update may be
        // stored.
        dialog.findViewById(R.id.deny).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(splash.isFinishing());
        assertFalse(new SettingsStore().isProtocolAccepted());
        assertFalse(AppUtils.isUpdateSelf(splash));
        assertNull(nextStarted());
    }

    @Test
    public void returningLaunchWithoutAdGoesToMain() {
        // With consent stored before launch, the dialog is skipped.
        new SettingsStore().setProtocolAccepted();
        SplashActivity splash = launch();
        assertNull("no consent dialog once consent is stored", consentDialog(splash));

        // This runs tasks due within 600 ms, so the move to MainActivity must be scheduled inside
        // that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        assertEquals(View.VISIBLE, splash.findViewById(R.id.no_ad_layout).getVisibility());
        Intent next = nextStarted();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // A second read finds nothing, so MainActivity was started exactly once.
        assertNull("MainActivity starts once", nextStarted());
    }

    @Test
    public void policyLinksOpenTheInAppWebPage() {
        SplashActivity splash = launch();
        TextView links = consentDialog(splash).findViewById(R.id.protocol_privacy);
        UrlClickableSpan[] spans = ((Spanned) links.getText()).getSpans(0, links.length(), UrlClickableSpan.class);
        // The text holds exactly two UrlClickableSpans, and the second opens the concise privacy
        // page.
        assertEquals(2, spans.length);

        spans[1].onClick(links);

        Intent next = nextStarted();
        assertEquals(CommonWebViewActivity.class.getName(), next.getComponent().getClassName());
        // The page address is passed in the "url" extra, built by ServerConfig from the relative
        // path.
        assertEquals(ServerConfig.INSTANCE.url("protocols/app/privacy_concise.html"), next.getStringExtra("url"));
    }
}
