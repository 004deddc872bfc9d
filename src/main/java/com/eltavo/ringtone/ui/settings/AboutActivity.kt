/*
 * Builds an About screen: the activity shows the app version under a toolbar with an up button,
 * and tapping the app icon enough times reveals extra build details. The nested AboutFragment
 * loads its preferences from XML, sets two switches from stored settings when its view is created,
 * and opens protocol pages in CommonWebViewActivity when matching rows are tapped. Switch changes
 * go through companion helpers that write the new value to AppUtils or SettingsStore only when it
 * differs from the switch's current state, then accept the change.
 */
package com.eltavo.ringtone.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import app.binding.AboutBinding
import app.network.ServerConfig
import app.settings.SettingsStore
import com.ixvirex.ringtone.R
import com.eltavo.ringtone.ui.splash.CommonWebViewActivity
import common.AppUtils

class AboutActivity : AppCompatActivity() {

    // Binds the view already set as content if there is one, otherwise inflates a new binding.
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        val childAt = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        if (childAt != null) {
            AboutBinding::class.java.getMethod("bind", View::class.java)
                .invoke(null, childAt) as AboutBinding
        } else {
            AboutBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
                .invoke(null, layoutInflater) as AboutBinding
        }
    }
    /**
     * Tap counter for the app icon; starting at 1, nine taps raise it to 10, so the tenth and
     * every later tap show the extended version text.
     */
    private var clickCount = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // First access to binding happens here, before any content view exists, so the lazy block
        // takes the inflate path.
        setContentView(binding.root)
        binding.appVersion.text = "版本:3.10_1"
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener(::onBackClick)
        binding.appIcon.setOnClickListener(::onVersionClick)
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    private fun onVersionClick(view: View) {
        // Below 10 a tap only counts; once the counter reaches 10 it stops rising and each tap
        // rewrites the same text.
        if (clickCount < 10) {
            clickCount++
        } else {
            binding.appVersion.text =
            "版本:3.10_1\n版本号:9\n渠道号:ringtone_yyb"
        }
    }

    class AboutFragment : PreferenceFragmentCompat() {

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            setPreferencesFromResource(R.xml.about_preferences, rootKey)
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            findPreference<SwitchPreferenceCompat>("updateself")?.apply {
                // The initial state comes from AppUtils, not from the preference's own stored
                // value.
                isChecked = AppUtils.isUpdateSelf(requireContext())
                setOnPreferenceChangeListener { preference, newValue ->
                    onUpdateSelfChanged(this, this@AboutFragment, preference, newValue)
                }
            }
            findPreference<SwitchPreferenceCompat>("personal_recommendation")?.apply {
                // A fresh SettingsStore is created here for reading; the change helper creates
                // another for writing.
                val store = SettingsStore()
                isChecked = store.isPersonalRecommendation()
                setOnPreferenceChangeListener { preference, newValue ->
                    onPersonalRecommendationChanged(this, preference, newValue)
                }
            }
        }

        /**
         * Known keys open the page built by ServerConfig.url in CommonWebViewActivity and consume
         * the click by returning true; any other key falls through to the default handling.
         */
        override fun onPreferenceTreeClick(preference: Preference): Boolean {
            when(preference.key) {
                "qualification" -> CommonWebViewActivity.start(requireContext(), ServerConfig.url("protocols/ringtone/qualification.html"))
                "protocol" -> CommonWebViewActivity.start(requireContext(), ServerConfig.url("protocols/ringtone/user_agreement.html"))
                "permissionuse" -> CommonWebViewActivity.start(requireContext(), ServerConfig.url("protocols/ringtone/app_privilege.html"))
                "personinfocollect" -> CommonWebViewActivity.start(requireContext(), ServerConfig.url("protocols/ringtone/person_info_list.html"))
                "privacy" -> CommonWebViewActivity.start(requireContext(), ServerConfig.url("protocols/ringtone/privacy.html"))
                "opensourceinfo" -> CommonWebViewActivity.start(requireContext(), ServerConfig.url("protocols/ringtone/source_license.html"))
                "thirdsdklist" -> CommonWebViewActivity.start(requireContext(), ServerConfig.url("protocols/ringtone/thirdparty.html"))
                else -> return super.onPreferenceTreeClick(preference)
            }
            return true
        }

        companion object {
            private fun onUpdateSelfChanged(
                preference: SwitchPreferenceCompat,
                fragment: AboutFragment,
                changed: Preference,
                value: Any?
            ): Boolean {
                // Changes to any other preference are accepted untouched.
                if (changed.key != "updateself") return true
                // A value that is not a Boolean, null included, throws ClassCastException here.
                val newValue = value as Boolean
                // Writing only on a real change skips a store write when the value equals the
                // current state; returning true lets the preference accept the value.
                if (preference.isChecked != newValue) {
                    AppUtils.setUpdateSelf(fragment.requireContext(), newValue)
                    preference.isChecked = newValue
                }
                return true
            }

            private fun onPersonalRecommendationChanged(
                preference: SwitchPreferenceCompat,
                changed: Preference,
                value: Any?
            ): Boolean {
                // Same pattern as onUpdateSelfChanged, but the value goes to SettingsStore.
                if (changed.key != "personal_recommendation") return true
                val newValue = value as Boolean
                if (preference.isChecked != newValue) {
                    SettingsStore().setPersonalRecommendation(newValue)
                    preference.isChecked = newValue
                }
                return true
            }
        }

    }

}
