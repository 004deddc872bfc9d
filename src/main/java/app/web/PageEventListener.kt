package app.web

import android.graphics.Bitmap
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.sdk.WebView

/**
 * Page events passed on by [CustomWebViewClient]; implement only what is needed.
 */
interface PageEventListener {
    /** True when the URL was handled here and the WebView must not load it. */
    fun shouldOverrideUrl(url: String): Boolean = false

    fun onPageFinished(view: WebView?, url: String?) {}

    fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {}

    /** True when the error was handled here; otherwise the load is cancelled. */
    fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?): Boolean = false
}
