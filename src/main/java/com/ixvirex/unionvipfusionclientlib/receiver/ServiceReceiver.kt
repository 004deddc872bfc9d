/*
 * Provides an open BroadcastReceiver subtype; as written, every intent it receives is accepted and
 * ignored.
 */
package com.ixvirex.unionvipfusionclientlib.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * 空实现的广播接收器，可由子类重写 onReceive
 */
open class ServiceReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {

    }
}
