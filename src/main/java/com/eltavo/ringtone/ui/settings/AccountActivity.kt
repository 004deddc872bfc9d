/*
 * Provides an account screen whose activity hosts AccountFragment under a toolbar with an up
 * button. The fragment observes two values from MineViewModel: userInfo shows or hides the
 * "account" row and fills it with the phone number, and logoutStatus shows a toast and, for status
 * 200 or 205, closes the activity. Tapping the "logout" row opens a confirmation dialog that shows
 * a time seven days ahead; confirming calls viewModel.logout() and dismisses the dialog, after
 * which the result arrives through logoutStatus.
 */
package com.eltavo.ringtone.ui.settings

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.preference.Preference
import app.binding.AccountBinding
import app.binding.LogoutDialogBinding
import app.web.ToastUtils
import com.ixvirex.ringtone.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.eltavo.ringtone.ui.mine.MineViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Calendar

@AndroidEntryPoint
class AccountActivity : Hilt_AccountActivity() {

    // Binds the view already set as content if there is one, otherwise inflates a new binding.
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        val childAt = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        if (childAt != null) {
            AccountBinding::class.java.getMethod("bind", View::class.java)
                .invoke(null, childAt) as AccountBinding
        } else {
            AccountBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
                .invoke(null, layoutInflater) as AccountBinding
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // First access to binding happens here, before any content view exists, so the lazy block
        // takes the inflate path.
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener(::onBackClick)
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    @AndroidEntryPoint
    class AccountFragment : HiltAccountFragment() {

        private val viewModel: MineViewModel by viewModels()

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            setPreferencesFromResource(R.xml.account_preferences, rootKey)
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // Observed with viewLifecycleOwner, so updates stop when the fragment's view is
            // destroyed.
            viewModel.userInfo.observe(viewLifecycleOwner) { userInfo ->
                val preference = findPreference<EndTextPreference>("account")
                preference?.apply {
                    // A null userInfo hides the row entirely; a non-null one shows it with the
                    // phone as end text and the end image hidden.
                    if (userInfo != null) {
                        isVisible = true
                        setEndImageVisible(false)
                        setEndText(userInfo.phone)
                    }
                    else isVisible = false
                }
            }
            // Only -100, 205 and 200 are handled and any other status is ignored; -100 only shows
            // a toast and keeps the screen open, while 205 and 200 also finish the activity.
            viewModel.logoutStatus.observe(viewLifecycleOwner) { status ->
                when (status) {
                    -100 -> ToastUtils.showToast(requireContext(),
                        getString(R.string.logout_err)
                    )
                    205 -> {
                        ToastUtils.showToast(requireContext(), getString(R.string.invalid_token))
                        requireActivity().finish()
                    }
                    200 -> {
                        ToastUtils.showToast(requireContext(), getString(R.string.logout_success))
                        requireActivity().finish()
                    }
                }
            }
        }

        override fun onPreferenceTreeClick(preference: Preference): Boolean {
            when(preference.key) {
                "logout" -> {
                    showLogoutDialog(requireActivity())
                }
                else -> return super.onPreferenceTreeClick(preference)
            }
            return true
        }

        @SuppressLint("SimpleDateFormat")
        fun showLogoutDialog(activity: Activity) {
            val binding = LogoutDialogBinding.inflate(activity.layoutInflater)
            // Setting DAY_OF_MONTH past the month's end is normalized by the lenient default
            // Calendar, so day 28 of a 31-day month plus 7 becomes day 4 of the next month; the
            // time of day is kept.
            val afterSeven = Calendar.getInstance().apply {
                set(Calendar.DAY_OF_MONTH, get(Calendar.DAY_OF_MONTH) + 7)
            }
            // Formats year, month, day and hour using the default locale, and the result is
            // inserted into the logout_description string.
            val afterSevenBefore = SimpleDateFormat("yyyy年MM月dd日HH时").format(afterSeven.time)
            binding.description.setText(getString(R.string.logout_description, afterSevenBefore))
            // The dialog is shown before the buttons are wired, and the same instance is passed to
            // both handlers so either can cancel it.
            val dialog = MaterialAlertDialogBuilder(activity, R.style.MaterialAlertDialogTheme)
                .setView(binding.root)
                .show()
            binding.agreeBtn.setOnClickListener { v ->
                onLogoutConfirmed(this@AccountFragment, dialog, v)
            }
            binding.cancelBtn.setOnClickListener { v ->
                onLogoutCancelled(dialog, v)
            }
        }

        companion object {
            /**
             * Companion helpers receive the fragment and dialog as parameters because they have no
             * instance of their own.
             */
            private fun onLogoutConfirmed(
                fragment: AccountFragment,
                dialog: AlertDialog,
                view: View
            ) {
                // Logout is requested before the dialog closes; the outcome is reported through
                // logoutStatus, observed in onViewCreated.
                fragment.viewModel.logout()
                dialog.cancel()
            }

            private fun onLogoutCancelled(
                dialog: AlertDialog,
                view: View
            ) {
                dialog.cancel()
            }
        }

    }

}
