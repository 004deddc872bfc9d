/*
 * Requests VIP info for the package. Each reply is logged, timestamped under
 * vip_request_Login_time, and passed to onLoginInfo.
 */
package com.ixvirex.unionvipfusionclientlib

import com.ixvirex.unionvipfusionclientlib.util.DeviceInfoUtil
import com.ixvirex.unionvipfusionclientlib.util.Utils

/**
 * 不使用缓存, 每次都重新请求登录信息, 并记录请求时间
 */
fun requestLoginInfoNoCache(vipPkg: String?) {
    CommunicationManager.requestVipInfo(vipPkg) { b, vip,ex ->
        Utils.logVerbose("requestLoginInfo =  "+ b+", "+vipPkg)
        DeviceInfoUtil.putLong(CommunicationManager.mContext, "vip_request_Login_time",System.currentTimeMillis())
        // The time is stored even when b is null, and ex is never checked.
        b?.onLoginInfo(vip)
    }
}
