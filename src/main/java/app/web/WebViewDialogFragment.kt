/*
 * Presents a URL from its arguments in a full-screen dialog built around a WebViewWrapper.
 * newInstance stores the URL, and onViewCreated builds the wrapper, the JS bridge and the WebView
 * settings. When a page finishes, click handlers are injected that call back through the bridge to
 * dismiss the dialog. Key events go to the wrapper first, and Back also navigates page history.
 * Without a url argument no wrapper is created and the container stays empty.
 */
package app.web

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.widget.FrameLayout
import androidx.appcompat.R as AppCompatR
import androidx.fragment.app.DialogFragment
import com.ixvirex.ringtone.R
import com.tallalix.web.WebProgress
import com.tallalix.web.WebViewWrapper
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.sdk.CookieManager
import com.tencent.smtt.sdk.WebView
import theme.ThemeColorUtils

class WebViewDialogFragment : DialogFragment(R.layout.fragment_video_webview) {
    private var webViewWrapper: WebViewWrapper? = null
    private var webView: WebView? = null
    private var url: String? = null
    private val listener: PageEventListener = object : PageEventListener {
        // Whether the load is overridden depends entirely on BrowserUtils.handleScheme; the URL is
        // logged first.
        override fun shouldOverrideUrl(url: String): Boolean {
            Logger.logVerbose(url)
            return BrowserUtils.handleScheme(requireActivity(), url)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            // Each string goes to getElementsByClassName, which matches elements carrying all of
            // the space-separated classes, so "return goback flex flex-center" needs all four.
            injectClickListener("close")
            injectClickListener("return goback flex flex-center")
            injectClickListener("complete goback flex flex-center")
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            url?.also { Logger.logVerboseTagged("onPageStarted", it) }
        }

        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?): Boolean {
            return super.onReceivedSslError(view, handler, error)
        }
    }

    companion object {
        fun newInstance(url: String?): WebViewDialogFragment =
            WebViewDialogFragment().apply {
                arguments = Bundle().apply {
                    putString("url", url)
                }
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initWebView(view)
        super.onViewCreated(view, savedInstanceState)
    }

    private fun initWebView(view: View) {
        val container = view.findViewById<FrameLayout>(R.id.container)
        url = arguments?.getString("url")
        // The KuYinExt name given here must match window.KuYinExt in the injected scripts; the
        // fragment serves as the result caller for the wrapper's choosers.
        webViewWrapper = url?.let {
            WebViewWrapper(
                container,
                primaryColor = ThemeColorUtils.resolveColor(
                    requireContext(),
                    AppCompatR.attr.colorPrimary,
                    WebProgress.defaultColor()
                ),
                resultCaller = this
            ).addJsInterface(
                interfaceName = "KuYinExt",
                interfaceObj = DialogCloseBridge()
            ).setWebClientCallback(
                listener
            ).loadUrl(
                url = it
            )
        }
        // Registering on viewLifecycleOwner gives the wrapper the view's lifecycle events rather
        // than the fragment's.
        webViewWrapper?.let { viewLifecycleOwner.lifecycle.addObserver(it) }
        webView = webViewWrapper?.getWebView()
        webView?.let {
            it.setInitialScale(100)
            // JavaScript must be enabled for the injected click scripts and the bridge call to
            // run.
            it.settings.apply {
                mediaPlaybackRequiresUserGesture = false
                domStorageEnabled = true
                javaScriptEnabled = true
            }
            CookieManager.getInstance().apply {
                setAcceptThirdPartyCookies(webView, true)
            }
            it.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    /**
     * Its JavascriptInterface method is reachable from page script as
     * window.KuYinExt.backToClient().
     */
    inner class DialogCloseBridge {
        @JavascriptInterface
        fun backToClient() {
            this@WebViewDialogFragment.dismiss()
        }
    }

    // Makes every element with the given class close this dialog through the JS bridge when clicked
    private fun injectClickListener(className: String) {
        // The immediately invoked script assigns onclick on each matching element, replacing any
        // earlier onclick; nothing runs if the wrapper or its bridge is absent.
        webViewWrapper?.bridge?.runScript(
            "javascript:" +
                    "(function()" +
                    "{" +
                    "var objs = document.getElementsByClassName(\"" +
                    className + "\");" +
                    "for(var i=0;i<objs.length;i++)" +
                    "{" +
                    "objs[i].onclick=function()" +
                    "{" +
                    "window.KuYinExt.backToClient();" +
                    "}" +
                    "}" +
                    "})()"
        )
    }

    override fun onResume() {
        super.onResume()
        // The window is resized in onResume, after the dialog window exists, so the dialog fills
        // the screen; a dialog without a window would throw at !!.
        val layoutParams = dialog?.window!!.attributes
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
        dialog?.window!!.setAttributes(layoutParams)
        // Keys the wrapper reports as handled are consumed here and go no further.
        dialog?.setOnKeyListener { _, keyCode, event ->
            if (webViewWrapper?.handleKeyDown(keyCode, event) == true) {
                true
            } else {
                // Back navigates the page but still lets the dialog handle the key
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    webViewWrapper?.getWebView()?.goBack()
                }
                false
            }
        }
    }
}
