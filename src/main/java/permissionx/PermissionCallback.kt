package permissionx

/**
 * Receives the result of a permission request.
 */
fun interface PermissionCallback {
    fun result(result: PermissionResult)
}
