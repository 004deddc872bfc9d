package com.ixvirex.unionvipfusionclientlib.data

import com.ixvirex.unionvipfusionclientlib.util.CryptoUtils
import org.json.JSONObject

/**
 * The account the VIP host app is logged in with; an empty openID means nobody.
 */
data class LoginInfo(
    val openID: String = "",
    val isNotifyMealExpire: Boolean = false
)

internal object LoginInfoParser {
    /**
     * Text that does not decrypt gives an empty LoginInfo.
     */
    fun parse(loginInfoStr: String): LoginInfo {
        val json = CryptoUtils.decrypt(loginInfoStr)?.let { JSONObject(it) } ?: return LoginInfo()
        return LoginInfo(json.optString("openID"), json.optBoolean("isNotifyMealExpire"))
    }
}
