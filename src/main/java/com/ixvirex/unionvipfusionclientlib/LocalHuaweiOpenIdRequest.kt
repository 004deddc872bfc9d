/*
 * Forwards a local open ID request for the package through the service handed to the manager's
 * callback, skipping it when null.
 */
package com.ixvirex.unionvipfusionclientlib

import com.ixvirex.unionvipfusionclientlib.util.Utils

internal fun requestLocalHuaweiOpenIdTask(packageName : String){
    CommunicationManager.requestHuaweiOpenId(packageName) { service, _, _ ->
        Utils.logVerbose("requestLocalHuaweiOpenId =  $service, $packageName")
        service?.requestLocalHuaweiOpenId(packageName)
    }
}
