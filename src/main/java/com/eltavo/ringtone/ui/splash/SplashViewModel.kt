/*
 * Exposes the privacy-policy consent flag held in SettingsStore to the splash screen: one call
 * reads whether the policy was accepted, and the other records acceptance.
 */
package com.eltavo.ringtone.ui.splash

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import app.settings.SettingsStore

/**
 * 启动页 ViewModel。
 */
class SplashViewModel(
    app: Context,
    defaultMMKV: SettingsStore
) : AndroidViewModel(app as Application) {
    private val settings: SettingsStore = defaultMMKV

    /**
     * 检查用户是否同意了隐私协议。
     */
    fun isPolicyAccepted(): Boolean {
        return settings.isProtocolAccepted()
    }

    /**
     * 标记用户已经同意隐私协议。
     */
    fun markPolicyAccepted() {
        settings.setProtocolAccepted()
    }

}
