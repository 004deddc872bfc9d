package com.ixvirex.unionvipfusionclientlib.data

/**
 * A membership ("meal") as the VIP host app reports it for one open id; -1 and "" mean not given.
 */
data class MealExpire(
    val id: Int = -1,
    val openId: String = "",
    val appId: String = "",
    val mealType: Int = -1,
    val tryoutTime: Long = -1,
    val vipExpireTime: Long = -1,
    val createdAt: Long = -1,
    val updatedAt: Long = -1,
    val serverNowTime: Long = -1,
    val isReceiveVip: Int = -1,
    val vipType: Int = -1,
    val packageNames: List<String> = emptyList()
)
