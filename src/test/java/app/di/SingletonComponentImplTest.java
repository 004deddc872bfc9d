/*
 * Opens the web-view activity with a privacy-page URL, then asks a ViewModelProvider scoped to
 * that activity for each of fourteen view model classes. The test passes only if every object
 * returned has exactly the requested class. A local server is started before the test and stopped
 * after it.
 */
package app.di;

import static org.junit.Assert.assertSame;

import android.content.Intent;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.network.ServerConfig;
import com.eltavo.ringtone.clsy.LoginViewModel;
import com.eltavo.ringtone.ui.audio.AudioTabViewModel;
import com.eltavo.ringtone.ui.audio.AudioViewModel;
import com.eltavo.ringtone.ui.category.audio.CAudioViewModel;
import com.eltavo.ringtone.ui.category.video.CVideoViewModel;
import com.eltavo.ringtone.ui.mine.LocalRingToneViewModel;
import com.eltavo.ringtone.ui.mine.MineViewModel;
import com.eltavo.ringtone.ui.search.SearchFragmentViewModel;
import com.eltavo.ringtone.ui.search.SearchViewModel;
import com.eltavo.ringtone.ui.search.SearchingFmViewModel;
import com.eltavo.ringtone.ui.settings.SettingViewModel;
import com.eltavo.ringtone.ui.splash.CommonWebViewActivity;
import com.eltavo.ringtone.ui.splash.SplashViewModel;
import com.eltavo.ringtone.ui.video.VideoTabViewModel;
import com.eltavo.ringtone.ui.video.VideoViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import server.ReplacementServer;
import testsupport.TestServer;

@RunWith(RobolectricTestRunner.class)
public class SingletonComponentImplTest {
    /**
     * Assigned in startServer and passed to TestServer.stop after each test.
     */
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
    public void everyViewModelOfTheKeySetComesFromTheComponent() {
        // setup() takes the activity through create, start and resume, so its ViewModelStore and
        // default factory exist before the provider below uses them.
        CommonWebViewActivity activity = Robolectric.buildActivity(CommonWebViewActivity.class,
                new Intent().putExtra("url", ServerConfig.INSTANCE.url("protocols/app/privacy_concise.html")))
                .setup().get();
        // With no factory given, the provider uses the activity's default factory, so that factory
        // decides how each class is built.
        ViewModelProvider provider = new ViewModelProvider(activity);
        List<Class<? extends ViewModel>> keySet = Arrays.asList(AudioTabViewModel.class, AudioViewModel.class,
                CAudioViewModel.class, CVideoViewModel.class, LocalRingToneViewModel.class, LoginViewModel.class,
                MineViewModel.class, SearchFragmentViewModel.class, SearchViewModel.class, SearchingFmViewModel.class,
                SettingViewModel.class, SplashViewModel.class, VideoTabViewModel.class, VideoViewModel.class);
        for (Class<? extends ViewModel> cls : keySet) {
            ViewModel vm = provider.get(cls);
            // Comparing classes with assertSame fails for a subclass or a proxy, not only a wrong
            // type; the class name in the message shows which entry failed.
            assertSame(cls.getName(), cls, vm.getClass());
        }
    }
}
