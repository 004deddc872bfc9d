/*
 * Requests a batch of native video ads, when the video ad switch is on, and hands them to the
 * caller as converted items. loadNativeAd builds the request config, creates the NativeAd and
 * attaches a VideoAdListener. When ads arrive, the listener converts each response with
 * onAdConvert, routes that response's action events to the caller's callbacks, then passes the
 * whole list to onAdReady. Click and show callbacks receive the converted item; the other
 * callbacks receive the raw response.
 */
package com.eltavo.ringtone.ad

import android.app.Activity
import android.view.View
import com.adroi.polyunion.listener.NativeAdsListener
import com.adroi.polyunion.view.AdRequestConfig
import com.adroi.polyunion.view.NativeAd
import com.adroi.polyunion.view.NativeAdsResponse
import com.eltavo.ringtone.utils.Logger

/**
 * The private constructor plus the eagerly created companion instance mean every caller shares one
 * object, reached through getInstance().
 */
class VideoListAdManager private constructor() {

    companion object {
        private val instance = VideoListAdManager()

        fun getInstance(): VideoListAdManager = instance
    }

    /**
     * @param requestCount 请求数量
     * @param widthDp      广告容器的宽度 dp
     * @param heightDp     广告容器的高度 dp
     * @param widthPX      希望返回物料图片的宽度 px
     * @param heightPX     希望返回物料图片的高度 px
     * @param onAdReady    获取到广告 加载信息流视图 回调 根据需要实现需要的回调即可
     */
    fun <T> loadNativeAd(
        activity: Activity,
        slotId: String, requestCount: Int,
        widthDp: Int = (DensityUtils.getScreenWidthDp(activity) - 48) / 2,
        heightDp: Int = 0,
        widthPX: Int = 1280,
        heightPX: Int = 720,
        showDownloadConfirmDialog: Boolean = true,
        requestTimeOutMillis: Long = 5000,
        videoAutoPlayPolicy: AdRequestConfig.VideoAutoPlayPolicy? = AdRequestConfig.VideoAutoPlayPolicy.ALWAYS,
        isVideoVoiceOn: Boolean = false,
        onAdConvert: ((NativeAdsResponse) -> T),  //广告响应回调
        onAdClick: ((adData: T, posInfo: String) -> Unit)? = { _, _ -> },  //广告点击回调
        onAdShow: ((adData: T) -> Unit)? = {},  //广告曝光回调
        onError: ((adData: NativeAdsResponse, msg: String) -> Unit)? = { _, _ -> },  //广告请求失败
        onAdClose: ((adData: NativeAdsResponse, msg: String) -> Unit)? = { _, _ -> },  //广告删除回调
        onExpressRenderFail: ((adData: NativeAdsResponse, msg: String) -> Unit)? = { _, _ -> },  //渲染失败
        onExpressRenderSuccess: ((response: NativeAdsResponse, view: View, width: Float, height: Float) -> Unit)? = { _, _, _, _ -> },  //渲染成功
        onExpressRenderTimeout: ((adData: NativeAdsResponse) -> Unit)? = {},  //渲染超时
        onDislikeDialogShow: ((adData: NativeAdsResponse) -> Unit)? = {},   //dislike窗口显示
        onDownloadConfirmDialogDismissed: ((adData: NativeAdsResponse) -> Unit)? = {},  //下载弹框关闭
        onAdReady: ((adData: List<T>) -> Unit)
    ) {
        // Any switch value other than 1 skips the request entirely, so no callback, not even
        // onAdReady, is ever invoked.
        if (AdPrefs.getVideoAdSwitch() != 1) {
            Logger.log("wfh", "video list switch off")
            return
        }
        // Any exception thrown while building the config or creating the ad is only printed, and
        // the caller gets no callback.
        try {
            val adRequestConfig =
                AdRequestConfig.Builder()
                    .slotId(slotId)
                    .widthDp(widthDp)
                    .heightDp(heightDp)
                    .widthPX(widthPX)
                    .heightPX(heightPX)
                    .videoAutoPlayPolicy(videoAutoPlayPolicy)
                    .showDownloadConfirmDialog(showDownloadConfirmDialog)
                    .requestCount(requestCount)
                    .requestTimeOutMillis(requestTimeOutMillis)
                    .isVideoVoiceOn(isVideoVoiceOn).build()
            val nativeAd = NativeAd(activity, adRequestConfig)
            // The lambda runs once per returned response, pairing the raw response with its
            // converted item so later events can report either form.
            nativeAd.setListener(VideoAdListener(onAdConvert, onAdReady) { response, ad ->
                response.setNativeActionListener(object : NativeAdsResponse.NativeActionListener {
                    // Click and show pass the converted item, so the caller can match the event to
                    // the entry it placed in its list.
                    override fun onAdClick(p0: String) { onAdClick?.invoke(ad, p0) }
                    override fun onAdShow() { onAdShow?.invoke(ad) }
                    override fun onAdClose(p0: String) { onAdClose?.invoke(response, p0) }
                    override fun onError(p0: String) { onError?.invoke(response, p0) }
                    override fun onExpressRenderFail(p0: String) { onExpressRenderFail?.invoke(response, p0) }
                    override fun onExpressRenderSuccess(p0: View, p1: Float, p2: Float) { onExpressRenderSuccess?.invoke(response, p0, p1, p2) }
                    override fun onExpressRenderTimeout() { onExpressRenderTimeout?.invoke(response) }
                    override fun onDislikeDialogShow() { onDislikeDialogShow?.invoke(response) }
                    override fun onDownloadConfirmDialogDismissed() { onDownloadConfirmDialogDismissed?.invoke(response) }
                })
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Converts responses to caller items and attaches each one's action listener before the list
     * is handed over.
     */
    class VideoAdListener<T>(
        private val convert: ((NativeAdsResponse) -> T),
        private val readyCallback: ((adData: List<T>) -> Unit),
        private val bindActions: ((response: NativeAdsResponse, adData: T) -> Unit)
    ) : NativeAdsListener {
        override fun onAdReady(list: List<NativeAdsResponse>?) {
            val resultList = mutableListOf<T>()
            // A null list produces no callback, while an empty list still reaches readyCallback
            // with an empty result.
            list?.let {
                Logger.log("wfh", "video ad list :" + it.size)
                if (it.size > 0) {
                    it.forEach {
                        val adData = convert.invoke(it as NativeAdsResponse)
                        // Binding before adding means the action listener is attached before the
                        // caller receives the item; for example, three responses give three
                        // converted items in the same order.
                        bindActions.invoke(it, adData)
                        resultList.add(adData)
                    }
                }
                readyCallback.invoke(resultList)
            }
        }

        /**
         * A failed request is only logged; none of the caller's callbacks, including onError, are
         * invoked here.
         */
        override fun onAdFailed(s: String) {
            Logger.log("wfh", "onAdFailed : $s")
        }
    }
}
