/*
 * Queues a per-package callback, then, unless the manager reports a recent check, binds to the
 * remote service and flushes the queue when a binding is emitted. Each queued package gets one
 * change-listener wrapper registered before its callback runs with the service, package and data.
 * An IO coroutine then refreshes support state, meal type, open ID and server time, saves the open
 * ID and reloads this package's data.
 */
package com.ixvirex.unionvipfusionclientlib

import android.os.Build
import com.ixvirex.unionvipfusionclientlib.data.updateRemoteData
import com.ixvirex.unionvipfusionclientlib.util.DeviceInfoUtil
import com.ixvirex.unionvipfusionclientlib.util.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import remote.LoginInfoCallback

internal suspend fun requestTask(function: ((LoginInfoCallback?, packageName:String, data:String) -> Unit)?, vipPkg: String, data: String?) {
    // Null data is queued as an empty string; the callback is queued even when the early return
    // skips binding, so a later successful bind still runs it.
    function?.let { CommunicationManager.pendingRequests.add(Triple(vipPkg, data ?: "", it)) }
    if (CommunicationManager.isRecentlyCheckedStatic()) {
        return
    }
    CommunicationManager.lastUpdateTime = System.currentTimeMillis()
    // Cleared so each queued package registers a fresh wrapper with the newly bound service.
    CommunicationManager.requestCallbacks.clear()
    // Errors from the bind flow are dropped by the empty catch, ending collection without flushing
    // the queue.
    CommunicationManager.bindStatic(CommunicationManager.mContext, vipPkg)
        .catch {
        }
        .collect {
            Utils.logVerbose("request=collect= $it")
            // A null emission leaves the queue pending for a later bind.
            if (it != null) {
                CommunicationManager.lastUpdateTime = -1
                CommunicationManager.service = it.service
                CommunicationManager.serviceConnection = it.connection
                // Both branches do the same work; stream() needs API 24, so older devices use
                // Kotlin's forEach.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Utils.logVerbose("request: bindService functions=${CommunicationManager.pendingRequests.size}")
                    CommunicationManager.pendingRequests.stream().forEach {
                        Utils.logVerbose("request: bindService it.first=${it.first}, ${CommunicationManager.requestCallbacks[it.first]}")
                        // Duplicate packages register only one wrapper, yet every queued callback
                        // still runs.
                        if (CommunicationManager.requestCallbacks[it.first] == null) {
                            CommunicationManager.requestCallbacks[it.first] =
                                ChangeListenerWrapper(it.first, CommunicationManager)
                            CommunicationManager.service?.registerCallback(
                                it.first,
                                VipDefaults.ClientVersion,
                                CommunicationManager.requestCallbacks[it.first]
                            )
                        }
                        Utils.logVerbose("request: bindService mIService=${CommunicationManager.service}, third=${it.third}")
                        it.third.invoke(CommunicationManager.service, it.first, it.second)
                    }
                    CommunicationManager.pendingRequests.clear()
                } else {
                    CommunicationManager.pendingRequests.forEach {
                        if (CommunicationManager.requestCallbacks[it.first] == null) {
                            CommunicationManager.requestCallbacks[it.first] = ChangeListenerWrapper(it.first, CommunicationManager)
                            CommunicationManager.service?.registerCallback(it.first, VipDefaults.ClientVersion, CommunicationManager.requestCallbacks[it.first])
                        }
                        it.third.invoke(CommunicationManager.service, it.first, it.second)
                    }
                    CommunicationManager.pendingRequests.clear()
                }
                // Launched, not awaited, so collection continues without waiting for the refresh
                // below.
                CommunicationManager.coroutineScope.launch(Dispatchers.IO) {
                    updateRemoteData(
                        CommunicationManager.awaitServiceReady(),
                        CommunicationManager.supportState
                    )
                    CommunicationManager.supportState.mealType = CommunicationManager.service?.getMealType()
                    // A null service or open ID leaves an empty string, which is still saved
                    // below.
                    CommunicationManager.supportState.openId = CommunicationManager.service?.getOpenId() ?: ""
                    Utils.logVerbose("request mServerUrl = ${CommunicationManager.supportState.openId}")
                    CommunicationManager.requestSdkServerTimeStatic()
                    // The open ID is what gets stored under the server URL key.
                    DeviceInfoUtil.saveValue(
                        CommunicationManager.mContext, DeviceInfoUtil.serverUrlKey(),  CommunicationManager.supportState.openId)
                    // Reloads only if this package has a VIP entry, passing false where
                    // registerListenerTask passes true.
                    CommunicationManager.vipEntries[vipPkg]?.let { it1 ->
                        CommunicationManager.initDataFromSpStatic(
                            vipPkg,
                            it1,
                            false
                        )
                    }
                }
            }
        }
}
