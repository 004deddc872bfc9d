/*
 * A no-argument action that opens the VIP dialog for one package and meal name. A FragmentActivity
 * gets the invisible fragment dialog, and any other Context gets the plain VipDialog.
 */
package com.ixvirex.unionvipfusionclientlib

import android.content.Context
import androidx.fragment.app.FragmentActivity
import vip.dialog.InvisibleVipDialog
import vip.dialog.VipDialog

class VipDialogActionWithContext(private val context: Context,private val vipPkg: String, private val mealExpireName: String): () -> Unit {
    override fun invoke() {
        // Only a FragmentActivity exposes supportFragmentManager for showing the fragment.
        if (context is FragmentActivity){
            val invisibleVipDialog = InvisibleVipDialog.create(vipPkg,mealExpireName)
            invisibleVipDialog.show(context.supportFragmentManager,"InvisibleFragment")
        }
        else{
            VipDialog.create(context,vipPkg,mealExpireName).show()
        }
    }
}
