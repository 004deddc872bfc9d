/*
 * Shows a two-column grid of video ringtones for one tab, and its behavior depends on the
 * fragmentTag argument. Browse tabs load when resumed and support pull-to-refresh. "VIDEO_SEARCH"
 * reloads whenever the activity's search query changes. The two record tags list listen or
 * download history. Page results from VideoTabViewModel pass through handleColResult, which
 * replaces or appends rows and settles the load-more footer, while ad entries from ringListLive
 * are spliced into the adapter's data list at computed positions. Taps open VideoDetailActivity,
 * and ad close callbacks remove the ad's row.
 */
package com.eltavo.ringtone.ui.video

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import analytics.AnalyticsFacade
import analytics.EventParamsFactory
import com.adroi.polyunion.bean.AdSource
import com.adroi.polyunion.view.NativeAdsResponse
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixvirex.ringtone.R
import com.eltavo.ringtone.data.entry.TabItem
import com.eltavo.ringtone.data.remote.model.VideoColRes
import com.eltavo.ringtone.data.remote.model.VideoRing
import app.binding.VideoTabBinding
import com.eltavo.ringtone.ui.search.SearchFragmentViewModel
import com.eltavo.ringtone.ui.search.SearchViewModel
import com.eltavo.ringtone.ui.search.SearchableActivity
import com.eltavo.ringtone.utils.Logger
import com.eltavo.ringtone.utils.NetworkChecker
import com.eltavo.ringtone.utils.inflateNetworkErrorView
import dagger.hilt.android.AndroidEntryPoint
import fragment.delegate.FragmentArgumentDelegate
import fragment.delegate.FragmentViewBindingDelegate
import com.chad.library.adapter.base.listener.OnItemClickListener
import app.web.BrowserUtils
import app.web.ToastUtils

/**
 * Acts as the adapter's item-click and ad-click listener itself; both are registered in
 * onViewCreated.
 */
@AndroidEntryPoint
class VideoTabFragment : Hilt_VideoTabFragment(R.layout.fragment_video_tab),
    OnItemClickListener, VideoAdapter.OnAdClickListener {
    private val binding by FragmentViewBindingDelegate(VideoTabBinding::class.java, null)
    private val viewModel: VideoTabViewModel by viewModels()
    private var tabItem by FragmentArgumentDelegate(null, TabItem::class.java)
    private var fragmentTag by FragmentArgumentDelegate(null, String::class.java)
    /**
     * Held as the boxed Boolean class and unboxed in onViewCreated, where it sets search bar
     * visibility for every tag except CATEGORY.
     */
    private var mShow by FragmentArgumentDelegate(null, Boolean::class.javaObjectType)
    /**
     * Stays empty except under VIDEO_SEARCH, where the query observer overwrites it; it is sent
     * with every page request and to the detail screen.
     */
    private var searchKey = ""

    /**
     * Lazy, so fragmentTag is read on first use and not at construction, which happens before
     * newInstance's apply block stores the argument.
     */
    private val adapter by lazy {
        VideoAdapter(fragmentTag)
    }
    /**
     * Activity-scoped, so it sees the query set by the hosting activity; the other search model
     * below is scoped to this fragment.
     */
    private val searchViewModel by activityViewModels<SearchViewModel>()
    private val searchFragmentViewModel by viewModels<SearchFragmentViewModel>()

    companion object {

        // Stores tab, tag and show flag through the argument delegates. Tags with special handling
        // are VIDEO_SEARCH, LISTEN_VIDEO_RECORD, DOWNLOAD_VIDEO_RECORD and CATEGORY; any other tag
        // gets browse behavior.
        fun newInstance(param1: TabItem, param2: String, show: Boolean) =
            VideoTabFragment().apply {
                this.tabItem = param1
                this.fragmentTag = param2
                this.mShow = show
            }
    }

    /**
     * Does nothing for ad rows (isAd not 0) and shows a toast when offline.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val obj = adapter.getItem(position) as VideoRing
        if (obj.isAd == 0) {
            if (BrowserUtils.isNetworkConnected(requireContext())) {
                // Record lists send the adapter position. Other tabs send the item's
                // intResopnsePostion instead, because adapter positions shift when ad rows are
                // spliced into the data.
                val intentPos =
                    if (fragmentTag == "LISTEN_VIDEO_RECORD" || fragmentTag == "DOWNLOAD_VIDEO_RECORD") position else obj.intResopnsePostion
                startActivity(
                    Intent(requireActivity(), VideoDetailActivity::class.java)
                        .putExtra("videoTab", tabItem).putExtra("videoPos", intentPos)
                        .putExtra("videoPage", obj.page)
                        .putExtra("videoTag", fragmentTag)
                        .putExtra("videoKey", searchKey)
                )
                // History taps are not recorded again; only browse and search taps go to
                // insertListen.
                if (fragmentTag != "LISTEN_VIDEO_RECORD" && fragmentTag != "DOWNLOAD_VIDEO_RECORD") {
                    viewModel.insertListen(adapter.getItem(position) as VideoRing)
                }
                AnalyticsFacade.trackEvent(
                    requireContext(),
                    EventParamsFactory.videoClickEvent(fragmentTag),
                    EventParamsFactory.videoParams(
                        tabItem?.name.toString(),
                        tabItem?.id.toString(),
                        (adapter.getItem(position) as VideoRing).id
                    )
                )
            } else {
                ToastUtils.showToast(
                    requireContext(),
                    requireContext().resources.getString(R.string.network_error_tip)
                )
            }
        }
    }


    /**
     * Auto load-more fires at the list end, but not while the first page is too short to fill the
     * screen.
     */
    private fun setupLoadMore() {
        adapter.loadMoreModule.setOnLoadMoreListener { loadMore() }
        adapter.loadMoreModule.isAutoLoadMore = true
        adapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
    }


    private fun setupRefresh() {
        binding.swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189))
        binding.swipeLayout.setOnRefreshListener {
            // The network-error empty view is used only when offline at the moment of the pull.
            adapter.isUseEmpty = !NetworkChecker.isNetworkConnected(requireContext())
            // A pull on a list that already has items only stops the spinner; page 1 is fetched
            // only when nothing beyond the header rows is shown.
            if (adapter.itemCount - adapter.headerLayoutCount > 0) {
                binding.swipeLayout.isRefreshing = false
            } else {
                viewModel.requestData(
                    1,
                    activity = requireActivity()
                )
            }
        }
    }

    private fun loadMore() {
        requestPage(2)
    }

    /**
     * Load-more stays off during the first-page request; only handleColResult's failure branch
     * turns it back on.
     */
    private fun loadFirstPage() {
        adapter.loadMoreModule.isEnableLoadMore = false
        requestPage(1)
    }

    /**
     * Sends the tab's tag and current searchKey with the page number, so one view model call
     * serves browse and search.
     */
    private fun requestPage(page: Int) {
        viewModel.requestData(
            page, fragmentTag, searchKey,
            activity = requireActivity()
        )
    }

    /**
     * For a non-null response, attaches the default dislike dialog on TOUTIAO sources and a
     * listener that mostly logs. A render failure destroys the response. Closing the ad looks up
     * resource's current position, because earlier inserts and removals may have moved it, then
     * removes that row and destroys the response.
     */
    private fun bindNativeAd(
        nativeAdsResponse: NativeAdsResponse?,
        resource: VideoRing
    ) {
        nativeAdsResponse?.let {
            if (nativeAdsResponse.adSource == AdSource.TOUTIAO) {
                nativeAdsResponse.setTTDefaultDislikeDialog(requireActivity())
            }
            nativeAdsResponse.setNativeActionListener(object :
                NativeAdsResponse.NativeActionListener {
                override fun onDislikeDialogShow() {
                    Logger.log("VideoTabFragment", "onDislikeDialogShow")
                }

                override fun onDownloadConfirmDialogDismissed() {
                    Logger.log("VideoTabFragment", "onDownloadConfirmDialogDismissed")
                }

                override fun onExpressRenderFail(message: String) {
                    Logger.log("VideoTabFragment", "onExpressRenderFail $message")
                    nativeAdsResponse.onDestroy()
                }

                override fun onExpressRenderSuccess(adView: View?, width: Float, height: Float) {
                    Logger.log("VideoTabFragment", "onExpressRenderSuccess")
                }

                override fun onExpressRenderTimeout() {
                    Logger.log("VideoTabFragment", "onExpressRenderTimeout")
                }

                override fun onAdShow() {
                    Logger.log("VideoTabFragment", "onAdShow")
                }

                override fun onAdClick(message: String) {
                    Logger.log("VideoTabFragment", "onAdClick: $message ")
                }

                override fun onAdClose(message: String) {
                    val indexOf = adapter.getItemPosition(resource)
                    adapter.removeAt(indexOf)
                    Logger.log("VideoTabFragment", "onAdClose $indexOf")
                    nativeAdsResponse.onDestroy()
                }

                override fun onError(message: String) {
                    Logger.log("VideoTabFragment", "onError $message")
                }
            })

        }
    }


    /**
     * Hint scrolling resumes in onResume only for browse tabs.
     */
    override fun onPause() {
        super.onPause()
        binding.videoSearch.searchHintText.pauseScrolling()
    }

    /**
     * Browse tabs with no rows beyond headers show the spinner and load page 1. This covers the
     * first show, and a later resume after a load that left the list empty. Hint scrolling
     * restarts only for those tabs. The page analytics event is sent for every tag.
     */
    override fun onResume() {
        super.onResume()
        if (fragmentTag != "VIDEO_SEARCH" && fragmentTag != "LISTEN_VIDEO_RECORD" && fragmentTag != "DOWNLOAD_VIDEO_RECORD") {
            if (adapter.itemCount - adapter.headerLayoutCount <= 0) {
                binding.swipeLayout.isRefreshing = true
                loadFirstPage()
            }
            binding.videoSearch.searchHintText.resumeScrolling()
        }
        AnalyticsFacade.trackEvent(
            requireContext(),
            EventParamsFactory.videoFragmentName(fragmentTag),
            EventParamsFactory.tabParams(tabItem?.name.toString(), tabItem?.id.toString())
        )
    }

    /**
     * Wires the adapter, per-tag observers, grid and padding. Every observer is bound to
     * viewLifecycleOwner, so each view recreation registers fresh ones. Results from getColRes and
     * from the history LiveData all go through handleColResult.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set before any request is made, so the view model knows which tab it serves.
        viewModel.tabItem = tabItem
        // The retry button on the network-error view reloads from page 1.
        val networkErrorContent = inflateNetworkErrorView(requireContext()) {
            loadFirstPage()
        }

        adapter.setAdClickListener(this)
        adapter.setOnItemClickListener(this)
        adapter.setEmptyView(networkErrorContent.root)
        adapter.isUseEmpty = !NetworkChecker.isNetworkConnected(requireContext())


        // Only browse tabs get the refresh listener; the two record tags also subscribe to their
        // history source here.
        when (fragmentTag) {
            "VIDEO_SEARCH" -> binding.videoSearch.root.visibility = View.GONE
            "LISTEN_VIDEO_RECORD" -> {
                binding.videoSearch.root.visibility = View.GONE
                viewModel.videoListResult.observe(viewLifecycleOwner) { result ->
                    result?.let { handleColResult(result) }
                }
            }

            "DOWNLOAD_VIDEO_RECORD" -> {
                binding.videoSearch.root.visibility = View.GONE
                viewModel.downloadListResult.observe(viewLifecycleOwner) { result ->
                    result?.let { handleColResult(result) }
                }
            }

            else -> {
                setupRefresh()
            }
        }


        setupLoadMore()

        // Each query value replaces searchKey and loads page 1. LiveData hands over its current
        // value on observe, so a query already set loads at once.
        if (fragmentTag == "VIDEO_SEARCH") {
            searchViewModel.query.observe(viewLifecycleOwner) { l ->
                searchKey = l
                requestPage(1)
            }
        }
        if (fragmentTag != "LISTEN_VIDEO_RECORD" && fragmentTag != "DOWNLOAD_VIDEO_RECORD") {
            searchFragmentViewModel.videoTitles.observe(viewLifecycleOwner) { titles ->
                binding.videoSearch.searchHintText.setTextList(titles)
            }
            // Opens search prefilled with whatever hint text is showing at tap time.
            binding.videoSearch.root.setOnClickListener { view ->
                startActivity(
                    Intent(context, SearchableActivity::class.java).putExtra(
                        "searchKey", binding.videoSearch.searchHintText.getViewText()
                    ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
        }

        with(binding) {
            // 设置间距
            videoContent.setLayoutManager(GridLayoutManager(context, 2))
            // CATEGORY uses its own spacing dimens and always hides the search bar.
            if (fragmentTag == "CATEGORY") {
                videoContent.addItemDecoration(
                    GridSpacingDecoration(
                        2,
                        resources.getDimensionPixelOffset(R.dimen.c_video_item_margin_top_size),
                        resources.getDimensionPixelOffset(R.dimen.c_video_item_margin_left_size)
                    )
                )
                binding.videoSearch.root.visibility = View.GONE
            } else {
                videoContent.addItemDecoration(
                    GridSpacingDecoration(
                        2,
                        resources.getDimensionPixelOffset(R.dimen.video_item_margin_top_size),
                        resources.getDimensionPixelOffset(R.dimen.video_item_margin_left_size)
                    )
                )
                // This runs after the when block above, so for every tag except CATEGORY,
                // including search and record tags, mShow decides the final visibility.
                binding.videoSearch.root.visibility =
                    if (mShow) View.VISIBLE else View.GONE
            }


            videoContent.setAdapter(adapter)
        }
        // Pull-to-refresh is turned off for search and record lists; they reload only through
        // their own triggers.
        if (fragmentTag == "VIDEO_SEARCH" || fragmentTag == "LISTEN_VIDEO_RECORD" || fragmentTag == "DOWNLOAD_VIDEO_RECORD") {
            binding.swipeLayout.isEnabled = false
        }
        viewModel.getColRes().observe(viewLifecycleOwner) { result ->
            result?.let { handleColResult(result) }
        }
        // Ads are inserted straight into adapter.data and the grid is redrawn once after the loop.
        viewModel.ringListLive.observe(viewLifecycleOwner) { ringList ->
            ringList.forEach { ringItem ->
                ringItem.adVideoItem?.let { adItem ->
                    //重新计算待插入位置
                    val insertIndex =
                        if (adItem.refreshType == 1) {
                            // refreshType 1 treats positionInAdapter as an absolute index.
                            // Otherwise it counts from the start of the last audioLength rows:
                            // with 40 rows, audioLength 20 and position 5, the index is 25.
                            adItem.positionInAdapter
                        } else {
                            adapter.data.size - adItem.audioLength + adItem.positionInAdapter
                        }
                    // The data list grows with each insert, so later ads in the same batch are
                    // placed against the enlarged size.
                    ringItem.id = "$insertIndex"
                    adapter.data.add(insertIndex, ringItem)
                    bindNativeAd(adItem.nativeAdsResponse as NativeAdsResponse, ringItem)
                }
            }
            adapter.notifyDataSetChanged()

        }
        // Posted so the parent's tabHeight is read on a later main-thread pass. Top padding is
        // applied only when the parent is a VideoFragment, and it is the tab height plus 10
        // pixels.
        binding.rootLayout.post {
            if (parentFragment == null || parentFragment !is VideoFragment) return@post
            val hight = (parentFragment as VideoFragment).tabHeight
            binding.rootLayout.setPadding(0, hight + 10, 0, 0)
        }

    }


    /**
     * On state 1, refresh 1 replaces all rows and shows emptyView when the data is empty, while
     * refresh 2 appends. The msg value then ends or completes the footer; any other msg leaves the
     * footer as it was. Any other state stops the spinner, re-enables load-more and marks the
     * footer as failed so it offers a retry.
     */
    private fun handleColResult(result: VideoColRes) {
        if (result.state == 1) {

            binding.swipeLayout.isRefreshing = false
            val list = ArrayList<VideoRing>()
            list.addAll(result.data)
            if (result.refresh == 1) {
                binding.emptyView.visibility = if (result.data.isEmpty()) View.VISIBLE else View.GONE
                adapter.setList(result.data)
            }


            if (result.refresh == 2) {
                adapter.addData(result.data)
            }
            if (result.msg == "loadMoreEnd") {
                adapter.loadMoreModule.loadMoreEnd()

            } else if (result.msg == "loadMoreComplete") {
                adapter.loadMoreModule.loadMoreComplete()
            }
        } else {
            binding.swipeLayout.isRefreshing = false
            adapter.loadMoreModule.isEnableLoadMore = true
            adapter.loadMoreModule.loadMoreFail()
        }
    }

    /**
     * Removes the row only for a real position (0 or more). The close notice and destroy happen in
     * every case.
     */
    override fun onAdClick(adResponse: NativeAdsResponse, position: Int) {
        if (position > -1) {
            adapter.removeAt(position)
        }
        adResponse.onCloseBtnClicked()
        adResponse.onDestroy()
    }

}
