/*
 * A function object taking an Int? that shows the free VIP dialog for one package and meal name,
 * choosing the dialog kind from the stored context.
 */
package com.ixvirex.unionvipfusionclientlib

import android.content.Context
import androidx.fragment.app.FragmentActivity
import vip.dialog.DialogLauncher
import vip.dialog.FreeVipDialog

class FreeVipDialogCallbackWithContext(private val context: Context, private val vipPkg: String, private val mealExpireName: String) : (Int?) -> Unit {
    override fun invoke(action: Int?) {
        // The action argument is ignored. A FragmentActivity gets a fragment dialog, and any other
        // Context uses DialogLauncher instead.
        if (context is FragmentActivity){
            val freeVipDialog = FreeVipDialog.create(vipPkg, mealExpireName)
            freeVipDialog.show(context.supportFragmentManager, "VipFreeDialogFragment")
        }
        else{
            DialogLauncher.create(context,vipPkg,mealExpireName).show()
        }
    }
}
