package com.obtezo.sdk.analytics;

import android.text.TextUtils;

import java.io.File;

/**
 * One row of zy_crash.db: the stored crash message and the path of its log file.
 */
public class CrashRecord {
    public final int id;
    public final String path;
    public final String content;

    public CrashRecord(int id, String path, String content) {
        this.id = id;
        this.path = path;
        this.content = content;
    }

    public File getFile() {
        return TextUtils.isEmpty(path) ? null : new File(path);
    }
}
