/*
 * Keeps the ad configuration in a dedicated MMKV store: switches, cooldowns, timestamps and a
 * device id are written through the setters and read back with fixed defaults when a key is
 * absent. Each is*Enabled property follows one rule: any stored switch value other than 1,
 * including the unset 0, yields true, while a stored 1 yields the current isVipNoAd value. Each
 * setter and its getter must use identical key strings, since the pair only meets through the
 * store.
 */
package com.eltavo.ringtone.ad

import com.tencent.mmkv.MMKV

object AdSettings {
    /**
     * Opened on first access of AdSettings, so MMKV.initialize must already have run.
     */
    private val prefs: MMKV = MMKV.mmkvWithID("ads")

    fun setRequestServerTime(time: Long) {
        prefs.putLong("request_from_server_time", time)
    }

    fun getRequestServerTime(): Long {
        // Returns -1 when no time was ever saved.
        return prefs.getLong("request_from_server_time", -1)
    }

    val isAudioAdEnabled: Boolean
        get() = prefs.getInt("audio_ad_switch", 0) != 1 || (prefs.getInt("audio_ad_switch", 0) == 1 && isVipNoAd)

    fun setAudioAdSwitch(switchOn: Int) {
        prefs.putInt("audio_ad_switch", switchOn)
    }

    fun setInterstitialCd(interval: Int) {
        prefs.putInt("interstial_cd", interval)
    }

    fun getInterstitialCd(): Int {
        // Falls back to 60 when nothing is stored.
        return prefs.getInt("interstial_cd", 60)
    }

    fun setMainInterstitialSaveTime(time: Long) {
        prefs.putLong("main_intersital_save_lastupdate_time", time)
    }

    fun getMainInterstitialSaveTime(): Long {
        return prefs.getLong("main_intersital_save_lastupdate_time", -1)
    }

    val isMainInterstitialEnabled: Boolean
        get() = prefs.getInt("main_interstial_switch", 0) != 1 || (prefs.getInt("main_interstial_switch", 0) == 1 && isVipNoAd)

    fun setMainInterstitialSwitch(switchOn: Int) {
        prefs.putInt("main_interstial_switch", switchOn)
    }

    fun setMainInterstitialAdType(type: Int) {
        prefs.putInt("main_interstial_ad_type", type)
    }

    fun getMainInterstitialAdType(): Int {
        return prefs.getInt("main_interstial_ad_type", 0)
    }

    fun setNativeInterstialCloseTime(time: Int) {
        prefs.putInt("native_interstial_close_time", time)
    }

    fun getNativeInterstialCloseTime(): Int {
        // Falls back to 5 when never set.
        return prefs.getInt("native_interstial_close_time", 5)
    }

    val isRewardAdEnabled: Boolean
        get() = prefs.getInt("reward_ad_switch", 0) != 1 || (prefs.getInt("reward_ad_switch", 0) == 1 && isVipNoAd)

    fun setRewardAdSwitch(switchOn: Int) {
        prefs.putInt("reward_ad_switch", switchOn)
    }

    fun setSplashCd(interval: Int) {
        prefs.putInt("splash_cd", interval)
    }

    fun getSplashCd(): Int {
        return prefs.getInt("splash_cd", 1)
    }

    fun setSplashSaveTime(time: Long) {
        prefs.putLong("splash_save_lastupdate_time", time)
    }

    fun getSplashSaveTime(): Long {
        return prefs.getLong("splash_save_lastupdate_time", -1)
    }

    val isSplashEnabled: Boolean
        get() = prefs.getInt("splash_switch", 0) != 1 || (prefs.getInt("splash_switch", 0) == 1 && isVipNoAd)

    fun setSplashSwitch(switchOn: Int) {
        prefs.putInt("splash_switch", switchOn)
    }

    fun setToutiaoNetworkType(type: Int) {
        prefs.putInt("toutiao_network_type", type)
    }

    fun getToutiaoNetworkType(): Int {
        // The default 1 makes AdSdkInitializer allow its full network-type list.
        return prefs.getInt("toutiao_network_type", 1)
    }

    fun setDeviceUUID(uuid: String) {
        prefs.putString("key_deviceUUID", uuid)
    }

    fun getDeviceUUID(): String? {
        return prefs.getString("key_deviceUUID", "")
    }

    val isVideoAdEnabled: Boolean
        get() = prefs.getInt("video_ad_switch", 0) != 1 || (prefs.getInt("video_ad_switch", 0) == 1 && isVipNoAd)

    fun setVideoAdSwitch(switchOn: Int) {
        prefs.putInt("video_ad_switch", switchOn)
    }

    /**
     * Every is*Enabled getter reads this on each access, so changing it affects the next read.
     */
    var isVipNoAd: Boolean
        get() = prefs.getBoolean("vip_no_ad", false)
        set(vipNoAd) {
            prefs.putBoolean("vip_no_ad", vipNoAd)
        }
}
