package analytics

import android.app.Application
import android.content.Context
import com.obtezo.sdk.analytics.ZYAnalytics
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

/**
 * The screens' one entry for statistics. Umeng is pre-initialised at every start; events are
 * taken only after initialize, which runs once the user has accepted the privacy policy. Each
 * event goes to Umeng and to the in-app analytics SDK (ZYAnalytics).
 */
object AnalyticsFacade {
    val instance: AnalyticsFacade get() = this

    @Volatile
    private var initialized = false

    fun preInitialize(context: Context) {
        UMConfigure.preInit(context, "", CHANNEL)
    }

    fun initialize(application: Application) {
        initialized = true
    }

    fun trackEvent(context: Context, eventId: String, params: Map<String, String>? = null) {
        if (!initialized) return
        MobclickAgent.onEvent(context, eventId, params)
        ZYAnalytics.getInstance()?.onEvent(eventId, params)
    }

    private const val CHANNEL = "ringtone_yyb"
}
