/*
 * Follows the same pattern as the login flow but for meal expiry: inside the service callback it
 * launches IO work that refetches meal expire info when needRequest says a request is due, then
 * notifies the service of a change for vipPkg.
 */
package com.ixvirex.unionvipfusionclientlib

import com.ixvirex.unionvipfusionclientlib.data.MealExpire
import com.ixvirex.unionvipfusionclientlib.util.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal fun postMealExpireData(vipPkg: String, mealExpire: MealExpire) {
    CommunicationManager.requestWithCallback { service, _, _ ->
        CommunicationManager.coroutineScope.launch(Dispatchers.IO) {
            Utils.logVerbose("postMealExpireData start vipPkg=${vipPkg},vipExpireTime=${mealExpire.vipExpireTime}")
            // Uses meal-expire keys that differ from the login flow's keys, with the same spName
            // store.
            val flag = Utils.needRequest(
                CommunicationManager.mContext,
                CommunicationManager.supportState.spName,
                "vip_request_mealExpire_time", "vip_server_request_mealExpire_time"
            )
            if (flag) {
                Utils.logVerbose(" postMealExpireData requestMealExpireInfo")
                CommunicationManager. requestMealExpireInfoStatic(vipPkg)
            }
            if (mealExpire.openId.isNotEmpty()) {
                service?.notifyVipChanged(vipPkg)
            }
        }
    }
}
