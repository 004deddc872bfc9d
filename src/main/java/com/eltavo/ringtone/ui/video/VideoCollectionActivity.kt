/*
 * Shows a header image and a VideoTabFragment for the audio id passed as AUDIO_ID, and the back
 * button closes the screen. The header image comes from IMAGE_URL through Glide and from
 * IMAGE_RES_ID.
 */
package com.eltavo.ringtone.ui.video

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.ixvirex.ringtone.R
import com.eltavo.ringtone.data.entry.TabItem
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityVideoCollectionBinding

@AndroidEntryPoint
class VideoCollectionActivity : Hilt_VideoCollectionActivity() {
    // 内容视图已存在则绑定，否则新建
    private val binding: ActivityVideoCollectionBinding by lazy(LazyThreadSafetyMode.NONE) {
        val childAt = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        if (childAt != null) {
            ActivityVideoCollectionBinding.bind(childAt)
        } else {
            ActivityVideoCollectionBinding.inflate(layoutInflater)
        }
    }
    private var audioId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        audioId = intent.getStringExtra("AUDIO_ID")
        
        // finish() does not end onCreate. The layout and fragment are still set up, which is why
        // the tab id falls back to "" below.
        if (audioId.isNullOrEmpty()) {
            finish()
        }

        setContentView(binding.getRoot())

        // 获取传递的图片数据
        val imageUrl = intent.getStringExtra("IMAGE_URL")
        val imageResId = intent.getIntExtra("IMAGE_RES_ID", R.drawable.ic_video_top_bg)
        
        if (imageUrl != null) {
            Glide.with(binding.imageView).load(imageUrl).into(binding.imageView)
        }
        // IMAGE_RES_ID defaults to ic_video_top_bg, so unless a caller passes 0 or less, this
        // branch always sets a drawable, even when IMAGE_URL was also given.
        if (imageResId > 0) {
            binding.imageView.setImageResource(imageResId)
        }

        // 创建VideoTabFragment，传入音频相关的TabItem
        val videoTabItem = TabItem(
            id = audioId ?: "",
            type = "2"
        )
        val videoFragment: Fragment = VideoTabFragment.newInstance(videoTabItem, "MAIN", false)

        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        // replace, rather than add, removes any fragment already in the container, such as one the
        // FragmentManager restored after recreation, so a single VideoTabFragment is shown.
        ft.replace(binding.container.getId(), videoFragment)
        ft.commit()
        binding.back.setOnClickListener { finish() }
    }
}
