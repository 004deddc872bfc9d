package app.web

import android.app.Application
import com.umeng.commonsdk.UMConfigure

/**
 * Starts the statistics SDK (Umeng) once the user has accepted the privacy policy. Its pre-init
 * runs earlier, from AnalyticsFacade.preInitialize.
 */
object StatsInitializer {
    fun init(application: Application) {
        UMConfigure.init(application, "", "ringtone_yyb", UMConfigure.DEVICE_TYPE_PHONE, "")
    }
}
