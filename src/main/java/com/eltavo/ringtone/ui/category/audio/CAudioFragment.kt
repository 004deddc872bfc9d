/*
 * Shows category tabs as a vertical list next to a ViewPager, with both fed from the
 * activity-scoped CAudioViewModel tabs flow. Each non-empty emission hides the network error view
 * and sends the same list to the pager adapter and the list adapter, so row i and page i stay
 * aligned. Tapping a row moves the pager to that index and marks the row selected.
 */
package com.eltavo.ringtone.ui.category.audio

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.category.TabAdapter
import com.ixvirex.ringtone.R
import com.eltavo.ringtone.data.entry.TabItem
import app.binding.CategoryAudioBinding as FragmentCategoryAudioBinding
import com.eltavo.ringtone.ui.audio.TabPagerAdapter
import com.eltavo.ringtone.utils.bindNetworkErrorView
import fragment.delegate.FragmentViewBindingDelegate
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class CAudioFragment :
    AudioFragmentBase(R.layout.fragment_category_audio){

    private val binding: FragmentCategoryAudioBinding by FragmentViewBindingDelegate(FragmentCategoryAudioBinding::class.java, null)

    private var tabItems: ArrayList<TabItem> = arrayListOf()

    /**
     * Scoped to the host activity, so the fragment shares this instance with the activity and
     * keeps it when the fragment is recreated.
     */
    private val viewModel: CAudioViewModel by activityViewModels()

    /**
     * Lazy because requireContext() only works once the fragment is attached. It starts with the
     * empty tabItems list.
     */
    private val tabAdapter by lazy {
        TabAdapter(requireContext(), tabItems)
    }

    /**
     * Clicking row 2 jumps straight to page 2 with no smooth scroll, then highlights row 2.
     */
    private fun onTabClick(binding: FragmentCategoryAudioBinding, view: View, position: Int) {
        binding.viewPager.setCurrentItem(position, false)
        tabAdapter.setSelectedPosition(position)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val pagerAdapter = TabPagerAdapter(childFragmentManager, viewLifecycleOwner.lifecycle)
        // The block passed here launches a second collector of the same tabs flow in the view
        // lifecycle scope.
        bindNetworkErrorView(binding.networkErrorView) {
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.tabs.collectLatest { items ->
                    if (items.isNotEmpty()) {
                        binding.networkErrorView.root.visibility = View.GONE
                        pagerAdapter.submitList(items)
                        tabAdapter.setItems(items)
                    }
                }
            }
        }
        binding.viewPager.adapter = pagerAdapter

        binding.verticalRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.verticalRecyclerView.adapter = tabAdapter
        tabAdapter.setOnItemClickListener { clickedView, position -> onTabClick(binding, clickedView, position) }

        // collectLatest cancels any unfinished handling of an older list when a newer one arrives.
        // An empty list leaves the error view and both adapters unchanged.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.tabs.collectLatest { items ->
                if (items.isNotEmpty()) {
                    binding.networkErrorView.root.visibility = View.GONE
                    pagerAdapter.submitList(items)
                    tabAdapter.setItems(items)
                }
            }
        }
    }
}
