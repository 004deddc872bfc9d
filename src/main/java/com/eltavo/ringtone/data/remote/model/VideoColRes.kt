package com.eltavo.ringtone.data.remote.model

/**
 * One load result of a video list, the video counterpart of ui.audio.RingQColRes.
 */
data class VideoColRes(
    val state: Int,
    val msg: String,
    var data: List<VideoRing>,
    val refresh: Int
)
