/*
 * Runs account upkeep off the main thread: each action launches in viewModelScope and does its
 * storage work on the IO dispatcher. Deleting marks the user logged out, then clears repository
 * data. The update pass decrypts the stored key and qq values, writes the decrypted results back,
 * then sets the settings flag to 3.
 */
package com.eltavo.ringtone.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eltavo.ringtone.clsy.AccountManager
import com.eltavo.ringtone.utils.CipherUtils
import data.Repository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.settings.AppSettings

class MainViewModel @Inject constructor(
    private val repository: Repository,
    private val mmkv: AppSettings,
) : ViewModel() {

    fun deleteAccount() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                AccountManager.setLoginState(false)
                repository.delete()
            }
        }
    }
    fun updateDbInfo() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                if (!AccountManager.isLoggedIn) {
                    return@withContext
                }
                val needUpdate = mmkv.needUpdateDb
                // Any flag value other than 1, including the 3 written after a finished pass,
                // skips the whole step.
                if (needUpdate != 1) {
                    return@withContext
                }
                // A null read skips only this value; the flag is still set to 3 afterwards.
                repository.readEncryptedKey()?.let { encKey ->
                    val dec = CipherUtils.decrypt("YOUR_CIPHER_KEY", "YOUR_CIPHER_IV", encKey)
                    repository.writeKey(dec)
                }

                repository.readEncryptedQq()?.let { qq ->
                    val dec = CipherUtils.decrypt("YOUR_CIPHER_KEY", "YOUR_CIPHER_IV", qq)
                    repository.writeQq(dec)
                }

                /**3 表示 启动升级操作已经完成，不再检查 */
                mmkv.needUpdateDb = 3
            }
        }
    }
}
