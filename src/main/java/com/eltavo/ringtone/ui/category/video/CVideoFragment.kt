/*
 * Shows a vertical list of category tabs beside a view pager of video pages, both filled from the
 * same tab list that the view model's flow emits. Each non-empty list hides the network error view
 * and goes to both adapters, so tab position n and page n stay in step. Tapping a tab moves the
 * pager to that page and marks the tab as selected. The error view's callback starts another
 * collection of the same flow.
 */
package com.eltavo.ringtone.ui.category.video

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.CategoryVideoBinding
import app.category.TabAdapter
import com.ixvirex.ringtone.R
import com.eltavo.ringtone.data.entry.TabItem
import com.eltavo.ringtone.ui.video.VideoPagerAdapter
import com.eltavo.ringtone.utils.bindNetworkErrorView
import fragment.delegate.FragmentViewBindingDelegate
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class CVideoFragment : VideoFragmentBase(R.layout.fragment_category_video) {

    private val bindingDelegate = FragmentViewBindingDelegate(CategoryVideoBinding::class.java, null)

    private val binding by bindingDelegate

    private val viewModel: CVideoViewModel by viewModels()

    var videoAdapter : VideoPagerAdapter? = null

    var tabs = arrayListOf<TabItem>()
    /**
     * Lazy, so requireContext() runs only on first use, which comes in onViewCreated while the
     * fragment is attached.
     */
    private val tabAdapter by lazy { TabAdapter(requireContext(), tabs) }




    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each callback launches one more collector on the view lifecycle scope, and each of these
        // runs until the view is destroyed.
        bindNetworkErrorView(binding.networkErrorView) {
            // Collect the tabs again when the network error view calls back
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.tabsFlow.collectLatest { cats ->
                    if (cats.isNotEmpty()) {
                        binding.networkErrorView.root.visibility = View.GONE
                        videoAdapter?.submitList(cats)
                        tabAdapter.setItems(cats)
                    }
                }
            }
        }

        binding.verticalRecyclerView.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.verticalRecyclerView.adapter = tabAdapter

        tabAdapter.setOnItemClickListener { _, position ->
            binding.viewPager.setCurrentItem(position, false)
            tabAdapter.setSelectedPosition(position)
        }

        // Using childFragmentManager and the view's lifecycle ties the pager's pages to this
        // fragment's view.
        videoAdapter =
            VideoPagerAdapter(childFragmentManager, viewLifecycleOwner.lifecycle)

        binding.viewPager.adapter = videoAdapter

        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest drops unfinished work for an older list when a newer one arrives.
            viewModel.tabsFlow.collectLatest { cats ->
                if (cats.isNotEmpty()) {
                    // 成功，隐藏错误页
                    binding.networkErrorView.root.visibility = View.GONE
                    videoAdapter?.submitList(cats)
                    tabAdapter.setItems(cats)
                }
            }
        }

    }

}
