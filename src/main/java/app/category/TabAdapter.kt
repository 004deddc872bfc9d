/*
 * Backs a RecyclerView row of category tabs with one highlighted entry. onBindViewHolder marks the
 * row at selectedPosition as selected and bold, and setSelectedPosition moves the highlight by
 * rebinding only the old row and the new row. Taps go to the listener from setOnItemClickListener,
 * which has to be set before the first tap because the field is lateinit.
 */
package app.category

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.CategoryTabItemBinding
import com.eltavo.ringtone.data.entry.TabItem

class TabAdapter(private val context: Context, private var items: List<TabItem>) : RecyclerView.Adapter<TabAdapter.TabViewHolder>() {

    private lateinit var onItemClickListener: OnItemClickListener
    /**
     * Starts at the first row, and setItems does not reset it.
     */
    private var selectedPosition: Int = 0

    inner class TabViewHolder(private val binding: CategoryTabItemBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.itemLayout.setOnClickListener {
                onItemClickListener.onItemClick(binding.itemLayout, position)
            }
        }

        fun bind(item: TabItem) {
            val sb = StringBuilder()
            // Names longer than three characters get a line break after the second character, so
            // "Piano" shows as "Pi" over "ano"; shorter names stay on one line.
            if(item.name.isNotEmpty() && item.name.length > 3) {
                val dstName = item.name
                for ((index,chart) in dstName.withIndex()) {
                    sb.append(chart)
                    if (index == 1) {
                        //第二个字后换行
                        sb.append("\n")
                    }
                }
            } else {
                sb.append(item.name)
            }
            binding.tabTitle.text = sb.toString()
        }

        fun getBinding(): CategoryTabItemBinding = binding
    }

    override fun onBindViewHolder(holder: TabViewHolder, position: Int) {
        holder.bind(items[position])
        holder.getBinding().itemLayout.isSelected = (selectedPosition == position)
        if (selectedPosition == position ) {
            holder.getBinding().tabTitle.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        } else
            holder.getBinding().tabTitle.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabViewHolder {
        val binding = CategoryTabItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TabViewHolder(binding)
    }

    fun setItems(list: List<TabItem>) {
        items = list
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.onItemClickListener = listener
    }

    fun interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    fun setSelectedPosition(position: Int) {
        // Both the previous row and the new row are notified, so the old highlight is cleared and
        // the new one is drawn; selecting the same row again notifies it twice.
        val lastSelected = selectedPosition
        selectedPosition = position
        notifyItemChanged(lastSelected)
        notifyItemChanged(position)
    }

    override fun getItemCount(): Int = items.size
}
