package analytics

/**
 * Event ids and parameter maps for the screens' events. Keys follow the analytics SDK's rule
 * (a letter, then letters, digits or underscores).
 */
object EventParamsFactory {
    fun tabNameParams(name: String) = mapOf("tab_name" to name)

    fun tabParams(tabName: String, tabId: String) = mapOf("tab_name" to tabName, "tab_id" to tabId)

    /** [type] is the ringtone type set (RingtoneManager TYPE_*) or 8888 for the colour ring. */
    fun tabItemParams(tabName: String, tabId: String, itemId: String, type: Int) =
        tabParams(tabName, tabId) + mapOf("item_id" to itemId, "set_type" to type.toString())

    fun rankedItemParams(tabName: String, tabId: String, itemId: String, rank: String = "") =
        tabParams(tabName, tabId) + mapOf("item_id" to itemId, "rank" to rank)

    fun videoParams(tabName: String, tabId: String, videoId: String, kind: String = "") =
        tabParams(tabName, tabId) + mapOf("video_id" to videoId, "set_kind" to kind)

    fun bannerParams(targetId: String?, type: String?) =
        mapOf("target_id" to targetId.orEmpty(), "banner_type" to type.orEmpty())

    fun fourTypeParams(type: String) = mapOf("rank_type" to type)

    fun localRingParams(recordType: Int) = mapOf("record_type" to recordType.toString())

    /** RingtoneManager types 1, 2, 4, or 888 (the app's own slot, see setRingtone). */
    fun ringTypeParams(ringType: Int) = mapOf("ring_type" to ringType.toString())

    fun searchParams(query: String, hotKey: String) = mapOf("query" to query, "hot_key" to hotKey)

    /** Audio lists: -1 tab, 2 rank, 3 search, 5 listen record, 6 download record, 8 record search. */
    fun audioClickEvent(audioType: Int) = "click_" + audioListName(audioType) + "_item"

    fun audioFragmentName(audioType: Int) = audioListName(audioType) + "_fragment"

    /** Video lists by tag: MAIN, VIDEO_SEARCH, LISTEN_VIDEO_RECORD, DOWNLOAD_VIDEO_RECORD. */
    fun videoClickEvent(fragmentTag: String) = "click_" + videoListName(fragmentTag) + "_item"

    fun videoFragmentName(fragmentTag: String) = videoListName(fragmentTag) + "_fragment"

    private fun audioListName(audioType: Int) = when (audioType) {
        2 -> "audio_rank"
        3 -> "audio_search"
        5 -> "audio_listen_record"
        6 -> "audio_download_record"
        8 -> "audio_record_search"
        else -> "audio_tab"
    }

    private fun videoListName(fragmentTag: String) = when (fragmentTag) {
        "VIDEO_SEARCH" -> "video_search"
        "LISTEN_VIDEO_RECORD" -> "video_listen_record"
        "DOWNLOAD_VIDEO_RECORD" -> "video_download_record"
        else -> "video_tab"
    }
}
