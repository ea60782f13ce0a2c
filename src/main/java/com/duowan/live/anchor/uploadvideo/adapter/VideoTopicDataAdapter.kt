/*
 * A list of topic entries, each a VideoTopicWrapper around a VideoTopicDataContainer.TopicItem.
 * The holder shows the topic title and an optional count line, and stores the whole wrapper in the
 * root view's tag. A click reads the wrapper back from that tag and passes it to
 * topicClickListener, so listeners get the wrapper's position, count and title along with its
 * item. The layout is the same one VideoTopicAdapter uses, but this holder also fills
 * tv_topic_count.
 */
package com.duowan.live.anchor.uploadvideo.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.duowan.live.R
import com.duowan.live.anchor.uploadvideo.view.VideoTopicDataContainer
import com.duowan.live.common.adapter.BaseRecyclerAdapter
import com.duowan.live.common.adapter.ItemViewHolder

class VideoTopicDataAdapter : BaseRecyclerAdapter<VideoTopicDataAdapter.VideoTopicWrapper>() {


    var topicClickListener: TopicClickListener? = null

    override fun getLayoutResource(itemType: Int): Int {
        return TopicDataHolder.getLayoutRes()
    }

    override fun getViewHolder(
        itemView: View?,
        itemType: Int
    ): ItemViewHolder<*, *> {
        val topicDataHolder = TopicDataHolder(itemView, itemType, this)
        // Attached once when the holder is created. The tag is read at click time and must be the
        // VideoTopicWrapper that setData stored, or the cast throws. When no listener is set, a
        // click does nothing.
        topicDataHolder.mItemViewLy?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val listener = this@VideoTopicDataAdapter.topicClickListener
                if (listener != null) {
                    val wrapper = v.tag as VideoTopicWrapper
                    listener.onTopicDataSelected(wrapper)
                }
            }
        })
        return topicDataHolder
    }

    class TopicDataHolder(
        itemView: View?,
        itemType: Int,
        adapter: BaseRecyclerAdapter<*>?
    ) :
        ItemViewHolder<VideoTopicWrapper, BaseRecyclerAdapter<*>>(itemView, itemType, adapter) {
        var mItemViewLy: View? = null
        var tvTopicTitle: TextView? = null
        var ivIcon: ImageView? = null
        var tvTopicCount: TextView? = null

        override fun initView(item: View?) {
            // A null item leaves every view field null, so binding through safe calls does
            // nothing.
            if (item == null) return
            mItemViewLy = item.findViewById(R.id.view_item_root)
            tvTopicTitle = item.findViewById(R.id.tv_topic)
            ivIcon = item.findViewById(R.id.iv_topic)
            tvTopicCount = item.findViewById(R.id.tv_topic_count)
        }

        override fun setData(d: VideoTopicWrapper?, pos: Int) {
            if (d == null) return
            val item = d.dataContainer
            // A wrapper without a dataContainer binds nothing, not even the tag, so the row keeps
            // its previous content and click target.
            if (item != null) {
                tvTopicTitle?.text = (item.title)
                // The tag is the wrapper, not the TopicItem, because the click listener casts it
                // to VideoTopicWrapper.
                mItemViewLy?.setTag(d)
                // showView decides whether the count line appears at all. Custom items show the
                // ve_add_new_topic string in place of a count.
                if (item.showView) {
                    if (item.custom) {
                        tvTopicCount?.text = (itemView.getResources().getString(R.string.ve_add_new_topic))
                    } else {
                        // The view count is concatenated with the ve_topic_count string; for
                        // example, a viewCount of 25 shows "25" immediately followed by that
                        // string.
                        tvTopicCount?.text = (item.viewCount.toString() + itemView.getResources().getString(R.string.ve_topic_count))
                    }
                    tvTopicCount?.visibility = View.VISIBLE
                } else {
                    tvTopicCount?.visibility = View.GONE
                }

            }

        }

        companion object {
            /**
             * The layout resource is the same as TopicInfoHolder's; ivIcon is looked up but never
             * bound.
             */
            fun getLayoutRes(): Int = R.layout.ve_video_topic_item
        }

    }


    /**
     * The holder reads only dataContainer. The other fields reach code only through the wrapper
     * passed to onTopicDataSelected.
     */
    class VideoTopicWrapper {
        var position: Int = 0
        var count: Int = 0
        var title: String? = null
        var dataContainer: VideoTopicDataContainer.TopicItem? = null
    }

    interface TopicClickListener {
        fun onTopicDataSelected(topicWrapper: VideoTopicWrapper)
    }
}
