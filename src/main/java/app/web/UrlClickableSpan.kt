package app.web

import android.text.style.ClickableSpan
import android.view.View
import com.eltavo.ringtone.ui.splash.CommonWebViewActivity

class UrlClickableSpan(val url: String) : ClickableSpan() {
    override fun onClick(widget: View) {
        // url opens in CommonWebViewActivity using the clicked view's context.
        CommonWebViewActivity.start(widget.context, url)
    }
}
