/*
 * Sets up MMKV storage and then the ADROI ad SDK. init must run first, because AdSettings opens
 * its MMKV store when first touched and initSdk reads from it.
 */
package com.eltavo.ringtone.ad

import android.content.Context
import com.adroi.polyunion.view.AdView
import com.adroi.polyunion.view.InitSDKConfig
import com.tencent.mmkv.MMKV

object AdSdkInitializer {
    private const val APP_ID = "YOUR_ADROI_APP_ID"

    fun init(context: Context) {
        MMKV.initialize(context.applicationContext)
        initSdk(context)
    }

    /**
     * 初始化SDK
     * AppId：开发者应用APPID信息
     * TTAppName：开发者应用的名称
     * setHwAppName：开发者应用的名称
     */
    private fun initSdk(context: Context) {
        // A stored 0 allows only type 4. Any other value, including the unset default 1, allows
        // all five types.
        val networkTypes = if (AdSettings.getToutiaoNetworkType() == 0) {
            intArrayOf(4)
        } else {
            intArrayOf(4, 5, 3, 2, 1)
        }

        val builder = InitSDKConfig.Builder()
        builder.AppId(APP_ID)
            .TTAppName("最美铃声")
            .setHwAppName("最美铃声")
            .TTAdLoadingPageTheme(0)
            .TTAllowDownloadNetworkTypes(*networkTypes)
            .debug(false)
        AdView.initSDK(context, builder.build())
    }
}
