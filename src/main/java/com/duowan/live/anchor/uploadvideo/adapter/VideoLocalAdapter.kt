/*
 * A single-type RecyclerView adapter for local media items (Photo). Each row loads a thumbnail
 * from the item's Uri at a size of 146 by 82 dp and shows its duration through ElapsedFormatter.
 * Binding also writes a 1-based position back into each Photo. Clicks take the Photo from the
 * view's tag and forward it to the item-click listener.
 */
package com.duowan.live.anchor.uploadvideo.adapter

import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.anchor.uploadvideo.albums.entity.Photo
import com.duowan.live.common.adapter.BaseRecyclerAdapter
import com.duowan.live.common.adapter.ItemViewHolder
import com.dallevex.mtp.utils.DensityUtil
import format.ElapsedFormatter
import image.ImageLoader

class VideoLocalAdapter : BaseRecyclerAdapter<Photo>() {

    override fun getViewHolder(itemView: View, itemType: Int): ItemViewHolder<*, *> {
        return VideoItemHolder(itemView, itemType, this)
    }

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun getLayoutResource(itemType: Int): Int {
        return VideoItemHolder.getLayoutRes()
    }

    class VideoItemHolder(itemView: View, itemType: Int, adapter: BaseRecyclerAdapter<*>) :
        ItemViewHolder<Photo, BaseRecyclerAdapter<*>>(itemView, itemType, adapter) {
        private var mCl: ConstraintLayout? = null
        private var mIvCover: ImageView? = null
        private var mTvTime: TextView? = null

        /**
         * View lookups happen once per holder, and each result may be null; setData uses safe
         * calls on them.
         */
        override fun initView(item: View) {
            mCl = findItemView(R.id.view_root)
            mIvCover = findItemView(item, R.id.iv_cover)
            mTvTime = findItemView(item, R.id.tv_local_duration)
        }

        override fun setData(d: Photo, pos: Int) {
            val path = d.path
            val uri: Uri = d.uri
            val mediaType = d.type
            val duration = d.duration
            L.info("VideoItemHolder==" + uri.path)

            // The stored position is 1-based: the row bound at adapter position 0 gets position 1,
            // and position 4 gets 5.
            d.position = pos + 1
            // The thumbnail is requested only when the cover view exists and has a context. The
            // 146 by 82 dp size is converted to pixels for the current screen.
            mIvCover?.let {
                if (it.context != null) {
                    // 显示图片
                    ImageLoader.loadThumbnail(
                        mIvCover?.context,
                        DensityUtil.dp2px(mIvCover?.context, 146f),
                        DensityUtil.dp2px(mIvCover?.context, 82f), mIvCover, uri
                    )
                }

            }
            // The duration text is set on every bind, so a recycled row never keeps an earlier
            // item's duration.
            mTvTime?.text = ElapsedFormatter.format(duration)
        }

        companion object {
            fun getLayoutRes(): Int = R.layout.ve_view_video_local_item
        }
    }

    /**
     * Every tap forwards the tagged Photo, which must be a Photo or the cast throws. The listener
     * always receives position 0, and super.onClick runs only when mOnItemClick is null or its
     * call yields null.
     */
    override fun onClick(v: View) {
        L.info("onClick")
        when (v.id) {
        }
        val item = v.tag as Photo
        mOnItemClick?.onItemClick(item, 0) ?: super.onClick(v)
    }


}
