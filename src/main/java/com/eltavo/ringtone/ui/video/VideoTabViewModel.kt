/*
 * Supplies a video tab or video search screen with paged ring lists and native ads placed among
 * them. requestData moves a shared PageController and asks the repository for either a search or a
 * tab listing. It stamps each returned VideoRing with its page and index and posts the outcome to
 * colRes. When an Activity is passed, it then calls requestAds, which loads native ads through
 * VideoListAdManager, wraps each one as an ad VideoRing with a target adapter position, and
 * publishes them separately on ringListLive. Stored listened and downloaded videos are exposed as
 * finished lists, and insertListen records a played item.
 */
package com.eltavo.ringtone.ui.video

import android.app.Activity
import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.repository.RingRepository
import com.adroi.polyunion.view.NativeAdsResponse
import com.eltavo.ringtone.ad.DensityUtils
import com.eltavo.ringtone.ad.VideoListAdManager
import com.eltavo.ringtone.data.entry.TabItem
import com.eltavo.ringtone.data.remote.model.AdItem
import com.eltavo.ringtone.data.remote.model.BaseRingNetworkResponse
import com.eltavo.ringtone.data.remote.model.SearchVideoRequest
import com.eltavo.ringtone.data.remote.model.TabRequest
import com.eltavo.ringtone.data.remote.model.VideoColRes
import com.eltavo.ringtone.data.remote.model.VideoRing
import com.eltavo.ringtone.data.remote.model.VideoRingResponse
import com.eltavo.ringtone.data.remote.model.convertToVideoListen
import com.eltavo.ringtone.ui.audio.PageController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VideoTabViewModel(
    private val repository: RingRepository,
    application: Application
) : AndroidViewModel(application) {

    /**
     * Shared by both request paths and by createAdRing, so ads carry whatever page the latest
     * request set. A refresh resets it, a load-more increments it, and a failed load-more
     * decrements it back.
     */
    private val pager = PageController()

    /**
     * Its id selects the tab for non-search requests. When this or its id is null, the fixed
     * fallback id below is sent instead.
     */
    var tabItem : TabItem? = null

    /**
     * Receives every outcome of requestData: successes with status 1, and failures with status 2
     * plus a message, each tagged with the request type.
     */
    private val colRes = MutableLiveData<VideoColRes>()
    fun getColRes(): LiveData<VideoColRes> = colRes


    /**
     * Wraps the whole stored list as one successful refresh result already at its end, so the
     * screen treats it as a final page with no load-more.
     */
    private val _listenVideoItems = repository.listenVideoItems.map {
        VideoColRes(1, "loadMoreEnd", it, 1)
    }
    val videoListResult:LiveData<VideoColRes> = _listenVideoItems

    private val _downloadVideoItems = repository.downloadVideoItems.map {
        VideoColRes(1, "loadMoreEnd", it, 1)
    }
    val downloadListResult:LiveData<VideoColRes> = _downloadVideoItems

    /**
     * Runs on viewModelScope, so an insert still pending when the ViewModel is cleared is
     * cancelled.
     */
    fun insertListen(item: VideoRing) {
        this.viewModelScope.launch {
            val listenVideo = item.convertToVideoListen()
            repository.insertVideoListens(listOf(listenVideo))
        }
    }

    /**
     * Builds a placeholder VideoRing with empty fields that carries only the ad. Express ads are
     * rendered here and marked isAd 2, and other native ads are marked 1. The page comes from
     * pager at the moment the ad loads, which may differ from the page of the batch that asked for
     * it.
     */
    private fun createAdRing(response: NativeAdsResponse): VideoRing {
        val item = VideoRing("","","","", listOf(),"",
            "","","","",
            null,"","", listOf(),"" )
        val adVideoItem = AdItem()
        if (response.isExpressAd) {
            response.render()
            item.isAd = 2
        } else {
            item.isAd = 1
        }
        adVideoItem.nativeAdsResponse = response
        item.adVideoItem = adVideoItem
        item.page = pager.count
        return item
    }

    fun requestAds(activity: Activity,audioItems: List<VideoRing>, type: Int,tag: String?,fromDetails:Boolean,detailsVideoPos:Int) {
        // Detail positions past 18 get no ads. The default -1 from requestData passes this check.
        if (detailsVideoPos> 18) {
            Log.e("wfh","detailsVideoPos: $detailsVideoPos, 不需要请求广告")
            return
        }
        viewModelScope.launch {
            // Two ads are asked for only when the batch has more than six items and the detail
            // position is at most 14. For example, 20 items at position 10 gives 2, and at
            // position 16 gives 1.
            val requestCount = if (audioItems.size >6 && detailsVideoPos <=14) 2 else 1
            com.eltavo.ringtone.utils.Logger.d("wfh","video requestCount$requestCount")
            // Details use the full screen width in dp. List cells take half of the width minus 48
            // dp, and category lists subtract a further 64 dp. On a 360 dp screen this gives 156
            // or 124 dp, using integer division.
            var width = DensityUtils.getScreenWidthDp(activity)
            if (!fromDetails) {
                width = (DensityUtils.getScreenWidthDp(activity) - 48) / 2
                if (tag == "CATEGORY"){
                    width = (DensityUtils.getScreenWidthDp(activity) - 48 - 64) / 2
                }
            }
            val selfWidthPx = DensityUtils.dpToPx(activity, width.toFloat())
            // For details the height is a fixed pixel value and is not converted from dp. List
            // cells use 225 dp and category cells 180 dp, both converted to pixels.
            var selfHeightPx = 720
            if (!fromDetails) {
                selfHeightPx = DensityUtils.dpToPx(activity, 225f)
                if (tag == "CATEGORY"){
                    selfHeightPx = DensityUtils.dpToPx(activity, 180f)
                }
            }
            withContext(Dispatchers.IO) {
                val audioAdManager = VideoListAdManager.getInstance()
                // The slot key depends only on whether the ads are for the details screen.
                val slotId = if (fromDetails)
                    "VIDEO_DETAILS_AD_SLOT_ID" else "VIDEO_LIST_AD_SLOT_ID"
                // Each loaded response is turned into a VideoRing by createAdRing before the
                // trailing callback receives the list.
                audioAdManager.loadNativeAd(
                    activity,
                    slotId,
                    requestCount, width, 0, selfWidthPx, selfHeightPx, false, 0,
                    null, fromDetails,
                    { createAdRing(it) },
                    null, null, null, null, null, null,
                    null, null, null
                ) {
                    if (!it.isNullOrEmpty()) {
                        run {
                            val allList = mutableListOf<VideoRing>()
                            val count = it.size
                            val size1 = audioItems.size
                            // The gap between ads is the batch size divided by the ad count,
                            // capped at 6. It is 0 when the batch has fewer items than ads, which
                            // puts consecutive ads at 1, 2 and so on.
                            val interval = 6.coerceAtMost(size1 / count)
                            for (index in 0 until count) {
                                val nativeAdResponse = it[index]
                                val realPosition = index + 1
                                nativeAdResponse.run {
                                    this.adVideoItem?.let { feedAudioItem ->
                                        val isPlace = detailsVideoPos
                                        val refreshType = type
                                        // 普通插入
                                        var offsetPos = realPosition + interval * index
                                        // 特殊情况-详情页
                                        if (isPlace != -1) {
                                            // Worked example with 20 items and 2 ads: interval is
                                            // 6, so the ads land at 1 and 8. With a detail
                                            // position of 5, the first ad at 1 moves to 5 + 2 = 7
                                            // so it follows the current video, and the second
                                            // stays at 8. Only a moved ad is capped at the batch
                                            // size.
                                            if (offsetPos <= isPlace) {
                                                offsetPos = isPlace +2 * realPosition
                                                if (offsetPos > size1){
                                                    offsetPos = size1
                                                }
                                            }
                                        }
                                        // These three values let the consumer of ringListLive
                                        // place each ad relative to the batch it was computed for.
                                        feedAudioItem.positionInAdapter = offsetPos
                                        feedAudioItem.audioLength = size1
                                        feedAudioItem.refreshType = refreshType
                                    }
                                }
                                allList.add(nativeAdResponse)

                            }
                            // Ads go to ringListLive rather than colRes, so the ring list and its
                            // ads arrive as two separate updates.
                            mutableRingList.value = allList

                        }
                    }
                }
            }
        }
    }

    /**
     *
     * @param type Int 1刷新，2加载更多
     */
    fun requestData(type: Int, tag: String? = "" , searchKey:String = "" ,page:Int = -1
                    ,activity:Activity? =null, fromDetails:Boolean = false,detailsVideoPos:Int =-1) {
        // Search requests and tab requests share the same paging, result and error handling, and
        // differ only in the request sent.
        if (tag == "VIDEO_SEARCH") {
            viewModelScope.launch {
                // The pager changes also run inside runCatching, so a thrown error reaches the
                // error handling below after the page has already moved.
                val value = kotlin.runCatching {
                    if (1 == type) {
                        // 刷新
                        pager.reset()
                        // On refresh, a page passed by the caller overrides the reset value,
                        // letting a screen resume from a known page.
                        if (page != -1) {
                            pager.count = page
                        }
                    }
                    if (2 == type) {
                        // 加载更多
                        pager.increment()
                    }
                    val pageIndex = pager.count
                    val searchVideoRequest = SearchVideoRequest(pageIndex,0,0,1,searchKey)
                    repository.searchVideos(searchVideoRequest)
                }
                // On failure t is null and none of these branches match, so the exception is
                // handled by the second when.
                val t = value.getOrNull()
                when {
                    value.isSuccess && t is BaseRingNetworkResponse<*> && t.code ==200 -> {
                        val result =( t.data as VideoRingResponse).data
                        com.eltavo.ringtone.utils.Logger.d("FFFFFFFFFFFF", "onSuccess: $result,>>> ${tabItem?.name}")
                        if (result.isNotEmpty()) {
                            // Each ring records the page it came from and its index within this
                            // response.
                            result.forEachIndexed { index, videoRing ->
                                videoRing.page = pager.count
                                videoRing.intResopnsePostion = index
                            }
                        }
                        // A page with fewer than 20 items is taken as the last one. A page of 20
                        // or more tells the list that more may follow.
                        if (result.size < 20) { // end
                            colRes.postValue(VideoColRes(1, "loadMoreEnd", result, type))
                        } else { // completed
                            colRes.postValue(VideoColRes(1, "loadMoreComplete", result, type))
                        }
                        // 请求广告
                        if (activity != null) {
                            // Ads are requested only after the list result is posted, and they
                            // take their positions from this batch.
                            requestAds(activity,result,type,tag,fromDetails,detailsVideoPos)
                        }
                    }
                    // 204 is treated as "no more data" and posts an empty end result. Any other
                    // code is handled like a failed request.
                    value.isSuccess && t is BaseRingNetworkResponse<*> && t.code ==204 -> {
                        colRes.postValue(VideoColRes(1, "loadMoreEnd", emptyList(), type))
                    }
                    value.isSuccess && t is BaseRingNetworkResponse<*> -> {
                        // Rolling back a failed load-more keeps the next attempt on the same page.
                        // A failed refresh leaves the pager where reset put it.
                        if (2 == type) pager.decrement()
                        colRes.postValue(VideoColRes(2, t.msg.toString(), emptyList(), type))
                    }
                }

                val error = value.exceptionOrNull()
                when {
                    error != null -> {
                        // Both non-200/204 responses and thrown errors post status 2 with an empty
                        // list, so the screen handles them the same way.
                        com.eltavo.ringtone.utils.Logger.d("FFFFFFFFFFFF", "requestData: onFailure :$error")
                        if (2 == type) pager.decrement()
                        colRes.postValue(VideoColRes(2, error.toString(), emptyList(), type))
                    }
                }
            }
        } else {
            viewModelScope.launch {
                val value = kotlin.runCatching {

                    if (1 == type) {
                        // 刷新
                        pager.reset()
                        if (page != -1) {
                            pager.count = page
                        }
                    }
                    if (2 == type) {
                        // 加载更多
                        pager.increment()
                    }
                    val tabId = tabItem?.id?: "315893"
                    val pageIndex = pager.count
                    // Page size and both filters are always sent as 0 for tab requests.
                    val pageSize = 0
                    val filterTime = 0
                    val filterIp = 0
                    val tabRequest = TabRequest(tabId,pageIndex,pageSize,filterTime,filterIp)
                    com.eltavo.ringtone.utils.Logger.d("dddddddd", "requestData: $tabRequest, $tabItem")
                    repository.getTabVideos(tabRequest)
                }
                val t = value.getOrNull()
                when {
                    value.isSuccess && t is BaseRingNetworkResponse<*> && t.code ==200 -> {
                        val result =( t.data as VideoRingResponse).data
                        com.eltavo.ringtone.utils.Logger.d("dddddddd", "onSuccess: $result,>>> ${tabItem?.name}")
                        if (result.isNotEmpty()) {
                            result.forEachIndexed { index, audioInfo ->
                                audioInfo.page = pager.count
                                audioInfo.intResopnsePostion = index
                            }
                        }
                        if (result.size < 20) { // end
                            colRes.postValue(VideoColRes(1, "loadMoreEnd", result, type))
                        } else { // completed
                            colRes.postValue(VideoColRes(1, "loadMoreComplete", result, type))
                        }
                        // 请求广告
                        if (activity != null) {
                            // Same as the search branch: ads follow the posted tab batch and use
                            // it for their positions.
                            requestAds(activity,result,type,tag,fromDetails,detailsVideoPos)
                        }
                    }
                    value.isSuccess && t is BaseRingNetworkResponse<*> && t.code ==204 -> {
                        colRes.postValue(VideoColRes(1, "loadMoreEnd", emptyList(), type))
                    }
                    value.isSuccess && t is BaseRingNetworkResponse<*> -> {
                        if (2 == type) pager.decrement()
                        colRes.postValue(VideoColRes(2, t.msg.toString(), emptyList(), type))
                    }

                }

                val error = value.exceptionOrNull()
                when {
                    error != null -> {
                        // Same rollback as the search branch.
                        if (2 == type) pager.decrement()
                        colRes.postValue(VideoColRes(2, error.toString(), emptyList(), type))
                    }
                }

            }
        }
    }

    /**
     * Declared after requestAds, but it is initialized with the other properties during
     * construction, so it exists before any request runs.
     */
    private val mutableRingList = MutableLiveData<List<VideoRing>>()
    val ringListLive: LiveData<List<VideoRing>> get() = mutableRingList
}
