/*
 * Keeps system ringtones in a process-wide map keyed by their URI string.
 */
package com.eltavo.ringtone.utils

import com.eltavo.ringtone.data.remote.model.ResItemSimple

class RingtoneCache {
    companion object {
        val cache = HashMap<String, ResItemSimple>()
    }
}
