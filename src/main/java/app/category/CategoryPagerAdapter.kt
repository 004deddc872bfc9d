/*
 * Builds the ViewPager2 pages from a list of tags, with one page per tag in list order.
 */
package app.category

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.eltavo.ringtone.ui.category.audio.CAudioFragment
import com.eltavo.ringtone.ui.category.video.CVideoFragment

class CategoryPagerAdapter(fragment: Fragment, private val tags: List<String>) : FragmentStateAdapter(fragment) {
    /**
     * Any tag that matches neither constant also gets an audio page.
     */
    override fun createFragment(position: Int): Fragment = when (tags[position]) {
        CategoryFragment.audioFragmentTag -> CAudioFragment()
        CategoryFragment.videoFragmentTag -> CVideoFragment()
        else -> CAudioFragment()
    }

    override fun getItemCount() = tags.size
}
