/*
 * Returns the lowercase hex MD5 of a string's UTF-8 bytes, or prints the stack trace and returns
 * null if hashing fails, a null input included.
 */
package com.obtezo.sdk.analytics;

import androidx.annotation.Nullable;

import java.security.MessageDigest;

public class Md5Util {
    @Nullable
    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] md5bytes = digest.digest(text.getBytes("UTF-8"));
            StringBuilder result = new StringBuilder(md5bytes.length * 2);
            for (byte item: md5bytes) {
                int i = item & 0xFF;
                // Pads with a leading zero so every byte gives two hex digits; 0x0a becomes "0a",
                // and the whole result is 32 characters.
                if (i < 0x10)
                    result.append("0");
                result.append(Integer.toHexString(i));
            }
            return result.toString();
        } catch (Throwable thr) { //  NoSuchAlgorithmException | UnsupportedEncodingException
            thr.printStackTrace();
            return null;
        }
    }
}
