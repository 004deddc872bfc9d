/*
 * Keeps the player screen's state in LiveData and manages a play history stored through the DAO.
 * Playback callbacks push the current item, play flag, position, progress and repeat mode in, and
 * the UI observes them. addSong resolves an incoming audio Uri on the IO dispatcher. File Uris are
 * mapped to MediaStore ids, known entries just get a new time, Uris whose authority contains
 * "provider" are copied into a private directory, and others are read from MediaStore for title,
 * artist and album art. Delete methods remove history rows and any copied files, then post refresh
 * and index signals for the list.
 */
package com.eltavo.ringtone.ui.player

import android.app.Application
import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.playhistory.AudioBean
import app.playhistory.PlayHistoryDao
import app.settings.AppSettings
import com.google.android.exoplayer2.MediaItem
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.net.URLDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PlayerViewModel(private val historyDao: PlayHistoryDao, application: Application, private val mmkv: AppSettings) : AndroidViewModel(application) {
    /** 历史记录列表 */
    val allSongs = historyDao.getAllLive()
    /** 当前正在播放 */
    private val _player = MutableLiveData<MediaItem>()
    val player: LiveData<MediaItem> = _player
    /** 当前是否正在播放 */
    private val _playing = MutableLiveData<Boolean>()
    val playing: LiveData<Boolean> = _playing
    /** 播放进度 */
    private val _progress = MutableLiveData<Int>()
    val progress: LiveData<Int> = _progress

    /**
     * Raw playback position as passed to updatePosition; unlike progress it is set on every call.
     */
    private val _position = MutableLiveData<Long>()
    val position: LiveData<Long> = _position

    /** 播放模式 */
    private val _playMode = MutableLiveData(mmkv.playerRepeatMode)
    /**
     * Starts from the persisted repeat mode, so the value survives restarts; cyclePlayMode keeps
     * the stored setting and this LiveData equal.
     */
    val playMode: LiveData<Int> = _playMode

    /**
     * Only ever posted as true by requestRefresh; nothing here resets it to false.
     */
    private val _refresh = MutableLiveData<Boolean>()
    val refresh: LiveData<Boolean> get() = _refresh

    /**
     * Written only by postDeletedIndex, separate from songIndex, which the delete methods post
     * themselves.
     */
    private val _deletedIndex = MutableLiveData<Int>()
    val deletedIndex: LiveData<Int> get() = _deletedIndex

    /**
     * Index of the list row affected by a deletion, or -1 after deleteAll cleared everything.
     */
    private val _songIndex = MutableLiveData<Int>()
    val songIndex: LiveData<Int> get() = _songIndex

    /**
     * Uses postValue, so deleteSong and deleteSongByPath can call it from the IO dispatcher.
     */
    fun requestRefresh() {
        _refresh.postValue(true)
    }

    /**
     * MediaItem.EMPTY stands for no track, so observers never receive null from this method or
     * from setPlayer.
     */
    fun clearPlayer() {
        _player.postValue(MediaItem.EMPTY)
    }

    /**
     * Must run on the main thread because it uses setValue. progress is only set again when its
     * integer value changes: with current 42 and a call passing 42L, only position emits, sparing
     * progress observers a duplicate update.
     */
    fun updatePosition(position: Long, progress: Long) {
        _position.value = position
        val current = _progress.value
        if (current == null || current != progress.toInt()) {
            _progress.value = progress.toInt()
        }
    }

    /**
     * Uses setValue, so callers must be on the main thread.
     */
    fun setPlaying(playing: Boolean) {
        this._playing.value = playing
    }

    fun setPlayer(player: MediaItem?) {
        if (player != null) {
            this._player.postValue(player)
        } else {
            this._player.postValue(MediaItem.EMPTY)
        }
    }
    /**
     * Private directory obtained through getDir, which Android names with an app_ prefix;
     * copyToLocal writes shared files here and deleteAll empties it.
     */
    private val copyDir = application.getDir("copyFile", Context.MODE_PRIVATE)

    /** 添加到历史记录 */
    fun addSong(musicData: Uri, afterAddSong: () -> Unit) {
        // All database and resolver work runs on the IO dispatcher; afterAddSong is switched back
        // to Main in each branch so the caller can refresh its list after the write.
        viewModelScope.launch {
            withContext(Dispatchers.IO){
                // uri is the key stored and looked up in history; it starts as the given Uri and
                // is replaced by a MediaStore content Uri when a file Uri matches one.
                var uri = musicData
                // Internal storage is tried first, then external; if neither holds the path, the
                // file Uri itself is kept.
                if ("file" == uri.scheme) {
                    val mediaUri = "content://media/internal/audio/media"
                    val audioId = queryAudioIdByPath(Uri.parse(mediaUri), musicData)
                    if (audioId != null) {
                        uri = audioId
                    } else {
                        val audioId2 = queryAudioIdByPath(Uri.parse("content://media/external/audio/media"), musicData)
                        if (audioId2 != null) {
                            uri = audioId2
                        }
                    }
                }
                //判断当前数据库是否已经有这首歌了
                val history = historyDao.getByPath(uri.toString())
                // An existing row is only re-stamped with the current time as text, not re-read
                // from MediaStore.
                if (history != null) {
                    //已经有了，更新时间
                    Log.e("PlayerVM", "updateSong:${history.title}")
                    historyDao.updateTimeByPath(uri.toString(), System.currentTimeMillis().toString())
                    withContext(Dispatchers.Main) {
                        afterAddSong.invoke()
                    }
                } else {
                    //判断是否是分享过来的音频
                    if (musicData.authority?.contains("provider") == true) {
                        //复制到内部存储
                        val filePath = copyToLocal(musicData)
                        // Copied entries are stored with type "1" and the copy path, which
                        // deleteSong uses to remove the file. The title is the URL-decoded last
                        // path segment: .../files/My%20Song.mp3 gives "My Song.mp3", and a Uri
                        // ending in "/" gets the fallback name.
                        if (filePath != null) {
                            val title = if (!uri.toString().endsWith("/")) uri.toString().substring(uri.toString().lastIndexOf("/") + 1, uri.toString().length) else "未知歌曲"
                            historyDao.insert(AudioBean(uri.toString(), URLDecoder.decode(title, "utf-8"), "未知歌手", null, System.currentTimeMillis().toString(), System.currentTimeMillis().toString(), "1",filePath))
                            withContext(Dispatchers.Main) {
                                afterAddSong.invoke()
                            }
                        }else{
                            // When copyToLocal gives null, no row is added, but afterAddSong still
                            // runs.
                            withContext(Dispatchers.Main) {
                                afterAddSong.invoke()
                            }
                        }
                    } else {
                        // The resolver is asked for the audio columns of this single Uri; only the
                        // first row is used.
                        var cursor: Cursor? = null
                        try {
                            cursor =
                                getApplication<Application>().contentResolver?.query(
                                    uri,
                                    arrayOf(
                                        MediaStore.Audio.AudioColumns._ID,
                                        MediaStore.Audio.AudioColumns.DATA,
                                        MediaStore.Audio.AudioColumns.TITLE,
                                        MediaStore.Audio.AudioColumns.ARTIST,
                                        MediaStore.Audio.AudioColumns.ALBUM_ID,
                                        MediaStore.Audio.AudioColumns.DURATION
                                    ),
                                    null,
                                    null,
                                    null
                                )
                            if (cursor?.moveToNext() == true) {
                                val titleIndex = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.TITLE)
                                // Columns missing from the result fall back to the decoded last
                                // path segment for the title and to a placeholder for the artist.
                                val title = if (titleIndex >= 0) {
                                    cursor.getString(titleIndex)
                                } else {
                                    if (!uri.toString().endsWith("/")) URLDecoder.decode(uri.toString().substring(
                                        uri.toString().lastIndexOf("/") + 1,
                                        uri.toString().length
                                    ), "utf-8") else "未知歌曲"
                                }
                                val artistIndex = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ARTIST)
                                val artist = if (artistIndex >= 0) {
                                    cursor.getString(artistIndex)
                                } else {
                                    "未知歌手"
                                }
                                val albumIdColumn = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM_ID)
                                val albumId = if (albumIdColumn >= 0) {
                                    cursor.getString(albumIdColumn)
                                } else null
                                var artwork: String? = null
                                // Album art is looked up in the external albums table by album id;
                                // the first column of the first row is taken as the artwork path,
                                // otherwise artwork stays null.
                                if (albumId != null) {
                                    val albumArtCursor =
                                        getApplication<Application>().contentResolver?.query(
                                            Uri.parse("content://media/external/audio/albums/$albumId"),
                                            arrayOf("album_art"),
                                            null,
                                            null,
                                            null
                                        )
                                    albumArtCursor?.use {
                                        if (it.count > 0 && it.columnCount > 0) {
                                            it.moveToNext()
                                            artwork = it.getString(0)
                                        }
                                    }
                                }
                                // Media entries get type "0" and an empty path, so deleteSong
                                // leaves files alone for them.
                                historyDao.insert(
                                    AudioBean(
                                        uri.toString(),
                                        title,
                                        artist,
                                        artwork,
                                        System.currentTimeMillis().toString(),
                                        System.currentTimeMillis().toString(),
                                        "0",""
                                    )
                                )
                            }
                        } catch (e: Exception) {
                            // Any resolver or insert error is only logged; the finally block
                            // closes the cursor and afterAddSong still runs below.
                            Log.e("PlayerVM", "addSong error:${e.message}")
                        } finally {
                            cursor?.close()
                        }
                        withContext(Dispatchers.Main) {
                            afterAddSong.invoke()
                        }
                    }
                }
            }
        }
    }

    /**
     * Cycles 1 → 2 → 3 → 1, writing the setting before the LiveData; any other value, including
     * null, leaves both unchanged. Uses setValue, so call it on the main thread.
     */
    fun cyclePlayMode() {
        when (_playMode.value) {
            1 -> {
                mmkv.playerRepeatMode = 2
                _playMode.value = 2
            }
            2 -> {
                mmkv.playerRepeatMode = 3
                _playMode.value = 3
            }
            3 -> {
                mmkv.playerRepeatMode = 1
                _playMode.value = 1
            }
        }
    }

    fun postDeletedIndex(index: Int) {
        _deletedIndex.postValue(index)
    }

    /**
     * Returns the copy's absolute path, null when the Uri ends in "/" or the target falls outside
     * copyDir, and an empty string when reading or writing throws.
     */
    fun copyToLocal(musicData: Uri): String? {
        if (!musicData.toString().endsWith("/")) {
            val title = musicData.toString().substring(
                musicData.toString().lastIndexOf("/") + 1,
                musicData.toString().length
            )
            // File(...).name keeps only the final segment of the decoded name, and the millisecond
            // prefix keeps repeated shares of one name apart: "a%2Fb.mp3" decodes to "a/b.mp3" and
            // becomes <millis>_b.mp3.
            val fileName = File(URLDecoder.decode(title, "utf-8")).name
            var filePath = copyDir.absolutePath + File.separator + System.currentTimeMillis() + "_" + fileName
            // The canonical check returns null for a target that would resolve outside copyDir.
            if (!File(filePath).canonicalPath.startsWith(copyDir.canonicalPath + File.separator)) {
                return null
            }
            Log.e("PlayerVM", "copyToLocal filePath:$filePath")
            val file = File(filePath)
            if (!file.parentFile.exists()) {
                file.parentFile.mkdirs()
            }
            // An earlier non-empty file at the same path is replaced by a fresh empty one before
            // writing.
            if (file.exists() && file.length() > 0) {
                file.delete()
            }
            file.createNewFile()
            try {
                getApplication<Application>().contentResolver.openInputStream(musicData).use { inputStream ->
                    FileOutputStream(file).use { outputStream ->
                        val buffer = ByteArray(8192)
                        var len = -1
                        val reader = BufferedInputStream(inputStream, 8192)
                        // Copies in 8 KiB chunks; len holds the count just read, so only that many
                        // bytes are written, and -1 marks the end of the stream.
                        while (reader.read(buffer, 0, buffer.size).also { len = it } != -1) {
                            outputStream.write(buffer, 0, len)
                        }
                    }
                }
                return filePath
            } catch (e: java.lang.Exception) {
                Log.e("PlayerVM", "copyToLocal error:${e.message}")
                filePath = ""
            }
            return filePath
        } else {
            return null
        }
    }

    fun deleteAll() {
        // Clears all history rows and deletes every file in copyDir. It then posts an empty player
        // and index -1, so observers drop the current track and list selection.
        viewModelScope.launch {
            withContext(Dispatchers.IO){
                historyDao.deleteAll()
                if (copyDir.exists() && copyDir.isDirectory) {
                    val files = copyDir.listFiles()
                    files.forEach { it.delete() }
                }
                _player.postValue(MediaItem.EMPTY)
                _songIndex.postValue(-1)
            }
        }
    }

    fun deleteSong(song: AudioBean, index: Int) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // Compares the loaded item's Uri text with the entry's key; on a match, observers
                // get a refresh signal.
                if (player.value?.playbackProperties?.uri.toString() == song.uri) {
                    requestRefresh()
                }
                // Only copied entries (type "1") own a file under copyDir, so only they have the
                // file removed.
                if (song.type == "1"){
                    Log.e("PlayerVM", "deleteSong 11:${(song.path)}")
                    File(song.path).delete()
                }
                historyDao.delete(song)
                _songIndex.postValue(index)
            }
        }
    }

    fun deleteSongByPath(path: String, index: Int) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // Unlike deleteSong, this always requests a refresh and deletes whatever file sits
                // at path before removing the row by that path.
                requestRefresh()
                Log.e("PlayerVM", "deleteSong:${(path)}")
                if (File(path).exists()) {
                    File(path).delete()
                }
                historyDao.deleteByPath(path)
                _songIndex.postValue(index)
            }
        }
    }

    /**
     * 根据文件路径查询 ID,返回Uri
     * @param contentUri 由不同媒体类型产生不同 uri
     * @param musicData 文件路径
     */
    fun queryAudioIdByPath(contentUri: Uri, musicData: Uri): Uri? {
        var uri: Uri? = null
        // The file Uri's path is decoded and matched against the DATA column; a Uri without a path
        // returns null.
        val path = musicData.encodedPath?.let { Uri.decode(it) } ?: return null
        //1 查询媒体数据库
        val contentResolver: ContentResolver = getApplication<Application>().contentResolver
        //要查询的字段
        val columns = arrayOf(MediaStore.Audio.Media._ID)
        //查询的条件
        val where: StringBuffer = StringBuffer()
                .append("(")
                .append(MediaStore.Audio.Media.DATA)
                .append("=")
                .append("?")
                .append(")")
        val cursor: Cursor? = contentResolver.query(contentUri, columns, where.toString(), arrayOf(path), null)
        var _id = 0
        //遍历游标
        if (cursor != null && cursor.moveToFirst()) {
            try {
                while (!cursor.isAfterLast) {
                    _id = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media._ID))
                    cursor.moveToNext()
                }
                if (_id != 0) {
                    //如果查询到 uri 路径则不为 null
                    uri = Uri.withAppendedPath(contentUri, "$_id")
                }
            } finally {
                if (!cursor.isClosed) { //关闭游标
                    cursor.close()
                }
            }
        }
        if (cursor != null && !cursor.isClosed) {
            cursor.close()
        }
        return uri
    }

    fun loadAllAudios(allList: (List<AudioBean>) -> Unit) {
        // Reads all rows on IO and hands the list to allList on Main.
        viewModelScope.launch(Dispatchers.Main) {
            val data = withContext(Dispatchers.IO) {
                historyDao.getAll()
            }
            allList.invoke(data)
        }
    }
}
