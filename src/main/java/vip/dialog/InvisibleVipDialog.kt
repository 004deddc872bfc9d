/*
 * A DialogFragment that shows a prompt from PromptDialogBinding, centred on screen and sized to
 * its content. The companion create stores a package name and an expiry name. onCreateView
 * inflates the binding and wires the two buttons. onViewCreated then applies the window settings.
 * Confirming dismisses the dialog and sends both names to CommunicationManager.login with isVipPop
 * and isWelfarePop set to true. Cancelling only dismisses.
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
import databinding.PromptDialogBinding

class InvisibleVipDialog : DialogFragment() {
    /**
     * Set in onCreateView; any earlier access throws UninitializedPropertyAccessException.
     */
    lateinit var mBinding: PromptDialogBinding

    private var vipPkg = ""

    private var mealExpireName = ""

    companion object {
        fun create(
            vipPkg: String,
            mealExpireName: String
        ): InvisibleVipDialog {
            return InvisibleVipDialog().apply {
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
        mBinding = PromptDialogBinding.inflate(inflater, container, false)
        // Dismissal with state loss allowed avoids IllegalStateException if the host has already
        // saved its state.
        mBinding.cancelButton.setOnClickListener { dismissAllowingStateLoss() }
        mBinding.confirmButton.setOnClickListener {
            dismissAllowingStateLoss()
            // The login request is built from the fields stored by create; an instance made
            // without create sends the initial field values.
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
        // The double-bang throws NullPointerException when the dialog or window is absent, so call
        // this only while the dialog exists.
        dialog!!.window!!.apply {
            val params = attributes.apply {
                gravity = Gravity.CENTER
                width = WindowManager.LayoutParams.WRAP_CONTENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
            }
            setBackgroundDrawableResource(android.R.color.transparent)
            // Writing attributes back via setAttributes makes the window apply the edited gravity
            // and wrap-content size.
            attributes = params
        }
    }
}
