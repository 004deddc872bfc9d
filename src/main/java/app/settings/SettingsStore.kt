/*
 * Keeps user settings in the default MMKV store under fixed string keys, with a default returned
 * for any key never written. Unset values read as false for the protocol and no-Wi-Fi flags, true
 * for personal recommendation, and an empty string for the string settings.
 */
package app.settings

import android.text.TextUtils

import com.tencent.mmkv.MMKV

class SettingsStore {
    /**
     * The store is resolved when the object is built, so MMKV.initialize must run before any
     * SettingsStore is created, or defaultMMKV throws.
     */
    private val mmkv: MMKV = MMKV.defaultMMKV()

    fun isProtocolAccepted(): Boolean = mmkv.getBoolean("Protocol", false)

    /**
     * Acceptance can only be set to true. Nothing here clears it.
     */
    fun setProtocolAccepted() { 
        mmkv.putBoolean("Protocol", true) 
    }

    fun isPersonalRecommendation(): Boolean = mmkv.getBoolean("personal_recommendation", true)

    fun setPersonalRecommendation(v: Boolean) { 
        mmkv.putBoolean("personal_recommendation", v) 
    }

    /**
     * MMKV's getString has a nullable return type, even though an unset key yields the empty
     * default.
     */
    fun getHotRank(): String? = mmkv.getString("hotrank", "")

    fun setHotRank(str: String) { 
        mmkv.putString("hotrank", str) 
    }

    fun isNoWifiNotify(): Boolean = mmkv.getBoolean("no_wifi_notify", false)

    fun setNoWifiNotify(v: Boolean) { 
        mmkv.putBoolean("no_wifi_notify", v) 
    }

    fun getWallpaperPath(): String? = mmkv.getString("wallpaper_path", "")
    
    fun setWallpaperPath(path: String) { 
        mmkv.putString("wallpaper_path", path) 
    }
    
    fun getOaid(): String? = mmkv.getString("oaid", "")
    
    /**
     * An empty oaid is ignored, so an earlier stored value is kept rather than overwritten.
     */
    fun setOaid(oaid: String) { 
        if (!TextUtils.isEmpty(oaid)) mmkv.putString("oaid", oaid) 
    }
}
