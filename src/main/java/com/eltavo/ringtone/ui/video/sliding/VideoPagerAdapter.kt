/*
 * Supplies the vertical video pager with one fragment per VideoRing, choosing an ad page or a
 * detail page by the ring's isAd flag. videoRings holds the items, and videoIds holds their
 * hashCodes as ids, which FragmentStateAdapter checks through getItemId and containsItem. Ad
 * fragments report back through AdEventHandler. It ignores events unless the host lifecycle is
 * RESUMED and then edits the adapter's state.
 */
package com.eltavo.ringtone.ui.video.sliding

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.adroi.polyunion.view.NativeAdsResponse
import com.eltavo.ringtone.ad.AdManager
import com.eltavo.ringtone.data.entry.TabItem
import com.eltavo.ringtone.data.remote.model.VideoRing

class VideoPagerAdapter(
    fragmentManager: FragmentManager, lifecycle: Lifecycle,
    private val videoTag: String = "",
    private val videoFlag: String = "",
    private val tabItem: TabItem? = null,
    private val adapterListener: PositionListener
) : FragmentStateAdapter(fragmentManager, lifecycle) {
    fun interface PositionListener {
        fun onPositionChanged(position: Int)
    }

    val videoRings = mutableListOf<VideoRing>()
    private val videoIds = mutableListOf<Long>()
    /**
     * Stays -1 until an ad page is reported as detached, and then holds that page's position.
     */
    var selectedPosition: Int = -1

    private val adEventHandler = AdEventHandler(lifecycle, this)
    /**
     * An id counts as present only while its hash is in videoIds, so dropping it there lets the
     * adapter discard that item's saved fragment state.
     */
    override fun containsItem(itemId: Long): Boolean {
        val containsItem = videoIds.contains(itemId)
        return containsItem
    }

    override fun createFragment(position: Int): Fragment {
        val fragment = if (videoRings[position].isAd != 0) {
            // The ring is registered under its id first, because the ad fragment looks it up by
            // that id when its view is built.
            AdManager.getInstance().putRing(videoRings[position].id, videoRings[position])
            val fragment = VideoAdFragment.create(videoRings[position].id, position)
            fragment.setListener(adEventHandler)
            fragment
        } else {
            VideoDetailFragment.newInstance(
                videoRings[position].url, videoRings[position].nm,
                videoRings[position], videoTag, videoFlag, tabItem
            )
        }
        return fragment
    }

    override fun getItemCount() = videoRings.size

    override fun getItemId(position: Int): Long {
        // Ids come from VideoRing.hashCode, so they match the values stored in videoIds only while
        // a ring's hash stays the same.
        return videoRings[position].hashCode().toLong()
    }

    fun setVideoRings(list: List<VideoRing>) {
        videoRings.addAll(list)
        list.forEach { videoIds.add(it.hashCode().toLong()) }
        notifyDataSetChanged()
    }

    fun replaceVideoRings(list: List<VideoRing>) {
        videoRings.clear()
        videoRings.addAll(list)
        videoIds.clear()
        list.forEach { videoIds.add(it.hashCode().toLong()) }
        notifyDataSetChanged()
    }


    /**
     * Unlike the other mutators, this does not notify, so the caller has to report the insertion.
     */
    fun addVideoRing(position: Int, videoRing: VideoRing) {
        videoRings.add(position, videoRing)
        videoIds.add(videoRing.hashCode().toLong())
    }

    fun removeVideoRing(videoRing: VideoRing) {
        videoRings.remove(videoRing)
        videoIds.remove(videoRing.hashCode().toLong())
        notifyDataSetChanged()
    }

    private class AdEventHandler(
        private val lifecycle: Lifecycle,
        private val adapter: VideoPagerAdapter
    ) : VideoAdFragment.AdActionListener {
        /**
         * Runs when an ad fragment is destroyed without its close button. It drops the ring's id
         * and its AdManager entry, destroys the ad response and passes the position to
         * adapterListener, leaving videoRings unchanged.
         */
        override fun onAdDetached(videoRing: VideoRing, hashId: String, localPosition: Int) {
            if (Lifecycle.State.RESUMED != lifecycle.currentState) return

            adapter.selectedPosition = localPosition
            adapter.videoIds.remove(videoRing.hashCode().toLong())
            AdManager.getInstance().removeRing(videoRing.id)
            (videoRing.adVideoItem?.nativeAdsResponse as NativeAdsResponse?)?.onDestroy()

            adapter.adapterListener.onPositionChanged(adapter.selectedPosition)
        }

        override fun onAdClosed(response: NativeAdsResponse, hashId: String, localPosition: Int) {
            if (Lifecycle.State.RESUMED != lifecycle.currentState) return
            // localPosition is the position given when the fragment was created; that index is
            // removed from videoRings and reported with notifyItemRemoved.
            adapter.videoRings.removeAt(localPosition)
            response.onCloseBtnClicked()
            response.onDestroy()
            adapter.notifyItemRemoved(localPosition)
        }
    }
}
