/*
 * Tells DiffUtil that two Col entries are the same row when their ids match, and unchanged only
 * when equals holds.
 */
package com.eltavo.ringtone.ui.audio

import androidx.recyclerview.widget.DiffUtil
import com.eltavo.ringtone.data.remote.model.Col

object ColDiffCallback : DiffUtil.ItemCallback<Col>() {
    override fun areItemsTheSame(oldItem: Col, newItem: Col) = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: Col, newItem: Col) = oldItem == newItem
}

typealias BannerDiffCallback = ColDiffCallback
