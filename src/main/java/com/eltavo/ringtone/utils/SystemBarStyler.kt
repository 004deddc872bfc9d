/*
 * Picks status- and navigation-bar colours from the theme and applies them together with the flags
 * that select dark icons. In dark mode, from M for the status bar and from O for the navigation
 * bar, the bar colour is 0 (transparent), and lightBarFlags lay the content out behind the bars.
 * Otherwise the theme's bar colour attribute is used, with black as the fallback.
 * applySystemBarColors calls both getters, decides icon darkness for each bar, then writes both
 * colours and the decor view's flags. Activities whose class names contain the listed ad SDK
 * packages return early and keep their own styling.
 */
package com.eltavo.ringtone.utils

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.Window

import androidx.annotation.RequiresApi

import com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Portrait_Activity
import com.ixvirex.ringtone.R
import com.google.android.material.color.MaterialColors

object SystemBarStyler {
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    fun getStatusBarColor(context: Context, isDarkMode: Boolean): Int =
        if (isDarkMode && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            MaterialColors.getColor(context, android.R.attr.statusBarColor, Color.BLACK)
        } else if(isDarkMode) {
            0 // Color.TRANSPARENT
        } else {
            MaterialColors.getColor(context, android.R.attr.statusBarColor, Color.BLACK)
        }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    fun getNavigationBarColor(context: Context, isDarkMode: Boolean): Int =
        if (isDarkMode && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            MaterialColors.getColor(context, android.R.attr.navigationBarColor, Color.BLACK)
        } else if(isDarkMode) {
            0 // Color.TRANSPARENT
        } else {
            MaterialColors.getColor(context, android.R.attr.navigationBarColor, Color.BLACK)
        }

    // Lets the content be laid out behind the system bars
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    @JvmField
    val lightBarFlags: Int =
        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION

    @Suppress("DEPRECATION")
    fun applySystemBarColors(window: Window, isDarkMode: Boolean, activity: Activity) {
        // Before Lollipop, window bar colours cannot be set, so the method does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return

        val context = window.context
        // This check runs before the ad-SDK returns, so this activity gets a transparent window
        // background whatever those checks decide.
        if(activity is Stub_Standard_Portrait_Activity){
            window.setBackgroundDrawableResource(R.drawable.transparent)
        }
        // Activities of the ad SDKs are left untouched
        if(activity.localClassName.isNotEmpty()){
            if(activity.localClassName.contains("com.bytedance.sdk")){
                return
            }
            if(activity.localClassName.contains("com.qq.e.ads")){
                return
            }
            if(activity.localClassName.contains("com.baidu.mobads")){
                return
            }
            if(activity.localClassName.contains("com.kwad.sdk")){
                return
            }
        }

        val statusBarColor = getStatusBarColor(context, isDarkMode)
        val navigationBarColor = getNavigationBarColor(context, isDarkMode)

        // A transparent bar shows the window background, so its lightness decides then
        val isBackgroundLight = MaterialColors.isColorLight(
            MaterialColors.getColor(context, android.R.attr.colorBackground, Color.BLACK)
        )
        // A transparent bar (0) has zero luminance and never counts as light on its own; with a
        // light colorBackground the second term still selects dark icons. Example: dark mode on
        // API 30 with a white background gives dark icons on both bars.
        val useDarkSystemIcons =
            MaterialColors.isColorLight(statusBarColor) || (statusBarColor == 0 && isBackgroundLight)
        val useDarkSystemNavigation =
            MaterialColors.isColorLight(navigationBarColor) || (navigationBarColor == 0 && isBackgroundLight)

        val decorView = window.decorView
        // All flags are combined and assigned at once, replacing the previous systemUiVisibility.
        // The light-bar flags are added only on the API levels that define them.
        val systemUiVisibilityFlags =
            (if (isDarkMode) lightBarFlags else 0) or
                    (if (useDarkSystemIcons &&
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    else 0) or
                    (if (useDarkSystemNavigation && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                        View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                    else 0)

        window.navigationBarColor = navigationBarColor
        window.statusBarColor = statusBarColor
        decorView.systemUiVisibility = systemUiVisibilityFlags

    }
}
