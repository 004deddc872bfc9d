/*
 * Drives a list that mixes audio rows and native ad rows in one adapter. Each entry's isAd flag
 * picks view type 1 for an ad and 0 for audio, and both holder creation and binding branch on that
 * type. displayMode changes the layout once, when a holder is created: 7 shrinks the row, and 8
 * relabels the row and hides its setting tools. Modes 2 and 8 also show rank numbers when
 * rankStyle is positive. insertAdItem records each ad's index in insertedPositions, and
 * bindAudioItem subtracts those ads from an audio row's rank. The playing highlight comes from
 * item.state, falling back to a match against playingUrl.
 */
package com.eltavo.ringtone.ui.audio

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.adroi.polyunion.view.NativeAdsResponse
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvirex.ringtone.R
import com.eltavo.ringtone.data.remote.model.ResItemSimple
import com.eltavo.ringtone.utils.DeviceIdHelper
import com.eltavo.ringtone.utils.DeviceUtils
import com.eltavo.ringtone.widget.VoisePlayingIcon
import app.binding.AudioItemAdBinding
import app.binding.AudioItemNewBinding
import com.chad.library.adapter.base.module.LoadMoreModule

/**
 * rankStyle is passed to setTextColorRes, so it acts as the color resource for ranks 1 to 3. The
 * default of -1 for both parameters matches none of the mode or rank branches.
 */
class AudioListAdapter(
    private val displayMode: Int = -1,
    private val rankStyle: Int = -1
) : BaseQuickAdapter<ResItemSimple, BaseViewHolder>(0), LoadMoreModule {

    /**
     * Both flags are read again each time an audio holder is created, and they only decide whether
     * the SMS button is shown.
     */
    private var smsEnabled = false
    private var callEnabled = false

    private var adCloseListener: OnAdCloseListener? = null

    // 当前正在播放的 url；空字符串表示无播放
    var playingUrl: String = ""

    // 当前正在播放的位置；-1 表示无播放
    var playingPosition: Int = -1

    // 记录插入广告的位置列表
    internal var insertedPositions: MutableList<Int> = mutableListOf()

    /**
     * viewType comes from getDefItemViewType, where 1 marks an ad row.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return if (viewType == 1) { // 广告
            createAdViewHolder(parent)
        } else {
            createAudioViewHolder(parent)
        }
    }

    private fun createAudioViewHolder(parent: ViewGroup): BaseViewHolder {
        val binding = AudioItemNewBinding.inflate(LayoutInflater.from(context), parent, false)
        // These ids route clicks on the colorring, ringtone, SMS, alarm and notify buttons to the
        // adapter's child click listener.
        addChildClickViewIds(binding.audioSetColorring.id)
        addChildClickViewIds(binding.tvSetRingtone.id)
        addChildClickViewIds(binding.tvSetSms.id)
        addChildClickViewIds(binding.tvSetAlarm.id)
        addChildClickViewIds(binding.tvSetNotify.id)
        smsEnabled = DeviceIdHelper.isTallalixOsAndroid11()
        callEnabled = DeviceIdHelper.isTallalixRingtoneSupported()
        // The SMS button is visible only when both device checks pass.
        binding.tvSetSms.visibility = if (smsEnabled && callEnabled) View.VISIBLE else View.GONE
        return createBaseViewHolder(binding.root).apply {
            applyAudioItemStyle(this)
        }
    }

    private fun createAdViewHolder(parent: ViewGroup): BaseViewHolder {
        val binding = AudioItemAdBinding.inflate(LayoutInflater.from(context), parent, false)
        return createBaseViewHolder(binding.root).apply {
            applyAdItemStyle(this)
        }
    }

    // 将广告条目插入列表，并记录插入位置
    fun insertAdItem(item: ResItemSimple?) {
        try {
            item?.adAudioItem?.let { adAudioItem ->
                var position = adAudioItem.positionInAdapter
                // refreshType 不为 1 时，按当前数据末尾重新计算位置
                if (adAudioItem.refreshType != 1) {
                    // This recomputes the position from the end of the current data. For example,
                    // with 20 entries, audioLength 10 and positionInAdapter 3, the ad goes to
                    // index 20 - 10 + 3 = 13, which is offset 3 inside the last batch of 10.
                    position =
                        data.size - adAudioItem.audioLength + adAudioItem.positionInAdapter
                }
                // An index below 0 or above data.size throws here. The catch below swallows the
                // exception, so nothing is inserted, recorded or notified.
                data.add(position, item!!)
                // Positions are appended in call order. The rank loop in bindAudioItem relies on
                // them being ascending, because it stops at the first larger value.
                insertedPositions.add(position)
                notifyItemInserted(position) // 插入成功后刷新数据
                // The ad entry's id becomes the index it was inserted at.
                item.id = position.toString()
            }
        } catch (e: Exception) {
        }
    }

    override fun convert(holder: BaseViewHolder, item: ResItemSimple) {
        if (holder.itemViewType == 1) { // 广告
            bindAdItem(holder, item)
        } else {
            bindAudioItem(holder, item)
        }
    }

    private fun bindAudioItem(holder: BaseViewHolder, item: ResItemSimple) {
        if (displayMode == 2 || displayMode == 8) {
            if (rankStyle > 0) {
                holder.setVisible(R.id.rank, true)
                // Rank example: the item is at index 5 and one ad sits at index 2. That gives
                // itemPosition 6 and adInsertedCount 1, so the row shows rank 5.
                val itemPosition = getItemPosition(item) + 1
                // 统计排在当前条目之前（含）的广告数量
                var adInsertedCount = 0
                val iterator = insertedPositions.iterator()
                // Counting stops at the first recorded position greater than this item's index.
                // Only the leading run of smaller-or-equal entries is counted.
                while (iterator.hasNext() && iterator.next() <= getItemPosition(item)) {
                    adInsertedCount++
                }
                val position = itemPosition - adInsertedCount
                // Ranks 1 to 3 take the rankStyle color, and every later rank uses
                // audio_item_third.
                holder.setText(R.id.rank, "$position")
                    .setTextColorRes(
                        R.id.rank,
                        if (position < 4) rankStyle else R.color.audio_item_third
                    )
            }
        }

        val img = holder.getView<ImageView>(R.id.audio_item_img)
        // When imgurl is null or empty, defImageUrl is loaded instead, and drawableRes shows while
        // loading.
        Glide.with(img)
            .load(if (item.imgurl.isNullOrEmpty()) item.defImageUrl else item.imgurl)
            .placeholder(item.drawableRes)
            .into(img)

        val title =item.title
        // Titles longer than 9 characters keep indices 0 to 8 and get the three_point string
        // appended. A 12-character title therefore shows 9 characters plus that suffix.
        if (title.isNullOrEmpty() || title.length <= 9) {
            holder.setText(R.id.audio_item_title, item.title)
        } else {
            holder.setText(R.id.audio_item_title, title.slice(IntRange(0, 8)) + context.resources.getString(R.string.three_point))
        }
        holder.setText(R.id.audio_item_des,context.resources.getString(R.string.audio_item_des,item.singer))
            .setText(R.id.audio_item_des_dur,context.resources.getString(R.string.audio_item_des_dur,item.duration))
            .setText(R.id.audio_item_count,DeviceUtils.formatCount(item.listencount.toLong()))
            .setText(R.id.audio_item_aword, item.aword)

        // 播放状态切换
        when (item.state) {
            3 -> { // 播放中
                itemSelect(holder, true)
                val play = holder.getView<ImageView>(R.id.audio_play_img)
                play.visibility = View.GONE
                play.clearAnimation()

                val playIcon = holder.getView<VoisePlayingIcon>(R.id.audio_play_icon)
                playIcon.visibility = View.VISIBLE
                // Only the playing state runs the bar animation. The pause and loading branches
                // stop it, so a recycled holder does not keep animating.
                playIcon.startAnimation()

                val cover = holder.getView<FrameLayout>(R.id.audio_cover_bg)
                cover.visibility = View.VISIBLE
                cover.setBackgroundResource(R.drawable.shape_audio_img_playing_cover)
            }
            4 -> { // 暂停
                itemSelect(holder, true)
                val play = holder.getView<ImageView>(R.id.audio_play_img)
                play.visibility = View.VISIBLE
                play.setImageResource(R.drawable.ic_ring_pause)
                play.clearAnimation()

                val playIcon = holder.getView<VoisePlayingIcon>(R.id.audio_play_icon)
                playIcon.visibility = View.GONE
                playIcon.clearAnimation()
                playIcon.stopAnimation()

                val cover = holder.getView<FrameLayout>(R.id.audio_cover_bg)
                cover.visibility = View.VISIBLE
                cover.setBackgroundResource(R.drawable.shape_audio_img_cover)
            }
            2 -> { // 加载中
                itemSelect(holder, true)
                val play = holder.getView<ImageView>(R.id.audio_play_img)
                play.visibility = View.VISIBLE
                play.setImageResource(R.drawable.ic_ring_loading)
                // The loading icon rotates with the loading animation. Every other branch clears
                // the play image's animation, which stops a reused holder from spinning.
                val rotate = AnimationUtils.loadAnimation(play.context, R.anim.loading)
                play.startAnimation(rotate)

                val playIcon = holder.getView<VoisePlayingIcon>(R.id.audio_play_icon)
                playIcon.visibility = View.GONE
                playIcon.clearAnimation()
                playIcon.stopAnimation()

                val cover = holder.getView<FrameLayout>(R.id.audio_cover_bg)
                cover.visibility = View.VISIBLE
                cover.setBackgroundResource(R.drawable.shape_audio_img_cover)
            }
            else -> {
                // With no explicit state, a row is highlighted only when its audiourl equals a
                // non-empty playingUrl. After clearPlayingState empties the URL, no row in this
                // branch is selected.
                val isSelected = playingUrl.isNotEmpty() && playingUrl == item.audiourl
                itemSelect(holder, isSelected)

                val play = holder.getView<ImageView>(R.id.audio_play_img)
                play.visibility = View.GONE
                play.clearAnimation()

                val playIcon = holder.getView<VoisePlayingIcon>(R.id.audio_play_icon)
                playIcon.visibility = View.GONE
                playIcon.clearAnimation()
                playIcon.stopAnimation()

                val cover = holder.getView<FrameLayout>(R.id.audio_cover_bg)
                cover.visibility = View.GONE
            }
        }
    }

    /**
     * The row's adAudioItem must hold a NativeAdsResponse, because the cast below is to a non-null
     * type.
     */
    private fun bindAdItem(holder: BaseViewHolder, item: ResItemSimple) {
        if (displayMode == 2 || displayMode == 8) {
            if (rankStyle > 0) {
                holder.setVisible(R.id.rank, true)
            }
        }
        val data = item.adAudioItem?.nativeAdsResponse as NativeAdsResponse
        val imageUrls: List<String> = data.imageUrls
        val logoUrl: String = data.logoUrl

        val title: String = data.title
        val desc: String = data.desc
        holder.setText(
            R.id.ad_title,
            title
        )
        // The logo is preferred. The first image URL is used only when the logo is empty and at
        // least one image exists.
        val imageUrl = if (TextUtils.isEmpty(logoUrl) && imageUrls.isNotEmpty()) {
            imageUrls[0]
        } else {
            logoUrl
        }
        holder.setText(
            R.id.ad_des,
            desc
        )
        val adImage = holder.getView<ImageView>(R.id.ad_icon)
        Glide.with(adImage).load(imageUrl).into(adImage)
        holder.getView<ImageView>(R.id.ad_close).setOnClickListener {
            // The position is looked up when the close button is clicked, not when the row is
            // bound. Rows that shifted since binding still report their current index.
            adCloseListener?.onAdClose(data, getItemPosition(item))
        }
        // The whole row view is registered with the ad response, so taps anywhere on it reach the
        // ad SDK.
        data.registerNativeClickableView(holder.itemView as ViewGroup)
    }

    /**
     * This runs once per holder at creation, so a holder keeps the style of the adapter's fixed
     * displayMode.
     */
    private fun applyAdItemStyle(holder: BaseViewHolder) {
        if (displayMode == 7) {
            holder.getView<TextView>(R.id.ad_title)
                .setPadding(0, 0, 0, 0)
            holder.getView<LinearLayout>(R.id.des_container)
                .setPadding(0, 0, 0, 0)
            holder.getView<TextView>(R.id.ad_title)
                .setTextSize(12f)
            holder.getView<TextView>(R.id.ad_des)
                .setTextSize(9f)
            holder.getView<TextView>(R.id.ad_see_details)
                .setTextSize(10f)
            val imgContainer = holder.getView<View>(R.id.ad_icon)
            val layoutParam = imgContainer.layoutParams
            layoutParam.height =
                context.resources.getDimensionPixelOffset(R.dimen.fourty_dp)
            layoutParam.width =
                context.resources.getDimensionPixelOffset(R.dimen.fourty_dp)
            imgContainer.layoutParams = layoutParam
        } else if (displayMode == 8) {
            // In mode 8 the details button text is replaced by the see string.
            holder.setText(R.id.ad_see_details, R.string.see)
        }
    }

    /**
     * This runs once per audio holder. Mode 7 gives a compact row with smaller text, a 40dp cover
     * and a 12dp listen icon. Mode 8 relabels the colorring button and hides the setting tools
     * permanently.
     */
    private fun applyAudioItemStyle(holder: BaseViewHolder) {
        if (displayMode == 7) {
            val des = holder.getView<LinearLayout>(R.id.audio_item_des_layout)
            des.setPadding(
                des.resources.getDimensionPixelOffset(R.dimen.c_primaryPaddingHorizontal),
                des.resources.getDimensionPixelOffset(R.dimen.c_primaryPaddingTop),
                des.resources.getDimensionPixelOffset(R.dimen.c_primaryPaddingHorizontal),
                des.resources.getDimensionPixelOffset(R.dimen.c_primaryPaddingTop)
            )
            holder.getView<TextView>(R.id.audio_item_title).setTextSize(12F)
            holder.getView<TextView>(R.id.audio_item_des).run {
                setTextSize(9F)
                // The width limits on the description and count text keep them from crowding the
                // smaller row.
                maxWidth = resources.getDimensionPixelOffset(R.dimen.video_fragment_height)
            }
            holder.getView<TextView>(R.id.audio_item_des_dur).setTextSize(9F)
            holder.getView<TextView>(R.id.audio_item_count).run {
                setTextSize(9F)
                maxWidth = resources.getDimensionPixelOffset(R.dimen.video_fragment_height)
            }
            holder.getView<TextView>(R.id.audio_item_aword).setTextSize(9F)
            holder.getView<TextView>(R.id.audio_set_colorring).setTextSize(10F)

            val imgContainer = holder.getView<View>(R.id.audio_img_container)
            val layoutParam = imgContainer.layoutParams
            layoutParam.height =
                context.resources.getDimensionPixelOffset(R.dimen.fourty_dp)
            layoutParam.width =
                context.resources.getDimensionPixelOffset(R.dimen.fourty_dp)
            imgContainer.layoutParams = layoutParam

            val listeneImg = holder.getView<View>(R.id.audio_item_listene_img)
            val layoutParam2 = listeneImg.layoutParams
            layoutParam2.height =
                context.resources.getDimensionPixelOffset(R.dimen.twelve_dp)
            layoutParam2.width =
                context.resources.getDimensionPixelOffset(R.dimen.twelve_dp)
            listeneImg.layoutParams = layoutParam2

            val imagePlay = holder.getView<ImageView>(R.id.audio_play_img)
            // The play image is scaled to 80% so it fits the reduced cover size.
            imagePlay.scaleX = 0.8F
            imagePlay.scaleY = 0.8F
        } else if (displayMode == 8) {
            holder.setText(R.id.audio_set_colorring, R.string.title_activity_settings)
            holder.getView<View>(R.id.ll_setting_tool).visibility = View.GONE
        }
    }

    /**
     * The selected state drives the row background. The setting tools follow the selection, except
     * in mode 8, where applyAudioItemStyle has already hidden them.
     */
    private fun itemSelect(holder: BaseViewHolder, select: Boolean) {
        holder.itemView.isSelected = select
        if (displayMode != 8) {
            holder.getView<View>(R.id.ll_setting_tool).visibility =
                if (select) View.VISIBLE else View.GONE
        }
    }

    fun updatePlaying(url: String, position: Int) {
        // Calling this with the current position returns early, and playingUrl is not updated in
        // that case.
        if (position == playingPosition) return

        playingUrl = url
        val old = playingPosition
        // Both the old and new rows are rebound. For example, moving from row 2 to row 5 refreshes
        // rows 2 and 5, then stores 5 as playingPosition.
        if (old >= 0) notifyItemChanged(old)
        notifyItemChanged(position)
        playingPosition = position
    }

    override fun getDefItemViewType(position: Int): Int {
        // The isAd flag on each data entry decides the type, and insertAdItem does not set that
        // flag.
        return if (data[position].isAd) 1 else 0 // 非广告为0 广告为1
    }

    fun setAdCloseListener(listener: OnAdCloseListener) {
        this.adCloseListener = listener
    }

    interface OnAdCloseListener {
        fun onAdClose(item: NativeAdsResponse, position: Int)
    }

    // 清空播放状态
    fun clearPlayingState() {
        playingUrl = ""
        playingPosition = -1
    }

    // 获取广告位置
    fun getInsertedPositions(): List<Int> {
        // The same list object that insertAdItem appends to is returned, so later insertions show
        // up in the result.
        return insertedPositions
    }
}
