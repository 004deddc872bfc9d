/*
 * Runs the main screen: a pager of four tab fragments tied to the bottom navigation menu, plus
 * OAID, ringtone and interstitial ad setup. onCreate wires up the pager, starts the OAID lookup
 * and ringtone setup, and creates the ad controller last. Each onResume then asks AdRefreshGate
 * whether an ad is due.
 */
package com.eltavo.ringtone.ui

import android.content.Context
import android.media.AudioManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.binding.MainActivityBinding as ActivityMainBinding
import app.navigation.setupWithViewPager2
import app.category.CategoryFragment
import com.bun.miitmdid.interfaces.IdSupplier
import com.ixvirex.ringtone.R
import com.eltavo.ringtone.ad.AdRefreshGate
import com.eltavo.ringtone.ad.AdPrefs
import com.eltavo.ringtone.ad.InterstitialAdManager
import com.eltavo.ringtone.ui.audio.AudioFragment
import com.eltavo.ringtone.ui.mine.MineFragment
import com.eltavo.ringtone.ui.video.VideoFragment
import com.eltavo.ringtone.utils.initRingTone
import dagger.hilt.android.AndroidEntryPoint
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import kotlinx.coroutines.launch
import oaid.OaidHelper
import app.settings.SettingsStore

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {
    // 已有内容视图时通过反射绑定，否则通过反射填充
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        // The first access is setContentView(binding.root) in onCreate, while the content frame is
        // still empty, so the inflate branch runs then. The bind branch is used only if a view was
        // already attached.
        val childAt = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        if (childAt != null) {
            ActivityMainBinding::class.java.getMethod("bind", View::class.java)
                .invoke(null, childAt) as ActivityMainBinding
        } else {
            ActivityMainBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
                .invoke(null, layoutInflater) as ActivityMainBinding
        }
    }
    /**
     * Set at the end of onCreate and released in onDestroy. While it is null, every ad call here
     * is skipped by the safe calls.
     */
    var adController: InterstitialAdManager? = null
    // 读取设备标识并保存OAID
    private fun reportOaid(ids: IdSupplier) {
        SettingsStore().setOaid(ids.oaid)
    }
    override fun attachBaseContext(newBase: Context) {
        // Wrapping the context here, before any view is inflated, sends all of this activity's
        // inflation through ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    public fun loadSplashAd() {
        val adPref = AdPrefs
        // Type 1 picks the native interstitial with its stored close time. Any other value shows
        // the main interstitial.
        if (adPref.getMainInterstitialAdType() != 1){
            adController?.showMainInterstitial("MAIN_INTERSTITIAL_AD_ID")
        }else{
            adController?.showNativeInterstitial("NATIVE_INTERSTITIAL_AD_ID",adPref.getNativeInterstitialCloseTime())
        }
    }

    private fun showAdIfDue() {
        if (!AdRefreshGate.isRefreshDue()) return
        // The time is saved before the ad is requested, so it is recorded even if no controller
        // exists or the ad fails.
        AdPrefs.setMainInterstitialSaveLastUpdateTime(System.currentTimeMillis())
        loadSplashAd()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //创建容器视图
        setContentView(binding.root)
        // Pages follow menu order, so page i belongs to menu item i. An unmapped item id throws
        // and stops onCreate.
        val fragments = mutableListOf<Class<out Fragment>>()
        binding.navView.menu.let { menu ->
            (0 until menu.size()).forEach { i ->
                menu.getItem(i).run {
                    fragments.add(
                        when (itemId) {
                            R.id.navigation_video -> VideoFragment::class.java
                            R.id.navigation_category -> CategoryFragment::class.java
                            R.id.navigation_audio -> AudioFragment::class.java
                            R.id.navigation_mine -> MineFragment::class.java
                            else -> throw Exception("菜单未配置完整")
                        }
                    )
                }
            }
        }
        // 创建导航视图
        binding.navView.apply {
            // A null tint list lets each icon keep its own colours.
            itemIconTintList = null
            // 把ViewPager与导航视图关联起来
            setupWithViewPager2(
                binding.mainViewPager,
                supportFragmentManager,
                lifecycle,
                fragments.toList()
            )
        }
        // The volume keys adjust the media stream while this screen is in front.
        volumeControlStream = AudioManager.STREAM_MUSIC

        //监听oaid
        OaidHelper.getDeviceIds(false) { supplier ->
            reportOaid(supplier)
        }

        //初始化铃声
        this.lifecycleScope.launch {
            // This runs in lifecycleScope, so it is cancelled if the activity is destroyed first.
            initRingTone(applicationContext)
        }

        // 创建广告控制器
        adController = InterstitialAdManager(this,  lifecycle)
    }

    override fun onDestroy() {
        super.onDestroy()
        adController?.destroy()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including returns from other screens; AdRefreshGate decides each
        // time.
        showAdIfDue()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // 不调用父类实现，不保存任何状态
    }
}
