/*
 * Runs phone-number login for a screen and reports results as integer codes in two LiveData
 * values. Each entry point checks its input synchronously, posts a failure code at the first bad
 * field and returns. Otherwise it launches a viewModelScope coroutine that calls ApiService. A
 * response with code 200 stores the returned user with isLogin set, while exceptions and other
 * codes post a failure code.
 */
package com.eltavo.ringtone.clsy

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eltavo.ringtone.data.remote.model.LoginOneKeyRequest
import com.eltavo.ringtone.data.remote.model.VerifyCodeRequest
import com.eltavo.ringtone.data.remote.model.VerifyLoginRequest
import com.eltavo.ringtone.utils.Logger
import app.data.dao.UserDao
import kotlinx.coroutines.launch
import app.network.ApiService
import org.json.JSONObject
import app.settings.SettingsStore
import java.util.regex.Pattern

class LoginViewModel(
    private val apiService: ApiService,
    private val userDao: UserDao,
    private val mmkv: SettingsStore,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * Initial value -1. Set to 1 on login success, 2 on any one-key failure, 3 for an empty phone,
     * 4 for a badly formed phone, 5 for an empty code, 6 on a failed code login and 7 when
     * validatePhone passes.
     */
    private val _loginState = MutableLiveData(-1)
    val loginState: LiveData<Int> = _loginState

    /**
     * Initial value -1. Set to 9 when the code request returns 200 and to 8 on an exception or any
     * other code. Input errors from getVerificationCode go to loginState instead.
     */
    private val _codeState = MutableLiveData(-1)
    val codeState: LiveData<Int> = _codeState

    fun commonLogin(phoneNum: String, verityCode: String) {
        if (phoneNum.isEmpty()) {
            _loginState.value = 3
            return
        }
        if (!isPhoneValid(phoneNum)) {
            _loginState.value = 4
            return
        }
        if (verityCode.isEmpty()) {
            _loginState.value = 5
            return
        }

        // viewModelScope runs on the main dispatcher, so assigning value directly, rather than
        // calling postValue, is allowed inside this coroutine.
        viewModelScope.launch {
            // Thrown errors and non-200 responses both end in state 6, so observers cannot tell
            // them apart.
            val response = try {
                apiService.verifyLogin(VerifyLoginRequest(phoneNum, verityCode))
            } catch (e: Throwable) {
                Logger.e(TAG, "commonLogin onFailure: $e")
                _loginState.value = 6
                return@launch
            }
            Logger.d(TAG, "commonLogin onSuccess: $response")
            if (response.code != 200) {
                _loginState.value = 6
                return@launch
            }
            val userInfo = response.data
            userInfo.isLogin = true
            // State 1 is posted only after insertUser returns. FastLoginManager's loggedIn flag is
            // not changed here.
            userDao.insertUser(userInfo)
            _loginState.value = 1
        }
    }

    fun flashLogin(tokenJson: String) {
        // The token JSON carries a login credential, so only its length is logged
        Logger.d(TAG, "tokenJson length = ${tokenJson.length}")
        // fltoken stays empty when tokenJson is not valid JSON or has no "token" key, because
        // optString then returns "". Both cases post 2 without a network call.
        var fltoken = ""
        try {
            val acesstokenjson = JSONObject(tokenJson)
            fltoken = acesstokenjson.optString("token")
        } catch (ignore: Exception) {
        }

        if (fltoken.isEmpty()) {
            _loginState.value = 2
            return
        }

        viewModelScope.launch {
            val response = try {
                apiService.oneKeyLogin(LoginOneKeyRequest(fltoken))
            } catch (e: Throwable) {
                Logger.e(TAG, "flashLogin onFailure: $e ")
                _loginState.value = 2
                return@launch
            }
            Logger.d(TAG, "flashLogin onSuccess: $response ")
            if (response.code != 200) {
                _loginState.value = 2
                return@launch
            }
            val userInfo = response.data
            userInfo.isLogin = true
            userDao.insertUser(userInfo)
            _loginState.value = 1
        }
    }

    fun getVerificationCode(phoneNum: String) {
        if (phoneNum.isEmpty()) {
            _loginState.value = 3
            return
        }
        if (!isPhoneValid(phoneNum)) {
            _loginState.value = 4
            return
        }
        viewModelScope.launch {
            val response = try {
                apiService.verifyCode(VerifyCodeRequest(phoneNum))
            } catch (e: Throwable) {
                _codeState.value = 8
                return@launch
            }

            Logger.d(TAG, "getVerificationCode: $response")
            if (response.code == 200) {
                _codeState.value = 9
            } else {
                _codeState.value = 8
            }
        }
    }

    /**
     * For example, "13812345678" matches: it has 11 digits, starts with 1 and has a second digit
     * from 3 to 9. "12812345678" fails at the second digit. The pattern is compiled again on every
     * call.
     */
    fun isPhoneValid(phone: String): Boolean {
        val p = Pattern.compile("^[1]([3-9])[0-9]{9}$")
        val m = p.matcher(phone)
        return m.matches()
    }

    fun validatePhone(phoneNum: String) {
        if (phoneNum.isEmpty()) {
            _loginState.value = 3
            return
        }
        // The length is checked on the trimmed string, but the regex runs on the raw string. So a
        // value padded with spaces passes this check and then fails the next one, still giving 4.
        if (phoneNum.trim().length != 11) {
            _loginState.value = 4
            return
        }
        if (!isPhoneValid(phoneNum)) {
            _loginState.value = 4
            return
        }
        // State 7 only means the format passed. No request is sent.
        _loginState.value = 7
    }

    companion object {
        private const val TAG = "FastCheck_LoginViewModel"
    }
}
