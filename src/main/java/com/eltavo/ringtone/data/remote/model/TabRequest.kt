/*
 * Tab request whose id has no default, unlike the search requests; ps defaults to
 * NETWORK_PAGE_SIZE, which is 20.
 */
package com.eltavo.ringtone.data.remote.model

data class TabRequest(
    val id: String,
    var px: Int = 0,
    var ps: Int = NETWORK_PAGE_SIZE,
    val ct: Int = 0,
    var channelType: Int = 0,
    val tInfo: TInfo = TInfo()
) {
    companion object {
        const val NETWORK_PAGE_SIZE = 20
        const val AUDIO = "324821"
        const val VIDEO = "318109"
    }
}
