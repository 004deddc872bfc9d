/*
 * Shows audio categories as swipeable tabs and a search bar whose hint text cycles through
 * keywords. Tabs flow from AudioViewModel into a TabPagerAdapter, and TabLayoutMediator builds one
 * custom-title tab per page from that adapter. Selection changes enlarge and bold the active title
 * and log an analytics event. Keywords from SearchFragmentViewModel feed the scrolling hint, which
 * pauses and resumes with the fragment. Tapping the search bar opens SearchableActivity with the
 * hint currently shown.
 */
package com.eltavo.ringtone.ui.audio

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.binding.FragmentAudioBinding
import app.navigation.doubleTouchSlop
import analytics.AnalyticsFacade
import analytics.EventParamsFactory
import com.ixvirex.ringtone.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.eltavo.ringtone.ui.search.SearchFragmentViewModel
import com.eltavo.ringtone.ui.search.SearchableActivity
import com.eltavo.ringtone.utils.bindNetworkErrorView
import fragment.delegate.FragmentViewBindingDelegate
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class AudioFragment : AudioFragmentBase(R.layout.fragment_audio) {

    private val bindingDelegate = FragmentViewBindingDelegate(FragmentAudioBinding::class.java, null)
    private val binding by bindingDelegate

    private val audioViewModel by viewModels<AudioViewModel>()
    private val searchViewModel by viewModels<SearchFragmentViewModel>()

    /**
     * Scrolling stops while the fragment is paused and restarts in onResume.
     */
    override fun onPause() {
        super.onPause()
        binding.audioSearch.searchHintText.pauseScrolling()
    }

    override fun onResume() {
        super.onResume()
        binding.audioSearch.searchHintText.resumeScrolling()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter uses the view lifecycle, so its child pages follow this view rather than the
        // fragment instance.
        val adapter = TabPagerAdapter(childFragmentManager, viewLifecycleOwner.lifecycle)
        binding.viewPager.adapter = adapter
        binding.viewPager.doubleTouchSlop()
        val networkErrorView = binding.networkErrorView
        // The lambda requests both the tab list and the search keywords again.
        bindNetworkErrorView(networkErrorView) {
            audioViewModel.getTabsFromServer()
            searchViewModel.loadKeywords()
        }
        // Collection runs in the view's lifecycle scope, so it ends when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            audioViewModel.tabs.collectLatest {
                // An empty list is ignored: the error view keeps its visibility and the adapter
                // keeps its previous items.
                if (it.isNotEmpty()) {
                    binding.networkErrorView.root.visibility = View.GONE
                    audioViewModel.resetHotRankVisible(it)
                    adapter.submitList(it)
                }
            }
        }
        TabLayoutMediator(binding.tabs, binding.viewPager) { tab, position ->
            configureTab(adapter, tab, position)
        }.attach()
        binding.audioSearch.searchLayout.setOnClickListener(this::onSearchClick)
        // Styling depends on each tab's custom view, which configureTab sets before these
        // callbacks can find a title.
        binding.tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // View.findViewById also matches the view itself, so this finds the tab's root
                // TextView only if that root has the id tabTitle; otherwise it is null and no
                // style is applied.
                val textView = tab.customView?.findViewById<TextView>(R.id.tabTitle)
                updateTabStyle(textView, true)
                // If no title view was found, the tab name sent is the string "null".
                AnalyticsFacade.trackEvent(requireContext(), "click_audio_tab", EventParamsFactory.tabNameParams(textView?.text.toString()))
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val textView = tab.customView?.findViewById<TextView>(R.id.tabTitle)
                updateTabStyle(textView, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        searchViewModel.keywords.observe(viewLifecycleOwner) { list ->
            updateTabList(list)
        }
    }

    private fun configureTab(
        adapter: TabPagerAdapter,
        tab: TabLayout.Tab,
        position: Int
    ) {
        tab.setCustomView(R.layout.tab_layout_custom_view)
        // The cast needs the root of tab_layout_custom_view to be a TextView, or it throws.
        val textView = tab.customView as TextView
        textView.text = adapter.getTabItem(position).name
    }

    /**
     * For example, a newly selected tab becomes 20 bold and the one it replaces becomes 14 normal,
     * both in scaled pixels.
     */
    private fun updateTabStyle(textView: TextView?, isSelected: Boolean) {
        textView?.apply {
            if (isSelected) {
                textSize = 20f
                typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            } else {
                textSize = 14f
                typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            }
        }
    }

    private fun onSearchClick(@Suppress("UNUSED_PARAMETER") ignore: View) {
        val intent = Intent(
            context,
            SearchableActivity::class.java
        ).putExtra("searchKey", binding.audioSearch.searchHintText.getViewText())
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    private fun updateTabList(datas: List<String>) {
        binding.audioSearch.searchHintText.setTextList(datas)
    }

}
