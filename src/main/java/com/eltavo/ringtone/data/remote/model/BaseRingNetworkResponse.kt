/*
 * Generic Gson envelope: status code and msg around a payload typed by the caller through T.
 */
package com.eltavo.ringtone.data.remote.model

import com.google.gson.annotations.SerializedName

data class BaseRingNetworkResponse<T>(
    @SerializedName("code")
    val code: Int,
    @SerializedName("data")
    val data: T,
    @SerializedName("msg")
    val msg: String
)
