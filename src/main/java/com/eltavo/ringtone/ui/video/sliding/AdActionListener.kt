/*
 * Handles the callbacks for one native ad placed in the vertical video pager. Most events are only
 * logged. When the ad is closed, it frees the ad response, sets the fragment's skipRemoval flag
 * and removes the ad's ring from the adapter. When the express render fails, it frees the response
 * but leaves the ring in the list.
 */
package com.eltavo.ringtone.ui.video.sliding

import android.view.View
import com.adroi.polyunion.view.NativeAdsResponse
import com.eltavo.ringtone.data.remote.model.VideoRing
import com.eltavo.ringtone.utils.Logger

class AdActionListener(
    private val response: NativeAdsResponse,
    private val fragment: VideoTabSlidingFragment,
    private val ring: VideoRing
) : NativeAdsResponse.NativeActionListener {
    override fun onAdShow() {
        Logger.d("VideoTabSlidingFragment", "onAdShow")
    }

    override fun onAdClick(s: String) {
        Logger.d("VideoTabSlidingFragment", "onAdClick: $s ")
    }

    override fun onAdClose(s: String) {
        Logger.d("VideoTabSlidingFragment", "onAdClose $s")
        response.onDestroy()
        // The flag is set before the ring is removed, so the next removeAdapterItem call in the
        // fragment skips its own removeAt and the list is not shortened a second time for this
        // close.
        fragment.skipRemoval.set(true)
        fragment.adapter.removeVideoRing(ring)
    }

    override fun onError(s: String) {
        Logger.d("VideoTabSlidingFragment", "onError $s")
    }

    override fun onDislikeDialogShow() {
        Logger.d("VideoTabSlidingFragment", "onDislikeDialogShow")
    }

    override fun onDownloadConfirmDialogDismissed() {
        Logger.d("VideoTabSlidingFragment", "onDownloadConfirmDialogDismissed")
    }

    override fun onExpressRenderSuccess(view: View?, width: Float, height: Float) {
        Logger.d("VideoTabSlidingFragment", "onExpressRenderSuccess")
    }

    override fun onExpressRenderFail(s: String) {
        Logger.d("VideoTabSlidingFragment", "onExpressRenderFail $s")
        // Unlike onAdClose, this leaves the ring and the skipRemoval flag as they are.
        response.onDestroy()
    }

    override fun onExpressRenderTimeout() {
        Logger.d("VideoTabSlidingFragment", "onExpressRenderTimeout")
    }
}
