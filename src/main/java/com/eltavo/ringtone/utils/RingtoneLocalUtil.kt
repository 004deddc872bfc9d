package com.eltavo.ringtone.utils

import android.media.MediaScannerConnection
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import app.data.dao.AudioDownloadDao
import app.data.dao.UserDao
import app.data.dao.VideoDownloadDao
import app.network.ApiService
import app.settings.SettingsStore
import com.eltavo.ringtone.ad.RewardAdManager
import com.eltavo.ringtone.data.entry.AudioDownload
import com.eltavo.ringtone.data.entry.VideoDownload
import com.eltavo.ringtone.data.remote.model.ResItemSimple
import com.eltavo.ringtone.data.remote.model.VideoRing
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RingtoneLocalUtil(
    private val apiService: ApiService,
    private val defaultMMKV: SettingsStore,
    private val downloadDao: AudioDownloadDao,
    private val videoDownloadDao: VideoDownloadDao,
    private val userDao: UserDao
) {

    /**
     * type and bothSet are passed through unchanged to the URI-based overload; bothSet defaults to
     * 1.
     */
    suspend fun setRingtone(
        resItemSimple: ResItemSimple,
        activity: FragmentActivity,
        type: Int,
        bothSet: Int = 1,
        lifecycleScope: LifecycleCoroutineScope
    ) {
        // Runs on the main thread because the dialog and ad loading below touch the UI; the call
        // returns once they are shown, not when the ringtone is set.
        withContext(Dispatchers.Main) {
            // Order is dialog, then reward video, then download, so no file is fetched unless both
            // callbacks run.
            showAdDialogEntry(activity) {
                RewardAdManager().loadRewardVideo(activity, lifecycleScope) {
                    downloadToLocalEntry(
                        resItemSimple.audiourl,
                        resItemSimple.title,
                        apiService,
                        MUSIC_PATH,
                        activity
                    ) { filePath, _, exist ->
                        val audioDownload = AudioDownload(
                            audiourl = resItemSimple.audiourl,
                            aword = resItemSimple.aword,
                            charge = resItemSimple.charge,
                            duration = resItemSimple.duration,
                            id = resItemSimple.id,
                            imgurl = resItemSimple.imgurl ?: "",
                            listencount = resItemSimple.listencount,
                            mp3sz = resItemSimple.mp3sz,
                            singer = resItemSimple.singer,
                            title = resItemSimple.title,
                            drawableRes = resItemSimple.drawableRes,
                            filePath = filePath,
                            phone = userDao.getPhone()
                        )
                        // Records the download only when the callback reports the file as not
                        // already existing, avoiding a second row for it.
                        if (!exist) {
                            downloadDao.insert2(audioDownload)
                        }
                        // Scanning registers the file with the media store and yields the content
                        // URI that the ringtone is set from.
                        MediaScannerConnection.scanFile(activity, arrayOf(filePath), null) { _, uri ->
                            activity.lifecycleScope.launch {
                                // The scan callback arrives off the main thread, so this hops back
                                // through the activity's lifecycleScope, which is cancelled if the
                                // activity is destroyed first.
                                setRingtone(uri, activity, type, bothSet)
                            }
                        }
                    }
                }
            }
        }
    }

    suspend fun setVideoPaper(
        videoRing: VideoRing,
        activity: FragmentActivity,
        noNeedInsertDb: Boolean,
        lifecycleScope: LifecycleCoroutineScope
    ) {
        withContext(Dispatchers.Main) {
            showAdDialogEntry(activity) {
                RewardAdManager().loadRewardVideo(activity, lifecycleScope) {
                    downloadToLocalEntry(
                        videoRing.url,
                        videoRing.nm,
                        apiService,
                        MOVIE_PATH,
                        activity
                    ) { filePath, _, _ ->
                        val videoDownload = VideoDownload(
                            url = videoRing.url, charge = videoRing.charge, duration = videoRing.duration,
                            height = videoRing.height, id = videoRing.id, nm = videoRing.nm,
                            price = videoRing.price, pvurl = videoRing.pvurl, seton = videoRing.seton,
                            size = videoRing.size, tp = videoRing.tp, width = videoRing.width,
                            filePath = filePath, phone = userDao.getPhone()
                        )
                        // When noNeedInsertDb is true the row is skipped, but the file is still
                        // downloaded, scanned and applied.
                        if(!noNeedInsertDb)videoDownloadDao.insert7(videoDownload)
                        MediaScannerConnection.scanFile(activity, arrayOf(filePath), null) { _, uri ->
                            setLiveWallpaperEntry(uri, activity, defaultMMKV, filePath)
                        }
                    }
                }
            }
        }
    }
}
