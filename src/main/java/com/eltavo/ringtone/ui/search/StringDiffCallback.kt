/*
 * Lets DiffUtil compare string list items by equality alone.
 */
package com.eltavo.ringtone.ui.search

import androidx.recyclerview.widget.DiffUtil

object StringDiffCallback : DiffUtil.ItemCallback<String>() {
    /**
     * Since identity is equality, changed text shows up as a removal plus an insertion, never as
     * an in-place change.
     */
    override fun areItemsTheSame(oldItem: String, newItem: String): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
        return oldItem == newItem
    }
}
