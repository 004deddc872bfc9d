/*
 * Client block embedded in each request model here, defaulting to android, 0.0.0 and uid 0.
 */
package com.eltavo.ringtone.data.remote.model

data class TInfo(
    val osType: String = "android",
    val osVer: String = "0.0.0",
    val uid: Int = 0
)
