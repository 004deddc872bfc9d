/*
 * Adapts the SDK's WebChromeClient to a WebViewWrapper. It shows HTML5 fullscreen video by moving
 * the supplied view into a FullscreenHolder attached to the activity's decor view, and removes it
 * again on hide. It sends file-chooser requests to a single GetContent launcher and forwards load
 * progress and titles to an optional ProgressListener. onShowCustomView and onHideCustomView share
 * customView, customViewCallback and fullscreenContainer, so a hide only acts after a show has
 * stored a view. The launcher is registered at construction, so the client must be created before
 * its result caller is started.
 */
package app.web

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import com.tallalix.web.FullscreenHolder
import com.ixvirex.ringtone.R
import com.tallalix.web.WebViewWrapper
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient
import com.tencent.smtt.export.external.interfaces.PermissionRequest
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView

class FullscreenChromeClient(
    private val webViewWrapper: WebViewWrapper,
    resultCaller: ActivityResultCaller
) : WebChromeClient() {
    /**
     * Non-null exactly while a fullscreen view is shown: isCustomViewShowing reads it, and
     * onShowCustomView refuses a second view while it is set.
     */
    private var customView: View? = null
    private var customViewCallback: IX5WebChromeClient.CustomViewCallback? = null
    private var fullscreenContainer: FullscreenHolder? = null
    /**
     * Pending chooser callbacks, one for the single-Uri openFileChooser path and one for the array
     * path from onShowFileChooser; each is cleared after its result so the page is answered once.
     */
    private var filePathCallback: ValueCallback<Uri?>? = null
    private var uploadMessageArray: ValueCallback<Array<Uri>>? = null
    private var loadingProgressView: View? = null
    private var progressListener: ProgressListener? = null

    private var landscape = false
    private var portrait = false
    /**
     * A cancelled pick yields a null uri, which the array callback receives as an empty array and
     * the single callback as null; picking one image gives the array callback arrayOf(uri).
     */
    private val contentLauncher =
        resultCaller.registerForActivityResult(ActivityResultContracts.GetContent()) {
            uri ->
            uploadMessageArray?.onReceiveValue(
                if (uri == null) {
                    emptyArray()
                } else {
                    arrayOf(uri)
                }
            )
            uploadMessageArray = null
            filePathCallback?.onReceiveValue(uri)
            filePathCallback = null
        }

    val fullscreenHolder: FullscreenHolder?
        get() = fullscreenContainer

    val isCustomViewShowing: Boolean
        get() = customView != null

    fun openImageChooser(callback: ValueCallback<Uri?>?) {
        filePathCallback = callback
        contentLauncher.launch("image/*")
    }

    fun openImageChooserArray(callback: ValueCallback<Array<Uri>>?) {
        uploadMessageArray = callback
        contentLauncher.launch("image/*")
    }

    fun setProgressListener(progressListener: ProgressListener?) {
        this.progressListener = progressListener
    }

    /**
     * Falls back to a bundled drawable, decoded from the WebView's resources, when the base class
     * supplies no poster.
     */
    override fun getDefaultVideoPoster(): Bitmap? {
        return if (super.getDefaultVideoPoster() == null) {
            BitmapFactory.decodeResource(
                webViewWrapper.getWebView().resources,
                R.drawable.my_icon_refresh
            )
        } else {
            super.getDefaultVideoPoster()
        }
    }

    /**
     * Inflated lazily with a null parent, then reused for every later video load.
     */
    override fun getVideoLoadingProgressView(): View? {
        if (loadingProgressView == null) {
            loadingProgressView = LayoutInflater.from(webViewWrapper.getWebView().context)
                .inflate(R.layout.my_web_view_video_loading_progress, null)
        }
        return loadingProgressView
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onShowCustomView(view: View, callback: IX5WebChromeClient.CustomViewCallback) {
        val activity = BrowserUtils.findActivity(view.context)
        if (activity == null || activity.isFinishing) return
        if (!landscape) {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
        webViewWrapper.getWebView().visibility = View.INVISIBLE
        // A second show while one is active is answered by telling the page its new view is
        // hidden, and the current fullscreen view stays in place.
        if (customView != null) {
            callback.onCustomViewHidden()
            return
        }
        // The decor view is cast to FrameLayout so the holder can overlay the whole window; a
        // decor view of another type would throw ClassCastException.
        val decorView = activity.window.decorView as FrameLayout
        fullscreenContainer = FullscreenHolder(activity)
        fullscreenContainer!!.addView(view)
        decorView.addView(fullscreenContainer)
        customView = view
        customViewCallback = callback
        fullscreenContainer!!.visibility = View.VISIBLE
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onHideCustomView() {
        // Without a stored view there is nothing to tear down, and this early return also keeps
        // customViewCallback!! below from running without a show.
        if (customView == null) return
        val activity = BrowserUtils.findActivity(customView!!.context)
        if (activity == null || activity.isFinishing) return

        if (!portrait) {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // Teardown undoes onShowCustomView in reverse: detach the video view, hide and remove the
        // holder, clear customView, notify the page, then show the WebView.
        customView!!.visibility = View.GONE
        fullscreenContainer?.removeView(customView)
        fullscreenContainer?.visibility = View.GONE
        (activity.window.decorView as FrameLayout).removeView(fullscreenContainer)
        customView = null
        customViewCallback!!.onCustomViewHidden()
        webViewWrapper.getWebView().visibility = View.VISIBLE
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onPermissionRequest(request: PermissionRequest) {
        super.onPermissionRequest(request)
    }

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        webViewWrapper.webProgress?.setWebProgress(newProgress)
        // An INVISIBLE WebView is revealed only when progress reaches 100 and no error view is
        // showing; progress 60 leaves it hidden, and so does 100 with a visible error view.
        if (webViewWrapper.getWebView().visibility == View.INVISIBLE) {
            if (null == webViewWrapper.errorView || webViewWrapper.errorView?.visibility == View.GONE) {
                if (newProgress == 100) webViewWrapper.getWebView().visibility = View.VISIBLE
            }
        }
        progressListener?.onProgress(newProgress)
    }

    override fun onReceivedTitle(view: WebView, title: String) {
        super.onReceivedTitle(view, title)
        // While the error view is visible, the listener gets errorTitle instead of the page's
        // title.
        progressListener?.run {
            if (null != webViewWrapper.errorView
                && webViewWrapper.errorView?.visibility == View.VISIBLE
            ) {
                onTitle(webViewWrapper.errorTitle)
            } else {
                onTitle(title)
            }
        }
    }

    /**
     * Returning true tells the WebView the request is handled, so uploadMsg must later get a
     * value, which the launcher's result handler supplies.
     */
    override fun onShowFileChooser(
        webView: WebView,
        uploadMsg: ValueCallback<Array<Uri>>,
        fileChooserParams: WebChromeClient.FileChooserParams
    ): Boolean {
        openImageChooserArray(uploadMsg)
        return true
    }

    override fun openFileChooser(
        uploadMsg: com.tencent.smtt.sdk.ValueCallback<Uri?>,
        acceptType: String?,
        capture: String?
    ) {
        // acceptType and capture are ignored here; the chooser always asks for images.
        openImageChooser(uploadMsg)
    }
}
