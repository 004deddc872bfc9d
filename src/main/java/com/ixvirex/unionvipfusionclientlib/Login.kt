/*
 * Sends the login data to the VIP service supplied by requestWithCallback.
 */
package com.ixvirex.unionvipfusionclientlib

import com.ixvirex.unionvipfusionclientlib.util.Utils

internal fun login(data: String) {
    CommunicationManager.requestWithCallback { iVipServer, _, _ ->
        Utils.logVerbose("login =  $iVipServer, $data")
        iVipServer?.login(data)
    }
}
