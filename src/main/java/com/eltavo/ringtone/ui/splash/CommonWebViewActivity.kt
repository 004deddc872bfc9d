/*
 * Shows the page named by the "url" extra in a WebView built in code and placed in webContainer,
 * and the toolbar title follows the page title. onCreate sets the content view before setupWebView
 * because the lazy binding and its container are needed there. The back key and the toolbar arrow
 * both close the screen, but the key first steps back through web history while any remains. The
 * WebView is destroyed along with the activity.
 */
package com.eltavo.ringtone.ui.splash

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import databinding.ActivityCommonWebviewBinding

class CommonWebViewActivity : Hilt_CommonWebViewActivity() {

    // 内容视图已存在则绑定，否则新建
    private val binding: ActivityCommonWebviewBinding by lazy(LazyThreadSafetyMode.NONE) {
        val childAt = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        if (childAt != null) {
            ActivityCommonWebviewBinding.bind(childAt)
        } else {
            ActivityCommonWebviewBinding.inflate(layoutInflater)
        }
    }
    private lateinit var webView: WebView
    private var url: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.getRoot())
        intent.apply {
            val getUrl = getStringExtra("url")
            // String templating turns a missing extra into the text "null", which is then passed
            // to loadUrl.
            url = "$getUrl"
        }
        setupToolbar()
        setupWebView()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.titleToolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.titleToolbar?.setNavigationOnClickListener {
            finish()
        }
    }

    private fun setupWebView() {
        webView = WebView(this).also {
            // -1 is MATCH_PARENT, so the WebView fills the container in both directions.
            binding.webContainer.addView(it, FrameLayout.LayoutParams(-1, -1))
        }
        val settings = webView.settings
        settings.setSaveFormData(true)
        settings.setSupportZoom(true)
        settings.setBuiltInZoomControls(true)
        settings.setDisplayZoomControls(false)
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE)
        //解决部分WebView显示不完全问题
        settings.setLoadWithOverviewMode(true)
        settings.setUseWideViewPort(true)
        //支持js
        settings.setJavaScriptEnabled(true)
        //打开本地缓存提供JS调用
        settings.setBlockNetworkImage(false)
        settings.setDomStorageEnabled(true)

        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.webViewClient = WebViewClient()
        //监听网页的标题的变化
        webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                binding.titleToolbar.setTitle(title)
            }
        }
        webView.loadUrl(url)
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private fun goBackIfPossible(): Boolean {
        return if (webView.canGoBack()) {
            webView.goBack()
            true
        } else {
            false
        }
    }

    /**
     * 键盘事件拦截
     */
    private fun handleBackKey(keyCode: Int, event: KeyEvent?): Boolean {
        // The event argument is not consulted; only the key code decides.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return goBackIfPossible()
        }
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        webView.destroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // When no history is left, a back press starts the finishing transition and the event
        // still goes to super.onKeyDown; other keys go straight to super.
        return if (handleBackKey(keyCode, event)) {
            true
        } else {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finishWithTransition()
            }
            super.onKeyDown(keyCode, event)
        }

    }

    private fun finishWithTransition() {
        supportFinishAfterTransition()
    }

    companion object {
        fun start(mContext: Context, url: String) {
            Intent(mContext, CommonWebViewActivity::class.java).apply {
                putExtra("url", url)
                // NEW_TASK lets callers start this screen from a non-Activity context such as the
                // Application.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }.also { mContext.startActivity(it) }
        }
    }
}
