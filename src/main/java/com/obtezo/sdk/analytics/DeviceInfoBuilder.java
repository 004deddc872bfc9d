/*
 * Builds the outgoing JSON for one event: the event's own JSON plus a "dev" object of device
 * identifiers and hardware facts and an "app" object of app id, channel, package and version. Each
 * device field is read in its own try block, so a failure or a blank value drops only that key and
 * the other fields are still filled. buildMessageJson returns null when the event or its JSON is
 * null. Otherwise it returns the event JSON even if adding dev or app fails partway.
 */
package com.obtezo.sdk.analytics;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import org.json.JSONObject;

public class DeviceInfoBuilder {
    /**
     * @param context context
     * @param msg     message for build
     * @return json message
     */
    public static JSONObject buildMessageJson(Context context, BaseEvent msg, String appId, String channel) {
        if (null == msg) {
            return null;
        }
        JSONObject ret = msg.buildJson();
        if (null == ret) {
            return null;
        }
        try {
            ret.put("dev", buildDeviceJson(context));
            JSONObject appJson = buildAppJson(context, appId, channel);
            Pair<Long, String> ovc = msg.getVersionPair();
            // The event's own version pair, when present, goes in as ovcode and ovname beside the
            // current vcode and vname, so one app object carries both versions.
            if (null != ovc) {
                appJson.put("ovcode", ovc.first);
                appJson.put("ovname", ovc.second);
            }
            ret.put("app", appJson);
        } catch (Throwable t) {
        }
        return ret;
    }

    //  device info
    public static JSONObject buildDeviceJson(Context context) {
        JSONObject dev = new JSONObject();
        try {
            // "imei" takes the first non-blank value of three, in this order: chip id hash, OAID,
            // IMEI MD5. For example, with a blank chip id hash and an OAID of "x", "imei" is "x".
            String imei;
            imei = DeviceInfoCache.getChipIdHash(context);
            if (StringUtils.isNotBlank(imei)) {
                dev.put("imei", imei);
            } else {
                imei = DeviceInfoCache.getOaid(context);
                if (StringUtils.isNotBlank(imei)) {
                    dev.put("imei", imei);
                } else {
                    imei = DeviceInfoCache.getImeiMd5(context);
                    if (StringUtils.isNotBlank(imei)) {
                        dev.put("imei", imei);
                    }
                }
            }
        } catch (Throwable t) {
        }
        try {
            // Each candidate is also written under its own key below, so "imei" repeats one of
            // those values.
            String imeiMd5 = DeviceInfoCache.getImeiMd5(context);
            if (StringUtils.isNotBlank(imeiMd5)) {
                dev.put("imei_md5", imeiMd5);
            }
        } catch (Throwable t) {
        }
        try {
            String chipId = DeviceInfoCache.getChipIdHash(context);
            if (StringUtils.isNotBlank(chipId)) {
                dev.put("chipid_sha256", chipId);
            }
        } catch (Throwable t) {
        }
        try {
            String oaid = DeviceInfoCache.getOaid(context);
            if (StringUtils.isNotBlank(oaid)) {
                dev.put("oaid", oaid);
            }
        } catch (Throwable t) {
        }
        try {
            String serialNo = DeviceInfoCache.getSerialNo();
            if (StringUtils.isNotBlank(serialNo)) {
                dev.put("serialno", serialNo);
            }
        } catch (Throwable t) {
        }
        try {
            String imsiMd5 = DeviceInfoCache.getImsiHash(context);
            if (StringUtils.isNotBlank(imsiMd5)) {
                dev.put("imsi_md5", imsiMd5);
            }
        } catch (Throwable t) {
        }
        try {
            String mac = DeviceInfoCache.getMac(context);
            if (StringUtils.isNotBlank(mac)) {
                dev.put("mac", mac);
            }
        } catch (Throwable t) {
        }
        try {
            String androidIdHash = DeviceInfoCache.getAndroidIdHash(context);
            if (StringUtils.isNotBlank(androidIdHash)) {
                dev.put("androidid_sha256", androidIdHash);
            }
        } catch (Throwable t) {
        }
        try {
            dev.put("network", DeviceInfoCache.getNetworkType(context));
        } catch (Throwable t) {
        }
        try {
            // first is the density and second is a width/height array; an array shorter than two
            // throws after density is written, leaving density without the sizes.
            Pair<Float, Integer[]> screenInfo = DeviceInfoCache.getScreenSize(context);
            if (null != screenInfo) {
                dev.put("density", screenInfo.first);
                dev.put("swidth", screenInfo.second[0]);
                dev.put("sheight", screenInfo.second[1]);
            }
        } catch (Throwable t) {
        }
        try {
            // rom and ram share one try block, so a throw while reading storage also skips ram.
            dev.put("rom", DeviceStats.getTotalStorage());
            dev.put("ram", DeviceStats.getTotalMemory(context));
        } catch (Throwable t) {
        }
        try {
            // These three keep any non-empty value, because they are tested with TextUtils.isEmpty
            // rather than the isNotBlank check used above.
            String fcid = DeviceInfoUtil.getCustomerNo();
            if (!TextUtils.isEmpty(fcid)) {
                dev.put("fcid", fcid);
            }
        } catch (Throwable t) {
        }
        try {
            String fchid = DeviceInfoUtil.getChannelNo();
            if (!TextUtils.isEmpty(fchid)) {
                dev.put("fchid", fchid);
            }
        } catch (Throwable t) {
        }
        try {
            String fmodel = DeviceInfoUtil.getBrand();
            if (!TextUtils.isEmpty(fmodel)) {
                dev.put("fmodel", fmodel);
            }
        } catch (Throwable t) {
        }
        try {
            // These come from android.os.Build constants and are written for every message.
            dev.put("brand", android.os.Build.BRAND);
        } catch (Throwable t) {
        }
        try {
            dev.put("model", android.os.Build.MODEL);
        } catch (Throwable t) {
        }
        try {
            dev.put("hardware", android.os.Build.HARDWARE);
        } catch (Throwable t) {
        }
        try {
            dev.put("apilevel", android.os.Build.VERSION.SDK_INT);
        } catch (Throwable t) {
        }
        return dev;
    }

    //  app info
    public static JSONObject buildAppJson(Context context, String appId, String channel) {
        // A throw while reading the package name also skips the version keys; a null version pair
        // leaves out only vcode and vname.
        JSONObject jo = new JSONObject();
        try {
            jo.put("appid", appId);
            jo.put("channel", channel);
            jo.put("package", PackageUtil.getPackageName(context));
            Pair<Long, String> vcPair = PackageUtil.getVersionPair(context);
            if (null != vcPair) {
                jo.put("vcode", vcPair.first);
                jo.put("vname", vcPair.second);
            }
        } catch (Throwable t) {
        }
        return jo;
    }
}
