/*
 * A plain platform Dialog that shows the vip_free_dialog_fragment layout centred and sized almost
 * to the screen width, with a cancel and a confirm button. The companion create stores a package
 * name and an expiry name before the dialog is shown. onCreate then inflates the layout, sizes the
 * window and wires the buttons. Confirming dismisses the dialog and passes both stored names to
 * CommunicationManager.login. Cancelling only dismisses.
 */
package vip.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.ixvirex.unionvipfusionclientlib.CommunicationManager
import com.ixvirex.ringtone.R
import com.ixvirex.unionvipfusionclientlib.data.LoginRequest
import com.ixvirex.unionvipfusionclientlib.util.Utils

class DialogLauncher(context: Context, theme: Int = 0) : Dialog(context, theme) {
    private var vipPkg = ""

    private var mealExpireName = ""

    companion object {
        /**
         * Sets the fields right after construction, so they are in place before show() triggers
         * onCreate; the theme falls back to the default of 0.
         */
        fun create(
            context: Context,
            vipPkg: String,
            mealExpireName: String
        ): DialogLauncher {
            return DialogLauncher(context).apply {
                this.vipPkg = vipPkg
                this.mealExpireName = mealExpireName
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.vip_free_dialog_fragment)
        configureWindow()

        findViewById<View>(R.id.vip_cancle_btn).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.vip_ok_btn).setOnClickListener {
            dismiss()
            // Only the package and expiry names are passed; unlike the other dialogs, no pop flags
            // are set, so LoginRequest uses its defaults for the rest.
            CommunicationManager.login(
                LoginRequest(
                    vipPackageName = vipPkg,
                    mealExpireName = mealExpireName
                )
            )
        }
    }

    fun configureWindow() {
        // The safe call turns this into a no-op when the dialog has no window.
        window?.apply {
            attributes.gravity = Gravity.CENTER
            // The width is the screen width converted by Utils.dpToPx, minus the horizontal margin
            // dimension taken once; for example, 1080 px converted minus a 48 px margin gives 1032
            // px.
            attributes.width = Utils.dpToPx(
                context,
                context.resources.configuration.screenWidthDp
            ) - context.resources.getDimensionPixelSize(R.dimen.vip_alert_marginHorizontal)
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
            setBackgroundDrawableResource(android.R.color.transparent)
        }
    }
}
