/*
 * Plays a playlist through ExoPlayer while following system audio focus, and reports progress,
 * item changes, playing-state changes and errors to a PlaybackCallback. focusState holds
 * AUDIOFOCUS_NONE, FOCUS_DUCKED or FOCUS_GAINED; requestAudioFocus and the focus listener set it.
 * applyFocusState turns that state into a pause or a volume of 0.2 or 1, and it consumes
 * resumeAfterFocus once. As a Player.Listener, it starts or stops a 500 ms progress loop on the
 * main looper when the playback state changes. release(true) saves the position and item index and
 * drops the player, and the next call to initPlayer creates a new one.
 */
package media.playback

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.audio.AudioAttributes

class AudioFocusPlayer(
    val context: Context,
    private val callback: PlaybackCallback
) : Player.Listener {

    companion object {
        // Focus states besides AudioManager.AUDIOFOCUS_NONE
        private const val FOCUS_DUCKED = 1
        private const val FOCUS_GAINED = 2
    }

    private var player: ExoPlayer? = null
    private var released: Boolean = false
    private var playWhenReady: Boolean = true
    private var resumePosition: Long = 0
    private var resumeItemIndex: Int = 0

    private var focusState = AudioManager.AUDIOFOCUS_NONE
    private var resumeAfterFocus: Boolean = false

    /**
     * Once started, the handler posts itself again every 500 ms, so it keeps reporting until
     * message 0 is removed. With no player, both values fall back to 0.
     */
    private val progressHandler = @SuppressLint("HandlerLeak")
    object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            val duration: Long = player?.duration ?: 0L
            val position: Long = player?.currentPosition ?: 0L
            callback.onProgress(duration, position)
            sendEmptyMessageDelayed(0, 500)
        }
    }

    private val audioManager = context.applicationContext?.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    private val focusListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
        when (focusChange) {
            AudioManager.AUDIOFOCUS_LOSS -> focusState = AudioManager.AUDIOFOCUS_NONE
            // Only a transient loss records resumeAfterFocus, taken from the player's J() result
            // (false with no player). A permanent loss leaves the flag as it was.
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                focusState = AudioManager.AUDIOFOCUS_NONE
                resumeAfterFocus = player?.J() == true
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> focusState = FOCUS_DUCKED
            AudioManager.AUDIOFOCUS_GAIN -> focusState = FOCUS_GAINED
        }
        // This runs after every focus change, including kinds not listed above, which leave
        // focusState unchanged.
        applyFocusState()
    }

    init {
        initPlayer()
    }

    fun initPlayer() {
        // The null check makes repeated calls reuse one player until release(true) sets it back to
        // null.
        if (player == null) {
            player = ExoPlayer.Builder(context.applicationContext).f()
            player?.T(this)
        }
    }

    fun setPlaylist(mediaItems: List<MediaItem>) {
        player?.h()
        player?.d0(mediaItems)
    }

    fun playFromStart() {
        // This is set before the focus request so that the applyFocusState call at the end
        // consumes it when focus is granted.
        resumeAfterFocus = true
        requestAudioFocus()
        release(false)
        initPlayer()

        val audioAttributes = AudioAttributes.Builder()
            .c(2)
            .f(1)
            .a()

        if (player != null && player!!.o() > 0) {
            player?.setAudioAttributes(audioAttributes, false)
            player?.prepare()
            player?.G(0, 0)
            player?.play()
        }

        // If focus was refused, this takes the pause path. Otherwise it sets full volume and uses
        // resumeAfterFocus.
        applyFocusState()
    }

    fun togglePlayPause() {
        if (player?.isPlaying() == true) {
            player?.pause()
        } else {
            startPlayback()
        }
    }

    fun startPlayback() {
        requestAudioFocus()
        // A refused request leaves focusState at AUDIOFOCUS_NONE, and applyFocusState then takes
        // the pause path, so play() is never reached without focus.
        if (focusState == AudioManager.AUDIOFOCUS_NONE) {
            applyFocusState()
            return
        }
        // With a null player this yields null, which is not equal to false, so nothing is called.
        if (player?.isPlaying() == false) {
            player?.play()
        }
    }

    fun pausePlayback() {
        player?.s(false)
        release(false)
    }

    fun stop() {
        player?.h()
    }

    fun playItemAt(index: Int) {
        val p = player ?: return
        if (index != p.V() && index < p.o() && index >= 0) {
            p.G(index, 0)
            startPlayback()
        }
    }

    fun seekToMediaItem(index: Int) {
        val p = player ?: return
        if (index < p.o() && index >= 0) {
            p.n(index)
        }
    }

    fun seekToPosition(position: Long) {
        player?.seekTo(position)
    }

    // Random int in [min, max]
    fun randomInt(min: Int, max: Int): Int {
        // Math.random() lies in [0, 1), so scaling by the range size and truncating gives min to
        // max inclusive. For 0 and 4, a draw of 0.99 becomes 4.95 and then 4.
        return (min + Math.random() * (max - min + 1)).toInt()
    }

    fun skipItem(steps: Long) {
        val p = player ?: return
        // The random branch needs p.o() above 1, because with a single choice equal to p.V(), the
        // retry loop below could never exit.
        if (p.Y() && p.o() > 1) {
            var nextIndex = randomInt(0, p.o() - 1)
            while (p.V() == nextIndex) {
                nextIndex = randomInt(0, p.o() - 1)
            }
            p.prepare()
            p.G(nextIndex, 0)
            startPlayback()
            return
        }

        when {
            // Steps of 1 and -1 wrap when p.v() or p.P() is false, going to index 0 or to p.o() −
            // 1. Any other step only prepares and restarts playback.
            steps == 1L && p.v() -> p.t()
            steps == 1L && !p.v() -> p.G(0, 0)
            steps == -1L && p.P() -> p.k()
            steps == -1L && !p.P() -> p.G(p.o() - 1, 0)
        }
        p.prepare()
        startPlayback()
    }

    override fun M(single: Boolean) {
        player?.K(single)
    }

    fun abandonFocus() {
        val result = audioManager.abandonAudioFocus(focusListener)
        // focusState is cleared only when the abandon call reports that it was granted.
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            focusState = AudioManager.AUDIOFOCUS_NONE
        }
    }

    fun releaseAll() {
        abandonFocus()
        release(true)
    }

    fun hasNextItem(): Boolean {
        return player?.v() == true
    }

    override fun onRepeatModeChanged(repeatMode: Int) {
        player?.setRepeatMode(repeatMode)
    }

    override fun z(isPlaying: Boolean) {
        callback.onIsPlayingChanged(isPlaying)
    }

    override fun g0(playWhenReady: Boolean, playbackState: Int) {
        // While idle, buffering or ready, progress polling follows isPlaying; an ended state
        // always stops it.
        if (playbackState == Player.STATE_IDLE ||
            playbackState == Player.STATE_BUFFERING ||
            playbackState == Player.STATE_READY
        ) {
            if (player?.isPlaying() == true) {
                progressHandler.sendEmptyMessage(0)
            } else {
                progressHandler.removeMessages(0)
            }
        } else if (playbackState == Player.STATE_ENDED) {
            progressHandler.removeMessages(0)
        }
    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        callback.onMediaItemChanged(mediaItem)
    }

    override fun b0(error: PlaybackException) {
        super.b0(error)
        callback.onPlayerError(error.errorCode, player?.i(), player?.V())
    }

    fun requestAudioFocus() {
        val result = audioManager.requestAudioFocus(
            focusListener,
            AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN
        )
        // Any result other than granted is treated as having no focus, so later calls to
        // applyFocusState will pause.
        focusState = if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            FOCUS_GAINED
        } else {
            AudioManager.AUDIOFOCUS_NONE
        }
    }

    fun applyFocusState() {
        if (focusState == AudioManager.AUDIOFOCUS_NONE) {
            pausePlayback()
        } else {
            // Ducking keeps playback going at 20 % volume, and any other held state restores full
            // volume.
            if (focusState == FOCUS_DUCKED) {
                player?.e(0.2f)
            } else {
                player?.e(1f)
            }
            if (resumeAfterFocus) {
                player?.s(true)
                resumeAfterFocus = false
            }
        }
    }

    fun release(keepPlayer: Boolean) {
        // Only keepPlayer true does any work. It saves the current position, the index and the J()
        // result before releasing and dropping the player.
        if (keepPlayer) {
            val current = player
            if (current != null) {
                resumePosition = current.currentPosition
                resumeItemIndex = current.V()
                playWhenReady = current.J()
                current.release()
                current.j(this)
            }

            progressHandler.removeMessages(0)
            // Clearing resumeAfterFocus stops a later focus gain from acting on a player that no
            // longer exists. Setting player to null lets initPlayer build a new one.
            released = true
            resumeAfterFocus = false
            player = null
        }
    }
}
