package insets

import android.annotation.SuppressLint
import android.content.Context

/**
 * The system bars' heights in pixels, read from the platform dimensions; 0 where the platform has
 * none.
 */
object InsetsManager {
    var statusBarHeight = 0
        private set
    var navigationBarHeight = 0
        private set

    fun update(context: Context) {
        statusBarHeight = systemDimen(context, "status_bar_height")
        navigationBarHeight = systemDimen(context, "navigation_bar_height")
    }

    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    private fun systemDimen(context: Context, name: String): Int {
        val id = context.resources.getIdentifier(name, "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
