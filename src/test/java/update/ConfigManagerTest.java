/*
 * Drives the app's update check end to end under Robolectric against the replacement server, which
 * answers with a newer version and its package. The user agrees to the protocol dialog on the
 * splash screen, opens the Mine tab and taps "check for update"; the test then confirms the
 * offered version in an alert dialog and compares the downloaded file with the served bytes. The
 * server is started before each test, so the app's server property is set before any activity
 * builds its clients, and it is stopped afterwards.
 */
package update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.MainLooperWaitsKt.waitFor;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceFragmentCompat;

import com.eltavo.ringtone.ui.MainActivity;
import com.eltavo.ringtone.ui.splash.SplashActivity;
import com.ixvirex.ringtone.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import server.ReplacementServer;
import server.UpdateHandler;
import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {
    /**
     * Null if TestServer.start threw; TestServer.stop accepts null and still clears the property.
     */
    private ReplacementServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        TestServer.stop(server);
    }

    @Test
    public void checkForUpdateOffersTheNewerVersionAndDownloadsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The phone's storage has room for the package (2 GB free of 4 GB).
        ShadowStatFs.registerStats(app.getDataDir().getParentFile(), 1 << 20, 1 << 19, 1 << 19);
        // After consent the app starts its SDKs, the update module's settings among them.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs the posted work so the protocol dialog fragment has been added before it is looked
        // up by its tag.
        idle();
        DialogFragment protocol = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("Protocol");
        protocol.getDialog().findViewById(R.id.agree).performClick();
        idle();

        // Mine tab, "check for update".
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.navigation_mine).performClick();
        idle();
        // The preference list lives in the child fragment manager of the fragment tagged "f3",
        // under the container view's id.
        Fragment mine = main.getSupportFragmentManager().findFragmentByTag("f3");
        PreferenceFragmentCompat preferences =
                (PreferenceFragmentCompat) mine.getChildFragmentManager().findFragmentById(R.id.fragmentContainerView);
        // Calling the click handler directly needs no laid-out preference row.
        preferences.onPreferenceTreeClick(preferences.findPreference("check_version"));

        // A step of 0 runs the main looper without moving its clock and sleeps 10 ms of real time
        // each round, so the app's network threads can post back; it gives up after 15 s.
        waitFor("the update offer", 0, () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 3.11", shadowOf(dialog).getTitle().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The toast text is the only sign the test has that the download finished.
        waitFor("the download", 0, () -> "新版本已下载".equals(ShadowToast.getTextOfLatestToast()));
        // The package is stored under the app's files dir as update/update_ followed by the
        // server's latest version and .apk.
        File apk = new File(app.getFilesDir(), "update/update_" + UpdateHandler.LATEST_VERSION + ".apk");
        assertArrayEquals(UpdateHandler.PACKAGE, Files.readAllBytes(apk.toPath()));
    }

    /**
     * Runs only the tasks already due; the looper's clock does not move.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
