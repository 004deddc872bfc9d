package com.eltavo.ringtone.ad

import com.adroi.polyunion.view.NativeAdsResponse
import com.eltavo.ringtone.data.remote.model.VideoRing

/**
 * Singleton map from id to VideoRing. It owns each stored ring's native ad response and destroys
 * it when the entry is replaced or removed.
 */
class VideoRingCache private constructor() {

    companion object {
        private val INSTANCE = VideoRingCache()
        /**
         * Lives in the companion and is a plain HashMap with no synchronization.
         */
        private val videoRings: HashMap<String, VideoRing> = HashMap()

        fun getInstance(): VideoRingCache {
            return INSTANCE
        }
    }

    fun put(id: String, videoRing: VideoRing) {
        val oldRing = videoRings[id]
        val response = oldRing?.adVideoItem?.nativeAdsResponse
        if (response != null) {
            (response as NativeAdsResponse).onDestroy()
        }
        videoRings[id] = videoRing
    }

    /**
     * Entries stay in the map after their responses are destroyed.
     */
    fun destroyAll() {
        for (entry in videoRings.entries) {
            val videoRing = entry.value
            val response = videoRing.adVideoItem?.nativeAdsResponse
            if (response != null) {
                (response as NativeAdsResponse).onDestroy()
            }
        }
    }

    /**
     * An unknown id is a no-op. The response is destroyed before the entry is dropped.
     */
    fun remove(id: String) {
        val videoRing = videoRings[id]
        val response = videoRing?.adVideoItem?.nativeAdsResponse
        if (response != null) {
            (response as NativeAdsResponse).onDestroy()
        }
        videoRings.remove(id)
    }
}
