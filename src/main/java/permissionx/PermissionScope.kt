/*
 * Holds the activity, and optionally a fragment, that a request starts from, and creates a
 * PermissionBuilder for a given list of permissions.
 */
package permissionx

import androidx.annotation.CheckResult
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class PermissionScope(
    private val activity: FragmentActivity,
) {
    private var fragment: Fragment? = null

    /**
     * requireActivity throws when the fragment is not attached, so this constructor needs an
     * attached fragment.
     */
    constructor(fragment: Fragment) : this(fragment.requireActivity()) {
        this.fragment = fragment
    }

    @Suppress("UNCHECKED_CAST")
    @CheckResult
    fun build(vararg permissions: String): PermissionBuilder {
        // The vararg arrives as Array<out String>; the cast lets the builder accept it as
        // Array<String>.
        return PermissionBuilder(
            activity,
            fragment,
            permissions as Array<String>
        )
    }
}
