/*
 * Shows the category screen: a ViewPager2 with an audio page and a video page under a TabLayout,
 * plus a search box that opens SearchableActivity. fragmentTags decides which pages exist and in
 * what order, CategoryPagerAdapter turns each tag into a page, and TabLayoutMediator labels the
 * tabs from titlelist by position. A tab-selection listener bolds the selected tab's title and
 * un-bolds the one that was selected before.
 */
package app.category

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.binding.CategoryBinding
import com.ixvirex.ringtone.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.eltavo.ringtone.ui.search.SearchableActivity
import fragment.delegate.FragmentViewBindingDelegate

class CategoryFragment : Fragment(R.layout.fragment_category) {
    private val binding by FragmentViewBindingDelegate(CategoryBinding::class.java, null)

    /**
     * The list order sets the page order, so position 0 is the audio page and position 1 is the
     * video page, matching titlelist.
     */
    private val fragmentTags = listOf(audioFragmentTag, videoFragmentTag)

    fun setTabTitleBold(view: TextView?, bold: Boolean) {
        if (bold) {
            view?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        } else {
            view?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Needs one title per entry in fragmentTags, in the same order, because the mediator
        // indexes it by page position.
        val titlelist = arrayOf(resources.getString(R.string.category_audio_title_text), resources.getString(R.string.category_video_title_text))

        binding.run {
            categoryViewPager.adapter = CategoryPagerAdapter(this@CategoryFragment, fragmentTags)

            TabLayoutMediator(categoryLayout, categoryViewPager) {
                    tab, position -> tab.text = titlelist[position]
            }.attach()

            categorySearchWrapper.setOnClickListener {
                Intent(context, SearchableActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }.run(::startActivity)
            }
        }

        binding.categoryLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override  fun onTabReselected(tab: TabLayout.Tab) {}
            override  fun onTabSelected(tab : TabLayout.Tab) {
                // The title is looked up in the tab's custom view; when the tab has none, tabTitle
                // is null and setTabTitleBold changes nothing.
                val tabView = tab.customView
                val tabTitle = tabView?.findViewById<TextView>(R.id.tabTitle)
                setTabTitleBold(tabTitle, true)
            }

            override  fun onTabUnselected(tab : TabLayout.Tab) {
                val tabView = tab.customView
                val tabTitle = tabView?.findViewById<TextView>(R.id.tabTitle)
                setTabTitleBold(tabTitle, false)
            }
        })
    }

    /**
     * These tags are shared with CategoryPagerAdapter, which matches on these exact values to
     * choose each page.
     */
    companion object {
        val audioFragmentTag: String = "caudio_fragment_tag"
        val videoFragmentTag: String = "cvideo_fragment_tag"
    }
}
