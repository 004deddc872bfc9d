package com.eltavo.ringtone.data.remote.model

/**
 * Login with the phone number and the code the server sent to it.
 */
data class VerifyLoginRequest(
    var phone: String = "",
    var code: String = "",
    val tInfo: TInfo = TInfo(),
)
