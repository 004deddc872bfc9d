/*
 * Binds to an external account service and emits the connection into a callback flow. bindBlock
 * starts and binds the service, sends one ConnectionData wrapping the binder when it connects,
 * then closes the channel; a separate coroutine closes it after 3 seconds if nothing arrives.
 * Connecting stores the service in CommunicationManager, disconnecting clears it and pending
 * callbacks, and binder death hands off to CommunicationManager.checkForLinkToDeath.
 */
package com.ixvirex.unionvipfusionclientlib

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import com.ixvirex.unionvipfusionclientlib.util.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import aidl.LoginInfoCallback
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 绑定服务，客户端只能使用IBinder。然后通过接口的形式返回iVipDataBinder
 * @param [context] 上下文
 */
internal suspend fun ProducerScope<ConnectionData?>.bindBlock(vipPkg:String,context:Context){
    Utils.logVerbose("bind111 linkToDeath  bind 2222")
    val intent = Intent().apply {
        action = "com.tallalix.secureguard.ACTION_ABOUT_ACOUNT"
        setPackage("com.tallalix.secureguard")
    }
    Utils.logVerbose("bind111 onServiceConnected iii isActive $isActive, thread=${Thread.currentThread().name}, vipPkg=${vipPkg}")
    // 3秒后关闭通道，避免一直等待连接
    CommunicationManager.coroutineScope.launch(Dispatchers.IO){
        // Closing an already closed channel does nothing, so this timeout is harmless after a
        // successful connection.
        if(isActive){
            delay(3000)
            close()
        }
    }
    context.startService(intent)
    // Set once a ConnectionData is sent, so awaitClose keeps that binding for the receiver instead
    // of unbinding it.
    val delivered = AtomicBoolean(false)
    val connection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName, service: IBinder) {
                val iVipDataBinder = LoginInfoCallback.Stub.asInterface(service)
                val iService = ServiceWrapper(iVipDataBinder)
                Utils.logVerbose("bind111 onServiceConnected iService = $iService, isBinderAlive=${service.isBinderAlive}")
                // A dead binder is not published; the channel then closes only through the
                // 3-second timeout.
                if (service.isBinderAlive) {
                    CommunicationManager.service = iService
                    delivered.set(trySend(ConnectionData(this, iService)).isSuccess)
                    // Closing right after the send makes the flow end after a single value.
                    close()
                    // The death recipient starts the reconnect path for this vipPkg when the
                    // remote process dies.
                    service.linkToDeath({linkToDeathCallback(service,vipPkg)}, 0)
                    Utils.logVerbose("bind111 onServiceConnected close")
                }

            }
            override fun onServiceDisconnected(name: ComponentName) {
                Utils.logVerbose("bind111 onServiceDisconnected name = ${name}")
                CommunicationManager.service = null
                // Pending request callbacks are dropped because the service they wait on is gone.
                CommunicationManager.requestCallbacks.clear()
                trySend(null)
                Utils.logVerbose("bind111 onServiceDisconnected close")
                CommunicationManager.service = null
                close()
            }
            private fun linkToDeathCallback(service: IBinder, vipPkg: String) {
                Utils.logVerbose("bind111 linkToDeath isBinderAlive=${service.isBinderAlive}")
                CommunicationManager.checkForLinkToDeath(vipPkg)
            }

        }
    val bindState =
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE)
    Utils.logVerbose("bind111 bind $bindState")
    awaitClose {
        Utils.logError("bind111 callbackFlow awaitClose thread:${Thread.currentThread().name}")
        // Unbinds only when binding succeeded but no connection was delivered, as on the 3-second
        // timeout.
        if (bindState && !delivered.get()) context.unbindService(connection)
    }
}
