/*
 * Same shape as SearchRequest, except the keyword goes in w instead of song.
 */
package com.eltavo.ringtone.data.remote.model

data class SearchVideoRequest(
    var px: Int = 0,
    var ps: Int = 20,
    val ct: Int = 0,
    var channelType: Int = 0,
    var w : String = "", // 关键字
    val tInfo: TInfo = TInfo()
)
