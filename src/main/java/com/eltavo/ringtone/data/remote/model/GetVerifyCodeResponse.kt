/*
 * Gson reply for a verification-code request: status code and message only.
 */
package com.eltavo.ringtone.data.remote.model

import com.google.gson.annotations.SerializedName

data class GetVerifyCodeResponse(
    @SerializedName("code")
    val code: Int,
    @SerializedName("msg")
    val msg: String
)
