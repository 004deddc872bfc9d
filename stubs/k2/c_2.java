// Stand-in for the update SDK's obfuscated config builder that AppInitializer runs:
// c_2.b.b(app).d(..).g(icon).c(..).h(..).e(channel).f(appId).a(). It gives the update module
// (app.config.ConfigManager) its settings. What d and c switch is not told by the call; nothing
// shows the notices whose icon g gives; h is taken as "a download may go on when the network changes".
package k2;

import android.content.Context;

import app.config.ConfigManager;
import app.util.DownloadConfig;

public class c_2 {
    public static class b {
        private final Context context;
        private boolean allowAutoDownload;
        private String channelId = "";
        private String appId = "";

        private b(Context context) {
            this.context = context;
        }

        public static b b(Context context) {
            return new b(context);
        }

        public b d(boolean flag) {
            return this;
        }

        public b c(boolean flag) {
            return this;
        }

        public b g(int icon) {
            return this;
        }

        public b h(boolean allowAutoDownload) {
            this.allowAutoDownload = allowAutoDownload;
            return this;
        }

        public b e(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public b f(String appId) {
            this.appId = appId;
            return this;
        }

        public void a() {
            ConfigManager.getInstance(context).setConfig(new DownloadConfig(channelId, appId, allowAutoDownload));
        }
    }
}
