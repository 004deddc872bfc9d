/*
 * Uploads stored crash records: each record's raw crash file is uploaded first, and once that
 * upload reports success with a key, the record's JSON is rebuilt with the key and a parsed
 * excerpt of the file and posted to the "send" endpoint. The context and crash store passed to the
 * constructor are the shared state. uploadCrashes, reached through run, drives the loop;
 * sendCrashReport picks one of three parsers by the record's "ctype"; deleteCrashRecord drops both
 * the store entry and the file. A record is removed once it is sent or found unusable, and left in
 * the store when the network, the file upload or the post fails.
 */
package com.obtezo.sdk.analytics;

import app.network.ServerConfig;

import android.content.Context;
import android.util.Pair;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Crash Upload Task
 */
public class CrashUploadTask implements Runnable {
    /**
     * Only used for the network check in uploadCrashes.
     */
    public Context context;
    /**
     * Source of pending records; deleteCrashRecord skips the store step when this is null.
     */
    public CrashDbStore crashStore;

    public CrashUploadTask(Context context, CrashDbStore crashStore) {
        this.context = context;
        this.crashStore = crashStore;
    }

    /**
     * Parses a crash log whose top trace follows the "stack traces starts" line.
     * @param stackFile crash log file
     * @return first is top trace information, second is up to 600 lines of log
     */
    public final Pair<String, String> parseStackTraceLog(File stackFile) {
        // Returns null only for a null or missing file; a file with no delimiter line yields an
        // empty top trace and empty text.
        if (stackFile != null && (stackFile.exists())) {
            FileInputStream inputStream = null;
            InputStreamReader inputStreamReader = null;
            BufferedReader bufferedReader = null;
            // isReadDetail turns on at the first delimiter line, and isReadTop stops the top-trace
            // lookup after its first hit.
            boolean isReadDetail = false;
            boolean isReadTop = false;
            // Counts lines read after the first delimiter, including the one pulled for the top
            // trace; the count is pre-incremented, so reaching 600 stops the read and at most 599
            // lines are kept.
            int readCount = 0;
            String topTrace = "";
            StringBuilder sb = new StringBuilder();
            try {
                inputStream = new FileInputStream(stackFile);
                inputStreamReader = new InputStreamReader(inputStream);
                bufferedReader = new BufferedReader(inputStreamReader);
                String line;
                boolean isOverMax = false;
                while ((line = bufferedReader.readLine()) != null) {
                    // Lines before the first delimiter are skipped and never kept.
                    if (isReadDetail) {
                        // stop at the next delimiter or after 600 lines
                        if (line.startsWith("---- ---- ---- ---- ---- ---- ---- ---- ---- ---- ---- ---- ---- ---- ---- ----")
                            || ++readCount >= 600) {
                            break;
                        }
                        sb.append(line).append("\n");
                        // Only the first "stack traces starts" line triggers the lookup: the line
                        // after it becomes the top trace and is also appended, so it appears in
                        // both halves of the pair.
                        if (!isReadTop && line.startsWith("stack traces starts")) {
                            // read top trace
                            line = bufferedReader.readLine();
                            if (line == null
                                || line.startsWith("---- ---- ---- ---- ---- ---- ---- ---- ---- ---- ---- ---- ---- ---- ---- ----")
                                || ++readCount >= 600) {
                                // End of file, a delimiter or the line cap here ends parsing with
                                // no top trace.
                                isOverMax = true;
                            } else {
                                sb.append(line).append("\n");
                                topTrace = line;
                                isReadTop = true;
                            }
                            if (line == null || isOverMax) {
                                break;
                            }
                        }
                    } else {
                        // content starts after the first delimiter
                        if (line.startsWith("---- ---- ---- ---- ---- ---- ---- ---- ---- ---- ---- ---- ---- ---- ---- ----")) {
                            isReadDetail = true;
                        }
                    }
                }
            } catch (Throwable e) {
                // ignored
            } finally {
                // Readers are closed outermost first, each close wrapped on its own so one failure
                // does not skip the rest.
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (Throwable e) {
                        // ignore
                    }
                }
                if (inputStreamReader != null) {
                    try {
                        inputStreamReader.close();
                    } catch (Throwable e) {
                        // ignore
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Throwable e) {
                        // ignore
                    }
                }
            }
            // Read errors are swallowed above, so this still returns whatever was collected up to
            // that point.
            return new Pair<>(topTrace, sb.toString());
        }
        return null;
    }

    /**
     * backtrace trace exception file parser
     * @param backTraceFile crash log file
     * @return first is top trace information, second is up to 600 lines of log
     */
    public final Pair<String, String> parseBacktraceLog(File backTraceFile) {
        // Same walk as parseStackTraceLog, except that delimiters must match exactly rather than
        // as a prefix, and the top trace is the line after the first "backtrace:" line.
        if (backTraceFile != null && (backTraceFile.exists())) {
            FileInputStream inputStream = null;
            InputStreamReader inputStreamReader = null;
            BufferedReader bufferedReader = null;
            boolean isReadDetail = false;
            boolean isReadTop = false;
            int readCount = 0;
            String topTrace = "";
            StringBuilder sb = new StringBuilder();
            try {
                inputStream = new FileInputStream(backTraceFile);
                inputStreamReader = new InputStreamReader(inputStream);
                bufferedReader = new BufferedReader(inputStreamReader);
                String line;
                boolean isOverMax = false;
                while ((line = bufferedReader.readLine()) != null) {
                    if (isReadDetail) {
                        // stop at the next delimiter or after 600 lines
                        if (line.equals("---- ---- ---- ---- ---- ---- ---- ---- ---- ---- ---- ---- ---- ---- ---- ----")
                            || ++readCount >= 600) {
                            break;
                        }
                        sb.append(line).append("\n");
                        if (!isReadTop && line.startsWith("backtrace:")) {
                            // read top trace
                            line = bufferedReader.readLine();
                            if (line == null || line.equals(
                                "---- ---- ---- ---- ---- ---- ---- ---- ---- ---- ---- ---- ---- ---- ---- ----") || ++readCount >= 600) {
                                isOverMax = true;
                            } else {
                                sb.append(line).append("\n");
                                topTrace = line;
                                isReadTop = true;
                            }
                            if (line == null || isOverMax) {
                                break;
                            }
                        }
                    } else {
                        // content starts after the first delimiter
                        if (line.equals("---- ---- ---- ---- ---- ---- ---- ---- ---- ---- ---- ---- ---- ---- ---- ----")) {
                            isReadDetail = true;
                        }
                    }
                }
            } catch (Throwable e) {
                // ignore
            } finally {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (Throwable e) {
                        // ignore
                    }
                }
                if (inputStreamReader != null) {
                    try {
                        inputStreamReader.close();
                    } catch (Throwable e) {
                        // ignore
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Throwable e) {
                        // ignore
                    }
                }
            }
            return new Pair<>(topTrace, sb.toString());
        }
        return null;
    }

    /**
     * java main thread exception file parser
     * @param mainThreadFile crash log file
     * @return first is top trace information, second is up to 600 lines of log
     **/
    public final Pair<String, String> parseMainThreadLog(File mainThreadFile) {
        // Same framing, exact delimiter match and line cap as the other parsers; the top-trace
        // search starts at the first line beginning with "main" in quotes followed by a space.
        if (mainThreadFile != null && (mainThreadFile.exists())) {
            FileInputStream inputStream = null;
            InputStreamReader inputStreamReader = null;
            BufferedReader bufferedReader = null;
            boolean isReadDetail = false;
            boolean isReadTop = false;
            int readCount = 0;
            String topTrace = "";
            StringBuilder sb = new StringBuilder();
            try {
                inputStream = new FileInputStream(mainThreadFile);
                inputStreamReader = new InputStreamReader(inputStream);
                bufferedReader = new BufferedReader(inputStreamReader);
                String line;
                boolean isOverMax = false;
                while ((line = bufferedReader.readLine()) != null) {
                    if (isReadDetail) {
                        //over 600 line
                        if (line.equals("---- ---- ---- ---- ---- ---- ---- ---- ---- ---- ---- ---- ---- ---- ---- ----")
                            || ++readCount >= 600) {
                            break;
                        }
                        sb.append(line).append("\n");
                        if (!isReadTop && line.startsWith("\"main\" ")) {
                            // read top trace
                            while ((line = bufferedReader.readLine()) != null) {
                                if (line.equals("---- ---- ---- ---- ---- ---- ---- ---- ---- ---- ---- ---- ---- ---- ---- ----")
                                    || ++readCount >= 600) {
                                    isOverMax = true;
                                    break;
                                }
                                sb.append(line).append("\n");
                                if ((line = line.trim()).startsWith("at")) {
                                    topTrace = line;
                                    isReadTop = true;
                                    break;
                                }
                            }
                            // line is null when the file ended inside the search, which ends the
                            // outer loop as well.
                            if (line == null || isOverMax) {
                                break;
                            }
                        }
                    } else {
                        // content starts after the first delimiter
                        if (line.equals("---- ---- ---- ---- ---- ---- ---- ---- ---- ---- ---- ---- ---- ---- ---- ----")) {
                            isReadDetail = true;
                        }
                    }
                }
            } catch (Throwable e) {
                // ignore
            } finally {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (Throwable e) {
                        // ignore
                    }
                }
                if (inputStreamReader != null) {
                    try {
                        inputStreamReader.close();
                    } catch (Throwable e) {
                        // ignore
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Throwable e) {
                        // ignore
                    }
                }
            }
            return new Pair<>(topTrace, sb.toString());
        }
        return null;
    }

    /**
     * Builds and posts one crash report; obsUrl is the key returned by the file upload and is
     * stored in the report as "obsurl".
     */
    public final void sendCrashReport(final CrashRecord crashRecord, String obsUrl) {
        // A null record or blank key returns without deleting anything.
        if (crashRecord == null || !StringUtils.isNotBlank(obsUrl)) {
            return;
        }
        try {
            JSONArray data = new JSONArray();
            JSONObject crashData;
            String mid;
            try {
                // Content that is not valid JSON is treated as unrecoverable, so the record and
                // its file are deleted.
                crashData = new JSONObject(crashRecord.content);
                mid = crashData.optString("mid", "");
                // data holds crashData itself, so the later edits to its nested "mc" object are
                // part of what is posted.
                data.put(crashData);
            } catch (Throwable e) {
                deleteCrashRecord(crashRecord);
                return;
            }
            // Records without an "mc" object are deleted, because the key, title and excerpt are
            // all written inside it.
            JSONObject mcObj = crashData.optJSONObject("mc");
            if (mcObj == null) {
                deleteCrashRecord(crashRecord);
                return;
            }
            //update url
            mcObj.put("obsurl", obsUrl);
            // The crash file must still exist after its upload, since it is parsed again here.
            File originalFile = crashRecord.getFile();
            if (originalFile == null || !originalFile.exists()) {
                deleteCrashRecord(crashRecord);
                return;
            }
            // parse original crash log
            Pair<String, String> pair = parseCrashLog(mcObj.optInt("ctype"), originalFile);
            if (pair == null) {
                deleteCrashRecord(crashRecord);
                return;
            }
            // update crash
            mcObj.put("title", pair.first);
            mcObj.put("st", pair.second);
            RtLog.info("crash title=" + pair.first);

            JSONObject requestJson = new JSONObject();
            requestJson.put("data", data);
            // The body has the form {"data":[crashData]}.
            String requestBody = requestJson.toString();
            RtLog.verbose("send crash data=" + requestBody);
            Pair<Boolean, String> result = HttpClient.post(
                ServerConfig.INSTANCE.url("send"), requestBody);
            // Only a true success flag deletes the record; a null result, a failed post or any
            // exception thrown below leaves it in the store.
            if (result != null) {
                RtLog.verbose("send crash result: mid=" + mid + ", success=" + result.first + ", message=" + result.second);
                if (result.first) {
                    deleteCrashRecord(crashRecord);
                }
            }
        } catch (Throwable e) {
            // ignore
        }
    }

    /**
     * Maps the crash type to a parser: 1 to parseStackTraceLog, 2 to parseBacktraceLog, 3 to
     * parseMainThreadLog; any other value returns null.
     */
    public final Pair<String, String> parseCrashLog(int crashType, File originalFile) {
        switch (crashType) {
            case 3:
                return parseMainThreadLog(originalFile);

            case 1:
                return parseStackTraceLog(originalFile);

            case 2:
                return parseBacktraceLog(originalFile);

            default:
        }
        return null;
    }

    /**
     * do upload task
     */
    public final void uploadCrashes() {
        RtLog.info("do crash upload task!");
        List<CrashRecord> crashList = crashStore.queryCrashes(-1);
        if (crashList == null || crashList.isEmpty()) {
            RtLog.info("no crash log, ignore!");
            return;
        }
        // network check
        if (!NetworkUtil.isNetworkAvailable(context)) {
            RtLog.info("send crash failed: network is not available!");
            return;
        }
        // Records with no file are deleted at once; the rest are sent only after their file upload
        // reports back through the callback.
        for (final CrashRecord crashRecord : crashList) {
            final File file = crashRecord.getFile();
            if (file == null || !file.exists()) {
                deleteCrashRecord(crashRecord);
            } else {
                AnalyticsInitializer.upload(file, new AnalyticsInitializer.UploadCallback() {
                    @Override
                    public void onResult(boolean success, String key) {
                        // On success key is the uploaded file's key and becomes obsUrl; on failure
                        // key carries the failure text and the record is kept.
                        if (success) {
                            sendCrashReport(crashRecord, key);
                            RtLog.info("send file success: " + file.getName());
                        } else {
                            RtLog.warn("send file (" + file.getName() + ") failed: " + key);
                        }
                    }
                });
            }
        }
    }

    /**
     * Removes a record in two steps, the store entry and then its file; each step is skipped when
     * the store, the file reference or the file is absent.
     */
    public final void deleteCrashRecord(CrashRecord record) {
        if (record == null) {
            return;
        }
        if (crashStore != null) {
            int num = crashStore.deleteCrash(record);
            RtLog.info("delete crash record num=" + num);
        }
        File file = record.getFile();
        if (file != null && file.exists()) {
            boolean success = file.delete();
            RtLog.info("delete original file: " + file.getAbsolutePath() + ", success=" + success);
        }
    }

    @Override
    public void run() {
        // One pass of uploadCrashes, so the task can be handed to a thread or executor as a
        // Runnable.
        uploadCrashes();
    }
}
