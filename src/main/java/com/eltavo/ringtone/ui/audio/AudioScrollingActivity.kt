/*
 * Shows a collapsing header for one audio entry and hosts an `AudioTabFragment` for it, all driven
 * by intent extras. The header image comes either from a URL loaded by Glide or from a resource
 * id. A loaded bitmap is sampled with Palette to decide whether the header is dark. The
 * `darkBackground` flag it produces gates the app bar offset listener. That listener toggles the
 * selected state of the back and share buttons as the bar expands or collapses. If no audio id is
 * supplied, the activity finishes right away.
 */
package com.eltavo.ringtone.ui.audio

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.palette.graphics.Palette
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.ixvirex.ringtone.R
import com.google.android.material.appbar.AppBarLayout
import com.eltavo.ringtone.data.entry.TabItem
import com.eltavo.ringtone.databinding.ActivityAudioScrollingBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.abs

@AndroidEntryPoint
class AudioScrollingActivity : Hilt_AudioScrollingActivity() {
  private var audioId: String? = null
  private var appBarState: String? = null
  var darkBackground = false
  /**
   * `NONE` is enough because the binding is only touched on the main thread.
   */
  private val binding by lazy(LazyThreadSafetyMode.NONE) {
    // Bind to an already set content view if there is one, otherwise inflate a new binding
    val contentChild = (findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0)
    if (contentChild != null) {
      // Calls the generated static `bind` or `inflate` through reflection. `bind` reuses a view
      // already placed in the content frame, and `inflate` creates a fresh one before
      // `setContentView` runs.
      ActivityAudioScrollingBinding::class.java.getMethod("bind", View::class.java)
        .invoke(null, contentChild) as ActivityAudioScrollingBinding
    } else {
      ActivityAudioScrollingBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
        .invoke(null, layoutInflater) as ActivityAudioScrollingBinding
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(binding.root)
    ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v: View, insets: WindowInsetsCompat ->
      onApplyInsets(v, insets)
    }
    audioId = intent.getStringExtra("AUDIO_ID")
    val imageUrl = intent.getStringExtra("IMAGE_URL")
    // A missing extra falls back to the default banner. That banner is also the Glide placeholder.
    val headerImageId = intent.getIntExtra("IMAGE_RES_ID", R.mipmap.hot_banner)
    val mediaType = intent.getIntExtra("AUDIO_TYPE", -1)
    val headerSubTitle = intent.getStringExtra("AUDIO_SUB_TITLE")
    val rankPosColor = intent.getIntExtra("AUDIO_RANK_POS_COLOR", R.color.hot_rank_color)
    // A non-blank URL takes priority. The resource id is used only when no URL is given.
    if (!imageUrl.isNullOrBlank()) {
      Glide.with(binding.headerImage)
        .asBitmap()
        .placeholder(R.mipmap.hot_banner)
        .load(imageUrl)
        .into(object : BitmapImageViewTarget(binding.headerImage) {
          // Palette analysis runs only on network-loaded bitmaps, so resource-based headers keep
          // `darkBackground` false.
          override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            super.onResourceReady(resource, transition)
            applyBitmapPalette(resource)
            binding.headerImage.setImageBitmap(resource)
          }
        })
    } else if (headerImageId > 0) {
      binding.headerImage.setImageResource(headerImageId)
    }
    // Only media type 2 shows the subtitle. Other types leave it at its layout visibility.
    if (mediaType == 2) {
      binding.subTitle.visibility = View.VISIBLE
      binding.subTitle.text = headerSubTitle
    }
    if (audioId.isNullOrEmpty()) {
      finish()
    } else {
      // A blank or null id never reaches this branch. The elvis fallback only satisfies the
      // nullable type.
      val item = TabItem(id = audioId ?: "", type = "1")
      val fragment = AudioTabFragment.newInstance(item, -1, mediaType, rankPosColor)
      supportFragmentManager.beginTransaction().replace(binding.container.id, fragment).commit()
    }
    binding.back.setOnClickListener { v: View -> onBackClicked(v) }
    binding.appBar.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
      override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // While the header is not dark, the buttons keep whatever state the palette step set.
        if (!darkBackground) {
          return
        }
        if (verticalOffset == 0) {
          if (appBarState != "EXPANDED") {
            appBarState = "EXPANDED"
            applySelectedState(true)
          }
          return
        }
        // With a `totalScrollRange` of 300, an offset of -300 counts as collapsed and -150 as
        // intermediate. The intermediate state clears the stored state, so the next full expand or
        // collapse applies it again.
        if (abs(verticalOffset) >= appBarLayout!!.totalScrollRange) {
          if (appBarState != "COLLAPSED") {
            appBarState = "COLLAPSED"
            applySelectedState(false)
          }
        } else {
          appBarState = "INTERNEDIATE"
        }
      }
    })
  }

  fun applyBitmapPalette(bitmap: Bitmap) {
    Palette.from(bitmap)
      .maximumColorCount(24)
      .setRegion(0, 0, bitmap.width / 10, bitmap.height / 4)
      .generate { palette: Palette? -> onPaletteGenerated(palette) }
  }

  private fun onPaletteGenerated(palette: Palette?) {
    if (palette == null) {
      return
    }
    var swatch = palette.getVibrantSwatch()
    if (swatch == null) {
      // Falls back to the first swatch of any kind when no vibrant one exists. With no swatches at
      // all, nothing changes.
      swatch = palette.swatches.firstOrNull()
    }
    if (swatch != null) {
      val r = Color.red(swatch.rgb)
      val g = Color.green(swatch.rgb)
      val b = Color.blue(swatch.rgb)
      // The header counts as dark when fewer than two color channels are bright
      val brightCount = (if (r >= 128) 1 else 0) + (if (g >= 128) 1 else 0) + (if (b >= 128) 1 else 0)
      darkBackground = brightCount < 2
      applySelectedState(darkBackground)
    }
  }

  private fun onApplyInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
    val toolbar = binding.toolbar
    val lp = toolbar.layoutParams as ViewGroup.MarginLayoutParams
    val statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
    // Pushes the toolbar below the status bar instead of padding the whole root, so the header
    // image can still draw behind it.
    lp.topMargin = statusBarInsets.top
    toolbar.layoutParams = lp
    val insets2 = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
    v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, insets2.bottom)
    // Returns the insets unconsumed, so child views still receive them.
    return insets
  }

  private fun onBackClicked(view: View) {
    finish()
  }

  private fun applySelectedState(selected: Boolean) {
    binding.back.isSelected = selected
    binding.share.isSelected = selected
  }
}
