package com.eltavo.ringtone.data.remote.model

/**
 * Asks for count hot search keywords: qType 0 for audio, 1 for video.
 */
data class QSkmRequest(
    val name: String = "",
    val count: Int,
    val qType: Int,
    val tInfo: TInfo = TInfo()
)
