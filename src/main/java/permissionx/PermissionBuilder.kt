/*
 * Checks, requests and reports one fixed set of permissions. When nothing is missing, request
 * delivers an all-granted result at once. Otherwise it shows a rationale dialog or goes straight
 * to the hidden fragment, which is found or added by tag. onResult turns a grant map into a
 * PermissionResult for the stored callback. For non-final results with permissions still missing,
 * it hands off to the dialog helper, whose buttons call back into requestInvisible or onResult.
 */
package permissionx

import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/**
 * The builder of a permission request.
 */
class PermissionBuilder internal constructor(
    private val activity: FragmentActivity,
    private val fragment: Fragment?,
    val permissions: Array<String>
) {
    private var callback: PermissionCallback? = null
    private val dialogHelper: PermissionDialogHelper
    /**
     * Returns the first permission, in array order, that is not granted, or null when all are
     * granted or the array is empty.
     */
    fun findDeniedPermission(permissions: Array<String>): String? {
        for (permission in permissions) {
            if (!Permissions.hasPermissions(activity, permission)) {
                return permission
            }
        }
        return null
    }

    fun getManager(): FragmentManager {
        // With a fragment, the hidden fragment lives in its child manager, so it follows that
        // fragment's lifecycle rather than the activity's.
        return fragment?.childFragmentManager ?: activity.supportFragmentManager
    }

    fun getInvisibleFragment(): InvisibleFragment {
        val manager: FragmentManager = getManager()
        val existedFragment = manager.findFragmentByTag(TAG)
        if (existedFragment is InvisibleFragment) {
            return existedFragment
        } else {
            val invisibleFragment = InvisibleFragment()
            manager.beginTransaction()
                .add(invisibleFragment, TAG)
                .commitNowAllowingStateLoss()
            return invisibleFragment
        }
    }

    fun onResult(resultMap: Map<String, Boolean>, isFinal: Boolean) {
        val result = PermissionResult()
        // A missing or false value counts as denied. An empty map marks every requested
        // permission denied.
        for (permission in permissions) {
            if (resultMap[permission] == true) {
                result.addGranted(permission)
            } else {
                result.addDenied(permission)
            }
        }
        callback?.result(result)
        if (!isFinal) {
            // The live permission state is checked again here rather than the map, so dialogs
            // appear only while something is still not granted.
            if (!Permissions.hasPermissions(activity, *permissions)) {
                // A true rationale answer selects the request-again dialog; otherwise the settings
                // dialog is shown.
                if (shouldShowRationale()) {
                    dialogHelper.showRequestAgainDialog()
                } else {
                    dialogHelper.showSettingsDialog()
                }
            }
        }
    }

    fun request(callback: PermissionCallback) {
        this.callback = callback
        if (Permissions.hasPermissions(activity, *permissions)) {
            val result = PermissionResult()
            for (permission in permissions) {
                result.addGranted(permission)
            }
            callback.result(result)
        } else {
            // Without a rationale message, the request goes straight to the system prompt even
            // when a rationale is due.
            if (shouldShowRationale() && dialogHelper.hasRationaleMessage()) {
                dialogHelper.showRationaleDialog()
            } else {
                requestInvisible()
            }
        }
    }

    fun requestInvisible(): Unit {
        getInvisibleFragment().requestPermissions(this, permissions)
    }

    /**
     * Returns true if should show permission rationale.
     */
    fun shouldShowRationale(): Boolean {
        // Only the first denied permission is asked about. For example, with [A, B] and only B
        // denied, B's rationale answer decides.
        val deniedPermission: String? = findDeniedPermission(permissions)
        return deniedPermission != null
                && ActivityCompat.shouldShowRequestPermissionRationale(activity, deniedPermission)
    }

    companion object {
        private const val TAG = "InvisibleFragment"
    }

    /**
     * init runs after the constructor properties are set, so the helper receives a builder whose
     * permissions are already in place.
     */
    init {
        dialogHelper =
                PermissionDialogHelper(this, activity, permissions)
    }
}
