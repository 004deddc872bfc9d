package testsupport;

import android.media.AudioTrack;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioTrack;

import java.nio.ByteBuffer;

/**
 * Test shadow doing the host's part of AudioTrack's playback head: Robolectric's own shadow counts
 * every written frame as played the moment it is written, so a tone plays out as fast as it is
 * written. Here, as on a phone's audio output, the head moves on with the clock at the track's
 * sample rate once the track is started, stands still while it is paused, and never passes the
 * frames written. A write takes no more than fits in the track's buffer ahead of the head; a
 * non-blocking write answers with the bytes it took (a blocking one, which would wait for the
 * head, takes all: the clock does not move during a call).
 */
@Implements(AudioTrack.class)
public class ClockedAudioTrack extends ShadowAudioTrack {
    @RealObject
    private AudioTrack track;
    private boolean started;
    private long head;
    private long headTime;
    /** Thousandths of a frame carried over to the next reading. */
    private long rest;

    @Override
    @Implementation
    protected void play() {
        super.play();
        started = true;
        headTime = SystemClock.uptimeMillis();
    }

    @Override
    @Implementation
    protected void flush() {
        super.flush();
        head = 0;
    }

    @Override
    @Implementation
    protected int getPlaybackHeadPosition() {
        long now = SystemClock.uptimeMillis();
        if (started && track.getPlayState() != AudioTrack.PLAYSTATE_PAUSED) {
            long millFrames = (now - headTime) * track.getSampleRate() + rest;
            head += millFrames / 1000;
            rest = millFrames % 1000;
        }
        headTime = now;
        head = Math.min(head, super.getPlaybackHeadPosition());
        return (int) head;
    }

    @Override
    @Implementation
    protected int native_write_byte(byte[] data, int offset, int size, int format, boolean blocking) {
        return super.native_write_byte(data, offset, blocking ? size : Math.min(size, room()), format, blocking);
    }

    @Override
    @Implementation
    protected int native_write_native_bytes(ByteBuffer data, int offset, int size, int format, boolean blocking) {
        return super.native_write_native_bytes(data, offset, blocking ? size : Math.min(size, room()), format,
                blocking);
    }

    /** Bytes the track's buffer still has room for ahead of the playback head. */
    private int room() {
        int ahead = super.getPlaybackHeadPosition() - getPlaybackHeadPosition();
        return (track.getBufferSizeInFrames() - ahead) * track.getFormat().getFrameSizeInBytes();
    }
}
