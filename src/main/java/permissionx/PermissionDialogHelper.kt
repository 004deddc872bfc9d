/*
 * Builds and shows the non-cancelable dialogs that follow a denied request. Each show method
 * returns silently when its message is null, except showRationaleDialog, whose caller checks for
 * that. OK buttons either start the system request again through the builder or open this app's
 * details screen in settings. Cancel buttons run the caller's cancel runnables or, for the
 * rationale dialog, report a final result built from the current grant state. Messages and
 * callbacks are public properties to be set before a show call.
 */
package permissionx

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.Window
import androidx.appcompat.app.AlertDialog

class PermissionDialogHelper internal constructor(
    private val permissionBuilder: PermissionBuilder,
    private val context: Context,
    private val permissions: Array<String>
) {
    /**
     * Run by the cancel button of the request-again dialog.
     */
    var rationaleCancelCallback: Runnable? = null
    /**
     * Run by the cancel button of the settings dialog; no result is delivered on that path.
     */
    var settingsCancelCallback: Runnable? = null
    var rationaleMessage: CharSequence? = null
    var requestAgainMessage: CharSequence? = null
    var settingsMessage: CharSequence? = null

    private fun gotoSettings(dialog: DialogInterface, which: Int) {
        // The details screen is addressed by a package URI built from this context's package name.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", context.packageName, null)
        intent.data = uri
        context.startActivity(intent)
    }

    private fun runSettingsCancel(dialog: DialogInterface, which: Int) {
        settingsCancelCallback?.run()
    }

    private fun requestAgain(dialog: DialogInterface?, which: Int) {
        // The new result comes back through the hidden fragment as non-final, so a request-again
        // or settings dialog can follow once more.
        permissionBuilder.requestInvisible()
    }

    private fun runRationaleCancel(dialog: DialogInterface, which: Int) {
        rationaleCancelCallback?.run()
    }

    private fun requestFromRationale(dialog: DialogInterface, which: Int) {
        permissionBuilder.requestInvisible()
    }

    private fun reportDenied(dialog: DialogInterface, which: Int) {
        // A LinkedHashMap keeps request order, although onResult walks the builder's own array
        // anyway.
        val resultMap = LinkedHashMap<String, Boolean>()
        for (permission in permissions) {
            val isGranted: Boolean = Permissions.hasPermissions(context, permission)
            resultMap[permission] = isGranted
        }
        // isFinal true stops onResult from opening another dialog, which ends the flow with the
        // current grant state.
        permissionBuilder.onResult(resultMap, true)
    }

    fun hasSettingsMessage(): Boolean {
        return settingsMessage != null
    }

    fun hasRequestAgainMessage(): Boolean {
        return requestAgainMessage != null
    }

    fun hasRationaleMessage(): Boolean {
        return rationaleMessage != null
    }

    fun showSettingsDialog() {
        if (!hasSettingsMessage()) {
            return
        }
        // setCancelable(false) blocks dismissal by back or an outside touch, so the user must pick
        // one of the two buttons.
        val dialog: AlertDialog = AlertDialog.Builder(context, Permissions.defaultStyle.theme())
            .setCancelable(false)
            .setMessage(settingsMessage)
            .setPositiveButton(
                android.R.string.ok,
                (DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int -> gotoSettings(dialog!!, which) })
            )
            .setNegativeButton(
                android.R.string.cancel,
                (DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int ->
                    runSettingsCancel(
                        dialog!!,
                        which
                    )
                })
            )
            .create()
        showDialog(dialog)
    }

    fun showRequestAgainDialog() {
        if (!hasRequestAgainMessage()) {
            return
        }
        // Same construction as the settings dialog; OK re-requests, and cancel runs
        // rationaleCancelCallback.
        val dialog: AlertDialog = AlertDialog.Builder(context, Permissions.defaultStyle.theme())
            .setCancelable(false)
            .setMessage(requestAgainMessage)
            .setPositiveButton(
                android.R.string.ok,
                (DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int ->
                    requestAgain(
                        dialog, which
                    )
                })
            )
            .setNegativeButton(
                android.R.string.cancel,
                (DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int ->
                    runRationaleCancel(
                        dialog!!, which
                    )
                })
            )
            .create()
        showDialog(dialog)
    }

    fun showRationaleDialog() {
        // There is no message check here; request calls this only after hasRationaleMessage
        // returns true.
        val dialog: AlertDialog = AlertDialog.Builder(context, Permissions.defaultStyle.theme())
            .setCancelable(false)
            .setMessage(rationaleMessage)
            .setPositiveButton(
                android.R.string.ok,
                (DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int ->
                    requestFromRationale(
                        dialog!!, which
                    )
                })
            )
            .setNegativeButton(android.R.string.cancel,
                (DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int ->
                    reportDenied(
                        dialog!!, which
                    )
                }))
            .create()
        showDialog(dialog)
    }

    fun showDialog(dialog: AlertDialog) {
        // Gravity comes from the shared default style and is applied to the window after show.
        dialog.show()
        val window: Window? = dialog.window
        window?.setGravity(Permissions.defaultStyle.gravity())
    }
}
