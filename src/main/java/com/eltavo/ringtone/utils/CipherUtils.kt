package com.eltavo.ringtone.utils

import java.net.URLEncoder

/**
 * URL encoding of query values.
 */
object CipherUtils {
    fun encode(value: String): String = URLEncoder.encode(value, "UTF-8")
}
