package app.util;

/**
 * The update module's settings, given at start (AppInitializer): channel and app id sent with each
 * query, the icon of its notices, and whether a download may go on when the network changes.
 */
public class DownloadConfig {
    public final String channelId;
    public final String appId;
    public final int icon;
    public final boolean allowAutoDownload;

    public DownloadConfig(String channelId, String appId, int icon, boolean allowAutoDownload) {
        this.channelId = channelId;
        this.appId = appId;
        this.icon = icon;
        this.allowAutoDownload = allowAutoDownload;
    }

    public boolean isAllowAutoDownload() {
        return allowAutoDownload;
    }
}
