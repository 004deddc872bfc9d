/*
 * Shows the player's play queue in a bottom sheet that reads from a PlayerViewModel scoped to the
 * activity. The song list fills a RecyclerView and a count label, and the play mode sets the
 * repeat icon and the title. onCreateView creates the view binding, and it must exist before
 * onViewCreated calls initViews, which sets up the adapter, the observers and the buttons. Row
 * delete taps and the clear-all button call back into the ViewModel. onStart sets the sheet's
 * height from the screen height.
 */
package com.eltavo.ringtone.ui.player

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvirex.ringtone.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.ui.binding.PlayerListDialogBinding
import app.ui.binding.PlayerListItemBinding
import db.PlaySong
import q0.d_2

class PlaylistBottomSheet : BaseBottomSheetFragment(), d_2 {
    lateinit var binding: PlayerListDialogBinding
    lateinit var viewModel: PlayerViewModel
    lateinit var adapter: PlaylistAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PlayerListDialogBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onStart() {
        super.onStart()

        dialog?.let {
            val bottomSheet = it.findViewById<View>(R.id.design_bottom_sheet)
            // Sheet takes 60% of the screen height
            if (bottomSheet != null) {
                // On a display 2400 px tall this sets the height to 1440 px, and toInt drops any
                // fraction.
                bottomSheet.layoutParams.height = (bottomSheet.resources.displayMetrics.heightPixels * 0.6).toInt()
            }

            val behavior = BottomSheetBehavior.from(bottomSheet!!)
            behavior.X(false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Because the ViewModel is scoped to the activity, the sheet gets the same PlayerViewModel
        // instance as other fragments of that activity instead of a new one.
        viewModel = ViewModelProvider(requireActivity()).get(PlayerViewModel::class.java)

        initViews()
    }

    fun updateRepeatMode(mode: Int) {
        // Only modes 1, 2 and 3 change the icon and the title; any other value leaves the previous
        // ones on screen.
        when(mode) {
            1 -> {
                binding.repeat.setImageResource(R.drawable.ic_player_repeatmode_single)
                binding.title.text = "单曲循环"
            }
            2 -> {
                binding.repeat.setImageResource(R.drawable.ic_player_repeatmode_all)
                binding.title.text = "顺序播放"
            }
            3 -> {
                binding.repeat.setImageResource(R.drawable.ic_player_repeatmode_random)
                binding.title.text = "随机播放"
            }
        }
    }

    fun initViews() {
        adapter = PlaylistAdapter()
        adapter.d0(this)
        // Child clicks are filtered by view id, so only the delete button acts, passing the row's
        // PlaySong and its position to deleteSong.
        adapter.a0 { adapter, view, position ->
            val item = adapter.F(position)
            when(view.id) {
                R.id.delete -> {
                    viewModel.deleteSong(item as PlaySong, position)
                }
            }
        }

        binding.rvList.layoutManager = LinearLayoutManager(context)
        binding.rvList.adapter = adapter

        viewModel.allSongs.observe(this) {
            // A null list leaves the count label unchanged but is still passed to the adapter; a
            // list of 5 songs shows (5首).
            it?.let { binding.count.text = "(${it.size}首)" }
            adapter.Y(it)
        }

        binding.deleteAll.setOnClickListener {
            viewModel.deleteAll()
        }

        viewModel.playMode.observe(this) {
            updateRepeatMode(it)
        }

        binding.cancel.setOnClickListener {
            dismiss()
        }
    }

    class PlaylistAdapter: BaseQuickAdapter<PlaySong, BaseViewHolder>(0) {
        override fun Q(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val binding = PlayerListItemBinding.inflate(LayoutInflater.from(context), parent, false)
            h(binding.delete.id)
            return t(binding.root)
        }

        /**
         * Fills each row's name and singer into the views inflated in Q.
         */
        override fun q(holder: BaseViewHolder, item: PlaySong) {
            holder.setText(R.id.name, item.name)
            holder.setText(R.id.singer, item.singer)
        }
    }

    /**
     * Forwards the row position to postDeletedIndex on the shared ViewModel.
     */
    override fun I(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        viewModel.postDeletedIndex(position)
    }
}
