/*
 * Gson reply whose only field, data, is a list of strings.
 */
package com.eltavo.ringtone.data.remote.model

import com.google.gson.annotations.SerializedName

data class QSkmResponse(
    @SerializedName("data")
    val data: List<String>
)
