package app.web

import android.text.style.ClickableSpan
import android.view.View
import com.tallalix.web.MyWebViewActivity

class UrlClickableSpan(val url: String) : ClickableSpan() {
    override fun onClick(widget: View) {
        // url opens in MyWebViewActivity using the clicked view's context.
        MyWebViewActivity.start(widget.context, url)
    }
}
