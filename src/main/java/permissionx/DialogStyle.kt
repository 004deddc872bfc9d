package permissionx

import android.view.Gravity

/**
 * Look of the permission dialogs. Theme 0 keeps the alert-dialog theme of the activity's own theme.
 */
class DialogStyle(private val theme: Int = 0, private val gravity: Int = Gravity.CENTER) {
    fun theme(): Int = theme

    fun gravity(): Int = gravity
}
