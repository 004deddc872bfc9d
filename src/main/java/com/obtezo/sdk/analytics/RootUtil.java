package com.obtezo.sdk.analytics;

import android.os.Build;
import android.text.TextUtils;

import java.io.File;

public class RootUtil {
    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su",
    };

    /**
     * True when a su binary is present.
     */
    public static boolean isRooted() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The device's supported ABIs, comma separated, preferred first.
     */
    public static String getAbiList() {
        return TextUtils.join(",", Build.SUPPORTED_ABIS);
    }
}
