/*
 * Shows a short toast whose content is a custom layout, inflated with no parent on each call, with
 * the given text placed in its toast_tv TextView.
 */
package app.web

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.ixvirex.ringtone.R

object ToastUtils {
    fun showToast(context: Context, content: String) {
        val toast = Toast(context)
        toast.duration = Toast.LENGTH_SHORT
        val view = LayoutInflater.from(context).inflate(R.layout.toast_custom, null)
        val tv = view.findViewById<View>(R.id.toast_tv) as TextView
        tv.text = content
        toast.view = view
        toast.show()
    }
}
