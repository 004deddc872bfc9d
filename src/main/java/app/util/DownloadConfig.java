package app.util;

/**
 * The update module's settings, given at start (AppInitializer): channel and app id sent with each
 * query, and whether a download may go on when the network changes.
 */
public class DownloadConfig {
    public final String channelId;
    public final String appId;
    public final boolean allowAutoDownload;

    public DownloadConfig(String channelId, String appId, boolean allowAutoDownload) {
        this.channelId = channelId;
        this.appId = appId;
        this.allowAutoDownload = allowAutoDownload;
    }

    public boolean isAllowAutoDownload() {
        return allowAutoDownload;
    }
}
