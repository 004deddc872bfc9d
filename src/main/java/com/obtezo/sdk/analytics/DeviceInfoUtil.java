/*
 * Static helpers that read build properties and hardware identifiers, caching the brand, channel
 * and customer values in static fields. Properties are read through
 * android.os.SystemProperties.get by reflection. Before Android P this uses an instance call; from
 * P on it uses a Method cached in getMethod. Identifier readers either run shell cat commands or,
 * on P and later, send the command string to a binder service named FttService. They encode byte
 * output as upper-case hex and return "" on failure.
 */
package com.obtezo.sdk.analytics;

import android.os.Build;
import android.os.IBinder;
import android.os.Parcel;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * @description 设备信息工具
 */
@SuppressWarnings("ALL")
public class DeviceInfoUtil {

    /**
     * Each value is cached only once non-empty, so an empty result is queried again on the next
     * call.
     */
    public static String channelNo;
    public static String customerNo;
    public static String brand;

    public static Method getMethod;

    /**
     * Falls back to Build.MODEL when the property is empty.
     */
    public static String getBrand() {
        if(!TextUtils.isEmpty(brand)) return brand;
        String temp = getProperty("ro.build.freemeos_customer_br");
        if(TextUtils.isEmpty(temp)) {
            brand = Build.MODEL;
        } else {
            brand = temp;
        }
        return brand;
    }
    public static String getChannelNo() {
        if(!TextUtils.isEmpty(channelNo)) return channelNo;
        channelNo = getProperty("ro.build.freemeos_channel_no");
        return channelNo;
    }
    public static String getCustomerNo() {
        if(!TextUtils.isEmpty(customerNo)) return customerNo;
        customerNo = getProperty("ro.build.freemeos_customer_no");
        return customerNo;
    }

    /**
     * Any exception on either path yields "", and a null result also becomes "".
     */
    public static String getProperty(String name) {
        String ret = "";
        Object obj = null;
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                Class c = Class.forName("android.os.SystemProperties");
                obj = c.newInstance();
                Method m = c.getMethod("get", new Class[]{String.class});
                obj = m.invoke(obj, new Object[]{new String(name)});
            } else {
                obj = getPropertyOrDefault(name, ret);
            }
        } catch (Exception e) {
            e.printStackTrace();
            obj = null;
        }
        return (obj != null) ? obj.toString() : ret;
    }
    /**
     * Returns defVal when the lookup gives null or "", or when it throws.
     */
    public static String getPropertyOrDefault(String name, String defVal) {
        String value= defVal;
        try {
            String temp = getSystemProperty(name);
            if (!TextUtils.isEmpty(temp)) {
                value = temp;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * The Method is resolved once and kept statically. It is invoked with a null receiver, and
     * failures leave the result null.
     */
    public static String getSystemProperty(String name) {
        String value = null;
        if(getMethod == null){
            try {
                Class<?> clazz = Class.forName("android.os.SystemProperties");
                getMethod = clazz.getMethod("get", new Class[]{String.class});
            } catch (ClassNotFoundException | NoSuchMethodException e) {
            }
        }

        if(getMethod != null) {
            try {
                value = (String) getMethod.invoke(null, name);
            } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
            }
        }
        return value;
    }

    /**
     * From P on, reads through queryFttService. Before P, runs the command itself and hex-encodes
     * the raw bytes, returning "" on a nonzero exit.
     */
    public static String readRid() {
        String value = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            value = queryFttService("cat proc/rid");
        } else {
            InputStream is = null;

            try {
                String cmd = "cat proc/rid";
                Process process = Runtime.getRuntime().exec(cmd);

                if (process.waitFor() != 0) {
                    return value;
                }

                is = process.getInputStream();
                // The buffer is sized from the bytes available after the process has exited.
                byte[] buffer = new byte[is.available()];
                is.read(buffer);

                value = bytesToHex(buffer);
            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return value;
    }

    /**
     * Resolves the service through ServiceManager.getService by reflection, returning "" when it
     * cannot be found.
     */
    public static String queryFttService (String data) {
        String readDataStr = "";
        Parcel readData = null;
        Parcel dataToSend = null;
        IBinder s_ftt_ = null;

        try {
            Class cls =Class.forName("android.os.ServiceManager");
            Object n = cls.newInstance();

            Method ms = cls.getMethod("getService", new Class[]{String.class});
            s_ftt_ = (IBinder)ms.invoke(n, new String("FttService"));
        } catch (Exception e) {
        }

        if(s_ftt_ == null) {
            return readDataStr;
        }

        try {
            dataToSend = Parcel.obtain();
            readData = Parcel.obtain();
            dataToSend.writeString(data);
            if (s_ftt_.transact(3, dataToSend, readData, 0)) {
                byte[] temp = null;
                // The reply is read as a run of byte arrays. Each length int is peeked and the
                // position rewound so readByteArray can consume its own prefix. A zero length
                // consumes only the int and adds nothing, and every chunk is hex-encoded and
                // appended.
                while (readData.dataPosition() < readData.dataSize()) {
                    int size = 0;
                    int pos = readData.dataPosition();
                    size = readData.readInt();
                    readData.setDataPosition(pos);
                    temp = new byte[size];
                    if (size != 0) {
                        readData.readByteArray(temp);
                    } else {
                        readData.readInt();
                    }
                    String buf = "";
                    buf =bytesToHex(temp);
                    readDataStr += buf;
                }
                // Both parcels are recycled on success, on a false transact and on any throwable.
                if(dataToSend != null) {
                    dataToSend.recycle();
                    dataToSend = null;
                }
                if(readData != null) {
                    readData.recycle();
                    readData = null;
                }
            } else {
                if(dataToSend != null) {
                    dataToSend.recycle();
                    dataToSend = null;
                }
                if(readData != null) {
                    readData.recycle();
                    readData = null;
                }
            }
        } catch (Throwable t) {
            if(dataToSend != null) {
                dataToSend.recycle();
                dataToSend = null;
            }
            if(readData != null) {
                readData.recycle();
                readData = null;
            }
        }
        return readDataStr;
    }

    /**
     * byte[]转换成为16进制字符串
     */
    public static String bytesToHex(byte[] in) {
        String str = "";
        for (int i = 0; i < in.length; i++) {
            String temp = Integer.toHexString(0xFF & in[i]);
            if(temp.length() == 1){
                str += "0" + temp;
            }else {
                str += temp;
            }
        }
        return str.toUpperCase();
    }

    /**
     * Reads a decimal serial, strips newlines and converts it to lower-case hex; for example
     * "255\n" gives "ff". If parsing fails, the stripped text is returned as it is.
     */
    public static String readSerialNumber() {
        String value = "";
        InputStream is = null;
        try {
            String cmd = "cat /sys/devices/soc0/serial_number";
            Process process = Runtime.getRuntime().exec(cmd);

            if (process.waitFor() != 0) {
                return value;
            }

            is = process.getInputStream();
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            value = new String(buffer, "UTF-8");
            value = value.replace("\n", "");
            long sn = Long.parseLong(value);
            value = Long.toHexString(sn);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return value;
    }

    /**
     * Tries the second dump path when the first is empty. It needs two lines, each with a
     * 5-character prefix before hex digits. On any failure it returns "", so the caller moves on
     * to its next source.
     */
    public static String readEfuseId() {
        String tmp0 = "", tmp1 = "";
        String value ="";
        try {
            tmp0 = execCommand("cat sys/class/misc/sprd_efuse_otp/dump");
            if(TextUtils.isEmpty(tmp0)) {
                tmp0 = execCommand("cat sys/class/misc/sprd_otp_ap_efuse/dump");
            }
            // This raw dump is always replaced, either by the formatted result or by "" in the
            // catch.
            value = tmp0;
            String[] ar = tmp0.split("\n");

            tmp0 = ar[0];
            tmp1 = ar[1];
            tmp0 = tmp0.substring(5);
            tmp1 = tmp1.substring(5);
            long tmpL0 = Long.parseLong(tmp0, 16);
            long tmpL1 = Long.parseLong(tmp1, 16);

            // The first line's value is cut into four 6-bit fields, each offset from '0' to form a
            // character. The second line gives two more characters, then three numbers zero-padded
            // to 2, 3 and 3 digits.
            value = String.format("%s%s%s%s%s%s%02d%03d%03d",
                    (char) ('0' + ((0xfc0000L&tmpL0)>>18)),
                    (char) ('0' + ((0x03f000L&tmpL0)>>12)),
                    (char) ('0' + ((0x000fc0L&tmpL0)>>6)),
                    (char) ('0' + (tmpL0&0x3F)),

                    (char) ('0' + ((0x7e000000L&tmpL1)>>25)),
                    (char) ('0' + ((0x01f80000L&tmpL1)>>19)),
                    (0x0007c000L&tmpL1)>>14,
                    (tmpL1&0x00003f89L)>>7,
                    (tmpL1&0x0000007FL));
        } catch (Exception e){
            e.printStackTrace();
            value = "";
        }
        return value;
    }

    /**
     * Collects stdout lines, drops any containing "efuse" and rejoins the rest with '\n'. A
     * nonzero exit is only logged, and the output is still returned. The process is destroyed and
     * the reader closed in finally.
     */
    public static String execCommand(String command) throws IOException {
        Process p = Runtime.getRuntime().exec(command);
        InputStream inputStream = p.getInputStream();

        InputStreamReader cmdError2 = new InputStreamReader(inputStream);
        BufferedReader p2=new BufferedReader(cmdError2);
        String line="",result2="";
        try {
            while((line=p2.readLine())!=null){
                if(line.contains("efuse")){
                    continue;
                }

                result2=result2+line+'\n';
            }

            try {
                if (p.waitFor() != 0) {
                    System.err.println("exit value = " + p.exitValue());
                }
            }
            catch (InterruptedException e) {
                System.err.println(e);
            }
        } finally {
            p.destroy();
            p2.close();
        }
        return result2;
    }

}
