package com.eltavo.ringtone.data.remote.model

import com.eltavo.ringtone.data.entry.TabItem
import com.google.gson.annotations.SerializedName

/**
 * The tab list of the audio or video module, with the audio module's banner.
 */
data class RingQColSubResponse(
    @SerializedName("data")
    val data: List<TabItem>,
    @SerializedName("banner")
    val banner: Banner?
)
