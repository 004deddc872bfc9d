/*
 * Shows video rings full screen in a vertical pager and keeps the display awake while the window
 * is visible. onCreate reads the tab, start position, page, tag and key from the intent, attaches
 * the pager adapter and observes one LiveData chosen by the tag. Every list result goes through
 * applyColResult, which replaces or sets the adapter's list and settles the load-more footer. For
 * tags other than the two record tags, ad items are also spliced into the list and removed when
 * closed. onResume requests the first page only while the adapter is empty, and each pull to load
 * more requests page 2.
 */
package com.eltavo.ringtone.ui.video

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import androidx.viewpager2.widget.ViewPager2.ORIENTATION_VERTICAL
import com.adroi.polyunion.bean.AdSource
import com.adroi.polyunion.view.NativeAdsResponse
import com.eltavo.ringtone.ad.AdManager
import com.eltavo.ringtone.data.entry.TabItem
import com.eltavo.ringtone.data.remote.model.VideoColRes
import com.eltavo.ringtone.data.remote.model.VideoRing
import com.eltavo.ringtone.ui.video.sliding.VideoPagerAdapter
import com.eltavo.ringtone.utils.Logger
import dagger.hilt.android.AndroidEntryPoint
import app.binding.ActivityVideoDetailBinding

@AndroidEntryPoint
class VideoDetailActivity : Hilt_VideoDetailActivity() ,VideoPagerAdapter.PositionListener {

    /**
     * Pager index to show first; it is sent only with page-1 requests and becomes -1 once a result
     * with refresh 2 arrives.
     */
    private var videoPos = 0
    private var videoPage = 0

    private var videoTab: TabItem? = null

    // Binds to the view already set as content, otherwise inflates a new one
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        val contentView = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        if (contentView != null) ActivityVideoDetailBinding.bind(contentView)
        else ActivityVideoDetailBinding.inflate(layoutInflater)
    }
    private val viewModel: VideoTabViewModel by viewModels()
    private var videoTag: String = ""
    private var videoKey: String = ""

    /**
     * Captures videoTag and videoTab when first touched, so that first touch must come after
     * onCreate reads the intent.
     */
    private val adapter by lazy {
        VideoPagerAdapter(supportFragmentManager, lifecycle, videoTag, "video_detail", videoTab,this)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(binding.root)
        // 状态栏反色
        WindowCompat.getInsetsController(window, window.decorView)?.isAppearanceLightStatusBars = false

        videoTab = intent.getSerializableExtra("videoTab") as TabItem?
        viewModel.tabItem = videoTab
        videoPos = intent.getIntExtra("videoPos",0)


        videoPage = intent.getIntExtra("videoPage",0)
        videoTag = intent.getStringExtra("videoTag").orEmpty()
        videoKey = intent.getStringExtra("videoKey").orEmpty()

        // First access of the lazy adapter, so it must stay below the intent reads.
        binding.videoVp.adapter = adapter
        binding.videoVp.orientation = ORIENTATION_VERTICAL
        
        setupRefresh()
        // Auto load is off, so the user has to pull to trigger loadPage(2).
        binding.swipeLayout.setEnableAutoLoadMore(false)
        // The two record tags only observe lists the view model already holds; loadFirstPage skips
        // requests for them.
        when(videoTag) {
            "LISTEN_VIDEO_RECORD" -> {
                viewModel.videoListResult.observe(this) { res ->
                    applyColResult(res)
                }
            }
            "DOWNLOAD_VIDEO_RECORD" -> {
                viewModel.downloadListResult.observe(this) { res ->
                    applyColResult(res)
                }
            }
            else -> {
                viewModel.getColRes().observe(this) { res ->
                    applyColResult(res)
                }

                viewModel.ringListLive.observe(this) { adAdapter ->
                    repeat(adAdapter.size) { i ->
                        val adVideoItem = adAdapter[i].adVideoItem
                        if (adVideoItem != null) {
                            val nativeAdsResponse = adVideoItem.nativeAdsResponse as NativeAdsResponse
                            var addPos = adVideoItem.positionInAdapter
                            // With refreshType 1, positionInAdapter is an absolute index.
                            // Otherwise it counts from the start of the last batch of audioLength
                            // items: with 30 items, audioLength 10 and position 3, addPos is 30 -
                            // 10 + 3 = 23.
                            if(adVideoItem.refreshType != 1) {
                                val itemCount = adapter.videoRings.size
                                addPos = itemCount - adVideoItem.audioLength + adVideoItem.positionInAdapter
                            }
                            // The id is a hash of the tab id and insert position, so the same tab
                            // and position always give the same id; a null tab contributes the
                            // text "null".
                            adAdapter[i].id = ("details" + videoTab?.id + addPos).hashCode().toString()
                            adapter.addVideoRing(addPos,adAdapter[i])
                            bindAdResponse(nativeAdsResponse,adAdapter[i])
                        }
                    }
                    // One full refresh after all inserts rather than one notification per ad.
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AdManager.getInstance().release()
    }

    override fun onResume() {
        super.onResume()
        // Checking the count keeps a return to this screen from requesting the list again.
        if(adapter.itemCount <= 0) {
            loadFirstPage()
        }
    }

    override fun onPositionChanged(position: Int) {
        // Posting defers the removal until the pager finishes its current work. The position must
        // still be in range when the runnable runs, or removeAt throws.
        binding.videoVp.post {
            adapter.videoRings.removeAt(position)
            adapter.notifyItemRemoved(position)
        }
    }

    private fun loadFirstPage() {
        if(videoTag == "LISTEN_VIDEO_RECORD" || videoTag == "DOWNLOAD_VIDEO_RECORD")
            return

        // Page 1 starts at videoPage; loadPage adds videoPos only for page 1.
        loadPage(1, videoPage)
    }

    private fun loadPage(page: Int, startPos : Int = -1) {
        // Pages other than 1 send -1 as the position to focus.
        viewModel.requestData(page,videoTag,videoKey,startPos,this,true, if(page == 1) videoPos else -1)
    }

    private fun bindAdResponse(nativeAdsResponse: NativeAdsResponse?,videoRing : VideoRing) {
        nativeAdsResponse?.let {
            // Toutiao ads get the SDK's default dislike dialog, hosted by this activity.
            if (it.adSource == AdSource.TOUTIAO) {
                it.setTTDefaultDislikeDialog(this)
            }
            it.setNativeActionListener(object : NativeAdsResponse.NativeActionListener {
                override fun onAdShow() {
                    Logger.log("VideoDetailActivity", "onAdShow")
                }
                override fun onAdClose(info: String) {
                    Logger.log("VideoDetailActivity", "onAdClose $info,startPos ${adapter.videoRings.indexOf(videoRing)}")
                    // Closing an ad takes its own item out of the pager list.
                    adapter.removeVideoRing(videoRing)
                }

                override fun onAdClick(info: String) {
                    Logger.log("VideoDetailActivity", "onAdClick: $info ")
                }
                override fun onError(info: String) {
                    Logger.log("VideoDetailActivity", "onError $info")
                }
                override fun onDownloadConfirmDialogDismissed() {
                    Logger.log("VideoDetailActivity", "onDownloadConfirmDialogDismissed")
                }

                override fun onDislikeDialogShow() {
                    Logger.log("VideoDetailActivity", "onDislikeDialogShow")
                }

                override fun onExpressRenderSuccess(contentView: View?, width: Float, height: Float) {
                    Logger.log("VideoDetailActivity", "onExpressRenderSuccess")
                }
                override fun onExpressRenderFail(info: String) {
                    Logger.log("VideoDetailActivity", "onExpressRenderFail $info")
                    // A failed render destroys the ad response but leaves its item in the adapter.
                    nativeAdsResponse.onDestroy()

                }

                override fun onExpressRenderTimeout() {
                    Logger.log("VideoDetailActivity", "onExpressRenderTimeout")
                }
            })
        }
    }

    private fun applyColResult(res : VideoColRes) {

        // Any state other than 1 ends the pending load-more as failed and leaves the list
        // unchanged.
        if(res.state == 1) {
            val current = ArrayList<VideoRing>().apply {
                addAll(res.data)
            }

            // Refresh 1 replaces the whole list and jumps, without animation, to the starting
            // position.
            if(res.refresh == 1) {
                adapter.replaceVideoRings(res.data)
                binding.videoVp.setCurrentItem(videoPos,false)
                adapter.notifyDataSetChanged()
            }

            // Refresh 2 hands the list over via setVideoRings and clears videoPos, so later page-1
            // requests no longer carry a start position.
            if(res.refresh == 2) {
                videoPos = -1
                adapter.setVideoRings(res.data)
            }

            when (res.msg) {
                "loadMoreEnd" -> {
                    binding.swipeLayout.finishLoadMoreWithNoMoreData()
                }
                "loadMoreComplete" -> {
                    binding.swipeLayout.finishLoadMore(true)
                }
                else -> {
                    // An unrecognised message both marks no more data and ends the load as
                    // successful.
                    binding.swipeLayout.finishLoadMoreWithNoMoreData()
                    binding.swipeLayout.finishLoadMore(true)
                }
            }
        } else {
            binding.swipeLayout.finishLoadMore(false)
        }
    }

    private fun setupRefresh() {
        // Pull-down refresh is off; the load-more footer is the only way this screen asks for data
        // after the first page.
        binding.swipeLayout.setEnableRefresh(false)
        binding.swipeLayout.setOnLoadMoreListener {
            loadPage(2)
        }
    }

}
