/*
 * Wraps a TextView row and writes a string into it.
 */
package com.eltavo.ringtone.ui.search

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class TextItemViewHolder(itemView: TextView) : RecyclerView.ViewHolder(itemView){
    /**
     * The constructor only accepts a TextView, so the cast below holds.
     */
    fun bind(item: String) {
        (itemView as TextView).text = item
    }
}
