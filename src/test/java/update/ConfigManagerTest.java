package update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import server.ReplacementServer;
import server.UpdateHandler;
import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigManagerTest {
    @Test
    public void aNewerVersionIsOfferedAndDownloaded() throws Exception {
        ReplacementServer server = TestServer.start();
        try {
            offerAndDownload();
        } finally {
            TestServer.stop(server);
        }
    }

    private void offerAndDownload() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The update module's settings, as AppInitializer gives them at start.
        k2.c_2.b.b(app).d(false).g(0).c(false).h(true).e("ringtone_yyb").f("ringtone_yyb").a();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        ConfigManager.INSTANCE.checkUpdate(activity);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 3.11", shadowOf(dialog).getTitle().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "新版本已下载".equals(ShadowToast.getTextOfLatestToast()));
        File apk = new File(app.getFilesDir(), "update/update_" + UpdateHandler.LATEST_VERSION + ".apk");
        assertArrayEquals(UpdateHandler.PACKAGE, Files.readAllBytes(apk.toPath()));
    }

    /** Runs the main looper until the condition holds (the query and the download run on threads). */
    private static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            assertFalse("timed out", System.currentTimeMillis() > end);
            Thread.sleep(20);
        }
    }
}
