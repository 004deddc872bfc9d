/*
 * Runs a full-screen audio player screen that holds an AudioFocusPlayer and a PlayerViewModel and
 * keeps the two in step. Button clicks and seek-bar drags go straight to the player. Player
 * callbacks (progress, requested song, load failure) go to the view model, and view-model LiveData
 * drives both the UI and further player commands. On creation and on each new intent, storage
 * permission is checked first. Only after it is granted does the screen add any song URI from the
 * intent, load the saved audio list into the player and start from the first item.
 */
package com.eltavo.ringtone.ui.player

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.ui.binding.CanWriteDialogBinding
import app.ui.binding.PlayerBinding
import com.ixvirex.ringtone.R
import com.google.android.exoplayer2.q_2
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import permission.PermissionHelper
import media.playback.AudioFocusPlayer
import media.playback.PlaybackCallback
import app.playhistory.AudioBean
import toast.ToastUtils
import util.createAnimator
import util.formatTime

@AndroidEntryPoint
class PlayerActivity : Hilt_PlayerActivity(), PlaybackCallback, View.OnClickListener {

    // Reuse the content view if it is already there, otherwise inflate a new one
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        // On first access from onCreate the content frame has no child yet, so this inflates;
        // binding an existing child covers access after a view is already set.
        val contentChild = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        if (contentChild != null) {
            PlayerBinding.bind(contentChild)
        } else {
            PlayerBinding.inflate(layoutInflater)
        }
    }

    private val viewModel by viewModels<PlayerViewModel>()
    var coverAnimator: ValueAnimator? = null

    private var player: AudioFocusPlayer? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading binding here triggers the lazy inflate, so binding must not be touched before
        // this line.
        setContentView(binding.root)
        // Pushes the song title below the status bar by the status-bar top inset and returns the
        // insets unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val topInset = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top

            binding.name.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = topInset
            }

            insets
        }
        // The activity is both context and PlaybackCallback, so player events come back to the
        // override methods below.
        player = AudioFocusPlayer(this, this)
        setupSeekBar()
        observeViewModel()

        binding.play.setOnClickListener(this)
        binding.repeat.setOnClickListener(this)
        binding.pre.setOnClickListener(this)
        binding.next.setOnClickListener(this)
        binding.list.setOnClickListener(this)
        checkPermission(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player before cancelling the cover animation; both are nullable, so a
        // failed onCreate cannot throw here.
        player?.releaseAll()
        coverAnimator?.cancel()
    }


    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        checkPermission(intent)
    }


    override fun onShuffleToggled(isCurrentlyShuffling: Boolean) {
        // The shuffle flag is passed to setPlaying, which feeds the playing LiveData that swaps
        // the play icon and drives the cover animation.
        viewModel.setPlaying(isCurrentlyShuffling)
    }

    private fun setRepeatMode(mode:Int){
        // Mode 1 is single repeat and mode 2 is repeat-all. Mode 3 keeps repeat-all (2) and also
        // turns shuffle on. Any other value leaves icon and player unchanged.
        when(mode){
            1->{// repeat one
                binding.repeat.setImageResource(R.drawable.ic_player_repeatmode_single)
                player?.onRepeatModeChanged(1)
                player?.setShuffleEnabled(false)
            }

            2->{// repeat all
                binding.repeat.setImageResource(R.drawable.ic_player_repeatmode_all)
                player?.onRepeatModeChanged(2)
                player?.setShuffleEnabled(false)
            }

            3->{// shuffle
                player?.onRepeatModeChanged(2)
                binding.repeat.setImageResource(R.drawable.ic_player_repeatmode_random)
                player?.setShuffleEnabled(true)
            }
        }

    }

    private fun checkPermission(intent: Intent?){
        // The request runs on the main dispatcher inside lifecycleScope, so it is dropped if the
        // activity is destroyed first.
        lifecycleScope.launch {
            withContext(Dispatchers.Main) {
                PermissionHelper.with(this@PlayerActivity)
                    .permissions(
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        )
                    .request {
                        if (it.isAllGranted()) {
                            initIntent(intent)
                        } else {
                            val missingPermissions = findMissingPermission()
                            // If the system still offers a rationale for the first missing
                            // permission, the screen closes. Otherwise the settings dialog is
                            // shown.
                            if (missingPermissions != null && ActivityCompat.shouldShowRequestPermissionRationale(
                                    this@PlayerActivity,
                                    missingPermissions
                                )
                            ) {
                                finish()
                            } else {
                                showPermissionDialog(this@PlayerActivity)
                            }
                        }
                    }
            }

        }
    }


    /**
     * The emitted value is ignored, so every refresh emission advances to the next item if there
     * is one, otherwise clears the view model's player state.
     */
    private val booleanObserver = Observer<Boolean> { shouldRefresh ->
        if (player?.hasNextItem() == true) {
            skipForward()
        } else {
            viewModel.clearPlayer()
        }

    }

     /**
      * The index is a control code: -1 stops playback, any other value seeks to that playlist
      * position.
      */
     private val integerObserver = Observer<Int> { songIndex ->
                    handleControlCode(songIndex)

    }

     /**
      * Play mode arrives as an Int from 1 to 3 and is applied by setRepeatMode.
      */
     private val stringObserver = Observer<Int> { mode ->
        setRepeatMode(mode)
    }

     private val intObserver = Observer<Int> { deletedIndex ->
        setPlayIndex(deletedIndex)
    }

    /**
     * The callback gives duration first, but the view model takes position first.
     */
    override fun onProgressUpdated(duration: Long, position: Long) {
        viewModel.updatePosition(position, duration)
    }

    override fun onSongPlayRequested(playbackItem: q_2?) {
       viewModel.setPlayer(playbackItem)
    }

    /**
     * Only code 2005 with a non-null currentId is handled: the song is deleted by its URI string
     * and index, and a toast is shown. Other failures are ignored here.
     */
    override fun onSongLoadFailed(errorCode: Int, playbackItem: q_2?, currentId: Int?) {
       // the source file of the song is missing
       if (errorCode == 2005) {
                    val uri = playbackItem?.c?.a
           if (currentId != null) {
               viewModel.deleteSongByPath(uri.toString(),currentId)
               val msg = resources.getString(R.string.song_not_exist)
               ToastUtils.show(this,msg)
           }
        }
    }
    private fun handleControlCode(type: Int) {
        if (type == -1) {
            player?.stop()
        } else {
            player?.seekToMediaItem(type)
        }
    }

    /**
     * WRITE is checked before READ, so with both missing WRITE is returned; null means both are
     * granted.
     */
    private fun findMissingPermission(): String? {
        val permissionList = arrayOf(
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
        )
        for (p in permissionList) {
            if (!PermissionHelper.isGranted(this, p)) {
                return p
            }
        }
        return null
    }

    private fun loadAllData() {
        viewModel.loadAllAudios { audios ->
            setPlaylist(audios)
        }
    }

    /**
     * With a data URI the song is added first and the full list loads in the add callback. A null
     * intent or missing data loads the list at once.
     */
    private fun initIntent(intent: Intent?) {
        intent?.data?.let { uri ->
            viewModel.addSong(uri){
                loadAllData()
            }
        } ?: loadAllData()
    }

    private fun observeViewModel() {
        viewModel.playing.observe(this){
            binding.play.setImageResource(if(it)
                R.drawable.ic_player_pause
            else
                R.drawable.ic_player_play)
            updateCoverAnimation(it)
        }
        viewModel.playerState.observe(this){
            // A null state or the q_2.j value resets the whole UI and the playback.
            if(it == null || it == q_2.j){
                resetPlayerUi(true)
            }else{
               binding.name.text = it.f.a
               binding.singer.text = it.f.c
            }
        }
        viewModel.progress.observe(this){
            // The progress LiveData carries the duration, so it sets the seek bar range and the
            // end-time label.
            binding.seekbar.max = it.toInt()
           binding.tvEndTime.text = formatTime(it.toLong())
        }
        viewModel.position.observe(this){
           binding.tvStartTime.text = formatTime(it)
           // Programmatic progress changes reach onProgressChanged with fromUser false, so they do
           // not seek back into the player.
           binding.seekbar.progress = it.toInt()

        }
        viewModel.refresh.observe(this,booleanObserver )
        viewModel.playMode.observe(this,stringObserver )
        viewModel.deletedIndex.observe(this,intObserver )
        viewModel.songIndex.observe(this,integerObserver )
    }

    /**
     * Every call shown passes true, so the player is reset each time the labels return to their
     * defaults.
     */
    private fun resetPlayerUi(isPaused:Boolean){
        binding.name.text = resources.getString(R.string.unknow_song)
        binding.singer.text= resources.getString(R.string.unknow_singer)
        binding.seekbar.max = 0
        binding.seekbar.progress = 0
        binding.tvStartTime.text = resources.getString(R.string.default_length)
        binding.tvEndTime.text = resources.getString(R.string.default_length)
        // Cancel rather than pause, so the next play sees isPaused false and restarts the
        // animation with start().
        coverAnimator?.cancel()
        if(isPaused)
            player?.resetPlayback()
    }


    private fun setupSeekBar() {
        binding.seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only drags by the user seek, so position updates from playback do not feed back
                // into the player.
                if (fromUser) {
                    seekTo(progress.toLong())
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    private fun toggleRepeat(){
       viewModel.cyclePlayMode()
    }

    private fun seekTo(position: Long) {
        player?.seekToPosition(position)
    }
    private fun pausePlayback(){
        player?.playFromStart()
    }

    private fun setPlaylist(audioList: List<AudioBean>?) {
        // A null list gives an empty playlist; each AudioBean is converted by
        // AudioBean.toMediaItem.
        val items = ArrayList<q_2?>()
        audioList?.forEach {
            items.add(AudioBean.toMediaItem(it))
        }
        player?.setPlaylist(items)
        // Each new playlist is followed by playFromStart.
        pausePlayback()
    }

    private fun setPlayIndex(index:Int){
        player?.playItemAt(index)
    }

    private fun skipForward() {
        // Offset +1 moves to the next item; skipBackward uses -1 for the previous one.
        player?.skipItem(1)
    }

    private fun skipBackward(){
        player?.skipItem(-1)
    }

    private fun togglePlayPause() {
        player?.togglePlayPause()
    }

    /**
     * Agree closes the dialog and opens this app's system settings page, leaving the activity
     * open. Cancel closes the dialog and finishes the activity.
     */
    fun showPermissionDialog(activity: Activity) {
        val binding = CanWriteDialogBinding.inflate(activity.layoutInflater)
        val dialog = MaterialAlertDialogBuilder(activity, R.style.MaterialAlertDialogTheme)
            .setView(binding.root)
            .show()
        binding.tvContent.text = activity.getString(R.string.need_storage_permission_player)
        binding.agreeBtn.setOnClickListener {
            dialog.dismiss()
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            val uri = Uri.fromParts("package", activity.packageName, null)
            intent.data = uri
            activity.startActivity(intent)
        }
        binding.cancelBtn.setOnClickListener {
            dialog.dismiss()
            this.finish()
        }
    }


    private fun updateCoverAnimation(isPlaying: Boolean?) {
        // The animator is created once, on the cover frame, with argument 20000, and reused after
        // that.
        if (coverAnimator == null) {
            coverAnimator = binding.flCover.createAnimator(20000)
        }
        if (isPlaying == true) {
            // The animator is set just above, so the non-null assertion holds. A paused animator
            // resumes from its angle and anything else starts over.
            if(coverAnimator?.isPaused!!) {
                coverAnimator?.resume()
            }else
            coverAnimator?.start()
        } else {
            // A null or false state pauses, keeping the current rotation for a later resume.
            coverAnimator?.pause()
        }

    }

    private fun showPlaylistDialog() {
        val dialog = PlaylistBottomSheet()
        dialog.show(supportFragmentManager, "list")
    }

    override fun onClick(v: View?) {
        // A null view or an unmatched id does nothing.
        when(v?.id){
            R.id.play -> {
                togglePlayPause()
            }

            R.id.repeat ->{
                toggleRepeat()
            }

            R.id.pre -> {
                skipBackward()
            }

            R.id.next -> {
                skipForward()
            }

            R.id.list ->{
                showPlaylistDialog()
            }
        }
    }

    companion object
}
