/*
 * Keeps the local login row and the ad-free flag in step with VIP notices from
 * CommunicationManager. onCreate calls initVip, which builds a listener, registers it and observes
 * the support live data; onDestroy undoes both. Each expiry notice first writes or clears the user
 * row on the IO dispatcher, then updates the no-ad flag on Main, so the flag always changes after
 * the database step.
 */
package com.eltavo.ringtone.ui

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.data.dao.UserInfoDao
import app.settings.AppSettings
import com.ixvirex.unionvipfusionclientlib.CommunicationManager
import com.ixvirex.unionvipfusionclientlib.VipListener
import com.ixvirex.unionvipfusionclientlib.data.MealExpire
import com.ixvirex.unionvipfusionclientlib.data.VipType
import com.eltavo.ringtone.ad.AdSettings
import com.eltavo.ringtone.clsy.AccountManager
import com.eltavo.ringtone.data.entry.UserInfo
import com.eltavo.ringtone.utils.LogUtil
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint
open class BaseActivity : Hilt_BaseActivity() {

    /**
     * Set only inside initVip, so onDestroy must check isInitialized before using it.
     */
    lateinit var vipListener: VipListener

    @Inject
    lateinit var userDao: UserInfoDao

    fun initVip() {
        vipListener = object : VipListener(packageName) {
            override fun notifyMealExpireBean(expire: MealExpire?) {
                lifecycleScope.launch {
                    withContext(Dispatchers.IO) {
                        // A non-blank openId stores a logged-in placeholder user; a null notice,
                        // null openId or blank openId falls to the run branch, which deletes the
                        // user row and clears both login flags.
                        expire?.openId?.takeIf { it.isNotBlank() }
                            ?.also { openId ->
                                val loginInfo =
                                    UserInfo(openId, "", "", -999, "", openId, "", "").apply {
                                        isLogin = true
                                    }
                                userDao.insertUserInfo(loginInfo)
                                AccountManager.setOpenIdLogin(true)
                                LogUtil.error("wfh", "base openid insert db")
                            }
                            ?: run {
                                userDao.delete()
                                AccountManager.setOpenIdLogin(false)
                                AccountManager.setLoggedIn(false)
                            }
                    }
                    withContext(Dispatchers.Main) {
                        val isNoAdVip = AdSettings.isVipNoAd()
                        val vipType = expire?.vipType()
                        // A null notice or an expiration, newType or unlogin type counts as
                        // non-VIP; any other type counts as VIP. The flag is written only when it
                        // differs, e.g. a stored true with an expiration type is set to false.
                        if (expire == null || vipType == VipType.expiration || vipType == VipType.newType || vipType == VipType.unlogin) {
                            // 非VIP
                            if (isNoAdVip) {
                                LogUtil.error("wfh", "base vipListener no vip")
                                AdSettings.setVipNoAd(false)
                            }
                        } else if (!isNoAdVip) {
                            LogUtil.error("wfh", "base vipListener has vip")
                            AdSettings.setVipNoAd(true)
                        }
                    }
                }
            }
        }.also {
            CommunicationManager.registerListener(it)
            CommunicationManager.getSupportLiveData()
                ?.observe(this, Observer { vipEnable ->
                    vipEnable?.let {
                        AppSettings().setSupportVip(it)
                    }
                    if (vipEnable == false) {
                        AdSettings.setVipNoAd(false)
                        AccountManager.setOpenIdLogin(false)
                        lifecycleScope.launch {
                            withContext(Dispatchers.IO) {
                                val userInfo = userDao.getLoggedInUser()
                                // Only the openId placeholder row is cleared; a user with any
                                // other id stays logged in.
                                if (userInfo?.id == -999) {
                                    AccountManager.setLoggedIn(false)
                                    userDao.delete()
                                    LogUtil.error("wfh", "clear hw login db")
                                }
                            }
                        }
                    }
                })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initVip()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Skips cleanup if onCreate never reached initVip.
        if (::vipListener.isInitialized) {
            CommunicationManager.unregisterListener(vipListener)
            // Removes every observer this activity owns on that live data.
            CommunicationManager.getSupportLiveData().removeObservers(this)
        }
    }
}
