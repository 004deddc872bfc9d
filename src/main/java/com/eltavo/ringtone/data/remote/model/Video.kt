/*
 * Maps a JSON video description whose height, size, url and width all arrive as strings, not
 * numbers.
 */
package com.eltavo.ringtone.data.remote.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Video(
    @SerializedName("height")
    val height: String,
    @SerializedName("size")
    val size: String,
    @SerializedName("url")
    val url: String,
    @SerializedName("width")
    val width: String
) : Serializable
