/*
 * A plain platform Dialog that shows the vip_dialog_fragment layout centred, full width and as
 * tall as its content. The companion create sets the package and expiry names before the dialog is
 * shown. onCreate inflates the layout, configures the window and wires the buttons. Confirming
 * dismisses the dialog and calls CommunicationManager.login with isWelfarePop and isVipPop both
 * true. Cancelling only dismisses.
 */
package vip.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import com.ixvirex.unionvipfusionclientlib.CommunicationManager
import com.ixvirex.ringtone.R
import com.ixvirex.unionvipfusionclientlib.data.LoginRequest

class VipDialog(context: Context, theme: Int = 0) : Dialog(context, theme) {
    private var vipPkg = ""

    private var mealExpireName = ""

    companion object {
        fun create(context: Context, vipPkg: String, mealExpireName: String): VipDialog {
            return VipDialog(context).apply {
                this.vipPkg = vipPkg
                this.mealExpireName = mealExpireName
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.vip_dialog_fragment)
        // The window is configured after setContentView, but before the listeners are attached.
        configureWindow()

        // vip_cancle_btn is the layout's id as spelled; findViewById throws if the layout lacks
        // either button, since the result is used as non-null.
        findViewById<TextView>(R.id.vip_cancle_btn).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.vip_ok_btn).setOnClickListener {
            dismiss()
            CommunicationManager.login(
                LoginRequest(
                    isWelfarePop = true,
                    isVipPop = true,
                    vipPackageName = vipPkg,
                    mealExpireName = mealExpireName
                )
            )
        }
    }

    fun configureWindow() {
        // With no window the safe call skips every setting; the attributes object is edited in
        // place.
        window?.apply {
            attributes.gravity = Gravity.CENTER
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
            setBackgroundDrawableResource(android.R.color.transparent)
        }
    }
}
