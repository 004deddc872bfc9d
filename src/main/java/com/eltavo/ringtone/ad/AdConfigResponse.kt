/*
 * Immutable, serializable response pairing a list of Data with a status code, message, success
 * flag and version.
 */
package com.eltavo.ringtone.ad

import java.io.Serializable

data class AdConfigResponse(
    val code: Int,
    val data: List<Data>,
    val message: String,
    val success: Boolean,
    val version: Int
) : Serializable
