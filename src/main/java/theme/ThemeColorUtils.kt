package theme

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt

object ThemeColorUtils {
    /** The colour the context's theme gives [attr], or [default] when the theme has none. */
    @ColorInt
    fun resolveColor(context: Context, @AttrRes attr: Int, @ColorInt default: Int): Int {
        val value = TypedValue()
        if (!context.theme.resolveAttribute(attr, value, true)) return default
        return if (value.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) {
            value.data
        } else if (value.resourceId != 0) {
            context.getColor(value.resourceId)
        } else {
            default
        }
    }
}
