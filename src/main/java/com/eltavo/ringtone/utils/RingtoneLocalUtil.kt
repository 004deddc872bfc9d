/*
 * Downloads remote audio and video into the public Music and Movies folders, records each download
 * in the local database together with the user's phone, and hands the saved file to the media
 * scanner. The scanner's content URI then either becomes a system default sound or opens the
 * system live-wallpaper chooser for the VideoWallpaper component. Both class methods run the same
 * chain: an optional ad prompt, a reward video, downloadToLocal, a media scan, then setRingtone or
 * setLiveWallpaper. The other functions read back the current default sounds and their display
 * names, and prompt for storage and write-settings permissions. setRingtone changes nothing until
 * the app may write system settings.
 */
package com.eltavo.ringtone.utils

import android.media.MediaScannerConnection
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import app.data.dao.AudioDownloadDao
import app.data.dao.UserDao
import app.data.dao.VideoDownloadDao
import app.network.ApiService
import app.settings.SettingsStore
import com.eltavo.ringtone.ad.RewardAdManager
import com.eltavo.ringtone.data.entry.AudioDownload
import com.eltavo.ringtone.data.entry.VideoDownload
import com.eltavo.ringtone.data.remote.model.ResItemSimple
import com.eltavo.ringtone.data.remote.model.VideoRing
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import android.Manifest
import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.media.RingtoneManager
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.binding.AdPreDialogBinding
import app.binding.ProgressDialogBinding
import app.binding.SettingSystemCanwriteDialogBinding
import app.web.ToastUtils
import com.eltavo.ringtone.ad.AdPrefs
import com.eltavo.ringtone.clsy.requireLogin
import com.eltavo.ringtone.utils.brandsetting.RingtoneClient
import com.ixvirex.ringtone.R
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import permissionx.Permissions

/**
 * Holds what the two entry points need: the API service that streams the file, the DAOs that
 * record finished downloads with the user's phone, and the settings store where the wallpaper path
 * is saved.
 */
class RingtoneLocalUtil(
    private val apiService: ApiService,
    private val defaultMMKV: SettingsStore,
    private val downloadDao: AudioDownloadDao,
    private val videoDownloadDao: VideoDownloadDao,
    private val userDao: UserDao
) {

    /**
     * Starts on the main thread because it opens dialogs and a reward ad; the download, database
     * write and ringtone change happen later, in nested callbacks. If the user declines the ad
     * prompt, the download never starts and nothing else runs.
     */
    suspend fun setRingtone(
        resItemSimple: ResItemSimple,
        activity: FragmentActivity,
        type: Int,
        bothSet: Int = 1,
        lifecycleScope: LifecycleCoroutineScope
    ) {
        withContext(Dispatchers.Main) {
            showAdDialogOrRun(activity) {
                RewardAdManager().loadRewardVideo(activity, lifecycleScope) {
                    downloadToLocal(
                        resItemSimple.audiourl,
                        resItemSimple.title,
                        apiService,
                        DIRECTORY_MUSIC_NAME,
                        activity
                    ) { filePath, _, exist ->
                        val audioDownload = AudioDownload(
                            audiourl = resItemSimple.audiourl,
                            aword = resItemSimple.aword,
                            charge = resItemSimple.charge,
                            duration = resItemSimple.duration,
                            id = resItemSimple.id,
                            imgurl = resItemSimple.imgurl ?: "",
                            listencount = resItemSimple.listencount,
                            mp3sz = resItemSimple.mp3sz,
                            singer = resItemSimple.singer,
                            title = resItemSimple.title,
                            drawableRes = resItemSimple.drawableRes,
                            downloadPath = filePath,
                            phone = userDao.getPhone()
                        )
                        // A file that was already on disk is treated as already recorded, so only
                        // a new download inserts a row.
                        if (!exist) {
                            downloadDao.insertAudioDownload(audioDownload)
                        }
                        // The scan returns the content URI of the saved file, which
                        // RingtoneManager needs in place of a file path.
                        MediaScannerConnection.scanFile(activity, arrayOf(filePath), null) { _, uri ->
                            activity.lifecycleScope.launch {
                                // This resolves to the top-level setRingtone that takes a Uri, not
                                // to this method, and bothSet becomes its sim argument.
                                setRingtone(uri, activity, type, bothSet)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Follows the same ad, download and scan chain as setRingtone, but ends in the live-wallpaper
     * chooser. The download also shows a progress dialog, because the target folder is the Movies
     * folder.
     */
    suspend fun setVideoPaper(
        videoRing: VideoRing,
        activity: FragmentActivity,
        noNeedInsertDb: Boolean,
        lifecycleScope: LifecycleCoroutineScope
    ) {
        withContext(Dispatchers.Main) {
            showAdDialogOrRun(activity) {
                RewardAdManager().loadRewardVideo(activity, lifecycleScope) {
                    downloadToLocal(
                        videoRing.url,
                        videoRing.nm,
                        apiService,
                        DIRECTORY_MOVIES_NAME,
                        activity
                    ) { filePath, _, _ ->
                        val videoDownload = VideoDownload(
                            url = videoRing.url, charge = videoRing.charge, duration = videoRing.duration,
                            height = videoRing.height, id = videoRing.id, nm = videoRing.nm,
                            price = videoRing.price, pvurl = videoRing.pvurl, seton = videoRing.seton,
                            size = videoRing.size, tp = videoRing.tp, width = videoRing.width,
                            downloadPath = filePath, phone = userDao.getPhone()
                        )
                        // Unlike the audio path, this ignores whether the file was already on
                        // disk; only the caller's flag can skip the insert.
                        if(!noNeedInsertDb)videoDownloadDao.insertDownload(videoDownload)
                        // setLiveWallpaper saves filePath in the settings store before opening the
                        // chooser.
                        MediaScannerConnection.scanFile(activity, arrayOf(filePath), null) { _, uri ->
                            setLiveWallpaper(uri, activity, defaultMMKV, filePath)
                        }
                    }
                }
            }
        }
    }
}

/**
 * These aliases for the platform folder names also act as the directory keys that downloadToLocal
 * compares against.
 */
private val DIRECTORY_MUSIC_NAME = Environment.DIRECTORY_MUSIC

private val DIRECTORY_MOVIES_NAME = Environment.DIRECTORY_MOVIES

fun requestStoragePermissionWithFragment(
    fragmentManager: FragmentManager,
    fragment: Fragment,
    afterCheckPermission: () -> Unit
) {
    // Uses the fragment's host activity, so the fragment must be attached when this is called.
    requestStoragePermissionWithManager(fragmentManager, fragment.requireActivity(), afterCheckPermission)
}

fun requestStoragePermissionWithManager(
    fragmentManager: FragmentManager,
    activity: FragmentActivity,
    afterCheckPermission: () -> Unit,
) {
    // The permission request runs only inside the block handed to requireLogin, and
    // afterCheckPermission is passed on to requestStoragePermissionForActivity.
    requireLogin(fragmentManager) {
        activity.lifecycleScope.launch {
            requestStoragePermissionForActivity(activity, afterCheckPermission)
        }
    }
}

/**
 * Saves url under the public folder for directoryType and then calls afterDownload with the full
 * path and file name. The whole body runs on the IO dispatcher and switches to the main thread
 * only to touch dialogs. On a failed download the callback is not called, the partial file is
 * deleted and a network-failure toast is shown.
 */
private suspend fun downloadToLocal(
    url: String,
    fileName: String,
    apiService: ApiService,
    directoryType: String,
    activity: FragmentActivity,
    afterDownload: suspend (finalFilePath: String, finalFileName: String, isSucess: Boolean) -> Unit
) {
    withContext(Dispatchers.IO) {
        // The extension comes from getFileNameFromUrl. For example, a title "Rain" and an
        // extension "mp3" give "Rain.mp3".
        val finalFileName = fileName + "." + getFileNameFromUrl(url)
        val finalFilePath = getExternalFilePath(directoryType, finalFileName)
        val file = File(finalFilePath)
        // A file that exists and is non-empty is reused without a network call. A zero-length
        // leftover falls through and is downloaded again.
        if (file.exists() && file.length() > 0) {
            afterDownload(finalFilePath, finalFileName, true)
            return@withContext
        }
        if (!file.parentFile.exists()) {
            file.parentFile.mkdirs()
        }
        //如果没有写入到文件权限
        val isSuccess = kotlin.runCatching {
            file.createNewFile()
        }.isSuccess
        if (!isSuccess) {
            // The download starts again only when this request grants a missing permission; with
            // the permission already held, the file fails for another reason and would fail again.
            val hadPermission = Permissions.hasPermissions(
                activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
            )
            requestStoragePermissionForActivity(activity) {
                Logger.d("", "")
                if (!hadPermission) activity.lifecycleScope.launch {
                    downloadToLocal(url, fileName, apiService, directoryType, activity, afterDownload)
                }
            }
            return@withContext
        }
        // These are declared outside the try so the catch block can close the streams and dismiss
        // the dialog.
        var progressDialogViewBinding: ProgressDialogBinding? = null
        var dialog: AlertDialog? = null
        //监听取消按钮
        var isCancel = false
        var inputStream: InputStream? = null
        var fileOutputStream: FileOutputStream? = null
        var bfs: BufferedInputStream? = null
        try {
            //设置视频壁纸时显示下载进度
            if (directoryType == getMoviesDirectoryType()) {
                withContext(Dispatchers.Main) {
                    progressDialogViewBinding =
                        ProgressDialogBinding.inflate(activity.layoutInflater).apply {
                            dialog = AlertDialog.Builder(activity, R.style.downloadPorgressDialog)
                                .setView(this.root)
                                .setOnDismissListener {
                                    // Dismissing the dialog does not stop the copy loop. It only
                                    // sets this flag, so afterDownload is skipped once the stream
                                    // ends.
                                    isCancel = true
                                }
                                .show()
                            dialog?.setCanceledOnTouchOutside(false)
                        }
                }
            }
            // Everything from here to the end of the try, including afterDownload, is covered by
            // the catch below. A failure inside the callback therefore also deletes the file.
            val body = apiService.downloadFile(url)
            val contentLength = body.contentLength()
            inputStream = body.byteStream()
            fileOutputStream = FileOutputStream(file)
            val data = ByteArray(1024 * 8)
            var total = 0
            var count = 0
            bfs = BufferedInputStream(inputStream, 1024 * 8)
            // read returns the number of bytes read into data, or -1 at the end of the stream,
            // which ends the loop.
            while (bfs.read(data, 0, data.size).also { count = it } != -1) {
                total += count
                fileOutputStream.write(data, 0, count)
                // For example, 4096 of 8192 bytes gives 50. A negative contentLength makes the
                // ratio negative, and coerceIn lifts it to 1, so the text stays between 1 and 100.
                val progress = (total.toFloat() / contentLength.toFloat() * 100).toInt()
                val max = 100
                val min = 1
                val coercePro = progress.coerceIn(min, max)
                //设置视频壁纸时显示下载进度
                if (directoryType == getMoviesDirectoryType()) {
                    withContext(Dispatchers.Main) {
                        progressDialogViewBinding?.progressText?.text =
                            coercePro.toString()
                    }
                }
            }
            bfs.close()
            fileOutputStream.close()
            inputStream.close()
            // When the download was cancelled, the completed file stays on disk without being
            // recorded, and a later call reuses it through the exists check.
            if (!isCancel) {
                //如果没有主动取消下载
                afterDownload(finalFilePath, finalFileName, false)
                dialog?.dismiss()
            }
        } catch (e: Exception) {
            // Each close is wrapped separately so that one failing close does not skip the others
            // or the delete.
            runCatching { bfs?.close() }
            runCatching { fileOutputStream?.close() }
            runCatching { inputStream?.close() }
            file.delete()
            withContext(Dispatchers.Main) {
                dialog?.dismiss()
                ToastUtils.showToast(
                    activity,
                    activity.resources.getString(R.string.ringtone_set_network_fail)
                )
            }
        }
    }
}

/**
 * Joins the public external folder for directoryType with the file name, for example Music plus
 * "Rain.mp3".
 */
private fun getExternalFilePath(directoryType: String, fileName: String): String {
    return "${
        Environment.getExternalStoragePublicDirectory(directoryType).absolutePath
    }${File.separator}$fileName"
}

fun getFileNameFromUrl(url: String): String {
    // An empty URL yields an empty extension without splitting.
    if (url.isEmpty()) {
        return ""
    }
    // The last element of the split on File.separator is the final path segment of the URL.
    val fileNameArray = url.split(*charArrayOf())[0].split(File.separator)
    return fileNameArray.last().split(*charArrayOf()).last()
}

fun getMoviesDirectoryType(): String {
    return DIRECTORY_MOVIES_NAME
}

fun getMusicDirectoryType(): String {
    return DIRECTORY_MUSIC_NAME
}

/**
 * Chooses the primary external volume's audio table on API 29 and newer, and the older external
 * audio URI below that.
 */
private val RINGTONE_CONTENT_URI = if (android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.Q) {
    MediaStore.Audio.Media.getContentUri("external_primary")
}else{
    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
}

/**
 * Returns two [uri, display name] pairs, read from the default URIs for types 32 and 128. These
 * are the same types that setRingtone writes in its 888 branches. A pair keeps its initial strings
 * when the system reports no default for that type.
 */
suspend fun getSmsRingtoneForTallalix(context: Context): Array<Array<String>> {
    val applicationContext = context.applicationContext
    val result = arrayOf(
        arrayOf("",""),
        arrayOf("", ""))
    // RingtoneManager and content-resolver queries are run on the IO dispatcher.
    withContext(Dispatchers.IO) {
        RingtoneManager.getActualDefaultRingtoneUri(applicationContext, 32)?.let { uri ->
            val name = queryDisplayName(uri, applicationContext, MediaStore.MediaColumns.DISPLAY_NAME)
            result[0] = arrayOf(uri.toString(), name)
        }

        RingtoneManager.getActualDefaultRingtoneUri(applicationContext, 128)?.let { uri ->
            val name =
                queryDisplayName(uri, applicationContext, MediaStore.MediaColumns.DISPLAY_NAME)
            result[1] = arrayOf(uri.toString(), name)
        }
    }
    return result
}

/**
 * Returns [uri, display name] pairs indexed 0 for ringtone, 1 for alarm and 2 for notification. A
 * type with no default keeps its initial pair.
 */
suspend fun getRingtoneContent(context: Context): Array<Array<String>> {
    val applicationContext = context.applicationContext
    val result = arrayOf(
        arrayOf("",""),
        arrayOf("",""),
        arrayOf("",""))
    withContext(Dispatchers.IO) {

        RingtoneManager.getActualDefaultRingtoneUri(applicationContext, RingtoneManager.TYPE_RINGTONE)
            ?.let { uri ->
                val name =
                    queryDisplayName(uri, applicationContext, MediaStore.MediaColumns.DISPLAY_NAME)
                result[0] = arrayOf(uri.toString(), name)
            }
        RingtoneManager.getActualDefaultRingtoneUri(applicationContext, RingtoneManager.TYPE_ALARM)
            ?.let { uri ->
                val name =
                    queryDisplayName(uri, applicationContext, MediaStore.MediaColumns.DISPLAY_NAME)
                result[1] = arrayOf(uri.toString(), name)
            }
        RingtoneManager.getActualDefaultRingtoneUri(applicationContext, RingtoneManager.TYPE_NOTIFICATION)?.let { uri ->
            val name =
                queryDisplayName(uri, applicationContext, MediaStore.MediaColumns.DISPLAY_NAME)
            result[2] = arrayOf(uri.toString(), name)
        }
    }
    return result
}

/**
 * Marks each of the three slots from getRingtoneContent (ringtone, alarm, notification) whose
 * current display name contains oldName. For example, if only the alarm's name contains it, the
 * result is [false, true, false]. The uri argument is not read.
 */
suspend fun getRingtoneType(
    uri: String,
    oldName: String,
    context: Context
): Array<Boolean> {
    val currentRingtype = arrayOf(false, false, false)
    val ringtoneContent = getRingtoneContent(context.applicationContext)
    ringtoneContent.withIndex().forEach { item ->
        if (item.value[1].contains(oldName)) {
            currentRingtype[item.index] = true
        }
    }
    return currentRingtype
}

/**
 * 获取到文件的Content Uri描述。
 * @param context               Android Context。
 * @param audioContentUri       音频文件的Content Uri。
 * @param audioFileUri          音频文件的Uri。
 * @return                      新的能够给RingtoneManager使用的音频文件Content Uri。
 *
 * */
private fun getContentUriForFileUri(context: Context, audioContentUri: Uri, audioFileUri: Uri): Uri? {
    // Returns null unless the query finds a row and its first result column is an integer, which
    // is then appended to audioContentUri as the row id.
    var ret: Uri? = null
    val cursor: Cursor? = context
        .contentResolver
        .query(
            audioContentUri,
            arrayOf(""),
            MediaStore.MediaColumns.DATA + "=? ",
            arrayOf(audioFileUri.path),
            null
        )
    Logger.d("getContentUriForFileUri", "$audioContentUri$audioFileUri")
    if (cursor?.moveToFirst() == true) {
        try {
            //获取音频文件ContentUri 字段的位置索引。
            val idIndex: Int = cursor.getColumnIndex("")
            //根据列的位置索引取得音频文件的 ContentUri的类型。
            val columnType: Int = cursor.getType(idIndex)
            //根据音频文件ContentUri的类型合成 音频文件的ContentUri。
            if (columnType == Cursor.FIELD_TYPE_INTEGER) {
                ret = Uri.withAppendedPath(audioContentUri, cursor.getInt(idIndex).toString() + "")
                Logger.d("getContentUriForFileUri", "result:$ret")
            }
        } finally {
            // The cursor is closed here after the first row is read. The check below covers the
            // case where no row was found.
            if (!cursor.isClosed) cursor.close()
        }
    }
    if (cursor != null && !cursor.isClosed) cursor.close()
    return ret
}

/**
 * Resolves a name for uri. A file URI is first mapped to a content URI. If it cannot be mapped,
 * the last path segment is returned instead, or an empty string when the URI ends in a slash.
 * Otherwise the first string value found in columnName is returned, and an empty string when the
 * column is missing or no row holds a string.
 */
fun queryDisplayName(
    uri: Uri,
    context: Context,
    columnName: String = MediaStore.MediaColumns.DISPLAY_NAME
): String {
    Log.e("local","uri: $uri")
    var finalUri = uri
    // Only file URIs are looked up in the internal audio table. Content URIs are queried directly
    // below.
    if ("file" == uri.scheme) {
        var contentUri: Uri? = null
        //内部存储媒体文件的content Uri。
        contentUri = MediaStore.Audio.Media.INTERNAL_CONTENT_URI
        var uri1 =getContentUriForFileUri(context, contentUri, uri)
        if (uri1 == null) {
            val uriStr = uri.toString()
            if (uriStr.endsWith("/")) {
                Log.e("local","1122")
                return ""
            }
            Log.e("local","2222")
            return uri.toString().substring(uri.toString().lastIndexOf("/") + 1)
        }
        Log.e("","111")

        finalUri = uri1
    }
    val cursor: Cursor? =
        RINGTONE_CONTENT_URI?.run {
            context.contentResolver.query(finalUri, null, null, null, null)
        }
    Log.e("local","333 :$cursor")
    // use closes the cursor on every return path, including the early return from inside the loop.
    return if(cursor != null) cursor.use { c ->
        val columnIndex = c.getColumnIndex(columnName)

        if (columnIndex >= 0) {
            while (c.moveToNext()) {
                Logger.d(
                    "queryDisplayNameByUri",
                    "columnName:$columnName:column index:$columnIndex,type:${
                        c.getType(
                            columnIndex
                        )
                    }"
                )
                // Rows whose value in the column is not a string are skipped, and the first string
                // found wins.
                if (c.getType(columnIndex) == Cursor.FIELD_TYPE_STRING) {
                    val string = c.getString(columnIndex)
                    Log.e("local","444" )
                    return@use string
                }
            }
        }
        Log.e("local","555" )
        ""
    } else {
        Log.e("local","555" )

        ""
    }
}

/**
 * Applies uri to the system default sounds chosen by ringtoneType and sim, then shows a success or
 * failure toast. sim 1 selects the standard setting, sim 2 selects RingtoneClient slot 2 or type
 * 128, and sim 3 selects both. A null uri does nothing.
 */
suspend fun setRingtone(
    uri: Uri?,
    activity: Activity,
    ringtoneType: Int,
    sim: Int =1
) {
    if (uri == null) {
        return
    }
    val applicationContext = activity.applicationContext

    // Without write-settings permission nothing is changed. The user only sees the dialog that
    // leads to the system screen, and the caller has to run this again after the permission is
    // granted.
    if (!Settings.System.canWrite(applicationContext)) {
        withContext(Dispatchers.Main) {
            showWriteSettingsDialog(activity){}
        }
        return
    }
    // Only the unwrapped calls, the sim 1 or 3 ringtone and the alarm, can make this a failure.
    // The other writes catch and print their own exceptions, so failures there still give the
    // success toast.
    val result = runCatching {
        // ringtoneType is tested as bit flags. For example, TYPE_RINGTONE or TYPE_ALARM with sim 3
        // sets the standard ringtone, RingtoneClient slot 2 and the alarm.
        if ((ringtoneType and RingtoneManager.TYPE_RINGTONE) != 0 && (
                    sim ==1 || sim == 3
                )) {
            RingtoneManager.setActualDefaultRingtoneUri(
                applicationContext,
                RingtoneManager.TYPE_RINGTONE,
                uri
            )
        }

        if ((ringtoneType and RingtoneManager.TYPE_RINGTONE) != 0 && (
                    sim ==2 || sim == 3
                )) {
            try {
                RingtoneClient.instance.setRingtoneUri(applicationContext, 2, uri,"","")
            }catch (e:Exception){
                e.printStackTrace()
            }
        }


        // 888 has none of the ringtone, notification or alarm bits set, so it reaches only these
        // two branches, which write types 32 and 128.
        if (ringtoneType == 888 && (
                    sim == 1 || sim == 3
                )) {

            try {
                RingtoneManager.setActualDefaultRingtoneUri(applicationContext, 32, uri)
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
        if (ringtoneType == 888 && (
                    sim == 2 || sim == 3
                )) {
            try {
                RingtoneManager.setActualDefaultRingtoneUri(applicationContext, 128, uri)
            }catch (e:Exception){
                e.printStackTrace()
            }
        }

        // The notification and alarm are set regardless of sim.
        if ((ringtoneType and RingtoneManager.TYPE_NOTIFICATION) != 0) {
            try {
                RingtoneManager.setActualDefaultRingtoneUri(
                    applicationContext,
                    RingtoneManager.TYPE_NOTIFICATION,
                    uri
                )
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
        if ((ringtoneType and RingtoneManager.TYPE_ALARM) != 0) {
            RingtoneManager.setActualDefaultRingtoneUri(
                applicationContext,
                RingtoneManager.TYPE_ALARM,
                uri
            )
        }
    }
    if (result.isSuccess) {
        withContext(Dispatchers.Main) {
            ToastUtils.showToast(activity, activity.resources.getString(R.string.ringtone_set_success))
        }
    } else {
        withContext(Dispatchers.Main) {
            ToastUtils.showToast(activity, activity.resources.getString(R.string.ringtone_set_fail))
        }

    }

}

/**
 * Saves the wallpaper path before opening the system chooser preset to this package's
 * VideoWallpaper, so that path is already stored when the chooser opens.
 */
private fun setLiveWallpaper(
    uri: Uri,
    activity: ComponentActivity,
    settingsStore: SettingsStore,
    wallpaperPath: String
) {
    settingsStore.setWallpaperPath(wallpaperPath)
    //动态壁纸设置
    val intent = Intent()
    // startActivity throws when no activity handles this intent. isLiveWallpaperAvailable checks
    // for that with the same intent.
    intent.action = WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER
    intent.putExtra(
        WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
        ComponentName(activity.packageName, VideoWallpaper::class.java.canonicalName)
    )
    //start activity,通过打开系统设置，动态设置视频壁纸，需要活动上下文类
    activity.startActivity(intent)

}

/**
 * Runs afterClickAd at once unless the reward-ad switch is 1. When it is 1, the action runs only
 * after the dialog's agree button is tapped, and cancel closes the dialog without running it.
 */
private fun showAdDialogOrRun(
    activity: Activity,
    afterClickAd: () -> Unit
) {
    if (AdPrefs.getRewardAdSwitch() == 1) {
        AdPreDialogBinding.inflate(activity.layoutInflater).apply {
            val alertDialog = MaterialAlertDialogBuilder(
                activity,
                R.style.MaterialAlertDialogTheme
            )
                .setView(this.root).show()
            this.run {
                agreeBtn.setOnClickListener {
                    alertDialog.cancel()
                    afterClickAd()
                }
                cancelBtn.setOnClickListener {
                    alertDialog.cancel()
                }
            }
        }
    } else {
        afterClickAd()
    }
}

/**
 * [Fragment]请求所需权限
 * @param afterCheckPermission 有无权限的回调
 * */
suspend fun requestStoragePermissionForFragment(
    fragment: Fragment,
    afterCheckPermission: (hasPermission: Boolean) -> Unit
) {

    // Asks for write and read storage permissions on the main thread. The callback gets true when
    // both are granted and false when a missing one still allows a rationale. In every other case
    // the app-settings dialog is shown and the callback is not called.
    withContext(Dispatchers.Main) {
        Permissions
            .withFragment(fragment)
            .build(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            .request { grantResult ->
                if (grantResult.isAllGranted) {
                    afterCheckPermission(true)
                } else {
                    // 存储权限
                    val permission = getMissingStoragePermission(fragment)
                    if (permission != null && ActivityCompat.shouldShowRequestPermissionRationale(
                            fragment.requireActivity(),
                            permission
                        )
                    ) {
                        afterCheckPermission(false)
                    } else {
                        showStoragePermissionDialog(fragment.requireActivity())
                    }
                }
            }
    }
}

/**
 * [Activity]请求所需权限
 * @param afterCheckPermission 有权限的回调
 * */
suspend fun requestStoragePermissionForActivity(
    activity: FragmentActivity,
    afterCheckPermission: () -> Unit
) {

    // The callback runs only when both permissions are granted. A denial ends silently, so callers
    // must not wait on it.
    withContext(Dispatchers.Main) {
        Permissions
            .withActivity(activity)
            .build(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            .request { grantResult ->
                if (grantResult.isAllGranted) {
                    afterCheckPermission()
                }
            }
    }
}

/**
 * Reuses the write-settings dialog layout with storage-specific text. Its agree button opens this
 * app's details page in system settings.
 */
fun showStoragePermissionDialog(activity: Activity) {
    SettingSystemCanwriteDialogBinding.inflate(activity.layoutInflater).apply {
        val alertDialog = MaterialAlertDialogBuilder(activity, R.style.MaterialAlertDialogTheme)
            .setView(this.root).show()
        this.run {
            tvContent.text = activity.getString(R.string.need_storage_permission)
            agreeBtn.setOnClickListener {
                alertDialog.dismiss()
                val intent = Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                )
                val uri = Uri.fromParts("package", activity.packageName, null)
                intent.data = uri
                activity.startActivity(intent)
            }
            cancelBtn.setOnClickListener {
                alertDialog.dismiss()
            }
        }
    }
}

/**
 * Checks write before read and returns the first one not granted, or null when both are held. It
 * needs the fragment to be attached to an activity.
 */
fun getMissingStoragePermission(fragment: Fragment): String? {
    arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    ).forEach {
        if (!Permissions.hasPermissions(fragment.requireActivity(), it)) {
            return it
        }
    }

    return null
}

fun hasStoragePermission(fragment: Fragment): Boolean {
    return getMissingStoragePermission(fragment) == null
}

/**
 * Shows the prompt that leads to the system screen where the user lets this app modify system
 * settings.
 */
fun showWriteSettingsDialog(activity : Activity,afterRequstSystemPermission:()->Unit){
    SettingSystemCanwriteDialogBinding.inflate(activity.layoutInflater).apply {
        val alertDialog = MaterialAlertDialogBuilder(activity, R.style.MaterialAlertDialogTheme)
            .setView(this.root).show()
        this.run {
            agreeBtn.setOnClickListener {
                alertDialog.dismiss()
                // The callback runs before the settings screen is launched, not after the user
                // returns from it.
                afterRequstSystemPermission()
                activity. apply {
                    val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
                    intent.setData(Uri.parse("package:$packageName"))
                    startActivity(intent)
                }
            }
            cancelBtn.setOnClickListener {
                alertDialog.dismiss()
            }
        }
    }
}

/**
 * Builds the same intent as setLiveWallpaper and reports whether any activity can handle it, so
 * callers can check before opening the chooser.
 */
fun isLiveWallpaperAvailable(context: Context):Boolean{
    val intent = Intent()
    intent.action = WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER
    intent.putExtra(
        WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
        ComponentName(context.packageName, VideoWallpaper::class.java.canonicalName)
    )
   return context.packageManager.queryIntentActivities(intent, 0).size > 0
}
