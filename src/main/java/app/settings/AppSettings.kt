/*
 * Reads and writes app preferences in the default MMKV store. Each getter and setter pair is bound
 * to one string key, and the getter returns a fixed default until something is written. Every
 * AppSettings instance opens the same default store. A fresh instance, such as the one the
 * database migration creates, therefore sees the same values. MMKV must be initialised before the
 * first instance is made.
 */
package app.settings

import android.text.TextUtils
import com.tencent.mmkv.MMKV

class AppSettings {

    val kv: MMKV = MMKV.defaultMMKV()


    // Protocol
    fun isProtocolAccepted(): Boolean = kv.getBoolean("Protocol", false)
    fun acceptProtocol() {
        kv.putBoolean("Protocol", true)
    }

    // personal recommendation
    fun isPersonalRecommendation(): Boolean = kv.getBoolean("personal_recommendation", true)
    fun setPersonalRecommendation(value: Boolean) {
        kv.putBoolean("personal_recommendation", value)
    }

    // hot rank
    fun getHotRank(): String? = kv.getString("hotrank", "")
    fun setHotRank(value: String) {
        kv.putString("hotrank", value)
    }

    // vip support
    fun isSupportVip(): Boolean = kv.getBoolean("isSupportVip", false)
    fun setSupportVip(value: Boolean) {
        kv.putBoolean("isSupportVip", value)
    }

    // no wifi notify
    fun isNoWifiNotify(): Boolean = kv.getBoolean("no_wifi_notify", false)
    fun setNoWifiNotify(value: Boolean) {
        kv.putBoolean("no_wifi_notify", value)
    }

    // wallpaper
    fun getWallpaperPath(): String? = kv.getString("wallpaper_path", "")
    fun setWallpaperPath(path: String) {
        kv.putString("wallpaper_path", path)
    }

    // oaid
    fun getOaid(): String? = kv.getString("oaid", "")
    fun setOaid(oaid: String) {
        // Empty ids are ignored, so a blank value never overwrites an oaid that is already stored.
        if (!TextUtils.isEmpty(oaid)) {
            kv.putString("oaid", oaid)
        }
    }

    // player repeat mode
    fun getPlayerRepeatMode(): Int = kv.getInt("player_repeatMode", 2)
    fun setPlayerRepeatMode(value: Int) {
        kv.putInt("player_repeatMode", value)
    }

    // database update
    fun getNeedUpdateDb(): Int = kv.getInt("needUpdateDb", 0)
    fun setNeedUpdateDb(value: Int) {
        kv.putInt("needUpdateDb", value)
    }
}
