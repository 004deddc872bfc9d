/*
 * Fetches two recommendation lists for the search screen as soon as the view model is built and
 * publishes them as LiveData. Keywords are requested with count 12 and qType 0, and videos with
 * count 20 and qType 1, each in its own coroutine on viewModelScope. A thrown error is only
 * logged, and a response whose code isn't 200 is dropped, so either list keeps its previous value.
 * Video titles are derived from the video list rather than fetched separately.
 */
package com.eltavo.ringtone.ui.search

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.repository.RingRepository
import com.eltavo.ringtone.data.remote.model.QSkmResponseForVideo
import com.eltavo.ringtone.data.remote.model.QSkmRequest
import com.eltavo.ringtone.utils.Logger
import kotlinx.coroutines.launch

class SearchFragmentViewModel(
    private val repository: RingRepository,
    application: Application
) : AndroidViewModel(application) {
    val keywords = MutableLiveData<List<String>>()

    val videos = MutableLiveData<List<QSkmResponseForVideo>>()
    /**
     * Recomputed each time videos changes, taking the w field of every item.
     */
    val videoTitles: LiveData<List<String>> = videos.map { list -> list.map { it.w } }

    init {
        loadKeywords()
        loadVideos()
    }

    fun loadKeywords() {
        viewModelScope.launch {
            val result = runCatching {
                repository.queryRingRecommendations(
                    QSkmRequest(
                        name = "",
                        count = 12,
                        qType = 0
                    )
                )
            }
            result.onSuccess { response ->
                if (response.code == 200) {
                    val data = response.data
                    Logger.d("SearchViewModel", "onSuccess getRingQSkw>> $data")
                    // An empty or null inner list leaves the previously published keywords
                    // unchanged.
                    if (data.data.isNullOrEmpty().not()) {
                        keywords.value = data.data
                    }
                }
            }
            result.onFailure { Logger.d("SearchViewModel", "getRingQSkw>> $it") }
        }
    }

    fun loadVideos() {
        viewModelScope.launch {
            val result = runCatching {
                repository.queryVideoRecommendations(
                    QSkmRequest(
                        name = "",
                        count = 20,
                        qType = 1
                    )
                )
            }
            result.onSuccess { response ->
                if (response.code == 200) {
                    // Assigned without the emptiness check used for keywords.
                    videos.value = response.data
                }
            }
            result.onFailure { Logger.d("SearchViewModel", "getRingQSkwForVideo>> $it") }
        }
    }

}
