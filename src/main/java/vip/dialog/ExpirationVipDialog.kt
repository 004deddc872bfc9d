/*
 * A DialogFragment that shows a prompt inflated from BottomPromptBinding, anchored to the bottom
 * of the screen and centred horizontally. The companion create stores a package name and an expiry
 * name in plain fields. onCreateView inflates the binding and wires both buttons. onViewCreated
 * then styles the dialog window, which by that point already exists. Confirming dismisses the
 * dialog and calls CommunicationManager.login with both pop flags set to true. Cancelling only
 * dismisses.
 */
package vip.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.ixvirex.unionvipfusionclientlib.CommunicationManager
import com.ixvirex.unionvipfusionclientlib.data.LoginRequest
import databinding.BottomPromptBinding

class ExpirationVipDialog : DialogFragment() {
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mBinding: BottomPromptBinding

    private var vipPkg = ""

    private var mealExpireName = ""

    companion object {
        fun create(
            vipPkg: String,
            mealExpireName: String
        ): ExpirationVipDialog {
            return ExpirationVipDialog().apply {
                this.vipPkg = vipPkg
                this.mealExpireName = mealExpireName
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = BottomPromptBinding.inflate(inflater, container, false)
        // dismissAllowingStateLoss still closes the dialog when the host state has already been
        // saved, where dismiss would throw IllegalStateException.
        mBinding.cancelButton.setOnClickListener { dismissAllowingStateLoss() }
        mBinding.confirmButton.setOnClickListener {
            dismissAllowingStateLoss()
            // The login call runs after the dismissal has been requested, so the prompt closes
            // whatever login does next.
            CommunicationManager.login(
                LoginRequest(
                    isVipPop = true,
                    isWelfarePop = true,
                    vipPackageName = vipPkg,
                    mealExpireName = mealExpireName
                )
            )
        }
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureWindow()
    }

    fun configureWindow() {
        // The double-bang throws NullPointerException if the fragment has no dialog, for example
        // when it is shown as an embedded view instead of a dialog.
        dialog!!.window!!.apply {
            val params = attributes.apply {
                gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                width = WindowManager.LayoutParams.WRAP_CONTENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
            }
            setBackgroundDrawableResource(android.R.color.transparent)
            // Assigning attributes back goes through Window.setAttributes, which pushes the
            // changed gravity and size to the window.
            attributes = params
        }
    }
}
