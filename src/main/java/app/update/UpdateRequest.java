/*
 * Turns an UpdateManager.UpdateInfo into one download job by copying its policy, version, file URL
 * and size. It also names the finished and temporary APK files inside AppUtils' download folder.
 */
package app.update;

import android.content.Context;

import java.io.File;

import common.AppUtils;

/**
 * An update to download, from the server's answer.
 */
public class UpdateRequest {
    public final int policy;
    public final int version;
    public final String url;
    /**
     * Not final, so setTotalSize can replace the size copied from the update info.
     */
    public long totalSize;

    public UpdateRequest(UpdateManager.UpdateInfo info) {
        this.policy = info.policy;
        this.version = info.version;
        this.url = info.fileUrl;
        this.totalSize = info.totalSize;
    }

    /**
     * Example: version 42 gives update_42.apk.
     */
    public String apkFileName() {
        return "update_" + version + ".apk";
    }

    public File finalFile(Context context) {
        return new File(AppUtils.getDownloadPath(context), apkFileName());
    }

    /**
     * Same folder and name as finalFile with .tmp appended, for example update_42.apk.tmp.
     */
    public File tempFile(Context context) {
        return new File(AppUtils.getDownloadPath(context), apkFileName() + ".tmp");
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }
}
