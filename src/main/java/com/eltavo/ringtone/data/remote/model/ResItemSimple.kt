/*
 * Holds one audio item read from JSON. Annotated properties map to response keys, and the
 * unannotated ones hold local state and display values.
 */
package com.eltavo.ringtone.data.remote.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Callers must pass drawableRes. state and recordType fall back to -1, and defImageUrl falls back
 * to an empty string.
 */
data class ResItemSimple(
    @SerializedName("audiourl")
    val audiourl: String,
    @SerializedName("aword")
    val aword: String,
    @SerializedName("charge")
    val charge: String,
    @SerializedName("duration")
    var duration: String,
    @SerializedName("icon")
    val icon: String = "",
    @SerializedName("id")
    var id: String,
    @SerializedName("imgurl")
    val imgurl: String?,
    @SerializedName("listencount")
    val listencount: String,
    @SerializedName("mp3sz")
    val mp3sz: String,
    @SerializedName("singer")
    val singer: String,
    @SerializedName("tfns")
    val tfns: String = "",
    @SerializedName("title")
    val title: String,

    var state: Int = -1,

    var drawableRes: Int,

    var recordType: Int = -1,

    var defImageUrl: String = "",
) : Serializable {
    /**
     * This is declared in the body, so it and isAd are left out of equals, hashCode, toString and
     * copy.
     */
    var adAudioItem: AdItem? = null

    var isAd: Boolean = false
}
