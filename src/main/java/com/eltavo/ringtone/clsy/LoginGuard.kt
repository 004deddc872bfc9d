/*
 * Reads the login flag from FastLoginManager. When it is false, shows LoginDialogFragment under a
 * fixed tag and drops the pending action instead of keeping it.
 */
package com.eltavo.ringtone.clsy

import androidx.fragment.app.FragmentManager

/**
 * 已登录：直接执行 [afterLogin]；未登录：弹出登录弹窗。
 */
fun requireLogin(fragmentManager: FragmentManager, afterLogin: () -> Unit) {
    if (!FastLoginManager.isLoggedIn()) {
        val dialog = LoginDialogFragment()
        dialog.show(fragmentManager, "LoginDialogFragment")
        return
    }
    afterLogin()
}
