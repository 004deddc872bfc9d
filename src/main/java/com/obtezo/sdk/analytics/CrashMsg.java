/*
 * Takes a device snapshot at the moment it is built to describe a crash: app start time, crash
 * time, root and foreground flags, battery, disk and memory figures, network type, ABI list and OS
 * release, plus a path kept outside the JSON. toJson writes each field under the short key listed
 * in the table below the class line. sdfree and btemp are never set inside this class and stay at
 * -1.0 unless assigned from outside. The event reports type "m6" and is urgent, which makes the
 * upload thread enable the scheduler.
 */
package com.obtezo.sdk.analytics;

import android.content.Context;

import org.json.JSONObject;

public class CrashMsg extends BaseEvent {
//    m6Msg msg                 param key
//    起始时间                    tstart
//    crash发生时间               tcrash
//    crash类型                   ctype
//    是否root                    root
//    是否前台                    fground
//
//    电池电量                    bpower
//    磁盘剩余                    diskfree
//    内存剩余                    memfree
//    存储卡剩余                   sdfree
//    系统版本                    osver
//
//    电池温度                    btemp
//    CPU的ABI信息                abilist
//    网络类型                    nettype
//    崩溃界面信息
//    调用堆栈信息

    public long crashStartTime; //  app start time
    public long crashTime;
    public int crashType;
    public int rootFlag;
    public int foregroundFlag;
    public float batteryPower;
    public float diskFree;
    public float memFree;
    public float sdFree = -1.0f;
    public String osVersion;
    public float batteryTemp =  -1.0f;
    public String abiList;
    public int networkType;
    public String path;

    public CrashMsg(Context context, int crashType, String path) {
        this.crashType = crashType;
        // Read from the tracker's static field, so this is 0 if no tracker has been built in this
        // process.
        crashStartTime = AnalyticsTracker2.getStartTime();
        crashTime = System.currentTimeMillis();
        rootFlag = RootUtil.isRooted() ? 1 : 0;
        foregroundFlag = (ActivityTracker.getInstance().isInForeground()) ? 1 : 0;
        batteryPower = DeviceInfoCache.getBatteryLevel(context);
        diskFree = DeviceInfoCache.getStorageFreeRatio();
        memFree = DeviceInfoCache.getAvailMemPercent(context);
        networkType = DeviceInfoCache.getNetworkType(context);
        abiList = RootUtil.getAbiList();
        osVersion = android.os.Build.VERSION.RELEASE;
        this.path = path;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("tstart", crashStartTime);
            jo.put("tcrash", crashTime);
            jo.put("ctype", crashType);
            jo.put("root", rootFlag);
            jo.put("fground", foregroundFlag);
            jo.put("bpower", batteryPower);
            jo.put("diskfree", diskFree);
            jo.put("memfree", memFree);
            jo.put("sdfree", sdFree);
            jo.put("osver", osVersion);
            jo.put("btemp", batteryTemp);
            jo.put("abilist", abiList);
            jo.put("nettype", networkType);
            // title and st are always sent as empty strings.
            jo.put("title", "");
            jo.put("st", "");
        } catch (Throwable t) {
        }
        return jo;
    }

    /**
     * CrashDbStore stores this path in its own column, apart from the JSON content.
     */
    public String getPath(){return path;}

    @Override
    public String getMsgType() {
        return "m6";
    }

    @Override
    public boolean isUrgent() {
        return true;
    }
}
