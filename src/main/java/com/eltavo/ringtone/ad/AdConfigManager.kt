/*
 * Fetches ad settings from the server and copies them into AdPrefs, where the ad managers read
 * them. fetchConfigIfNeeded compares the last successful fetch time in AdPrefs with an interval
 * that depends on whether Wi-Fi or mobile data is connected, and calls fetchConfig only when that
 * time is unset or too old. fetchConfig posts the device details built by buildRequestJson and, on
 * a matching key in the reply, stores the fetch time and every config value.
 * registerNetworkReceiver hooks a ConnectivityReceiver to connectivity broadcasts.
 */
package com.eltavo.ringtone.ad

import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.text.TextUtils
import android.util.Log
import app.network.ServerConfig
import com.google.gson.GsonBuilder
import com.eltavo.ringtone.utils.DeviceIdHelper
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

/**
 * 广告配置管理类
 */
class AdConfigManager {
    /**
     * One client and one Gson instance are shared by every fetch made through the singleton.
     */
    private val client = OkHttpClient()
    private val gson = GsonBuilder()
        .serializeNulls()
        .create()
    private val jsonType: MediaType = "application/json;charset=utf-8".toMediaTypeOrNull()!!

    private object SingletonHolder {
        val instance = AdConfigManager()
    }

    companion object {
        fun getInstance(): AdConfigManager = SingletonHolder.instance
    }

    /**
     * 从服务器获取广告配置
     */
    fun fetchConfig(context: Context) {
        val url = ServerConfig.url("config/keyinfo")

        // The request asks for this one key, and onResponse looks for the same key in the reply,
        // so both strings must change together.
        val jsonBody = buildRequestJson(context, "ringtone_ad_config")
        val request = if (TextUtils.isEmpty(jsonBody)) {
            Request.Builder()
                .url(url)
                .get()
                .build()
        } else {
            Request.Builder()
                .url(url)
                .post(RequestBody.create(jsonType, jsonBody))
                .build()
        }

        // enqueue returns at once and the callbacks run later on an OkHttp worker thread, so
        // fetchConfig itself never reports success or failure.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // A failed call stores nothing, so the fetch time stays old and a later
                // fetchConfigIfNeeded call can try again.
                Log.e("wfh", "ad onFailure :" + e.message)
            }

            override fun onResponse(call: Call, response: Response) {
                // A null body (the !! below), malformed JSON or a value string that does not parse
                // throws into the catch, leaving AdPrefs unchanged.
                try {
                    val resp = response.body!!.string()
                    val result = gson.fromJson(resp, AdConfigResponse::class.java)

                    if (result.success && !result.data.isNullOrEmpty()) {
                        result.data?.forEach {
                            if ("ringtone_ad_config" == it.key) {
                                val configData = gson.fromJson(it.value, ConfigData::class.java)
                                // The fetch time is written only after the value parses, and
                                // return stops at the first matching entry, so a duplicate key
                                // later in the list is ignored.
                                AdPrefs.setRequestFromServerTime(System.currentTimeMillis())
                                saveConfigToLocal(configData)
                                return
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    fun fetchConfigIfNeeded(context: Context) {
        val connectManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        var wifiState = NetworkInfo.State.UNKNOWN
        if (connectManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null) {
            wifiState = connectManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)!!.state
        }
        var mobileState = NetworkInfo.State.UNKNOWN
        if (connectManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null) {
            mobileState = connectManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)!!.state
        }
        val requestFromServerTime = AdPrefs.getRequestFromServerTime()
        var isFetchAdConfigFromServer = false
        // A connected device that has never fetched starts a fetch at once.
        if ((wifiState == NetworkInfo.State.CONNECTED || mobileState == NetworkInfo.State.CONNECTED)
            && requestFromServerTime <= 0
        ) {
            isFetchAdConfigFromServer = true
        } else if (wifiState == NetworkInfo.State.CONNECTED) {
            // Wi-Fi is checked before mobile, so with both connected this 2-hour window applies:
            // 2*60*60*1000 = 7,200,000 ms, and a fetch 3 hours ago (10,800,000 ms) starts a new
            // one. A stored time later than now, as after the clock is set back, also forces a
            // fetch.
            if (System.currentTimeMillis() < requestFromServerTime
                || System.currentTimeMillis() - requestFromServerTime > 2 * 60 * 60 * 1000
            ) {
                isFetchAdConfigFromServer = true
            }
        } else if (mobileState == NetworkInfo.State.CONNECTED) {
            // On mobile only, the window is 6 hours (21,600,000 ms), so the same 3-hour-old fetch
            // is skipped; with neither network connected nothing is fetched.
            if (System.currentTimeMillis() < requestFromServerTime
                || System.currentTimeMillis() - requestFromServerTime > 6 * 60 * 60 * 1000
            ) {
                isFetchAdConfigFromServer = true
            }
        }
        if (isFetchAdConfigFromServer) {
            fetchConfig(context)
        }
    }

    /**
     * 构建请求JSON
     */
    private fun buildRequestJson(context: Context, key: String): String {
        // An IMSI or IMEI that comes back empty or as the literal "unknow" is replaced by one
        // fixed value, so both fields are always non-empty.
        var imsi: String = DeviceIdHelper.getImsi(context)
        if (TextUtils.isEmpty(imsi) || "unknow" == imsi) {
            imsi = "123456789012345"
        }
        var imei: String = DeviceIdHelper.getImei(context)
        if (TextUtils.isEmpty(imei) || "unknow" == imei) {
            imei = "123456789012345"
        }
        // The id saved in AdPrefs is used first; only when none is stored is the chip id read and
        // saved, so later requests reuse the same id.
        var deviceId = AdPrefs.getDeviceUuid()
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = DeviceIdHelper.getDeviceChipId(context)
            AdPrefs.setDeviceUuid(deviceId)
        }
        val realModel = DeviceIdHelper.getSystemPropertyOrEmpty("ro.build.freemeos_customer_br")
        val phoneModel = if (TextUtils.isEmpty(realModel)) Build.MODEL else realModel
        val adConfigRequest = AdConfigRequest()
        adConfigRequest.deviceId = deviceId.toString()
        adConfigRequest.imei = imei
        adConfigRequest.imsi = imsi
        adConfigRequest.keys = listOf(key)
        val tags = Tags()
        tags.channel = DeviceIdHelper.getSystemPropertyOrEmpty("ro.build.freemeos_channel_no")
        tags.osVersion = Build.VERSION.RELEASE
        tags.phoneModel = phoneModel
        tags.custom = DeviceIdHelper.getSystemPropertyOrEmpty("ro.build.freemeos_customer_no")
        adConfigRequest.tags = tags
        return gson.toJson(adConfigRequest)
    }

    /**
     * 注册网络变化监听
     */
    fun registerNetworkReceiver(context: Context) {
        val connFilter = IntentFilter()
        connFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        connFilter.priority = Int.MAX_VALUE
        context.registerReceiver(ConnectivityReceiver(), connFilter)
    }

    /**
     * 保存配置到本地
     */
    private fun saveConfigToLocal(data: ConfigData) {
        // Each ConfigData field overwrites its AdPrefs value; the managers pick up the new values
        // on their next load call, not for ads already loading.
        Log.e("wfh", "ad saveConfigToLocal :" + data)
        AdPrefs.setMainInterstitialSwitch(data.its_sw)
        AdPrefs.setInterstitialCd(data.its_cd_t)
        AdPrefs.setNativeInterstitialCloseTime(data.its_cl_t)
        AdPrefs.setMainInterstitialAdType(data.its_ty)
        AdPrefs.setSplashCd(data.spl_cd_t)
        AdPrefs.setSplashSwitch(data.spl_sw)
        AdPrefs.setVideoAdSwitch(data.ved_sw)
        AdPrefs.setAudioAdSwitch(data.aid_sw)
        AdPrefs.setRewardAdSwitch(data.rw_sw)
        AdPrefs.setToutiaoNetworkType(data.tt_ty)
    }
}
