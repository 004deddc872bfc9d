package permissionx

/**
 * The result of permission request.
 */
class PermissionResult {
    /**
     * Both lists keep the order in which permissions were added.
     */
    val grantedList: MutableList<String> = ArrayList()
    val deniedList: MutableList<String> = ArrayList()

    fun addDenied(permission: String): Unit {
        deniedList.add(permission)
    }

    fun addGranted(permission: String): Unit {
        grantedList.add(permission)
    }

    /**
     * Returns true if all requested permissions are granted.
     */
    val isAllGranted: Boolean
        get() = deniedList.isEmpty()

    override fun toString(): String {
        return "PermissionResult{" +
                "grantedList=" + grantedList +
                ", deniedList=" + deniedList +
                '}'
    }
}
