// Stand-in for the Umeng analytics SDK's MobclickAgent (no registry serves Umeng). Events are taken
// only after UMConfigure.init, and written to the log; there is no Umeng server to send them to.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

public class MobclickAgent {
    public static void onEvent(Context context, String eventId, Map<String, String> params) {
        if (!UMConfigure.isInit()) return;
        Log.d("MobclickAgent", eventId + " " + params);
    }
}
