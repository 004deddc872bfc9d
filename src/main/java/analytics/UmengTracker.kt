package analytics

import android.content.Context

/**
 * Click events without parameters (the mine and settings screens, login).
 */
object UmengTracker {
    fun trackEvent(context: Context, eventId: String) = AnalyticsFacade.trackEvent(context, eventId)
}
