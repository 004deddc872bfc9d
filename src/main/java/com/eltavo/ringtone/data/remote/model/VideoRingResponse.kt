package com.eltavo.ringtone.data.remote.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

// 响应类
data class VideoRingResponse(
    @SerializedName("data") val data: List<VideoRing>,
    @SerializedName("more") val more: String,
    @SerializedName("px") val px: String,
    @SerializedName("total") val total: Int
) : Serializable
