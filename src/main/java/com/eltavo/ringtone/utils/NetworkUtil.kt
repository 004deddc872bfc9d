/*
 * Gates use of mobile data behind a confirmation dialog and answers whether any network is up. The
 * check reads a stored no-remind flag first, then the active network type, and reports the result
 * through the callback: true to proceed, false to decline.
 */
package com.eltavo.ringtone.utils

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import androidx.core.content.getSystemService
import com.ixvirex.ringtone.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.ui.binding.WifiDialogBinding
import app.settings.AppSettings

object NetworkUtil {

    fun checkMobileDataWarning(context: Activity, afterCheck: (Boolean) -> Unit) {
        val mmkv = AppSettings()
        if (mmkv.isNoWifiNotify) {
            afterCheck(true)
            return
        }
        val connectivityManager = context.getSystemService<ConnectivityManager>()
        val activeNetworkInfo = connectivityManager?.activeNetworkInfo
        // Only an active network that is not Wi-Fi prompts the user; with no active network at all
        // the check also passes true and leaves offline handling to the caller.
        if (activeNetworkInfo != null && activeNetworkInfo.type != ConnectivityManager.TYPE_WIFI) {
            val dialogBinding = WifiDialogBinding.inflate(context.layoutInflater)
            // Closing the dialog with the back key declines too.
            val dialog = MaterialAlertDialogBuilder(context, R.style.MaterialAlertDialogTheme)
                .setOnCancelListener { afterCheck(false) }
                .setView(dialogBinding.root).show().apply {
                    // Tapping outside does not close the dialog, so the two buttons and the back
                    // key are the only ways out.
                    setCanceledOnTouchOutside(false)
                }
            dialogBinding.cancelButton.setOnClickListener {
                mmkv.isNoWifiNotify = false
                dialog.dismiss()
                afterCheck(false)
            }

            dialogBinding.confirmButton.setOnClickListener {
                // The flag is saved only on confirm, so ticking the box and then declining still
                // brings the prompt back next time.
                mmkv.isNoWifiNotify = dialogBinding.noRemindCheckBox.isChecked
                dialog.dismiss()
                afterCheck(true)
            }
        } else {
            afterCheck(true)
        }
    }

    fun isNetworkConnected(context: Context): Boolean {
        val manager = context.getSystemService<ConnectivityManager>()
        val networkInfo = manager?.activeNetworkInfo
        // A missing service or no active network counts as disconnected; a connection that is
        // still being set up counts as connected.
        return networkInfo?.isConnectedOrConnecting ?: false
    }
}
