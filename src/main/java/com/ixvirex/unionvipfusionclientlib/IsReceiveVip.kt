/*
 * Loads the support state and, on the success path of handleRemoteResult, asks whether vipPkg has
 * received VIP, passing the optional callback along.
 */
package com.ixvirex.unionvipfusionclientlib

import com.ixvirex.unionvipfusionclientlib.data.handleRemoteResult

internal suspend fun isReceiveVip(vipPkg: String, callback: ((Int) -> Unit)?) {
    val supportState = CommunicationManager.loadSupportState()
    handleRemoteResult(
        remoteResult = supportState,
        scStore = CommunicationManager.supportState,
        onSuccess = {
            CommunicationManager.requestIsReceiveVipStatic(vipPkg, callback)
        },
    )
}
