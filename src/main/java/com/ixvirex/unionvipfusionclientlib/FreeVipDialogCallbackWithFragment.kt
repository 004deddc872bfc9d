/*
 * A function object taking an Int? that shows the free VIP dialog for one package and meal name
 * inside the given Fragment.
 */
package com.ixvirex.unionvipfusionclientlib

import androidx.fragment.app.Fragment
import vip.dialog.FreeVipDialog

class FreeVipDialogCallbackWithFragment(private val vipPkg: String, private val mealExpireName: String, private val fragment: Fragment) : (Int?) -> Unit {

    override fun invoke(action: Int?) {
        val freeVipDialog = FreeVipDialog.create(vipPkg, mealExpireName)
        // Shown on the child fragment manager; action is ignored.
        freeVipDialog.show(fragment.childFragmentManager, "VipFreeDialogFragment")
    }

}
