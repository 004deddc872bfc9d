/*
 * Loads the support state and, on the success path of handleRemoteResult, logs it, requests the
 * SDK server time and initialises data for vipPkg from stored preferences.
 */
package com.ixvirex.unionvipfusionclientlib

import com.ixvirex.unionvipfusionclientlib.data.handleRemoteResult
import com.ixvirex.unionvipfusionclientlib.util.Utils

internal suspend fun initVipDataWithRequest(vipPkg: String, request:Boolean) {
    val supportState = CommunicationManager.loadSupportState()
    handleRemoteResult(
        remoteResult = supportState,
        scStore = CommunicationManager.supportState,
        onSuccess = {
            Utils.logVerbose("initVipData: mSupportHmsAndVip=${CommunicationManager.supportState}.mSupportHmsAndVip")
            CommunicationManager.requestSdkServerTimeStatic()
            CommunicationManager.vipEntries[vipPkg]?.let {
                // Packages with no entry in vipEntries are skipped, and the request flag is passed
                // on unchanged.
                CommunicationManager.initDataFromSpStatic(vipPkg,it,request)
            }
        }
    )
}
