/*
 * Loads the device's system ringtones into RingtoneCache on the IO dispatcher, turning each cursor
 * row into a ResItemSimple through buildSimpleItem, with the title used as both title and singer.
 */
package com.eltavo.ringtone.utils

import android.content.Context
import android.media.MediaMetadataRetriever
import android.media.RingtoneManager
import android.net.Uri
import com.eltavo.ringtone.data.remote.model.ResItemSimple
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun initRingTone(context: Context) {
    withContext(Dispatchers.IO) {
        val ringtoneManager = RingtoneManager(context).apply {
            setType(RingtoneManager.TYPE_ALL)
        }
        val ringtonCount = ringtoneManager.getCursor()
        // The cache is rebuilt only when its size differs from the cursor's row count, and rows
        // with equal keys overwrite each other.
        if (ringtonCount.count != RingtoneCache.cache.size) {
            val metadataRetriever = MediaMetadataRetriever()
            while (ringtonCount.moveToNext()) {
                val title = ringtonCount.getString(RingtoneManager.TITLE_COLUMN_INDEX)

                // The key is the ringtone's base URI with its id appended as the last path
                // segment.
                val uri =
                    "${ringtonCount.getString(RingtoneManager.URI_COLUMN_INDEX)}/${ringtonCount.getString(RingtoneManager.ID_COLUMN_INDEX)}"
                var size = "1"
                try {
                    metadataRetriever.setDataSource(context, Uri.parse(uri))
                    val dur = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                    // The duration in milliseconds is raised to at least 1000 and then divided
                    // into whole seconds, so 500 ms gives 1 and 30500 ms gives 30. A missing or
                    // unreadable value keeps 1.
                    size = dur?.toLongOrNull()?.coerceAtLeast(1000)?.div(1000)?.toString() ?: size
                } catch (e: Exception) {
                    // 读取失败时保留默认值
                }
                RingtoneCache.cache[uri] = buildSimpleItem(uri, title, title, size)
            }
            metadataRetriever.release()
        }
        ringtonCount.close()
    }
}

fun buildSimpleItem(notificationUri: String, title: String, singer: String, duration: String): ResItemSimple {
    // Strips the last extension from the name, so ring.mp3 becomes ring and a.b.ogg becomes a.b; a
    // name without a dot is kept as is.
    val author = if (singer.isNotEmpty() && singer.contains(".")) {
        singer.substring(0, singer.lastIndexOf("."))
    } else singer
    return ResItemSimple(
        audiourl = notificationUri,
        aword = "",
        charge = "",
        duration = duration,
        icon = "",
        id = "-1",
        imgurl = "",
        listencount = "-1",
        mp3sz = "",
        singer = author,
        tfns = "",
        title = title,
        state = -1,
        drawableRes = -1
    )
}
