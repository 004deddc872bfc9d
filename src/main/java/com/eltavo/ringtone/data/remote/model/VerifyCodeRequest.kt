/*
 * Request body carrying a phone string plus the default TInfo client block.
 */
package com.eltavo.ringtone.data.remote.model

data class VerifyCodeRequest(
    var phone: String = "",
    val tInfo : TInfo = TInfo(),
)
