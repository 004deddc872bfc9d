/*
 * Carries a list of audio items with their total count and the colid and flag values from the same
 * JSON response.
 */
package com.eltavo.ringtone.data.remote.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RingQColresResponse(
    @SerializedName("data")
    val data: List<ResItemSimple>,
    @SerializedName("total")
    val total: Int,
    @SerializedName("colid")
    val colid: String,
    @SerializedName("flag")
    val flag: String
) : Serializable
