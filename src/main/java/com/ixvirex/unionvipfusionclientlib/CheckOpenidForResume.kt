/*
 * Throttles open id requests on resume to one per ten minutes, tracked in lastCheckTime.
 */
package com.ixvirex.unionvipfusionclientlib

import kotlin.math.abs

internal fun CommunicationManager.checkOpenidForResume(vipPkg: String) {
    val currentTimeMillis =
        System.currentTimeMillis()
    // 10 * 60 * 1000 is 600000 ms; abs means a clock set back over ten minutes also triggers.
    if (abs(currentTimeMillis - lastCheckTime) > 10 * 60 * 1000) {
        lastCheckTime = currentTimeMillis
        // open id 检测
        requestLocalHuaweiOpenId(vipPkg)
    }
}
