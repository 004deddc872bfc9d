/*
 * Runs the system multiple-permission request on behalf of a PermissionBuilder. requestPermissions
 * stores the builder, locks the screen orientation and launches the request. The result callback
 * restores the orientation, passes the grant map to the builder as a non-final result, then
 * removes this fragment. The orientation locker exists only between onAttach and onDetach.
 */
package permissionx

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class InvisibleFragment : Fragment() {
    private val permissionLauncher: ActivityResultLauncher<Array<String>>
    private var permissionBuilder: PermissionBuilder? = null
    private var orientationLocker: OrientationLocker? = null

    init {
        // The launcher is registered in the initializer because the Activity Result API requires
        // registration before the fragment reaches the created state.
        permissionLauncher =
                registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
                    onPermissionsResult(result)
                }
    }

    fun onPermissionsResult(result: Map<String, Boolean>) {
        orientationLocker?.restoreOrientation()
        // Passing isFinal false lets the builder follow up with a request-again or settings dialog
        // when something is still denied.
        permissionBuilder?.onResult(result, false)
        // Any error from removal is swallowed, and the builder has already received the result by
        // this point.
        try {
            parentFragmentManager.beginTransaction().remove(this@InvisibleFragment)
                    .commitAllowingStateLoss()
        } catch (t: Throwable) {
            // ignored
        }
    }

    fun requestPermissions(permissionBuilder: PermissionBuilder, permissions: Array<String>) {
        this.permissionBuilder = permissionBuilder
        // If this runs before onAttach, the locker is null and the orientation is left as it is.
        orientationLocker?.lockOrientation()
        permissionLauncher.launch(permissions)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val activity: FragmentActivity = requireActivity()
        orientationLocker = OrientationLocker(activity)
    }

    override fun onDetach() {
        super.onDetach()
        orientationLocker = null
    }
}
