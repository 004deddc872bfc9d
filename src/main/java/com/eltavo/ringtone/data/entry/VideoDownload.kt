package com.eltavo.ringtone.data.entry

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A downloaded video ring, with the local file and the phone of the user who downloaded it.
 */
@Entity(tableName = "video_download_table")
data class VideoDownload(
    @PrimaryKey
    val url: String,
    val charge: String,
    val duration: String,
    val height: String,
    val id: String,
    val nm: String,
    val price: String,
    val pvurl: String,
    val seton: String,
    val size: String,
    val tp: String,
    val width: String,
    val downloadPath: String?,
    val time: Long = System.currentTimeMillis(),
    val phone: String?
)
