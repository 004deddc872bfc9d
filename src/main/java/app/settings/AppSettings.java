package app.settings;

import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

// Written in Java so that Kotlin callers can use both the property form (settings.needUpdateDb = 3)
// and the method form (settings.setNeedUpdateDb(1)).
public class AppSettings {

    private final MMKV kv = MMKV.defaultMMKV();

    public MMKV getKv() {
        return kv;
    }

    // Protocol
    public boolean isProtocolAccepted() {
        return kv.getBoolean("Protocol", false);
    }

    public void acceptProtocol() {
        kv.putBoolean("Protocol", true);
    }

    // personal recommendation
    public boolean isPersonalRecommendation() {
        return kv.getBoolean("personal_recommendation", true);
    }

    public void setPersonalRecommendation(boolean value) {
        kv.putBoolean("personal_recommendation", value);
    }

    // hot rank
    public String getHotRank() {
        return kv.getString("hotrank", "");
    }

    public void setHotRank(String value) {
        kv.putString("hotrank", value);
    }

    // vip support
    public boolean isSupportVip() {
        return kv.getBoolean("isSupportVip", false);
    }

    public void setSupportVip(boolean value) {
        kv.putBoolean("isSupportVip", value);
    }

    // no wifi notify
    public boolean isNoWifiNotify() {
        return kv.getBoolean("no_wifi_notify", false);
    }

    public void setNoWifiNotify(boolean value) {
        kv.putBoolean("no_wifi_notify", value);
    }

    // wallpaper
    public String getWallpaperPath() {
        return kv.getString("wallpaper_path", "");
    }

    public void setWallpaperPath(String path) {
        kv.putString("wallpaper_path", path);
    }

    // oaid
    public String getOaid() {
        return kv.getString("oaid", "");
    }

    public void setOaid(String oaid) {
        if (!TextUtils.isEmpty(oaid)) {
            kv.putString("oaid", oaid);
        }
    }

    // player repeat mode
    public int getPlayerRepeatMode() {
        return kv.getInt("player_repeatMode", 2);
    }

    public void setPlayerRepeatMode(int value) {
        kv.putInt("player_repeatMode", value);
    }

    // database update
    public int getNeedUpdateDb() {
        return kv.getInt("needUpdateDb", 0);
    }

    public void setNeedUpdateDb(int value) {
        kv.putInt("needUpdateDb", value);
    }
}
