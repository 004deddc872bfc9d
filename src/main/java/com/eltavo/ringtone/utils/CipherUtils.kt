package com.eltavo.ringtone.utils

import java.net.URLEncoder

/**
 * The name the other callers use for the same cipher (CryptoUtils), plus URL encoding of query
 * values.
 */
object CipherUtils {
    fun encrypt(key: String, iv: String, plain: String): String = CryptoUtils.encrypt(key, iv, plain)

    fun decrypt(key: String, iv: String, encrypted: String): String = CryptoUtils.decrypt(key, iv, encrypted)

    fun encode(value: String): String = URLEncoder.encode(value, "UTF-8")
}
