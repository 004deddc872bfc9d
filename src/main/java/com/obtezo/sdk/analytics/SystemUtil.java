/*
 * Helpers for activity names, permission checks, MD5 hashing and text filtering.
 * getTopActivityName returns the class name of an Activity context directly. For any other context
 * it asks the activity manager for the top running task, but only when the package holds
 * GET_TASKS; otherwise it logs a warning. It returns an empty string on every failure path. md5
 * hex-encodes the digest of the string's default-charset bytes, md5WithTimestamp hashes the string
 * with the decimal timestamp appended, and sanitize keeps characters in the listed ranges and then
 * strips the listed symbols.
 */
package com.obtezo.sdk.analytics;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.List;

public class SystemUtil {
    public static String getTopActivityName(Context context) {
        if (context == null) return "";
        if (context instanceof Activity) {
            try {
                return (((Activity) context).getComponentName().getClassName());
            } catch (Exception exception) {
                Logger.log("can not get name: " + exception.toString());
                return "";
            }
        }
        Context app = context.getApplicationContext();
        if (app == null) return "";
        ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);

        String permission = "android.permission.GET_TASKS";
        boolean isHavePermission = hasPermission(context, permission);
        if (isHavePermission) {
            try {
                // Asks for at most one task, the most recent, whose top activity is the one in
                // front.
                List<ActivityManager.RunningTaskInfo> runningTaskInfoList = activityManager.getRunningTasks(1);
                if (null != runningTaskInfoList && !runningTaskInfoList.isEmpty()) {
                    //  just return the top Activity.
                    // The first record represents the top activity at that time
                    ComponentName f = runningTaskInfoList.get(0).topActivity;
                    if (null != f && !TextUtils.isEmpty(f.getClassName()))
                        return f.getClassName();
                }
            } catch (Exception e) {
            }
        } else {
            Logger.warn(permission + " permission should be added into AndroidManifest.xml.");
        }
        return "";
    }

    public static String md5(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, while Md5Util uses UTF-8, so non-ASCII
            // input can hash differently in the two helpers.
            md.update(str.getBytes());
            byte b[]=md.digest();
            int i;
            StringBuffer buf=new StringBuffer("");
            for(int offset=0;offset<b.length;offset++)
            {
                i=b[offset];
                // Maps the signed byte into 0..255; for example -1 becomes 255 and is written as
                // "ff".
                if(i<0)
                    i+=256;
                if(i<16)
                    buf.append("0");
                buf.append(Integer.toHexString(i));
            }
            return buf.toString();
        } catch (Exception e) {
            Logger.error(e);
        }
        return "";
    }

    public static boolean hasPermission(Context context, String permission) {
        boolean isHave = false;
        try {
            PackageManager localPackageManager = context.getPackageManager();
            // Checks the package's own grant rather than the caller's; any exception leaves the
            // result false.
            int result = localPackageManager.checkPermission(permission, context.getPackageName());
            if (result == PackageManager.PERMISSION_GRANTED) {
                isHave = true;
            }
        } catch (Throwable t) {
        }
        return isHave;
    }

    public static String md5WithTimestamp(String str, long timestamp) {
        // For example, "ab" with timestamp 42 hashes the string "ab42".
        return md5(str + timestamp);
    }

    /**
     * 过滤内容,只保留中日韩文字、全角字符、中文标点和可打印ASCII字符,并去掉 ? * < > | / 字符
     */
    public static final String sanitize(String src) {
        StringBuffer tmpStr = new StringBuffer();
        // Null or empty input returns "" without filtering.
        if (src != null && !"".equals(src)) {
            char[] tmpBytes = src.toCharArray();
            for (int i = 0; i < tmpBytes.length; i++) {
                // Anything outside these ranges is dropped, so tab and newline (below 0x20)
                // disappear.
                if ((tmpBytes[i] >= 0x4E00 && tmpBytes[i] <= 0x9FA5)
                        || (tmpBytes[i] >= 0x2E80 && tmpBytes[i] <= 0xA4CF)
                        || (tmpBytes[i] >= 0xF900 && tmpBytes[i] <= 0xFAFF)
                        || (tmpBytes[i] >= 0xFE30 && tmpBytes[i] <= 0xFE4F)
                        || (tmpBytes[i] >= 0xFF00 && tmpBytes[i] <= 0xFFEF)
                        || (tmpBytes[i] >= 0x0020 && tmpBytes[i] <= 0x007E)
                        || (tmpBytes[i] >= 0x3001 && tmpBytes[i] <= 0x301F)) {
                    tmpStr.append(tmpBytes[i]);
                }
            }
            // trim runs before the symbols are removed, so "x ?" becomes "x " with its trailing
            // space kept, and "a/b?c" becomes "abc".
            String str = tmpStr.toString().trim()
                    .replaceAll("\\?", "")
                    .replaceAll("\\*", "")
                    .replaceAll("<|>", "")
                    .replaceAll("\\|", "")
                    .replaceAll("/", "");
            src = str;
            return src;
        } else {
            return "";
        }
    }
}
