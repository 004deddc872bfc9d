/*
 * Forwards the browser engine's page callbacks to an optional PageEventListener set through
 * setListener. Load errors skip the listener: they are logged and switch the wrapper to its error
 * view.
 */
package app.web

import android.graphics.Bitmap
import com.tallalix.web.WebViewWrapper
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

/**
 * Passes page events on to the listener; a failed page shows the wrapper's error view.
 */
class CustomWebViewClient(private val webViewWrapper: WebViewWrapper) : WebViewClient() {
    /**
     * Stays null until setListener is called. Every forwarding call below treats null as a
     * listener that handles nothing.
     */
    private var listener: PageEventListener? = null

    fun setListener(listener: PageEventListener?) {
        this.listener = listener
    }

    /**
     * Returns false when no listener is set, so the WebView loads the URL itself.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean =
        listener?.shouldOverrideUrl(url) ?: false

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        listener?.onPageStarted(view, url, favicon)
    }

    override fun onPageFinished(view: WebView, url: String) {
        listener?.onPageFinished(view, url)
    }

    override fun onReceivedError(view: WebView, errorCode: Int, description: String?, failingUrl: String?) {
        Logger.logErrorTagged("onReceivedError", "$errorCode $description $failingUrl")
        webViewWrapper.showErrorView()
    }

    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        // Only an explicit true skips the base handling. A null listener or a false answer both
        // reach super.
        if (listener?.onReceivedSslError(view, handler, error) != true) {
            super.onReceivedSslError(view, handler, error)
        }
    }
}
