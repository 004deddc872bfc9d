/*
 * Shows a login dialog that first runs a one-step login through u0.a_2.b() and falls back to its
 * own SMS-code form when that step fails or the user asks for it. startFlashLogin hides the form
 * and passes getEConfig's result and two callbacks to u0.a_2.b(). showPhoneLoginPage makes the
 * form visible again. In the form, the text watchers and the get-code button call LoginViewModel,
 * whose loginState and codeState LiveData values come back through handleLoginState and
 * handleVerityCode. Those handlers, the countdown timer and the watchers all share verityMode and
 * isGetVerifyCodeEnable. binding must be set in onViewCreated before initData runs, because nearly
 * every path writes to it.
 */
package com.eltavo.ringtone.clsy

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.binding.DialogLoginBinding
import app.binding.LoginTitleBinding
import app.web.ToastUtils
import app.web.UrlClickableSpan
import app.network.ServerConfig
import analytics.UmengTracker
import com.ixvirex.ringtone.R
import com.eltavo.ringtone.utils.KeyboardUtils
import com.eltavo.ringtone.utils.Logger
import com.eltavo.ringtone.utils.DensityUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LoginDialogFragment : BaseLoginDialogFragment(R.layout.dialog_login) , View.OnClickListener{


    /**
     * The two states of the get-code button: VERITY_MODE means a code may be requested, and
     * RETRY_MODE means the 60-second countdown is running. The type number is never read in this
     * class.
     */
    enum class VerityMode(val type: Int) {
        VERITY_MODE(0),//获取验证码
        RETRY_MODE(1)//重新获取
    }

    companion object {}



    /**
     * Set in onViewCreated. The timer, the isGetVerifyCodeEnable setter and every handler write
     * through it, so none of them may run before the view exists. onCreateView reuses its root
     * once it is initialised.
     */
    lateinit var binding: DialogLoginBinding
    private val viewModel: LoginViewModel by viewModels()
    /**
     * Read by PhoneTextWatcher and the get-code click to choose between validating and toasting.
     * It is changed only by initData, setGetVerifyCodeBtnUi and the timer's onFinish.
     */
    private var verityMode = VerityMode.VERITY_MODE


    /**
     * Runs for 60 seconds and ticks each second. Each tick shows the remaining whole seconds by
     * integer division, e.g. 42500 ms left shows 42. onFinish returns to VERITY_MODE, which
     * re-enables the button only if the phone field still holds 11 characters.
     */
    private val countDownTimer = object : CountDownTimer(60 * 1000, 1000) {
        override fun onTick(remainder: Long) {
            binding.getVerify.text = getString(R.string.regain_verification_code, remainder / 1000)
        }

        override fun onFinish() {
            verityMode = VerityMode.VERITY_MODE
            setGetVerifyCodeBtnUi(verityMode)
        }
    }




    private fun setUpListeners() {
        binding.apply {
            this.loginHead.loginTitle.setText(R.string.sms_verify_login)
            this.flashLogin.setOnClickListener(this@LoginDialogFragment)
            this.loginClose.setOnClickListener(this@LoginDialogFragment)
            this.phoneNum.addTextChangedListener(PhoneTextWatcher())
            this.verity.addTextChangedListener(VerityTextWatcher())
            // Three outcomes. If the button is enabled and the agreement box is checked, the
            // countdown starts and a code is requested. If it is enabled but unchecked, only a
            // reminder toast appears. If it is disabled, a phone-error toast appears in
            // VERITY_MODE and a generic toast appears during the countdown.
            this.getVerify.setOnClickListener {
                if (isGetVerifyCodeEnable) {
                    //判断是否已经勾选复选框
                    if (radioButton.isChecked) {
                        // Switching to retry mode before the request disables the button at once.
                        // A second tap while the request is pending therefore takes the disabled
                        // branch instead of sending another request.
                        setGetVerifyCodeBtnUi(VerityMode.RETRY_MODE)
                        viewModel.getVerificationCode(phoneNum.text.toString().trim())
                    } else {
                        ToastUtils.showToast(requireContext(), getString(R.string.login_tip))
                    }
                } else if (verityMode == VerityMode.VERITY_MODE) {
                    ToastUtils.showToast(requireContext(), getString(R.string.tips_phone_error))
                } else {
                    ToastUtils.showToast(requireContext(), getString(R.string.ringtone_exception_toast))
                }
            }
            // Checking the box after both fields are already filled sends the login straight away,
            // so nothing has to be retyped. Unchecking does nothing.
            this.radioButton.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    // 检验登录条件
                    val phone = phoneNum.text?.trim()
                    // These are the same 11 and 6 lengths that VerityTextWatcher checks, so both
                    // entry paths agree on when a login is sent.
                    if (phone?.length == 11) {
                        val verityCode = verity.text?.trim()
                        if (verityCode?.length == 6) {
                            viewModel.commonLogin(phone.toString(), verityCode.toString())
                        }
                    }
                }
            }

            // The movement method lets the UrlClickableSpan ranges built by
            // getPrivacyAgreementText receive taps.
            this.privacyAgreement.movementMethod = LinkMovementMethod.getInstance();
            this.privacyAgreement.setText(getPrivacyAgreementText())
        }
    }

    /**
     * 用户协议与隐私政策的可点击文本
     */
    private fun getPrivacyAgreementText(): SpannedString {
        // Builds the text in this order: agree_privacy, a linked service label, protocol_span_and,
        // then a linked privacy label. Both links use the same ServerConfig prefix.
        val agree = SpannableStringBuilder();
        agree.append(getString(R.string.agree_privacy));

        val prefix = ServerConfig.url("protocols/ring/")
        val agreement = "${prefix}user_agreement.html"
        val agreementSpan = UrlClickableSpan(agreement) //新建一个可点击的内容， 这里是一个自定义的类，
        // The start offset is taken before the label is appended, so the span covers exactly that
        // label. For example, a 10-character lead-in and a 6-character label give a span from 10
        // to 16.
        val agreementStart = agree.length
        agree.append(getString(R.string.Smh, getString(R.string.ring_service)));
        agree.setSpan(
            agreementSpan,
            agreementStart,
            agree.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        agree.append(getString(R.string.protocol_span_and))
        val privacy = "${prefix}privacy_concise.html"
        val privacySpan = UrlClickableSpan(privacy) //新建一个可点击的内容， 这里是一个自定义的类，
        val privacyStart = agree.length
        agree.append(getString(R.string.Smh, getString(R.string.privacy_policy)));
        agree.setSpan(
            privacySpan,
            privacyStart,
            agree.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return SpannedString(agree)
    }


    /**
     * Resets the button state through the setter, which recolours binding.getVerify, so binding
     * must already be set. It then wires the listeners and, after a 200 ms delay on the fragment's
     * lifecycleScope, starts the one-step login. That coroutine is cancelled if the fragment is
     * destroyed first.
     */
    private fun initData() {
        verityMode = VerityMode.VERITY_MODE
        isGetVerifyCodeEnable = false
        setUpListeners()

        Logger.d("FastCheck", "setUp: isGetPhoneInfoSuccess ${FastLoginManager.isPrefetchSuccess()}")

        lifecycleScope.launch {
            delay(200)
            startFlashLogin()
        }
    }

    inner class PhoneTextWatcher : TextWatcher {
        /**
         * Only a full 11-character number entered in VERITY_MODE is sent for validation, and
         * loginState 7 is what later enables the button. Any other length, or an edit made during
         * the countdown, disables it.
         */
        override fun afterTextChanged(s: Editable) {
            val phoneNum = s.toString().trim()
            if (phoneNum.length == 11) {
                if (verityMode == VerityMode.VERITY_MODE)
                    viewModel.validatePhone(phoneNum)
                else isGetVerifyCodeEnable =false

            } else {
                isGetVerifyCodeEnable =false
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }
    }


    inner class VerityTextWatcher : TextWatcher {
        /**
         * Sends a login once the box is checked, the phone holds 11 characters and the code holds
         * 6. While the box is unchecked, each change to the code field shows the reminder toast.
         */
        override fun afterTextChanged(s: Editable) {
            val phoneNum = binding.phoneNum.text.toString().trim()
            val code = s.toString().trim()
            if (binding.radioButton.isChecked && phoneNum.length == 11 && code.length == 6) {
                viewModel.commonLogin(phoneNum, code)
            } else {
                if (!binding.radioButton.isChecked) {
                    ToastUtils.showToast(requireContext(), getString(R.string.login_tip))
                }
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }
    }

    /**
     * 是否可以获取验证码
     */
    private var isGetVerifyCodeEnable = false
        set(value) {
            // Stores the flag and recolours the button: colorPrimary when true,
            // v_tab_unselect_color when false. The view stays clickable either way; the click
            // handler reads this flag to pick its branch.
            field = value
            if (value) {
                binding.getVerify.setTextColor(
                    AppCompatResources.getColorStateList(
                        requireContext(),
                        R.color.colorPrimary
                    )
                )
            } else {
                binding.getVerify.setTextColor(
                    AppCompatResources.getColorStateList(
                        requireContext(),
                        R.color.v_tab_unselect_color
                    )
                )
            }
        }

    /**
     * 处理登录状态
     */
    private fun handleLoginState(loginState: Int?) {
        Logger.d("FastCheck", "onViewCreated: $loginState")
        // null and unlisted values match no branch and are ignored. State 1 tracks the event,
        // toasts and dismisses. State 2 toasts and falls back to the form. Only state 7 enables
        // the get-code button. States 3 to 6 only toast.
        when (loginState) {
            1 -> {
                //登录成功时
                UmengTracker.trackEvent(requireContext(), "ringtone_login")
                ToastUtils.showToast(requireContext(), getString(R.string.login_success))
                Logger.d("FastCheck", "onViewCreated: 登陆成功")
                dismiss()
                // Called after dismiss. showPhoneLoginPage and the 1011 branch make the same call.
                u0.a_2.b().a()
            }
            2 -> {
                ToastUtils.showToast(requireContext(), getString(R.string.fast_login_failed))
                Logger.d("FastCheck", "onViewCreated: 一键登录失败")
                u0.a_2.b().a()
                showPhoneLoginPage()
            }
            3 -> ToastUtils.showToast(
                requireContext(),
                getString(R.string.tips_phone_empty)
            )
            4 -> ToastUtils.showToast(
                requireContext(),
                getString(R.string.tips_phone_error)
            )
            7 -> isGetVerifyCodeEnable = true // 手机号通过所有验证，可以获取验证码
            5 -> ToastUtils.showToast(
                requireContext(),
                getString(R.string.login_tips_verity_code_empty)
            )
            6 -> ToastUtils.showToast(
                requireContext(),
                getString(R.string.get_verity_code_error)
            )
        }
    }

    /**
     * 获取验证码
     */
    private fun handleVerityCode(code: Int?) {
        // Success moves focus to the code field so typing can start at once. Both outcomes leave
        // the countdown, started when the code was requested, running.
        when (code) {
            9 -> {
                ToastUtils.showToast(
                    requireContext(),
                    getString(R.string.get_verity_code_success)
                )
                binding.verity.requestFocus() //验证码获取成功 输入框获取焦点
            }
            8 -> ToastUtils.showToast(
                requireContext(),
                getString(R.string.get_verity_code_failed)
            )
        }
    }

    /**
     * 设置获取验证码按钮的ui
     */
    private fun setGetVerifyCodeBtnUi(mode: VerityMode) {
        // Cancelling before start keeps a single countdown running, restarted from 60. Without the
        // cancel, a second call would leave two timers writing the label.
        if (mode == VerityMode.RETRY_MODE) {
            isGetVerifyCodeEnable = false
            binding.getVerify.text = getString(R.string.regain_verification_code, 60)
            countDownTimer.cancel()
            countDownTimer.start()
        } else {
            // Enables the button only for an 11-character number. For example, if the timer ends
            // with 10 characters typed, the button stays disabled until PhoneTextWatcher gets a
            // validated number.
            val phoneNum = binding.phoneNum.text.toString().trim()
            if (phoneNum.length == 11) {
                isGetVerifyCodeEnable = true
            } else {
                isGetVerifyCodeEnable = false
            }
            binding.getVerify.text = getString(R.string.get_verification_code)
            countDownTimer.cancel()
        }

        // The mode is stored after the UI update, so the getVerify text and colour never lag
        // behind it.
        verityMode = mode
    }

    /**
     * Only the retry and close controls use this listener. The get-code button and the checkbox
     * have their own lambdas.
     */
    override fun onClick(view: View) {
        when (view.id) {
            binding.flashLogin.id -> {
                startFlashLogin()
            }
            binding.loginClose.id -> {
                dismiss()
            }
            else -> {}
        }
    }

    /**
     * 显示手机号登录界面
     */
    private fun showPhoneLoginPage() {
        // Restores the white rounded background that startFlashLogin swapped for transparent,
        // makes the form visible, then raises the keyboard on the phone field.
        dialog?.window?.run {
            setBackgroundDrawableResource(R.drawable.shape_white_radius_20)
        }
        binding.root.visibility = View.VISIBLE
        u0.a_2.b().a()
        focusEditTextDelayed(binding.phoneNum)
    }

    /**
     * 显示一键登录界面
     */
    private fun startFlashLogin() {
        // Hides the form and clears the window background before passing getEConfig's result to f
        // and calling e with two callbacks. In the first callback, any code other than 1000, or an
        // exception, hides the retry button and shows the form.
        binding.root.visibility = View.INVISIBLE
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        u0.a_2.b().f(getEConfig(requireContext().applicationContext), null)
        u0.a_2.b().e(true, { code, result ->
            try {
                Logger.d("FastCheck", "拉取授权界面： getOpenLoginAuthStatus: code = $code, result=$result")
                if (code != 1000) {
                    //预取号失败,直接拉起手机登录界面并focus手机号输入框
                    binding.flashLogin.visibility = View.GONE
                    showPhoneLoginPage()
                }
            } catch (e: Exception) {
                Logger.e("FastCheck", "拉取授权界面： getOpenLoginAuthStatus: Exception = $e")
                e.printStackTrace()
                showPhoneLoginPage()
            }
        }, { code, result ->
            try {
                // Code 1000 passes result to viewModel.flashLogin; the outcome arrives through
                // loginState. Code 1011 dismisses only when state is not saved, because
                // DialogFragment.dismiss commits a transaction that throws after
                // onSaveInstanceState. Any other code calls h(false) and falls back to the form.
                Logger.d("FastCheck", "拉取授权界面：token getOpenLoginAuthStatus: code = $code, result=$result")
                when (code) {
                    1000 -> {
                        Logger.d("FastCheck", "flashLogin:>>>  $result")
                        viewModel.flashLogin(result)
                    }
                    1011 -> {
                        //关闭授权界面
                        u0.a_2.b().a()
                        if (!isStateSaved) {
                            dismiss()
                        }
                    }
                    else -> {
                        u0.a_2.b().h(false)
                        //预取号失败或拉起授权页失败,直接拉起手机登录界面并focus手机号输入框
                        binding.flashLogin.visibility = View.GONE
                        showPhoneLoginPage()
                    }
                }
            } catch (e: Exception) {
                // Exceptions in this callback are only printed, so the dialog keeps whatever state
                // it had.
                e.printStackTrace()
            }
        }
        )
    }

    /**
     * 延长获取焦点
     */
    private fun focusEditTextDelayed(editText: EditText) {
        // Posted to the field's message queue with a 300 ms delay, so it runs after the visibility
        // change made just before it in showPhoneLoginPage.
        editText.postDelayed({
            //显示输入键盘
            KeyboardUtils.showSoftKeyboard(editText, editText.context)
        }, 300)
    }

    /**
     * Converts resources to the dp and drawable values passed to the a1.b builder. Views added
     * through J1 carry their own layout params and click lambdas: the close icon dismisses this
     * fragment, and the prompt shows the phone form.
     */
    private fun getEConfig(context: Context): a1.b {
        // The dimen is converted to dp, then 88 is subtracted and 23 added, a net −65. For
        // example, a 400 dp dimen gives 335.
        val dialogHeight = DensityUtil.pxToDp(context, resources.getDimension(R.dimen.flash_dilog_height)) - 88 + 23
        Logger.d("FastCheck", "getEConfig: $dialogHeight")
        val closeDrawable = ResourcesCompat.getDrawable(context.resources, R.drawable.ic_close, null)
        val loginButton = context.resources.getDrawable(R.drawable.login_auth_bt_cus_e, null)
        val loginBg = context.resources.getDrawable(R.drawable.round_top_bg)
        // Padded 20 dp on each side and aligned to the parent's end. Both margins are zero.
        val closeIv = ImageView(context)
        closeIv.setImageResource(R.drawable.ic_close)
        val withTagLp = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )

        val padding = DensityUtil.dpToPx(context, 20f)

        closeIv.setPadding(padding, padding, padding, padding)
        withTagLp.addRule(RelativeLayout.ALIGN_PARENT_END)
        val bottomMargin = 0
        val topMargin = 0
        withTagLp.setMargins(0, bottomMargin, 0, topMargin)
        closeIv.layoutParams = withTagLp

        // Centred horizontally 37 dp (7 + 30) from the top of its parent.
        val inflate = LoginTitleBinding.inflate(LayoutInflater.from(context))

        val withTag = inflate.root

        withTag.layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            setMargins(0, DensityUtil.dpToPx(context, 7f + 30f), 0, 0)
            addRule(RelativeLayout.CENTER_HORIZONTAL)
        }

        val tvPrompt = TextView(context)
        val lpPrompt = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        // Placed 195 dp (170 + 25) down and centred, showing the same sms_verify_login text the
        // form's title uses.
        lpPrompt.setMargins(0, DensityUtil.dpToPx(context, 170f + 25f), 0, 0)
        lpPrompt.addRule(RelativeLayout.CENTER_HORIZONTAL)
        tvPrompt.layoutParams = lpPrompt
        tvPrompt.text = getString(R.string.sms_verify_login)
        tvPrompt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        tvPrompt.setTextColor(context.resources.getColor(R.color.colorPrimary, null))


        val uncheckedDrawable = ResourcesCompat.getDrawable(resources, R.drawable.ic_unchecked_btn, null)
        val checkedDrawable = ResourcesCompat.getDrawable(resources, R.drawable.ic_checked_btn, null)

        // Screen width in dp minus 80. For example, a 360 dp screen gives 280, and the value
        // passed to Y1 is 80 less again, 200.
        val dialogWidth = DensityUtil.pxToDp(context, DensityUtil.getScreenWidth(context).toFloat()) - 80f
        return a1.b.b_2()
            .T1(true, dialogWidth.toInt(), dialogHeight, 0, 0, false)
            .s2(true)
            .L1("login_demo_bottom_in_anim", null)//弹出效果
            .P1(loginBg)//设置弹窗背景图
            .e2("")
            .d2(closeDrawable)
            .b2(25)
            .c2(12)
            .a2(12)
            .Q1(true)
            .J1(closeIv, true, false) { context1, view ->
                dismiss()
            }
            .J1(withTag, false, false, null)
            .Z1(true)
            .f2(83)
            .g2(true)
            .h2(24)
            .r2(true)
            .V1(135)
            .Y1((dialogWidth - 80).toInt())
            .W1(getString(R.string.fast_login))
            .X1(16)
            .U1(loginButton) //一键登录按钮背景图片
            .J1(tvPrompt, true, false) { context1, view ->
                showPhoneLoginPage()
            }
            .o2(false)
            .S1(checkedDrawable) //选中图标
            .t2(uncheckedDrawable) //未选中图标
            .R1(15, 15)//设置自定义勾选框大小
            .m2(25)
            .k2(33)
            .l2(true)
            .q2(12)
            .i2(true)
            .j2(true)
            .n2(false)
            .M1(Color.parseColor("#999999"), Color.parseColor("#04C48F"))
            .N1(
                " " + getString(R.string.ring_service) + " ",
                ServerConfig.url("protocols/ring/user_agreement.html")
            )
            .O1(
                " " + getString(R.string.privacy_policy) + " ",
                ServerConfig.url("protocols/ring/privacy_concise.html")
            )//隐私政策
            .p2(getString(R.string.agree_privacy), "、", getString(R.string.protocol_span_and), "", "")
            .K1()

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A view kept from an earlier onCreateView is detached from its old parent and returned,
        // so the same inputs and text survive. Otherwise the base class inflates dialog_login.
        if (::binding.isInitialized) {
            (binding.root.parent as? ViewGroup)?.removeView(binding.root)
            return binding.root
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        // Stops ticks from writing to binding after the view is gone.
        countDownTimer.cancel()
        super.onDestroyView()
    }


    override fun onStart() {
        super.onStart()
        // Sized in onStart because the dialog window exists by then. This reapplies every time the
        // fragment starts.
        adjustDialogWindow()
    }

    //设置dialog大小

    private fun adjustDialogWindow() {
        dialog?.window?.apply {
            val layoutParams = attributes
            layoutParams.apply {
                gravity = Gravity.CENTER
                // Screen width minus 40 dp on each side. For example, 1080 px at density 3 gives
                // 1080 − 240 = 840 px.
                width = DensityUtil.getScreenWidth(context) - DensityUtil.dpToPx(
                    context,
                    40f
                ) * 2
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                // Inside this block, setBackgroundDrawableResource resolves to the Window, not to
                // the layout params.
                setBackgroundDrawableResource(R.drawable.shape_white_radius_20)
            }

            // Assigning attributes back is what makes the window apply the edited params.
            attributes = layoutParams
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view,savedInstanceState)
        // Binding comes first, then initData, then the observers. Tying the observers to
        // viewLifecycleOwner stops them with the view, not with the fragment.
        binding = DialogLoginBinding.bind(view)


        initData()

        viewModel.loginState.observe(viewLifecycleOwner){
            handleLoginState(it)
        }

        viewModel.codeState.observe(viewLifecycleOwner){
            handleVerityCode(it)
        }

    }

    /**
     * These are the two flags DialogFragment.show sets itself. Here the add is committed with
     * commitAllowingStateLoss, so showing after onSaveInstanceState does not throw. Reflection
     * errors such as NoSuchFieldException land in the catch and fall back to the normal show.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        //通过反射重置 mDismissed / mShownByMe，再以 commitAllowingStateLoss 添加，失败时退回默认的 show
        try {
            val aClass = DialogFragment::class.java

            val declaredField = aClass.getDeclaredField("mDismissed")
            declaredField.isAccessible = true
            declaredField.set(this, false)

            val declaredField2 = aClass.getDeclaredField("mShownByMe")
            declaredField2.isAccessible = true
            declaredField2.set(this, true)

            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft.commitAllowingStateLoss()
        } catch (e: java.lang.Exception) {
            super.show(manager, tag)
        }
    }



}
