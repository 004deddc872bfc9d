/*
 * ViewModel for the audio home screen. On creation it fetches the audio tabs from the server,
 * replaces the locally stored module-1 tabs with them, and exposes the stored tabs as a Flow and
 * the server banner as LiveData. resetHotRankVisible takes a tab list and posts, for each of four
 * named rank categories, a visibility paired with the matching tab. onClickBanner reads those
 * posted values to build the launch intent for AudioScrollingActivity. A click made before any
 * post sends a null AUDIO_ID.
 */
package com.eltavo.ringtone.ui.audio

import android.app.Application
import android.content.Intent
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsFacade
import analytics.EventParamsFactory
import app.repository.RingRepository
import app.settings.SettingsStore
import com.ixvirex.ringtone.R
import com.eltavo.ringtone.data.entry.TabItem
import com.eltavo.ringtone.data.remote.model.Banner
import com.eltavo.ringtone.data.remote.model.BaseRingNetworkResponse
import com.eltavo.ringtone.data.remote.model.ResItemSimple
import com.eltavo.ringtone.data.remote.model.RingQColSubResponse
import com.eltavo.ringtone.data.remote.model.TInfo
import com.eltavo.ringtone.data.remote.model.TabRequest
import com.eltavo.ringtone.data.remote.model.convertToAudioListen
import com.eltavo.ringtone.utils.DeviceUtils
import com.eltavo.ringtone.utils.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AudioViewModel(
    private val repository: RingRepository,
    application: Application,
    private val mmkv: SettingsStore
) : AndroidViewModel(application) {

    companion object {
        private const val TAG = "AudioViewModel"
    }

    /**
     * Only getTabsFromServer assigns this, and only after a code-200 response.
     */
    val banner = MutableLiveData<Banner?>()

    val tabs: Flow<List<TabItem>>
    /**
     * The Int is View.VISIBLE (0) or View.GONE (8) as posted by resetHotRankVisible; the second
     * value is the first tab with the matching name, or null when hidden.
     */
    private val _hotRank = MutableLiveData<Pair<Int, TabItem?>>() // 0显示，8隐藏
    private val _douyinRank = MutableLiveData<Pair<Int, TabItem?>>()
    private val _latestRank = MutableLiveData<Pair<Int, TabItem?>>()
    private val _smsRank = MutableLiveData<Pair<Int, TabItem?>>()
    val hotRank: LiveData<Pair<Int, TabItem?>> = _hotRank
    val douyinRank: LiveData<Pair<Int, TabItem?>> = _douyinRank
    val latestRank: LiveData<Pair<Int, TabItem?>> = _latestRank
    val smsRank: LiveData<Pair<Int, TabItem?>> = _smsRank

    /**
     * The launched coroutine never reads tabs, so starting it before tabs is assigned is harmless.
     */
    init {
        getTabsFromServer()
        tabs = repository.observeModule1Tabs()
    }

    fun getTabsFromServer() {
        viewModelScope.launch {
            val tInfo = TInfo(osVer = DeviceUtils.getVersionName(getApplication()))
            val rt = TabRequest(id = TabRequest.AUDIO, tInfo = tInfo)

            // Any exception from the request, or thrown inside mapCatching, ends up in onFailure
            // and is only logged; there is no retry and no state is changed.
            runCatching { repository.querySubscribedRings(tabRequest = rt) }
                .mapCatching {
                    // Other response types or codes are ignored, so the stored tabs and banner
                    // keep their previous values.
                    if (
                        it is BaseRingNetworkResponse<*> &&
                        it.code == 200
                    ) {
                        // If data has another type, the cast throws. mapCatching catches it and it
                        // is only logged.
                        val data = it.data as RingQColSubResponse
                        // onEach mutates the items in place and returns the same list, so every
                        // inserted tab is tagged module 1, the set that deleteModule1Tabs removes
                        // and observeModule1Tabs reads.
                        val dataList = data.data.onEach { item -> item.module = 1 }
                        dataList.forEach { item ->
                            if (item.name == "最热") {
                                // Called once for each item with this name, in list order.
                                mmkv.setHotRank(item.id)
                            }
                        }
                        // Deleting before inserting replaces the stored module-1 set rather than
                        // merging old and new tabs.
                        repository.deleteModule1Tabs()
                        repository.insertTabs(dataList)
                        // viewModelScope resumes on the main thread, so assigning value directly
                        // is permitted here.
                        banner.value = data.banner
                    }
                }
                .onFailure { Logger.d(TAG, "getTabsFromServer1: onFailure $it") }
        }
    }

    fun insertListen(item: ResItemSimple) {
        viewModelScope.launch {
            val list = item.convertToAudioListen()
            repository.insertAudioListens(listOf(list))
        }
    }

    /**
     * Any name other than the four handled ones leaves subTitle empty, adds no image or color
     * extras and sends a null AUDIO_ID, yet the activity is still started.
     */
    fun onClickBanner(bannerTypeHot: String) {
        val audioListen: TabItem?
        val intent = Intent(getApplication(), AudioScrollingActivity::class.java)
        intent.putExtra("AUDIO_TYPE", 2)
        var subTitle = ""
        val res = getApplication<Application>().resources
        when (bannerTypeHot) {
            "最新" -> {
                // Stays null until resetHotRankVisible has posted for this category.
                audioListen = latestRank.value?.second
                subTitle = res.getString(R.string.hot_sub_title)
                intent.putExtra("IMAGE_RES_ID", R.mipmap.banner_lastest)
                intent.putExtra(
                    "AUDIO_RANK_POS_COLOR", R.color.lastest_rank_color
                )
            }

            "最热" -> {
                audioListen = hotRank.value?.second
                subTitle = res.getString(R.string.hot_sub_title)
                intent.putExtra("IMAGE_RES_ID", R.mipmap.hot_banner)
                intent.putExtra("AUDIO_RANK_POS_COLOR", R.color.audio_rank_hot)
            }

            "抖音热歌" -> {
                audioListen = douyinRank.value?.second
                subTitle = res.getString(R.string.hot_sub_title)
                intent.putExtra("IMAGE_RES_ID", R.mipmap.hot_douyin_banner)
                intent.putExtra(
                    "AUDIO_RANK_POS_COLOR", R.color.douyin_rank_color
                )
            }

            "炫酷短信铃" -> {
                audioListen = smsRank.value?.second
                subTitle = res.getString(R.string.hot_sub_title)
                intent.putExtra("IMAGE_RES_ID", R.mipmap.banner_sms_notify)
                intent.putExtra(
                    "AUDIO_RANK_POS_COLOR", R.color.smsnotify_rank_color
                )
            }

            else -> {
                audioListen = null
            }
        }
        Logger.d(TAG, "onClickBanner: $audioListen")
        intent.putExtra("AUDIO_ID", audioListen?.id)
        intent.putExtra("AUDIO_SUB_TITLE", subTitle)
        // Required because the activity is started from the application context rather than from
        // an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        // 埋点：四类首页点击
        AnalyticsFacade.trackEvent(
            getApplication(),
            "click_four_rank",
            EventParamsFactory.fourTypeParams(bannerTypeHot)
        )

        getApplication<Application>().startActivity(intent)
    }

    /**
     * 重置动态排行榜可见性
     */
    fun resetHotRankVisible(list: List<TabItem>) {
        // Work runs on Dispatchers.Default, which is why the results are delivered with postValue
        // instead of setValue.
        viewModelScope.launch {
            withContext(Dispatchers.Default) {
                list.any { it.name == "最热" }
                // Only the first tab per name is used. For example, [最新 id 5, 最热 id 3] posts hot
                // as VISIBLE with id 3 and latest as VISIBLE with id 5, while douyin and sms get
                // GONE with null.
                list.filter { it.name == "最热" || it.name == "抖音热歌" || it.name == "最新" || it.name == "炫酷短信铃" }
                    .apply {
                        //最热
                        val l1 = filter { it.name == "最热" }
                        if (l1.isNotEmpty()) _hotRank.postValue(View.VISIBLE to l1[0])
                        else _hotRank.postValue(View.GONE to null)
                        //抖音热歌
                        val l2 = filter { it.name == "抖音热歌" }
                        if (l2.isNotEmpty()) _douyinRank.postValue(View.VISIBLE to l2[0])
                        else _douyinRank.postValue(View.GONE to null)
                        //最新
                        val l3 = filter { it.name == "最新" }
                        if (l3.isNotEmpty()) _latestRank.postValue(View.VISIBLE to l3[0])
                        else _latestRank.postValue(View.GONE to null)
                        //短信铃
                        val l4 = filter { it.name == "炫酷短信铃" }
                        if (l4.isNotEmpty()) _smsRank.postValue(View.VISIBLE to l4[0])
                        else _smsRank.postValue(View.GONE to null)
                    }
            }
        }
    }
}
