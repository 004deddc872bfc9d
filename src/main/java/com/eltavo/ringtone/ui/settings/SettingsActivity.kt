/*
 * Shows the settings screen: a toolbar with up navigation, a sign-out button and a preference
 * fragment loaded from XML. The activity and the fragment each observe the logged-in user and show
 * the sign-out button and the "user" preference only while logged in. Preference clicks are routed
 * by key, logging an analytics event before opening a screen or cleaning storage.
 */
package com.eltavo.ringtone.ui.settings

import analytics.UmengTracker
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.fragment.app.viewModels
import androidx.preference.Preference
import com.ixvirex.ringtone.R
import com.eltavo.ringtone.data.entry.UserInfo
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.SettingsBinding
import storage.StorageUtils
import app.web.ToastUtils

@AndroidEntryPoint
class SettingsActivity : Hilt_SettingsActivity() {

    // Binds the already attached content view if present, otherwise inflates a new layout
    private val binding : SettingsBinding by lazy(LazyThreadSafetyMode.NONE) {
        // Child 0 of the content frame is the layout already set; before setContentView it is
        // null, so the first access in onCreate inflates a new layout.
        val root = (findViewById<ViewGroup>(android.R.id.content)).getChildAt(0)
        if (root != null) SettingsBinding.bind(root) else SettingsBinding.inflate(layoutInflater)
    }

    private val viewModel : SettingViewModel by viewModels()

    @AndroidEntryPoint
    class PermissionFragment : HiltPermissionFragment(){

        // This is a fragment-scoped instance, separate from the activity's, but it reads the same
        // repository LiveData.
        private val viewModel : SettingViewModel by viewModels()
        val requestCode : Int = 7
        override fun onCreatePreferences(
            savedInstanceState: Bundle?,
            rootKey: String?
        ) {
            setPreferencesFromResource(R.xml.settings_preferences, rootKey)
        }

        override fun onPreferenceTreeClick(preference: Preference): Boolean {
            // Handled keys return true to consume the click; other keys fall back to the default
            // handling.
            when (preference.key) {
                "user" -> {
                    UmengTracker.trackEvent(requireContext(), "click_user_ceneter_setting_safe")
                    startActivity(Intent(requireContext(), AccountActivity::class.java))
                    return true
                }
                "about" -> {
                    UmengTracker.trackEvent(requireContext(), "click_user_ceneter_setting_about")
                    startActivity(Intent(requireContext(), AboutActivity::class.java))
                    return true
                }
                "clean" -> {
                    UmengTracker.trackEvent(requireContext(), "click_user_ceneter_clean")
                    // Cleans only when storage is cleanable and a target is found; otherwise it
                    // just shows the completion toast.
                    if (StorageUtils.isCleanable(requireContext())
                        && StorageUtils.findCleanTarget(requireContext(), requestCode) != null
                    ) StorageUtils.cleanStorage(
                        requireContext(),
                        requestCode
                    )
                    else ToastUtils.showToast(requireContext(), requireContext().getString(R.string.clean_complete))
                    return true
                }
                else -> return super.onPreferenceTreeClick(preference)
            }
        }

        override fun onViewCreated(
            view: View,
            savedInstanceState: Bundle?
        ) {
            super.onViewCreated(view, savedInstanceState)
            // Observing with viewLifecycleOwner ties the updates to the fragment's view, which can
            // be destroyed and recreated separately from the fragment.
            viewModel.userInfo.observe(viewLifecycleOwner, this::updateUserPreference)
        }

        private fun updateUserPreference(user : UserInfo?){
            // A null user, or one whose isLogin is false, hides the account preference.
            findPreference<Preference>("user")?.isVisible = user != null && user.isLogin
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This first access of binding inflates the layout, which is then installed as the content
        // view.
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener(this::onBackClick)

        viewModel.userInfo.observe(this, {this.updateSignOutVisibility(it)})
        binding.signOut.setOnClickListener(this::onSignOutClick)
    }

    private fun onBackClick(v: View) {
        onBackPressed()
    }

    private fun updateSignOutVisibility(info : UserInfo?) {
        binding.signOut.visibility = if (info != null && info.isLogin) View.VISIBLE else View.GONE
    }

    private fun onSignOutClick(view: View) {
        UmengTracker.trackEvent(this, "ringtone_login_out")
        viewModel.signOut()
        // Shown as soon as signOut returns, without waiting for the launched session clearing to
        // finish.
        ToastUtils.showToast(this, getString(R.string.sign_out_success))
    }
}
