/*
 * Hashes strings to lowercase hex: sha256 strips every character other than letters, digits,
 * underscore, dot and hyphen, then digestHex runs the named MessageDigest over the
 * platform-default bytes.
 */
package com.obtezo.sdk.analytics;

import android.text.TextUtils;

import java.security.MessageDigest;

public class HashUtils {

    public static String sha256(String value) {
        // Null or empty input gives "", but input that strips to nothing, such as "!!", reaches
        // digestHex empty and gives null.
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        String formatStr = value.replaceAll("[^A-Za-z0-9_\\.-]", "");
        return digestHex(formatStr, "SHA-256");
    }

    public static String digestHex(String data, String algorithm) {
        String shaStr = null;
        // Generate digest
        if (null != data && data.length() > 0) {
            try {
                MessageDigest digest = MessageDigest.getInstance(algorithm);
                digest.update(data.getBytes());
                byte messageDigest[] = digest.digest();
                StringBuffer hexString = new StringBuffer();
                // Turn the byte to a hex
                for (int i = 0; i < messageDigest.length; i++) {
                    // Masking with 0xFF gives 0 to 255, and one-digit results are padded, so byte
                    // 0x0A becomes "0a".
                    String shaHex = Integer.toHexString(messageDigest[i] & 0xFF);
                    if (shaHex.length() == 1) {
                        hexString.append('0');
                    }
                    hexString.append(shaHex);
                }
                shaStr = hexString.toString();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return shaStr;
    }
}
