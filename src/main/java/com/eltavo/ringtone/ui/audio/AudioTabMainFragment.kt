/*
 * Shows one audio tab: a banner carousel, four rank shortcut views and a paged list of audio items
 * that can be played, set as a ring or opened in a web page. The tab comes from the fragment
 * arguments and is handed to AudioTabViewModel as a config. That model's state and ads LiveData
 * drive onPageLoaded and insert, and both end in updateLoadMoreState, which turns the state
 * message into the adapter's load-more footer. The parent fragment's AudioViewModel supplies the
 * banner and the shortcut visibility and records listens. The play state is tracked through
 * currentItem, currentPosition and player from the base class.
 */
package com.eltavo.ringtone.ui.audio

import android.graphics.Color
import android.media.RingtoneManager
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.AnalyticsFacade
import analytics.EventParamsFactory
import app.web.BrowserUtils
import app.web.ToastUtils
import com.adroi.polyunion.view.NativeAdsResponse
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.ixvirex.ringtone.R
import app.network.ServerConfig
import com.eltavo.ringtone.ui.splash.CommonWebViewActivity
import com.eltavo.ringtone.data.entry.TabItem
import com.eltavo.ringtone.data.remote.model.Banner
import com.eltavo.ringtone.data.remote.model.ResItemSimple
import app.binding.AudioTabMainBinding as FragmentAudioTabMainBinding
import com.eltavo.ringtone.utils.NetworkChecker
import com.eltavo.ringtone.utils.RingtoneLocalUtil
import com.eltavo.ringtone.utils.brandsetting.RingtoneClient
import com.eltavo.ringtone.utils.inflateNetworkErrorView
import com.eltavo.ringtone.utils.requestStoragePermissionWithFragment
import dagger.hilt.android.AndroidEntryPoint
import fragment.delegate.FragmentArgumentDelegate
import fragment.delegate.FragmentViewBindingDelegate
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class AudioTabMainFragment : AudioTabMainFragmentBase(R.layout.fragment_audio_tab_main),
    OnItemClickListener, View.OnClickListener, AudioListAdapter.OnAdCloseListener {
    private val binding by FragmentViewBindingDelegate(FragmentAudioTabMainBinding::class.java, null)
    /**
     * Scoped to the parent fragment, so every tab under that parent shares one AudioViewModel;
     * requireParentFragment throws if this fragment is not nested in another fragment.
     */
    private val audioViewModel by viewModels<AudioViewModel>(ownerProducer = { requireParentFragment() })
    private val audioTabViewModel by viewModels<AudioTabViewModel>()
    /**
     * Set only by newInstance here and nullable, so tabItem?.name.toString() yields the text
     * "null" in analytics when it is absent.
     */
    private var tabItem by FragmentArgumentDelegate(null, TabItem::class.java)
    private var positionInPager by FragmentArgumentDelegate(null, Int::class.javaObjectType)
    private lateinit var adapter: AudioListAdapter

    @Inject
    lateinit var ringtoneLocalUtil: RingtoneLocalUtil

    /**
     * Gate for updateLoadMoreState: requestData clears it and the first updateLoadMoreState call
     * sets it, so after each request only one call applies the footer state.
     */
    private var isRequesting = false

    /**
     * Delayed footer update started by onPageLoaded; it is cancelled by the next page and by every
     * requestData.
     */
    private var loadMoreStateJob: Job? = null

    /**
     * Pages the banner columns and binds the indicator to the same column count, e.g. three
     * columns give three dots.
     */
    private fun showCc(banner: Banner, bannerAdapter: BannerAdapter) {
        binding.audioBanner.setBackgroundColor(Color.TRANSPARENT)
        bannerAdapter.submitList(banner.cols)
        binding.indicatorView.bindViewPager(banner.cols.size, binding.audioBanner)

    }

    /**
     * State 1 is success; refresh 1 replaces the list and refresh 2 appends, the same values
     * refreshData and loadMoreData pass to requestData.
     */
    private fun onPageLoaded(it: LoadState?) {
        it?.let {
            if (it.state == 1) {
                ArrayList<ResItemSimple>().addAll(it.data)
                if (it.refresh == 1) {
                    adapter.setNewData(it.data.toMutableList())
                }
                if (it.refresh == 2) {
                    adapter.addData(it.data)
                }
                // Only the latest page keeps a pending job. If insert runs within the 5000 ms, its
                // updateLoadMoreState sets isRequesting and this delayed call returns early.
                loadMoreStateJob?.cancel()
                loadMoreStateJob = lifecycleScope.launch {
                    delay(5000)
                    updateLoadMoreState()
                }
            } else {
                // Load-more is re-enabled here because refreshData turned it off, and the fail
                // footer lets the user retry.
                adapter.loadMoreModule.isEnableLoadMore = true
                adapter.loadMoreModule.loadMoreFail()
            }
        }
    }

    /**
     * Each ad is placed by insertAdItem, followed by one full refresh; the footer state is still
     * resolved when the list is null or empty.
     */
    private fun insert(it: List<ResItemSimple>?) {
        it?.let {
            if (it.isNotEmpty()) {
                it.forEach { ads ->
                    adapter.insertAdItem(ads)
                }
                adapter.notifyDataSetChanged()
            }
        }
        updateLoadMoreState()
    }

    private fun refreshData() {
        // Turned off so a scroll-triggered page 2 cannot start while page 1 is being reloaded.
        adapter.loadMoreModule.isEnableLoadMore = false
        requestData(1)
    }

    private fun requestData(loadmoreType: Int) {
        // Clearing the gate and the pending job means a stale delayed call cannot apply the
        // previous request's footer state.
        isRequesting = false
        loadMoreStateJob?.cancel()
        audioTabViewModel.dispatchRequest(loadmoreType, activity = requireActivity())
    }

    /**
     * For example, msg "loadMoreEnd" shows the end footer; any other msg, null included, leaves
     * the footer unchanged.
     */
    private fun updateLoadMoreState() {
        if(isRequesting){
            return
        }
        isRequesting = true
        val state = audioTabViewModel.state.value?.msg
        if (state == "loadMoreEnd") {
            adapter.loadMoreModule.loadMoreEnd()
        } else if (state == "loadMoreComplete") {
            adapter.loadMoreModule.loadMoreComplete()
        }
    }

    private fun loadMoreData() {
        requestData(2)
    }

    private fun initAdapter() {
        // The retry action reloads this tab's first page and the parent's tab list.
        val networkErrorView = inflateNetworkErrorView(requireContext()) {
            refreshData()
            audioViewModel.getTabsFromServer()
        }
        adapter = AudioListAdapter().apply {
            setEmptyView(networkErrorView.root)
            // The network check runs once, here, so the error view shows only if the device was
            // offline when the adapter was built.
            isUseEmpty = !NetworkChecker.isNetworkConnected(requireContext())
            setOnItemClickListener(this@AudioTabMainFragment)
            setOnItemChildClickListener { adapter, view, position ->
                val ads = adapter.getItem(position)
                when (view.id) {
                    R.id.audio_set_colorring -> {

                        // The row is marked playing, then its id goes into the wno query of the
                        // opened page; the event is logged with the fixed value 8888 in place of a
                        // ring type.
                        val item = ads as ResItemSimple
                        this@AudioTabMainFragment.adapter.updatePlaying(item.audiourl, position)
                        CommonWebViewActivity.start(
                            requireContext(),
                            ServerConfig.url("friend/YOUR_PARTNER_ID?wno=${item.id}")
                        )
                        AnalyticsFacade.trackEvent(
                            requireContext(),
                            "click_set_audio_item",
                            EventParamsFactory.tabItemParams(
                                tabItem?.name.toString(),
                                tabItem?.id.toString(),
                                item.id,
                                8888
                            )
                        )
                    }

                    R.id.tv_set_ringtone -> {
                        setRing(ads, RingtoneManager.TYPE_RINGTONE)
                    }

                    R.id.tv_set_alarm -> {
                        setRing(ads, RingtoneManager.TYPE_ALARM)
                    }

                    R.id.tv_set_notify -> {
                        setRing(ads, RingtoneManager.TYPE_NOTIFICATION)
                    }

                    R.id.tv_set_sms -> {
                        setRing(ads, 888)
                    }

                    // Removes the row at the clicked position; onAdClose removes closed ads
                    // through a separate path.
                    R.id.ad_close ->{
                        this@AudioTabMainFragment.adapter.remove(position)
                    }
                }
            }
        }
        binding.audioContent.setAdapter(adapter)
        adapter.setAdCloseListener(this)
    }

    private fun initLoadMore() {
        // Pages load automatically when the list scrolls to its end, but not when the first page
        // does not fill the screen.
        adapter.loadMoreModule.setOnLoadMoreListener { loadMoreData() }
        adapter.loadMoreModule.isAutoLoadMore = true
        adapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
    }

    private fun setRing(ads: Any?, type: Int) {
        // A null item does nothing. Otherwise the work runs in the permission helper's callback
        // and in the activity's lifecycleScope, not in the fragment's.
        ads?.let {
            requestStoragePermissionWithFragment(childFragmentManager, this) {
                requireActivity().lifecycleScope.launch {
                    val item = ads as ResItemSimple
                    // The picker dialog opens only for TYPE_RINGTONE and type 888 when isAvailable()
                    // is true. Every other case sets the ring directly.
                    if (RingtoneClient.instance.isAvailable() &&
                        (type == RingtoneManager.TYPE_RINGTONE || type == 888)
                    ) {
                        AudioPickerDialog.newInstance(item, type)
                            .show(childFragmentManager, "AudioPickerDialog")
                    } else ringtoneLocalUtil.setRingtone(
                        item,
                        requireActivity(),
                        type,
                        lifecycleScope = lifecycleScope
                    )

                    // Logged whichever branch ran above, with the ring type passed in.
                    val params = EventParamsFactory.tabItemParams(
                        tabItem?.name.toString(),
                        tabItem?.id.toString(),
                        item.id,
                        type
                    )

                    AnalyticsFacade.trackEvent(
                        requireContext(),
                        "click_set_audio_item",
                        params
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Writes both arguments through the delegates before the fragment is attached.
         */
        fun newInstance(tabItem: TabItem, positionInPager: Int) =
            AudioTabMainFragment().apply {
                this.tabItem = tabItem
                this.positionInPager = positionInPager
            }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // While offline, a toast is shown and the play state is left as it was.
        if (!BrowserUtils.isNetworkConnected(requireContext())) {
            ToastUtils.showToast(
                requireContext(),
                requireContext().resources.getString(R.string.network_error_tip)
            )
            return
        }
        val item = adapter.getItem(position) as ResItemSimple
        this.adapter.updatePlaying(item.audiourl, position)
        // When a different item starts, the previous one is reset to state 1 at its old position
        // before currentItem moves on.
        if (item != currentItem) {
            currentItem?.let {
                currentPosition?.let { cp ->
                    if (item != it) {
                        updateItemState(it, cp, 1)
                    }
                }
            }
        }
        currentItem = item
        currentPosition = position
        playItem(item, view, position)
        // The listen is recorded in the shared parent model, not in this tab's model.
        audioViewModel.insertListen(item)

        AnalyticsFacade.trackEvent(
            requireContext(),
            EventParamsFactory.audioClickEvent(-1),
            EventParamsFactory.rankedItemParams(
                tabItem?.name.toString(),
                tabItem?.id.toString(),
                item.id,
            )
        )
    }

    override fun onClick(v: View) {
        // Each shortcut passes its own fixed label to onClickBanner; ids not listed are ignored.
        when (v.id) {
            binding.hotAudio.id -> {
                audioViewModel.onClickBanner("最热")
            }

            binding.douyinAudio.id -> {
                audioViewModel.onClickBanner("抖音热歌")
            }

            binding.newAudio.id -> {
                audioViewModel.onClickBanner("最新")
            }

            binding.messageAudio.id -> {
                audioViewModel.onClickBanner("炫酷短信铃")
            }
        }
    }


    override fun onPause() {
        super.onPause()
        player?.stop()
        // The row being played is found through the tag on the player's current media item and
        // reset to state 1 at currentPosition.
        val kk = player?.currentMediaItem?.localConfiguration?.tag
        if (kk is ResItemSimple) {
            currentPosition.let {
                if (it != null) {
                    updateItemState(kk, it, 1)
                }
            }
        }
        player?.pause()
    }

    override fun onResume() {
        super.onResume()
        // Reloads only when no rows remain besides headers, e.g. itemCount 1 with one header gives
        // 0 and triggers refreshData.
        if (adapter.itemCount - adapter.headerLayoutCount <= 0)
            refreshData()
        AnalyticsFacade.trackEvent(
            requireContext(),
            EventParamsFactory.audioFragmentName(-1),
            EventParamsFactory.tabParams(
                tabItem?.name.toString(),
                tabItem?.id.toString(),
            )
        )
    }

    /**
     * Order matters: the adapter must exist before initLoadMore and before the state and ads
     * observers, since both touch the lateinit adapter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bannerAdapter = BannerAdapter()
        binding.audioBanner.adapter = bannerAdapter
        audioViewModel.banner.observe(viewLifecycleOwner) { banner ->
            showCc(banner ?: return@observe, bannerAdapter)
        }
        // Set before any request, so every dispatchRequest carries this tab's id and name.
        audioTabViewModel.tabConfig = AudioTabConfig(tabItem?.id, tabItem?.name)
        binding.audioContent.layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.VERTICAL, false
        )
        initAdapter()
        initLoadMore()
        audioTabViewModel.state.observe(viewLifecycleOwner, this::onPageLoaded)

        audioViewModel.hotRank.observe(viewLifecycleOwner) {
            applyFirstTabVisibility(it)
        }
        audioViewModel.douyinRank.observe(viewLifecycleOwner) {
            applySecondTabVisibility(it)
        }
        audioViewModel.latestRank.observe(viewLifecycleOwner) {
            applyThirdTabVisibility(it)
        }
        audioViewModel.smsRank.observe(viewLifecycleOwner) {
            applyFourthTabVisibility(it)
        }
        binding.hotAudio.setOnClickListener(this)
        binding.douyinAudio.setOnClickListener(this)
        binding.newAudio.setOnClickListener(this)
        binding.messageAudio.setOnClickListener(this)

        audioTabViewModel.ads.observe(viewLifecycleOwner,this::insert)
    }

    /**
     * The first value of the pair goes straight to setVisibility, so it must be a View visibility
     * constant; the three methods below do the same for the other shortcuts.
     */
    private fun applyFirstTabVisibility(response: Pair<Int, TabItem?>) {
        binding.hotAudio.setVisibility(response.first)
    }

    private fun applySecondTabVisibility(response: Pair<Int, TabItem?>) {
        binding.douyinAudio.setVisibility(response.first)
    }

    private fun applyThirdTabVisibility(response: Pair<Int, TabItem?>) {
        binding.newAudio.setVisibility(response.first)
    }

    private fun applyFourthTabVisibility(response: Pair<Int, TabItem?>) {
        binding.messageAudio.setVisibility(response.first)
    }

    /**
     * Writes the state into the item, replaces the row at i and redraws the whole list.
     */
    override fun updateItemState(item: ResItemSimple, i: Int, state: Int) {
        item.state = state
        adapter.setData(i, item)
        adapter.notifyDataSetChanged()
    }

    override fun onAdClose(adResponse: NativeAdsResponse, position: Int) {
        // Posted to the list view, so the removal runs in a later message rather than inside the
        // ad callback.
        binding.audioContent.post {
            // A position of -1 skips the removal; otherwise the adapter's insertedPositions record
            // is updated along with its rows.
            if (position > -1) {
                adapter.insertedPositions.remove(position)
                adapter.remove(position)
            }
            // Only non-express ads are closed and destroyed here.
            if (!adResponse.isExpressAd()) {
                adResponse.onCloseBtnClicked()
                adResponse.onDestroy()
            }
        }
    }
}
