package com.obtezo.sdk.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.MainLooperWaitsKt.waitFor;

import android.app.Application;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.fragment.app.DialogFragment;

import com.eltavo.ringtone.ui.MainActivity;
import com.eltavo.ringtone.ui.splash.SplashActivity;
import com.ixvirex.ringtone.R;
import server.AnalyticsCollector;
import server.ReplacementServer;
import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class ZYAnalyticsTest {
    private Application app;
    private ReplacementServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
        AnalyticsCollector.clear();
        // The crash store is a process-wide singleton; each test has a new application.
        CrashDbStore.instance = null;
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        TestServer.stop(server);
    }

    /** The user accepts the privacy policy on the splash screen: the app starts its SDKs. */
    private ZYAnalytics consent() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        DialogFragment protocol = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("Protocol");
        protocol.getDialog().findViewById(R.id.agree).performClick();
        idle();
        return ZYAnalytics.getInstance();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eventsPagesAndSessionsGoThroughTheDatabaseToTheCollector() throws Exception {
        ZYAnalytics analytics = consent();
        // A first start of the day is a session message (m1), sent at once.
        await(() -> messages("m1").size() == 1);
        JSONObject m1 = messages("m1").get(0);
        assertEquals("ringtone_yyb", m1.getJSONObject("app").getString("channel"));
        assertEquals("YOUR_ZY_ANALYTICS_APP_KEY", m1.getJSONObject("app").getString("appid"));

        // The main screen shows: a new session (urgent, sent at once) and a page view.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        await(() -> messages("m2").size() == 1);

        // A sync has just run: a screen's event is stored and waits for the data interval.
        AnalyticsSyncScheduler scheduler = analytics.tracker.config;
        await(() -> analytics.tracker.sendThread.getState() == Thread.State.WAITING);
        scheduler.lastDataTime = System.currentTimeMillis();
        main.findViewById(R.id.navigation_mine).performClick();
        idle();
        main.findViewById(R.id.download).performClick();
        Uploader store = Uploader.getInstance(app);
        await(() -> stored(store, "click_user_ceneter_download"));
        Thread.sleep(300);
        assertTrue(sent("click_user_ceneter_download").isEmpty());

        // When the data interval has passed, the data timer sends what is stored.
        scheduler.lastDataTime = 0;
        await(() -> analytics.tracker.sendThread.getState() == Thread.State.WAITING);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        await(() -> sent("click_user_ceneter_download").size() == 1);
        await(() -> !messages("m3").isEmpty());
        JSONObject page = messages("m3").get(0).getJSONObject("mc");
        assertEquals(MainActivity.class.getName(), page.getString("pageName"));
        assertEquals(SessionTracker.sessionId, page.getString("sessionId"));
        // What the collector took is deleted from the database.
        await(() -> !stored(store, "click_user_ceneter_download"));
    }

    @Test
    public void aCrashIsRecordedAndReported() throws Exception {
        consent();
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("boom");
        }, "worker");
        worker.start();
        worker.join(15000);

        // (Other tests' sandboxes in this JVM may have chained their own handler behind this one.)
        await(() -> !messages("m6").isEmpty());
        JSONObject crash = messages("m6").get(0).getJSONObject("mc");
        assertEquals(1, crash.getInt("ctype"));
        assertEquals("java.lang.IllegalStateException: boom", crash.getString("title"));
        assertTrue(crash.getString("st").contains("stack traces starts"));
        // The log file went to the object store first; the report names its key.
        String log = AnalyticsCollector.files().get(crash.getString("obsurl"));
        assertTrue(log.contains("boom"));
        // Sent: the record and its log file are gone.
        await(() -> CrashDbStore.getInstance(app).queryCrashes(-1).isEmpty());
        File[] logs = new File(app.getFilesDir(), "zy_crash").listFiles();
        assertEquals(0, logs == null ? 0 : logs.length);
    }

    private static boolean stored(Uploader store, String eventId) {
        for (android.util.Pair<Long, String> row : store.query("_e_kv", 100)) {
            if (row.second.contains("\"eid\":\"" + eventId + "\"")) return true;
        }
        return false;
    }

    /** The count events with the given id the collector has received. */
    private static List<JSONObject> sent(String eventId) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject message : messages("m5")) {
            if (eventId.equals(message.getJSONObject("mc").getString("eid"))) found.add(message);
        }
        return found;
    }

    /** The messages of the given type the collector has received, oldest first. */
    private static List<JSONObject> messages(String type) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        for (String batch : AnalyticsCollector.batches()) {
            JSONArray data = new JSONObject(batch).getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                if (type.equals(data.getJSONObject(i).optString("type"))) {
                    found.add(data.getJSONObject(i));
                }
            }
        }
        return found;
    }

    /** testsupport.waitFor with the main looper's clock still, for conditions that read JSON. */
    private static void await(Callable<Boolean> condition) {
        waitFor("the collector", 0, () -> {
            try {
                return condition.call();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }
}
