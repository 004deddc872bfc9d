/*
 * Styles an activity window's status and navigation bars from its theme. applyImmersiveStyle
 * returns early before API 21 and for activities whose class names start with the listed package
 * prefixes. Otherwise it asks the two color helpers for bar colors, picks dark icons where a bar
 * is light, and writes the colors and UI flags together. In fullscreen mode a bar turns
 * transparent only where the platform can also switch its icon color, and layout flags let content
 * draw behind the bars.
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

object SystemBarUtil {

    /**
     * Stable layout plus hide-navigation layout lets content extend under both bars while insets
     * stay fixed; these flags are applied only in fullscreen.
     */
    @RequiresApi(21)
    val systemUiFlags: Int =
        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION

    fun applyImmersiveStyle(window: Window, fullscreen: Boolean, activity: Activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return
        val context = window.context
        // This background is set before the prefix checks, so it still applies when the method
        // returns early.
        if (activity is Stub_Standard_Portrait_Activity) {
            window.setBackgroundDrawableResource(R.drawable.transparent)
        }
        // localClassName keeps the full name of classes outside the app's own package, which is
        // what lets these prefixes match.
        val className = activity.localClassName
        if (className.isNotEmpty()) {
            if (className.startsWith("com.bytedance.sdk")) {
                return
            }
            if (className.startsWith("com.qq.e.ads")) {
                return
            }
            if (className.startsWith("com.baidu.mobads")) {
                return
            }
            if (className.startsWith("com.kwad.sdk")) {
                return
            }
        }
        val statusBarColor = getStatusBarColor(context, fullscreen)
        val navBarColor = getNavigationBarColor(context, fullscreen)
        val windowBgColor = MaterialColors.getColor(context, android.R.attr.colorBackground, Color.BLACK)
        val isWindowBgLight = MaterialColors.isColorLight(windowBgColor)
        // A transparent bar counts as light when the window background behind it is light; for
        // example, fullscreen on API 26 with a light theme sets both light-icon flags.
        val lightStatusBar =
            MaterialColors.isColorLight(statusBarColor) || statusBarColor == Color.TRANSPARENT && isWindowBgLight
        val lightNavBar =
            MaterialColors.isColorLight(navBarColor) || navBarColor == Color.TRANSPARENT && isWindowBgLight
        val decorView = window.decorView
        val lightStatusBarFlag =
            if (lightStatusBar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else 0
        val lightNavBarFlag =
            if (lightNavBar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR else 0
        window.navigationBarColor = navBarColor
        window.statusBarColor = statusBarColor
        // This assignment replaces every UI visibility flag set earlier on the decor view.
        decorView.systemUiVisibility =
            (if (fullscreen) systemUiFlags else 0) or lightStatusBarFlag or lightNavBarFlag
    }

    @TargetApi(21)
    fun getStatusBarColor(context: Context, fullscreen: Boolean): Int {
        // Light status bar icons need M, so below it keep the theme's color
        return if (fullscreen && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            MaterialColors.getColor(context, android.R.attr.statusBarColor, Color.BLACK)
        } else {
            // For example, fullscreen on API 22 keeps the theme color and on API 23 turns
            // transparent; without fullscreen the theme color is always used, or black if the
            // theme doesn't set one.
            if (fullscreen) Color.TRANSPARENT else MaterialColors.getColor(
                context,
                android.R.attr.statusBarColor,
                Color.BLACK
            )
        }
    }

    @TargetApi(21)
    fun getNavigationBarColor(context: Context, fullscreen: Boolean): Int {
        // Light navigation bar icons need O, so below it keep the theme's color
        return if (fullscreen && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            MaterialColors.getColor(context, android.R.attr.navigationBarColor, Color.BLACK)
        } else {
            if (fullscreen) Color.TRANSPARENT else MaterialColors.getColor(
                context,
                android.R.attr.navigationBarColor,
                Color.BLACK
            )
        }
    }
}
