/*
 * Feeds a mixed material list in which each VideoItem2 picks one of three row kinds by its
 * viewType: 0 is a title row, 2 is a "more" row, and any other value is a video thumbnail with its
 * duration. Thumbnails and "more" buttons share this adapter as their click listener; each bound
 * view keeps its row position in a view tag, which onClick reads to find the item. A "more" click
 * puts that item into a loading state and redraws only that row before asking VideoClickListener
 * for more, while a thumbnail click reports both the list position and the item's own position
 * value.
 */
package com.duowan.live.anchor.uploadvideo.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.duowan.live.R
import com.duowan.live.anchor.uploadvideo.info.MateralVideo
import com.duowan.live.common.adapter.BaseRecyclerAdapter
import com.duowan.live.common.adapter.ItemViewHolder
import app.util5.CropTimeUtil
import image.ImageLoader

class MaterialVideoAdaper : BaseRecyclerAdapter<MaterialVideoAdaper.VideoItem2?>() {
    /**
     * Holds a row kind plus its own position value, which is separate from where the item sits in
     * the list; loading is read only by the "more" row.
     */
    class VideoItem2(position: Int, viewType: Int) {
        var video: MateralVideo? = null
        val position: Int
        val viewType: Int
        var loading = false
        var title: String? = null

        init {
            this.position = position
            this.viewType = viewType
        }
    }

    interface VideoClickListener {
        fun onVideoClick(position: Int, realPosition: Int, video: MateralVideo?)
        fun onMoreClick(realPosition: Int)
    }

    var videoClickListener: VideoClickListener? = null
    override fun getItemViewType(position: Int): Int {
        // Missing or out-of-range entries fall back to type 1, which getLayoutResource and
        // getViewHolder treat as a video row.
        return if (mDataSource != null && position < mDataSource.size && getItem(position) != null) {
            getItem(position)!!.viewType
        } else 1
    }

    override fun getLayoutResource(viewType: Int): Int {
        return when (viewType) {
            0 -> TitleHolder.getLayoutRes()
            2 -> MoreHolder.getLayoutRes()
            else -> ItemHolder.getLayoutRes()
        }
    }

    override fun getViewHolder(
        itemView: View,
        viewType: Int
    ): ItemViewHolder<*, *> {
        when (viewType) {
            0 -> return TitleHolder(itemView, viewType, this)
            2 -> {
                val holder = MoreHolder(itemView, viewType, this)
                // The listener is attached once when the holder is created; the row position
                // arrives later through the tag set in setData, so a recycled holder still reports
                // the row it currently shows.
                holder.mTvMore?.setOnClickListener(this)
                return holder
            }
            else -> {
                val holder = ItemHolder(itemView, viewType, this)
                holder.mIvImg?.setOnClickListener(this)
                return holder
            }
        }
    }

    fun getItem(position: Int): VideoItem2? {
        // Returns null for positions past the end or when the data source is null; negative
        // positions are not checked.
        return if (mDataSource != null && mDataSource.size > position) mDataSource[position] else null
    }

    override fun onClick(v: View) {
        if (v.id == R.id.tv_more) {
            // A view without an Int tag returns here, before super.onClick runs.
            val realPosition = v.getTag(R.id.ve_vd_tab_id) as? Int ?: return
            val item: VideoItem2 = getItem(realPosition) ?: return
            item.loading = true
            // Refreshing just this row makes MoreHolder disable the button and show the loading
            // text, so further taps are ignored while the request runs.
            notifyItemChanged(realPosition)
            videoClickListener?.onMoreClick(item.position)
        } else if (v.id == R.id.iv_img) {
            val realPosition = v.getTag(R.id.ve_vd_tab_id) as? Int ?: return
            val item: VideoItem2 = getItem(realPosition) ?: return
            // Thumbnails whose item has no video are ignored.
            val video = item.video ?: return
            videoClickListener?.onVideoClick(realPosition, item.position, video)
        }
        super.onClick(v)
    }

    class TitleHolder(itemView: View?, viewType: Int, callback: BaseRecyclerAdapter<*>?) :
        ItemViewHolder<VideoItem2, BaseRecyclerAdapter<*>>(itemView, viewType, callback) {
        private var mTvTitle: TextView? = null
        override fun initView(item: View) {
            mTvTitle = findItemView(item, R.id.tv_title) as TextView?
        }

        override fun setData(info: VideoItem2, position: Int) {
            mTvTitle?.setText(info.title)
        }

        companion object {
            fun getLayoutRes(): Int {
                return R.layout.material_item_video_title
            }
        }
    }

    class ItemHolder(itemView: View?, viewType: Int, callback: BaseRecyclerAdapter<*>?) :
        ItemViewHolder<VideoItem2, BaseRecyclerAdapter<*>>(itemView, viewType, callback) {
        var mIvImg: ImageView? = null
        private var mTvDuration: TextView? = null
        override fun initView(item: View) {
            mIvImg = findItemView(item, R.id.iv_img) as ImageView?
            mTvDuration = findItemView(item, R.id.tv_duration) as TextView?
        }

        override fun setData(info: VideoItem2, position: Int) {
            val video = info.video
            // A null video still binds: the image gets a null URL and the duration formats 0.
            ImageLoader.displayImage(mIvImg, video?.logoUrl, 0)
            mTvDuration?.setText(CropTimeUtil.formatTime(video?.duration ?: 0L, false))
            // Tagging the image with the bound position lets the shared onClick find this row's
            // item.
            mIvImg?.setTag(R.id.ve_vd_tab_id, position)
        }

        companion object {
            fun getLayoutRes(): Int {
                return R.layout.material_item_video
            }
        }
    }

    class MoreHolder(itemView: View?, viewType: Int, callback: BaseRecyclerAdapter<*>?) :
        ItemViewHolder<VideoItem2, BaseRecyclerAdapter<*>>(itemView, viewType, callback) {
        var mTvMore: TextView? = null
        override fun initView(item: View) {
            mTvMore = findItemView(item, R.id.tv_more) as TextView?
        }

        override fun setData(info: VideoItem2?, position: Int) {
            if (info == null) {
                return
            }
            mTvMore?.setTag(R.id.ve_vd_tab_id, position)
            // The loading state disables the button and clears the right-hand icon with resource
            // id 0; the normal state re-enables it and restores that icon.
            if (info.loading) {
                mTvMore?.setEnabled(false)
                mTvMore?.setText(R.string.ve_video_material_item_loading)
                mTvMore?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            } else {
                mTvMore?.setEnabled(true)
                mTvMore?.setText(R.string.ve_video_material_item_more)
                mTvMore?.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ve_material_more_s_icon,
                    0
                )
            }
        }

        companion object {
            fun getLayoutRes(): Int {
                return R.layout.material_item_video_more
            }
        }
    }
}
