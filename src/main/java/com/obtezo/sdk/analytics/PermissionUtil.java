/*
 * Checks a permission for the calling process or this app, logs the result with the permission
 * name, and returns true unless the check reports denied.
 */
package com.obtezo.sdk.analytics;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 权限相关辅助类
 */
public class PermissionUtil {

    /**
     * 是否有指定的权限
     */
    public static boolean hasPermissionLogged(Context context, String permName) {
        boolean has = context.getApplicationContext().checkCallingOrSelfPermission(permName) != PackageManager.PERMISSION_DENIED;
        Logger.log(has + " | " + permName);
        return has;
    }

}
