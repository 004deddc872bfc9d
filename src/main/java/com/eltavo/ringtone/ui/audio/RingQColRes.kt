package com.eltavo.ringtone.ui.audio

import com.eltavo.ringtone.data.remote.model.ResItemSimple

/**
 * Only data is var, so the list can be replaced after construction.
 */
data class RingQColRes(
    val state: Int,
    val msg: String,
    var data: List<ResItemSimple>,
    val refresh: Int
)

/** The audio lists' load result: type = state, status = msg, items = data, action = refresh. */
typealias LoadState = RingQColRes
