/*
 * Collects SDK log entries as JSON strings, uploads them, and keeps entries that were not accepted
 * for a later try. uploadLogs checks the stored level and hands the work to uploadAsync.
 * uploadAsync restores saved entries merged with new ones, encodes and posts them through
 * HttpPoster, then either clears the local log or writes the queue back through LogFileUtil. The
 * level decides filtering: -2 skips the upload, -1 keeps only entries whose code is nonzero, and 0
 * keeps all.
 */
package app.logging;

import android.content.Context;
import android.text.TextUtils;

import cn.com.chinatelecom.account.api.Helper;
import cn.com.chinatelecom.account.api.d.a_2;
import cn.com.chinatelecom.account.api.e.g_2;

import java.net.URLEncoder;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONObject;

public class LogUploader extends a_2 {

    public static void uploadAsync(Context context, List<String> logServer, int level) {
        // The Runnable is passed to a_2.a; everything inside is caught as Throwable, so failures
        // are only printed.
        a_2.a(new Runnable() {
            @Override
            public void run() {
                try {
                    Queue queue = LogUploader.loadQueue(context, logServer, level);

                    if (!queue.isEmpty()) {

                        // This holds the server's reply text, not the request; it is empty when no
                        // queued string parsed as JSON, and in that case nothing was posted.
                        String parmas = LogUploader.buildPayload(context, queue);
                        JSONObject resultObj = null;
                        int resultCode = -1;
                        try {
                            if (!TextUtils.isEmpty(parmas)) {
                                resultObj = new JSONObject(parmas);
                                resultCode = resultObj.getInt("code");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Only a reply that parses as JSON with code 0 counts as success. An empty
                        // reply, an unparsable one or one without a code leaves resultCode at -1,
                        // and then the queue is written back.
                        if (resultObj != null && resultCode == 0) {
                            //上次没上传成功, 走到这里的话, 会清掉上次的
                            LogUploader.clearLocalLog(context);
                            queue.clear();
                        } else {
                            LogUploader.saveQueue(context, queue, level);
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }

            }
        });

    }

    public static Queue loadQueue(Context context, List<String> logServer, int level) {
        return restoreQueue(context, logServer, level);

    }

    public static String buildPayload(Context context, Queue queue) {
        String parms = buildUploadBody(context, queue);
        return parms;
    }

    public static void saveQueue(Context context, Queue queue, int level) {
        persistQueue(context, queue, level);
    }

    public static void clearLocalLog(Context context) {
        clearLog(context);
    }

    /**
     * Returns 0 when the c_2.b call throws, so a read failure acts like the level that keeps every
     * entry.
     */
    public static int getSdkLogLevel(Context context) {
        int sdkLevel = 0;
        try {
            sdkLevel = cn.com.chinatelecom.account.api.e.c_2.b(context, "", 0);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return sdkLevel;
    }

    public static void setSdkLogLevel(Context context, int sdkLogLevel) {
        try {
            cn.com.chinatelecom.account.api.e.c_2.a(context, "", sdkLogLevel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 按名称设置日志等级
     *
     * @param logLevel 等级名称
     */
    public static void setLogLevelByName(Context context, String logLevel) {
        // Matching is case-sensitive: any name other than OFF and ERROR, including "off", maps to
        // 0, and a null name throws NullPointerException from the switch.
        int lv;
        switch (logLevel) {
            case "OFF":
                lv = -2;
                break;
            case "ERROR":
                lv = -1;
                break;
            default:
                lv = 0;
                break;
        }
        setSdkLogLevel(context, lv);
    }

    public static void uploadLogs(Context context, List<String> logServer) {
        int sdkLevel = getSdkLogLevel(context);
        if (sdkLevel == -2) {
            //日志已关闭，不上传
            return;
        }

        uploadAsync(context, logServer, sdkLevel);
    }


    public static String postPayload(Context context, String params) {
        String url = g_2.c();
        String result = HttpPoster.postRequest(context, url, params);
        return result;
    }

    /**
     * 将日志拼装成一个JSONArray, 经Helper处理并URL编码后上传, 返回服务端响应
     */
    public static String buildUploadBody(Context context, Queue<String> queue) {
        // str starts as the text of an empty array, "[]", and keeps that value if Helper.guulam or
        // URL encoding throws, in which case that text is what gets posted.
        JSONArray json = new JSONArray();
        String str = json.toString();
        if (!queue.isEmpty()) {
            for (String s : queue) {
                try {
                    json.put(new JSONObject(s));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // With no valid entry, nothing is sent and an empty string is returned, which uploadAsync
        // treats as a failed upload.
        int length = json.length();
        if (length > 0) {
            String data = json.toString();
            if (!TextUtils.isEmpty(data)) {
                try {
                    str = URLEncoder.encode(Helper.guulam(context, data), "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String result = postPayload(context, str);
            return result;
        }
        return "";
    }


    public static void persistQueue(Context context, Queue<String> queue, int level) {

        // At level -1, entries whose code is 0 are dropped through continue, which skips the
        // counter. n counts kept entries plus unparsable ones, so the break at n > 10 caps the
        // output at 11 entries.
        JSONArray jsonArray = new JSONArray();
        if (queue != null && !queue.isEmpty()) {
            int n = 0;
            for (String s : queue) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (level == -1) {
                        int code = jsonObject.getInt("");
                        if (code != 0) {
                            jsonArray.put(jsonObject);
                        } else {
                            continue;
                        }
                    } else {
                        jsonArray.put(jsonObject);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ++n;
                if (n > 10) {
                    break;
                }
            }
        }

        String str = "";
        if (jsonArray.length() > 0) {
            str = jsonArray.toString();
            try {
                str = Helper.eneulret(str);
            } catch (Exception e) {
                e.printStackTrace();
                str = null;
            }
        }
        if (!TextUtils.isEmpty(str)) {
            LogFileUtil.writeLog(context, str);
        }
    }

    /**
     * 从本地日志文件恢复上次未发送的日志, 再按等级合并本次的日志, 最多保留10条
     */
    public synchronized static Queue<String> restoreQueue(Context context, List<String> logServer, int level) {
        // Synchronized on the LogUploader class, so two restoreQueue calls never interleave their
        // read and blanking of the file.
        Queue<String> queue = new ConcurrentLinkedQueue<String>(); // 创建并发类实例
        String logencode = LogFileUtil.readLog(context);
        if (!TextUtils.isEmpty(logencode)) {
            // The stored text passes through c_2.a and then Helper.dneulret before parsing; the
            // bytes become a String in the platform default charset.
            String logdata = cn.com.chinatelecom.account.api.a.c_2.a(logencode);
            byte[] logbyte = Helper.dneulret(logdata);
            String jsonStr = new String(logbyte);
            try {
                JSONArray jsonArry = new JSONArray(jsonStr);
                int length = jsonArry.length();
                for (int i = 0; i < length; i++) {
                    // The check i > 10 lets indices 0 to 10 through, so up to 11 saved entries are
                    // restored before the final trim.
                    if (i > 10) {
                        break;
                    }
                    JSONObject jsonObj = jsonArry.getJSONObject(i);
                    if (jsonObj != null) {
                        queue.add(jsonObj.toString());
                    }
                }
                // The file is blanked only after the whole array has parsed; if an element fails,
                // the file keeps its content and the entries added so far stay in the queue.
                LogFileUtil.writeLog(context, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // New entries are added only for level -1 and level 0; for any other level, only restored
        // entries remain.
        if (level == -1) {
            for (String s : logServer) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.getInt("");
                    if (code != 0) {
                        queue.add(s);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (level == 0) {
            queue.addAll(logServer);
        }

        // Trims from the head, where restored entries sit: 8 restored plus 5 new gives 13, and
        // three polls drop the three oldest restored entries.
        while (queue.size() > 10) {
            queue.poll();
        }
        return queue;
    }

    public static void clearLog(Context context) {
        LogFileUtil.writeLog(context, "");
    }
}
