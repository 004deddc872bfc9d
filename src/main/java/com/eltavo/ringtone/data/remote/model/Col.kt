package com.eltavo.ringtone.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * One banner picture. type tells whether targetid is an audio list or a video list.
 */
data class Col(
    @SerializedName("id")
    val id: String,
    @SerializedName("simg")
    val simg: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("targetid")
    val targetid: String
)
