/*
 * Shows a tab's video rings in a vertical ViewPager2 and puts native ads into that list.
 * onViewCreated connects the adapter and watches two view-model streams. Collection results
 * replace or extend the adapter's rings. Ring lists that carry ads put those entries at computed
 * positions and attach an AdActionListener to each. Page requests all go through loadPage, with 1
 * for the first load and 2 for load-more. The skipRemoval flag is shared with AdActionListener so
 * that an ad ring already removed on close is not removed again in removeAdapterItem.
 */
package com.eltavo.ringtone.ui.video.sliding

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import com.adroi.polyunion.bean.AdSource
import com.adroi.polyunion.view.NativeAdsResponse
import com.ixvirex.ringtone.R
import com.eltavo.ringtone.ad.AdManager
import com.eltavo.ringtone.data.entry.TabItem
import com.eltavo.ringtone.data.remote.model.VideoColRes
import com.eltavo.ringtone.data.remote.model.VideoRing
import app.binding.VideoTabSlidingBinding
import com.eltavo.ringtone.ui.video.VideoTabViewModel
import com.eltavo.ringtone.utils.NetworkChecker
import com.eltavo.ringtone.utils.bindNetworkErrorView
import app.web.BrowserUtils
import app.web.ToastUtils
import dagger.hilt.android.AndroidEntryPoint
import fragment.delegate.FragmentArgumentDelegate
import fragment.delegate.FragmentViewBindingDelegate
import java.util.concurrent.atomic.AtomicBoolean

@AndroidEntryPoint
class VideoTabSlidingFragment :
    Hilt_VideoTabSlidingFragment(R.layout.fragment_video_tab_sliding), VideoPagerAdapter.PositionListener {
    private val bindingDelegate = FragmentViewBindingDelegate(VideoTabSlidingBinding::class.java, null)
    private val binding by bindingDelegate
    private val viewModelDelegate = viewModels<VideoTabViewModel>()
    private val viewModel by viewModelDelegate
    private val tabItemDelegate = FragmentArgumentDelegate<TabItem>(null, TabItem::class.java)
    private var tabItem by tabItemDelegate
    /**
     * Lazy, so that tabItem is read on first use, after newInstance has set it, and not when the
     * fragment is constructed.
     */
    private val adapterDelegate = lazy {
        VideoPagerAdapter(childFragmentManager, lifecycle, tabItem = this.tabItem, adapterListener = this)
    }
    val adapter by adapterDelegate

    override fun onPositionChanged(position: Int) {
        // Posting runs the removal after the current pager callback has returned, not while the
        // adapter is reporting the position.
        binding.videoList.post {
            removeAdapterItem(position)
        }
    }

    /**
     * Removes the ring at position unless skipRemoval is set. The flag is cleared in both cases
     * and notifyItemRemoved is always sent, so one flagged call uses up the flag.
     */
    private fun removeAdapterItem(position: Int) {
        if (skipRemoval.get().not())
            adapter.videoRings.removeAt(position)
        skipRemoval.set(false)
        this@VideoTabSlidingFragment.adapter.notifyItemRemoved(position)
    }

    // Set when a closed ad has already been taken out of the adapter's list
    val skipRemoval = AtomicBoolean(false)
    override fun onResume() {
        super.onResume()
        // When offline, only a toast is shown, and neither the retry view nor the first load is
        // set up on this resume.
        if (BrowserUtils.isNetworkConnected(requireContext()).not()) {
            ToastUtils.showToast(
                requireContext(), requireContext().resources.getString(R.string.network_error_tip)
            )
            return
        }
        bindNetworkErrorView(binding.networkErrorView) {
            loadFirstPage()
        }
        // Loads only when the adapter is empty, so coming back to the fragment keeps the rings
        // already loaded.
        if (adapter.itemCount <= 0) {
            loadFirstPage()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.tabItem = this.tabItem
        binding.videoList.setAdapter(adapter)
        binding.videoList.setOrientation(ViewPager2.ORIENTATION_VERTICAL)
        setupRefresh()
        binding.swipeLayout.setEnableAutoLoadMore(false)
        viewModel.getColRes().observe(viewLifecycleOwner, ::onVideosLoaded)
        viewModel.ringListLive.observe(viewLifecycleOwner, ::onRingsLoaded)
    }

    private fun onVideosLoaded(res2: VideoColRes?) {
        res2?.let { res ->
            if (res.state == 1) {
                ArrayList<VideoRing>().addAll(res.data)
                if (res.refresh == 1) adapter.replaceVideoRings(res.data)
                if (res.refresh == 2) adapter.setVideoRings(res.data)
                when (res.msg) {
                    "loadMoreEnd" -> binding.swipeLayout.finishLoadMoreWithNoMoreData()
                    "loadMoreComplete" -> binding.swipeLayout.finishLoadMore(true)
                }
            } else binding.swipeLayout.finishLoadMore(false)
        }
    }

    // Inserts the ad entries of the list into the adapter at their computed positions
    private fun onRingsLoaded(list: List<VideoRing>) {
        // Only entries that have an adVideoItem are inserted. Plain rings in the list are skipped.
        for ((i, videoRing) in list.withIndex()) {
            videoRing.adVideoItem?.run {
                val response = nativeAdsResponse as NativeAdsResponse
                val adapterPos =
                    if (refreshType == 1) {
                        positionInAdapter
                    } else {
                        // For appended pages, the position is counted from the start of the batch
                        // just added. For example, 30 rings, audioLength 10 and positionInAdapter
                        // 3 give slot 23.
                        adapter.videoRings.size - audioLength + positionInAdapter
                    }
                // The id is a hash of the tab id and the slot, so the same tab and slot always
                // give the same id.
                list[i].id = ("sliding${tabItem?.id}$adapterPos").hashCode().toString()

                adapter.addVideoRing(adapterPos, list[i])
                bindAdListener(response, list[i])
            }
        }
        adapter.notifyDataSetChanged()
    }

    private fun bindAdListener(
        response: NativeAdsResponse?,
        ring: VideoRing
    ) {
        response?.run {
            if (this.adSource == AdSource.TOUTIAO) {
                // Toutiao ads get the SDK's default dislike dialog, bound to the hosting activity.
                this.setTTDefaultDislikeDialog(requireActivity())
            }
            this.setNativeActionListener(AdActionListener(this, this@VideoTabSlidingFragment, ring))
        }
    }

    private fun loadFirstPage() {
        loadPage(1)
    }

    private fun reloadFirstPage() {
        loadPage(2)
    }

    private fun loadPage(page: Int) {
        viewModel.requestData(page, activity = requireActivity())
    }

    private fun setupRefresh() {
        // Pull-to-refresh is turned off, and more data comes only through load-more.
        binding.swipeLayout.setEnableRefresh(false)
        binding.swipeLayout.setOnLoadMoreListener {
            if (NetworkChecker.isNetworkConnected(requireContext())) {
                binding.networkErrorView.root.visibility = View.GONE
            } else {
                // Without a network, load-more ends as failed and no page is requested.
                binding.swipeLayout.finishLoadMore(false)
                return@setOnLoadMoreListener
            }
            reloadFirstPage()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AdManager.getInstance().release()
    }

    companion object {
        fun newInstance(tabItem: TabItem, url: String): VideoTabSlidingFragment {
            val fragment = VideoTabSlidingFragment()
            fragment.tabItem = tabItem
            return fragment
        }
    }
}
