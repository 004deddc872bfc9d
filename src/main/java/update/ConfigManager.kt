/*
 * checkUpdate queries the server on a daemon thread and posts the result to the main thread. A
 * result of 0 opens the offer dialog, 1 shows an up-to-date toast, and any other value shows a
 * failure toast. Before the query, it sets a callback on the update state and passes a download
 * listener to the manager; both turn download events into toasts. The dialog takes its title, text
 * and download request from AppUtils' cached update info, not from the query's return value.
 */
package update

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import app.config.ConfigManager as UpdateState
import app.config.DownloadListener
import app.update.UpdateManager
import app.update.UpdateRequest
import app.util.UpdateCallback
import com.ixvirex.ringtone.R
import com.liulishuo.okdownload.OkDownloadProvider
import common.AppUtils
import kotlin.concurrent.thread

/**
 * "Check for update": asks the update server; offers a newer version in a dialog and downloads
 * it on "update now", or says the app is up to date.
 */
object ConfigManager {
    /**
     * A main-looper handler, so toasts and the dialog run on the UI thread whichever thread posts
     * them.
     */
    private val main = Handler(Looper.getMainLooper())

    fun checkUpdate(context: Context) {
        // The callbacks keep only the application context. The caller's context is used just for
        // the dialog, which needs an activity.
        val app = context.applicationContext
        // okdownload's own provider, which gives it the context, is not in the app's manifest.
        if (OkDownloadProvider.context == null) OkDownloadProvider.context = app
        // Assigning the property replaces whatever callback it held before this check.
        UpdateState.getInstance(app).callback = object : UpdateCallback {
            override fun prepare() = toast(app, R.string.update_downloading)
            override fun onProgress(progress: Int, total: Int) {}
        }
        val manager = UpdateManager(app, "check", object : DownloadListener {
            override fun onStateChanged(state: Int) {
                when (state) {
                    // Only states 1 and 5 produce a toast; every other state is ignored.
                    1 -> toast(app, R.string.update_downloaded)
                    5 -> toast(app, R.string.update_download_failed)
                }
            }

            override fun update(progress: Int, total: Int) {}
        })
        // The network query blocks, so it runs off the main thread; as a daemon thread it does not
        // keep the process alive.
        thread(isDaemon = true, name = "update-check") {
            val result = manager.queryUpdate()
            main.post {
                when (result) {
                    // The dialog is skipped when the context is a finishing or destroyed activity.
                    // A context that is not an activity gives null from as?, which is not true, so
                    // the offer is shown.
                    0 -> if ((context as? Activity)?.run { isFinishing || isDestroyed } != true) offer(context, manager)
                    1 -> toast(app, R.string.update_latest)
                    else -> toast(app, R.string.update_failed)
                }
            }
        }
    }

    private fun offer(context: Context, manager: UpdateManager) {
        // Reads the cached info rather than the query result.
        val info = AppUtils.getCachedUpdateInfo(context)
        AlertDialog.Builder(context)
            .setTitle(info.title)
            .setMessage(info.content)
            .setPositiveButton(R.string.update_now) { _, _ -> manager.download(UpdateRequest(info)) }
            .setNegativeButton(R.string.update_cancel, null)
            .show()
    }

    private fun toast(context: Context, text: Int) {
        // Callers may be on a download or background thread, so the toast is always posted to the
        // main handler.
        main.post { Toast.makeText(context, text, Toast.LENGTH_SHORT).show() }
    }
}
