/*
 * Shows channel sets as a single-type list in which one set is highlighted and its two neighbours
 * get their own edge backgrounds. selectSet records the chosen set and the positions just above
 * and below it, then redraws all rows. Each ChannelSetHolder reads those three values from the
 * adapter through its callback when it binds, and matches the selection by id.
 */
package com.duowan.live.anchor.uploadvideo.adapter

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.duowan.HUYAVIDEO.VideoChannelSet
import com.duowan.live.R
import com.duowan.live.common.adapter.BaseRecyclerAdapter
import com.duowan.live.common.adapter.ItemViewHolder

class VideoChannelSetAdapter : BaseRecyclerAdapter<VideoChannelSet>() {

    override fun getLayoutResource(position: Int): Int {
        return ChannelSetHolder.getLayout()
    }

    override fun getViewHolder(itemView: View?, position: Int): ItemViewHolder<VideoChannelSet, *> {
        return ChannelSetHolder(itemView, position, this)
    }

    /**
     * Only selectSet changes these three values. Both positions stay -1 until then, so no row gets
     * an edge background before the first selection.
     */
    var selectedSet: VideoChannelSet? = null
        private set
    var selectedTop: Int = -1
        private set
    var selectedBottom: Int = -1
        private set

    class ChannelSetHolder(itemView: View?, position: Int, callback: BaseRecyclerAdapter<*>?) : ItemViewHolder<VideoChannelSet, BaseRecyclerAdapter<*>>(itemView, position, callback) {
        companion object {
            fun getLayout(): Int = R.layout.video_channel_set_item
        }

        private var viewItemRoot: RelativeLayout? = null
        private var tvChannelName: TextView? = null
        private var viewSelectTips: View? = null

        override fun initView(view: View?) {
            view?.run {
                this@ChannelSetHolder.viewItemRoot = findViewById(R.id.view_item_root)
                // The name and tips views are found in the holder's itemView, while the root is
                // found in the view passed to initView.
                this@ChannelSetHolder.tvChannelName = itemView.findViewById(R.id.tv_channel_set_name)
                this@ChannelSetHolder.viewSelectTips = itemView.findViewById(R.id.view_select_tips)
            }
        }

        override fun setData(item: VideoChannelSet?, pos: Int) {
            // A null item leaves the row showing whatever it held before.
            item ?: return
            tvChannelName?.text = item.name
            if (getSelect()?.id == item.id) {
                tvChannelName?.isSelected = true
                viewSelectTips?.visibility = View.VISIBLE
            } else {
                tvChannelName?.isSelected = false
                viewSelectTips?.visibility = View.GONE
            }
            when {
                // The selected id wins over the position checks. For example, after selectSet(set,
                // 3), row 3 gets the select background, row 2 the top shape, row 4 the bottom
                // shape, and every other row the plain one.
                getSelect()?.id == item.id -> tvChannelName?.setBackgroundResource(R.drawable.ve_channel_bg_select)
                pos == getSelectTop() -> tvChannelName?.setBackgroundResource(R.drawable.ve_channel_bg_un_select_top)
                pos == getSelectBottom() ->tvChannelName?.setBackgroundResource(R.drawable.ve_channel_bg_un_select_bottom)
                else -> tvChannelName?.setBackgroundResource(R.drawable.ve_channel_bg_un_select)
            }
        }

        private fun getSelect(): VideoChannelSet? {
            return (getCallback() as? VideoChannelSetAdapter)?.selectedSet
        }

        private fun getSelectTop(): Int {
            return (getCallback() as? VideoChannelSetAdapter)?.selectedTop ?: -1
        }

        private fun getSelectBottom(): Int {
            return (getCallback() as? VideoChannelSetAdapter)?.selectedBottom ?: -1
        }
    }

    fun selectSet(videoChannelSet: VideoChannelSet?, pos: Int) {
        selectedSet = videoChannelSet
        // At pos 0 the top value is -1, which matches no row. At the last row the bottom value is
        // past the end, so it matches none either.
        selectedTop = pos - 1
        selectedBottom = pos + 1
        notifyDataSetChanged()
    }
}
