package common

import android.content.Context

/**
 * App options kept in the app's own preferences. The consent dialog's check box and About's
 * "update self" switch are the same option.
 */
object AppUtils {
    private const val PREFS = "app_utils"
    private const val KEY_UPDATE_SELF = "update_self"

    /** Stores the consent dialog's check box: whether the app may update itself. */
    @JvmStatic
    fun saveProtocolOption(context: Context, checked: Boolean) = setUpdateSelf(context, checked)

    @JvmStatic
    fun isUpdateSelf(context: Context): Boolean =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_UPDATE_SELF, false)

    @JvmStatic
    fun setUpdateSelf(context: Context, value: Boolean) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_UPDATE_SELF, value).apply()
    }
}
