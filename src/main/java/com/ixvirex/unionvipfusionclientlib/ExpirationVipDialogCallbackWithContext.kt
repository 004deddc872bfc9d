/*
 * A function object taking an Int? that shows the expiration VIP dialog for one package and meal
 * name, choosing the dialog kind from the stored context.
 */
package com.ixvirex.unionvipfusionclientlib

import android.content.Context
import androidx.fragment.app.FragmentActivity
import vip.dialog.DialogLauncher
import vip.dialog.ExpirationVipDialog

class ExpirationVipDialogCallbackWithContext(private val context: Context,private val vipPkg: String, private val mealExpireName: String) : (Int?) -> Unit {
    /**
     * The action argument is not read. A FragmentActivity gets a fragment dialog, and any other
     * Context falls back to DialogLauncher.
     */
    override fun invoke(action: Int?) {
        if (context is FragmentActivity){
            val expirationVipDialog = ExpirationVipDialog.create(vipPkg, mealExpireName)
            expirationVipDialog.show(context.supportFragmentManager, "VipExpirationDialogFragment")
        }
        else{
            DialogLauncher.create(context,vipPkg,mealExpireName).show()
        }
    }
}
