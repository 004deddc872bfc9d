/*
 * Re-queries support. A changed value is persisted through updateRemoteSupport, which resets the
 * static VIP data. If support holds and binding is not yet flagged, every recorded VIP package is
 * then initialised.
 */
package com.ixvirex.unionvipfusionclientlib

import com.ixvirex.unionvipfusionclientlib.data.updateRemoteSupport
import com.ixvirex.unionvipfusionclientlib.util.Utils

/**
 * 重新请求Hms可用性, 可用性变化时持久化数据也要更新,
 * 可用且尚未绑定时才会执行Binding
 */
suspend fun  supportChanged(){
    val newSupport = CommunicationManager.requestSupport()
    Utils.logVerbose("action newSupport=$newSupport, supportHmsAndVip="+CommunicationManager.supportState.supportHmsAndVip)
    // Compared against the stored state before it is updated.
    if (newSupport != CommunicationManager.isSupportHmsAndVip() ) {
        newSupport.updateRemoteSupport(CommunicationManager.supportState) {
            CommunicationManager.resetVipDataStatic()
        }
    }
    if (!CommunicationManager.isBinding() && newSupport) {
        // The flag is set before the loop, so a repeated call does not initialise the entries
        // again.
        CommunicationManager.setBindingFlag(true)
        // 对已记录的每个vip进行初始化
        CommunicationManager.vipEntries.keys.forEach {
            CommunicationManager.initVipData(it)
        }
    }

}
