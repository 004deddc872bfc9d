/*
 * Wires the network error layout in two ways. bindNetworkErrorView works on an existing binding:
 * it shows the layout only while offline and hides it once a retry finds a connection.
 * inflateNetworkErrorView builds a fresh binding and leaves visibility to the caller. In both
 * cases the settings button opens Wi-Fi settings, and retry runs actionAfterConnected only when
 * NetworkChecker reports a connection, otherwise it shows a toast.
 */
package com.eltavo.ringtone.utils

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast

import androidx.viewbinding.ViewBinding

import com.ixvirex.ringtone.R
import app.binding.NetworkErrorViewBinding

fun bindNetworkErrorView(
    binding: NetworkErrorViewBinding,
    actionAfterConnected: () -> Unit
) {
    binding.run {
        setNetwork.setOnClickListener { openWifiSettings(it) }
        refresh.setOnClickListener { onRetryClick(binding, actionAfterConnected, it) }
        // Initial state: a device that is already online never shows the error view.
        root.visibility = if (NetworkChecker.isNetworkConnected(root.context)) View.GONE else View.VISIBLE
    }
}
private fun openWifiSettings(context: View) {
    context.context.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS).apply {
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    })
}
private fun onRetryClick(
    binding: NetworkErrorViewBinding,
    actionAfterConnected: () -> Unit,
    v: View
) {
    if (NetworkChecker.isNetworkConnected(v.context)) {
        // The view is hidden before the callback, so the callback sees the content area without
        // the error view.
        binding.root.visibility = View.GONE
        actionAfterConnected()
    } else {
        Toast.makeText(v.context, v.context.getString(R.string.network_retry), Toast.LENGTH_SHORT).show()
    }
}

fun inflateNetworkErrorView(
    context: Context,
    actionAfterConnected: () -> Unit
): ViewBinding {
    return NetworkErrorViewBinding.inflate(LayoutInflater.from(context)).apply {
        setNetwork.setOnClickListener { onSettingsClick(context, it) }
        refresh.setOnClickListener { onConnectedRetry(context, actionAfterConnected, it) }
    }
}

private fun onSettingsClick(context: Context, v: View) {
    val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
    // The given Context may not be an Activity, and starting an activity from a non-Activity
    // context requires FLAG_ACTIVITY_NEW_TASK.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
}

private fun onConnectedRetry(
    context: Context,
    actionAfterConnected: () -> Unit,
    v: View
) {
    if (NetworkChecker.isNetworkConnected(context)) {
        // Unlike onRetryClick, the view is not hidden here, so the caller has to remove it.
        actionAfterConnected()
    } else {
        Toast.makeText(context, context.getString(R.string.network_retry), Toast.LENGTH_SHORT).show()
    }
}
