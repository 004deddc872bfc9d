/*
 * Prepares user-center data by mapping the stored login user to a form with a masked phone, and
 * runs the logout request. Observers read userInfo and logoutStatus; logout depends on userInfo
 * already having a value.
 */
package com.eltavo.ringtone.ui.mine

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.eltavo.ringtone.clsy.FastLoginManager
import com.eltavo.ringtone.data.entry.UserInfo
import com.eltavo.ringtone.data.remote.model.BaseRingNetworkResponse
import app.data.dao.UserDao
import kotlinx.coroutines.launch
import app.network.ApiService

class MineViewModel(
    private val userDao: UserDao,
    private val apiService: ApiService
) : ViewModel() {
    private val _logoutStatus = MutableLiveData<Int>()
    val logoutStatus: LiveData<Int> = _logoutStatus

    /**
     * The map reruns on each DAO emission, and apply changes the phone on the emitted object
     * itself rather than on a copy.
     */
    val userInfo: LiveData<UserInfo?> = userDao.getLoginUser().map {
        it?.apply { phone = maskPhone(phone) }
    }

    private fun maskPhone(phone: String): String {
        // Keeps the first 3 and last 4 of each 11-digit run, so "13812345678" becomes
        // "138****5678"; text with no run of 11 digits stays unchanged.
        return phone.replace("(\\d{3})\\d{4}(\\d{4})".toRegex(), "$1****$2")
    }

    fun logout(){
        viewModelScope.launch {
            // LiveData.value is only filled once userInfo has been observed and a user exists;
            // otherwise logout returns without a request.
            val userInfoValue = userInfo.value ?: return@launch
            // Any throwable from the request is caught as a failure so the coroutine does not
            // crash, and it is reported below as -100.
            val result: Result<Any?> = try {
                Result.success(apiService.logout("Bearer " + userInfoValue.loginToken))
            } catch (e: Throwable) {
                Result.failure(e)
            }
            val data = result.getOrNull()
            // 登出成功时回调200
            if (result.isSuccess && data is BaseRingNetworkResponse<*> &&
                data.code == 200) {
                FastLoginManager.setLoggedIn(false)
                userDao.delete()
                _logoutStatus.value = data.code
            }
            if (result.isSuccess && data is BaseRingNetworkResponse<*> &&
                data.code == 205) {
                FastLoginManager.setLoggedIn(false)
                userDao.delete()
                _logoutStatus.value = data.code
            }
            if (result.exceptionOrNull() != null) {
                _logoutStatus.value = -100
            }
        }
    }
}
