/*
 * Receives callbacks from the service side as a VipCallback binder stub tied to one vipPkg. It
 * turns their string payloads into LoginInfo or MealExpire objects, or dispatches them by key, and
 * hands the results to the shared CommunicationManager. The parsing and dispatching callbacks wrap
 * their work in try/catch/finally, so a malformed payload or a failure in the manager is logged
 * instead of thrown back to the caller, and the elapsed milliseconds are logged on every exit
 * path. notifyLoginInfoBean and notifyMealExpireBean are open, so a subclass can intercept the
 * parsed objects before they reach the manager.
 */
package com.ixvirex.unionvipfusionclientlib

import android.util.Log
import com.ixvirex.unionvipfusionclientlib.data.LoginInfo
import com.ixvirex.unionvipfusionclientlib.data.LoginInfoParser
import com.ixvirex.unionvipfusionclientlib.data.MealExpire
import com.ixvirex.unionvipfusionclientlib.util.CryptoUtils
import com.ixvirex.unionvipfusionclientlib.util.Utils
import aidl.VipCallback

/**
 * 服务端回调的包装类：解析收到的数据，记录耗时日志，
 * 捕获处理时的异常，并把结果转发给CommunicationManager和对应的监听器。
 */
internal open class ChangeListenerWrapper(val vipPkg: String,
                                       val manager: CommunicationManager
): VipCallback.Stub() {

    /**
     * Reached from notifyLoginInfo after parsing; loginInfo is null when the payload was null or
     * blank, and that null is passed on to the manager unchanged.
     */
    open fun notifyLoginInfoBean(loginInfo: LoginInfo?) {
        Utils.logVerbose("notifyLoginInfoBean: loginInfo=$loginInfo")
        manager.notifyLoginInfoBean(vipPkg, loginInfo)
    }

    /**
     * Always receives a non-null MealExpire, because notifyMealExpire substitutes a default
     * instance for missing or unparseable input.
     */
    open fun notifyMealExpireBean(mealExpire: MealExpire) {
        Utils.logVerbose("notifyMealExpireBean: mealExpire=$mealExpire")
        manager.notifyMealExpire(vipPkg, mealExpire)
    }

    override fun notifyLoginInfo(params: String?) {
        val startTime = System.currentTimeMillis()
        Utils.logVerbose("UnionVipChangeListener wrapper ${"notifyLoginInfo"}, params=$params, params2=: start: $startTime")
        try {
            notifyLoginInfoBean(
                    if (params.isNullOrBlank()) {
                        null
                    } else {
                        LoginInfoParser.parse(params)
                    }
            )
        } catch (e: Exception) {
            Log.e("UnionVip_Client", "UnionVipChangeListener wrapper ${"notifyLoginInfo"}: $e", e)
        } finally {
            val useTime = System.currentTimeMillis() - startTime
            Utils.logVerbose("UnionVipChangeListener wrapper ${"notifyLoginInfo"}: end: $useTime")
        }
    }

    /**
     * Unlike the other callbacks, this one has no timing or try/catch. It tells the manager first,
     * then calls onGivingTryOut on each registered listener whose vipPkg equals this wrapper's, so
     * listeners for other packages are skipped.
     */
    override fun notifyGivingTryOut(state: Boolean) {
        Utils.logVerbose("notifyGivingTryOutInfo: $state")
        manager.notifyGivingTryOutInfo(vipPkg, state)
        for (listener in manager.listeners) {
            if (listener.vipPkg == vipPkg) {
                listener.onGivingTryOut(state)
            }
        }
    }

    override fun notifyMealExpire(params: String?) {
        val startTime = System.currentTimeMillis()
        Utils.logVerbose("UnionVipChangeListener wrapper ${"notifyMealExpire"}, params=$params, params2=: start: $startTime")
        try {
            notifyMealExpireBean(
                    if (params.isNullOrBlank()) {
                        null
                    } else {
                        // The elvis applies to the whole if expression, so a null or blank payload
                        // and a parse that returns null both become an empty MealExpire(). For
                        // example, an empty string still produces a notification carrying
                        // MealExpire() rather than skipping it.
                        Utils.parseMealExpire(params)
                    } ?: MealExpire()
            )
        } catch (e: Exception) {
            Log.e("UnionVip_Client", "UnionVipChangeListener wrapper ${"notifyMealExpire"}: $e", e)
        } finally {
            val useTime = System.currentTimeMillis() - startTime
            Utils.logVerbose("UnionVipChangeListener wrapper ${"notifyMealExpire"}: end: $useTime")
        }
    }


    override fun notifyServerLongData(longKey: String?, longData: Long) {
        // Only used in the log line below; the value itself is passed to the manager as a Long.
        val intKey = longData.toString()
        val startTime = System.currentTimeMillis()
        Utils.logVerbose("UnionVipChangeListener wrapper ${"notifyServerLongData"}, params=$longKey, params2=$intKey: start: $startTime")
        try {
            // Keys other than requestReceiveVip are logged but otherwise ignored.
            if ("requestReceiveVip" == longKey) {
                manager.notifyReceiveVip(longData)
            }
        } catch (e: Exception) {
            Log.e("UnionVip_Client", "UnionVipChangeListener wrapper ${"notifyServerLongData"}: $e", e)
        } finally {
            val useTime = System.currentTimeMillis() - startTime
            Utils.logVerbose("UnionVipChangeListener wrapper ${"notifyServerLongData"}: end: $useTime")
        }
    }

    override fun notifyAllMealExpire(allMealExpireStr: String?) {
        val startTime = System.currentTimeMillis()
        Utils.logVerbose("UnionVipChangeListener wrapper ${"notifyAllMealExpire"}, params=$allMealExpireStr, params2=: start: $startTime")
        try {
            if (!allMealExpireStr.isNullOrBlank()) {
                // Blank input skips decryption entirely, and a null result from decrypt also means
                // the manager is not notified.
                val decrypted = CryptoUtils.decrypt(allMealExpireStr)
                Utils.logError("decryptMealExpireInfo: decrypt=$decrypted")
                decrypted?.apply {
                    manager.notifyAllMealExpire(vipPkg, this)
                }
            }
        } catch (e: Exception) {
            Log.e("UnionVip_Client", "UnionVipChangeListener wrapper ${"notifyAllMealExpire"}: $e", e)
        } finally {
            val useTime = System.currentTimeMillis() - startTime
            Utils.logVerbose("UnionVipChangeListener wrapper ${"notifyAllMealExpire"}: end: $useTime")
        }
    }

    override fun notifyServerStringData(stringKey: String?, stringData: String?) {
        val startTime = System.currentTimeMillis()
        Utils.logVerbose("UnionVipChangeListener wrapper ${"notifyServerStringData"}, params=$stringKey, params2=$stringData: start: $startTime")
        try {
            // Same key-dispatch pattern as notifyServerLongData; stringData may be null and is
            // forwarded as is.
            if ("requestLocalHuaweiOpenId" == stringKey) {
                manager.notifyLocalHuaweiOpenId(stringData)
            }
        } catch (e: Exception) {
            Log.e("UnionVip_Client", "UnionVipChangeListener wrapper ${"notifyServerStringData"}: $e", e)
        } finally {
            val useTime = System.currentTimeMillis() - startTime
            Utils.logVerbose("UnionVipChangeListener wrapper ${"notifyServerStringData"}: end: $useTime")
        }
    }
}
