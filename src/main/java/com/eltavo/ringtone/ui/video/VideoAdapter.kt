/*
 * Shows a list of video rings mixed with native ads in a single RecyclerView adapter.
 * getDefItemViewType reads each item's isAd value as the view type. onCreateDefViewHolder uses
 * that type to inflate one of three bound layouts, and convert uses the same type to pick the
 * matching bind method. The tag given to the constructor picks the row height in every bind
 * method. The ad close button reports to a listener that is set from outside.
 */
package com.eltavo.ringtone.ui.video

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.cardview.widget.CardView
import com.adroi.polyunion.view.NativeAdsResponse
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvirex.ringtone.R
import com.eltavo.ringtone.data.remote.model.VideoRing
import app.binding.VideoItemLayoutAdBinding
import app.binding.VideoItemLayoutAdModeBinding
import app.binding.VideoItemLayoutBinding
import com.chad.library.adapter.base.module.LoadMoreModule

/**
 * The layout id passed to the superclass is 0 because every holder is built in
 * onCreateDefViewHolder rather than from a single layout resource.
 */
class VideoAdapter(val tag:String) : BaseQuickAdapter<VideoRing, BaseViewHolder>(0),
    LoadMoreModule {

    /**
     * Implemented by the screen hosting the list to react when a user closes an ad row.
     */
    interface OnAdClickListener {
        fun onAdClick(ad: NativeAdsResponse, position: Int)
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            // 自渲染广告
            1 -> createSelfRenderAdViewHolder(parent)
            // 模板渲染广告
            2 -> createBannerViewHolder(parent)
            else -> createNormalViewHolder(parent)
        }
    }

    fun createNormalViewHolder(parent: ViewGroup): BaseViewHolder {
        val view = VideoItemLayoutBinding.inflate(
            LayoutInflater.from(context), parent, false
        )
        return createBaseViewHolder(view.root)
    }

    fun createSelfRenderAdViewHolder(parent: ViewGroup): BaseViewHolder {
        val view = VideoItemLayoutAdBinding.inflate(
            LayoutInflater.from(context), parent, false
        )
        return createBaseViewHolder(view.root)
    }

    fun createBannerViewHolder(parent: ViewGroup): BaseViewHolder {
        val view = VideoItemLayoutAdModeBinding.inflate(
            LayoutInflater.from(context), parent, false
        )
        return createBaseViewHolder(view.root)
    }

    /**
     * The view types checked here must match the ones in onCreateDefViewHolder, otherwise a binder
     * would look up view ids that are not in the inflated layout.
     */
    override fun convert(holder: BaseViewHolder, item: VideoRing) {
        when (holder.getItemViewType()) {
            1 -> bindAdRingItem(holder, item)
            2 -> bindExpressAdItem(holder, item)
            else -> bindVideoItem(holder, item)
        }
    }

    /**
     * 绑定自渲染广告和feed流的默认视频广告
     */
    fun bindAdRingItem(holder: BaseViewHolder, item: VideoRing) {
        // Items of ad type must carry a nativeAdsResponse. If it is null, the cast to a non-null
        // type throws.
        val ad = item.adVideoItem?.nativeAdsResponse as NativeAdsResponse
        val coverView: ImageView = holder.getView(R.id.ad_bg)
        var videoContainerLayoutParams = coverView.layoutParams
        // A tag of "CATEGORY" uses the c_video_item_height dimension. Any other tag uses
        // video_item_height. The other two binders follow the same rule, so all rows on one screen
        // share one height.
        if (tag == "CATEGORY")
            videoContainerLayoutParams.height = context.getResources()
                .getDimensionPixelOffset(R.dimen.c_video_item_height)
        else
            videoContainerLayoutParams.height = context.getResources()
                .getDimensionPixelOffset(R.dimen.video_item_height)
        coverView.layoutParams = videoContainerLayoutParams
        val imgUrl: List<String> = ad.imageUrls
        // 获取广告创意的标题
        val title: String = ad.title
        holder.setText(R.id.ad_title, title)

        val adImg: String = ad.logoUrl
        var url: String?
        if (imgUrl.isNotEmpty()) url = imgUrl[0] else url = adImg
        Glide.with(context).load(url).into(holder.getView<ImageView>(R.id.ad_bg))

        // Registers the whole row as the ad's clickable area, so a tap anywhere on the item counts
        // as an ad click.
        ad.registerNativeClickableView(holder.itemView as ViewGroup)

        // The position is looked up from the item when the click happens, not when the row is
        // bound, so it stays correct after earlier rows are inserted or removed.
        holder.getView<ImageView>(R.id.iv_close)
            .setOnClickListener { adClickListener?.onAdClick(ad, getItemPosition(item)) }
    }
    /**
     * Remains null until setAdClickListener is called, and until then close clicks are ignored.
     */
    private var adClickListener: VideoAdapter.OnAdClickListener? = null

    public fun setAdClickListener(adClickListener: VideoAdapter.OnAdClickListener ) {
        this.adClickListener = adClickListener
    }

    /**
     * 绑定模板渲染广告,其它广告和普通广告一起混合展示
     */
    fun bindExpressAdItem(holder: BaseViewHolder, item: VideoRing) {
        val ad = item.adVideoItem?.nativeAdsResponse as NativeAdsResponse

        val rlContainer = holder.getView<CardView>(R.id.rl_ad_container)
        val container = holder.getView<FrameLayout>(R.id.fl_ad_container)
        // Hides the ad flag view in this template layout.
        holder.setGone(R.id.ad_flag, true)
        val layoutParams = rlContainer.layoutParams
        if (tag == "CATEGORY") layoutParams.height = this.context.getResources()
            .getDimensionPixelOffset(R.dimen.c_video_item_height)
        else layoutParams.height = this.context.getResources()
            .getDimensionPixelOffset(R.dimen.video_item_height)
        rlContainer.layoutParams = layoutParams

        // An Android view can have only one parent. The express view is attached only while it is
        // detached, so a row that rebinds the same ad leaves it where it is.
        if (ad.getExpressAdView(this.context) != null && ad.getExpressAdView(this.context)
                .getParent() == null
        ) {
            container.removeAllViews()
            container.addView(
                ad.getExpressAdView(
                    container.getContext()
                )
            )
        }

        ad.registerNativeClickableView(holder.itemView as ViewGroup)
    }

    /**
     * 绑定普通视频
     */
    fun bindVideoItem(holder: BaseViewHolder, item: VideoRing) {
        var ivBg = holder.getView<ImageView>(R.id.video_bg)
        var layoutParams = ivBg.layoutParams
        if (tag == "CATEGORY")
            layoutParams.height = context.getResources().getDimensionPixelOffset(R.dimen.c_video_item_height)
        else
            layoutParams.height = context.getResources().getDimensionPixelOffset(R.dimen.video_item_height)
        ivBg.layoutParams = layoutParams
        // The preview image URL is loaded into the background view, which was resized just above.
        Glide.with(ivBg).load(item.pvurl).into(ivBg)
        holder.setText(R.id.video_title,item.nm)
    }

    /**
     * The returned value picks the layout: 1 is a self-rendered ad, 2 is a template ad, and any
     * other value is a normal video.
     */
    override fun getDefItemViewType(position: Int): Int {
        return data[position].isAd
    }
}
