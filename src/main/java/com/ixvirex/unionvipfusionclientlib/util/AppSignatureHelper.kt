package com.ixvirex.unionvipfusionclientlib.util

import android.content.Context
import android.content.pm.PackageManager
import java.security.MessageDigest

internal object AppSignatureHelper {
    /**
     * SHA-256 of the package's first signing certificate, as upper-case hex; null when the package
     * or its signature cannot be read.
     */
    @Suppress("DEPRECATION")
    fun getSignature(context: Context, packageName: String): String? = try {
        val info = context.packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
        info.signatures?.firstOrNull()?.let { sig ->
            MessageDigest.getInstance("SHA-256").digest(sig.toByteArray()).joinToString("") { "%02X".format(it) }
        }
    } catch (e: Exception) {
        null
    }
}
