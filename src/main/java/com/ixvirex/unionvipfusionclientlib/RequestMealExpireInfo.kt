/*
 * Requests VIP info for the package. Each reply is logged, timed under
 * vip_request_mealExpire_time, and passed to onMealExpireInfo.
 */
package com.ixvirex.unionvipfusionclientlib

import com.ixvirex.unionvipfusionclientlib.util.DeviceInfoUtil
import com.ixvirex.unionvipfusionclientlib.util.Utils

fun requestMealExpireInfo(vipPkg: String?){
    CommunicationManager.requestVipInfo(vipPkg) { b, vip,ex ->
        Utils.logVerbose("requestMealExpireInfo=  "+ b+", "+vipPkg)
        DeviceInfoUtil.putLong(CommunicationManager.mContext, "vip_request_mealExpire_time",System.currentTimeMillis())
        // ex is ignored, and a null b skips delivery.
        b?.onMealExpireInfo(vip)
    }
}
