/*
 * Reads and writes VIP-related values through a content provider's URIs. getLoginInfo and
 * getVipInfo go through runIfSupported, which first asks CommunicationManager.isSupportHmsAndVip
 * and returns null without querying when that check fails. The other methods query directly. Each
 * query reads only column 0 of the first row and closes the cursor through use.
 */
package com.ixvirex.unionvipfusionclientlib.util

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import com.ixvirex.unionvipfusionclientlib.CommunicationManager

object ProviderUtil {
    /**
     * The method is generic, so callers get the block's own result type. A null result can mean
     * either that the check failed or that the block itself returned null.
     */
    fun <T> runIfSupported(functionName: String, block: () -> T): T? {
        val supported = CommunicationManager.isSupportHmsAndVip()
        if (!supported) {
            // The caller's functionName goes into the log so the skipped call can be identified.
            Utils.logError("checkSupport ProviderUtil:$functionName hms 或 安全不支持，请确认后在尝试绑定服务")
            return null
        }
        return block.invoke()
    }

    fun getLoginInfo(context: Context): String? = runIfSupported("getLoginInfoFromSecuritySP") {
        val loginInfoUri =
            "content://com.obtezo.security.lite.huawei.OldInfoProvider/query/login/state"
        var loginInfo: String? = null
        // query can return null; the use block is then skipped and loginInfo stays null.
        context.contentResolver.query(Uri.parse(loginInfoUri), null, null, null, null)
            ?.use { cursor ->
                if (!cursor.moveToFirst()) return@use
                loginInfo = if (!cursor.isNull(0)) cursor.getString(0) else null
                // The decrypted form is only logged; the caller receives the raw string as the
                // provider returned it.
                Utils.logVerbose("getLoginInfoFromSecuritySP>>>>>>isVip>>>decrypt>>> " + loginInfo?.let { CryptoUtils.decrypt(it) })
            }
        loginInfo
    }

    /**
     * This call is not gated by runIfSupported. It returns null when the query gives no cursor or
     * no row and -1 when the column is null, so callers must handle both values.
     */
    suspend fun getCloseVipAdDialogTime(context: Context): Long? {
        val uri = "content://com.obtezo.security.lite.huawei.OldInfoProvider/client/time?key=adclose"
        var adCloseTime: Long? = null
        context.contentResolver.query(Uri.parse(uri), null, null, null, null)?.use { cursor ->
            if (!cursor.moveToFirst()) return@use
            Utils.logVerbose("getCloseVipAdDialogTimeFromSP>>>>>>>>>>>>》》》")
            adCloseTime = if (!cursor.isNull(0)) cursor.getLong(0) else null
            Utils.logVerbose("getCloseVipAdDialogTimeFromSP>>>>>>${adCloseTime ?: -1}")
            adCloseTime = adCloseTime ?: -1
        }
        return adCloseTime
    }

    suspend fun setCloseVipAdDialogTime(context: Context, time: Long) {
        try {
            val uri = Uri.parse("content://com.obtezo.security.lite.huawei.OldInfoProvider/client/time")
            val cv = ContentValues().apply {
                // This uses the same adclose key that getCloseVipAdDialogTime passes as its key
                // query parameter, so a saved time can be read back there.
                put("key", "adclose")
                put("val", time)
            }
            context.contentResolver.insert(uri, cv)
        } catch (e: Exception) {
            Utils.logVerbose("getCloseVipAdDialogTimeFromSP>>>>>>$e")
        }
    }

    fun getVipInfo(context: Context, vipPkg: String): String? = runIfSupported("getVipFromSecuritySP") {
        val uri = "content://com.obtezo.security.lite.huawei.OldInfoProvider/query/vip/state?pkg=$vipPkg"
        var vipInfo: String? = null
        context.contentResolver.query(Uri.parse(uri), null, null, null, null)?.use { cursor ->
            cursor.moveToFirst()
            Utils.logVerbose("getVipFromSecuritySP>>>>>iisVip>>>>>>>》》》" + vipPkg)
            vipInfo = if (!cursor.isNull(0)) cursor.getString(0) else null
            Utils.logVerbose("getVipFromSecuritySP>>>>>isVip>>>decrypt>>> " + vipInfo?.let { CryptoUtils.decrypt(it) } + "}》》》$vipPkg")
        }
        vipInfo
    }

    suspend fun isVipFunctionEnabled(context: Context): Boolean {
        val uri = "content://com.obtezo.security.lite.huawei.OldInfoProvider/query/VipFunctionEnable"
        var vipFunctionEnable = false
        context.contentResolver.query(Uri.parse(uri), null, null, null, null)?.use { cursor ->
            cursor.moveToFirst()
            // A null column maps to -1, so only a stored value of exactly 1 enables the feature. A
            // null cursor also leaves the result false.
            var enable = if (!cursor.isNull(0)) cursor.getInt(0) else -1
            Utils.logVerbose("VipFunctionEnable>>>>>>$enable")
            vipFunctionEnable = enable == 1
        }
        return vipFunctionEnable
    }

    suspend fun isSignatureSupport(context: Context): Boolean {
        val packageStr = context.packageName
        // This is the signature of the app's own package, obtained from AppSignatureHelper through
        // Utils.
        val sign = Utils.getAppSignature(packageStr, context)
        val uri = "content://com.obtezo.security.lite.huawei.OldInfoProvider/query/sign/state?sign=$sign"
        var signatureSupport = false
        context.contentResolver.query(Uri.parse(uri), null, null, null, null)?.use { cursor ->
            cursor.moveToFirst()
            // Null maps to 0, so only a reply of 1 counts as supported. A null cursor also leaves
            // the result false.
            var innerSign = if (!cursor.isNull(0)) cursor.getInt(0) else 0
            signatureSupport = innerSign == 1
        }
        Utils.logVerbose("isSignatureSupport=$signatureSupport")
        return signatureSupport
    }
}
