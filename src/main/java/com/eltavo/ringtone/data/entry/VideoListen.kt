package com.eltavo.ringtone.data.entry

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A video ring the user watched. One row per url; watching again renews its time.
 */
@Entity(tableName = "video_listen_table")
data class VideoListen(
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
    val time: Long = System.currentTimeMillis()
)
