package permissionx

import android.content.Context
import android.content.pm.PackageManager
import androidx.annotation.CheckResult
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * This is the entry point for permission requests.
 */
object Permissions {
    /**
     * One shared style. Every dialog reads its theme and gravity when shown.
     */
    @JvmStatic
    val defaultStyle: DialogStyle = DialogStyle()

    /**
     * Checks whether all of the given permissions are granted.
     *
     * @param context     context to check permissions. Usually be an activity.
     * @param permissions permission to check.
     * @return true if all granted otherwise false.
     */
    @JvmStatic
    fun hasPermissions(context: Context, vararg permissions: String): Boolean {
        // Stops at the first permission that is not granted. With no permissions it returns true.
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(
                    context,
                    permission
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return false
            }
        }
        return true
    }

    /**
     * Use this method to start a request from Fragment.
     *
     * @param fragment request permission from
     */
    @JvmStatic
    @CheckResult
    fun withFragment(fragment: Fragment): PermissionScope = PermissionScope(fragment)

    /**
     * Use this method to start a request from Activity.
     *
     * @param activity request permission from
     */
    @JvmStatic
    @CheckResult
    fun withActivity(activity: FragmentActivity): PermissionScope = PermissionScope(activity)
}
