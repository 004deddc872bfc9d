package com.ixvirex.unionvipfusionclientlib.data

import androidx.lifecycle.MutableLiveData
import com.ixvirex.unionvipfusionclientlib.util.Utils

/**
 * What the client knows for one VIP package. Values arrive from binder and IO threads, so they are
 * posted.
 */
internal class VipData {
    val mealExpireLiveData = MutableLiveData<MealExpire>()
    val loginInfoLiveData = MutableLiveData<LoginInfo>()
    val openIdLiveData = MutableLiveData<String>()
    val givingTryOut = MutableLiveData<Boolean>()
}

internal fun <T> postRemoteData(liveData: MutableLiveData<T>, value: T, vipPkg: String) {
    Utils.logVerbose("postRemoteData vipPkg=$vipPkg value=$value")
    liveData.postValue(value)
}
