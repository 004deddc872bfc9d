/*
 * A function object taking an Int? that shows the expiration VIP dialog for one package and meal
 * name inside the given Fragment.
 */
package com.ixvirex.unionvipfusionclientlib

import androidx.fragment.app.Fragment
import vip.dialog.ExpirationVipDialog

class ExpirationVipDialogCallbackWithFragment(private val vipPkg: String, private val mealExpireName: String,private val fragment: Fragment) : (Int?) -> Unit {

    override fun invoke(action: Int?) {
        val expirationVipDialog = ExpirationVipDialog.create(vipPkg, mealExpireName)
        // The child fragment manager keeps the dialog scoped to the host fragment. The action
        // argument is not read.
        expirationVipDialog.show(fragment.childFragmentManager, "VipExpirationDialogFragment")

    }


}
