package com.obtezo.sdk.analytics;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The SDK's own log files, one per module, under files/zy_log: crash marks (record) and the texts
 * of LogWriter and EventLogger (append).
 */
public class CrashLogger {
    private static final CrashLogger instance = new CrashLogger();

    public volatile File dir;

    public static CrashLogger getInstance() {
        return instance;
    }

    public void init(Context context) {
        dir = new File(context.getApplicationContext().getFilesDir(), "zy_log");
    }

    /**
     * Marks a crash (the path of its log) in the "crash" module's file, with the time.
     */
    public void record(String message) {
        append("crash", now() + " " + message + "\n");
    }

    /**
     * Appends the text to the module's file; false before init or when the file can't be written.
     */
    public synchronized boolean append(String module, String text) {
        File d = dir;
        if (d == null || module == null || text == null) {
            return false;
        }
        if (!d.exists() && !d.mkdirs()) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(new File(d, module + ".log"), true)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (Throwable t) {
            Logger.warn(t);
            return false;
        }
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
    }
}
