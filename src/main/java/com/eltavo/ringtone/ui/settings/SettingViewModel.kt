/*
 * Exposes the repository's logged-in user as LiveData and clears the user session when asked.
 */
package com.eltavo.ringtone.ui.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eltavo.ringtone.data.entry.UserInfo
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.repository.RingRepository

@HiltViewModel
class SettingViewModel @Inject constructor(val repository: RingRepository) : ViewModel() {
    fun signOut() {
        // Launched in viewModelScope, so the caller is not blocked and the work is tied to the
        // ViewModel's lifetime.
        viewModelScope.launch { repository.clearUserSession() }
    }

    val userInfo: LiveData<UserInfo> = repository.loginUser
}
