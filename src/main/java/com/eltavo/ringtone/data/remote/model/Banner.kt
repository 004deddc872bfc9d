/*
 * Gson model of a tab list's banner, holding its pictures under cols.
 */
package com.eltavo.ringtone.data.remote.model

import com.google.gson.annotations.SerializedName

data class Banner(
    @SerializedName("cols")
    val cols: List<Col>
)
