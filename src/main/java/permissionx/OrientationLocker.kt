/*
 * Pins an activity to its current portrait or landscape class, still allowing sensor flips within
 * that class, and later puts back the orientation it had requested before. lockOrientation should
 * run before restoreOrientation, because only lockOrientation fills the saved value.
 */
package permissionx

import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.Configuration

/**
 * This class is used to automatically lock orientation when requesting permissions.
 */
internal class OrientationLocker(private val activity: Activity) {
    /**
     * Holds the requestedOrientation read by the most recent lockOrientation call.
     */
    private var savedOrientation = 0

    @SuppressLint("SourceLockedOrientationActivity")
    fun lockOrientation() {
        savedOrientation = activity.requestedOrientation
        // Any other configuration value leaves the requested orientation unchanged.
        when (val deviceOrientation: Int = activity.resources.configuration.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            }
        }
    }

    fun restoreOrientation() {
        activity.requestedOrientation = savedOrientation
    }
}
