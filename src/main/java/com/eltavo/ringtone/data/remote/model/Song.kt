/*
 * Maps a JSON object with name and singer keys to a serializable song record.
 */
package com.eltavo.ringtone.data.remote.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Song(
    @SerializedName("name")
    val name: String,
    @SerializedName("singer")
    val singer: String
) : Serializable
