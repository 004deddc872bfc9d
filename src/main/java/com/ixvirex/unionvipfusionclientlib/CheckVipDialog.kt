/*
 * Gates a VIP prompt to at most once per 12 hours, keeping the last run time through ProviderUtil
 * and running the action on the main thread.
 */
package com.ixvirex.unionvipfusionclientlib

import com.ixvirex.unionvipfusionclientlib.util.ProviderUtil
import com.ixvirex.unionvipfusionclientlib.util.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.abs

// 距上次记录的时间超过12小时才在主线程执行 action
internal suspend fun checkVipDialog(action: () -> Unit) {
    if (CommunicationManager.isSupportHmsAndVip()) {
        val currentTimeMillis = System.currentTimeMillis()
        val context = CommunicationManager.appContext
        // A missing stored time becomes -1, so the first check always passes.
        val lastTime = ProviderUtil.getCloseVipAdDialogTime(context) ?: -1
        val currentDistance = currentTimeMillis - lastTime
        Utils.logVerbose("checkVipDialog lastTime = $lastTime Millis, ${abs(currentDistance)}, 43200000")
        // 43200000 ms is 12 hours; abs also passes when the stored time lies in the future.
        if (abs(currentDistance) > 43200000L) {
            // The time is saved before the action runs, so a failing action still starts a new
            // 12-hour window.
            ProviderUtil.setCloseVipAdDialogTime(context, currentTimeMillis)
            withContext(Dispatchers.Main) {
                Utils.logVerbose("checkVipDialog use time = ${System.currentTimeMillis() - currentTimeMillis} Millis")
                action.invoke()
            }
        }
    }
}
