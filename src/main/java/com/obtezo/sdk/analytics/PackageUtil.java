/*
 * Caches package facts in static fields (package name, version code and name, last update time),
 * each read from the package manager on first use. getVersionPair uses getLongVersionCode on
 * Android P and later and widens the int code on older releases. The process helpers find this
 * process's name by matching its pid among running processes, and compare that name with the
 * package name to detect the main process.
 */
package com.obtezo.sdk.analytics;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Pair;

import java.util.List;

public class PackageUtil {
    public static String packageName;
    public static Long versionCode;
    public static String versionName;
    public static Long lastUpdateTime = 0L;

    public static Pair<Long, String> getVersionPair(Context context) {
        PackageManager packageManager = null;
        // The lookup runs again while either the name is blank or the code is null; a failure
        // returns null without caching, so the next call tries again.
        if (!StringUtils.isNotBlank(versionName) || null == versionCode) {
            try {
                packageManager = context.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 16384);
                versionName = packageInfo.versionName;
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.P) {
                    versionCode = (long) packageInfo.versionCode;
                } else {
                    versionCode = packageInfo.getLongVersionCode();
                }
            } catch (Throwable t) {
                return null;
            }
        }
        return new Pair<>(versionCode, versionName);
    }

    public static String getProcessName(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int pid = android.os.Process.myPid();
        List<ActivityManager.RunningAppProcessInfo> processList = activityManager.getRunningAppProcesses();
        // Null when the list is missing or the pid is not found, and isMainProcess then returns
        // false.
        if (processList == null || processList.isEmpty())
            return null;
        for (ActivityManager.RunningAppProcessInfo info : processList) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }

    public static Long getLastUpdateTime(Context context) {
        PackageManager packageManager;
        // A stored zero, or a failed lookup that returns 0L without caching, causes a fresh lookup
        // on the next call.
        if (null == lastUpdateTime || lastUpdateTime == 0) {
            try {
                packageManager = context.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(),
                        16384);
                lastUpdateTime = packageInfo.lastUpdateTime;
            } catch (Throwable t) {
                return 0L;
            }
        }
        return lastUpdateTime;
    }

    public static String getPackageName(Context context) {
        // Cached from the first context passed; later contexts are not consulted.
        if (packageName == null) {
            packageName = context.getPackageName();
        }
        return packageName;
    }

    public static boolean isMainProcess(Context context) {
        return context.getPackageName().equals(getProcessName(context));
    }
}
