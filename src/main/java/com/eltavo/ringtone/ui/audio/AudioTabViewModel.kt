/*
 * Loads pages of audio items from three sources (a category tab, a keyword search and default
 * recommendations) and publishes each page as a LoadState through state, with native ads published
 * separately through ads. dispatchRequest picks the loader by mode. Each loader moves the shared
 * PageController by type, calls the repository, gives items without imgurl a default image and
 * posts the result. When an activity is passed, it then requests ads positioned against that page.
 * type 1 resets controller and page, and type 2 advances controller. flag is carried between
 * recommendation calls.
 */
package com.eltavo.ringtone.ui.audio

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.network.ServerConfig
import app.repository.RingRepository
import com.adroi.polyunion.view.NativeAdsResponse
import com.ixvirex.ringtone.R
import com.eltavo.ringtone.ad.AdPrefs
import com.eltavo.ringtone.ad.AudioListAdManager
import com.eltavo.ringtone.data.remote.model.AdItem
import com.eltavo.ringtone.data.remote.model.QRecmrRequest
import com.eltavo.ringtone.data.remote.model.QRecmrResponse
import com.eltavo.ringtone.data.remote.model.RingQColresResponse
import com.eltavo.ringtone.data.remote.model.ResItemSimple
import com.eltavo.ringtone.data.remote.model.SearchRequest
import com.eltavo.ringtone.data.remote.model.TabRequest
import com.eltavo.ringtone.data.remote.model.convertToAudioListen
import com.eltavo.ringtone.utils.Logger
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class AudioTabViewModel @Inject constructor(
    private val repository: RingRepository,
    application: Application
) : AndroidViewModel(application) {

    /**
     * Supplies the category id for tab requests; when null, a fixed id is sent instead.
     */
    var tabConfig: AudioTabConfig? = null

    private val _state = MutableLiveData<LoadState>()
    val state: LiveData<LoadState> = _state
    /**
     * Shared by all three loaders, so switching mode without a type 1 call keeps the previous
     * count; its count is the page number sent in tab and search requests.
     */
    private val controller = PageController()
    /**
     * Cursor for recommendations: every successful recommendation response replaces it, and the
     * next QRecmrRequest sends it back.
     */
    var flag = ""
    /**
     * Index of the next default cover image, kept between 1 and 60 by decorateItem and set back to
     * 1 on every type 1 load.
     */
    var page = 1

    /**
     * Holds the ad items for the latest page, or an empty list when ads are off or none came back.
     */
    private val _ads = MutableLiveData<List<ResItemSimple>>()
    val ads: LiveData<List<ResItemSimple>> = _ads

    /**
     * Wraps every emission of locally stored listened items as a finished list (status 1,
     * "loadMoreEnd", type 1), so no paging is offered for it.
     */
    val audioList: LiveData<LoadState> = repository.listenAudioItems.map { list ->
        LoadState(
            1,
            "loadMoreEnd",
            list,
            1
        )
    }

    /**
     * Same wrapping as audioList, applied to the downloaded items.
     */
    val downloadList: LiveData<LoadState> = repository.downloadAudioItems.map { list ->
        LoadState(
            1,
            "loadMoreEnd",
            list,
            1
        )
    }


    /**
     * 首页分类数据
     */
    fun requestDataForTab(type: Int, activity: Activity? = null) {
        viewModelScope.launch {
            // Both the pager change and the network call sit inside runCatching, so a thrown
            // exception from either reaches onFailure.
            runCatching {
                if (1 == type) {
                    page = 1
                    controller.reset()
                }
                if (2 == type) {
                    // Advanced before the request so that a load-more asks for the next page;
                    // failure paths below undo this step.
                    controller.increment()
                }
                val tabRequest: TabRequest =
                    TabRequest(tabConfig?.id ?: "315497", controller.count)
                repository.queryRingColres(tabRequest)
            }.onSuccess { response ->
                if (response.code == 200) {
                    // The payload is read as RingQColresResponse; its data list is the page.
                    val listData: List<ResItemSimple> =
                        (response.data as RingQColresResponse).data
                    // A 200 with a null or empty list is treated as the end of paging, not as an
                    // error.
                    if (listData.isNullOrEmpty()) {
                        _state.postValue(LoadState(1, "loadMoreEnd", emptyList(), type))
                    } else {
                        listData.forEach {
                            if (it.imgurl.isNullOrEmpty()) {
                                decorateItem(it)
                            }
                        }
                        // Fewer than 20 items marks the last page: 12 items post "loadMoreEnd",
                        // while exactly 20 post "loadMoreComplete" and leave more loading
                        // possible.
                        if (listData.size < 20) {
                            _state.postValue(LoadState(1, "loadMoreEnd", listData, type))

                        } else {
                            _state.postValue(
                                LoadState(
                                    1,
                                    "loadMoreComplete",
                                    listData,
                                    type
                                )
                            )
                        }
                        // Ads are requested only after the page is posted, and only when a caller
                        // supplies an activity.
                        if (activity != null) {
                            requestAds(activity, listData, type)
                        }
                    }
                } else if (response.code == 204) {
                    // 204 ends paging with an empty list and no error status.
                    _state.postValue(LoadState(1, "loadMoreEnd", emptyList(), type))
                } else {
                    // Any other code is handled like a failed request.
                    if (2 == type) {
                        // Undoing the increment makes the next load-more retry the same page
                        // number.
                        controller.decrement()
                    }
                    _state.postValue(LoadState(2, response.msg.toString(), emptyList(), type))
                }
            }.onFailure {
                Logger.log("AudioTabViewModel", "else onFailure $it")
                if (2 == type) {
                    controller.decrement()
                }
                // Status 2 carries the exception text as its message.
                _state.postValue(LoadState(2, it.toString(), emptyList(), type))
            }
        }
    }

    /**
     * 搜索铃声
     */
    fun requestDataSearch(type: Int, searchKey: String, activity: Activity? = null) {
        viewModelScope.launch {
            runCatching {
                if (1 == type) {
                    page = 1
                    controller.reset()
                }
                if (2 == type) {
                    controller.increment()
                }
                val request: SearchRequest =
                    SearchRequest(controller.count, channelType = 0, song = searchKey)
                repository.searchRings(request)
            }.onSuccess { response ->
                if (response.code == 200) {
                    val listData: List<ResItemSimple> =
                        (response.data as RingQColresResponse).data
                    listData.forEach {
                        if (it.imgurl.isNullOrEmpty()) {
                            decorateItem(it)
                        }
                    }
                    if (listData.size < 20) {
                        _state.postValue(LoadState(1, "loadMoreEnd", listData, type))
                    } else {
                        _state.postValue(
                            LoadState(
                                1,
                                "loadMoreComplete",
                                listData,
                                type
                            )
                        )
                    }
                    if (activity != null) {
                        requestAds(activity, listData, type)
                    }
                } else if (response.code == 204) {
                    _state.postValue(LoadState(1, "loadMoreEnd", emptyList(), type))
                } else {
                    if (2 == type) {
                        controller.decrement()
                    }
                    _state.postValue(LoadState(2, response.msg.toString(), emptyList(), type))
                }
            }.onFailure {
                Logger.log("AudioTabViewModel", "AUDIO_SEARCH onFailure $it")
                if (2 == type) {
                    controller.decrement()
                }
                _state.postValue(LoadState(2, it.toString(), emptyList(), type))
            }
        }
    }

    /**
     * 搜索默认推荐
     */
    fun requestSearchDef(type: Int, activity: Activity? = null) {
        viewModelScope.launch {
            runCatching {
                if (1 == type) {
                    page = 1
                    controller.reset()
                }
                if (2 == type) {
                    controller.increment()
                }
                val request =
                    QRecmrRequest(0, flag, if (type == 1) 0 else 1)
                repository.queryRecommendedRings(request)
            }.onSuccess { response ->
                if (response.code == 200) {
                    val data: QRecmrResponse = response.data as QRecmrResponse
                    // Saved so the following call continues from this response's position.
                    flag = data.flag
                    val listData: List<ResItemSimple> = data.data
                    listData.forEach {
                        if (it.imgurl.isNullOrEmpty()) {
                            decorateItem(it)
                        }
                    }
                    if (listData.size < 20) {
                        _state.postValue(LoadState(1, "loadMoreEnd", listData, type))
                    } else {
                        _state.postValue(
                            LoadState(
                                1,
                                "loadMoreComplete",
                                listData,
                                type
                            )
                        )
                    }
                    if (activity != null) {
                        requestAds(activity, listData, type)
                    }
                }
            }.onFailure {
                Logger.log("AudioTabViewModel", "AUDIO_SEARCH_DEF onFailure $it")
                if (2 == type) {
                    controller.decrement()
                }
                _state.postValue(LoadState(2, it.toString(), emptyList(), type))
            }
        }
    }

    /**
     * Converts one item to its listened-record form and inserts it as a one-element list.
     */
    fun insertListen(item: ResItemSimple) {
        viewModelScope.launch {
            val listen = item.convertToAudioListen()
            repository.insertAudioListens(listOf(listen))
        }
    }

    /**
     * Builds a placeholder list row: blank strings and -1 values, marked isAd, with the native ad
     * response attached through an AdItem.
     */
    private fun createAdItem(response: NativeAdsResponse): ResItemSimple {
        val resItemSimple =
            ResItemSimple("", "", "", "", "", "-1", "", "-1", "", "", "", "", -1, -1)
        val adItem = AdItem()
        resItemSimple.isAd = true
        adItem.nativeAdsResponse = response
        resItemSimple.adAudioItem = adItem
        return resItemSimple
    }

    /**
     * Gives an item both a server default image and a local drawable. With page at 60 the URL uses
     * 60 and page becomes 61, so the next call wraps to 1.
     */
    private fun decorateItem(item: ResItemSimple) {
        if (page > 60) {
            page = 1
        }
        val url =
            ServerConfig.url("zmls/imgs/20220326/audido_def_$page.png")
        item.defImageUrl = url
        page++

        val randomResId = when ((0..2).random()) {
            0 -> R.drawable.audio_def_1
            1 -> R.drawable.audio_def_2
            2 -> R.drawable.audio_def_3
            else -> -1
        }
        item.drawableRes = randomResId
    }

    fun requestAds(activity: Activity, audioItems: List<ResItemSimple>, type: Int) {
        // Any switch value other than 1 clears the ads at once and skips the request.
        if (AdPrefs.getAudioAdSwitch() != 1) {
            Logger.log("AudioAd", "audio list switch off")
            _ads.value = ArrayList()
            return
        }

        viewModelScope.launch {
            // Pages with more than 6 items ask for 2 ads; smaller pages ask for 1.
            val requestCount = if (audioItems.size > 6) 2 else 1
            Logger.log("AudioAd", "audio requestCount${requestCount}")
            withContext(Dispatchers.IO) {
                AudioListAdManager.instance
                    .getNativeAd(
                        activity,
                        "YOUR_AD_SLOT_ID",
                        requestCount,
                        itemConverter = { nativeAdsResponse -> createAdItem(nativeAdsResponse) }
                    ) { adItems ->
                        if (!adItems.isNullOrEmpty()) {
                            Logger.log("AudioAd", "audio ad list：${adItems.size}")
                            val adsList = ArrayList<ResItemSimple>()
                            val totalAds = adItems.size
                            val totalMusic = audioItems.size
                            // Gap between ads, never below 6. With 20 items and 2 ads, 20/2 = 10,
                            // so the ads sit at positions 1 and 12. With 8 items and 2 ads, 8/2 =
                            // 4 is raised to 6, so the positions are 1 and 8.
                            val insertNumber = maxOf(6, totalMusic / totalAds)
                            for (i in 0 until totalAds) {
                                val adItem = adItems[i]
                                adItem.adAudioItem?.let { adAudioItem ->
                                    // 计算广告位置：i * (insertNumber+1) + 1
                                    adAudioItem.positionInAdapter = i * (insertNumber + 1) + 1
                                    // Page length and type travel with each ad, so whoever places
                                    // the ads knows the page size and which kind of load it came
                                    // from.
                                    adAudioItem.audioLength = totalMusic
                                    adAudioItem.refreshType = type
                                }
                                adItem.isAd = true
                                adsList.add(adItem)
                            }
                            _ads.value = adsList
                        } else {
                            _ads.value = ArrayList()
                        }
                    }
            }
        }
    }

    /**
     * mode 3 runs a keyword search and mode 4 runs default recommendations. Any other value,
     * including the default -1, loads the category tab.
     */
    fun dispatchRequest(
        type: Int,
        mode: Int = -1,
        searchKey: String = "",
        activity: Activity? = null
    ) {
        when (mode) {
            3 -> {
                requestDataSearch(type, searchKey, activity)
            }

            4 -> {
                requestSearchDef(type, activity)
            }

            else -> {
                requestDataForTab(type, activity)
            }
        }
    }


}
