/*
 * Tracks the current search query and the stored search history. The history list comes from the
 * repository as LiveData and is mapped to plain strings. submitSearch rejects blank input with a
 * toast; otherwise it publishes the new query and records it in history.
 */
package com.eltavo.ringtone.ui.search

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.ixvirex.ringtone.R
import app.repository.RingRepository
import app.web.ToastUtils
import com.eltavo.ringtone.data.entry.HistoryItem
import kotlinx.coroutines.launch

class SearchViewModel(
    private val repository: RingRepository,
    application: Application
) : AndroidViewModel(application) {

    val histories = repository.getHistory()
    /**
     * Emits the content string of each history item, in the same order.
     */
    val historyContents: LiveData<List<String>> = histories.map { it.toContents() }

    private val queryInput = MutableLiveData<String>()

    val query: LiveData<String> = queryInput

    private fun List<HistoryItem>.toContents(): List<String> = map { it.content }
    fun addHistory(content: String) {
        viewModelScope.launch {
            repository.insertHistory(listOf(HistoryItem(content = content)))
        }
    }

    fun clearHistory() {
        viewModelScope.launch {
            repository.clearHistory()
        }
    }

    fun submitSearch(
        context: Context, key: String, isQuickSearch: Boolean
    ) {
        // Whitespace-only input such as "  " trims to empty, so only the toast is shown.
        if (key.trim().isEmpty()) {
            ToastUtils.showToast(
                context, getApplication<Application>().resources.getString(R.string.search_key_toast)
            )
        } else if (key != queryInput.value || isQuickSearch) {
            queryInput.value = key
            addHistory(content = key)
        }
    }

}
