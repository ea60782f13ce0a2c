/*
 * Shows a list of video channels mixed with title rows and reports taps on channel rows. Each
 * ChannelItem carries a type that getItemViewType hands back, and that value picks both the layout
 * and the holder: TitleHolder shows ChannelItem.title and ChannelHolder shows ChannelItem.channel.
 * Holders read selectedChannel from the adapter through their callback, so setting it redraws
 * every row with its selected state. The listener set through setChannelClickListener receives the
 * channel stored in the tapped row's tag.
 */
package com.duowan.live.anchor.uploadvideo.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.duowan.HUYAVIDEO.VideoChannel
import com.duowan.live.R
import com.duowan.live.common.adapter.BaseRecyclerAdapter
import com.duowan.live.common.adapter.ItemViewHolder

class VideoChannelAdapter : BaseRecyclerAdapter<VideoChannelAdapter.ChannelItem>() {
    private var channelClickListener: ChannelClickListener? = null

    fun setChannelClickListener(listener: ChannelClickListener?) {
        channelClickListener = listener
    }

    /**
     * Value 1 gives the channel layout, and any other value, 0 included, gives the title layout.
     */
    override fun getLayoutResource(position: Int): Int {
        return when (position) {
            1 -> ChannelHolder.getLayout()
            else -> TitleHolder.getLayout()
        }
    }

    /**
     * Here only 0 gives a title holder and any other value a channel holder. Each channel holder's
     * row root gets its click handler when the holder is made.
     */
    override fun getViewHolder(itemView: View?, position: Int): ItemViewHolder<ChannelItem, *> {
        return when (position) {
            0 -> TitleHolder(itemView, position, this)
            else -> ChannelHolder(itemView, position, this).apply {
                mItemViewLy?.setOnClickListener { v ->
                    channelClickListener?.let {
                        // The tag is the channel that setData last stored on this row, so a
                        // recycled row reports its current channel.
                        val videoChannel = v.tag as VideoChannel
                        it.onChannelClick(videoChannel)
                    }
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Falls back to 1 when there is no data or the position is past the end, for example
        // position 5 in a three-item list.
        return mDataSource?.takeIf { position < it.size }?.get(position)?.type ?: 1
    }

    /**
     * Setting this rebinds every row, so each one recomputes isSelected against the new value.
     */
    var selectedChannel: VideoChannel? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    class ChannelHolder(itemView: View?, position: Int, callback: BaseRecyclerAdapter<*>?)
        : ItemViewHolder<ChannelItem, BaseRecyclerAdapter<*>>(itemView, position, callback) {
        companion object {
            fun getLayout(): Int = R.layout.video_channel_item
        }

        var mItemViewLy: LinearLayout? = null
        var tvChannelName: TextView? = null
        var tvChannelIntro: TextView? = null

        override fun initView(itemView: View?) {
            itemView?.run {
                mItemViewLy = findViewById(R.id.view_item_root)
                tvChannelName = findViewById(R.id.tv_channel_name)
                tvChannelIntro = findViewById(R.id.tv_channel_intro)
            }
        }

        override fun setData(data: ChannelItem?, pos: Int) {
            data ?: return
            tvChannelName?.text = data.channel?.name
            if (data.channel?.intro.isNullOrEmpty()) {
                tvChannelIntro?.visibility = View.GONE
            } else {
                tvChannelIntro?.visibility = View.VISIBLE
                tvChannelIntro?.text = data.channel?.intro
            }
            mItemViewLy?.tag = data.channel
            // Rows match by channel id. With no selection and no channel, both sides are null and
            // the row is marked selected.
            itemView.isSelected = getSelect()?.id == data.channel?.id
        }

        private fun getSelect(): VideoChannel? {
            return (getCallback() as? VideoChannelAdapter)?.selectedChannel
        }
    }

    class TitleHolder(itemView: View?, position: Int, callback: BaseRecyclerAdapter<*>?) : ItemViewHolder<ChannelItem, BaseRecyclerAdapter<*>>(itemView, position, callback) {
        companion object {
            fun getLayout(): Int = R.layout.video_channel_title_item
        }

        private var mTvTitle: TextView? = null

        override fun initView(item: View) {
            mTvTitle = findItemView<TextView>(item, R.id.tv_channel_set)
        }

        override fun setData(data: ChannelItem?, pos: Int) {
            // A null item shows no title text.
            mTvTitle?.text = data?.title
        }
    }

    class ChannelItem(val type: Int) {
        var title: String? = null
        var channel: VideoChannel? = null

        companion object
    }

    interface ChannelClickListener {
        fun onChannelClick(channel: VideoChannel)
    }
}
