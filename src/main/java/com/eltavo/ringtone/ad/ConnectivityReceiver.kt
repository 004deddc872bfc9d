package com.eltavo.ringtone.ad

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

class ConnectivityReceiver : BroadcastReceiver() {
    /**
     * Both parameters are nullable. Other actions are ignored, and each matching broadcast calls
     * fetchConfigIfNeeded, which only enqueues the network call.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        if (ConnectivityManager.CONNECTIVITY_ACTION == intent?.action) {
            context?.let { AdConfigManager.getInstance().fetchConfigIfNeeded(it) }
        }
    }
}
