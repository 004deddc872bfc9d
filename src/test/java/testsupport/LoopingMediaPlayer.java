package testsupport;

import android.media.MediaPlayer;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Test shadow for MediaPlayer whose looping player reaches its end once per loop, as a phone's
 * does. Robolectric's own shadow schedules the next playback event after running one, and so does
 * the event itself when it starts the player again (a looping player's completion, a start() in
 * onPrepared): every loop then posted two completions, and their number doubled with each loop.
 * Here a playback event is pending at most once; a second post of it replaces the first.
 */
@Implements(MediaPlayer.class)
public class LoopingMediaPlayer extends ShadowMediaPlayer {
    @Override
    public void postEventDelayed(MediaEvent event, long delay) {
        getHandler().removeMessages(MEDIA_EVENT, event);
        super.postEventDelayed(event, delay);
    }
}
