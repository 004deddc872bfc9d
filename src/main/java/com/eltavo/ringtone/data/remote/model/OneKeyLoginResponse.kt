/*
 * Gson login reply whose data is a UserInfo, the same class Room stores as a user row.
 */
package com.eltavo.ringtone.data.remote.model

import com.google.gson.annotations.SerializedName
import com.eltavo.ringtone.data.entry.UserInfo

data class OneKeyLoginResponse(
    @SerializedName("code")
    val code: Int,
    @SerializedName("data")
    val data: UserInfo,
    @SerializedName("msg")
    val msg: String
)
