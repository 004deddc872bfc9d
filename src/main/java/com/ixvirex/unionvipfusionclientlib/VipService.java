/*
 * Declares an Android Service whose onBind returns null, so no binder is handed to clients.
 */
package com.ixvirex.unionvipfusionclientlib;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public final class VipService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
