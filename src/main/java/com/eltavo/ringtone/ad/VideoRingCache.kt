/*
 * Holds a process-wide map of VideoRing entries by id behind a singleton. Before a ring leaves the
 * map, whether it is replaced, removed or dropped when the whole cache is released, its attached
 * native ad response is destroyed.
 */
package com.eltavo.ringtone.ad

import com.adroi.polyunion.view.NativeAdsResponse
import com.eltavo.ringtone.data.remote.model.VideoRing

class AdManager private constructor() {

    companion object {
        private val INSTANCE = AdManager()
        /**
         * Lives in the companion, so every caller shares one map regardless of the instance.
         */
        val ringCache: HashMap<String, VideoRing> = HashMap()

        fun getInstance(): AdManager {
            return INSTANCE
        }
    }

    fun putRing(id: String, videoRing: VideoRing) {
        val oldRing = ringCache[id]
        val response = oldRing?.adVideoItem?.nativeAdsResponse
        // The stored response is cast to NativeAdsResponse, which throws if it has another type.
        // An id with no previous entry destroys nothing.
        if (response != null) {
            (response as NativeAdsResponse).onDestroy()
        }
        ringCache[id] = videoRing
    }

    /**
     * Entries are removed from the map after their responses are destroyed.
     */
    fun release() {
        for (entry in ringCache.entries) {
            val videoRing = entry.value
            val response = videoRing.adVideoItem?.nativeAdsResponse
            if (response != null) {
                (response as NativeAdsResponse).onDestroy()
            }
        }
        ringCache.clear()
    }

    fun removeRing(id: String) {
        val videoRing = ringCache[id]
        val response = videoRing?.adVideoItem?.nativeAdsResponse
        // A missing id skips destruction, and the remove call then does nothing.
        if (response != null) {
            (response as NativeAdsResponse).onDestroy()
        }
        ringCache.remove(id)
    }
}
