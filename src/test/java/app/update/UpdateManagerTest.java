/*
 * Checks UpdateManager.parseResponse with an installed version code of 9. A reply with policy 3
 * and no version, an error code, or a version of 8 or 9 all give null; version 10 gives an update.
 * For policy 6 the result follows the stored self-update option, and the parsed info is cached.
 */
package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import common.AppUtils;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpdateManagerTest {
    private static String answer(String body) {
        // The inner JSON goes in as a string value, so its quotes are escaped: a body of {"a":1}
        // becomes {"head":"","body":"{\"a\":1}"}.
        return "{\"head\":\"\",\"body\":\"" + body.replace("\"", "\\\"") + "\"}";
    }

    private static String offer(int policy, int version) {
        return answer("{\"errorCode\":0,\"policy\":" + policy + ",\"title\":\"t\",\"content\":\"c\",\"ver\":" + version
                + ",\"fileUrl\":\"http://h/u.apk\",\"md5\":\"m\",\"totalSize\":1,\"timeInterval\":0}");
    }

    @Test
    public void onlyANewerVersionIsAnUpdateAndPolicy6FollowsTheSelfUpdateOption() {
        Application application = RuntimeEnvironment.getApplication();
        // Sets the installed version code through Robolectric's package manager shadow; each
        // offered version is compared with this 9.
        shadowOf(application.getPackageManager()).getInternalMutablePackageInfo(application.getPackageName()).versionCode = 9;
        UpdateManager manager = new UpdateManager(application, "test", null);

        assertNull(manager.parseResponse(answer("{\"errorCode\":0,\"policy\":3}")));
        assertNull(manager.parseResponse(answer("{\"errorCode\":1}")));
        assertNull(manager.parseResponse(offer(2, 8)));
        assertNull(manager.parseResponse(offer(2, 9)));
        UpdateManager.UpdateInfo info = manager.parseResponse(offer(2, 10));
        assertEquals(10, info.version);
        // The offer sends timeInterval 0, yet the parsed interval is 24.
        assertEquals(24, info.timeInterval);

        AppUtils.setUpdateSelf(application, true);
        // With self-update on, policy 6 comes back as 5; with it off, as 2.
        assertEquals(5, manager.parseResponse(offer(6, 10)).policy);
        AppUtils.setUpdateSelf(application, false);
        assertEquals(2, manager.parseResponse(offer(6, 10)).policy);
        // The info parsed last, policy 2, is what the cache holds.
        assertEquals(2, AppUtils.getCachedUpdateInfo(application).policy);
    }
}
