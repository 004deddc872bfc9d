package com.obtezo.sdk.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.util.Pair;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import analytics.AnalyticsFacade;
import analytics.EventParamsFactory;
import server.AnalyticsCollector;
import server.ReplacementServer;
import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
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

    /** The SDK as AppInitializer starts it once the user has accepted the privacy policy. */
    private ZYAnalytics start() {
        AnalyticsFacade.INSTANCE.preInitialize(app);
        AnalyticsFacade.INSTANCE.initialize(app);
        SDKConfig config = new SDKConfig.Builder("YOUR_ZY_ANALYTICS_APP_KEY", "ringtone_yyb")
                .enableLog(false)
                .setPageStatisticsMode(SDKConfig.PageStatisticsMode.AUTO)
                .setCatchUncaughtException(true)
                .setSessionDurationMills(30 * 1000L)
                .setOaidProvider(() -> "oaid-1")
                .build();
        ZYAnalytics.init(app, config);
        return ZYAnalytics.getInstance();
    }

    @Test
    public void eventsPagesAndSessionsGoThroughTheDatabaseToTheCollector() throws Exception {
        ZYAnalytics analytics = start();
        // A first start of the day is a session message (m1), sent at once.
        await(() -> messages("m1").size() == 1);
        JSONObject m1 = messages("m1").get(0);
        assertEquals("ringtone_yyb", m1.getJSONObject("app").getString("channel"));
        assertEquals("oaid-1", m1.getJSONObject("dev").getString("oaid"));

        // A sync has just run: a screen's event is stored and waits for the data interval.
        AnalyticsSyncScheduler scheduler = analytics.tracker.config;
        scheduler.lastDataTime = System.currentTimeMillis();
        AnalyticsFacade.INSTANCE.trackEvent(app, "click_audio_tab", EventParamsFactory.INSTANCE.tabNameParams("最热"));
        Uploader store = Uploader.getInstance(app);
        await(() -> store.query("_e_kv", 10).size() == 1);
        assertTrue(store.query("_e_kv", 10).get(0).second.contains("click_audio_tab"));
        Thread.sleep(300);
        assertTrue(messages("m5").isEmpty());

        // A page view opens a new session; the session message (urgent) takes the stored event along.
        Robolectric.buildActivity(Activity.class).setup();
        await(() -> messages("m5").size() == 1 && messages("m2").size() == 1);
        JSONObject event = messages("m5").get(0).getJSONObject("mc");
        assertEquals("click_audio_tab", event.getString("eid"));
        assertEquals("最热", event.getJSONArray("kv").getJSONObject(0).getString("tab_name"));

        // When the data interval has passed, the data timer sends the page view too.
        await(() -> analytics.tracker.sendThread.getState() == Thread.State.WAITING);
        scheduler.lastDataTime = 0;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        await(() -> messages("m3").size() >= 1);
        JSONObject page = messages("m3").get(0).getJSONObject("mc");
        assertEquals(Activity.class.getName(), page.getString("pageName"));
        assertEquals(SessionTracker.sessionId, page.getString("sessionId"));
        for (String table : SendThread.TABLES) {
            await(() -> store.query(table, 10).isEmpty());
        }
    }

    @Test
    public void aCrashIsRecordedAndReported() throws Exception {
        start();
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("boom");
        }, "worker");
        worker.start();
        worker.join(15000);

        await(() -> messages("m6").size() == 1);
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

    private static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertFalse("timed out", System.currentTimeMillis() > end);
            Thread.sleep(20);
        }
    }
}
