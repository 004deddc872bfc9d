/*
 * Gives audio-list fragments one shared ExoPlayer and reports each row's playback state back to
 * the subclass through updateItemState. The player is built in onStart and released in onStop, so
 * the entry points return early while player is null. playItem decides whether to pause, resume,
 * re-prepare or switch items, and switching goes through startPlayback. startPlayback tags the
 * MediaItem with its ResItemSimple, and the listener callbacks read that tag back.
 */
package com.eltavo.ringtone.ui.audio

import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.eltavo.ringtone.data.remote.model.ResItemSimple
import com.eltavo.ringtone.utils.GridSpacingItemDecoration
import com.eltavo.ringtone.utils.Logger
import com.eltavo.ringtone.utils.NetworkChecker
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.util.Log

abstract class BaseAudioFragment (@LayoutRes layoutId: Int) : Fragment(layoutId),
    Player.Listener {
    private var resumePosition: Long = 0
    private var resumeWindowIndex = 0
    var player: ExoPlayer? = null
        private set
    /**
     * Row reported by the callbacks and by stopPlayback. This class reads it but never assigns it,
     * so while it is null those reports are skipped.
     */
    var currentPosition: Int? = null
    var currentItem: ResItemSimple? = null
    /**
     * Row of the item last loaded by startPlayback. When a different item replaces that item, this
     * row is reset to state 1.
     */
    private var loadedPosition: Int? = null

    // state is 1 after end, error or stop, 2 while preparing, 3 when ready to play, 4 when paused or stopped by a click
    abstract fun updateItemState(item: ResItemSimple, position: Int, state: Int)

    override fun onPlaybackStateChanged(playbackState: Int) {
        Log.d("TAG", "changed state to $playbackState")
        when (playbackState) {
            Player.STATE_ENDED -> {
                val currentPlayer = player ?: return
                val currentItem =
                    currentPlayer.currentMediaItem?.localConfiguration?.tag
                currentPosition?.let {
                    if (currentItem != null) updateItemState(currentItem as ResItemSimple, it, 1)
                }
                // Stopping returns the player to idle, and rewinding keeps the same item. The next
                // playItem on that item then prepares it again rather than starting at its end.
                currentPlayer.stop()
                currentPlayer.seekToDefaultPosition(currentPlayer.currentMediaItemIndex)
            }

            Player.STATE_READY -> {
                val currentPlayer = player ?: return
                val currentItem =
                    currentPlayer.currentMediaItem?.localConfiguration?.tag
                currentPosition?.let {
                    if (currentItem != null) updateItemState(
                        currentItem as ResItemSimple,
                        it,
                        3
                    )
                }
                // READY after prepare or a seek starts playback at once, so preparing alone is
                // enough to play.
                currentPlayer.play()
            }

            Player.STATE_BUFFERING,
            Player.STATE_IDLE -> {
            }
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        val cuser = error.cause
        Logger.log("TAG", "onPlayerError: err is $error, cuser is $cuser")
        val currentPlayer = player ?: return
        val currentItem =
            currentPlayer.currentMediaItem?.localConfiguration?.tag
        currentPosition?.let {
            if (currentItem != null) updateItemState(currentItem as ResItemSimple, it, 1)
        }
        // ExoPlayer is idle after an error, so the next tap on this item goes through prepare in
        // playItem.
        currentPlayer.seekToDefaultPosition(currentPlayer.currentMediaItemIndex)
    }

    fun createPlayer() {
        val trackSelector = DefaultTrackSelector(requireContext())
        trackSelector.setParameters(trackSelector.buildUponParameters().setMaxVideoSizeSd())
        player = ExoPlayer.Builder(requireContext()).setTrackSelector(trackSelector).build()
        player?.apply {
            addListener(this@BaseAudioFragment)
        }
    }

    fun playItem(
        item: ResItemSimple?,
        playerView: View?,
        position: Int,
        justPlay: Boolean = false
    ) {
        val currentItem = item ?: return
        if (currentItem.audiourl.isNullOrEmpty()) return
        val currentPlayer = player ?: return
        val currentTag = currentPlayer.currentMediaItem?.localConfiguration?.tag
        // Items are matched by toString. Two ResItemSimple values with equal string forms
        // therefore count as the same track.
        val isTheSameTag = currentTag.toString() == currentItem.toString()
        // A tap on the item that is still loading cancels the load: the player goes idle and the
        // row shows state 4.
        if (isTheSameTag && currentPlayer.isLoading) {
            currentPlayer.stop()
            updateItemState(
                item,
                position,
                4
            )
            return
        }
        // Any tap while something plays pauses it first. If the tap was on the playing item, it
        // ends here as a pause; otherwise the code goes on to load the tapped item.
        if (currentPlayer.isPlaying) {
            currentPlayer.pause()
            updateItemState(
                item,
                position,
                4
            )
            if (isTheSameTag) return
        }
        // Same item, not playing. Idle (after a stop, end or error) needs prepare, and STATE_READY
        // then plays it. Otherwise the item was paused and resumes.
        if (isTheSameTag) {
            if (currentPlayer.playbackState == Player.STATE_IDLE) {
                updateItemState(item, position, 2)
                currentPlayer.prepare()
            } else {
                updateItemState(item, position, 3)
                currentPlayer.play()
            }
        } else {
            // justPlay skips the mobile-data check. The callback re-reads player because the
            // fragment may have released it in the meantime.
            if (justPlay) {
                startPlayback(currentPlayer, position, item)
            } else {
                val activity = requireActivity()
                NetworkChecker.checkMobileDataAllowed(activity) { isAllow ->
                    if (isAllow) {
                        player?.let { startPlayback(it, position, item) }
                    }
                }
            }
        }
    }

    fun startPlayback(currentPlayer: ExoPlayer, position: Int, item: ResItemSimple) {
        val previousTag = currentPlayer.currentMediaItem?.localConfiguration?.tag
        // The previous row is reset only when both the old tag and loadedPosition exist.
        previousTag?.let { tag ->
            loadedPosition?.let {
                updateItemState(
                    tag as ResItemSimple,
                    it,
                    1
                )
            }
        }
        loadedPosition = position
        GridSpacingItemDecoration.initialize(requireContext())
        currentPlayer.setMediaItem(
            MediaItem.Builder().setUri(item.audiourl).setMimeType("audio/mp4a-latm")
                .setTag(item).build()
        )
        updateItemState(
            item,
            position,
            2
        )

        // Replacing the item does not change the playback state. From idle the player needs
        // prepare, and from ended it seeks to the default position. In other states the new item
        // loads by itself, and STATE_READY starts it.
        if (currentPlayer.playbackState == Player.STATE_IDLE) {
            currentPlayer.prepare()
        } else if (currentPlayer.playbackState == Player.STATE_ENDED) {
            currentPlayer.seekTo(currentPlayer.currentMediaItemIndex, C.TIME_UNSET)
        }
    }

    fun releasePlayer() {
        player?.let { p ->
            resumePosition = p.currentPosition
            resumeWindowIndex = p.currentMediaItemIndex
            // The listener is removed before release so that no callback reaches this fragment for
            // a dead player.
            p.removeListener(this)
            p.release()
        }
        player = null
    }

    override fun onStart() {
        super.onStart()
        createPlayer()
    }

    override fun onStop() {
        super.onStop()
        releasePlayer()
    }


    fun stopPlayback() {
        val p = player ?: return
        p.stop()

        val currentTag = p.currentMediaItem?.localConfiguration?.tag
        if (currentTag != null && currentTag is ResItemSimple &&
            currentPosition != null) {

            updateItemState(currentTag, currentPosition!!, 1)
        }

        // Clearing removes the tag, so the next playItem treats any item as new.
        p.clearMediaItems()
    }
}
