/*
 * Shows Col banners in a RecyclerView and opens a screen when one is tapped. ListAdapter supplies
 * the items and uses BannerDiffCallback for updates, and each bind passes the item to
 * BannerViewHolder.bind. The click listener is attached once per created holder. On a tap it looks
 * up the item, logs a click_banner event, and starts an activity with the item's targetid and simg
 * as extras.
 */
package com.eltavo.ringtone.ui.audio

import analytics.AnalyticsFacade
import analytics.EventParamsFactory
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ixvirex.ringtone.R
import com.eltavo.ringtone.data.remote.model.Col
import com.eltavo.ringtone.ui.video.VideoCollectionActivity

class BannerAdapter :
    ListAdapter<Col, BannerViewHolder>(BannerDiffCallback) {

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.ring_banner_item, parent, false)
        val holder = BannerViewHolder(view)
        // The listener outlives any one binding, so it reads the holder's position on each click.
        // If the position is NO_POSITION, for example because the item was just removed, the click
        // is dropped.
        holder.itemView.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            val currentCol = getItem(pos)
            // Only the three codes in the second branch open VideoCollectionActivity. All other
            // types open AudioScrollingActivity, including the three codes listed in the first
            // branch.
            val intent =  when(currentCol.type){
                "20030003" , "20020002" , "20020003" ->
                {
                    Intent(it.context, AudioScrollingActivity::class.java)
                }
                "21020003" , "21020002" , "21030003" ->
                {
                    Intent(it.context, VideoCollectionActivity::class.java)
                }
                else -> Intent(it.context, AudioScrollingActivity::class.java)
            }
            AnalyticsFacade.trackEvent(
                parent.context,
                "click_banner",
                EventParamsFactory.bannerParams(
                    currentCol.targetid,
                    currentCol.type
                )
            )
            intent.putExtra("AUDIO_ID", currentCol.targetid)
            intent.putExtra("IMAGE_URL", currentCol.simg)
            it.context.startActivity(intent)
        }
        return holder
    }

}
