/*
 * Holds one process-wide map of simple resource items keyed by string, shared through the
 * companion by every instance.
 */
package com.eltavo.ringtone.utils

import com.eltavo.ringtone.data.remote.model.ResItemSimple

class ResItemCache {
    companion object {
        val itemCache = HashMap<String, ResItemSimple>()
    }

}
