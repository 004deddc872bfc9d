/*
 * Gson reply holding a list of ResItemSimple items together with colid and flag strings.
 */
package com.eltavo.ringtone.data.remote.model

import com.google.gson.annotations.SerializedName

data class QRecmrResponse(
    @SerializedName("colid")
    val colid: String,
    @SerializedName("data")
    val data: List<ResItemSimple>,
    @SerializedName("flag")
    val flag: String
)
