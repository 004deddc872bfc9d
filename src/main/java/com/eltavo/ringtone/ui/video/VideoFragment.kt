/*
 * Hosts a pager of video tabs with a custom-styled tab strip above it. When the view is created,
 * the pager adapter is fed from the view model's tab flow, and the network error view's retry
 * action asks the view model to reload the tabs. TabLayoutMediator builds one custom title view
 * per page. A selection listener then enlarges the chosen title, switches the strip's colors and
 * the keep-screen-on flag when moving to or from position 0, and logs an analytics event.
 * selectedTab remembers the last position, and onDestroyView clears the window flag and resets it.
 */
package com.eltavo.ringtone.ui.video

import analytics.AnalyticsFacade
import analytics.EventParamsFactory
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.binding.VideoBinding
import app.navigation.doubleTouchSlop
import com.ixvirex.ringtone.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.eltavo.ringtone.utils.DensityUtil
import com.eltavo.ringtone.utils.bindNetworkErrorView
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * 视频主页 Fragment，负责承载 TabLayout 和 ViewPager2。
 */
@AndroidEntryPoint
class VideoFragment : Hilt_VideoFragment(R.layout.fragment_video) {
    private val viewModel: VideoViewModel by viewModels()
    /**
     * Last selected tab position. It starts at 0, so the first selection of any other tab triggers
     * a color switch.
     */
    private var selectedTab = 0
    private lateinit var binding: VideoBinding
    /**
     * Tab strip height in pixels, readable from outside but written only here. It first holds a
     * 91dp estimate and is replaced by the measured height after each color update.
     */
    var tabHeight = 0
        private set

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = VideoBinding.inflate(LayoutInflater.from(requireContext()))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fallback value used until the strip has been laid out and measured.
        tabHeight = DensityUtil.dpToPx(requireContext(), 91f)
        bindNetworkErrorView(binding.networkErrorView) {
            viewModel.loadTabsFromServer()
        }
        val adapter = VideoPagerAdapter(childFragmentManager, viewLifecycleOwner.lifecycle)
        binding.viewPager.adapter = adapter
        binding.viewPager.doubleTouchSlop()

        // Collection is tied to the view lifecycle, so it stops when the view is destroyed. An
        // empty list leaves the pager and the error view untouched.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.tabs.collectLatest { tabs ->
                if (tabs.isNotEmpty()) {
                    binding.networkErrorView.root.visibility = View.GONE
                    adapter.submitList(tabs)
                }
            }
        }

        // Called for each page position. Every tab starts in the unselected style, and the
        // listener below applies the selected style.
        TabLayoutMediator(binding.videoTabs, binding.viewPager) { tab, position ->
            tab.setCustomView(R.layout.tab_layout_custom_view)
            val textView = tab.customView?.findViewById<TextView>(R.id.tabTitle)
            textView?.text = adapter.getItem(position).name // 获取 Tab 名称
            updateTabStyle(textView, false) // 默认未选中样式
        }.attach()
        binding.videoTabs.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Colors only change when selection crosses position 0. For example, 2 to 3 keeps
                // the video scheme and is skipped, while 0 to 2 or 2 to 0 recolors the strip.
                if (tab.position == 0 || selectedTab == 0) {
                    updateTabColors(tab.position)
                }
                selectedTab = tab.position
                val textView = tab.customView?.findViewById<TextView>(R.id.tabTitle)
                updateTabStyle(textView, true)
                AnalyticsFacade.trackEvent(
                    requireContext(),
                    "click_video_tab",
                    EventParamsFactory.tabNameParams(textView?.text.toString())
                )
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val textView = tab.customView?.findViewById<TextView>(R.id.tabTitle)
                updateTabStyle(textView, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
    }

    /**
     * Position 0 gets a transparent strip, the audio color selector and lets the screen sleep. Any
     * other position gets the video background and selector and keeps the screen on.
     */
    fun updateTabColors(position: Int) {
        if (position == 0) {
            binding.videoTabs.setBackgroundColor(Color.TRANSPARENT)
            requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            binding.videoTabs.setBackgroundResource(R.drawable.video_tab_bg)
            requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        }
        val size = binding.videoTabs.tabCount
        for (index in 0..size) {
            val tab = binding.videoTabs.getTabAt(index)
            tab?.customView?.findViewById<TextView>(R.id.tabTitle)?.setTextColor(
                requireContext().getColorStateList(
                    if (position == 0) {
                        R.color.tabs_text_color_selector_audio
                    } else {
                        R.color.tabs_text_color_selector_video
                    }
                )
            )
        }
        // 布局完成后记录 Tab 栏高度
        binding.videoTabs.post { tabHeight = binding.videoTabs.height }
    }

    /**
     * Selected titles are 20sp bold, others 14sp normal. A null view is ignored.
     */
    fun updateTabStyle(textView: TextView?, isSelected: Boolean) {
        if (isSelected) {
            textView?.textSize = 20f
            textView?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        } else {
            textView?.textSize = 14f
            textView?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }
    }

    override fun onDestroyView() {
        // The flag lives on the activity window, so it is cleared to keep it from outlasting this
        // view. The position reset makes a recreated view start from tab 0.
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        selectedTab = 0
        super.onDestroyView()
    }

}
