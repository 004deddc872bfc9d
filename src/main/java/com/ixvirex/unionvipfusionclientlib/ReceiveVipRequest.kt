/*
 * Sends the receive-VIP query on an IO coroutine, then adds the caller's Int callback to the
 * manager's list on the main thread.
 */
package com.ixvirex.unionvipfusionclientlib

import com.ixvirex.unionvipfusionclientlib.util.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import remote.LoginInfoCallback

internal fun receiveVipRequestTask(service: LoginInfoCallback?, vipPkg: String, callback: (Int) -> Unit) {
    Utils.logVerbose("login =  $service")
    CommunicationManager.coroutineScope.launch(Dispatchers.IO) {
        // A null service skips the query, but the callback is still added below.
        service?.requestIsReceiveVip(vipPkg)
        // register the callback on the main thread
        withContext(Dispatchers.Main) {
            CommunicationManager.receiveVipCallbacks.add(callback)
        }
    }
}
