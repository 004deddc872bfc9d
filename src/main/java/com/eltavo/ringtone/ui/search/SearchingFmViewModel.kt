/*
 * Loads listen and download counts from RingRepository into two LiveData fields. getAudioCount
 * selects the count with a numeric type, and getVideoCount selects it with a string type. Each
 * call launches on viewModelScope and sets the value there.
 */
package com.eltavo.ringtone.ui.search

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.repository.RingRepository
import app.settings.SettingsStore

class SearchingFmViewModel(
    private val repository: RingRepository,
    application: Application,
    private val mmkv: SettingsStore
) : AndroidViewModel(application) {

    private val _audioCount = MutableLiveData<Long>()
    val audioCount: LiveData<Long> get() = _audioCount

    private val _videoCount = MutableLiveData<Long>()
    val videoCount: LiveData<Long> get() = _videoCount

    /**
     * Read from the settings store again on every access, so nothing is cached here.
     */
    val storedValue: String
        get() = mmkv.getHotRank().toString()

    fun getAudioCount(audioType: Int) {
        viewModelScope.launch {
            // Only 5 (listens) and 6 (downloads) query the repository. Any other type sets 0L, so
            // observers still get a value.
            when (audioType) {
                5 -> {
                    _audioCount.value = repository.countListens()
                }

                6 -> {
                    _audioCount.value = repository.countDownloads()
                }

                else -> _audioCount.value = 0L
            }
        }
    }

    fun getVideoCount(videoType: String) {
        viewModelScope.launch {
            // Type strings that are not listed set 0L, the same as the audio fallback.
            when (videoType) {
                "LISTEN_VIDEO_RECORD" -> {
                    _videoCount.value = repository.countVideoListens()
                }

                "DOWNLOAD_VIDEO_RECORD" -> {
                    _videoCount.value = repository.getDownloadCount()
                }

                else -> _videoCount.value = 0L
            }
        }
    }
}
