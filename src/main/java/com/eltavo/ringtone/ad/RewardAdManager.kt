/*
 * Loads a reward video ad and runs a suspend callback when the ad flow ends. If the switch in
 * AdPrefs is not 1, the ad is skipped. Otherwise the listener shows the video when it is ready,
 * records the reward, and on close or failure destroys the ad before launching the callback in the
 * given scope. The callbacks share the rewarded and adShowing flags and reach the ad through the
 * adView field.
 */
package com.eltavo.ringtone.ad

import android.app.Activity
import androidx.lifecycle.LifecycleCoroutineScope
import com.adroi.polyunion.listener.RewardVideoListener
import com.adroi.polyunion.view.AdRequestConfig
import com.adroi.polyunion.view.AdView
import com.eltavo.ringtone.utils.Logger
import kotlinx.coroutines.launch

class RewardAdManager {

    /**
     * The listener reads this field rather than the local view, and it is only set after the
     * listener is attached.
     */
    private var adView: AdView? = null
    /**
     * Set by onAdReward and cleared in onAdReady; onAdClose reads it.
     */
    private var rewarded = false
    private var adShowing = false

    fun loadRewardVideo(activity: Activity, lifecycleScope: LifecycleCoroutineScope, afterRewardAd : suspend() -> Unit) {
        // With the reward ad switched off, continue straight away
        if (AdPrefs.getRewardAdSwitch() != 1) {
            Logger.log("wfh", "rewardAd switch off")
            lifecycleScope.launch {
                afterRewardAd()
            }
            return
        }

        val config = AdRequestConfig.Builder().AdSize(20151021).slotId("YOUR_REWARD_SLOT_ID")
            .widthPX(1080).heightPX(1920)
            .showDownloadConfirmDialog(true).build()
        // Reset on each load so a repeated onAdReady cannot show the same ad twice.
        adShowing = false
        val view = AdView(activity, config)

        view.setRewardVideoListener(object : RewardVideoListener {
            override fun onAdReady() {
                Logger.log("wfh", "RewardAdManager onAdReady")
                rewarded = false
                if (!adShowing && adView != null && adView!!.isRewardVideoOk) {
                    adShowing = true
                    adView?.showRewardVideoAd(activity)
                }
            }

            override fun onAdShow() {
                Logger.log("wfh", "RewardAdManager onAdShow")
            }

            // Closing without a reward ends the flow without running afterRewardAd.
            override fun onAdClose() {
                Logger.log("wfh", "RewardAdManager onAdClose")
                adView?.onDestroyAd()
                // Only continue when the user earned the reward
                if (rewarded) {
                    lifecycleScope.launch {
                        Logger.log("wfh", "RewardAdManager afterRewardAd")
                        afterRewardAd()
                    }
                }
            }

            override fun onAdClick(s: String) {

            }

            override fun onAdReward() {
                Logger.log("wfh", "RewardAdManager onAdReward")
                rewarded = true
            }

            override fun onVideoCached() {

            }

            override fun onVideoComplete() {
                Logger.log("wfh", "RewardAdManager onVideoComplete")
            }

            // On failure the callback runs anyway, the same as with the switch off.
            override fun onAdFailed(s: String) {
                Logger.log("wfh", "RewardAdManager onAdFailed" + s)
                adView?.onDestroyAd()
                lifecycleScope.launch {
                    afterRewardAd()
                }
            }
        })
        adView = view
    }
}
