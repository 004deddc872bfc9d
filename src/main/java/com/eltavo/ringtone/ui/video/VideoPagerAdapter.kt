/*
 * Supplies one fragment per video tab to a ViewPager2. Tab lists go through submitList into an
 * AsyncListDiffer, which compares them by id and content and then dispatches the changes to this
 * adapter. Stable item ids come from each tab id's hash code, so pages stay attached to the same
 * tab across updates.
 */
package com.eltavo.ringtone.ui.video

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.eltavo.ringtone.data.entry.TabItem
import com.eltavo.ringtone.ui.video.sliding.VideoTabSlidingFragment

class VideoPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    val diffCallback =   object : DiffUtil.ItemCallback<TabItem>() {
        override fun areItemsTheSame(oldItem: TabItem, newItem: TabItem): Boolean {
            return oldItem.id == newItem.id
        }
        override fun areContentsTheSame(oldItem: TabItem, newItem: TabItem): Boolean {
            return oldItem == newItem
        }
    }
    /**
     * The differ's currentList stays empty until the first submitList, so the pager shows no pages
     * before then.
     */
    private var differ = AsyncListDiffer(AdapterListUpdateCallback(this), AsyncDifferConfig.Builder(diffCallback).build())

    override fun createFragment(position: Int): Fragment {
        // The first tab gets a VideoTabFragment with the extra true flag. Every later tab gets a
        // sliding fragment, and both are given the "MAIN" source.
        return if (position == 0) VideoTabFragment.newInstance(differ.currentList[position], "MAIN",true) else VideoTabSlidingFragment.newInstance(differ.currentList[position],"MAIN")
    }

    override fun getItemCount() =  differ.currentList.size

    /**
     * containsItem must use this same id-to-hash mapping, or FragmentStateAdapter would drop or
     * keep the wrong saved fragments when the list changes.
     */
    override fun getItemId(position: Int): Long = differ.currentList[position].id.hashCode().toLong()

    override fun containsItem(itemId: Long): Boolean =
        differ.currentList.any { it.id.hashCode().toLong() == itemId }

    // Get tab information
    fun getItem(position: Int): TabItem = differ.currentList[position]

    fun submitList(tabs: List<TabItem>) {
        differ.submitList(tabs)
    }
}
