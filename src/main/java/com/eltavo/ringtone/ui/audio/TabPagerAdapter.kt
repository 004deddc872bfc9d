/*
 * Feeds tab pages to a ViewPager2 from a TabItem list kept in an AsyncListDiffer, which diffs each
 * submitted list off the main thread and then notifies this adapter. Item ids come from each
 * TabItem's id hash, so fragments follow their tab when tabs move, and position 0 gets the main
 * tab fragment.
 */
package com.eltavo.ringtone.ui.audio

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.adapter.FragmentViewHolder
import com.eltavo.ringtone.data.entry.TabItem

/**
 * 分页Fragment适配器,使用DiffUtil
 */
class TabPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {
    private val diffCallback = object : DiffUtil.ItemCallback<TabItem>() {
        override fun areItemsTheSame(oldItem: TabItem, newItem: TabItem): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: TabItem, newItem: TabItem): Boolean {
            return oldItem == newItem
        }
    }
    /**
     * Every count, id and item read goes through currentList, which only changes once a submitted
     * diff is applied.
     */
    private val differ: AsyncListDiffer<TabItem> = AsyncListDiffer<TabItem>(
        AdapterListUpdateCallback(this),
        AsyncDifferConfig.Builder(diffCallback).build()
    )

    override fun getItemCount(): Int = differ.currentList.size

    /**
     * FragmentStateAdapter keys saved fragments by this id; for example, a tab moving from
     * position 3 to 1 keeps its fragment because its id hash is unchanged.
     */
    override fun getItemId(position: Int): Long = differ.currentList[position].id.hashCode().toLong()

    /**
     * Must agree with getItemId, otherwise fragments of removed tabs are kept, or kept ones are
     * dropped.
     */
    override fun containsItem(itemId: Long): Boolean =
        differ.currentList.any { it.id.hashCode().toLong() == itemId }

    override fun createFragment(position: Int): Fragment {
        return when {
            // The first tab uses AudioTabMainFragment; every other position uses AudioTabFragment.
            position == 0 -> AudioTabMainFragment.newInstance(getTabItem(position), position)
            else -> AudioTabFragment.newInstance(getTabItem(position),position)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    override fun registerAdapterDataObserver(observer: RecyclerView.AdapterDataObserver) {
        super.registerAdapterDataObserver(observer)
    }

    override fun unregisterAdapterDataObserver(observer: RecyclerView.AdapterDataObserver) {
        super.unregisterAdapterDataObserver(observer)
    }

    override fun onViewDetachedFromWindow(holder: FragmentViewHolder) {
        super.onViewDetachedFromWindow(holder)
    }

    override fun onBindViewHolder(holder: FragmentViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
    }

    fun getTabItem(position: Int): TabItem {
        // Throws for a position outside currentList.
        return differ.currentList[position]
    }

    fun submitList(tabs: List<TabItem>) {
        differ.submitList(tabs)
    }

}
