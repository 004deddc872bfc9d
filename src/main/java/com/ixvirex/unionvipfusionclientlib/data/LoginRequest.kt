package com.ixvirex.unionvipfusionclientlib.data

import org.json.JSONObject

/**
 * What the host app is asked to show when it runs its own login: the VIP and welfare pop-ups, for
 * which package and plan.
 */
data class LoginRequest(
    val isVipPop: Boolean = false,
    val isWelfarePop: Boolean = false,
    val vipPackageName: String = "",
    val mealExpireName: String = ""
)

internal object LoginRequestSerializer {
    fun serialize(request: LoginRequest): String = JSONObject()
        .put("isVipPop", request.isVipPop)
        .put("isWelfarePop", request.isWelfarePop)
        .put("vipPackageName", request.vipPackageName)
        .put("mealExpireName", request.mealExpireName)
        .toString()
}
