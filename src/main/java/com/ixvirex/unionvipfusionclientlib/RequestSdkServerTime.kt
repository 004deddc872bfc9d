/*
 * Refreshes supportState.serverTime, throttled by the shared lastReceiveTime.
 */
package com.ixvirex.unionvipfusionclientlib

import com.ixvirex.unionvipfusionclientlib.util.Utils

/**
 * 获取当前sdk的服务器时间
 */
suspend fun requestSdkServerTime(){
    //过滤短时间内(3分钟)多次调用的问题
    val now = System.currentTimeMillis()
    // A negative value forces a fetch. abs also lets a clock set backwards refresh. For example,
    // 200000 ms > 180000 ms runs.
    if (CommunicationManager.lastReceiveTime < 0 || Math.abs(now - CommunicationManager.lastReceiveTime) > 3 * 60 * 1000) {
        //先缓存
        CommunicationManager.lastReceiveTime = now
        //再请求
        with(CommunicationManager.supportState){
            // The timestamp is already set, so a failed fetch still blocks retries for three
            // minutes.
            val serverTime =  Utils.fetchServerTime(openId)
            this.serverTime = serverTime
        }
    }
}
