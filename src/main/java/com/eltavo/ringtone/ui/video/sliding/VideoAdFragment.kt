/*
 * Shows one native ad page in the video pager, using an ad ring that the pager registers with
 * AdManager just before creating this fragment. The view either hosts the SDK's express view or
 * shows the title and image itself with a close button. The close button reports onAdClosed;
 * otherwise onDestroy reports onAdDetached. setListener has to be called before these callbacks
 * can reach anyone.
 */
package com.eltavo.ringtone.ui.video.sliding

import android.os.Bundle
import android.view.View
import com.adroi.polyunion.view.NativeAdsResponse
import com.bumptech.glide.Glide
import com.ixvirex.ringtone.R
import com.eltavo.ringtone.ad.AdManager
import com.eltavo.ringtone.data.remote.model.VideoRing
import databinding.FragmentVideoAdBinding
import fragment.delegate.FragmentArgumentDelegate
import fragment.delegate.FragmentViewBindingDelegate

class VideoAdFragment : Hilt_VideoSlidingFragment(R.layout.fragment_video_ad) {

    companion object {

        /**
         * Stores the ring id and the pager position through the argument delegates; the id is the
         * key later used against AdManager.ringCache.
         */
        fun create(id: String, localPosition: Int): VideoAdFragment {
            val fragment = VideoAdFragment()
            fragment.hashId = id
            fragment.localPosition = localPosition
            return fragment
        }


    }

    interface AdActionListener {
        fun onAdDetached(videoRing: VideoRing, hashId: String, localPosition: Int)
        fun onAdClosed(response: NativeAdsResponse, hashId: String, localPosition: Int)
    }


    private val binding by FragmentViewBindingDelegate(FragmentVideoAdBinding::class.java, null)
    private var hashId: String by FragmentArgumentDelegate(null, String::class.java)
    private var localPosition: Int by FragmentArgumentDelegate(null, Int::class.javaObjectType)
    private var nativeAdsResponse: com.adroi.polyunion.view.NativeAdsResponse? = null

    /**
     * Set to true only by the close button, so onDestroy can tell a closed ad from one that was
     * scrolled away or torn down.
     */
    private var adClicked = false
    fun setAdClicked(clicked: Boolean) {
        adClicked = clicked
    }

    /**
     * 是否点击了关闭广告
     */
    private fun isAdClicked(): Boolean {
        return adClicked
    }

    override fun onResume() {
        super.onResume()
        // Nothing is forwarded until onViewCreated has found a cached ad response.
        nativeAdsResponse?.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If there is no cached ring or no ad item, the layout stays empty.
        val videoRing = AdManager.ringCache[hashId] ?: return
        val adapterVideoItem = videoRing.adVideoItem?:return
        val nativeAd = adapterVideoItem.nativeAdsResponse
       val advCache =  nativeAd as com.adroi.polyunion.view.NativeAdsResponse
        this.nativeAdsResponse =advCache
        this.nativeAdsResponse ?: return
        if(advCache.isExpressAd){
            val view = advCache.getExpressAdView(requireContext())
            view ?: return
            // A View can have only one parent, so a view still attached elsewhere is left alone,
            // because adding it would throw.
            if(view.parent == null){
                binding.adRoot.removeAllViews()
                binding.adRoot.addView(view)
                advCache?.registerNativeClickableView(binding.adRoot)
            }
        }else{
            val images: List<String> = advCache.imageUrls
            val title: String = advCache.title
            val logo: String = advCache.logoUrl
            binding.adTitle.text = title
            // Loads the first image URL, or the logo when the ad has no images.
            Glide.with(requireContext())
                .load(if (images.isNotEmpty()) images[0] else logo)
                .into(binding.adBg)

            try {
                advCache?.registerNativeClickableView(binding.videoAdContainer)
                binding.ivClose.setOnClickListener {
                    val l = listener ?: return@setOnClickListener
                    // Marked before the callback so that the later onDestroy does not also report
                    // this ad as detached.
                    setAdClicked(true)
                    l.onAdClosed(advCache, hashId, localPosition)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }


    private var listener: AdActionListener? = null
    fun setListener(listener: AdActionListener) {
        this.listener = listener
    }

    override fun onDestroy() {
        super.onDestroy()
        val l = listener ?: return
        // Only ads not closed by the button are reported, and only while the ring is still in the
        // cache.
        if (!isAdClicked()) {
            val ringId = localPosition ?: -1
            val ring = AdManager.ringCache[hashId] ?: return
            l.onAdDetached(ring, hashId ?: "", ringId)
        }

    }

}
