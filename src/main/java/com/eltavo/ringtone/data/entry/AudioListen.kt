package com.eltavo.ringtone.data.entry

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An audio ring the user listened to. One row per audiourl; listening again renews its time.
 */
@Entity(tableName = "audio_listen_table")
data class AudioListen(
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
    val drawableRes: Int,
    val time: Long = System.currentTimeMillis()
)
