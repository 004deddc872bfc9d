/*
 * Hosts the history and ringtone-setting lists, choosing the title, tab labels and child fragment
 * from the integer recordType passed in the intent. onCreate sets up the toolbar, then updateTitle
 * maps the type to a string resource, then a fragment is committed into the container. Type 3 gets
 * a LocalRingToneFragment, and every other type gets a SearchingFragment with two tabs. The
 * binding is inflated through reflection on first use in onCreate and cached afterwards.
 */
package com.eltavo.ringtone.ui.mine

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.ixvirex.ringtone.R
import com.eltavo.ringtone.ui.search.SearchingFragment
import com.eltavo.ringtone.utils.brandsetting.RingtoneClient
import com.eltavo.ringtone.utils.initRingTone
import dagger.hilt.android.AndroidEntryPoint
import app.binding.ListenRecordBinding
import com.eltavo.ringtone.IntentExtraDelegate
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.launch

/**
 * 历史记录：试听/下载
 */
@AndroidEntryPoint
class RecordActivity : Hilt_RecordActivity() {

    /**
     * 1 试听记录，2 下载，3 本地铃声，5~10 设置铃声
     */
    private val recordType by IntentExtraDelegate<Int>(null, Int::class.javaObjectType)

    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        // 已设置内容视图时绑定现有视图，否则直接加载布局
        val childAt = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        if (childAt != null) {
            ListenRecordBinding::class.java.getMethod("bind", View::class.java)
                .invoke(null, childAt) as ListenRecordBinding
        } else {
            ListenRecordBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
                .invoke(null, layoutInflater) as ListenRecordBinding
        }
    }

    /**
     * Sets RESULT_OK before going back, so toolbar navigation returns OK to a caller that started
     * this screen for a result.
     */
    private fun onBackClicked(view: View) {
        setResult(Activity.RESULT_OK)
        onBackPressed()
    }

    private fun updateTitle() {
        supportActionBar?.run {
            // A null or unlisted type, including 4, falls back to the app name. Type 5 picks
            // between two labels depending on RingtoneClient.instance.isAvailable(), and types 9
            // and 10 share one label.
            val recordId: Int = when (recordType) {
                1 -> R.string.title_listen_record
                2 -> R.string.title_download
                3 -> R.string.has_set_audio
                5 -> if (RingtoneClient.instance.isAvailable()) { //设置手机铃声
                    R.string.set_card_one_ringtone
                } else {
                    R.string.set_card_ringtone
                }
                6 -> R.string.set_card_two_ringtone
                7 -> R.string.set_alarm_tone
                8 -> R.string.set_notify_tone
                9, 10 -> R.string.set_sms_tone
                else -> R.string.app_name
            }
            title = resources.getString(recordId)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
        }

        binding.toolbar.setNavigationOnClickListener(::onBackClicked)

        updateTitle()

        val tabs = arrayListOf<String>()

        // Types 5 to 10 get the online and system tabs. Every other type, null included, gets the
        // audio and video tabs, which type 3 then does not use.
        when (recordType) {
            5, 6, 7, 8, 9, 10 -> {
                tabs.run {
                    add(resources.getString(R.string.online_hot))
                    add(resources.getString(R.string.system_self_ring))
                }
            }
            else -> {
                tabs.run {
                    add(resources.getString(R.string.category_audio_title_text))
                    add(resources.getString(R.string.category_video_title_text))
                }
            }
        }

        supportFragmentManager.apply {
            // After a configuration change the fragment manager restores the fragment already in
            // the container, so a new one is committed only on first creation.
            if (findFragmentById(binding.fragmentContainerView.id) == null) {
                when (recordType) {
                    3 -> {
                        // initRingTone runs as a coroutine tied to the activity lifecycle and is
                        // not awaited, so the fragment is committed before it finishes.
                        lifecycleScope.launch {
                            initRingTone(applicationContext)
                        }
                        beginTransaction().replace(
                            binding.fragmentContainerView.id,
                            LocalRingToneFragment.create(recordType),
                            LocalRingToneFragment::class.simpleName,
                        ).commit()
                    }
                    5, 6, 7, 8, 9, 10 -> {
                        beginTransaction().replace(
                            binding.fragmentContainerView.id,
                            SearchingFragment.newInstance(tabs, 8, "", recordType),
                            SearchingFragment::class.simpleName,
                        ).commit()
                    }
                    else -> {
                        // Type 1 passes 5 with the listen key; any other type reaching here, such
                        // as 2, passes 6 with the download key.
                        beginTransaction().replace(
                            binding.fragmentContainerView.id,
                            SearchingFragment.newInstance(
                                tabs,
                                if (recordType == 1) 5 else 6,
                                if (recordType == 1) "LISTEN_VIDEO_RECORD" else "DOWNLOAD_VIDEO_RECORD",
                            ),
                            SearchingFragment::class.simpleName,
                        ).commit()
                    }
                }
            }
        }
    }
}
