/*
 * Shows keyword strings in rows inflated from HistoryItemBinding, with list updates diffed by
 * StringDiffCallback. Tapping a row passes the tapped view and that row's keyword to the clickItem
 * callback.
 */
package com.eltavo.ringtone.ui.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.HistoryItemBinding

class SearchResultAdapter(
    private val clickItem: (view: View, keyword: String) -> Unit
) : ListAdapter<String, TextItemViewHolder>(StringDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextItemViewHolder {
        val binding = HistoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val viewHolder = TextItemViewHolder(binding.root)

        // The listener is set once per holder rather than on every bind, so the keyword is read
        // when the click happens instead of being captured here.
        viewHolder.itemView.setOnClickListener {
            handleItemClick(viewHolder, it)
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: TextItemViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    private fun handleItemClick(viewHolder: TextItemViewHolder, view: View) {
        val position = viewHolder.bindingAdapterPosition
        // NO_POSITION means the holder is detached or its item was just removed, so the click is
        // ignored.
        if (position == RecyclerView.NO_POSITION) return
        val item = getItem(position)
        clickItem.invoke(view, item)
    }

}
