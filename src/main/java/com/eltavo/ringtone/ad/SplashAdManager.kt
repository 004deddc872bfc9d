/*
 * Holds one splash AdView for the app and builds it inside a container supplied by the caller,
 * passing SDK events to the caller's listener; destroy releases the view and clears the field.
 */
package com.eltavo.ringtone.ad

import android.app.Activity
import android.widget.RelativeLayout
import com.adroi.polyunion.listener.AdViewListener
import com.adroi.polyunion.view.AdRequestConfig
import com.adroi.polyunion.view.AdView

/**
 * 开屏广告管理类
 */
class SplashAdManager {
    private var splashAdView: AdView? = null
    companion object {
        private val instance = SplashAdManager()

        /**
         * 获取单例实例
         */
        fun getInstance(): SplashAdManager {
            return instance
        }
    }

    /**
     * 加载开屏广告
     */
    fun loadSplashAd(
        activity: Activity?, adID: String, adFm: RelativeLayout?, listener: AdViewListener,splash_exception:()->Unit
    ) {
        // A null activity or container throws at the !!, and that, like any SDK exception, is
        // caught and reported through splash_exception.
        try {
            val splashAdRequestConfig = AdRequestConfig.Builder()
                .AdSize(20151019)
                .slotId(adID)
                .requestTimeOutMillis(3000)
                .gdtSplashTimeoutMillis(3600)
                .toutiaoSplashTimeoutMillis(3600)
                .widthPX(adFm!!.measuredWidth)
                .heightPX(adFm.measuredHeight)
                .splashContainer(adFm)
                .showDownloadConfirmDialog(true)
                .isAdNeedRemoveDuplicates(true)
                .build()

            splashAdView = AdView(activity!!, splashAdRequestConfig)
            splashAdView!!.setListener(listener)
        } catch (e: Exception) {
            e.printStackTrace()
            splash_exception.invoke()
        }
    }

    /**
     * 销毁广告
     */
    fun destroy() {
        // Clearing the field makes a second destroy call do nothing.
        if (splashAdView != null) {
            splashAdView!!.onDestroyAd()
            splashAdView = null
        }
    }

}
