/*
 * Converts hex text into bytes, two characters per byte, with the first character of each pair
 * giving the high four bits.
 */
package com.ixvirex.unionvipfusionclientlib.util;

public class HexUtil {
    public static byte[] hexToBytes(String hex) {
        // Null or empty input returns null rather than an empty array.
        if (hex == null || hex.equals("")) {
            return null;
        } else {
            // Upper-casing lets lowercase digits match the uppercase lookup string used by
            // charToNibble.
            hex = hex.toUpperCase();
            // The byte count rounds down, so a trailing odd character is ignored: "ABC" yields the
            // single byte 0xAB.
            int len = hex.length() / 2;
            char[] chars = hex.toCharArray();
            byte[] bytes = new byte[len];

            for (int i = 0; i < len; ++i) {
                int pos = i * 2;
                bytes[i] = (byte) (charToNibble(chars[pos]) << 4 | charToNibble(chars[pos + 1]));
            }

            return bytes;
        }
    }

    public static byte charToNibble(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }
}
