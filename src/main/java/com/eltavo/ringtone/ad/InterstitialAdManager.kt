/*
 * Loads interstitial ads through the polyunion SDK and shows each one as soon as it is ready. Both
 * load paths first read the interstitial switch from AdPrefs, destroy any ad object they already
 * hold, then build a new one with a listener; the ad is shown from onAdReady, on the UI thread,
 * only while the given lifecycle is RESUMED. The show methods only start a load, so display
 * happens later or not at all, and destroy releases both ad objects.
 */
package com.eltavo.ringtone.ad

import android.app.Activity
import androidx.lifecycle.Lifecycle
import com.adroi.polyunion.listener.AdViewListener
import com.adroi.polyunion.listener.NativeInterstialAdListener
import com.adroi.polyunion.util.NativeInterstialAdType
import com.adroi.polyunion.view.AdRequestConfig
import com.adroi.polyunion.view.AdView
import com.adroi.polyunion.view.NativeInterstialAd
import com.eltavo.ringtone.utils.Logger

/**
 * 插屏广告管理类
 */
class InterstitialAdManager(private val activity: Activity, private val lifecycle: Lifecycle) {
    private var nativeInterstitialAd: NativeInterstialAd? = null
    private var mainAdView: AdView? = null

    /**
     * 加载主插屏广告
     */
    fun loadMainInterstitial(adID: String, showDownloadConfirmDialog: Boolean = true) {
        // Only the value 1 enables loading; with the AdPrefs default of 0, nothing loads until the
        // server config has set it.
        if (AdPrefs.getMainInterstitialSwitch() != 1) {
            Logger.debug("wfh", "MainInterstialAd switch off")
            return
        }

        val mainAdRequestConfig = AdRequestConfig.Builder()
            .AdSize(20151020)
            .showDownloadConfirmDialog(showDownloadConfirmDialog)
            .slotId(adID)
            .widthDp(300)
            .heightDp(0)
            .widthPX(1280)
            .heightPX(720)
            .build()

        // Destroying the old view first means only one main ad is held, and a call made while an
        // earlier ad is still loading drops that ad.
        if (mainAdView != null) {
            mainAdView?.onDestroyAd()
        }

        mainAdView = AdView(activity, mainAdRequestConfig)
        mainAdView!!.setListener(object : AdViewListener {
            override fun onAdFailed(arg0: String) {
                Logger.debug("InerstialAdManager", "main onAdFailed :$arg0")
            }

            override fun onAdReady() {
                Logger.debug("InerstialAdManager", "main onAdReady ")
                activity.runOnUiThread {
                    // If the activity has left RESUMED when the ad becomes ready, the ad is not
                    // shown and nothing in this class tries again.
                    if (Lifecycle.State.RESUMED == lifecycle.currentState) {
                        // isInterstialAdOk is checked as well, so a ready callback without a
                        // usable ad shows nothing.
                        if (mainAdView?.isInterstialAdOk == true) {
                            mainAdView?.showInterstialAd(activity)
                        }
                    }
                }
            }

            override fun onAdShow() {
                Logger.debug("InerstialAdManager", "main InterstialAd onAdShow")
            }

            override fun onAdClick(s: String) {
            }

            override fun onAdDismissed(s: String) {
            }

            override fun onAdSwitch() {
            }
        })
    }

    /**
     * 加载原生插屏广告
     */
    private fun loadNativeInterstitial(adID: String, closeCountdownTime: Int) {
        // The native path is gated by the same main interstitial switch, not by a separate one.
        if (AdPrefs.getMainInterstitialSwitch() != 1) {
            Logger.debug("wfh", "NativeInterstialAd switch off")
            return
        }

        val nativeInterstitialAdRequestConfig = AdRequestConfig.Builder()
            .slotId(adID)
            .setNativeInterstialAdShowType(NativeInterstialAdType.TYPE2)
            .widthDp(300)
            .heightDp(0)
            .videoAutoPlayPolicy(AdRequestConfig.VideoAutoPlayPolicy.ALWAYS)
            .showDownloadConfirmDialog(true)
            .isVideoVoiceOn(false)
            .widthPX(1280)
            .heightPX(720)
            .setShowCountdown(true)
            .setCountdownTime(closeCountdownTime)
            .build()

        nativeInterstitialAd?.onDestroyAd()
        nativeInterstitialAd = NativeInterstialAd(activity, nativeInterstitialAdRequestConfig)
        nativeInterstitialAd!!.setListener(object : NativeInterstialAdListener {
            override fun onAdReady() {
                Logger.debug("InerstialAdManager", "main NativeInterstialAd onAdReady")
                activity.runOnUiThread {
                    if (Lifecycle.State.RESUMED == lifecycle.currentState) {
                        nativeInterstitialAd?.showAd(activity)
                    }
                }
            }

            override fun onAdShow() {
                Logger.debug("InerstialAdManager", "main NativeInterstialAd onAdShow")
            }

            // A click closes the native ad, on the UI thread.
            override fun onAdClick(s: String) {
                activity.runOnUiThread {
                    nativeInterstitialAd?.closeAd()
                }
            }

            override fun onAdDismissed() {
            }

            override fun onError(s: String) {
            }

            override fun onAdFailed(s: String) {
                Logger.debug("InerstialAdManager", "main NativeInterstialAd onAdFailed $s")
            }

            override fun onDisLikeDialogShow() {
            }
        })
    }

    /**
     * 销毁广告
     */
    fun destroy() {
        // The fields keep their references after destroy, so a later load calls onDestroyAd on
        // these objects again before replacing them.
        nativeInterstitialAd?.onDestroyAd()
        mainAdView?.onDestroyAd()
    }

    /**
     * 展示主插屏广告
     */
    fun showMainInterstitial(id: String) {
        // Returns right after the load starts; the ad appears from onAdReady.
        loadMainInterstitial(id)
    }

    /**
     * 展示原生插屏广告
     */
    fun showNativeInterstitial(adID: String, closeCountdownTime: Int) {
        loadNativeInterstitial(adID, closeCountdownTime)
    }
}
