/*
 * Reports whether the active network is available, returning false when there is no connectivity
 * service or no active network.
 */
package com.obtezo.sdk.analytics;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态检测工具类
 */

public class NetworkUtil {
    // 判断网络是否连接可用,返回true为连接可用，返回false为连接不可用
    public static boolean isNetworkAvailable(Context context){
        boolean result = false;

        ConnectivityManager cwjManager =
                (ConnectivityManager) context.getApplicationContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cwjManager != null) {
            // Null when no network is active, which leaves the result false.
            NetworkInfo networkInfo = cwjManager.getActiveNetworkInfo();
            if(networkInfo != null){
                result = networkInfo.isAvailable();
            }
        }

        return result;
    }
}
