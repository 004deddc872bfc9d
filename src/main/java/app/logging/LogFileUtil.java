/*
 * Keeps a single log entry under the app's private files directory and reads or overwrites it as
 * one string. getLogFile only locates an existing entry, and createLogFile makes the directory and
 * a fresh entry. writeLog chooses between those two before writeFile replaces the whole content.
 * readLog returns an empty string when nothing exists, and every I/O error is printed rather than
 * thrown.
 */
package app.logging;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;

public class LogFileUtil {


    /**
     * Lines are joined with no separator, since readLine drops line endings, so a file "ab\ncd"
     * reads back as "abcd". Returns an empty string when getLogFile finds nothing; if reading
     * fails partway, whatever was read before the error is still returned.
     */
    public static String readLog(Context context) {
        File logFile = getLogFile(context);
        StringBuilder sb = new StringBuilder();
        if (logFile != null && logFile.exists()) {
            FileInputStream fis = null;
            InputStreamReader isr = null;
            BufferedReader br = null;
            try {
                fis = new FileInputStream(logFile);
                isr = new InputStreamReader(fis);
                br = new BufferedReader(isr);
                String content = "";
                while ((content = br.readLine()) != null) {
                    sb.append(content);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                try {
                    if (br != null) {
                        br.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    if (isr != null) {
                        isr.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (fis != null) {
                        fis.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        return sb.toString();
    }

    /**
     * Falls back to createLogFile when no entry exists; if that returns null, writeFile ignores
     * the null and nothing is written.
     */
    public static void writeLog(Context context, String content) {
        File logFile = getLogFile(context);
        if (logFile != null && logFile.exists()) {
            writeFile(logFile, content);
        } else {
            logFile = createLogFile(context);
            writeFile(logFile, content);
        }
    }

    /**
     * Overwrites rather than appends (the second FileWriter argument is false), so each call
     * replaces all earlier content, and null or empty content truncates the file to zero length.
     * Does nothing unless the file already exists.
     */
    public static void writeFile(File logFile, String content) {
        if (logFile != null && logFile.exists()) {
            FileWriter fw = null;
            BufferedWriter bw = null;
            try {
                fw = new FileWriter(logFile, false);
                bw = new BufferedWriter(fw);
                if (TextUtils.isEmpty(content)) {
                    content = "";
                }
                bw.write(content);
                bw.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (bw != null) {
                        bw.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (fw != null) {
                        fw.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds the same path as getLogFile and creates missing directories. Whatever already exists
     * at that location is deleted before createNewFile. Returns null when context is null or an
     * exception is thrown.
     */
    public static File createLogFile(Context context) {
        if (context != null) {
            try {
                String LogPath = context.getFilesDir() + "/eAccount" + "/Log/";
                File path = new File(LogPath);
                if (!path.exists()) {
                    path.mkdirs();
                }
                File LogFile = new File(path, "");
                if(LogFile.exists()) {
                    LogFile.delete();
                }
                LogFile.createNewFile();
                return LogFile;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Never creates anything. Returns null for a null context, a missing directory, a missing
     * entry or an exception, so callers must handle null.
     */
    public static File getLogFile(Context context) {
        if (context != null) {
            try {
                String LogPath = context.getFilesDir() + "/eAccount" + "/Log/";
                File path = new File(LogPath);
                if (!path.exists()) {
                    return null;
                }
                File LogFile = new File(path, "");
                if (!LogFile.exists()) {
                    return null;
                }
                return LogFile;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
