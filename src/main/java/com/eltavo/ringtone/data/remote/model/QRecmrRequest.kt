/*
 * Gson request body needing only channelType; otherwise it sends empty flag and utag, optp 0, ps
 * 20 and a default TInfo.
 */
package com.eltavo.ringtone.data.remote.model

import com.google.gson.annotations.SerializedName

data class QRecmrRequest(
    @SerializedName("channelType")
    val channelType: Int,
    @SerializedName("flag")
    val flag: String = "",
    @SerializedName("optp")
    val optp: Int = 0,
    @SerializedName("ps")
    val ps: Int = 20,
    @SerializedName("utag")
    val utag: String = "",
    @SerializedName("tInfo")
    val tInfo: TInfo = TInfo()
)
