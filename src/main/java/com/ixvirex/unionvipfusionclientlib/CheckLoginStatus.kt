/*
 * Fetches VIP data and runs the login check on its first result when non-null.
 */
package com.ixvirex.unionvipfusionclientlib

import com.ixvirex.unionvipfusionclientlib.util.Utils

// 登录状态检测
internal fun checkLoginStatus() {
    CommunicationManager.requestVipData { b, _, _ ->
        Utils.logVerbose("checkLoginStatus =  $b, ")
        b?.checkLoginStatus()
    }
}
