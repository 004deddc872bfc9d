/*
 * Holds one RecyclerView banner row and shows a Col's simg image in it via Glide.
 */
package com.eltavo.ringtone.ui.audio

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ixvirex.ringtone.R
import com.eltavo.ringtone.data.remote.model.Col

class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bind(banner: Col) {
        val imageView = itemView.findViewById<ImageView>(R.id.banner_img)
        // into() on a recycled view replaces its earlier, still pending load.
        Glide.with(imageView)
            .load(banner.simg)
            .into(imageView)
    }
}
