/*
 * Gson reply with an ics string list and a single w string.
 */
package com.eltavo.ringtone.data.remote.model

import com.google.gson.annotations.SerializedName

data class QSkmResponseForVideo(
    @SerializedName("ics")
    val ics: List<String>,
    @SerializedName("w")
    val w: String
)
