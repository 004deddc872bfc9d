/*
 * Wraps a WebView's evaluateJavascript so callers can run a raw script or a named function call,
 * with an optional callback for the result string; every public method ends in evaluate.
 */
package app.web

import android.os.Build
import androidx.annotation.RequiresApi
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebView

/**
 * Runs JavaScript in a [WebView].
 */
class JsEvaluator(private val mWebView: WebView) {

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    fun evaluate(js: String, callback: ValueCallback<String?>?) {
        // The result string is passed straight through, and a null callback simply drops it.
        mWebView.evaluateJavascript(js) { callback?.onReceiveValue(it) }
    }

    fun runScript(js: String, callback: ValueCallback<String?>? = null) {
        evaluate(js, callback)
    }

    fun callFunction(functionName: String) {
        callFunctionWithArg(functionName, "")
    }

    fun buildAndRunCall(
        functionName: String,
        callback: ValueCallback<String?>? = null,
        arg: String?
    ) {
        // For name "init" and arg "1,2" this builds javascript:init(1,2), while a null or empty
        // arg gives javascript:init(); the arg is inserted as written, so string arguments must
        // already be quoted.
        val js = StringBuilder("javascript:")
            .append(functionName)
            .run { if (arg.isNullOrEmpty()) append("()") else append("(").append(arg).append(")") }
            .toString()
        runScript(js, callback)
    }

    fun callFunctionWithArg(functionName: String, arg: String?) {
        buildAndRunCall(functionName = functionName, callback = null, arg = arg)
    }
}
