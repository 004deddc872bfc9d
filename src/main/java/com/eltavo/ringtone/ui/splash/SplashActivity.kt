/*
 * Shows a splash screen that first asks for consent to the user agreement and privacy policy, then
 * may show a splash ad, and finally opens MainActivity. onCreate picks the route: if the policy
 * was already accepted it calls showSplashAd, otherwise it shows ProtocolDialogFragment. Ad
 * callbacks and a 5-second fallback timer share adReady to decide who moves on. mainPending and
 * resumed put off the move to MainActivity while the activity is in the background, and
 * mainLaunching keeps directToMain from starting it twice.
 */
package com.eltavo.ringtone.ui.splash

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.binding.ProtocolDialogBinding as FragmentProtocolDialogBinding
import app.network.ServerConfig
import app.web.UrlClickableSpan
import com.adroi.polyunion.listener.AdViewListener
import com.ixvirex.ringtone.R
import com.umeng.commonsdk.UMConfigure
import com.eltavo.ringtone.ad.AdIntervalChecker
import com.eltavo.ringtone.ad.AdPrefs
import com.eltavo.ringtone.ad.SplashAdManager
import com.eltavo.ringtone.databinding.ActivitySplashBinding
import com.eltavo.ringtone.ui.MainActivity
import com.eltavo.ringtone.utils.Logger
import com.eltavo.ringtone.utils.NetworkChecker
import common.AppUtils
import dagger.hilt.android.AndroidEntryPoint
import fragment.delegate.FragmentViewBindingDelegate
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@SuppressLint("CustomSplashScreen")
@AndroidEntryPoint(AppCompatActivity::class)
class SplashActivity : Hilt_SplashActivity() {

    // Binds the existing content view if present, otherwise inflates a new one
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        // On first access the content frame is still empty, so this inflates a new binding, and
        // setContentView then attaches its root; a view already in place is bound instead.
        val child = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        if (child != null) {
            ActivitySplashBinding.bind(child)
        } else {
            ActivitySplashBinding.inflate(layoutInflater)
        }
    }
    private val viewModel: SplashViewModel by viewModels()
    /**
     * Set by every ad callback except onAdSwitch and onAdClick, and by directToMain; startDelay
     * reads it after 5 seconds to decide whether it must open MainActivity itself.
     */
    val adReady = AtomicBoolean(false)
    /**
     * Kept true between onResume and onPause, so onAdDismissed only navigates while the activity
     * is in the foreground.
     */
    private var resumed = false
    /**
     * Set on ad click or dismissal; if navigation could not happen then, the next onResume
     * finishes it.
     */
    private var mainPending = false
    /**
     * Once set, later calls to directToMain return at once, so ad callbacks, onResume and the
     * failure path can all call it without opening MainActivity twice.
     */
    var mainLaunching = false

    /**
     * All three must hold: a network connection, the ad interval has passed, and the splash switch
     * equals 1; any other switch value skips the ad.
     */
    fun isAdAvailable(): Boolean {
        return NetworkChecker.isNetworkConnected(applicationContext) &&
                AdIntervalChecker.isIntervalElapsed() &&
                AdPrefs.getSplashSwitch() == 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION

        setContentView(binding.root)

        // The FragmentManager restores a shown dialog when the activity is recreated, so the tag
        // check keeps a second consent dialog from stacking on top.
        if (viewModel.isPolicyAccepted()) {
            showSplashAd()
        } else if (supportFragmentManager.findFragmentByTag("Protocol") == null) {
            val dialog = ProtocolDialogFragment()
            dialog.show(supportFragmentManager, "Protocol")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the splash ad manager's resources when the activity goes away.
        SplashAdManager.getInstance().destroy()
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        // Finishes a navigation held back while the user was away, for example after clicking the
        // ad.
        if (mainPending) {
            directToMain()
        }
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    fun directToMain() {
        if (mainLaunching) return
        // Setting adReady first stops the 5-second fallback in startDelay from also opening
        // MainActivity; the 500 ms delay comes before the launch and finish.
        lifecycleScope.launch {
            adReady.set(true)
            mainLaunching = true
            delay(500L)
            startActivity(Intent(this@SplashActivity, MainActivity::class.java))
            finish()
        }
    }

    private fun showSplashAd() {
        // Runs once just before the container is first drawn, so the ad loads into a laid-out
        // view.
        binding.rlSplashRl.doOnPreDraw {
            if (isAdAvailable()) {
                // Started before the load so that, if no callback sets adReady within 5 seconds,
                // the user still reaches MainActivity.
                startDelay()
                // Stores the time of this ad attempt.
                AdPrefs.setSplashSaveLastUpdateTime(System.currentTimeMillis())
                SplashAdManager.getInstance().loadSplashAd(
                    this,
                    "YOUR_SPLASH_AD_SLOT_ID",
                    binding.rlSplashRl,
                    object : AdViewListener {
                        override fun onAdReady() {
                            adReady.set(true)
                            Logger.log("SplashActivity", "splash onAdReady")
                        }

                        override fun onAdSwitch() = Logger.log("SplashActivity", "splash onAdSwitch")
                        override fun onAdShow() {
                            adReady.set(true)
                            Logger.log("SplashActivity", "splash onAdShow")
                        }

                        // On failure the ad layout is hidden and the no-ad layout shown before
                        // moving on, all on the main thread.
                        override fun onAdFailed(s: String?) {
                            adReady.set(true)
                            Logger.log("SplashActivity", "splash onAdFailed :$s")
                            lifecycleScope.launch {
                                withContext(Dispatchers.Main) {
                                    binding.noAdLayout.visibility = View.VISIBLE
                                    binding.rlAdLayout.visibility = View.GONE
                                    directToMain()
                                }
                            }
                        }

                        override fun onAdClick(s: String?) {
                            mainPending = true
                        }

                        // If the ad is dismissed while the activity is paused, only mainPending is
                        // set and onResume does the navigation.
                        override fun onAdDismissed(s: String?) {
                            Logger.log("SplashActivity", "splash onAdDismissed :$s")
                            mainPending = true
                            if (resumed) directToMain()
                        }
                    }
                ) {
                    directToMain()
                }
            } else {
                // Without an ad the same no-ad layout is shown and navigation starts at once.
                binding.noAdLayout.visibility = View.VISIBLE
                binding.rlAdLayout.visibility = View.GONE
                directToMain()
            }
        }
    }

    /**
     * Goes to MainActivity directly rather than through directToMain, so mainLaunching is not
     * checked here; adReady alone decides.
     */
    private fun startDelay() {
        lifecycleScope.launch {
            delay(5000L)
            if (!adReady.get()) {
                Logger.log("SplashActivity", "splash ad no active show start main")
                startActivity(Intent(this@SplashActivity, MainActivity::class.java))
                finish()
            }
        }
    }

    /**
     * Consent dialog the user cannot cancel; only the agree or deny buttons close it.
     */
    class ProtocolDialogFragment : DialogFragment(R.layout.fragment_protocol_dialog) {
        private val binding by FragmentViewBindingDelegate(FragmentProtocolDialogBinding::class.java, null)
        private val viewModel: SplashViewModel by activityViewModels()

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            requireDialog().setCancelable(false)
            binding.protocolPrivacy.apply {
                movementMethod = LinkMovementMethod.getInstance()
                text = buildProtocolText()
                highlightColor = Color.TRANSPARENT
            }

            binding.agree.setOnClickListener { onAgreeClick(it) }
            binding.deny.setOnClickListener { onDisagreeClick(it) }
        }

        /**
         * Builds the notice text, with the agreement and privacy labels as clickable spans that
         * each open their ServerConfig URL; LinkMovementMethod makes them respond to taps.
         */
        private fun buildProtocolText() = buildSpannedString {
            append(getString(R.string.protocol_span_view_full))

            val userProtocolUrl = ServerConfig.url("protocols/app/user_agreement.html")
            inSpans(
                UrlClickableSpan(userProtocolUrl)
            ) {
                append(getString(R.string.protocol_span_protocol))
            }

            append(getString(R.string.protocol_span_and))

            val privacyProtocolUrl = ServerConfig.url("protocols/app/privacy_concise.html")
            inSpans(
                UrlClickableSpan(privacyProtocolUrl)
            ) {
                append(getString(R.string.protocol_span_privacy))
            }
        }

        /**
         * Records acceptance, stores the radio button choice, reports consent to UMConfigure and
         * starts the SDKs before opening MainActivity; this first launch skips the splash ad.
         */
        private fun onAgreeClick(@Suppress("UNUSED_PARAMETER") v: View) {
            viewModel.markPolicyAccepted()
            AppUtils.saveProtocolOption(requireContext(), binding.radioButton.isChecked)
            UMConfigure.submitPolicyGrantResult(requireActivity().application, true)
            AppInitializer.initSdks(requireActivity().application)
            dismiss()
            startActivity(Intent(requireContext(), MainActivity::class.java))
            requireActivity().finish()
        }

        /**
         * Declining finishes the activity, so the app closes without recording consent.
         */
        private fun onDisagreeClick(@Suppress("UNUSED_PARAMETER") v: View) =
            requireActivity().finish()
    }
}
