/*
 * Decides, through a callback, whether the caller may go ahead with a network action.
 * checkMobileDataAllowed answers true at once when the stored "no Wi-Fi notify" flag in
 * SettingsStore is set, or when the active network is Wi-Fi or absent. Otherwise it shows a dialog
 * whose buttons give the answer. That flag is the shared state between calls: confirming with the
 * checkbox ticked stores true so later checks skip the dialog, and cancelling stores false.
 */
package com.eltavo.ringtone.utils

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.core.content.getSystemService

import com.ixvirex.ringtone.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.binding.NoWifiNotifyDialogBinding
import app.settings.SettingsStore

object NetworkChecker {

    fun checkMobileDataAllowed(context: Activity, afterCheck: (Boolean) -> Unit) {
        val mmkv = SettingsStore()
        if (mmkv.isNoWifiNotify()) {
            afterCheck(true)
            return
        }
        val cm = context.getSystemService<ConnectivityManager>()
        val info: NetworkInfo? = cm?.activeNetworkInfo
        // Connected but not over Wi-Fi: ask before using mobile data
        if (info != null && info.type != ConnectivityManager.TYPE_WIFI) {
            val dialogBinding = context.layoutInflater.let { inflater ->
                NoWifiNotifyDialogBinding.inflate(inflater)
            }
            // Closing the dialog with the back key declines too.
            val dialog = MaterialAlertDialogBuilder(context, R.style.MaterialAlertDialogTheme)
                .setOnCancelListener { afterCheck(false) }
                .setView(dialogBinding.root).show()
            dialog.run {
                // With outside touches ignored, only the two buttons or the back key close the
                // dialog. dismiss() does not fire the cancel listener, so each path calls
                // afterCheck exactly once.
                setCanceledOnTouchOutside(false)
                dialogBinding.cancelBtn.setOnClickListener { onMobileDataCancel(mmkv, dialog, afterCheck, it) }
                dialogBinding.agreeBtn.setOnClickListener { onMobileDataConfirm(mmkv, dialogBinding, dialog, afterCheck, it) }
            }
        } else {
            // Reached on Wi-Fi and also when there is no active network at all, so an offline
            // caller still gets true.
            afterCheck(true)
        }
    }

    fun isNetworkConnected(context: Context): Boolean {
        val cm = context.getSystemService<ConnectivityManager>()
        val info = cm?.activeNetworkInfo
        // A network that is still connecting already counts as connected here.
        return info != null && info.isConnectedOrConnecting
    }
    private fun onMobileDataCancel(
        mmkv: SettingsStore,
        dialog: AlertDialog,
        afterCheck: (Boolean) -> Unit,
        it: View,
    ) {
        // Declining clears the flag, so the dialog appears again on the next check.
        mmkv.setNoWifiNotify(false)
        dialog.dismiss()
        afterCheck(false)
    }
    private fun onMobileDataConfirm(
        mmkv: SettingsStore,
        dialogBinding: NoWifiNotifyDialogBinding,
        dialog: AlertDialog,
        afterCheck: (Boolean) -> Unit,
        it: View,
    ) {
        // The choice is remembered only when the checkbox is ticked; an unticked confirm stores
        // false and the dialog will be asked again next time.
        mmkv.setNoWifiNotify(dialogBinding.checkBox.isChecked)
        dialog.dismiss()
        afterCheck(true)
    }
}
