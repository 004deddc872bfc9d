package storage

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.storage.StorageManager
import app.web.BrowserUtils

/**
 * Cleaning storage goes through the system's storage manager (the screen that frees space on the
 * device), opened for a result with the caller's request code.
 */
object StorageUtils {
    /** The storage-manager screen exists from Android 7.1 on. */
    fun isCleanable(context: Context): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1

    /** The intent that opens the storage manager, or null when no app on the device handles it. */
    fun findCleanTarget(context: Context, requestCode: Int): Intent? {
        if (!isCleanable(context)) return null
        val intent = Intent(StorageManager.ACTION_MANAGE_STORAGE)
        return if (intent.resolveActivity(context.packageManager) != null) intent else null
    }

    /** Opens the storage manager from the context's activity; its result comes back with [requestCode]. */
    fun cleanStorage(context: Context, requestCode: Int) {
        val intent = findCleanTarget(context, requestCode) ?: return
        BrowserUtils.findActivity(context)!!.startActivityForResult(intent, requestCode)
    }
}
