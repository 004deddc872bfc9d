package com.eltavo.ringtone.utils

import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * The body cipher of the network interceptor: AES/CBC/PKCS5Padding with the UTF-8 bytes of key
 * and iv, ciphertext as Base64 text. A key or iv that AES cannot use, and text that is no
 * ciphertext, make it throw; the interceptor then sends or reads the plain body.
 */
object CryptoUtils {
    private const val TRANSFORMATION = "AES/CBC/PKCS5Padding"

    fun encrypt(key: String, iv: String, plain: String): String {
        val cipher = cipher(Cipher.ENCRYPT_MODE, key, iv)
        return Base64.getEncoder().encodeToString(cipher.doFinal(plain.toByteArray(Charsets.UTF_8)))
    }

    fun decrypt(key: String, iv: String, encrypted: String): String {
        val cipher = cipher(Cipher.DECRYPT_MODE, key, iv)
        return String(cipher.doFinal(Base64.getDecoder().decode(encrypted.trim())), Charsets.UTF_8)
    }

    private fun cipher(mode: Int, key: String, iv: String): Cipher {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(
            mode,
            SecretKeySpec(key.toByteArray(Charsets.UTF_8), "AES"),
            IvParameterSpec(iv.toByteArray(Charsets.UTF_8))
        )
        return cipher
    }
}
