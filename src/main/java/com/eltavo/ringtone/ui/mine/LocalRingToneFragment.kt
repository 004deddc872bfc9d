/*
 * Shows a list of local audio entries for one recordType, which is stored in the fragment
 * arguments by Factory.create. onViewCreated sets up the adapter and subscribes it to one of four
 * view-model LiveData sources chosen by recordType. It then starts loading through
 * viewModel.loadByType; on API 28 and below that load waits for storage permission. Tapping an
 * entry's audio_modify child either applies the entry through setRingtone or opens RecordActivity,
 * which reloads the list when it returns. Row taps and pausing share currentItem, currentPosition
 * and player with the base class to reset the previous row's state, and onResume uses
 * pendingPermission to reload after the write-settings prompt.
 */
package com.eltavo.ringtone.ui.mine

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixvirex.ringtone.R
import com.eltavo.ringtone.data.remote.model.ResItemSimple
import com.eltavo.ringtone.utils.brandsetting.RingtoneClient
import com.eltavo.ringtone.utils.hasStoragePermission
import com.eltavo.ringtone.utils.requestStoragePermissionForFragment
import com.eltavo.ringtone.utils.setRingtone
import com.eltavo.ringtone.utils.showWriteSettingsDialog
import analytics.AnalyticsFacade
import analytics.EventParamsFactory
import com.eltavo.ringtone.utils.Logger
import fragment.delegate.FragmentArgumentDelegate
import fragment.delegate.FragmentViewBindingDelegate
import app.binding.LocalRingtoneBinding
import com.chad.library.adapter.base.listener.OnItemClickListener
import kotlinx.coroutines.launch

class LocalRingToneFragment : LocalRingToneFragmentBase(R.layout.fragment_local_ringtone),
    OnItemClickListener {

    /**
     * Read from the fragment arguments, so create must set it before the fragment is attached; it
     * chooses the adapter type, the LiveData source and the tap action.
     */
    private var recordType: Int by FragmentArgumentDelegate(null, Int::class.javaObjectType)
    private val binding: LocalRingtoneBinding by FragmentViewBindingDelegate(LocalRingtoneBinding::class.java, null)
    private val viewModel by viewModels<LocalRingToneViewModel>()
    private lateinit var mAdapter: AudioItemAdapter
    /**
     * Set only by the write-settings dialog callback; onResume clears it, so the reload runs once
     * per prompt.
     */
    private var pendingPermission = false

    /**
     * The result is never inspected, so any return from RecordActivity, including a cancel,
     * triggers a reload.
     */
    private val recordLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        // Activity 返回时强制重新加载录音列表
        requestRecords(recordType)
    }

    private fun requestRecords(recordType: Int) {
        viewModel.loadByType(recordType)
    }

    /**
     * The callback runs only when permission is granted; a denial leaves the list unloaded without
     * retrying.
     */
    private fun getPermission(hasPermission: () -> Unit) {
        lifecycleScope.launch {
            requestStoragePermissionForFragment(this@LocalRingToneFragment) { isGranted ->
                if (isGranted) {
                    hasPermission()
                }
            }
        }
    }
    private fun requetPremissionBeforeGetData(loadAfterGrant: () -> Unit) {
        // The check is strictly greater than P, so API 29 and up load at once, while API 28 itself
        // takes the permission branch.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            // ✅ Android 10 及以上，直接加载
            loadAfterGrant()
        } else {
            // ✅ Android 9 及以下，需要申请权限后再加载
            getPermission {
                // After the grant, reloads with the fragment's own recordType.
                requestRecords(recordType)
            }
        }
    }

    private fun initAdapter() {
        // recordType 3 gives adapter type 0, and every other value gives 1.
        val type = if (3 == recordType) 0 else 1
        mAdapter = AudioItemAdapter(type).apply {
            setOnItemClickListener(this@LocalRingToneFragment)
            // Only clicks on audio_modify are handled; other child views fall through.
            setOnItemChildClickListener { adapter, view, position ->
                val item = adapter.getItem(position)
                when (view.id) {
                    R.id.audio_modify -> {
                        when (recordType) {
                            // Types 5 and 6 both pass target code 1; type 6 passes mode 2 and type
                            // 5 passes mode 1.
                            5, 6 -> {
                                item?.let {
                                    // Runs in the activity's lifecycleScope rather than the
                                    // fragment's.
                                    requireActivity().lifecycleScope.launch {
                                        val mode = if (recordType == 6) 2 else 1
                                        // Assumes every adapter item is a ResItemSimple, and
                                        // parses its audiourl into a Uri for setRingtone.
                                        val mUri = Uri.parse((it as ResItemSimple).audiourl)
                                        setRingtone(mUri, requireActivity(), 1, mode)
                                        AnalyticsFacade.trackEvent(requireContext(), "click_local_system_ring_set", EventParamsFactory.ringTypeParams(1))
                                    }
                                }
                            }
                            // Type 7 passes target code 4 with no mode argument and logs the same
                            // code.
                            7 -> {
                                item?.let {
                                    requireActivity().lifecycleScope.launch {
                                        val mUri = Uri.parse((it as ResItemSimple).audiourl)
                                        setRingtone(mUri, requireActivity(), 4)
                                        AnalyticsFacade.trackEvent(requireContext(), "click_local_system_ring_set", EventParamsFactory.ringTypeParams(4))
                                    }
                                }
                            }
                            // Type 8 passes target code 2 and logs the same code.
                            8 -> {
                                item?.let {
                                    requireActivity().lifecycleScope.launch {
                                        val mUri = Uri.parse((it as ResItemSimple).audiourl)
                                        setRingtone(mUri, requireActivity(), 2)
                                        AnalyticsFacade.trackEvent(requireContext(), "click_local_system_ring_set", EventParamsFactory.ringTypeParams(2))
                                    }
                                }
                            }
                            // Same pattern as 5 and 6: type 10 gives mode 2, type 9 gives mode 1,
                            // and both use target code 888.
                            9, 10 -> {
                                item?.let {
                                    requireActivity().lifecycleScope.launch {
                                        val mode = if (recordType == 10) 2 else 1
                                        val mUri = Uri.parse((it as ResItemSimple).audiourl)
                                        setRingtone(mUri, requireActivity(), 888, mode)
                                        AnalyticsFacade.trackEvent(requireContext(), "click_local_system_ring_set", EventParamsFactory.ringTypeParams(888))
                                    }
                                }
                            }

                            else -> {
                                // Any other type opens RecordActivity with the item's own
                                // recordType, not the fragment's, and recordLauncher reloads the
                                // list on return.
                                val intent = Intent(context, RecordActivity::class.java)
                                intent.putExtra("recordType", (item as ResItemSimple).recordType)
                                recordLauncher.launch(intent)
                            }
                        }
                    }
                }
            }
        }
        binding.contentRecycler.adapter = mAdapter
    }

    /**
     * When a different item was current, the old row is reset to state 1 before the new item is
     * recorded and played.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        var item = adapter.getItem(position) as ResItemSimple
        // The check uses ResItemSimple equality, and the previous row is reset only when a
        // position was recorded.
        if (currentItem != item) {
            currentItem?.let { changeItem ->
                if (item != changeItem && currentPosition != null) {
                    updateItemState(changeItem, currentPosition!!, 1)
                }
            }
        }
        // The current item and position are updated before playItem, so later resets target this
        // row.
        currentItem = item
        currentPosition = position
        playItem(item, view, position, true)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) { // 隐藏
            stopPlayback() // 停止播放
        }
    }

    /**
     * Stops the player and resets the row of the item tagged on the current media item to state 1.
     * It then clears the queue, so nothing resumes on its own.
     */
    override fun onPause() {
        super.onPause()
        // 停止媒体播放
        player?.let { mediaPlayer ->
            mediaPlayer.stop()
            (mediaPlayer.currentMediaItem?.localConfiguration?.tag as? ResItemSimple)?.let { item ->
                currentPosition?.let {
                    updateItemState(item, it, 1)
                }
            }
            mediaPlayer.clearMediaItems()
        }
    }

    override fun onResume() {
        super.onResume()
        if(pendingPermission){
            val ringtoneClient = RingtoneClient.instance
            // The singleton is initialised with the application context before the reload.
            ringtoneClient.init(requireContext().applicationContext)
            pendingPermission = false
            requestRecords(recordType)// 授权后加载数据
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.contentRecycler.layoutManager = LinearLayoutManager(context)
        initAdapter()
        // Types 5 and 6 observe getRingtone, 7 observes getAlarm, 8 to 10 observe getNotify, and
        // every other type observes getRingSet.
        when (recordType) {
            5, 6 -> {
                viewModel.getRingtone().observe(viewLifecycleOwner) {
                    mAdapter.setList(it)
                }
            }
            7 -> {
                viewModel.getAlarm().observe(viewLifecycleOwner) {
                    mAdapter.setList(it)
                }
            }
            10, 9, 8 -> {
                viewModel.getNotify().observe(viewLifecycleOwner){
                    mAdapter.setList(it)
                }
            }
            else -> {
                // When write-settings access is missing, the dialog is shown, and its callback
                // only flags pendingPermission so that onResume reloads later.
                if(!Settings.System.canWrite(requireContext())){
                    showWriteSettingsDialog (requireActivity()){ pendingPermission = true }
                }
                viewModel.getRingSet().observe(viewLifecycleOwner) {
                    mAdapter.setList(it)
                    // Each emission is checked again: storage permission is requested when any
                    // entry has an audiourl, an empty singer and no storage permission. Once
                    // permission is granted, the reload's emission fails the check, so the request
                    // is not repeated.
                    if(it.any { it.audiourl.isNotEmpty() && it.singer.isEmpty() && !hasStoragePermission(this@LocalRingToneFragment)}){
                        getPermission{
                            requestRecords(recordType)
                        }
                    }
                }
            }
        }
        // The initial load always passes requestRecords, so both branches load the same
        // recordType.
        requetPremissionBeforeGetData  { requestRecords(recordType) }
        AnalyticsFacade.trackEvent(requireContext(),
            "audio_local_fragment", EventParamsFactory.localRingParams(recordType))
    }

    /**
     * The new state is written into the item itself, and setData rebinds that row at the given
     * position.
     */
    override fun updateItemState(item: ResItemSimple, position: Int, playState: Int) {
        Logger.log("TAG", "updatePlayState $playState")
        item.state = playState
        mAdapter.setData(position, item)
    }

    companion object Factory {
        /**
         * The assignment goes through FragmentArgumentDelegate, so recordType is stored in the
         * arguments of the new instance.
         */
        fun create(recordType: Int) = LocalRingToneFragment().apply {
            this.recordType = recordType
        }
    }
}
