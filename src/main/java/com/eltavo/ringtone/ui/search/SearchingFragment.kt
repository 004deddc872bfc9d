/*
 * Hosts a tab strip over a ViewPager2 whose pages depend on the arguments set by newInstance. With
 * recordType at its default of -1, each page is picked by matching its title against the audio or
 * video category text. Otherwise page 0 is an audio list and page 1 is the local ringtone list.
 * The view model's audio and video counts are observed and appended to the first two tab titles.
 */
package com.eltavo.ringtone.ui.search

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.binding.SearchingBinding
import com.ixvirex.ringtone.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.eltavo.ringtone.data.entry.TabItem
import com.eltavo.ringtone.ui.audio.AudioTabFragment
import com.eltavo.ringtone.ui.mine.LocalRingToneFragment
import com.eltavo.ringtone.ui.video.VideoTabFragment
import fragment.delegate.FragmentArgumentDelegate
import fragment.delegate.FragmentViewBindingDelegate

class SearchingFragment :
    HiltSearchingFragment(R.layout.fragment_searching) {
    private val binding: SearchingBinding by FragmentViewBindingDelegate(SearchingBinding::class.java, null)
    /**
     * The fragment arguments are written only by newInstance. The cast only restores the generic
     * type that List::class erases.
     */
    @Suppress("UNCHECKED_CAST")
    private var titleList: List<String> by FragmentArgumentDelegate(null, List::class.java as Class<List<String>>)
    private var audioType: Int by FragmentArgumentDelegate(null, Int::class.javaObjectType)
    private var videoType: String by FragmentArgumentDelegate(null, String::class.java)
    private var recordType: Int by FragmentArgumentDelegate(null, Int::class.javaObjectType)
    private val viewModel by viewModels<SearchingFmViewModel>()

    companion object {
        // The default recordType of -1 makes createFragment choose pages by title.
        fun newInstance(
            titleList: List<String>,
            audioType: Int,
            videoType: String,
            recordType: Int = -1,
        ) = SearchingFragment().apply {
            this.titleList = titleList
            this.audioType = audioType
            this.videoType = videoType
            this.recordType = recordType
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = object : FragmentStateAdapter(
            childFragmentManager,
            lifecycle,
        ) {
            override fun getItemCount(): Int = titleList.size

            override fun createFragment(position: Int): Fragment {
                // A title equal to the audio category text gives an audio tab of type 1 with an
                // empty id. The video category text gives a video tab of type 2. Any other title
                // falls through to the exception.
                if (recordType == -1) {
                    when (titleList[position]) {
                        resources.getString(R.string.category_audio_title_text) -> {
                            return AudioTabFragment.newInstance(
                                TabItem(id = "", type = "1"),
                                -1,
                                audioType,
                            )
                        }

                        resources.getString(R.string.category_video_title_text) -> {
                            return VideoTabFragment.newInstance(
                                TabItem(id = "", type = "2"),
                                videoType,
                                false,
                            )
                        }
                    }
                } else {
                    when (position) {
                        // This branch ignores titles. The audio tab takes its id from
                        // viewModel.storedValue and also gets the rank colour and recordType.
                        0 -> return AudioTabFragment.newInstance(
                            TabItem(
                                id = viewModel.storedValue,
                                type = "1"
                            ),
                            -1,
                            audioType,
                            R.color.lastest_rank_color,
                            recordType
                        )

                        1 -> return LocalRingToneFragment.create(recordType)
                    }
                }
                // Reached for an unmatched title, or for a position above 1 when recordType is not
                // -1.
                throw Exception("can't support the audioType")
            }

        }
        // The adapter is set before attach because TabLayoutMediator requires the ViewPager2 to
        // have an adapter when it attaches.
        binding.viewPager.adapter = adapter
        TabLayoutMediator(binding.tabs, binding.viewPager) { tab: TabLayout.Tab, position: Int ->
            configureTab(tab, position)
        }.attach()
        // The observers are registered on viewLifecycleOwner before the counts are requested, so
        // updates stop once the view is destroyed.
        viewModel.audioCount.observe(viewLifecycleOwner) { count ->
            updateFirstTabCount(count)
        }
        viewModel.videoCount.observe(viewLifecycleOwner) { count ->
            updateSecondTabCount(count)
        }
        viewModel.getAudioCount(audioType)
        viewModel.getVideoCount(videoType)
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = titleList[position]
    }

    private fun updateFirstTabCount(count: Long) {
        // A count of zero keeps the plain title. A title of Audio with count 12 becomes Audio12,
        // with no separator.
        if (count > 0) {
            binding.tabs.getTabAt(0)?.text = "${titleList[0]}$count"
        }
    }

    private fun updateSecondTabCount(count: Long) {
        if (count > 0) {
            binding.tabs.getTabAt(1)?.text = "${titleList[1]}$count"
        }
    }
}
