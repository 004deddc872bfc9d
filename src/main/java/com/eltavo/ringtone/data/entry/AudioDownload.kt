package com.eltavo.ringtone.data.entry

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A downloaded audio ring, with the local file and the phone of the user who downloaded it.
 */
@Entity(tableName = "audio_download_table")
data class AudioDownload(
    @PrimaryKey
    val audiourl: String,
    val aword: String,
    val charge: String,
    val duration: String,
    val id: String,
    val imgurl: String,
    val listencount: String,
    val mp3sz: String,
    val singer: String,
    val title: String,
    val downloadPath: String?,
    val drawableRes: Int,
    val time: Long = System.currentTimeMillis(),
    val phone: String?
)
