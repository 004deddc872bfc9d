/*
 * Builds the user-center screen, with a header that follows login state, tappable record cards and
 * a nested preference list. On first creation it puts a MinePreferenceFragment into the container,
 * and after recreation the child fragment manager brings that fragment back. The header follows
 * viewModel.userInfo and switches between the user's phone and name and a default placeholder.
 * Each card logs an analytics event and then opens RecordActivity with a recordType of 1 or 2, or
 * opens OrderActivity. The preference rows open settings, feedback, the RecordActivity list with
 * type 3, or an update check.
 */
package com.eltavo.ringtone.ui.mine

import analytics.UmengTracker
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI
import com.ixvirex.ringtone.R
import com.eltavo.ringtone.clsy.FastLoginManager
import com.eltavo.ringtone.clsy.LoginDialogFragment
import com.eltavo.ringtone.data.entry.UserInfo
import app.binding.MineBinding
import com.eltavo.ringtone.ui.settings.EndTextPreference
import com.eltavo.ringtone.ui.settings.SettingsActivity
import fragment.delegate.FragmentViewBindingDelegate
import update.ConfigManager
import app.web.BrowserUtils
import app.web.ToastUtils

class MineFragment : MineFragmentBase(R.layout.fragment_mine) {
    private val binding: MineBinding by FragmentViewBindingDelegate(MineBinding::class.java, null)
    private val viewModel: MineViewModel by viewModels<MineViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs only on first creation, because after a configuration change the restored child
        // fragment is already there, and replacing it would rebuild it and drop its saved state.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainerView, MinePreferenceFragment())
                .commit()
        }
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so
        // onUserInfoChanged only writes to the binding while a view exists.
        viewModel.userInfo.observe(viewLifecycleOwner) { user ->
            onUserInfoChanged(user)
        }
        // The icon and the text label of each card share one handler, so a tap on either does the
        // same thing.
        binding.auditionRecordImg.setOnClickListener { onListenClick(it) }
        binding.auditionRecord.setOnClickListener { onListenClick(it) }
        binding.download.setOnClickListener { onDownloadCardClick(it) }
        binding.downloadImg.setOnClickListener { onDownloadCardClick(it) }
        // Tapping the phone or description only opens the login dialog when no user is logged in;
        // for a logged-in user the tap does nothing.
        binding.phoneNum.setOnClickListener {
            onPhoneClick(it)
        }
        binding.description.setOnClickListener {
            onDescriptionClick(it)
        }

        binding.orderRecordImg.setOnClickListener { onBuyRecordClick(it) }
        binding.orderRecord.setOnClickListener { onBuyRecordClick(it) }
    }

    /**
     * A null user means no stored login, so the header shows the default phone text and hides the
     * description; otherwise it shows the phone already masked by the view model, and the user
     * name.
     */
    private fun onUserInfoChanged(user: UserInfo?) {
        if (user != null) {
            binding.phoneNum.text = user.phone
            binding.description.text = user.uname
            binding.description.visibility = View.VISIBLE
        } else {
            binding.phoneNum.text = getString(R.string.phone_num_default)
            binding.description.visibility = View.GONE
        }
    }

    private fun onDownloadCardClick(view: View) {
        UmengTracker.trackEvent(requireContext(), "click_user_ceneter_download")
        val intent = Intent(context, RecordActivity::class.java)
        // recordType picks the list RecordActivity shows: 1 from the audition card, 2 from the
        // download card and 3 from the localringset preference.
        intent.putExtra("recordType", 2)
        startActivity(intent)
    }

    private fun onPhoneClick(view: View) {
        if (!FastLoginManager.isLoggedIn()){
            val loginDialog = LoginDialogFragment()
            loginDialog.show(childFragmentManager, "LoginDialogFragment")
        }
    }

    private fun onDescriptionClick(view: View) {
        if (!FastLoginManager.isLoggedIn()){
            val loginDialog = LoginDialogFragment()
            loginDialog.show(childFragmentManager, "LoginDialogFragment")
        }
    }

    private fun onBuyRecordClick(view: View) {
        UmengTracker.trackEvent(requireContext(), "click_user_ceneter_buyrecord")
        val intent = Intent(context, OrderActivity::class.java)
        startActivity(intent)
    }

    private fun onListenClick(view: View) {
        UmengTracker.trackEvent(requireContext(), "click_user_ceneter_listen")
        val intent = Intent(context, RecordActivity::class.java)
        intent.putExtra("recordType", 1)
        startActivity(intent)
    }

    /**
     * Inflates its rows from mine_preferences and handles four keys itself; returning true marks
     * the click as consumed, and any other key falls through to the default handling.
     */
    class MinePreferenceFragment : PreferenceFragmentCompat() {
        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            setPreferencesFromResource(R.xml.mine_preferences, rootKey)
        }

        override fun onPreferenceTreeClick(preference: Preference): Boolean {
            return when (preference.key) {
                "setting" -> {
                    UmengTracker.trackEvent(requireContext(), "click_user_ceneter_setting")
                    val intent = Intent(requireContext(), SettingsActivity::class.java)
                    startActivity(intent)
                    true
                }

                "feedback" -> {
                    UmengTracker.trackEvent(requireContext(), "click_user_ceneter_feedback")
                    openFeedback(requireContext())
                    true
                }

                "localringset" -> {
                    UmengTracker.trackEvent(requireContext(), "click_user_ceneter_currtentringtone")
                    val intent = Intent(getContext(), RecordActivity::class.java)
                    intent.putExtra(
                        "recordType",
                        3
                    )
                    startActivity(intent)
                    true
                }

                "check_version" -> {
                    UmengTracker.trackEvent(requireContext(), "click_user_ceneter_update")
                    ConfigManager.checkUpdate(requireContext())
                    true
                }

                else -> super.onPreferenceTreeClick(preference)
            }
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // findPreference returns null when the key is missing from the XML, and the ?.let then
            // skips setting the version label.
            val checkVersion = findPreference<EndTextPreference>("check_version")
            checkVersion?.let {
                it.setEndText(
                    "当前版本:3.10_1")
            }
        }

        private fun openFeedback(context: Context) {
            // Feedback opens only while a network connection exists; without one the user just
            // sees the network error toast.
            if (BrowserUtils.isNetworkConnected(context)) {
                // 打开反馈页面
                FeedbackAPI.openFeedbackActivity()

                // 设置返回icon
                FeedbackAPI.setBackIcon(R.drawable.ic_feedback_back_icon)
            } else {
                ToastUtils.showToast(
                    requireContext(),
                    requireContext().resources.getString(R.string.network_error_tip)
                )
            }
        }
    }
}
