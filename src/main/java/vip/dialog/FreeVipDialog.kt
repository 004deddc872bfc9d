/*
 * A DialogFragment that shows a centred prompt from CenteredPromptBinding with a transparent
 * window background. The companion create stores a package name and an expiry name in fields.
 * onCreateView inflates the binding and wires both buttons. onViewCreated then configures the
 * window, which is possible because a DialogFragment has already created its Dialog before the
 * view exists. Confirming dismisses the dialog and requests login with isVipPop and isWelfarePop
 * both true. Cancelling only dismisses.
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
import com.ixvirex.ringtone.R
import com.ixvirex.unionvipfusionclientlib.data.LoginRequest
import com.ixvirex.unionvipfusionclientlib.util.Utils
import databinding.CenteredPromptBinding

class FreeVipDialog : DialogFragment() {
    /**
     * Only valid after onCreateView has run.
     */
    lateinit var mBinding: CenteredPromptBinding

    private var vipPkg = ""

    private var mealExpireName = ""

    companion object {
        fun create(
            vipPkg: String,
            mealExpireName: String
        ): FreeVipDialog {
            // The values are set on the new instance, not passed as fragment arguments, so they
            // live only as long as that object.
            return FreeVipDialog().apply {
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
        mBinding = CenteredPromptBinding.inflate(inflater, container, false)
        // Dismissal is allowed even after onSaveInstanceState, so a tap late in the lifecycle does
        // not crash.
        mBinding.cancelButton.setOnClickListener { dismissAllowingStateLoss() }
        mBinding.confirmButton.setOnClickListener {
            dismissAllowingStateLoss()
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
        // This must run after the view is created; configureWindow dereferences dialog and window
        // with double-bang and throws if either is null.
        configureWindow()
    }

    fun configureWindow() {
        dialog!!.window!!.apply {
            val params = attributes.apply {
                gravity = Gravity.CENTER
                width = Utils.dpToPx(
                    requireContext(),
                    resources.configuration.screenWidthDp
                ) - resources.getDimensionPixelSize(R.dimen.vip_alert_marginHorizontal)
                width = WindowManager.LayoutParams.WRAP_CONTENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
            }
            // A transparent background lets the layout's own shape show without the default window
            // frame.
            setBackgroundDrawableResource(android.R.color.transparent)
            attributes = params
        }
    }
}
