/*
 * Static lookups for the update module. The channel and app id come from whatever DownloadConfig
 * the shared ConfigManager holds at call time, and the update query address is ServerConfig's base
 * URL plus update/query.
 */
package app.channel;

import android.content.Context;

import app.config.ConfigManager;
import app.network.ServerConfig;

/**
 * Channel, app id and address of the update query.
 */
public class ChannelUtils {
    public static String getChannelId(Context context) {
        return ConfigManager.getInstance(context).getConfig().channelId;
    }

    public static String getAppId(Context context) {
        return ConfigManager.getInstance(context).getConfig().appId;
    }

    public static String getQueryUrl(Context context) {
        return ServerConfig.INSTANCE.url("update/query");
    }
}
