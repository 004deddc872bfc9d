/*
 * Plays a video file as a muted, looping live wallpaper. Each engine creates a MediaPlayer when
 * its surface appears and releases it when the surface goes away. loadVideo reads the path from
 * SettingsStore and prepares the player asynchronously, and onPrepared starts playback. Visibility
 * changes pause or resume playback only after preparation, and reload first when the stored path
 * has changed. An empty path, a load exception or a player error clears the wallpaper.
 */
package com.eltavo.ringtone.utils

import android.app.WallpaperManager
import android.media.MediaPlayer
import android.media.MediaPlayer.OnCompletionListener
import android.media.MediaPlayer.OnErrorListener
import android.media.MediaPlayer.OnPreparedListener
import android.service.wallpaper.WallpaperService
import android.text.TextUtils
import android.util.Log
import android.view.SurfaceHolder
import app.settings.SettingsStore

class VideoWallpaper : WallpaperService() {
    override fun onCreateEngine(): Engine {
        return VideoEngine()
    }
    inner class VideoEngine : Engine(), OnPreparedListener, OnCompletionListener, OnErrorListener {
        var player: MediaPlayer? = null
        private var prepared = false
        var currentPath: String? = null //当前路径
        private var errored = false //当前未出错
        override fun onSurfaceCreated(holder: SurfaceHolder?) {
            super.onSurfaceCreated(holder)
            player = MediaPlayer()
            loadVideo()
        }
        override fun onSurfaceDestroyed(holder: SurfaceHolder?) {
            super.onSurfaceDestroyed(holder)
            if (player != null) {
                // stop is called only on a prepared player, while release runs in every case.
                if (prepared) player!!.stop()
                player!!.release()
            }
            player = null
            prepared = false
        }
        override fun onVisibilityChanged(visible: Boolean) {
            if (prepared) {
                if (visible) {
                    val path = SettingsStore().getWallpaperPath()
                    // A null stored path keeps the current video playing instead of reloading.
                    if (path == null || TextUtils.equals(path, currentPath)) {
                        //开始播放
                        if (player != null) player!!.start()
                    } else {
                        loadVideo()
                    }
                } else {
                    //暂停播放
                    if (player != null) {
                        player!!.pause()
                    }
                }
            }
        }
        //加载视频
        private fun loadVideo() {
            // Does nothing before onSurfaceCreated has made the player or after onSurfaceDestroyed
            // has released it.
            if (player == null) return
            try {
                currentPath = SettingsStore().getWallpaperPath()
                if (TextUtils.isEmpty(currentPath)) {
                    WallpaperManager.getInstance(applicationContext).clear()
                } else {
                    // reset returns the player to idle so that a new data source can be set on
                    // reload; prepared stays false until onPrepared.
                    player!!.reset()
                    prepared = false
                    player!!.setOnPreparedListener(this)
                    player!!.setOnCompletionListener(this)
                    player!!.setOnErrorListener(this)
                    player!!.isLooping = true
                    player!!.setSurface(surfaceHolder.surface)
                    player!!.setVolume(0f, 0f)
                    player!!.setDataSource(currentPath)
                    player!!.prepareAsync() //开始异步加载资源
                }
            } catch (e: Exception) {
                Log.e("wfh", "setVideo:" + e.message)
                //加载失败时取消动态壁纸
                WallpaperManager.getInstance(applicationContext).clear()
            }
        }
        override fun onCompletion(mp: MediaPlayer?) {
        }
        override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
            WallpaperManager.getInstance(applicationContext).clear() //出错时取消动态壁纸
            errored = false
            // Returning true marks the error as handled, so MediaPlayer does not call onCompletion
            // afterwards.
            return true
        }
        override fun onPrepared(mp: MediaPlayer?) {
            // Playback starts here rather than in loadVideo, because prepareAsync returns before
            // the player is ready.
            prepared = true
            mp?.start()
        }
    }
}
