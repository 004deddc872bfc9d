/*
 * Keeps the video tab list in step with the server. Tabs are read as a Flow from the repository's
 * module-2 store. At construction, a request for subscribed tabs is launched in viewModelScope. A
 * successful response with code 200 has each tab marked as module 2 and replaces the stored set,
 * and observers of tabs then receive the new list. Failures are only logged, so the stored tabs
 * stay as they were.
 */
package com.eltavo.ringtone.ui.video

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.eltavo.ringtone.data.entry.TabItem
import com.eltavo.ringtone.data.remote.model.BaseRingNetworkResponse
import com.eltavo.ringtone.data.remote.model.RingQColSubResponse
import com.eltavo.ringtone.data.remote.model.TInfo
import com.eltavo.ringtone.data.remote.model.TabRequest
import com.eltavo.ringtone.utils.DeviceUtils
import com.eltavo.ringtone.utils.Logger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import app.repository.RingRepository

class VideoViewModel(private val repository: RingRepository,application: Application) : AndroidViewModel(application) {

    /**
     * The fetch starts as soon as the ViewModel is created, without waiting for the screen to
     * collect tabs.
     */
    init {
        loadTabsFromServer()
    }

    val tabs: Flow<List<TabItem>> = repository.observeModule2Tabs()

    fun loadTabsFromServer() {
        viewModelScope.launch {
            // Any exception from building the request or from the network call is caught and
            // wrapped in a Result, so it never leaves the coroutine.
            val networkResult = try {
                val context = getApplication<Application>()

                val tabRequest = TabRequest("318109",0,20,0,1, TInfo(osVer = DeviceUtils.getVersionName(context)))

                val tabResponse = repository.querySubscribedRings(tabRequest) // suspend fun
                Result.success(tabResponse)
            } catch (t: Throwable) {
                Result.failure(t)
            }

            val tabResponse  = networkResult.getOrNull()

            // The store is written only for a successful call whose response has code 200. Any
            // other response changes nothing.
            if (networkResult.isSuccess && tabResponse is BaseRingNetworkResponse<*> && tabResponse.code == 200) {
                val response = tabResponse.data as RingQColSubResponse

                val tabs = response.data

                Logger.log("VideoViewModel","getTabsFromServer1: onSuccess $response, thread:${Thread.currentThread().name}")
                // Each tab is marked as module 2, so observeModule2Tabs returns it after
                // insertion.
                for (tab in tabs) {
                    tab.module = 2
                }
                // Old module-2 tabs are deleted before the insert, so tabs the server no longer
                // returns disappear instead of piling up.
                repository.deleteModule2Tabs()
                repository.insertTabs(tabs)
            }

            // Only thrown failures are logged. A response with a code other than 200 skips both
            // the update and this log.
            networkResult.exceptionOrNull()?.also {
                // error
                Logger.log("VideoViewModel","getTabsFromServer1: onFailure $it")
            }
        }
    }
}
