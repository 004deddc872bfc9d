/*
 * Keeps the ad settings in an MMKV store with the ID "ads": AdConfigManager writes them after a
 * fetch, and the ad managers and the fetch scheduler read them back. Each getter supplies a
 * default that is used until a value has been saved, and the key strings are the stored names, so
 * renaming one drops its saved value.
 */
package com.eltavo.ringtone.ad

import com.tencent.mmkv.MMKV

/**
 * 广告相关的SharedPreferences管理，使用MMKV实现
 */
object AdPrefs {
    /**
     * MMKV must be initialised before this object is first touched, since the store is opened when
     * the object loads.
     */
    private val mmkv = MMKV.mmkvWithID("ads")

    fun getRequestFromServerTime(): Long {
        // -1 marks that no fetch has succeeded yet; fetchConfigIfNeeded fetches at once when this
        // value is zero or less.
        return mmkv.getLong("request_from_server_time", -1)
    }

    fun setRequestFromServerTime(requestFromServerTime: Long) {
        mmkv.putLong("request_from_server_time", requestFromServerTime)
    }

    fun getMainInterstitialSaveLastUpdateTime(): Long {
        return mmkv.getLong("main_intersital_save_lastupdate_time", -1)
    }

    fun setMainInterstitialSaveLastUpdateTime(currentTime: Long) {
        mmkv.putLong("main_intersital_save_lastupdate_time", currentTime)
    }

    fun getSplashSaveLastUpdateTime(): Long {
        return mmkv.getLong("splash_save_lastupdate_time", -1)
    }

    fun setSplashSaveLastUpdateTime(currentTime: Long) {
        mmkv.putLong("splash_save_lastupdate_time", currentTime)
    }

    fun getInterstitialCd(): Int {
        // This default and the others below (1, 5, 1) apply only until a fetched config has been
        // saved.
        return mmkv.getInt("interstial_cd", 60)
    }

    fun setInterstitialCd(interstitialCd: Int) {
        mmkv.putInt("interstial_cd", interstitialCd)
    }

    fun getMainInterstitialSwitch(): Int {
        // Switches default to 0, and InterstitialAdManager loads only when the value is exactly 1,
        // so those ads stay off until a server value of 1 is saved.
        return mmkv.getInt("main_interstial_switch", 0)
    }

    fun setMainInterstitialSwitch(mainInterstitialSwitch: Int) {
        mmkv.putInt("main_interstial_switch", mainInterstitialSwitch)
    }

    fun getSplashSwitch(): Int {
        return mmkv.getInt("splash_switch", 0)
    }

    fun setSplashSwitch(splashSwitch: Int) {
        mmkv.putInt("splash_switch", splashSwitch)
    }

    fun getSplashCd(): Int {
        return mmkv.getInt("splash_cd", 1)
    }

    fun setSplashCd(splashCd: Int) {
        mmkv.putInt("splash_cd", splashCd)
    }

    fun getMainInterstitialAdType(): Int {
        return mmkv.getInt("main_interstial_ad_type", 0)
    }

    fun setMainInterstitialAdType(mainInterstialAdType: Int) {
        mmkv.putInt("main_interstial_ad_type", mainInterstialAdType)
    }

    fun getNativeInterstitialCloseTime(): Int {
        return mmkv.getInt("native_interstial_close_time", 5)
    }

    fun setNativeInterstitialCloseTime(closeCountdownTime: Int) {
        mmkv.putInt("native_interstial_close_time", closeCountdownTime)
    }

    fun getToutiaoNetworkType(): Int {
        return mmkv.getInt("toutiao_network_type", 1)
    }

    fun setToutiaoNetworkType(networkType: Int) {
        mmkv.putInt("toutiao_network_type", networkType)
    }

    fun getVideoAdSwitch(): Int {
        return mmkv.getInt("video_ad_switch", 0)
    }

    fun setVideoAdSwitch(videoAdSwitch: Int) {
        mmkv.putInt("video_ad_switch", videoAdSwitch)
    }

    fun getAudioAdSwitch(): Int {
        return mmkv.getInt("audio_ad_switch", 0)
    }

    fun setAudioAdSwitch(audioAdSwitch: Int) {
        mmkv.putInt("audio_ad_switch", audioAdSwitch)
    }

    fun getRewardAdSwitch(): Int {
        return mmkv.getInt("reward_ad_switch", 0)
    }

    fun setRewardAdSwitch(rewardAdSwitch: Int) {
        mmkv.putInt("reward_ad_switch", rewardAdSwitch)
    }

    fun getDeviceUuid(): String? {
        // Returns an empty string until setDeviceUuid runs, which buildRequestJson treats as no
        // saved id.
        return mmkv.getString("key_deviceUUID", "")
    }

    fun setDeviceUuid(uuid: String) {
        mmkv.putString("key_deviceUUID", uuid)
    }
}
