package com.eltavo.ringtone.ui.mine

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvirex.ringtone.R
import com.eltavo.ringtone.data.remote.model.ResItemSimple
import app.binding.LocalRingItemBinding

/**
 * Only listType 0 takes the singer branch. The default -1 behaves like every other non-zero type.
 */
class AudioItemAdapter(
    private val listType: Int = -1
) : BaseQuickAdapter<ResItemSimple, BaseViewHolder>(0) {

    /**
     * Called when the view holder needs to be created.
     *
     * @param parent   The ViewGroup that these ViewHolders are contained within.
     * @param viewType The view type of the new View.
     *
     * @return A new ViewHolder that holds a View of the given view type.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val binding = LocalRingItemBinding.inflate(LayoutInflater.from(context), parent, false)
        // Makes taps on audio_modify reach the adapter's child-click listener.
        addChildClickViewIds(binding.audioModify.id)
        return createBaseViewHolder(binding.root)
    }

    /**
     * Implement this method and use the helper to adapt the view to the given item.
     *
     * @param holder A fully initialized helper.
     * @param item   The item that needs to be displayed.
     */
    @SuppressLint("ResourceAsColor")
    override fun convert(holder: BaseViewHolder, item: ResItemSimple) {
        holder.setText(R.id.audio_item_title, item.title)
        if (listType != 0) {
            holder.setText(R.id.audio_modify, context.getString(R.string.setting_for_ring))
            // The rank is 1-based, so the item at position 0 shows "1".
            val rank = (getItemPosition(item) + 1).toString()
            holder.setText(R.id.rank, rank)
            holder.setText(
                R.id.audio_item_aword,
                context.resources.getString(R.string.local_ringtone_duration, item.duration),
            )
        } else {
            holder.setText(R.id.audio_item_aword, item.singer)
        }
        // 状态为 2、3、4 时显示播放图标，否则有类型时显示排名
        val isLocalRingTone =
            ((listType != 0) && (item.state != 2) && (item.state != 3 && item.state != 4))
        holder.getView<View>(R.id.rank).visibility = if (isLocalRingTone) View.VISIBLE else View.GONE
        holder.getView<View>(R.id.audio_play_img).visibility =
            if (isLocalRingTone) View.GONE else View.VISIBLE
        // States 2 and 4 show the play icon and state 3 the stop icon, all marked selected.
        when (item.state) {
            2 -> {
                setItemSelected(holder, true)
                holder.getView<ImageView>(R.id.audio_play_img).apply image@{
                    setImageResource(R.drawable.ic_green_play)
                    this@image.visibility = View.VISIBLE
                }
            }

            3 -> {
                setItemSelected(holder, true)
                holder.getView<ImageView>(R.id.audio_play_img).apply image@{
                    setImageResource(R.drawable.ic_green_stop)
                    this@image.visibility = View.VISIBLE
                }
            }

            4 -> {
                setItemSelected(holder, true)
                holder.getView<ImageView>(R.id.audio_play_img).apply image@{
                    setImageResource(R.drawable.ic_green_play)
                    this@image.visibility = View.VISIBLE
                }
            }

            else -> {
                // Selection is reset explicitly because holders are recycled. Otherwise a reused
                // row would keep the selected look of a previous item.
                setItemSelected(holder, false)
                holder.getView<ImageView>(R.id.audio_play_img).apply image@{
                    setImageResource(R.drawable.ic_green_play)
                    // With listType 0, the icon keeps the VISIBLE setting made above.
                    if (listType != 0) {
                        this@image.visibility = View.GONE
                    }
                }
            }
        }
    }

    fun setItemSelected(holder: BaseViewHolder, select: Boolean) {
        holder.itemView.isSelected = select
    }
}
