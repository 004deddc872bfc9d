package com.ixvirex.unionvipfusionclientlib.util

/**
 * The cipher the VIP host app encrypts its answers with is not part of this code, so nothing it
 * sends can be read: every value decrypts to null, and the parsers then give empty (not VIP)
 * values.
 */
internal object CryptoUtils {
    fun decrypt(data: String): String? = null
}
