/*
 * Search request body keyed by song text, with ps defaulting to 20.
 */
package com.eltavo.ringtone.data.remote.model

data class SearchRequest(
    var px: Int = 0,
    var ps: Int = 20,
    val ct: Int = 0,
    var channelType: Int = 0,
    var song : String = "",
    val tInfo: TInfo = TInfo()
)
