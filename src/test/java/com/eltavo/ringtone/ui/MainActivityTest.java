/*
 * Drives the main screen's bottom navigation under Robolectric, against a local test server
 * started before each test and stopped after it. The test starts the SDKs first, then clicks the
 * four tabs from last to first. After each click it checks that the ViewPager2 is at the matching
 * index and that the page fragment has the expected type.
 */
package com.eltavo.ringtone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.category.CategoryFragment;
import com.eltavo.ringtone.ui.audio.AudioFragment;
import com.eltavo.ringtone.ui.mine.MineFragment;
import com.eltavo.ringtone.ui.splash.AppInitializer;
import com.eltavo.ringtone.ui.video.VideoFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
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
public class MainActivityTest {
    private ReplacementServer server;

    @Before
    public void startServer() {
        // The returned server is the one the app talks to during the test; the same instance must
        // be handed to stop().
        server = TestServer.start();
    }

    @After
    public void stopServer() {
        TestServer.stop(server);
    }

    @Test
    public void theFourTabsSwitchTheirPages() {
        // The program opens MainActivity only after the SDKs are started (consent given).
        AppInitializer.INSTANCE.initSdks(RuntimeEnvironment.getApplication());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Running the main looper's pending work lets the pager attach its first fragment before
        // any view is read.
        shadowOf(Looper.getMainLooper()).idle();
        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        ViewPager2 pager = main.findViewById(R.id.mainViewPager);
        assertEquals(4, nav.getMenu().size());

        // tabs and pages are index-aligned: index i is both the pager position and the fragment
        // tag suffix.
        int[] tabs = {R.id.navigation_video, R.id.navigation_category, R.id.navigation_audio, R.id.navigation_mine};
        Class<?>[] pages = {VideoFragment.class, CategoryFragment.class, AudioFragment.class, MineFragment.class};
        // Going from the last tab down means each click asks for a different page than the one
        // before it.
        for (int i = tabs.length - 1; i >= 0; i--) {
            main.findViewById(tabs[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, pager.getCurrentItem());
            // FragmentStateAdapter tags each page fragment "f" plus its item id, which by default
            // is the position, so "f2" is the third page.
            Fragment page = main.getSupportFragmentManager().findFragmentByTag("f" + i);
            assertTrue(pages[i].getSimpleName(), pages[i].isInstance(page));
        }
        // If any page had finished the activity while loading, isFinishing() would be true here.
        assertFalse("no page brought the screen down", main.isFinishing());
    }
}
