package app.update;

import android.content.Context;

import java.io.File;

import app.config.ConfigManager;

/**
 * An update to download, from the server's answer.
 */
public class UpdateRequest {
    public final int policy;
    public final int version;
    public final String url;
    public final String md5;
    public long totalSize;

    public UpdateRequest(UpdateManager.UpdateInfo info) {
        this.policy = info.policy;
        this.version = info.version;
        this.url = info.fileUrl;
        this.md5 = info.md5;
        this.totalSize = info.totalSize;
    }

    public String apkFileName() {
        return "update_" + version + ".apk";
    }

    public File finalFile(Context context) {
        return new File(ConfigManager.getDownloadPath(context), apkFileName());
    }

    public File tempFile(Context context) {
        return new File(ConfigManager.getDownloadPath(context), apkFileName() + ".tmp");
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }
}
