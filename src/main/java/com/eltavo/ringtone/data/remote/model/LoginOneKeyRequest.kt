package com.eltavo.ringtone.data.remote.model

/**
 * Login with the token the carrier's one-key login hands back.
 */
data class LoginOneKeyRequest(
    var token: String = "",
    val tInfo: TInfo = TInfo(),
)
