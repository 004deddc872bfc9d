/*
 * Installs one process-wide uncaught-exception handler whose behaviour comes from the Builder last
 * passed to init, so a later init changes the settings without stacking handlers. On a crash the
 * handler reads that builder once, writes the log through writeLog, trims the directory and
 * reports the file's path. It then hands the exception on to the previous default handler, if
 * there was one. Any failure while logging or reporting is swallowed, so the hand-off still
 * happens.
 */
package com.obtezo.sdk.core.crash;

import android.content.Context;

import com.obtezo.sdk.analytics.CrashCallback;
import com.obtezo.sdk.analytics.CrashLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

/**
 * Crash capture. On the JVM only Java exceptions can be caught (type 1): an uncaught exception is
 * written to a log file under files/zy_crash, the exception listener is told its path, and the
 * previous handler runs. The log holds a header, then between two delimiter lines the crashed
 * thread's trace after "stack traces starts", followed by the traces of the live threads the
 * whitelist names and the blacklist does not (at most whitelistThreadLimit). Only the newest
 * exceptionLogLimit logs are kept. Native crashes (2) and ANRs (3) need the device's signal and
 * trace hooks, which the JVM has none of.
 */
public class CrashGuard {
    public static final String DELIMITER =
            "---- ---- ---- ---- ---- ---- ---- ---- ---- ---- ---- ---- ---- ---- ---- ----";

    public static JavaCrashHandler handler;

    public static synchronized void init(Context context, Builder builder) {
        // Installed once, and again if something replaced it since.
        if (handler == null || Thread.getDefaultUncaughtExceptionHandler() != handler) {
            // The old handler's builder is cleared, so if it is still in some chain it writes no
            // log and only forwards.
            if (handler != null) {
                handler.builder = null;
            }
            // The new handler wraps whatever is default now, which may be another handler that
            // itself wraps the old one.
            handler = new JavaCrashHandler(Thread.getDefaultUncaughtExceptionHandler());
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        // The directory and the builder are refreshed on every call, even when the handler is
        // kept.
        handler.logDir = new File(context.getApplicationContext().getFilesDir(), "zy_crash");
        handler.builder = builder;
    }

    public static class JavaCrashHandler implements Thread.UncaughtExceptionHandler {
        public final Thread.UncaughtExceptionHandler previous;
        public volatile File logDir;
        public volatile Builder builder;

        public JavaCrashHandler(Thread.UncaughtExceptionHandler previous) {
            this.previous = previous;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable e) {
            // The builder is read once into a local, so a concurrent init cannot swap settings
            // halfway through one crash.
            Builder b = builder;
            if (b != null && b.exceptionEnabled) {
                try {
                    String path = writeLog(b, thread, e);
                    if (b.exceptionListener != null) {
                        b.exceptionListener.onCrash(1, path);
                    }
                } catch (Throwable ignored) {
                }
            }
            // This runs even when logging is off or failed, so the handler installed before still
            // gets every crash.
            if (previous != null) {
                previous.uncaughtException(thread, e);
            }
        }

        public final String writeLog(Builder b, Thread thread, Throwable e) throws Exception {
            File dir = logDir;
            // The exception thrown here is swallowed in uncaughtException, so no listener call
            // happens for that crash.
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IllegalStateException("cannot create " + dir);
            }
            StringWriter trace = new StringWriter();
            // printStackTrace also prints causes and suppressed exceptions, each after its own
            // header line.
            e.printStackTrace(new PrintWriter(trace));
            StringBuilder log = new StringBuilder()
                    .append("Crash type: 'java'\n")
                    .append("Crash time: '").append(CrashLogger.now()).append("'\n")
                    .append("App ID: '").append(b.appId).append("'\n")
                    .append("Thread: '").append(thread.getName()).append("'\n")
                    .append(DELIMITER).append('\n')
                    .append("stack traces starts\n")
                    .append(trace);
            if (b.whitelistEnabled) {
                int count = 0;
                for (Map.Entry<Thread, StackTraceElement[]> other : Thread.getAllStackTraces().entrySet()) {
                    String name = other.getKey().getName();
                    // Skips the crashed thread (its trace is already above), threads past the
                    // limit, names no whitelist pattern matches, and blacklisted names. With
                    // whitelistThreadLimit 0, no other thread is written.
                    if (other.getKey() == thread || count >= b.whitelistThreadLimit
                            || !matches(b.whitelist, name) || (b.blacklistEnabled && matches(b.blacklist, name))) {
                        continue;
                    }
                    count++;
                    // Each other thread appears as its quoted name, followed by one tab-indented
                    // "at" line per frame.
                    log.append("\n\"").append(name).append("\"\n");
                    for (StackTraceElement element : other.getValue()) {
                        log.append("\tat ").append(element).append('\n');
                    }
                }
            }
            log.append(DELIMITER).append('\n');
            // Files are named by the millisecond clock, so two crashes in the same millisecond
            // write to one file, and the later one replaces the earlier.
            File file = new File(dir, "java_" + System.currentTimeMillis() + ".log");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(log.toString().getBytes(StandardCharsets.UTF_8));
            }
            // Trimming runs after the write, so the new log counts toward the limit.
            trim(dir, b.exceptionLogLimit);
            return file.getAbsolutePath();
        }

        public static boolean matches(String[] patterns, String name) {
            if (patterns != null) {
                for (String pattern : patterns) {
                    // String.matches needs the whole name to match the regex. For example, pattern
                    // "main" does not match "main-2", but "main.*" does.
                    if (name.matches(pattern)) {
                        return true;
                    }
                }
            }
            return false;
        }

        public static void trim(File dir, int limit) {
            File[] logs = dir.listFiles();
            // A limit of 0 or less keeps every log. With limit 3 and five files, the loop deletes
            // the two oldest by modification time.
            if (logs == null || limit <= 0 || logs.length <= limit) {
                return;
            }
            Arrays.sort(logs, (a, c) -> Long.compare(a.lastModified(), c.lastModified()));
            for (int i = 0; i < logs.length - limit; i++) {
                logs[i].delete();
            }
        }
    }

    /**
     * The thread lists' log limits and listeners, the retries, buffer size and delay serve native
     * and ANR capture only: they are taken and not used.
     */
    public static class Builder {
        /**
         * Starts as empty text, so the log header shows null only if setAppId was given null.
         */
        public String appId = "";
        public boolean whitelistEnabled;
        public String[] whitelist;
        /**
         * Defaults to 0, so whitelist tracing writes no other threads until a limit is set.
         */
        public int whitelistThreadLimit;
        public boolean blacklistEnabled;
        public String[] blacklist;
        /**
         * Off by default: without setExceptionEnabled(true) the handler only forwards crashes.
         */
        public boolean exceptionEnabled;
        /**
         * Defaults to 0, which trim treats as no limit.
         */
        public int exceptionLogLimit;
        public CrashCallback exceptionListener;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setWhitelistEnabled(boolean enabled) {
            this.whitelistEnabled = enabled;
            return this;
        }

        public Builder setWhitelistLogLimit(int limit) {
            return this;
        }

        public Builder setWhitelist(String[] whitelist) {
            this.whitelist = whitelist;
            return this;
        }

        public Builder setWhitelistThreadLimit(int limit) {
            this.whitelistThreadLimit = limit;
            return this;
        }

        public Builder setWhitelistListener(CrashCallback listener) {
            return this;
        }

        public Builder setBlacklistEnabled(boolean enabled) {
            this.blacklistEnabled = enabled;
            return this;
        }

        public Builder setBlacklistLogLimit(int limit) {
            return this;
        }

        public Builder setBlacklist(String[] blacklist) {
            this.blacklist = blacklist;
            return this;
        }

        public Builder setBlacklistThreadLimit(int limit) {
            return this;
        }

        public Builder setBlacklistListener(CrashCallback listener) {
            return this;
        }

        public Builder setExceptionEnabled(boolean enabled) {
            this.exceptionEnabled = enabled;
            return this;
        }

        public Builder setExceptionLogLimit(int limit) {
            this.exceptionLogLimit = limit;
            return this;
        }

        public Builder setExceptionListener(CrashCallback listener) {
            this.exceptionListener = listener;
            return this;
        }

        public Builder setRetries(int retries) {
            return this;
        }

        public Builder setBufferSize(int bufferSize) {
            return this;
        }

        public Builder setDelay(int delay) {
            return this;
        }
    }
}
