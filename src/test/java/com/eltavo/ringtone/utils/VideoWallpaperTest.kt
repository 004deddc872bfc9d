/*
 * Drives VideoWallpaper's engine by hand. The path stored through SettingsStore is set before the
 * engine is created, and surface callbacks are called directly. ShadowMediaPlayer only opens paths
 * registered with addMediaInfo. Hiding the wallpaper pauses the player, showing it restarts the
 * player or loads a newly stored path, and destroying the surface releases it. An empty or
 * unopenable path makes the engine call WallpaperManager.clear, which the CountingWallpaperManager
 * shadow counts.
 */
package com.eltavo.ringtone.utils

import android.media.MediaPlayer
import android.os.Looper
import app.settings.SettingsStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.State
import org.robolectric.shadows.util.DataSource
import java.io.File

/** The live wallpaper plays the file stored as "wallpaper_path", muted and looping. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [CountingWallpaperManager::class])
class VideoWallpaperTest {

    @Before
    fun setUp() {
        // clears is static and would carry over between tests, so it is reset to zero before each
        // one.
        CountingWallpaperManager.clears = 0
    }

    private fun playable(name: String): String {
        val path = File(RuntimeEnvironment.getApplication().filesDir, name).path
        // MediaInfo(1000, 0) registers a 1000 ms duration with no preparation delay, so the shadow
        // player can prepare this path.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), ShadowMediaPlayer.MediaInfo(1000, 0))
        return path
    }

    private fun engineShowing(path: String): VideoWallpaper.VideoEngine {
        SettingsStore().setWallpaperPath(path)
        // onSurfaceCreated is called directly, and the idle runs anything it posted to the main
        // looper.
        val engine = Robolectric.setupService(VideoWallpaper::class.java).onCreateEngine() as VideoWallpaper.VideoEngine
        engine.onSurfaceCreated(engine.surfaceHolder)
        shadowOf(Looper.getMainLooper()).idle()
        return engine
    }

    /**
     * The shadow still reports the player's state after release, so END can be checked.
     */
    private fun state(player: MediaPlayer?) = shadowOf(player).state

    @Test
    fun playsTheStoredVideoMutedAndLoopingWhileVisible() {
        val engine = engineShowing(playable("sea.mp4"))
        val player = engine.player!!
        assertEquals(State.STARTED, state(player))
        assertTrue(player.isLooping)
        assertEquals(0f, shadowOf(player).leftVolume)
        assertEquals(0f, shadowOf(player).rightVolume)

        engine.onVisibilityChanged(false)
        assertEquals(State.PAUSED, state(player))
        engine.onVisibilityChanged(true)
        assertEquals(State.STARTED, state(player))

        engine.onSurfaceDestroyed(engine.surfaceHolder)
        assertNull(engine.player)
        // END shows the player was released, and a normal teardown does not clear the wallpaper.
        assertEquals(State.END, state(player))
        assertEquals(0, CountingWallpaperManager.clears)
    }

    @Test
    fun aNewStoredVideoIsLoadedWhenTheWallpaperShowsAgain() {
        val engine = engineShowing(playable("sea.mp4"))
        engine.onVisibilityChanged(false)
        val forest = playable("forest.mp4")
        SettingsStore().setWallpaperPath(forest)
        engine.onVisibilityChanged(true)
        shadowOf(Looper.getMainLooper()).idle()
        // The engine picks up the path stored while it was hidden, not the one it started with.
        assertEquals(forest, engine.currentPath)
        assertEquals(DataSource.toDataSource(forest), shadowOf(engine.player).dataSource)
        assertEquals(State.STARTED, state(engine.player))
    }

    @Test
    fun withoutAPlayableVideoTheWallpaperIsCleared() {
        // An empty path clears the wallpaper once, and the unopenable path below clears it a
        // second time.
        engineShowing("")
        assertEquals(1, CountingWallpaperManager.clears)
        // a path the player cannot open
        engineShowing(File(RuntimeEnvironment.getApplication().filesDir, "missing.mp4").path)
        assertEquals(2, CountingWallpaperManager.clears)
    }
}
