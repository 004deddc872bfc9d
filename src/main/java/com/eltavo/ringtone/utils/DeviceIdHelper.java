/*
 * Identifies the device's vendor or ROM from Android system properties (read through
 * SystemPropertyCache) and Build fields, and builds device identifiers through chains of
 * fallbacks. getDeviceChipId tries a global setting first, then a UUID from a native service
 * reached by reflection, then getDeviceSerial, and last a random UUID. getDeviceSerial in turn
 * tries getRid, getSocSerial and getEfuseId in that order, each reading hardware values through
 * shell commands or the "FttService" binder with transaction code 3. getSystemPropertyRaw keeps
 * its own reflective handle in getPropertyMethod, separate from the one in SystemPropertyCache.
 */
package com.eltavo.ringtone.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcel;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.UUID;

public class DeviceIdHelper {

    /**
     * Keys passed to getSystemProperty; for the version keys, any nonempty value marks that ROM.
     */
    public static String emuiVersionKey = "ro.build.version.emui";
    public static String miuiVersionKey = "ro.miui.ui.version.name";
    public static String vivoOsVersionKey = "ro.vivo.os.version";
    public static String oppoRomVersionKey = "ro.build.version.opporom";
    public static String oplusRomVersionKey = "ro.build.version.oplusrom";
    public static String qikuProductTypeKey = "ro.qiku.product.type";
    public static String productNameKey = "ro.product.name";
    public static String tallalixLabelKey = "ro.build.tallalix.label";
    public static String tallalixRingtoneSupportKey = "ro.tallalix.zmringtone_support";

    public static String[] specialBrands = {"DOOV", "LeBest"};

    /**
     * Calling equalsIgnoreCase on the constant means a null Build.MANUFACTURER just yields false.
     */
    public static boolean isXiaomi(){
        return isMiui() || "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isOppo(){
        return isOppoRom() || "oppo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isTcl(){
        return "tcl".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * 是否是金立出厂的
     */
    public static boolean isGionee(){
        // The default "" can never equal "gionee", so an absent product name falls through to the
        // manufacturer check.
        return "gionee".equalsIgnoreCase(getSystemProperty(productNameKey, "")) || "gionee".equalsIgnoreCase(Build.MANUFACTURER);
    }
    public static boolean isMeizu(){
        String displayName = Build.DISPLAY;
        // The null check guards contains(); the FLYME match is case-sensitive, unlike the
        // manufacturer match.
        return (displayName != null && displayName.contains("FLYME")) || "meizu".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isHuawei(){
        return isEmui() || "huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isSamsung(){
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isTallalixOs(){
        // The default "no" makes an absent label false; lowercasing lets any casing of "freemeos"
        // match.
        return TextUtils.equals(getSystemProperty(tallalixLabelKey, "no").toLowerCase(), "freemeos");
    }

    /**
     * freemeos 是否在rom里集成铃声工具 (ro.tallalix.zmringtone_support=1)
     */
    public static boolean isTallalixRingtoneSupported(){
        // Only the exact value "1" counts; the default "-1" makes an absent property false.
        return TextUtils.equals(getSystemProperty(tallalixRingtoneSupportKey, "-1").toLowerCase(), "1");
    }

    public static boolean isTallalixOsAndroid11(){
        return isTallalixOs() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    public static boolean isQiku(){
        String manufacturer = Build.MANUFACTURER;
        // Any nonempty qiku product type is enough; otherwise the manufacturer must be "qiku" in
        // any case or exactly "360".
        return !TextUtils.isEmpty(getSystemProperty(qikuProductTypeKey, "")) || (manufacturer != null && (manufacturer.equalsIgnoreCase("qiku") || manufacturer.equals("360")));
    }

    public static boolean isVivo(){
        return isVivoOs() || "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isMiui(){
        boolean miui = !TextUtils.isEmpty(getSystemProperty(miuiVersionKey, ""));
        return miui;
    }

    public static boolean isOplusRom(){
        String oppoOs = getSystemProperty(oplusRomVersionKey, "");
        return !TextUtils.isEmpty(oppoOs);
    }

    public static boolean isOppoRom(){
        String oppoOs = getSystemProperty(oppoRomVersionKey, "");
        // Also true when only the oplus key is set, so isOppo covers both property keys.
        return !TextUtils.isEmpty(oppoOs) || isOplusRom();
    }

    public static boolean isVivoOs(){
        String vivoOs = getSystemProperty(vivoOsVersionKey, "");
        return !TextUtils.isEmpty(vivoOs);
    }

    public static boolean isEmui(){
        String emuiVersion = getSystemProperty(emuiVersionKey, "");

        return !TextUtils.isEmpty(emuiVersion);
    }

    /**
     * Returns "" when any reflective step fails, since deviceUuid then stays null.
     */
    public static String getDeviceUuid() {
        Object deviceUuid = null;

        try {
            Class sm = Class.forName("android.os.ServiceManager");
            // getService is static, so the instance passed to invoke is ignored by reflection.
            Object instance = sm.newInstance();
            Method method = sm.getMethod("getService", new Class[]{String.class});
            Object service = method.invoke(instance, new Object[]{new String("TydNativeMisc")});
            // Wraps the raw binder into its interface proxy so getDeviceUUID can be looked up on
            // the proxy's runtime class.
            Class stub = Class.forName("com.tallalix.internal.server.INativeMiscService$Stub");
            method = stub.getMethod("asInterface", new Class[]{IBinder.class});
            instance = method.invoke(stub, new Object[]{service});
            method = instance.getClass().getMethod("getDeviceUUID", new Class[0]);
            deviceUuid = method.invoke(instance, new Object[0]);
        } catch (Exception e) {
            // service not available on this device
        }

        if (deviceUuid != null) {
            return deviceUuid.toString();
        } else {
            return "";
        }
    }

    public static String getRid() {
        String rid = "";
        InputStream mResult = null;
        // From API 28 the value comes from the binder service, already hex-encoded; below that the
        // file is read directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            rid = runFttCommandHex("cat proc/rid");
            return rid;
        } else {
            try {
                Process process = Runtime.getRuntime().exec("cat proc/rid");
                // Output is read only after the process exits with status 0; any other status
                // returns "".
                if (process.waitFor() == 0) {
                    mResult = process.getInputStream();
                    // The buffer is sized by available() at this moment and filled by a single
                    // read.
                    byte[] buffer = new byte[mResult.available()];
                    mResult.read(buffer);
                    // Bytes {0x0A, 0xFF} become "0AFF".
                    rid = bytesToHex(buffer);
                    return rid;
                } else {
                    return rid;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (mResult != null) {
                    try {
                        mResult.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }

            // Reached only after an exception, when rid is still "".
            return rid;
        }
    }

    public static String getSocSerial() {
        String serial = "";
        InputStream mResult = null;
        try {
            Process process = Runtime.getRuntime().exec("cat /sys/devices/soc0/serial_number");
            // A nonzero exit status skips the parse and returns "".
            if (process.waitFor() == 0) {
                mResult = process.getInputStream();
                byte[] buffer = new byte[mResult.available()];
                mResult.read(buffer);

                serial = new String(buffer, "UTF-8");
                serial = serial.replace("\n", "");

                // Parses the text as a decimal long and re-encodes it in lowercase hex, so "255"
                // becomes "ff"; if parsing fails, the stripped text already in serial is what gets
                // returned at the end.
                serial = Long.toHexString(Long.parseLong(serial));
                return serial;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mResult != null) {
                try {
                    mResult.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return serial;
    }

    /**
     * Each source is tried only while the result is still empty.
     */
    public static String getDeviceSerial(){
        String serial = getRid();
        if (TextUtils.isEmpty(serial)){
            serial = getSocSerial();
        }
        if (TextUtils.isEmpty(serial)){
            serial = getEfuseId();
        }
        return serial;
    }

    public static String getDeviceChipId(Context context){
        // A nonempty global setting wins and is returned unchanged.
        String chipId = Settings.Global.getString(context.getContentResolver(), "security_chipid");
        if (!TextUtils.isEmpty(chipId)){
            return chipId;
        }
        chipId = "";
        // chipId was just set to "", so this block always runs.
        if (TextUtils.isEmpty(chipId)) {
            chipId = getDeviceUuid();
            if (TextUtils.isEmpty(chipId)) {
                chipId = getDeviceSerial();
            }
            if (TextUtils.isEmpty(chipId)) {
                // Nothing stores this value, so each call that reaches it returns a different
                // UUID.
                chipId = "" + UUID.randomUUID();
            }
        }
        return chipId;
    }
    /**
     * Each byte is masked to 0..255 and padded to two digits, so {0x05, 0xAB} gives "05AB"; an
     * empty array gives "".
     */
    public static String bytesToHex(byte[] bytes) {
        String hex = "";
        for(int i = 0; i < bytes.length; i++){
            String temp = Integer.toHexString(bytes[i] & 0xFF);
            if(temp.length() == 1){
                hex += "0" + temp;
            }
            else{
                hex += temp;
            }
        }
        return hex.toUpperCase();
    }

    /**
     * Reads stdout line by line before waiting for exit, keeping each line except those containing
     * "efuse", each followed by '\n'. A nonzero exit is only logged and the collected output is
     * still returned; the finally block destroys the process and closes its streams.
     */
    public static String runCommand(String command) throws IOException{
        Process process = Runtime.getRuntime().exec(command);
        InputStream inputStream = process.getInputStream();
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
        StringBuilder sb = new StringBuilder("");
        String line;
        try {
            while ((line = bufferedReader.readLine()) != null)
            {
                if(line.contains("efuse"))
                {continue;}
                sb.append(line);
                sb.append('\n');
            }

            try {
                if (process.waitFor() != 0) {
                    System.err.println("exit value = " + process.exitValue());
                }
            } catch (InterruptedException e) {
                System.err.println(e);
            }
            return sb.toString();
        } finally {
            process.destroy();
            bufferedReader.close();
            process.getErrorStream().close();
            process.getOutputStream().close();
        }
    }

    public static String getEfuseId() {
        String mRet="";
        try {
            // 1, read inner sprd efuse.
            mRet = runCommand("cat sys/class/misc/sprd_efuse_otp/dump");
            if(TextUtils.isEmpty(mRet)){
                mRet= runCommand("cat sys/class/misc/sprd_otp_ap_efuse/dump");
            }
            // Only the first two lines are used, each with its first five characters dropped and
            // the rest parsed as hex; with fewer than two lines the raw dump text is kept and
            // returned.
            String[] mResult_STR = mRet.split("\n");
            if (mResult_STR != null && mResult_STR.length >= 2) {
                String module_id_over = mResult_STR[0].substring(5);
                String manu_date_over = mResult_STR[1].substring(5);

                long value_low = Long.parseLong(module_id_over, 16);
                long value_high = Long.parseLong(manu_date_over, 16);

                // value_low is cut into four 6-bit fields and value_high gives two more; each is
                // added to '0' to make a character. Three further fields of value_high are
                // appended as numbers padded to 2, 3 and 3 digits.
                mRet = String.format("%s%s%s%s%s%s%02d%03d%03d",
                String.valueOf((char) (((value_low & 0xfc0000L) >> 18) + '0')),
                String.valueOf((char) (((value_low & 0x03f000L) >> 12) + '0')),
                String.valueOf((char) (((value_low & 0x000fc0L) >> 6) + '0')),
                String.valueOf((char) ((value_low & 0x0003fL) + '0')),
                String.valueOf((char) (((value_high & 0x7e000000L) >> 25) + '0')),
                String.valueOf((char) (((value_high & 0x01f80000L) >> 19) + '0')),
                (value_high & 0x0007c000L) >> 14,
                (value_high & 0x00003f89L) >> 7,
                (value_high & 0x0000007fL));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any substring or parse failure clears the result so the fallbacks below run.
            mRet = "";
        }
        try {
            // 2, fall back to the serial in /proc/cpuinfo
            if(TextUtils.isEmpty(mRet)){
                mRet= runCommand("cat /proc/cpuinfo");
                if (!TextUtils.isEmpty(mRet)) {
                    // "Serial\t\t: " is 10 characters long, hence index+10; all text after the
                    // last match is kept, with newlines and spaces removed.
                    int index=mRet.lastIndexOf("Serial\t\t: ");
                    if(index!=-1){
                        mRet=mRet.substring(index+10).replace("\n","").replace(" ","");}
                    else {mRet="";}
                }
            }
            // 3, read out inner spreadtrum efuse
            if(TextUtils.isEmpty(mRet)){
                // The service reply starts with a header line that is stripped here.
                mRet= runFttCommandString("cat /sys/class/misc/sprd_otp_ap_efuse/uid").replace("ap efuse uid dump:\n","");
            }
        } catch (Exception e) {
            return "";
        }
        return mRet;
    }

    public static String runFttCommandString(String command) {
        Parcel data = null;
        Parcel reply = null;
        IBinder b = null;

        try {
            Class serviceManager = Class.forName("android.os.ServiceManager");
            Object instance = serviceManager.newInstance();
            Method getService = serviceManager.getMethod("getService", new Class[]{String.class});
            // A missing service leaves b null, and the method then returns "".
            b = (IBinder)getService.invoke(instance, new Object[]{new String("FttService")});
        } catch (Exception e) {
            // service not available on this device
        }

        String result = "";
        if(b == null){
            return result;
        }
        try {
            data = Parcel.obtain();
            reply = Parcel.obtain();
            data.writeString(command);
            // The reply holds a sequence of chunks; each one's int length is peeked, then the
            // position is rewound so readByteArray reads the length and the bytes together. A zero
            // length consumes only the length word.
            if(b.transact(3, data, reply, 0)) {
                // each chunk is a length-prefixed byte array
                while (reply.dataPosition() < reply.dataSize()) {
                    int position = reply.dataPosition();
                    int length = reply.readInt();
                    reply.setDataPosition(position);
                    byte[] bytes = new byte[length];
                    if(length != 0) {
                        reply.readByteArray(bytes);
                    } else {
                        reply.readInt();
                    }
                    // Decodes each chunk with the platform default charset and appends it.
                    result += new String(bytes);
                }
            }

            // Recycling here and setting to null keeps the finally block from recycling twice;
            // after a Throwable the finally block recycles instead and the text read so far is
            // returned.
            data.recycle();
            data = null;
            reply.recycle();
            reply = null;
        } catch (Throwable e) {
            // keep what was read so far
        } finally {
            if(data != null) {
                data.recycle();
            }

            if(reply != null) {
                reply.recycle();
            }

        }

        return result;
    }

    /**
     * Same protocol as runFttCommandString, but each chunk is hex-encoded, so chunks {0x01} and
     * {0xAB} give "01AB".
     */
    public static String runFttCommandHex(String command) {
        Parcel data = null;
        Parcel reply = null;
        IBinder b = null;

        try {
            Class serviceManager = Class.forName("android.os.ServiceManager");
            Object instance = serviceManager.newInstance();
            Method getService = serviceManager.getMethod("getService", new Class[]{String.class});
            b = (IBinder)getService.invoke(instance, new Object[]{new String("FttService")});
        } catch (Exception e) {
            // service not available on this device
        }

        String result = "";
        if(b == null){
            return result;
        }
        try {
            data = Parcel.obtain();
            reply = Parcel.obtain();
            data.writeString(command);
            if(b.transact(3, data, reply, 0)) {
                // each chunk is a length-prefixed byte array
                while (reply.dataPosition() < reply.dataSize()) {
                    int position = reply.dataPosition();
                    int length = reply.readInt();
                    reply.setDataPosition(position);
                    byte[] bytes = new byte[length];
                    if(length != 0) {
                        reply.readByteArray(bytes);
                    } else {
                        reply.readInt();
                    }
                    result += bytesToHex(bytes);
                }
            }

            data.recycle();
            data = null;
            reply.recycle();
            reply = null;
        } catch (Throwable e) {
            // keep what was read so far
        } finally {
            if(data != null) {
                data.recycle();
            }

            if(reply != null) {
                reply.recycle();
            }

        }

        return result;
    }

    /**
     * Set lazily by getSystemPropertyRaw; if the lookup fails it stays null and is tried again on
     * the next call.
     */
    public static Method getPropertyMethod = null;

    /**
     * Values are cached per key, so the first value seen for a key is returned on every later
     * call.
     */
    public static String getSystemProperty(String name, String defaultVal) {
        return SystemPropertyCache.getProperty(name, defaultVal);
    }

    public static String getSystemPropertyOrEmpty(String name) {
        // Turns both null and "" into "".
        String ret = getSystemPropertyRaw(name);
        if (TextUtils.isEmpty(ret)) {
            ret = "";
        }
        return ret;
    }

    /**
     * Uses the single-argument get and caches no values; returns null when reflection fails.
     */
    public static String getSystemPropertyRaw(String name) {
        if (getPropertyMethod == null) {
            try {
                Class systemProperties = Class.forName("android.os.SystemProperties");
                getPropertyMethod = systemProperties.getMethod("get", new Class[]{String.class});
            } catch (ClassNotFoundException e) {
                getPropertyMethod = null;
            } catch (NoSuchMethodException e) {
                getPropertyMethod = null;
            }
        }


        if (getPropertyMethod != null) {
            try {
                Object value = getPropertyMethod.invoke((Object)null, new Object[]{name});
                return (String)value;
            } catch (Exception e) {
                return null;
            }
        }

        return null;
    }

    public static String getImei(Context sContext){
        TelephonyManager telephonyManager = (TelephonyManager) sContext.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = "";
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && sContext.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                imei = telephonyManager.getDeviceId();
            }else {
                imei = telephonyManager.getDeviceId();
            }
        } catch (Exception e) {
        }
        // Any exception, such as a missing permission, leaves the value empty, and an empty or
        // null value becomes "unknow".
        imei = TextUtils.isEmpty(imei) ? "unknow" : imei;
        return imei;
    }

    /**
     * A null context, an exception or an empty subscriber ID all give "unknow".
     */
    public static String getImsi(Context context){
        if (context == null) {
            return "unknow";
        }
        TelephonyManager systemService = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imsi = "unknow";
        try {
            imsi = systemService.getSubscriberId();
        } catch (Exception e) {
        }
        if (!TextUtils.isEmpty(imsi)){
            return imsi;
        }
        return "unknow";
    }
}
