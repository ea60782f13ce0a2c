/*
 * A list of topics, each with a selection tick. Each row is a TopicSelection that pairs a
 * TopicInfo with a selected flag. The holder shows the title, shows ivIsSelected only when
 * selected is true, and stores the TopicInfo in the root view's tag. The click listener set in
 * getViewHolder reads that tag back and passes it to topicClickListener. Holders can read the
 * adapter's selectedTopic through getSelect.
 */
package com.duowan.live.anchor.uploadvideo.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.duowan.HUYAVIDEO.TopicInfo
import com.duowan.live.R
import com.duowan.live.common.adapter.BaseRecyclerAdapter
import com.duowan.live.common.adapter.ItemViewHolder

class VideoTopicAdapter : BaseRecyclerAdapter<VideoTopicAdapter.TopicSelection>() {

    var topicClickListener: TopicClickListener? = null
    /**
     * Binding does not read this field; the tick depends only on TopicSelection.selected.
     */
    var selectedTopic: TopicInfo? = null

    override fun getLayoutResource(itemType: Int): Int {
        return TopicInfoHolder.getLayoutRes()
    }

    override fun getViewHolder(
        itemView: View?,
        itemType: Int
    ): ItemViewHolder<*, *> {
        val topicInfoHolder = TopicInfoHolder(itemView, itemType, this)
        // The listener is attached once when the holder is created, not on each bind. It reads the
        // tag at click time, so it follows whatever topic the holder was last bound to.
        topicInfoHolder.mItemViewLy?.setOnClickListener({ view -> onTopicItemClick(this, view) })
        return topicInfoHolder
    }

    class TopicInfoHolder(
        itemView: View?,
        itemType: Int,
        adapter: BaseRecyclerAdapter<*>?
    ) : ItemViewHolder<TopicSelection, BaseRecyclerAdapter<*>>(itemView, itemType, adapter) {
        var mItemViewLy: View? = null
        var tvTopicTitle: TextView? = null
        var ivIcon: ImageView? = null
        var ivIsSelected: ImageView? = null

        /**
         * Reads the inherited callback and returns selectedTopic only when callback is a
         * VideoTopicAdapter; in any other case it returns null.
         */
        private fun getSelect(): TopicInfo? {
            val callback = callback
            if (callback != null && callback is VideoTopicAdapter) {
                return (callback as VideoTopicAdapter).selectedTopic

            }
            return null
        }

        override fun initView(item: View?) {
            // A null item leaves every view field null, so the safe calls in setData turn binding
            // into a no-op.
            if (item == null) return
            mItemViewLy = item.findViewById(R.id.view_item_root)
            tvTopicTitle = item.findViewById(R.id.tv_topic)
            ivIcon = item.findViewById(R.id.iv_topic)
            ivIsSelected = item.findViewById(R.id.iv_topic_selected)
        }

        override fun setData(d: TopicSelection?, pos: Int) {
            if (d == null) return
            // A row whose topic is null is left untouched, so it keeps the title, tick and tag
            // from its previous bind.
            if (d.topic != null) {
                tvTopicTitle?.text = (d.topic?.title)
                if (!d.selected) {
                    ivIsSelected?.visibility = View.GONE
                } else {
                    ivIsSelected?.visibility = View.VISIBLE
                }

                // This tag is what onTopicItemClick later casts back to TopicInfo.
                mItemViewLy?.setTag(d.topic)
            }

        }

        companion object {
            fun getLayoutRes(): Int = R.layout.ve_video_topic_item
        }
    }

    /**
     * A mutable pair of topic and selected flag; new instances start with no topic and unselected.
     */
    class TopicSelection {
        var topic: TopicInfo? = null
        var selected: Boolean = false
    }


    companion object {

        /**
         * Does nothing when no listener is set. Otherwise the view's tag must hold the TopicInfo
         * that setData stored there, or the cast throws.
         */
        private fun onTopicItemClick(adapter: VideoTopicAdapter, view: View) {
            val listener = adapter.topicClickListener
            if (listener != null) {
                val tag = view.tag as TopicInfo
                listener.onTopicSelected(tag)
            }
        }
    }

    interface TopicClickListener {
        fun onTopicSelected(topicInfo: TopicInfo)
    }

}
