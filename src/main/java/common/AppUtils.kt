package common

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import app.update.UpdateManager
import app.update.UpdateRequest
import org.json.JSONObject
import java.io.File

/**
 * App options kept in the app's own preferences. The consent dialog's check box and About's
 * "update self" switch are the same option. The update module keeps here what it needs between
 * runs: the last answer that named an update, the request being downloaded and its progress.
 */
object AppUtils {
    private const val PREFS = "app_utils"
    private const val KEY_UPDATE_SELF = "update_self"

    private fun prefs(context: Context) = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /** Stores the consent dialog's check box: whether the app may update itself. */
    @JvmStatic
    fun saveProtocolOption(context: Context, checked: Boolean) = setUpdateSelf(context, checked)

    @JvmStatic
    fun isUpdateSelf(context: Context): Boolean = prefs(context).getBoolean(KEY_UPDATE_SELF, false)

    @JvmStatic
    fun setUpdateSelf(context: Context, value: Boolean) {
        prefs(context).edit().putBoolean(KEY_UPDATE_SELF, value).apply()
    }

    @JvmStatic
    fun getPackageInfo(context: Context, packageName: String): PackageInfo? = try {
        context.packageManager.getPackageInfo(packageName, 0)
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    @JvmStatic
    @Suppress("DEPRECATION")
    fun getLocalVersion(context: Context): Int = getPackageInfo(context, context.packageName)?.versionCode ?: 0

    @JvmStatic
    fun formatLabel(label: String?): String = label?.trim().orEmpty()

    @JvmStatic
    fun getDownloadPath(context: Context): String = File(context.filesDir, "update").absolutePath

    @JvmStatic
    fun saveUpdateInfo(context: Context, info: UpdateManager.UpdateInfo) {
        val json = JSONObject().put("timeInterval", info.timeInterval).put("title", info.title)
            .put("content", info.content).put("policy", info.policy).put("version", info.version)
            .put("totalSize", info.totalSize).put("fileUrl", info.fileUrl).put("md5", info.md5)
        prefs(context).edit().putString("update_info", json.toString()).apply()
    }

    /** The last answer that named an update; an empty one (policy 0) before any. */
    @JvmStatic
    fun getCachedUpdateInfo(context: Context): UpdateManager.UpdateInfo {
        val json = JSONObject(prefs(context).getString("update_info", null) ?: "{}")
        return UpdateManager.UpdateInfo().apply {
            timeInterval = json.optInt("timeInterval", 24)
            title = json.optString("title")
            content = json.optString("content")
            policy = json.optInt("policy")
            version = json.optInt("version")
            totalSize = json.optLong("totalSize")
            fileUrl = json.optString("fileUrl")
            md5 = json.optString("md5")
        }
    }

    @JvmStatic
    fun saveRequest(context: Context, request: UpdateRequest) {
        prefs(context).edit().putString("request_url", request.url).putInt("request_version", request.version)
            .putLong("request_size", request.totalSize).apply()
    }

    @JvmStatic
    fun saveProgress(context: Context, progress: Int) {
        prefs(context).edit().putInt("update_progress", progress).apply()
    }
}
