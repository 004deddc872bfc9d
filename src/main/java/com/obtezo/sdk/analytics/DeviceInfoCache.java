/*
 * Gathers device identifiers and status readings (telephony IDs, network interface address,
 * Android ID, chip ID, OAID, screen, memory, battery, storage, network type) and keeps them in
 * static fields shared by all callers. init loads previously saved values from a private
 * SharedPreferences file, and each lazy getter fills its field on first use and writes non-blank
 * results back through savePref. Raw identifiers are normalised and hashed by toMd5Id or
 * toSha256Id before caching. Telephony lookups try the public API first, then reflective and
 * vendor-specific fallbacks. Call init before the getters, because savePref and removePref do
 * nothing while prefs is null.
 */
package com.obtezo.sdk.analytics;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.obtezo.sdk.core.analytics.api.OAIDProvider;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/**
 * 采集设备标识与状态信息，并缓存到 SharedPreferences。
 */
public class DeviceInfoCache {

    /**
     * Set to true at the start of init, before any loading, so every later init call returns at
     * once even if the first one failed partway.
     */
    public static boolean initialized = false;
    /**
     * Null until init runs; savePref, removePref and saveScreenSize check it and silently skip
     * writing while it is null.
     */
    public static SharedPreferences prefs;
    public static OAIDProvider oaidProvider;

    /**
     * Screen values count as cached only when all are positive; 0 or the -1 default from prefs
     * makes getScreenSize query DisplayMetrics again.
     */
    public static int screenWidth;
    public static int screenHeight;
    public static float screenDensity;
    /**
     * Identifier caches use null for "not yet computed". Most getters store "" after a failed
     * lookup so they do not retry; getAndroidIdHash leaves null and retries on every call.
     */
    public static String androidIdSha256;
    public static String imeiMd5;
    public static String chipIdSha256;
    public static String oaid;

    public static String mac;

    public static String serialNo;

    public static String imsiHash;

    /**
     * Synchronized together with the initialized flag so concurrent first calls load prefs only
     * once; the getters themselves are not synchronized.
     */
    public static synchronized void init(Context context, OAIDProvider oaidProvider) {
        if (initialized) {
            return;
        }
        initialized = true;
        DeviceInfoCache.oaidProvider = oaidProvider;
        // Each stored key is restored only when its value is non-blank, so savePref's refusal to
        // store blanks keeps "" from ever being reloaded as a cached result.
        prefs = context.getSharedPreferences("zy.sdk.device", Context.MODE_PRIVATE);
        String macInPref = prefs.getString("mac", null);
        if (StringUtils.isNotBlank(macInPref)) {
            mac = macInPref;
        }
        int sWidth = prefs.getInt("swidth", -1);
        int sHeight = prefs.getInt("sheight", -1);
        float sDensity = prefs.getFloat("sdensity", -1);
        if (sWidth > 0 && sHeight > 0 && sDensity > 0) {
            screenWidth = sWidth;
            screenHeight = sHeight;
            screenDensity = sDensity;
        }
        String serialNo = prefs.getString("serialno", null);
        if (StringUtils.isNotBlank(serialNo)) {
            DeviceInfoCache.serialNo = serialNo;
        }
        String androidId = prefs.getString("androidid_sha256", null);
        if (StringUtils.isNotBlank(androidId)) {
            androidIdSha256 = androidId;
        }
        String chipId = prefs.getString("chipid_sha256", null);
        if (StringUtils.isNotBlank(chipId)) {
            chipIdSha256 = chipId;
        }
        String imeiMd5 = prefs.getString("imei_md5", null);
        if (StringUtils.isNotBlank(imeiMd5)) {
            // A stored MD5 hex digest is 32 characters, so a shorter value is treated as corrupt:
            // it is deleted and the field stays null, which lets the block below or getImeiMd5
            // recompute it.
            if (imeiMd5.length() < 32) {
                //remove error
                removePref("imei_md5");
            } else {
                DeviceInfoCache.imeiMd5 = imeiMd5;
            }
        }
        // A saved OAID wins; otherwise the provider is asked. The provider's value is held in
        // memory only and is not written to prefs here.
        String oaidPref = prefs.getString("oaid", null);
        if (StringUtils.isNotBlank(oaidPref)) {
            oaid = oaidPref;
        } else {
            if (DeviceInfoCache.oaidProvider != null) {
                oaid = DeviceInfoCache.oaidProvider.getOAID();
            }
        }
        // The IMEI is read eagerly only below Android Q and only with READ_PHONE_STATE; on newer
        // versions imeiMd5 stays null until getImeiMd5 fills it with "" or a hash.
        if (PermissionUtil.hasPermissionLogged(context, Manifest.permission.READ_PHONE_STATE) && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (!StringUtils.isNotBlank(DeviceInfoCache.imeiMd5)) {
                String imei = getImei(context);
                if (StringUtils.isNotBlank(imei)) {
                    DeviceInfoCache.imeiMd5 = toMd5Id(imei);
                    savePref("imei_md5", DeviceInfoCache.imeiMd5);
                }
            }
        }
    }

    /**
     * Tries each source in turn and keeps the first non-empty result: the three DeviceInfoUtil
     * readers, then the Settings.Global key on API 17+. Returns null or "" when all fail.
     */
    public static String queryChipId(Context context) {
        String serial_num = DeviceInfoUtil.readRid();
        if (TextUtils.isEmpty(serial_num))
            serial_num = DeviceInfoUtil.readSerialNumber();
        if (TextUtils.isEmpty(serial_num))
            serial_num = DeviceInfoUtil.readEfuseId();
        if (TextUtils.isEmpty(serial_num) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                serial_num = Settings.Global.getString(context.getContentResolver(), "security_chipid");
            } catch (Exception e) {
            }
        }
        return serial_num;
    }

    /**
     * Finds the interface named wlan0 (case-insensitive) and formats its hardware address as
     * upper-case hex pairs joined by colons. Returns "" when the interface is missing, has no
     * address, or enumeration throws.
     */
    public static String getWlanMac() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (nif.getName().equalsIgnoreCase("wlan0")) {
                    byte[] macBytes = nif.getHardwareAddress();
                    if (macBytes == null) {
                        return "";
                    }
                    StringBuilder stringBuilder = new StringBuilder();
                    // For bytes 0x0A and 0xFF this builds "0A:FF:", and the trailing colon is
                    // removed below to give "0A:FF".
                    for (byte b : macBytes) {
                        stringBuilder.append(String.format("%02X:", b));
                    }
                    if (stringBuilder.length() > 0) {
                        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                    }
                    return stringBuilder.toString();
                }
            }
        } catch (Exception e) {
            return "";
        }
        return "";
    }

    /**
     * 只返回单一SIM卡的IMEI。
     *
     * @param context Context
     * @return 唯一标识， 不存在则返回""
     */
    public static String getImei(Context context) {
        // Returns "" without the permission. Otherwise it asks TelephonyManager.getDeviceId, falls
        // back to getDeviceIdForSlot with slot 1 when that gives null, and then, only for a
        // 14-character result, searches each phone slot for a 15-character value.
        if (!PermissionUtil.hasPermissionLogged(context, Manifest.permission.READ_PHONE_STATE)) {
            return "";
        }
        String deviceId;
        TelephonyManager telephonyManager;
        telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        try {
            deviceId = null;
            if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_DENIED) {
                deviceId = telephonyManager.getDeviceId();
            }
        } catch (Exception e) {
            Logger.error("getDeviceIdException: " + e.getMessage());
            deviceId = null;
        }
        if (null == deviceId) {
            // getDeviceIdForSlot never returns null, so from here on deviceId is either "" or a
            // real value.
            deviceId = getDeviceIdForSlot(context.getApplicationContext(), 1);
        }
        if (!TextUtils.isEmpty(deviceId)) {
            boolean result = false;
            // imei长度为14的时候, 尝试换用长度为15的IMEI
            if (deviceId.length() == 14) {
                try {
                    // The phone count and per-slot getters are found by reflection on the runtime
                    // TelephonyManager class. Any exception is logged and the 14-character value
                    // is kept.
                    Class<?> telephonyClass = Class.forName(telephonyManager.getClass().getName());
                    Method getPhoneCount = telephonyClass.getMethod("getPhoneCount");
                    getPhoneCount.setAccessible(true);
                    int count = (int) getPhoneCount.invoke(telephonyManager);
                    Method getIMEI = telephonyClass.getMethod("getImei", int.class);
                    getIMEI.setAccessible(true);
                    for (int i = 0; i < count; i++) {
                        String imei = (String) getIMEI.invoke(telephonyManager, i);
                        if (null != imei && !imei.equals("") && imei.length() == 15) {
                            deviceId = imei;
                            result = true;
                            break;
                        }
                    }
                } catch (Exception e) {
                    Logger.error("getDeviceIdException: " + e.getMessage());
                }
                // Second attempt, reached only when no slot's getImei gave a 15-character value;
                // it asks getDeviceId(int) per slot instead.
                if (!result) {
                    try {
                        Class<?> telephonyClass = Class.forName(telephonyManager.getClass().getName());
                        Method getPhoneCount = telephonyClass.getMethod("getPhoneCount");
                        getPhoneCount.setAccessible(true);
                        int count = (int) getPhoneCount.invoke(telephonyManager);
                        for (int i = 0; i < count; i++) {
                            Method getIMEI = TelephonyManager.class.getMethod("getDeviceId", int.class);
                            getIMEI.setAccessible(true);
                            String imei = (String) getIMEI.invoke(telephonyManager, i);
                            if (null != imei && !imei.equals("") && imei.length() == 15) {
                                deviceId = imei;
                                break;
                            }
                        }
                    } catch (Exception e) {
                        Logger.error("getDeviceIdException: " + e.getMessage());
                    }
                }
            }
        } else {
            deviceId = "";
        }
        return deviceId;
    }

    /**
     * Hashes the raw Android ID on first success and persists it. A blank ID leaves the field
     * null, so the lookup is repeated on every call until one succeeds.
     */
    @Nullable
    public static String getAndroidIdHash(Context context) {
        if (androidIdSha256 == null) {
            String androidId = getAndroidId(context);
            if (StringUtils.isNotBlank(androidId)) {
                androidIdSha256 = toSha256Id(androidId);
                savePref("androidid_sha256", androidIdSha256);
            }
        }
        return androidIdSha256;
    }

    /**
     * Unlike getAndroidIdHash, a failed lookup is cached as "", so queryChipId runs at most once
     * per process unless init restored a saved hash.
     */
    public static String getChipIdHash(Context context) {
        if (DeviceInfoCache.chipIdSha256 == null) {
            String chipId = queryChipId(context);
            if (StringUtils.isNotBlank(chipId)) {
                DeviceInfoCache.chipIdSha256 = toSha256Id(chipId);
                savePref("chipid_sha256", DeviceInfoCache.chipIdSha256);
            }
            DeviceInfoCache.chipIdSha256 = DeviceInfoCache.chipIdSha256 == null ? "" : DeviceInfoCache.chipIdSha256;
        }
        return DeviceInfoCache.chipIdSha256;
    }

    /**
     * Returns "" when no IMEI is available. It can still return null when toMd5Id strips every
     * character of the IMEI; that null causes a retry on the next call.
     */
    @Nullable
    public static String getImeiMd5(Context context) {
        if (imeiMd5 == null) {
            String imei = getImei(context);
            if (StringUtils.isNotBlank(imei)) {
                imeiMd5 = toMd5Id(imei);
                savePref("imei_md5", imeiMd5);
            } else {
                imeiMd5 = "";
            }
        }
        return imeiMd5;
    }

    /**
     * Builds the first five IMSI characters plus "_" plus the MD5 of the IMSI. For example
     * "123456789012345" gives "12345_" followed by the digest. An IMSI shorter than five
     * characters gets an empty prefix, as in "_" plus the digest. The result is held in memory
     * only and is not saved to prefs.
     */
    @Nullable
    public static String getImsiHash(Context context) {
        if (imsiHash == null) {
            String imsi = getSubscriberId(context);
            if (StringUtils.isNotBlank(imsi)) {
                String imsiPrefix = imsi.length() >= 5 ? imsi.substring(0, 5) : "";
                imsiHash = toMd5Id(imsi);
                if (StringUtils.isNotBlank(imsiHash)) {
                    imsiHash = imsiPrefix + '_' + imsiHash;
                }
            } else {
                imsiHash = "";
            }
        }
        return imsiHash;
    }

    /**
     * Returns null without READ_PHONE_STATE. Otherwise it tries three sources in order and returns
     * the first non-empty one: the plain getSubscriberId, then the TelephonyManager from a
     * reflective getDefault(slot), then a reflective getSubscriberIdGemini(slot). It returns null
     * or "" when none succeeds.
     */
    public static String getSubscriberId(Context context) {
        if (!PermissionUtil.hasPermissionLogged(context, Manifest.permission.READ_PHONE_STATE)) {
            return null;
        }
        try {
            String subscriberId = null;
            // The default slot is resolved up front, which runs the SIM-counting reflection even
            // when the plain call below succeeds.
            int defaultSimSlotId = getDefaultSimSlot(context);
            TelephonyManager localTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (localTelephonyManager != null) {
                try {
                    subscriberId = localTelephonyManager.getSubscriberId();
                    if (!TextUtils.isEmpty(subscriberId)) {
                        return subscriberId;
                    }
                } catch (Throwable ignored) {
                }
                try {
                    Method methodGetDefault = localTelephonyManager.getClass().getDeclaredMethod("getDefault", int.class);
                    if (methodGetDefault != null) {
                        methodGetDefault.setAccessible(true);
                        TelephonyManager defaultManager = (TelephonyManager) methodGetDefault.invoke(localTelephonyManager.getClass(), defaultSimSlotId);
                        if (defaultManager != null) {
                            subscriberId = defaultManager.getSubscriberId();
                        }
                    }
                } catch (Throwable ignored) {
                }
                if (!TextUtils.isEmpty(subscriberId)) {
                    return subscriberId;
                }
                try {
                    Method method = localTelephonyManager.getClass().getDeclaredMethod("getSubscriberIdGemini", int.class);
                    if (method != null) {
                        method.setAccessible(true);
                        subscriberId = (String) method.invoke(localTelephonyManager, defaultSimSlotId);
                    }
                } catch (Throwable ignored) {
                }
                if (!TextUtils.isEmpty(subscriberId)) {
                    return subscriberId;
                }
            }
            return subscriberId;
        } catch (Throwable ignored) {

        }
        return null;
    }

    /**
     * A cached non-null value, including "", is returned at once, so the lookup chain runs at most
     * once per process. The saved prefs value only avoids it on later launches when it is
     * non-blank.
     */
    public static String getMac(Context context) {
        if (mac != null) {
            return mac;
        }
        String macAdr = "";
        try {
            // The WifiManager route is used only below Android M and with ACCESS_WIFI_STATE.
            // Otherwise, or when it gives a blank value, the Settings.Secure key is read, then the
            // sysfs file below Android N or the NetworkInterface scan from N on.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                    && PermissionUtil.hasPermissionLogged(context, Manifest.permission.ACCESS_WIFI_STATE)) {
                try {
                    macAdr = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE))
                            .getConnectionInfo().getMacAddress();
                } catch (Exception ignored) {
                }
            }
            if (!StringUtils.isNotBlank(macAdr)) {
                macAdr = Settings.Secure.getString(context.getContentResolver(), "bluetooth_address");
                if (!StringUtils.isNotBlank(macAdr)) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        macAdr = readWlanMacFromFile();
                    } else {
                        macAdr = getWlanMac();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        DeviceInfoCache.mac = macAdr == null ? "" : macAdr;
        savePref("mac", mac);
        return DeviceInfoCache.mac;
    }

    /**
     * Gives available memory as a percentage of total with two decimals. For example 1.5 GB free
     * of 4 GB gives round(3750.0) / 100 = 37.5. Any failure yields -1.
     */
    public static float getAvailMemPercent(Context context) {
        try {
            ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
            ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memInfo);
            return Math.round(memInfo.availMem * 10000.0f / memInfo.totalMem) / 100.0f;
        } catch (Throwable ignored) {
        }
        return -1;
    }

    /**
     * 得到网络类型
     *
     * @param context Context
     * @return 0 WiFi；1 移动网络(制式未知)；2~5 对应2G~5G；-2 无网络；-1 获取失败或其他网络
     */
    public static final int getNetworkType(Context context) {
        // valid marks a cellular connection; the subtype mapping after the try block runs only
        // then. Connections that are neither Wi-Fi nor cellular, or have null capabilities, return
        // the initial -1.
        int currentNetworkType = -1;
        boolean valid = false;
        Integer networkOperatorId = null;
        try {
            TelephonyManager phoneService = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Network activeNetwork = connectivityManager.getActiveNetwork();
                if (activeNetwork == null) {
                    return -2;
                }
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                if (networkCapabilities != null) {
                    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        return 0;
                    } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        valid = true;
                        try {
                            // Without READ_PHONE_STATE, networkOperatorId stays null and a
                            // cellular connection is reported as 1 (generation unknown).
                            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)
                                networkOperatorId = phoneService.getDataNetworkType();
                        } catch (Throwable throwable) {
                            return 1;
                        }
                    }
                }
            } else {
                // Below Android N the deprecated NetworkInfo API is used; the subtype it reports
                // feeds the same mapping as getDataNetworkType.
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo == null || !networkInfo.isAvailable() || !networkInfo.isConnected()) {
                    return -2;
                }
                int type = networkInfo.getType();
                if (type == ConnectivityManager.TYPE_WIFI) {
                    return 0;
                } else if (type == ConnectivityManager.TYPE_MOBILE) {
                    valid = true;
                    try {
                        networkOperatorId = networkInfo.getSubtype();
                    } catch (Throwable throwable) {
                        return 1;
                    }
                }
            }
        } catch (Throwable throwable) {
            return -1;
        }
        // Maps the subtype to a generation. 20 is checked first and gives 5. Listed 2G types give
        // 2, listed 3G types give 3 and LTE gives 4. Unknown, TD-SCDMA and any other value keep 1.
        if (valid) {
            currentNetworkType = 1;
            if (networkOperatorId != null) {
                if (networkOperatorId == 20) {
                    currentNetworkType = 5;  // 5G网络
                } else {
                    switch (networkOperatorId) {
                        case TelephonyManager.NETWORK_TYPE_GPRS:   //GPRS
                        case TelephonyManager.NETWORK_TYPE_EDGE:   //EDGE
                        case TelephonyManager.NETWORK_TYPE_CDMA:   //CDMA
                        case TelephonyManager.NETWORK_TYPE_1xRTT:  //CDMA1.X
                        case TelephonyManager.NETWORK_TYPE_IDEN:   //IDEN
                            currentNetworkType = 2;   // 2G网络
                            break;

                        case TelephonyManager.NETWORK_TYPE_UMTS:    //UMTS 3G
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:  //EVDO_0
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:  //EVDO_A
                        case TelephonyManager.NETWORK_TYPE_HSDPA:   //HSDPA
                        case TelephonyManager.NETWORK_TYPE_HSUPA:   //HSUPA
                        case TelephonyManager.NETWORK_TYPE_HSPA:    //HSPA
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:  //EVDO_B
                        case TelephonyManager.NETWORK_TYPE_EHRPD:   //EHRPD
                        case TelephonyManager.NETWORK_TYPE_HSPAP:   //HSPAP
                            currentNetworkType = 3;   // 3G网络

                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:     //LTE
                            currentNetworkType = 4;   // 4G网络
                            break;
                        case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                        case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                        default:
                            break;
                    }
                }
            }
        }
        return currentNetworkType;
    }

    /**
     * When the cached OAID is blank the provider is asked again on every call, and the result is
     * not persisted; with no provider this returns the cached value unchanged, possibly null.
     */
    public static String getOaid(Context context) {
        if (StringUtils.isNotBlank(oaid)) {
            return oaid;
        } else {
            if (oaidProvider != null) {
                oaid = oaidProvider.getOAID();
            }
        }
        return oaid;
    }

    /**
     * Returns the battery capacity percentage as reported by BATTERY_PROPERTY_CAPACITY on Lollipop
     * and later, and -1 on older versions or when the call throws.
     */
    public static float getBatteryLevel(Context context) {
        try {
            BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                return batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            }
        } catch (Throwable ignored) {
        }
        return -1;
    }

    /**
     * Returns a Pair whose first value is the density and whose second is {width, height} in
     * pixels. Freshly read metrics are persisted only if all three are positive. Returns null if
     * reading throws.
     */
    public static Pair<Float, Integer[]> getScreenSize(Context context) {
        try {
            if (screenWidth <= 0 || screenHeight <= 0) {
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                screenWidth = metrics.widthPixels;
                screenHeight = metrics.heightPixels;
                screenDensity = metrics.density;
                saveScreenSize(screenWidth, screenHeight, screenDensity);
            }
            return new Pair<>(screenDensity, new Integer[]{screenWidth, screenHeight});
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * Counts ready SIMs through up to three methods, each used only if the previous ones found
     * none: a reflective getDefault for slots 0 and 1, then a reflective getSimStateGemini for
     * slots 0 and 1, then the plain getSimState. The result is 0, 1 or 2.
     */
    public static int getReadySimCount(Context context) {
        // 统计状态为就绪的SIM卡数量
        int simState = 0;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                //通过getDefault反射获取卡1
                try {
                    Method method = tm.getClass().getDeclaredMethod("getDefault", int.class);
                    if (method != null) {
                        method.setAccessible(true);
                        TelephonyManager manager = (TelephonyManager) method.invoke(tm.getClass(),
                                0);  /* SIM卡1 */
                        if (null != manager && manager.getSimState() == TelephonyManager.SIM_STATE_READY) {
                            simState++;
                        }
                        //通过getDefault反射获取卡2
                        manager = (TelephonyManager) method.invoke(tm.getClass(), 1); /* SIM卡2 */
                        if (null != manager && manager.getSimState() == TelephonyManager.SIM_STATE_READY) {
                            simState++;
                        }
                    }
                } catch (Exception ignored) {
                }
                //通过getSimStateGemini反射获取卡1、卡2
                if (simState < 1) {
                    try {
                        Method method = tm.getClass().getDeclaredMethod("getSimStateGemini", int.class);
                        if (method != null) {
                            method.setAccessible(true);
                            Integer manager = (Integer) method.invoke(tm, 0);
                            if (null != manager && manager == TelephonyManager.SIM_STATE_READY) {
                                simState++;
                            }
                            manager = (Integer) method.invoke(tm, 1);
                            if (null != manager && manager == TelephonyManager.SIM_STATE_READY) {
                                simState++;
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }
                if (simState < 1 && tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
                    simState++;
                }
            }
        } catch (Exception ignored) {

        }
        return simState;
    }

    /**
     * 转sha256后的ID
     */
    @Nullable
    public static String toSha256Id(String id) {
        // Removes every character outside letters, digits, underscore, dot and hyphen, then
        // upper-cases before hashing. For example "ab:cd-12" becomes "ABCD-12". Input left empty
        // or whitespace-only after stripping gives null.
        if (id == null) {
            return null;
        }
        id = id.replaceAll("[^A-Za-z0-9_\\.-]", "");
        if (id != null && !TextUtils.isEmpty(id.trim())) {
            return HashUtils.sha256(id.toUpperCase());
        }
        return null;
    }

    /**
     * Returns the first line of the wlan0 sysfs address file, or "" when the file cannot be read
     * or is empty.
     */
    public static String readWlanMacFromFile() {
        String mac = "";
        String str = "";
        try (BufferedReader bufferedReader = new BufferedReader(new FileReader(new File("/sys/class/net/wlan0/address")))) {
            str = bufferedReader.readLine();
        } catch (Exception ignored) {
        }
        return str == null ? mac : str;
    }

    @Nullable
    public static String toMd5Id(String id) {
        if (id == null) {
            return null;
        }
        id = id.replaceAll("[^A-Za-z0-9_\\.-]", "");
        if (id != null && !TextUtils.isEmpty(id.trim())) {
            return Md5Util.md5(id.toUpperCase());
        }
        return null;
    }

    /**
     * Resolves which SIM slot to query. With two ready SIMs it tries the reflective
     * getDefaultDataPhoneId(Context), then getSmsDefaultSim, accepting only non-negative results.
     * With one ready SIM it returns whichever of slot 0 or 1 reports ready. Every other path,
     * including no SIM, returns 0.
     */
    public static int getDefaultSimSlot(Context context) {
        int validSimCounts = getReadySimCount(context);
        if (validSimCounts > 0) {
            TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (mTelephonyManager != null) {
                if (validSimCounts > 1) {
                    //双卡情况下，获取默认的SIM卡ID
                    int defaultDataPhoneId = -1;
                    try {
                        Method methodGetDefaultDataPhone = mTelephonyManager.getClass().getDeclaredMethod("getDefaultDataPhoneId", Context.class);
                        if (methodGetDefaultDataPhone != null) {
                            methodGetDefaultDataPhone.setAccessible(true);
                            Object simidResult = methodGetDefaultDataPhone.invoke(mTelephonyManager, context);
                            defaultDataPhoneId = simidResult != null && (int) simidResult >= 0 ? (int) simidResult : -1;
                        }
                    } catch (Exception ignored) {
                    }
                    if (defaultDataPhoneId != -1) {
                        return defaultDataPhoneId;
                    }

                    try {
                        Method methodGetDefaultDataPhone = mTelephonyManager.getClass().getDeclaredMethod("getSmsDefaultSim");
                        if (methodGetDefaultDataPhone != null) {
                            methodGetDefaultDataPhone.setAccessible(true);
                            Object simidResult = methodGetDefaultDataPhone.invoke(mTelephonyManager);
                            defaultDataPhoneId = simidResult != null && (int) simidResult >= 0 ? (int) simidResult : -1;
                        }
                    } catch (Exception ignored) {
                    }

                    if (defaultDataPhoneId != -1) {
                        return defaultDataPhoneId;
                    }

                } else if (validSimCounts == 1) {
                    //只插了一张卡，但是有可能是副卡
                    try {
                        Method method = mTelephonyManager.getClass().getDeclaredMethod("getDefault", int.class);
                        if (method != null) {
                            method.setAccessible(true);
                            TelephonyManager manager = (TelephonyManager) method.invoke(mTelephonyManager.getClass(),
                                    0); //SIM卡1
                            if (null != manager && manager.getSimState() == TelephonyManager.SIM_STATE_READY) {
                                return 0;
                            }
                            manager = (TelephonyManager) method.invoke(mTelephonyManager.getClass(), 1); /* SIM卡2 */
                            if (null != manager && manager.getSimState() == TelephonyManager.SIM_STATE_READY) {
                                return 1;
                            }
                        }
                    } catch (Exception ignored) {
                    }
                    try {
                        Method method = mTelephonyManager.getClass().getDeclaredMethod("getSimStateGemini", int.class);
                        if (method != null) {
                            method.setAccessible(true);
                            Integer manager = (Integer) method.invoke(mTelephonyManager, 0); //SIM卡1
                            if (null != manager && manager == TelephonyManager.SIM_STATE_READY) {
                                return 0;
                            }
                            manager = (Integer) method.invoke(mTelephonyManager, 1); /* SIM卡2 */
                            if (null != manager && manager == TelephonyManager.SIM_STATE_READY) {
                                return 1;
                            }
                        }
                    } catch (Exception ignored) {
                    }

                }
            }
        }
        return 0;
    }

    /**
     * Build.SERIAL is used only below Android O; from O on the value is "". Since empty values are
     * neither persisted nor treated as cached, this branch re-runs on each call there.
     */
    public static String getSerialNo() {
        if (TextUtils.isEmpty(serialNo)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                serialNo = "";
            } else {
                serialNo = Build.SERIAL;
            }
            serialNo = serialNo == null ? "" : serialNo;
            savePref("serialno", serialNo);
        }
        return serialNo;
    }

    /**
     * Removal is applied asynchronously via apply; a null prefs or blank key makes this a no-op.
     */
    public static void removePref(String key) {
        if (prefs == null || !StringUtils.isNotBlank(key)) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        editor.apply();
    }

    /**
     * Slot 0 uses the default TelephonyManager. Any other slotId first builds a TelephonyManager
     * through its (Context, int) constructor with index 1. When that yields null it tries the
     * vendor TelephonyManagerEx class, taking slot 0's ID before slot 1's. After that it tries
     * MSimTelephonyManager with the given slotId. Null becomes "".
     */
    public static String getDeviceIdForSlot(Context context, int slotId) {
        String result = null;
        if (slotId == 0) {
            try {
                TelephonyManager smsc0 = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE); /* SIM卡1 */
                if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_DENIED) {
                    result = smsc0.getDeviceId(); /* SIM卡1_Imei */
                }
            } catch (Exception ignored) {
            }
        } else {
            try {
                final int s2 = 1;
                TelephonyManager smsc1 =
                        TelephonyManager.class.getDeclaredConstructor(Context.class, int.class).newInstance(context, s2); /* SIM卡2 */
                result = smsc1.getDeviceId(); /* SIM卡2_Imei */
            } catch (Exception ignored) {
            }
            if (result == null) {
                try {
                    Class<?> managerEX = Class.forName("com.mediatek.telephony.TelephonyManagerEx");
                    Object telEx = managerEX.getConstructor(Context.class).newInstance(context);
                    Method getDid = managerEX.getMethod("getDeviceId", int.class);
                    String sim0 = (String) getDid.invoke(telEx, 0); /* SIM卡1_Imei */
                    String sim1 = (String) getDid.invoke(telEx, 1); /* SIM卡2_Imei */
                    if (sim0 != null) {
                        result = sim0;
                    } else if (sim1 != null) {
                        result = sim1;
                    }
                } catch (Exception ignored) {
                }
            }

            if (result == null) {
                try {
                    Class clazz = Class.forName("android.telephony.MSimTelephonyManager");
                    Object msm = clazz.getConstructor().newInstance();
                    Object telephony = context.getSystemService("phone_msim");
                    result = (String) invokeMethod("getDeviceId", new Class[]{Object.class, int.class}, new Object[]{telephony, slotId}, clazz, msm);
                } catch (Exception ignored) {
                }
            }
        }
        return result == null ? "" : result;
    }

    /**
     * Returns "" rather than null when the setting is missing or the lookup throws, so callers can
     * test with isNotBlank alone.
     */
    public static String getAndroidId(Context context) {
        String androidId = "";
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Throwable ignored) {
        }
        return androidId == null ? "" : androidId;
    }

    /**
     * Looks up a declared method by name and parameter types on paramClazz, makes it accessible,
     * and invokes it on diClazz. When diClazz is null it is invoked with the class object as
     * receiver, as for a static method. Returns null when both are null. Reflection exceptions
     * propagate to the caller.
     */
    public static Object invokeMethod(String methodName, Class<?>[] parameterTypes, Object[] args, Class<?> paramClazz, Object diClazz) throws IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        if (paramClazz == null && diClazz == null) {
            return null;
        } else {
            Method method = paramClazz.getDeclaredMethod(methodName, parameterTypes); // 得到方法的实例
            method.setAccessible(true);
            return diClazz == null ? method.invoke(paramClazz, args) : method.invoke(diClazz, args);
        }
    }

    /**
     * Gives free blocks on the data partition as a percentage of all blocks with two decimals. For
     * example 250 free of 1000 gives round(2500.0) / 100 = 25.0. Any failure yields -1.
     */
    public static float getStorageFreeRatio() {
        try {
            //内部存储可用空间, 总可用空间
            StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
            long avaliableBlocks = statFs.getAvailableBlocks();
            long totalBlocks = statFs.getBlockCount();
            return Math.round(avaliableBlocks * 10000.0 / totalBlocks) / 100.0f;
        } catch (Throwable ignored) {

        }
        return -1;
    }

    /**
     * Blank values are never written, so a failed lookup cached as "" in memory is not persisted
     * and will be retried after the next init. The write is asynchronous via apply.
     */
    public static void savePref(String key, String value) {
        if (prefs == null || !StringUtils.isNotBlank(value)) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * All three screen values are written in one editor so they are stored together. init restores
     * them only when all three are positive.
     */
    public static void saveScreenSize(int width, int height, float density) {
        if (prefs == null || width <= 0 || height <= 0 || density <= 0) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("swidth", width);
        editor.putInt("sheight", height);
        editor.putFloat("sdensity", density);
        editor.apply();
    }
}
