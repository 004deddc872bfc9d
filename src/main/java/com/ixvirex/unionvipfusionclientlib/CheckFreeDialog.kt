/*
 * Wraps an action so it runs only for the value 0; null and other values are ignored.
 */
package com.ixvirex.unionvipfusionclientlib

import com.ixvirex.unionvipfusionclientlib.util.Utils

// 免费VIP
internal fun checkFreeDialog(action: (Int?) -> Unit): (Int?) -> Unit =
    {
        Utils.logVerbose("showFreeVipDialog $it")
        if(it == 0){
            action.invoke(it)
        }
    }
