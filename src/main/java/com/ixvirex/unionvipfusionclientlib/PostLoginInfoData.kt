/*
 * Inside the service callback, launches IO work that refetches login info without cache when
 * needRequest reports a request is due, then tells the service that vipPkg's VIP changed if an
 * openID is present.
 */
package com.ixvirex.unionvipfusionclientlib

import com.ixvirex.unionvipfusionclientlib.data.LoginInfo
import com.ixvirex.unionvipfusionclientlib.util.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal  fun postLoginInfoData(vipPkg:String,loginInfo: LoginInfo) {
    CommunicationManager.requestWithCallback { service, _, _ ->
        CommunicationManager.coroutineScope.launch(Dispatchers.IO) {
            val flag = Utils.needRequest(
                CommunicationManager.mContext,
                CommunicationManager.supportState.spName,
                "vip_request_Login_time", "vip_server_request_Login_time"
            )
            if (flag) {
                CommunicationManager. requestLoginInfoNoCacheStatic(vipPkg)
            }
            // An empty openID skips only the notification; the refetch above does not depend on
            // it.
            if (loginInfo.openID.isNotEmpty()) {
                service?.notifyVipChanged(vipPkg)
            }
        }
    }
}
