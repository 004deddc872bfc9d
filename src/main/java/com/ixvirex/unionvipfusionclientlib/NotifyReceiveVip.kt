package com.ixvirex.unionvipfusionclientlib

internal fun notifyReceiveVip(isReceiveVip: Long) {
    // Iterate over a snapshot, the pending callbacks are cleared afterwards
    CommunicationManager.receiveVipCallbacks.toList().forEach {
        it.invoke(isReceiveVip.toInt())
    }
    CommunicationManager.receiveVipCallbacks.clear()
    // Set after the callbacks run, so they still see the previous receiveVipState.
    CommunicationManager.supportState.receiveVipState.value = isReceiveVip
}
