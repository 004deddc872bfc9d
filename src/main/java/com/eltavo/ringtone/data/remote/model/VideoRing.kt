/*
 * Holds one video ringtone item as Gson reads it from JSON, with each property taking the key
 * named in its SerializedName. Being Serializable, it can be passed whole, which also needs any
 * non-null Song, Video and AdItem inside it to be serializable.
 */
package com.eltavo.ringtone.data.remote.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

// 数据类
data class VideoRing(
    @SerializedName("charge") val charge: String,
    @SerializedName("duration") val duration: String,
    @SerializedName("height") val height: String,
    @SerializedName("id") var id: String,
    @SerializedName("labels") val labels: List<String>? = emptyList(),
    @SerializedName("nm") val nm: String,
    @SerializedName("price") val price: String,
    @SerializedName("pvurl") val pvurl: String,
    @SerializedName("seton") val seton: String,
    @SerializedName("size") val size: String,
    @SerializedName("song") val song: Song? = null,
    @SerializedName("tp") val tp: String,
    @SerializedName("url") val url: String,
    @SerializedName("videos") val videos: List<Video> = emptyList(),
    @SerializedName("width") val width: String
) : Serializable {
    /**
     * Properties declared in the class body are not part of the data class's equals, hashCode,
     * copy and toString, although Gson still fills them.
     */
    @SerializedName("adVideoItem")
    var adVideoItem: AdItem? = null

    @SerializedName("page")
    var page = -1

    @SerializedName("intResopnsePostion")
    var intResopnsePostion = -1

    @SerializedName("isAd")
    var isAd = 0
}
