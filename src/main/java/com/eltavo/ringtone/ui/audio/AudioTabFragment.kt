/*
 * Shows a paged RecyclerView of audio items, lets the user play them and set them as ringtones,
 * and uses the audioType argument to choose how the list loads, refreshes and pages. Page requests
 * go from loadPage to AudioTabViewModel.dispatchRequest. Results come back on the view model's
 * state LiveData into update(), which replaces or appends adapter data and then, five seconds
 * later, settles the load-more footer through updateLoadMoreState. These steps share the
 * loadPending flag and loadMoreStateJob, so each request settles the footer once, whether the
 * delayed job or the ads observer gets there first. A search query shared through the activity's
 * SearchViewModel restarts paging. Item clicks drive playback, and child clicks go through setRing
 * to either a picker dialog or a direct local ringtone set.
 */
package com.eltavo.ringtone.ui.audio

import analytics.AnalyticsFacade
import analytics.EventParamsFactory
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.adroi.polyunion.view.NativeAdsResponse
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.ixvirex.ringtone.R
import app.network.ServerConfig
import com.eltavo.ringtone.ui.splash.CommonWebViewActivity
import com.eltavo.ringtone.data.entry.TabItem
import com.eltavo.ringtone.data.remote.model.ResItemSimple
import app.binding.FragmentAudioTabBinding
import com.eltavo.ringtone.ui.search.SearchViewModel
import com.eltavo.ringtone.utils.Logger
import com.eltavo.ringtone.utils.NetworkChecker
import com.eltavo.ringtone.utils.RingtoneLocalUtil
import com.eltavo.ringtone.utils.brandsetting.RingtoneClient
import com.eltavo.ringtone.utils.inflateNetworkErrorView
import com.eltavo.ringtone.utils.requestStoragePermissionWithFragment
import app.web.BrowserUtils
import app.web.ToastUtils
import fragment.delegate.FragmentArgumentDelegate
import fragment.delegate.FragmentViewBindingDelegate
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Registers itself with the adapter as both the row click listener and the ad-close listener.
 */
class AudioTabFragment : AudioTabFragmentBase(R.layout.fragment_audio_tab), OnItemClickListener,
    AudioListAdapter.OnAdCloseListener {

    private val binding: FragmentAudioTabBinding by FragmentViewBindingDelegate(FragmentAudioTabBinding::class.java, null)

    /**
     * Values written by newInstance and read back through FragmentArgumentDelegate. A default of
     * -1 sends audioType and recordType to the else branches of the when blocks below.
     */
    private var tabItem: TabItem? by FragmentArgumentDelegate(null, TabItem::class.java)
    private var positionInPager: Int by FragmentArgumentDelegate(null, Int::class.javaObjectType)
    /**
     * Selects behaviour. Types 2 and 8 are capped at 99 items, types 3 and 4 have no
     * pull-to-refresh (4 loads at once), and types 5 and 6 show observed local lists without
     * paging.
     */
    private var audioType: Int by FragmentArgumentDelegate(null, Int::class.javaObjectType)
    private var rankColor: Int by FragmentArgumentDelegate(null, Int::class.javaObjectType)
    private var recordType: Int by FragmentArgumentDelegate(null, Int::class.javaObjectType)

    private lateinit var mAdapter: AudioListAdapter

    @Inject
    lateinit var ringtoneLocalUtil: RingtoneLocalUtil

    /**
     * Scoped to this fragment, so each tab instance keeps its own paging state.
     */
    private val audioViewModel: AudioTabViewModel by viewModels()

    /**
     * Scoped to the activity, so every tab in it sees the same query.
     */
    private val searchViewModel: SearchViewModel by activityViewModels()

    companion object {

        fun newInstance(
            param1: TabItem,
            positionInPager: Int,
            audioType: Int = -1,
            rankColor: Int = -1,
            recordType: Int = -1
        ): AudioTabFragment =
            AudioTabFragment().apply {
                this.tabItem = param1
                this.positionInPager = positionInPager
                this.audioType = audioType
                this.rankColor = rankColor
                this.recordType = recordType
            }
    }

    /**
     * Starts empty, so requests made before any query arrives are sent with an empty key.
     */
    private var searchKey: String = ""
    /**
     * loadPage clears this flag, and the first updateLoadMoreState after it sets it again. Later
     * calls for the same request therefore return early.
     */
    private var loadPending = false
    /**
     * Holds the delayed footer update that update() schedules. It is cancelled by a new request or
     * a newer result.
     */
    private var loadMoreStateJob: Job? = null

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // When offline, the click only shows a toast and changes no playback state.
        if (!BrowserUtils.isNetworkConnected(requireContext())) {
            ToastUtils.showToast(
                requireContext(),
                requireContext().resources.getString(R.string.network_error_tip)
            )
            return
        }
        val item = adapter.getItem(position) as ResItemSimple
        mAdapter.updatePlaying(item.audiourl, position)
        // When a different row is tapped, the previous row is put back to state 1 at its stored
        // position before the new row becomes current.
        if (item != currentItem) {
            currentItem?.takeIf { it != item && currentPosition != null }?.also {
                val pos = currentPosition!!
                updateItemState(it, pos, 1)
            }
        }
        currentItem = item
        currentPosition = position
        playItem(item, view, position)
        // Types 5 and 6 list items from audioList and downloadList, and clicks there are not
        // saved through insertListen.
        if (audioType != 5 && audioType != 6) {
            audioViewModel.insertListen(item)
        }

        AnalyticsFacade.trackEvent(
            requireContext(),
            EventParamsFactory.audioClickEvent(audioType),
            EventParamsFactory.rankedItemParams(
                tabItem?.name.toString(),
                tabItem?.id.toString(),
                item.id,
                if (audioType == 2) {
                    (position + 1).toString()
                } else {
                    ""
                }
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.contentRv.layoutManager = LinearLayoutManager(context)

        val viewModelInstance = audioViewModel
        viewModelInstance.tabConfig = AudioTabConfig(tabItem?.id, tabItem?.name)

        initAdapter()

        // Type 3 never loads from this method, and type 4 fetches the first page at once. Types 5
        // and 6 follow the view model's local LiveData lists instead of requesting pages.
        when (audioType) {
            3 -> binding.swipeLayout.setEnabled(false)
            4 -> {
                binding.swipeLayout.setEnabled(false)
                loadPage(1)
            }
            5 -> {
                binding.swipeLayout.setEnabled(false)
                viewModelInstance.audioList.observe(viewLifecycleOwner) {
                    update(it ?: return@observe)
                }
            }
            6 -> {
                binding.swipeLayout.setEnabled(false)
                viewModelInstance.downloadList.observe(viewLifecycleOwner) {
                    update(it ?: return@observe)
                }
            }
            else -> initRefresh()
        }

        // Local lists are shown in full, so load-more is turned off for them instead of being
        // wired up.
        if (audioType == 5 || audioType == 6) {
            mAdapter.loadMoreModule.isEnableLoadMore = false
        } else {
            initLoadMore()
        }

        // Every emission reloads the first page. Only a changed key is stored and scrolls the list
        // back to the top, so repeating the same key still refreshes.
        searchViewModel.query.observe(viewLifecycleOwner) {
            it?.takeIf { key -> key != searchKey }?.also { key ->
                searchKey = key
                try {
                    binding.contentRv.scrollToPosition(0)
                } catch (e: Exception) {
                    Logger.e("AudioTabFragment", "searchKey err: $e")
                }
            }
            loadPage(1)
        }

        viewModelInstance.state.observe(viewLifecycleOwner) {
            it?.let { state -> update(state) }
        }

        // Ads are inserted into the current list, which is then redrawn whole. The footer may
        // settle here before the delayed job in update() runs.
        viewModelInstance.ads.observe(viewLifecycleOwner) {
            for (item in it) {
                mAdapter.insertAdItem(item)
            }
            mAdapter.notifyDataSetChanged()
            updateLoadMoreState()
        }
    }

    override fun onResume() {
        super.onResume()
        if (audioType != 3 &&
            audioType != 4 &&
            audioType != 5 &&
            audioType != 6
        ) {
            // The first page loads on resume only when the adapter holds nothing beyond its
            // headers, so returning to a filled tab does not refetch.
            if (mAdapter.itemCount - mAdapter.headerLayoutCount <= 0) {
                binding.swipeLayout.setRefreshing(true)
                loadFirstPage()
            }
        }
        AnalyticsFacade.trackEvent(
            requireContext(),
            EventParamsFactory.audioFragmentName(audioType),
            EventParamsFactory.tabParams(
                tabItem?.name.toString(),
                tabItem?.id.toString()
            )
        )
    }

    override fun onPause() {
        super.onPause()
        stopPlayback()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            stopPlayback()
        }
    }

    private fun initAdapter() {
        // The network error view retries by loading the first page again.
        val errViewBinding = inflateNetworkErrorView(requireContext()) { loadFirstPage() }
        mAdapter = AudioListAdapter(audioType, rankColor).apply {
            setEmptyView(errViewBinding.root)
            // The error view is used as the empty view only if there was no connection when the
            // adapter was built; otherwise an empty list shows nothing from the adapter.
            isUseEmpty = !NetworkChecker.isNetworkConnected(requireContext())
            setOnItemClickListener(this@AudioTabFragment)
            setOnItemChildClickListener { adapter, view, position ->
                val data = adapter.getItem(position)
                when (view.id) {
                    R.id.audio_set_colorring -> {
                        // recordType chooses the ringtone type and bothSet. For example, 6 calls
                        // setRing(data, 1, 2) and 9 calls setRing(data, 888, 1).
                        when (recordType) {
                            5 -> {
                                setRing(data, 1)
                            }
                            6 -> {
                                setRing(data, 1, 2)
                            }
                            7 -> {
                                setRing(data, 4)
                            }
                            8 -> {
                                setRing(data, 2)
                            }
                            9 -> {
                                setRing(data, 888, 1)
                            }
                            10 -> {
                                setRing(data, 888, 2)
                            }
                            else -> {
                                // For any other recordType the row is marked playing and a server
                                // web page for the item id opens, with no ringtone set.
                                this.updatePlaying((data as ResItemSimple).audiourl, position)
                                CommonWebViewActivity.start(
                                    requireContext(),
                                    ServerConfig.url("friend/YOUR_PARTNER_ID?wno=${data.id}")
                                )
                                // The fixed type 8888 marks this web-page path in the event.
                                AnalyticsFacade.trackEvent(
                                    requireContext(),
                                    "click_set_audio_item",
                                    EventParamsFactory.tabItemParams(
                                        tabItem?.name.toString(),
                                        tabItem?.id.toString(),
                                        data.id,
                                        8888
                                    )
                                )
                            }
                        }
                    }
                    R.id.tv_set_ringtone -> {
                        setRing(data, 1)
                    }
                    R.id.tv_set_alarm -> {
                        setRing(data, 4)
                    }
                    R.id.tv_set_notify -> {
                        setRing(data, 2)
                    }
                    R.id.tv_set_sms -> {
                        setRing(data, 888)
                    }
                }
            }
        }
        binding.contentRv.adapter = mAdapter
        mAdapter.setAdCloseListener(this)
    }

    private fun initRefresh() {
        binding.swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189))
        // A pull only refetches when the list is empty; otherwise the spinner is stopped at once
        // and the existing rows stay.
        binding.swipeLayout.setOnRefreshListener {
            if (mAdapter.itemCount - mAdapter.headerLayoutCount <= 0) {
                loadFirstPage()
            } else {
                binding.swipeLayout.setRefreshing(false)
            }
        }
    }

    private fun initLoadMore() {
        mAdapter.loadMoreModule.setOnLoadMoreListener { loadNextPage() }
        mAdapter.loadMoreModule.isAutoLoadMore = true
        // Load-more fires automatically at the end of the list, but not while the first page is
        // too short to fill the screen.
        mAdapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
    }

    // Record types 5..10 set a local ringtone type directly instead of opening the picker dialog
    private fun isSpecialType(): Boolean {
        return recordType == 5 ||
            recordType == 6 ||
            recordType == 7 ||
            recordType == 8 ||
            recordType == 9 ||
            recordType == 10
    }

    private fun loadFirstPage() {
        // Load-more stays off during a reload so a scroll cannot start a next-page request at the
        // same time. updateLoadMoreState or a failure turns it back on.
        mAdapter.loadMoreModule.isEnableLoadMore = false
        loadPage(1)
    }

    /**
     * Action 2 asks for the next page, and action 1 restarts from the first.
     */
    private fun loadNextPage() = loadPage(2)

    private fun loadPage(action: Int) {
        // Resets the once-per-request guard and drops any pending footer update from an older
        // result.
        loadPending = false
        loadMoreStateJob?.cancel()
        audioViewModel.dispatchRequest(action, audioType, searchKey, requireActivity())
    }

    private fun setRing(data: Any?, type: Int, bothSet: Int = 1) {
        // A null row does nothing.
        val item = data ?: return
        val fm = childFragmentManager
        requestStoragePermissionWithFragment(fm, this) {
            // The work runs on the activity's lifecycleScope from the permission callback.
            requireActivity().lifecycleScope.launch {
                // The picker dialog is used only for plain record types, an available
                // RingtoneClient, and types 1 or 888. Everything else, including alarm (4) and
                // notification (2), is set directly with bothSet.
                if (!isSpecialType() &&
                    RingtoneClient.instance.isAvailable() &&
                    (type == 1 || type == 888)
                ) {
                    val dialog = AudioPickerDialog.newInstance(item as ResItemSimple, type)
                    dialog.show(fm, "AudioPickerDialog")
                } else {
                    ringtoneLocalUtil.setRingtone(
                        item as ResItemSimple,
                        requireActivity(),
                        type,
                        bothSet,
                        lifecycleScope
                    )
                }
                AnalyticsFacade.trackEvent(
                    requireContext(),
                    "click_set_audio_item",
                    EventParamsFactory.tabItemParams(
                        tabItem?.name.toString(),
                        tabItem?.id.toString(),
                        (item as ResItemSimple).id,
                        type
                    )
                )
            }
        }
    }

    override fun updateItemState(item: ResItemSimple, position: Int, state: Int) {
        item.state = state
        // The whole list is redrawn, not only the changed row.
        mAdapter.setData(position, item)
        mAdapter.notifyDataSetChanged()
    }

    private fun updateLoadMoreState() {
        // Returns early if this request has already settled the footer.
        if (loadPending) return
        loadPending = true
        binding.swipeLayout.setRefreshing(false)
        // Load-more is turned on again for paged types, then finished as ended or completed
        // according to the state message. Any other message leaves it enabled without either call.
        mAdapter.loadMoreModule.isEnableLoadMore = audioType != 5 && audioType != 6

        when (audioViewModel.state.value?.msg) {
            "loadMoreEnd" -> {
                mAdapter.loadMoreModule.loadMoreEnd()
            }
            "loadMoreComplete" -> {
                mAdapter.loadMoreModule.loadMoreComplete()
            }
        }
        // Ranking lists stop loading more once 99 items (ads excluded) are shown
        if (audioType == 2 ||
            audioType == 8
        ) {
            val count = mAdapter.data.size
            // Ad rows are left out of the count. For example, 104 entries with 5 ads make 99,
            // which turns load-more off.
            val currentCount = count - mAdapter.insertedPositions.size
            if (currentCount >= 99) {
                mAdapter.loadMoreModule.isEnableLoadMore = false
            }
        }
    }

    private fun update(response: LoadState) {
        when (response.state) {
            1 -> {
                // A successful result clears playback marks first, because positions may shift.
                mAdapter.clearPlayingState()
                // refresh 1 replaces the list and shows the fragment's own empty view when the
                // page is empty. refresh 2 appends to it.
                if (response.refresh == 1) {
                    binding.emptyView.visibility =
                        if (response.data.isEmpty()) View.VISIBLE else View.GONE
                    mAdapter.setList(response.data)
                }
                if (response.refresh == 2) {
                    // Trim the new page so ranking lists hold at most 99 items (ads excluded)
                    if (audioType == 2 ||
                        audioType == 8
                    ) {
                        val count = mAdapter.data.size
                        val currentCount = count - mAdapter.insertedPositions.size
                        // For example, 90 shown and 20 new gives 11, so 11 are dropped and 9
                        // appended, reaching 99. A result of exactly 0 drops nothing.
                        val overflowCount = currentCount + response.data.size - 99
                        if (overflowCount >= 0) {
                            response.data = response.data.dropLast(overflowCount)
                        }
                    }
                    mAdapter.addData(response.data)
                }
                // Only the latest result's footer update survives, and it runs 5000 ms later.
                loadMoreStateJob?.cancel()
                loadMoreStateJob = lifecycleScope.launch {
                    delay(5000)
                    updateLoadMoreState()
                }
            }
            else -> {
                // Any non-1 state ends refreshing and marks the footer as failed, so the user can
                // retry load-more.
                binding.swipeLayout.setRefreshing(false)
                mAdapter.loadMoreModule.isEnableLoadMore = true
                mAdapter.loadMoreModule.loadMoreFail()
            }
        }
    }

    override fun onAdClose(adResponse: NativeAdsResponse, position: Int) {
        adResponse.setTTDefaultDislikeDialog(requireActivity())
        // A position of -1 means the ad has no row to remove.
        if (position > -1) {
            mAdapter.removeAt(position)
        }
        // Only non-express ads receive the close and destroy calls here.
        if (!adResponse.isExpressAd()) {
            adResponse.onCloseBtnClicked()
            adResponse.onDestroy()
        }
    }
}
