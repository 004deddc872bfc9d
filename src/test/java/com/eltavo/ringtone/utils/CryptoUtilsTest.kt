package com.eltavo.ringtone.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Test

/** The interceptor's body cipher, and the throw its plain-body fallback rests on. */
class CryptoUtilsTest {
    // A key and iv made up for this test; the app's own are blank.
    private val key = "0123456789abcdef"
    private val iv = "fedcba9876543210"

    @Test
    fun encryptedTextDecryptsBackAndUnusableKeysOrTextThrow() {
        val plain = "{\"song\":\"晴天\"}"
        val sealed = CryptoUtils.encrypt(key, iv, plain)
        assertNotEquals(plain, sealed)
        assertEquals(plain, CryptoUtils.decrypt(key, iv, sealed))

        assertThrows(Exception::class.java) { CryptoUtils.encrypt("", "", plain) }
        assertThrows(Exception::class.java) { CryptoUtils.decrypt("", "", sealed) }
        assertThrows(Exception::class.java) { CryptoUtils.decrypt(key, iv, plain) }
    }
}
