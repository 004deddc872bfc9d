/*
 * Retries fetching VIP data after the remote binder dies. Each call waits
 * retryDelays[presentCount] seconds, increments presentCount and requests data again; it does
 * nothing when unsupported, while the keyguard is locked, or once every delay is used.
 */
package com.ixvirex.unionvipfusionclientlib

import com.ixvirex.unionvipfusionclientlib.util.Utils
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds

internal suspend fun linkToDeathCheck(vipPkg: String) {
    Utils.logVerbose("checkForLinkToDeath: linkToDeath screenOn= ${CommunicationManager.keyguardUnlocked} ")
    if (CommunicationManager.isSupportHmsAndVip() && CommunicationManager.keyguardUnlocked) {
        // Example: with three delays, the first three calls retry and a fourth returns
        // immediately.
        if (CommunicationManager.presentCount < CommunicationManager.retryDelays.size) {
            Utils.logVerbose("checkForLinkToDeath: linkToDeath ${CommunicationManager.retryDelays[CommunicationManager.presentCount]} ")
            delay(CommunicationManager.retryDelays[CommunicationManager.presentCount].seconds)
            CommunicationManager.presentCount++
            Utils.logVerbose("checkForLinkToDeath: linkToDeath request ")
            CommunicationManager.requestVipData(vipPkg)
        }
    }
}
