/*
 * Base class for callbacks filtered by vipPkg; each hook does nothing by default, so subclasses
 * override only what they need.
 */
package com.ixvirex.unionvipfusionclientlib

import com.ixvirex.unionvipfusionclientlib.data.LoginInfo
import com.ixvirex.unionvipfusionclientlib.data.MealExpire

/**
 * 按会员包名接收回调的监听器
 */
abstract class VipListener(val vipPkg: String) {

    open fun onGivingTryOut(state: Boolean) {
    }

    open fun onLoginInfo(loginInfo: LoginInfo?) {
    }

    open fun onMealExpire(mealExpire: MealExpire) {
    }
}
