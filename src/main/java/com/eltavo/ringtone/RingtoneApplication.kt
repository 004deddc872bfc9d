/*
 * Sets up process-wide services when the app starts. In attachBaseContext it initializes MMKV,
 * installs a ViewPump interceptor that applies a default font to inflated views, and unseals
 * hidden API access, all before onCreate. In onCreate it pre-initializes analytics, and only when
 * the stored protocol flag is accepted does it restore the login state and start the SDKs. The
 * injected fields are read only after super.onCreate().
 */
package com.eltavo.ringtone

import android.content.Context
import app.data.dao.UserDao
import app.settings.SettingsStore
import analytics.AnalyticsFacade
import com.ixvirex.ringtone.R
import com.tencent.mmkv.MMKV
import com.eltavo.ringtone.clsy.FastLoginManager
import com.eltavo.ringtone.ui.splash.AppInitializer
import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import io.github.inflationx.viewpump.ViewPump
import javax.inject.Inject
import me.weishu.reflection.Reflection

class RingtoneApplication : Hilt_RingtoneApplication() {

    @Inject
    lateinit var userDao: UserDao

    @Inject
    lateinit var defaultMMKV: SettingsStore

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // MMKV is initialized here, before onCreate, so it is ready by the time any onCreate code
        // runs.
        MMKV.initialize(this)
        // 初始化 ViewPump
        ViewPump.init(
            ViewPump.builder().addInterceptor(
                CalligraphyInterceptor(
                    CalligraphyConfig.Builder()
                        .setDefaultFontPath("fonts/harmony_os_sans_sc_regular.ttf")
                        .setFontAttrId(R.attr.fontPath)
                        .build()
                )
            ).build()
        )
        
        // HiddenAPI
        Reflection.unseal(base)
    }

    fun registerActivityCallbacks() {
        registerActivityLifecycleCallbacks(WindowStyleCallbacks)
    }

    override fun onCreate() {
        super.onCreate()

        AnalyticsFacade.instance.preInitialize(this)

        // 隐私合规判断
        if (defaultMMKV.isProtocolAccepted()) {
            // 快速登录
            FastLoginManager.setLoggedIn(userDao.loginUser?.value?.isLogin == true)
            // 初始化各大服务
            AppInitializer.initSdks(this)
        }

        // This flag is reset to false on every launch, whether or not the protocol was accepted.
        defaultMMKV.setNoWifiNotify(false)

        registerActivityCallbacks()
    }

}
