/*
 * A single-type RecyclerView adapter for recorded videos (VideoItemInfo). Each row shows a cover,
 * title, upload time and duration, plus a label that appears only for items with fromLive set.
 * Items with visible set are neither bound nor clickable. Clicks take the item from the clicked
 * view's tag and pass it to the item-click listener.
 */
package com.duowan.live.anchor.uploadvideo.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.anchor.uploadvideo.info.VideoItemInfo
import com.duowan.live.common.adapter.BaseRecyclerAdapter
import com.duowan.live.common.adapter.ItemViewHolder
import image.ImageLoader

class VideoLiveRecordAdapter : BaseRecyclerAdapter<VideoItemInfo>() {

    override fun getViewHolder(itemView: View, itemType: Int): ItemViewHolder<*, *> {
        return VideoItemHolder(itemView, itemType, this)
    }

    /**
     * Every row uses view type 0, so getLayoutResource always returns the one record layout.
     */
    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun getLayoutResource(itemType: Int): Int {
        return VideoItemHolder.getLayoutRes()
    }

    /**
     * View references are looked up once in initView and are nullable; setData writes to them
     * through safe calls, so a missing view is skipped rather than crashing.
     */
    class VideoItemHolder(itemView: View, itemType: Int, adapter: BaseRecyclerAdapter<*>) :
        ItemViewHolder<VideoItemInfo, BaseRecyclerAdapter<*>>(itemView, itemType, adapter) {
        private var mCl: ConstraintLayout? = null
        private var mIvCover: ImageView? = null
        private var mIvLable: ImageView? = null
        private var mTvTitle: TextView? = null
        private var mTvTime: TextView? = null
        private var mTvDuration: TextView? = null

        override fun initView(item: View) {
            mCl = findItemView(R.id.view_root)
            mIvCover = findItemView(item, R.id.iv_cover)
            mIvLable = findItemView(item, R.id.iv_new_lable)
            mTvTitle = findItemView(item, R.id.tv_record_title)
            mTvTime = findItemView(item, R.id.tv_record_time)
            mTvDuration = findItemView(item, R.id.tv_duration)
        }

        /**
         * Items with visible set return before anything is written, so the holder keeps whatever
         * an earlier bind showed, and count is not updated.
         */
        override fun setData(d: VideoItemInfo, pos: Int) {
            if (d.visible) {
                return
            }
            // The adapter position is written back into the item's count field each time the item
            // is bound.
            d.count = pos
            ImageLoader.loadImage(mIvCover, d.videoData.videoCover,R.drawable.ve_no_cover)
            mTvTitle?.text = (d.videoData.videoTitle)
            mTvTime?.text = d.videoData.videoUploadTime
            mTvDuration?.text = (d.videoData.videoDuration)
            // GONE rather than INVISIBLE, so the label takes no space on rows where fromLive is
            // false.
            mIvLable?.visibility = if (d.fromLive) View.VISIBLE else View.GONE
        }

        companion object {
            fun getLayoutRes(): Int = R.layout.ve_view_video_record_item
        }


    }

    /**
     * The view's tag must hold a VideoItemInfo, or the cast throws. Items with visible set are
     * ignored. The listener always receives position 0, and super.onClick runs only when
     * mOnItemClick is null or its call yields null.
     */
    override fun onClick(v: View) {
        L.info("onClick")
        when (v.id) {
        }
        val item = v.tag as VideoItemInfo
        if (item.visible) {
            return
        }
        mOnItemClick?.onItemClick(item, 0) ?: super.onClick(v)
    }


}
