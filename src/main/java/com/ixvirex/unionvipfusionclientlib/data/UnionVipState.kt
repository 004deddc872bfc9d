/*
 * Holds in-memory VIP state: LiveData for observed expiry time and VIP status, plus plain mutable
 * fields with preset defaults.
 */
package com.ixvirex.unionvipfusionclientlib.data

import androidx.lifecycle.MutableLiveData

internal class UnionVipState {

    val expireTimeData: MutableLiveData<Long> = MutableLiveData()

    val vipStatusData: MutableLiveData<Boolean> = MutableLiveData()

    var vipActive: Boolean = false

    var openId: String = ""

    var mealType: Int? = 1

    var serverTime: Long = 1

}
