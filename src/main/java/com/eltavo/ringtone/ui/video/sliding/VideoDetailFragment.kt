/*
 * Shows one video ring on a full-screen ExoPlayer screen with two actions: setting the video as a
 * live wallpaper, or opening a web page for the video ringback feature. The arguments passed to
 * newInstance drive everything: the URL and name feed playback, the VideoRing feeds the preview,
 * the actions and the listen history, and the tag and flag change history and layout. A new player
 * is built in each onResume and released in each onPause. Playback starts only after
 * NetworkChecker reports that mobile data use is allowed.
 */
package com.eltavo.ringtone.ui.video.sliding

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.eltavo.ringtone.data.entry.TabItem
import com.eltavo.ringtone.data.remote.model.VideoRing
import com.eltavo.ringtone.ui.video.VideoTabViewModel
import com.eltavo.ringtone.utils.NetworkChecker
import com.eltavo.ringtone.utils.RingtoneLocalUtil
import com.eltavo.ringtone.utils.PlayerHelper
import com.eltavo.ringtone.utils.isLiveWallpaperAvailable
import com.eltavo.ringtone.utils.requestStoragePermissionWithFragment
import com.ixvirex.ringtone.R
import analytics.AnalyticsFacade
import analytics.EventParamsFactory
import app.binding.VideoDetailBinding
import app.network.ServerConfig
import app.web.BrowserUtils
import app.web.ToastUtils
import app.web.WebViewDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import fragment.delegate.FragmentArgumentDelegate
import fragment.delegate.FragmentViewBindingDelegate
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class VideoDetailFragment : Hilt_VideoDetailFragment(R.layout.fragment_video_detail), View.OnClickListener {
    @Inject
    lateinit var ringtoneLocalUtil: RingtoneLocalUtil

    /**
     * Each argument is read and written through FragmentArgumentDelegate, and newInstance sets all
     * six before the fragment is attached.
     */
    private var mUrl: String by FragmentArgumentDelegate(null, String::class.java)
    private var mName: String by FragmentArgumentDelegate(null, String::class.java)
    private var videoRing: VideoRing? by FragmentArgumentDelegate(null, VideoRing::class.java)
    private var videoTag: String? by FragmentArgumentDelegate(null, String::class.java)
    private var videoFlag: String? by FragmentArgumentDelegate(null, String::class.java)
    private var tabItem: TabItem? by FragmentArgumentDelegate(null, TabItem::class.java)

    val viewModel: VideoTabViewModel by viewModels()

    private val binding: VideoDetailBinding by FragmentViewBindingDelegate(VideoDetailBinding::class.java, null)
    private lateinit var player: ExoPlayer

    companion object {
        /**
         * param1 becomes the stream URL and param2 the title text. videoTag tells whether the
         * screen was opened from the listen or download records, and videoFlag selects the bottom
         * margin.
         */
        fun newInstance(param1: String, param2: String, video: VideoRing?, videoTag: String, videoFlag: String, item: TabItem?) =
            VideoDetailFragment().apply {
                mUrl = param1
                mName = param2
                videoRing = video
                this.videoTag = videoTag
                this.videoFlag = videoFlag
                tabItem=item
            }
    }

    override fun onClick(v: View) {
        // Only the two buttons registered in playVideo reach this handler; any other id throws
        // IllegalStateException.
        when (v.id) {
            R.id.set_wallpaper -> {
                // 设置视频为壁纸
                lifecycleScope.launch {
                    // Storage permission is requested first, and setVideoPaper runs in its own
                    // coroutine inside the grant callback. The third argument is true only for
                    // videos opened from the download records. Nothing happens when videoRing is
                    // null.
                    videoRing?.let { video ->
                        requestStoragePermissionWithFragment(childFragmentManager, this@VideoDetailFragment) {
                            lifecycleScope.launch {
                                ringtoneLocalUtil.setVideoPaper(
                                    video,
                                    requireActivity(),
                                    videoTag == "DOWNLOAD_VIDEO_RECORD",
                                    lifecycleScope
                                )
                                // The event is sent after setVideoPaper returns, with ids turned
                                // into text, so a null tab yields the string "null".
                                AnalyticsFacade.trackEvent(requireContext(),"click_set_video_item",
                                    EventParamsFactory.videoParams(tabItem?.name.toString(),tabItem?.id.toString(),videoRing?.id.toString(),"壁纸"))
                            }
                        }
                    }
                }
            }
            R.id.set_video -> {
                videoRing?.let { video ->
                    WebViewDialogFragment.newInstance(ServerConfig.url("friend/YOUR_FRIEND_ID?videoid=${video.id}")).apply {
                        setStyle(0,R.style.Dialog_FullScreen)
                    }.show(childFragmentManager,"videoWebView")
                    AnalyticsFacade.trackEvent(requireContext(),"click_set_video_item",
                        EventParamsFactory.videoParams(tabItem?.name.toString(),tabItem?.id.toString(),videoRing?.id.toString(),"视频彩铃"))
                }
            }
            else -> throw IllegalStateException("Type of property " + v.id + " is not supported")
        }
    }

    override fun onPause() {
        super.onPause()
        // Releasing here pairs with the new instance built in onResume; otherwise the previous
        // player would stay unreleased once the next one replaces it.
        binding.playerView.onPause()
        releasePlayer()
    }

    override fun onResume() {
        super.onResume()
        // The player is built before the network check, so onPause always has an instance to
        // release. When offline, the method stops after the toast, leaving the player unprepared
        // and no click listeners or preview set.
        initPlayer()
        if (!BrowserUtils.isNetworkConnected(requireContext())){
            ToastUtils.showToast(requireContext(),getString(R.string.network_error_tip))
            return
        }
        binding.playerView.onResume()
        player.apply {
            prepare()
        }
        playVideo()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleScope.launch {
            // Availability is checked in a coroutine, so the wallpaper button may change
            // visibility after the first draw. When it is hidden, set_video takes the rounded
            // background so it can stand alone.
            if (isLiveWallpaperAvailable(requireContext())) {
                binding.setWallpaper.visibility = View.VISIBLE
            } else {
                binding.setWallpaper.visibility = View.GONE
                binding.setVideo.background = ResourcesCompat.getDrawable(resources, R.drawable.set_video_round_bg, null)
            }
        }
        val layoutParams = binding.setLayout.layoutParams as ViewGroup.MarginLayoutParams
        // Screens flagged "video_detail" raise the action row by video_detail_height; every other
        // flag, including null, uses video_fragment_height.
        val marginBottom = if (videoFlag=="video_detail")resources.getDimensionPixelOffset(R.dimen.video_detail_height)
        else resources.getDimensionPixelOffset(R.dimen.video_fragment_height)
        layoutParams.bottomMargin = marginBottom
        binding.setLayout.layoutParams = layoutParams
    }

    private fun releasePlayer() {
        player.release()
    }

    private fun initPlayer() {
        val trackSelector = DefaultTrackSelector(requireContext()).apply {
            // Caps the selected video tracks at SD resolution.
            setParameters(buildUponParameters().setMaxVideoSizeSd())
        }

        player = ExoPlayer.Builder(requireContext())
            .setTrackSelector(trackSelector)
            .build()
    }

    private fun playVideo() {
        // 使用单例初始化
        PlayerHelper.init(requireContext())
        val mediaItem = mUrl?.let { MediaItem.fromUri(it) }
        binding.apply {
            setWallpaper.setOnClickListener(this@VideoDetailFragment)
            setVideo.setOnClickListener(this@VideoDetailFragment)
            videoTitle.text = mName

            // Tapping the surface toggles playback. Pausing happens at once, but resuming goes
            // through the mobile data check again, and the play icon shows whenever the player
            // ends up paused.
            playerView.videoSurfaceView?.setOnClickListener {
                if (player.isPlaying) {
                    player.pause()
                    videoPlayIcon.visibility = View.VISIBLE // 显示播放图标
                }else{
                    requireActivity().let {
                        NetworkChecker.checkMobileDataAllowed(it){ allowed ->
                            if (allowed) {
                                player.play()
                                videoPlayIcon.visibility = View.INVISIBLE
                            } else {
                                player.pause()
                                videoPlayIcon.visibility = View.VISIBLE // 显示播放图标
                            }
                        }
                    }
                }
            }

            // The preview image covers the player until clickToPlayVideo hides it. Tapping it
            // retries playback, for example after mobile data was refused.
            Glide.with(videoPreview).load(videoRing?.pvurl).into(videoPreview)
            videoPreview.isVisible = true
            videoPlayIcon.isVisible = true

            videoPreview.setOnClickListener {
                clickToPlayVideo(this, mediaItem)
            }

            // One playback attempt is made automatically as soon as the screen is set up.
            clickToPlayVideo(this, mediaItem)
        }
        AnalyticsFacade
            .trackEvent(requireContext(),"video_details_fragment",EventParamsFactory.rankedItemParams(tabItem?.name.toString(),tabItem?.id.toString(),videoRing?.id.toString(),""))
    }

    private fun clickToPlayVideo(binding: VideoDetailBinding, mediaItem: MediaItem?) {
        // The view must be bound again on each call because onResume replaces the player instance.
        binding.playerView.player = player
        requireActivity().let {
            NetworkChecker.checkMobileDataAllowed(it){ allowed ->
                if (allowed) {
                    mediaItem?.let {
                        player.setMediaItem(it)
                    }
                    player.prepare()
                    player.play()
                    binding.videoPlayIcon.isInvisible = true
                    binding.videoPreview.isGone = true
                    // Videos opened from the listen or download records are not passed to
                    // insertListen, so replaying them from those lists records no new listen.
                    if (videoTag !="LISTEN_VIDEO_RECORD" && videoTag != "DOWNLOAD_VIDEO_RECORD"){
                        videoRing?.let { viewModel.insertListen(it) }
                    }
                } else {
                    // When mobile data is refused, the player stays unprepared and the preview and
                    // play icon stay visible.
                    binding.videoPreview.isVisible = true
                    binding.videoPlayIcon.isVisible = true // 显示播放图标
                }
            }
        }

    }

}
