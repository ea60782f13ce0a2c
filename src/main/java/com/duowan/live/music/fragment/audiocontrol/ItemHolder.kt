/*
 * Binds one AudioControlItem row: the text comes from the item, and the row uses the
 * hyzs_color_ff9600 colour when its value equals the current LiveProperties.changeAudio fraction,
 * and semi-transparent white otherwise.
 */
package com.duowan.live.music.fragment.audiocontrol

import android.view.View
import android.widget.TextView
import audiodata.AudioControlItem
import com.duowan.live.R
import com.duowan.live.common.adapter.BaseRecyclerAdapter
import com.duowan.live.common.adapter.ItemViewHolder
import com.dallevex.liveconfig.api.LiveProperties

internal class ItemHolder(itemView: View?, viewType: Int, adapter: BaseRecyclerAdapter<*>?) : ItemViewHolder<AudioControlItem, BaseRecyclerAdapter<*>?>(itemView, viewType, adapter) {
    private var mItemText: TextView? = null
    override fun initView(item: View) {
        mItemText = findItemView(R.id.item_tv) as TextView?
    }

    override fun setData(data: AudioControlItem, position: Int) {
        val value = data.value
        val audioFloat = LiveProperties.changeAudio.get().toFloat()
        // The float comparison is exact: an item value of 0.5 is highlighted only when changeAudio
        // reads exactly 0.5.
        if (value == audioFloat) {
            // Falls back to colour 0 if the text view or its resources are null.
            mItemText?.setTextColor(mItemText?.resources?.getColor(R.color.hyzs_color_ff9600)
            ?: 0)
        } else {
            mItemText?.setTextColor(mItemText?.resources?.getColor(R.color.hyzs_white_transparency_50_percent)
            ?: 0)
        }
        mItemText?.text = data.text
    }

}
