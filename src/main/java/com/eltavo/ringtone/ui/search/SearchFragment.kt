/*
 * Builds the search landing screen from three parts: a wrapped list of past searches, a wrapped
 * list of hot keywords and an embedded audio tab fragment. History comes from the activity-scoped
 * SearchViewModel, and hot words come from this fragment's own SearchFragmentViewModel. Tapping a
 * chip of either kind submits its text as a search through the shared view model. Both lists use a
 * FlexboxLayoutManager whose list of lines is cut to a limit, so only the first lines of chips are
 * laid out; history can be expanded to show every line, but hot words cannot.
 */
package com.eltavo.ringtone.ui.search

import analytics.AnalyticsFacade
import analytics.EventParamsFactory
import android.view.View
import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.ixvirex.ringtone.R
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexLine
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.eltavo.ringtone.data.entry.TabItem
import com.eltavo.ringtone.databinding.FragmentSearchBinding
import com.eltavo.ringtone.ui.audio.AudioTabFragment
import fragment.delegate.FragmentViewBindingDelegate

class SearchFragment : HiltSearchFragment(R.layout.fragment_search), View.OnClickListener {
    val binding: FragmentSearchBinding by FragmentViewBindingDelegate(FragmentSearchBinding::class.java, null)

    private val searchFragmentViewModel: SearchFragmentViewModel by viewModels()
    /**
     * Scoped to the activity, so this fragment shares its history and search submission with the
     * hosting activity.
     */
    private val searchViewModel: SearchViewModel by activityViewModels()

    // Number of flex lines shown for history and hot words
    var historyLimit = 2
        private set
    var hotWordLimit = 2
        private set
    /**
     * Assigned in onViewCreated and null before that.
     */
    var tabFragment: AudioTabFragment? = null
        private set

    /**
     * Only the clear-history button is routed here, since setupHistory registers this listener on
     * that button alone.
     */
    override fun onClick(v: View) {
        if (v.id == binding.historyClear.id)
            searchViewModel.clearHistory()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Passes the hidden state on to the audio tab fragment this class created.
        tabFragment?.onHiddenChanged(hidden)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupHistory()
        setupHotWords()
        // 加载audioTab
        tabFragment = AudioTabFragment.newInstance(TabItem(name = "", type = "1"), -1, 4)
        val fragmentTransaction2 = parentFragmentManager.beginTransaction()
        fragmentTransaction2.replace(binding.audioContainerView.id, tabFragment!!)
        fragmentTransaction2.commit()
    }

    private fun setupHistory() {
        val historyAdapter = SearchResultAdapter { _, searchKey ->
            searchViewModel.submitSearch(requireContext(), searchKey, true)
        }
        val historyLayoutManager = object : FlexboxLayoutManager(requireContext()) {
            override fun getFlexLinesInternal(): MutableList<FlexLine> {
                val flexLines = super.getFlexLinesInternal()
                val oldSize = flexLines.size
                if (oldSize > historyLimit) {
                    binding.historyExpand.visibility = View.VISIBLE
                    flexLines.subList(historyLimit, oldSize).clear()
                }
                return flexLines
            }
        }
        historyLayoutManager.apply {
            flexDirection = FlexDirection.ROW // 主轴为水平方向，起点在左端。
            alignItems = AlignItems.CENTER
            justifyContent = JustifyContent.FLEX_START
            flexWrap = FlexWrap.WRAP
        }
        binding.historyRecyclerView.layoutManager = historyLayoutManager
        binding.historyRecyclerView.adapter = historyAdapter
        // A null or empty list hides the whole section, including the expand button. A non-empty
        // list leaves the expand button alone, because the layout manager shows it only when lines
        // get cut.
        searchViewModel.historyContents.observe(viewLifecycleOwner) { contents: List<String>? ->
            if (contents.isNullOrEmpty()) {
                binding.historyTitle.visibility = View.GONE
                binding.historyClear.visibility = View.GONE
                binding.historyRecyclerView.visibility = View.GONE
                binding.historyExpand.visibility = View.GONE
            } else {
                binding.historyTitle.visibility = View.VISIBLE
                binding.historyClear.visibility = View.VISIBLE
                binding.historyRecyclerView.visibility = View.VISIBLE
                historyAdapter.submitList(contents)
            }
        }
        binding.historyExpand.setOnClickListener {
            // With Int.MAX_VALUE the line count can never exceed the limit, so nothing is cut, and
            // notifyDataSetChanged forces a relayout that reads the new limit. Nothing here lowers
            // the limit again, so history stays expanded for the life of this fragment instance.
            historyLimit = Int.MAX_VALUE
            historyAdapter.notifyDataSetChanged()
            binding.historyExpand.visibility = View.GONE
        }
        binding.historyClear.setOnClickListener(this)
    }

    private fun setupHotWords() {
        val hotWordAdapter = SearchResultAdapter { _, searchKey ->
            searchViewModel.submitSearch(requireContext(), searchKey, true)
            // A hot-word tap also logs an analytics event, passing the keyword as both search
            // parameters.
            AnalyticsFacade.instance.trackEvent(requireContext(), "click_search_hotkey",
                EventParamsFactory.searchParams(searchKey, searchKey))
        }
        val layoutManager = object : FlexboxLayoutManager(requireContext()) {
            override fun getFlexLinesInternal(): MutableList<FlexLine> {
                val flexLines = super.getFlexLinesInternal()
                val oldSize = flexLines.size
                // Hot words are trimmed the same way as history, but with no expand button, so
                // they always stay capped at hotWordLimit lines.
                if (oldSize > hotWordLimit)
                    flexLines.subList(hotWordLimit, oldSize).clear()
                return flexLines
            }
        }
        layoutManager.apply {
            flexDirection = FlexDirection.ROW // 主轴为水平方向，起点在左端。
            alignItems = AlignItems.CENTER
            justifyContent = JustifyContent.FLEX_START
            flexWrap = FlexWrap.WRAP
        }
        binding.hotRecyclerView.layoutManager = layoutManager
        binding.hotRecyclerView.adapter = hotWordAdapter
        // This list comes from the fragment-scoped view model, not the activity-scoped one.
        searchFragmentViewModel.keywords.observe(viewLifecycleOwner) { contents: List<String>? ->
            hotWordAdapter.submitList(contents)
        }
    }

    companion object
}
