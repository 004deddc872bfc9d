/*
 * Wires the network-error panel's two buttons: settings opens the system Wi-Fi screen in a new
 * task, and retry rechecks connectivity through NetworkUtil, running the caller's action when
 * online or showing a short toast otherwise. createNetworkErrorView inflates a fresh binding and
 * leaves its visibility to the caller. bindNetworkErrorView works on an existing binding, shows or
 * hides it from the current connection state, and hides it again on a successful retry.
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
import app.ui.binding.NetworkErrorBinding

fun createNetworkErrorView(context: Context, actionAfterConnected: () -> Unit): ViewBinding {
    val binding = NetworkErrorBinding.inflate(LayoutInflater.from(context))

    binding.settingsButton.setOnClickListener {
        onSettingsClicked(context, it)
    }
    binding.retryButton.setOnClickListener {
        onRetryClickedWithContext(context, actionAfterConnected, it)
    }
    return binding
}

fun bindNetworkErrorView(binding: NetworkErrorBinding, actionAfterConnected: () -> Unit) {
    binding.settingsButton.setOnClickListener {
        openWifiSettings(it)
    }
    binding.retryButton.setOnClickListener {
        onRetryClicked(binding, actionAfterConnected, it)
    }
    val context = binding.root.context
    binding.root.visibility = if (NetworkUtil.isNetworkConnected(context)) View.GONE else View.VISIBLE
}

private fun onSettingsClicked(context: Context, it: View) {
    // FLAG_ACTIVITY_NEW_TASK lets the launch work from a non-Activity context, such as the
    // application context.
    val intent = Intent(Settings.ACTION_WIFI_SETTINGS).apply {
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    context.startActivity(intent)
}

private fun onRetryClickedWithContext(
    context: Context,
    actionAfterConnected: () -> Unit,
    it: View
) {
    if (NetworkUtil.isNetworkConnected(context)) {
        actionAfterConnected()
    } else {
        Toast.makeText(context, context.getString(R.string.network_retry), Toast.LENGTH_SHORT)
            .show()
    }
}

fun openWifiSettings(view: View) {
    with(view.context) {
        val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }
}

fun onRetryClicked(binding: NetworkErrorBinding, actionAfterConnected: () -> Unit, view: View) {
    if (NetworkUtil.isNetworkConnected(view.context)) {
        // The panel is hidden before the action runs, so the action can show it again if it fails.
        binding.root.visibility = View.GONE
        actionAfterConnected()
    } else {
        Toast.makeText(view.context, view.context.getString(R.string.network_retry), Toast.LENGTH_SHORT)
            .show()
    }
}
