/*
 * A settings row that shows extra text and an image at its end. Setters store the value and call
 * notifyChanged only when it differs, and onBindViewHolder then copies both values onto the row's
 * views.
 */
package com.eltavo.ringtone.ui.settings

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.TypedArrayUtils
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.ixvirex.ringtone.R

class EndTextPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @SuppressLint("RestrictedApi") defStyleAttr: Int =
        TypedArrayUtils.getAttr(
            context,
            R.attr.preferenceStyle,
            android.R.attr.preferenceStyle
        ),
    defStyleRes: Int = 0
) : Preference(context, attrs, defStyleAttr, defStyleRes) {

    private var endText: CharSequence? = null
    /**
     * The image stays visible until setEndImageVisible(false) is called.
     */
    private var endImageVisible: Boolean = true

    fun setEndImageVisible(visible: Boolean) {
        // Comparing first skips needless rebinds when the same value is set again.
        if (visible != endImageVisible) {
            endImageVisible = visible
            notifyChanged()
        }
    }

    fun setEndText(text: CharSequence?) {
        if (text != endText) {
            endText = text
            notifyChanged()
        }
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        // The safe calls leave binding harmless when the row's layout has no such view.
        val endTextTv = holder.itemView.findViewById<TextView>(R.id.end_text)
        endTextTv?.text = endText

        val endImageView = holder.itemView.findViewById<ImageView>(R.id.imageView)
        endImageView?.visibility = if (endImageVisible){
            View.VISIBLE
        }else{
            // GONE also frees the image's space in the layout.
            View.GONE
        }
    }
}
