/*
 * Exposes local listen and download history, the user table and the network API through one
 * repository object, with calls to each DAO interface and ApiService forwarded by Kotlin interface
 * delegation to the matching constructor argument. Four LiveData properties wrap the DAO queries
 * and turn stored entries into the remote model types ResItemSimple for audio and VideoRing for
 * video. Logging out clears the FastLoginManager flag before the user rows are deleted.
 */
package app.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.map

import com.eltavo.ringtone.clsy.FastLoginManager
import com.eltavo.ringtone.data.entry.AudioDownload
import com.eltavo.ringtone.data.entry.AudioListen
import com.eltavo.ringtone.data.entry.VideoDownload
import com.eltavo.ringtone.data.entry.VideoListen
import com.eltavo.ringtone.data.remote.model.ResItemSimple
import com.eltavo.ringtone.data.remote.model.VideoRing
import com.eltavo.ringtone.data.remote.model.convertToResItemSimple
import com.eltavo.ringtone.data.remote.model.convertToVideoRing

import app.data.dao.AudioDownloadDao
import app.data.dao.AudioListenDao
import app.data.dao.HistoryDao
import app.data.dao.TabDao
import app.data.dao.UserDao
import app.data.dao.VideoDownloadDao
import app.data.dao.VideoListenDao
import app.network.ApiService

import kotlinx.coroutines.CoroutineDispatcher

class RingRepository(
    private val tabDao: TabDao,
    private val audioDownloadDao: AudioDownloadDao,
    private val historyDao: HistoryDao,
    private val audioListenDao: AudioListenDao,
    private val videoListenDao: VideoListenDao,
    private val videoDownloadDao: VideoDownloadDao,
    private val userDao: UserDao,
    private val apiService: ApiService,
    private val dispatcher: CoroutineDispatcher
) : ApiService by apiService, HistoryDao by historyDao,AudioDownloadDao by audioDownloadDao,TabDao by tabDao,AudioListenDao by audioListenDao  ,VideoListenDao by videoListenDao,VideoDownloadDao by videoDownloadDao,UserDao by userDao{


    /**
     * map reconverts the whole list on the main thread each time the DAO LiveData
     * emits, and only while observed. An empty table yields an empty list.
     */
    val listenAudioItems: LiveData<List<ResItemSimple>> = audioListenDao.getListens().map { convertListenAudios(it) }
    /**
     * Listen and download video entries both end as VideoRing, and both audio kinds as
     * ResItemSimple, so callers get one item type per medium whatever table it came from.
     */
    val listenVideoItems: LiveData<List<VideoRing>> = videoListenDao.getAllVideoListenItems().map { convertListenVideos(it) }
    val downloadAudioItems: LiveData<List<ResItemSimple>> = audioDownloadDao.getAudioDownloads().map { convertDownloadAudios(it) }
    val downloadVideoItems: LiveData<List<VideoRing>> = videoDownloadDao.getDownloads().map { convertDownloadVideos(it) }

    // 注销方法（Repository层）
    suspend fun clearUserSession() {
        // 本地用户数据清空
        FastLoginManager.setLoggedIn(false)
        // The login flag is cleared first, so if this deletion throws, the app already reads as
        // logged out while the stored user rows remain.
        userDao.delete()
    }


    /**
     * The converters take no instance state, so the property initializers above can call them
     * while the repository is still being constructed.
     */
    private companion object {
        /**
         * Each converter returns a new list with one element per entry, in the DAO's order.
         */
        private fun convertListenAudios(audioListens: List<AudioListen>): List<ResItemSimple> {

            return audioListens.map { 
             it.convertToResItemSimple()
            }
        }
        private fun convertDownloadAudios(audioDownloads: List<AudioDownload>): List<ResItemSimple> {

            return audioDownloads.map {
                it.convertToResItemSimple()
            }
        }
        private fun convertDownloadVideos(videoDownloads: List<VideoDownload>): List<VideoRing> {

            return videoDownloads.map {
                it.convertToVideoRing()
            }
        }
        private fun convertListenVideos(videoListens: List<VideoListen>): List<VideoRing> {

            return videoListens.map {
                it.convertToVideoRing()
            }
        }
    }
}
