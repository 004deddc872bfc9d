/*
 * Decorates a LoginInfoCallback so that every call is delegated to service, with its start time
 * and elapsed milliseconds logged, and any Exception it throws is logged and swallowed. Methods
 * that return a value fall back to a fixed default when the call fails: null from asBinder, an
 * empty string from getServerUrl and -1 from getServerVersion. A caller seeing one of those values
 * therefore cannot tell a failure from a real result. Void methods simply return normally after a
 * failure. service is a var, so the delegate can be replaced and later calls go to the new object.
 * registerCallBack is the path by which a VipCallback, such as a ChangeListenerWrapper, is handed
 * to the service.
 */
package com.ixvirex.unionvipfusionclientlib

import android.os.IBinder
import android.util.Log
import com.ixvirex.unionvipfusionclientlib.util.CryptoUtils
import com.ixvirex.unionvipfusionclientlib.util.Utils
import aidl.LoginInfoCallback
import aidl.VipCallback

/**
 * 服务端接口的包装类：每次调用都记录开始时间和耗时，
 * 并捕获调用时抛出的异常，出错时返回默认值。
 */
class ServiceWrapper(var service: LoginInfoCallback): LoginInfoCallback {

    override fun asBinder(): IBinder? {
        val startTime = System.currentTimeMillis()
        Utils.logVerbose("IServiceWrapper wrapper asBinder: start: $startTime")
        try {
            // The finally block still runs after this return, so the elapsed time is logged on
            // success too; the trailing return null is reached only when the call throws.
            return service.asBinder()
        } catch (e: Exception) {
            Log.e("UnionVip_Client", "IServiceWrapper wrapper ${"asBinder"}: $e", e)
        } finally {
            val useTime = System.currentTimeMillis() - startTime
            Utils.logVerbose("IServiceWrapper wrapper ${"asBinder"}: end: $useTime")
        }
        return null
    }

    override fun getServerUrl(): String {
        val startTime = System.currentTimeMillis()
        Utils.logVerbose("IServiceWrapper wrapper ${"getServerUrl"}: start: $startTime")
        try {
            // The empty string below is returned only if reading serverUrl throws.
            return service.serverUrl
        } catch (e: Exception) {
            Log.e("UnionVip_Client", "IServiceWrapper wrapper ${"getServerUrl"}: $e", e)
        } finally {
            val useTime = System.currentTimeMillis() - startTime
            Utils.logVerbose("IServiceWrapper wrapper ${"getServerUrl"}: end: $useTime")
        }
        return ""
    }

    override fun checkLoginStatus() {
        val startTime = System.currentTimeMillis()
        Utils.logVerbose("IServiceWrapper wrapper ${"checkLoginStatus"}: start: $startTime")
        try {
            service.checkLoginStatus()
        } catch (e: Exception) {
            Log.e("UnionVip_Client", "IServiceWrapper wrapper ${"checkLoginStatus"}: $e", e)
        } finally {
            val useTime = System.currentTimeMillis() - startTime
            Utils.logVerbose("IServiceWrapper wrapper ${"checkLoginStatus"}: end: $useTime")
        }
    }

    /**
     * callingPackage may be null and is forwarded without any check.
     */
    override fun requestMealExpireInfo(callingPackage: String?) {
        val startTime = System.currentTimeMillis()
        Utils.logVerbose("IServiceWrapper wrapper ${"requestMealExpireInfo"}: start: $startTime")
        try {
            service.requestMealExpireInfo(callingPackage)
        } catch (e: Exception) {
            Log.e("UnionVip_Client", "IServiceWrapper wrapper ${"requestMealExpireInfo"}: $e", e)
        } finally {
            val useTime = System.currentTimeMillis() - startTime
            Utils.logVerbose("IServiceWrapper wrapper ${"requestMealExpireInfo"}: end: $useTime")
        }
    }

    override fun requestLocalHuaweiOpenId(vipPkg: String) {
        val startTime = System.currentTimeMillis()
        Utils.logVerbose("IServiceWrapper wrapper ${"requestLocalHuaweiOpenId"}: start: $startTime")
        try {
            service.requestLocalHuaweiOpenId(vipPkg)
        } catch (e: Exception) {
            Log.e("UnionVip_Client", "IServiceWrapper wrapper ${"requestLocalHuaweiOpenId"}: $e", e)
        } finally {
            val useTime = System.currentTimeMillis() - startTime
            Utils.logVerbose("IServiceWrapper wrapper ${"requestLocalHuaweiOpenId"}: end: $useTime")
        }
    }

    override fun requestLoginInfo(callingPackage: String?) {
        val startTime = System.currentTimeMillis()
        Utils.logVerbose("IServiceWrapper wrapper ${"requestLoginInfo"}: start: $startTime")
        try {
            service.requestLoginInfo(callingPackage)
        } catch (e: Exception) {
            Log.e("UnionVip_Client", "IServiceWrapper wrapper ${"requestLoginInfo"}: $e", e)
        } finally {
            val useTime = System.currentTimeMillis() - startTime
            Utils.logVerbose("IServiceWrapper wrapper ${"requestLoginInfo"}: end: $useTime")
        }
    }

    override fun getServerVersion(): Int {
        val startTime = System.currentTimeMillis()
        Utils.logVerbose("IServiceWrapper wrapper ${"getServerVersion"}: start: $startTime")
        try {
            // The elvis maps a null serverVersion to -1, the same value returned when the call
            // throws.
            return service.serverVersion ?: -1
        } catch (e: Exception) {
            Log.e("UnionVip_Client", "IServiceWrapper wrapper ${"getServerVersion"}: $e", e)
        } finally {
            val useTime = System.currentTimeMillis() - startTime
            Utils.logVerbose("IServiceWrapper wrapper ${"getServerVersion"}: end: $useTime")
        }
        return -1
    }

    override fun login(callingPackage: String?) {
        val startTime = System.currentTimeMillis()
        Utils.logVerbose("IServiceWrapper wrapper ${"login"}: start: $startTime")
        try {
            // 登录参数加密后再传给服务端
            val encryptOpenId = if (callingPackage != null) {
                CryptoUtils.encrypt(callingPackage)
            } else {
                null
            }
            // Calls service.asBinder() directly rather than this wrapper's asBinder, so a throw
            // here is caught by the surrounding catch and service.login is not reached; a null
            // binder logs isBinderAlive=false.
            Utils.logVerbose("login  $service, isBinderAlive=${service.asBinder()?.isBinderAlive ?: false}")
            service.login(encryptOpenId)
        } catch (e: Exception) {
            Log.e("UnionVip_Client", "IServiceWrapper wrapper ${"login"}: $e", e)
        } finally {
            val useTime = System.currentTimeMillis() - startTime
            Utils.logVerbose("IServiceWrapper wrapper ${"login"}: end: $useTime")
        }
    }

    override fun requestReceiveVip(vipPkg: String) {
        val startTime = System.currentTimeMillis()
        Utils.logVerbose("IServiceWrapper wrapper ${"requestReceiveVip"}: start: $startTime")
        try {
            service.requestReceiveVip(vipPkg)
        } catch (e: Exception) {
            Log.e("UnionVip_Client", "IServiceWrapper wrapper ${"requestReceiveVip"}: $e", e)
        } finally {
            val useTime = System.currentTimeMillis() - startTime
            Utils.logVerbose("IServiceWrapper wrapper ${"requestReceiveVip"}: end: $useTime")
        }
    }

    /**
     * vipPkg, version and callBack are passed through unchanged; a failure to register is only
     * logged, and the caller gets no signal of it.
     */
    override fun registerCallBack(vipPkg: String?, version: Int, callBack: VipCallback?) {
        val startTime = System.currentTimeMillis()
        Utils.logVerbose("IServiceWrapper wrapper ${"registerCallBack"}: start: $startTime")
        try {
            service.registerCallBack(vipPkg, version, callBack)
        } catch (e: Exception) {
            Log.e("UnionVip_Client", "IServiceWrapper wrapper ${"registerCallBack"}: $e", e)
        } finally {
            val useTime = System.currentTimeMillis() - startTime
            Utils.logVerbose("IServiceWrapper wrapper ${"registerCallBack"}: end: $useTime")
        }
    }
}
