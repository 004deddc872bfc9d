package app.settings;

import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

// Written in Java so that Kotlin callers can use both the property form
// (store.isNoWifiNotify = false) and the method form (store.setNoWifiNotify(false)).
public class SettingsStore {
    private final MMKV mmkv = MMKV.defaultMMKV();

    public boolean isProtocolAccepted() {
        return mmkv.getBoolean("Protocol", false);
    }

    public void acceptProtocol() {
        mmkv.putBoolean("Protocol", true);
    }

    public boolean isPersonalRecommendation() {
        return mmkv.getBoolean("personal_recommendation", true);
    }

    public void setPersonalRecommendation(boolean v) {
        mmkv.putBoolean("personal_recommendation", v);
    }

    public String getHotRank() {
        return mmkv.getString("hotrank", "");
    }

    public void setHotRank(String str) {
        mmkv.putString("hotrank", str);
    }

    public boolean isNoWifiNotify() {
        return mmkv.getBoolean("no_wifi_notify", false);
    }

    public void setNoWifiNotify(boolean v) {
        mmkv.putBoolean("no_wifi_notify", v);
    }

    public String getWallpaperPath() {
        return mmkv.getString("wallpaper_path", "");
    }

    public void setWallpaperPath(String path) {
        mmkv.putString("wallpaper_path", path);
    }

    public String getOaid() {
        return mmkv.getString("oaid", "");
    }

    public void setOaid(String oaid) {
        if (!TextUtils.isEmpty(oaid)) mmkv.putString("oaid", oaid);
    }
}
