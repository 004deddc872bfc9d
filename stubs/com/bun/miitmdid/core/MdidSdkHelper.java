// Stand-in for the MSA OAID SDK (com.bun.miitmdid), which no registry serves. The identifiers come
// from the phone maker's MSA service, which no host here has: a certificate is accepted when it is
// a PEM certificate, and a request then answers "device not supported" (1008612).
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public final class MdidSdkHelper {
    public static final int SDK_VERSION_CODE = 20211214;

    private static boolean certOk;

    private MdidSdkHelper() {
    }

    public static boolean InitCert(Context context, String pem) {
        certOk = pem != null && pem.contains("-----BEGIN CERTIFICATE-----");
        return certOk;
    }

    /** The request answers at once: no timeout to keep. */
    public static void setGlobalTimeout(long millis) {
    }

    public static int InitSdk(Context context, boolean warnLog, IIdentifierListener listener) {
        return certOk ? 1008612 : 1008616;
    }
}
