/*
 * Wraps a web view with a loading progress bar, an error screen and back-key handling, driven by a
 * host lifecycle. The constructor applies the settings and the page client right away. onCreate
 * attaches the view, the progress bar and the chrome client to the container, and onDestroy tears
 * them down. loadUrl shows the progress bar and hides the error screen. showErrorView replaces the
 * page with a clickable error layout that calls reload. The fluent methods return the wrapper so
 * calls can be chained.
 */
package com.tallalix.web

import android.annotation.SuppressLint
import android.os.Build
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultCaller
import androidx.annotation.ColorInt
import androidx.annotation.Dimension
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.web.BrowserUtils
import app.web.CustomWebViewClient
import app.web.FullscreenChromeClient
import app.web.JsEvaluator
import app.web.PageEventListener
import app.web.ProgressListener
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import android.content.Context
import com.ixvirex.ringtone.R

/**
 * The wrapper must be added as an observer of a lifecycle, because the view only joins the
 * container in onCreate. The default resultCaller throws when no activity can be found from the
 * container's context.
 */
@SuppressLint("JavascriptInterface")
class WebViewWrapper(
    private val container: FrameLayout,         // 内容容器
    private val webView: WebView = WebView(container.context), // WebView
    private val errorLayoutRes: Int = R.layout.my_web_view_load_url_error, // 错误界面
    val errorTitle: String = container.context.getString(R.string.my_web_view_string_network_err), // 错误界面提示标题
    private val showProgress: Boolean = true,   // 是否需要加载进度条
    @ColorInt val primaryColor: Int = 0,  // 进度条背景色
    @ColorInt val secondaryColor: Int = 0,  // 进度条顶部渐变色
    @Dimension(unit = Dimension.DP) val progressHeight: Float = 3f,  // 进度条高度
    resultCaller: ActivityResultCaller
        = BrowserUtils.findActivity(container.context)!! as ActivityResultCaller
) : DefaultLifecycleObserver {

    private val context: Context = container.context    // 上下文
    var errorView: View? = null                 // 错误界面
        private set
    private val chromeClient = FullscreenChromeClient(this,resultCaller)  // WebChromeClient实现类
    private val webClient = CustomWebViewClient(this)   // WebViewClient实现类
    var webProgress: WebProgress? = null        // 进度条
        private set
    val bridge = JsEvaluator(webView)             // JS 桥管理

    init {
        configureSettings()
        webView.webViewClient = webClient
    }

    /**
     * -1 is MATCH_PARENT for both sides. The progress bar is added after the web view, so it draws
     * on top of it.
     */
    override fun onCreate(owner: LifecycleOwner) {
        // WebView
        container.addView(webView, FrameLayout.LayoutParams(-1, -1))
        // 进度条
        attachProgress(container)
        // 设置 WebChromeClient
        webView.webChromeClient = chromeClient
    }

    override fun onResume(owner: LifecycleOwner) {
        webView.onResume()
        webView.resumeTimers()
    }

    override fun onPause(owner: LifecycleOwner) {
        webView.onPause()
        webView.pauseTimers()
    }

    /**
     * The order matters: fullscreen and container views are cleared first, a blank page replaces
     * the content, loading stops, and the chrome client is detached before destroy.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        chromeClient.fullscreenHolder?.removeAllViews()
        container.removeAllViews()
        webView.removeAllViews()
        webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
        webView.stopLoading()
        webView.webChromeClient = null
        webView.destroy()
    }

    fun getWebView(): WebView {
        return webView
    }

    fun addJsInterface(interfaceName: String, interfaceObj: Any): WebViewWrapper {
        webView.addJavascriptInterface(interfaceObj, interfaceName)
        return this
    }

    /**
     * On API 22 or lower, any non-empty URL containing "mp4", such as one ending in .mp4, is
     * wrapped in generated HTML and passed to loadData instead of loadUrl.
     */
    fun loadUrl(url: String): WebViewWrapper {
        if (!TextUtils.isEmpty(url)
            && url.contains("mp4")
            && Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            webView.loadData(BrowserUtils.buildVideoHtml(url), "text/html", "UTF-8")
        } else {
            webView.loadUrl(url)
        }
        // This does nothing when showProgress was false, because webProgress then stays null.
        webProgress?.show()
        hideErrorView()
        return this
    }

    fun reload() {
        hideErrorView()
        webView.reload()
    }

    @SuppressLint("SetJavaScriptEnabled", "ObsoleteSdkInt")
    fun configureSettings() {
        val webSettings: WebSettings = webView.settings
        webSettings.saveFormData = true //保存表单数据
        webSettings.setSupportZoom(true) //是否可以缩放，默认true
        webSettings.builtInZoomControls = true //是否显示缩放按钮，默认false
        webSettings.displayZoomControls = false //不显示嵌入式web的缩放按钮
        webSettings.setAppCacheEnabled(true) //启用缓存
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT  // 默认缓存模式
        webSettings.loadWithOverviewMode = true  //缩放到屏幕大小
        webSettings.useWideViewPort = true   //可以调整缩放比例
        webSettings.javaScriptEnabled = true  // 允许JS
        webSettings.blockNetworkImage = false //是否阻止网络图像
        webSettings.domStorageEnabled = true // 支持DOM存储
        // From API 19 the layout algorithm is NARROW_COLUMNS, and below that it is NORMAL.
        webSettings.layoutAlgorithm =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) // android4.4+
                WebSettings.LayoutAlgorithm.NARROW_COLUMNS
            else
                WebSettings.LayoutAlgorithm.NORMAL
    }

    /**
     * Colors are chosen in this order: with both colors set, primary and secondary form a
     * gradient. With only primaryColor set, it is used at both ends. With primaryColor at 0,
     * setColor is skipped and WebProgress keeps its own colors.
     */
    fun attachProgress(parentLayout: FrameLayout) {
        if (showProgress) {
            val mProgress = WebProgress(context)
            if (primaryColor != 0 && secondaryColor != 0) {
                mProgress.setColor(primaryColor, secondaryColor)
            }else if (primaryColor != 0) {
                mProgress.setColor(primaryColor, primaryColor)
            }
            mProgress.setProgressHeight(progressHeight)
            // 高度
            val height = BrowserUtils.dpToPx(parentLayout.context, progressHeight)
            // The bar stays hidden until loadUrl shows it.
            mProgress.visibility = View.GONE
            parentLayout.addView(
                mProgress,
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height)
            )
            webProgress = mProgress
        }
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("SourceLockedOrientationActivity")
    fun handleKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return handleBack()  // 使用自定义返回事件
        }
        return false
    }

    // 这里才是实际的返回逻辑
    fun handleBack(): Boolean {
        if (chromeClient.isCustomViewShowing) {
            chromeClient.onHideCustomView()
            return true
        }else if (webView.canGoBack()) {
            hideErrorView()
            webView.goBack()
            return true
        }
        return false
    }

    /**
     * The first call inflates the error layout into the web view's parent, so headers added beside
     * the view stay visible. A parent that is not a FrameLayout fails the cast, and the exception
     * is caught and printed. Later calls only make the existing view visible again.
     */
    fun showErrorView() {
        try {
            if (errorView == null) {
                // 取出webview的parent作为显示错误界面的parent，这样做的目的是不遮挡住原先添加的头部等界面
                val parent = webView.parent as FrameLayout
                errorView =
                    if (errorLayoutRes == 0)
                        LayoutInflater.from(parent.context).inflate(R.layout.my_web_view_load_url_error, null)
                    else
                        LayoutInflater.from(parent.context).inflate(errorLayoutRes, null)
                // 点击错误界面重新加载
                errorView?.setOnClickListener { reload() }
                parent.addView(errorView, FrameLayout.LayoutParams(-1, -1))
            } else {
                errorView!!.visibility = View.VISIBLE
            }
            // INVISIBLE hides the web view but keeps its space in the layout.
            webView.visibility = View.INVISIBLE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun hideErrorView() {
        if (errorView != null) {
            errorView!!.visibility = View.GONE
        }
    }

    /**
     * The listener is passed to the CustomWebViewClient created with this wrapper.
     */
    fun setWebClientCallback(onByWebClientCallback: PageEventListener): WebViewWrapper {
        webClient.setListener(onByWebClientCallback)
        return this
    }

    fun setTitleProgressCallback(onTitleProgressCallback: ProgressListener): WebViewWrapper {
        chromeClient.setProgressListener(onTitleProgressCallback)
        return this
    }
}
