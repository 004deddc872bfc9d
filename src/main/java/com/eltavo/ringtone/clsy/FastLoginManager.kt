/*
 * Keeps two process-wide login flags in a singleton. init passes the application context to
 * a_2.b().d, and the lambda it passes there logs and then calls prefetchNumber. prefetchNumber
 * does nothing once loggedIn is true; otherwise it passes a lambda to a_2.b().c that sets
 * prefetchSuccess when it receives code 1022.
 */
package com.eltavo.ringtone.clsy

import android.content.Context
import com.eltavo.ringtone.utils.Logger
import u0.a_2

object FastLoginManager {

    /**
     * Only the prefetch lambda sets this, and only to true. Nothing here clears it, so it stays
     * true for the rest of the process.
     */
    private var prefetchSuccess = false

    private var loggedIn = false

    fun isPrefetchSuccess(): Boolean = prefetchSuccess

    fun isLoggedIn(): Boolean = loggedIn

    fun setLoggedIn(loggedIn: Boolean) {
        this.loggedIn = loggedIn
    }

    fun init(context: Context) {
        a_2.b().d(
            context.applicationContext, "YOUR_APP_ID"
        ) { code, result ->
            Logger.d(
                TAG, "初始化：" + " code==" + code + "   result==" + result
            )
            prefetchNumber()
        }
    }

    fun prefetchNumber() {
        Logger.d(
            TAG, "预取号：" + " isLogin==" + loggedIn
        )
        // When already logged in, no request is made, so prefetchSuccess keeps whatever value it
        // had.
        if (!loggedIn) {
            a_2.b()
                .c { code, result ->
                    Logger.d(
                        TAG, "预取号：" + " code==" + code + "   result==" + result
                    )
                    if (code == 1022) { // 预取成功
                        prefetchSuccess = true
                    }
                }
        }
    }

    private const val TAG = "FastCheck_Login"
}
