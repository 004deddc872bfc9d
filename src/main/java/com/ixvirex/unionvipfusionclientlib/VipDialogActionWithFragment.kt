/*
 * A no-argument action that attaches the invisible VIP dialog fragment for one package and meal
 * name to the given Fragment's child manager.
 */
package com.ixvirex.unionvipfusionclientlib

import androidx.fragment.app.Fragment
import vip.dialog.InvisibleVipDialog

class VipDialogActionWithFragment(private val vipPkg: String, private val mealExpireName: String,private val fragment:Fragment): () -> Unit {
    override fun invoke() {
        //增加一个无界面的fragment
        val invisibleVipDialog = InvisibleVipDialog.create(vipPkg, mealExpireName)
        invisibleVipDialog.show(fragment.childFragmentManager, "InvisibleFragment")

    }
}
