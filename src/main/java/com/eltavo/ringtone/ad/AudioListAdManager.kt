/*
 * Requests native ads through the adroi polyunion SDK and turns each returned ad into an item of a
 * type the caller chooses. getNativeAd builds an AdRequestConfig from its arguments and attaches
 * an AdsLoadListener to a NativeAd. When the SDK reports ready ads, the listener skips template
 * (express) ads and converts the rest with the caller's converter. It then wires each converted ad
 * through setAdsActionListener, so click, show, close and render events reach the caller's
 * callbacks. A load failure is reported as an empty list, so one onAdReady callback handles both
 * outcomes, and the manager keeps no state between calls.
 */
package com.eltavo.ringtone.ad

import android.app.Activity
import android.view.View
import com.adroi.polyunion.listener.NativeAdsListener
import com.adroi.polyunion.view.AdRequestConfig
import com.adroi.polyunion.view.NativeAd
import com.adroi.polyunion.view.NativeAdsResponse
import com.eltavo.ringtone.utils.Logger

class AudioListAdManager {

    companion object {
        /**
         * Eagerly created shared instance; the class has no fields, so this only gives callers a
         * single access point.
         */
        val instance = AudioListAdManager()
    }

    /**
     * Attaches an action listener to one response that logs each SDK event and forwards it to the
     * matching callback. Click and show receive the converted item `ad`, so callers can find the
     * matching list entry, while every other event receives the raw response. The default dislike
     * dialog is bound to `context` before the listener is set.
     */
    fun <T> setAdsActionListener(
        context: Activity,
        response: NativeAdsResponse,
        ad: T,
        onAdClick: (T, String) -> Unit = { _, _ -> },
        onAdShow: (T) -> Unit = {},
        onError: (NativeAdsResponse, String) -> Unit = { _, _ -> },
        onAdClose: (NativeAdsResponse, String) -> Unit = { _, _ -> },
        onExpressRenderFail: (NativeAdsResponse, String) -> Unit = { _, _ -> },
        onExpressRenderSuccess: (NativeAdsResponse, View, Float, Float) -> Unit = { _, _, _, _ -> },
        onExpressRenderTimeout: (NativeAdsResponse) -> Unit = {},
        onDislikeDialogShow: (NativeAdsResponse) -> Unit = {},
        onDownloadConfirmDialogDismissed: (NativeAdsResponse) -> Unit = {}
    ) {
        response.setTTDefaultDislikeDialog(context)
        response.setNativeActionListener(object : NativeAdsResponse.NativeActionListener {
            override fun onAdClose(p0: String) {
                Logger.d("AudioListAdManager", "onAdClose")
                // The response is destroyed before the caller's onAdClose runs, so the callback
                // receives an already destroyed response; onExpressRenderFail below follows the
                // same order.
                response.onDestroy()
                onAdClose(response, p0)
            }

            override fun onAdClick(p0: String) {
                Logger.d("AudioListAdManager", "onAdClick: $p0")
                onAdClick(ad, p0)
            }

            override fun onError(p0: String) {
                Logger.d("AudioListAdManager", "onError")
                onError(response, p0)
            }

            override fun onAdShow() {
                Logger.d("AudioListAdManager", "onAdShow")
                onAdShow(ad)
            }

            override fun onExpressRenderFail(p0: String) {
                Logger.d("AudioListAdManager", "onExpressRenderFail")
                response.onDestroy()
                onExpressRenderFail(response, p0)
            }

            override fun onExpressRenderSuccess(
                p0: View,
                p1: Float,
                p2: Float
            ) {
                Logger.d("AudioListAdManager", "onExpressRenderSuccess")
                onExpressRenderSuccess(response, p0, p1, p2)
            }

            override fun onExpressRenderTimeout() {
                Logger.d("AudioListAdManager", "onExpressRenderTimeout")
                onExpressRenderTimeout(response)
            }

            override fun onDislikeDialogShow() {
                Logger.d("AudioListAdManager", "onDislikeDialogShow")
                onDislikeDialogShow(response)
            }

            override fun onDownloadConfirmDialogDismissed() {
                Logger.d("AudioListAdManager", "onDownloadConfirmDialogDismissed")
                onDownloadConfirmDialogDismissed(response)
            }

        })
    }

    /**
     * Inner class so it can call the outer setAdsActionListener for every ad it converts. It
     * carries the caller's callbacks from getNativeAd until the SDK answers.
     */
    private inner class AdsLoadListener<T>(
        private val context: Activity,
        private val onAdConvert: (NativeAdsResponse) -> T,
        private val onAdClick: (T, String) -> Unit,
        private val onAdShow: (T) -> Unit,
        private val onError: (NativeAdsResponse, String) -> Unit,
        private val onAdClose: (NativeAdsResponse, String) -> Unit,
        private val onExpressRenderFail: (NativeAdsResponse, String) -> Unit,
        private val onExpressRenderSuccess: (NativeAdsResponse, View, Float, Float) -> Unit,
        private val onExpressRenderTimeout: (NativeAdsResponse) -> Unit,
        private val onDislikeDialogShow: (NativeAdsResponse) -> Unit,
        private val onDownloadConfirmDialogDismissed: (NativeAdsResponse) -> Unit,
        private val onAdReady: (List<T>) -> Unit
    ) : NativeAdsListener {
        override fun onAdFailed(s: String) {
            Logger.d("AudioListAdManager", "onAdFailed: $s")
            // A failed load still reaches the caller as an empty list, so an onAdReady callback
            // that waits for a result is not left hanging.
            onAdReady(listOf())
        }

        override fun onAdReady(p0: MutableList<NativeAdsResponse>?) {
            val list = arrayListOf<T>()
            // If the SDK passes null, this whole block is skipped and onAdReady is not called. An
            // empty list skips the loop but still delivers an empty result.
            p0?.run {
                if (isNotEmpty()) {
                    for (length in 0 until size) {
                        val response = get(length)
                        // Express ads are left out of the result, and no listener is set on them.
                        // For example, three responses where the second is express give a two-item
                        // list holding the first and third in their original order.
                        if (response.isExpressAd) {
                            Logger.d("wfh", "模板广告需要跳过")
                            continue
                        }
                        // The converted item is added to the result before its listener is
                        // attached, and that same object is later passed to onAdClick and
                        // onAdShow.
                        val convert = this@AdsLoadListener.onAdConvert(response)
                        list.add(convert)
                        setAdsActionListener(
                            this@AdsLoadListener.context,
                            response,
                            convert,
                            onAdClick,
                            onAdShow,
                            onError,
                            onAdClose,
                            onExpressRenderFail,
                            onExpressRenderSuccess,
                            onExpressRenderTimeout,
                            onDislikeDialogShow,
                            onDownloadConfirmDialogDismissed
                        )
                    }
                }
                // Hands the filtered, converted list to the caller's onAdReady callback once all
                // responses have been processed.
                onAdReady(list)
            }
        }
    }

    /**
     * 获取广告
     *
     * @param activity
     * @param slotId            广告位
     * @param width                广告宽度
     * @param height            广告高度
     * @param requestCount        广告条数
     * @param pxWidth            广告宽度（px为单位）
     * @param pxHeight            广告高度（px为单位）
     * @param showDownloadDialog 是否在非wifi（wifi）时弹窗提示下载，默认wifi直接下载，非wifi提示下载
     */
    fun <T> getNativeAd(
        activity: Activity,
        slotId: String,
        requestCount: Int,
        width: Int = DensityUtils.getScreenWidthDp(activity),
        height: Int = 0,
        pxWidth: Int = 1280,
        pxHeight: Int = 720,
        showDownloadDialog: Boolean = true,//是否在非wifi（wifi）时弹窗提示下载，默认在wifi时直接下载；

        requestTimeOutMillis: Long = 5000,
        videoAutoPlay: Boolean = true,
        itemConverter: (NativeAdsResponse) -> T,
        onAdClick: (T, String) -> Unit = { _, _ -> },
        onAdShow: (T) -> Unit = {},
        onError: (NativeAdsResponse, String) -> Unit = { _, _ -> },
        onAdClose: (NativeAdsResponse, String) -> Unit = { _, _ -> },
        onExpressRenderFail: (NativeAdsResponse, String) -> Unit = { _, _ -> },
        onExpressRenderSuccess: (NativeAdsResponse, View, Float, Float) -> Unit = { _, _, _, _ -> },
        onExpressRenderTimeout: (NativeAdsResponse) -> Unit = {},
        onDislikeDialogShow: (NativeAdsResponse) -> Unit = {},
        onDownloadConfirmDialogDismissed: (NativeAdsResponse) -> Unit = {},
        onAdReady: (List<T>) -> Unit
    ) {
        // The request timeout, video autoplay flag (mapped to ALWAYS or NEVER) and item converter
        // are not in the KDoc above. Width defaults to DensityUtils.getScreenWidthDp(activity) and
        // height to 0 dp.
        try {
            val request = AdRequestConfig.Builder()
                .slotId(slotId) //广告位ID
                .widthDp(width) // 广告宽度
                .heightDp(height).widthPX(pxWidth).heightPX(pxHeight)
                //视频自动播放策略
                .videoAutoPlayPolicy(if (videoAutoPlay) AdRequestConfig.VideoAutoPlayPolicy.ALWAYS else AdRequestConfig.VideoAutoPlayPolicy.NEVER)
                .showDownloadConfirmDialog(showDownloadDialog)
                .requestCount(requestCount)
                .requestTimeOutMillis(requestTimeOutMillis).build()

            // Results come back only through the AdsLoadListener set on this NativeAd. This method
            // returns nothing itself.
            val nativeAd = NativeAd(activity, request)
            nativeAd.setListener(
                AdsLoadListener(
                    activity,
                    itemConverter,
                    onAdClick,
                    onAdShow,
                    onError,
                    onAdClose,
                    onExpressRenderFail,
                    onExpressRenderSuccess,
                    onExpressRenderTimeout,
                    onDislikeDialogShow,
                    onDownloadConfirmDialogDismissed,
                    onAdReady
                )
            )
        } catch (e: Exception) {
            // Any exception while building the request or NativeAd is only printed. In that case
            // no listener is attached and onAdReady is never called.
            e.printStackTrace()
        }
    }
}
