/*
 * Two static lookups. get reads a key through SystemPropertyCache with a fallback value.
 * getAppSignature fingerprints the first signing certificate a package reports.
 */
package app.system;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.eltavo.ringtone.utils.SystemPropertyCache;

import java.security.MessageDigest;

public class SystemProperties {
    public static String get(Context context, String key, String defaultValue) {
        return SystemPropertyCache.getProperty(key, defaultValue);
    }

    /**
     * MD5 (hex) of the package's first signing certificate, "" when it has none.
     */
    @SuppressWarnings("deprecation")
    public static String getAppSignature(Context context, String packageName) throws Exception {
        // For a package that is not installed, getPackageInfo throws NameNotFoundException, which
        // propagates through the throws clause.
        Signature[] signatures = context.getPackageManager()
                .getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
        if (signatures == null || signatures.length == 0) {
            return "";
        }
        StringBuilder hex = new StringBuilder();
        // Each of the 16 MD5 bytes becomes two lowercase hex digits, giving a 32-character string;
        // for example, byte 0x0a becomes "0a".
        for (byte b : MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray())) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
