/*
 * Passes the listener's package and the VIP data to initDataFromSp with true, where requestTask
 * later passes false.
 */
package com.ixvirex.unionvipfusionclientlib

import com.ixvirex.unionvipfusionclientlib.data.VipData

internal fun registerListenerTask(
    registerVipListener: VipListener,
    vipData: VipData
) {
    CommunicationManager.initDataFromSp(registerVipListener.vipPkg, vipData, true)
}
