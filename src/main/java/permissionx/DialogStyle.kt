package permissionx

import android.view.Gravity

/**
 * Look of the permission dialogs. Theme 0 keeps the alert-dialog theme of the activity's own theme.
 */
class DialogStyle {
    fun theme(): Int = 0

    fun gravity(): Int = Gravity.CENTER
}
