/*
 * Lists video items as two kinds of row, item rows and title rows, with a normal mode and an edit
 * mode that swap in a different layout pair. getItemViewType returns each item's index, and that
 * value picks both the layout and the holder. Both holders write their bound position into the
 * item's count. Taps on the delete and re-upload views become action codes for mOnItemClick, and
 * all other clicks go to the base adapter.
 */
package com.duowan.live.anchor.uploadvideo.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.duowan.live.R
import com.duowan.live.anchor.uploadvideo.info.VideoItemInfo
import com.duowan.live.common.adapter.BaseRecyclerAdapter
import com.duowan.live.common.adapter.ItemViewHolder
import com.duowan.live.common.widget.LiveAlert
import imageloader.ImageLoader

class VideoLiveAdapter : BaseRecyclerAdapter<VideoItemInfo>() {

    companion object {
        /**
         * actionDelete and actionReupload are the codes passed to onItemClick, and modeNormal and
         * modeEdit are the values that mode is compared against.
         */
        @JvmStatic
        var actionDelete = 1
        @JvmStatic
        var actionReupload = 2
        @JvmStatic
        var modeNormal = 1
        @JvmStatic
        var modeEdit = 2
        @JvmStatic
        fun getEditMode() = modeEdit
    }

    var mode: Int = modeNormal

    override fun getLayoutResource(position: Int): Int {
        // A value of 2 gives a title layout and anything else gives an item layout. modeEdit swaps
        // in the material variants, and every other mode, known or not, uses the normal pair.
        return when {
            mode == modeNormal -> {
                if (position == 2) {
                    VideoTittleHolder.getLayout()
                } else {
                    VideoItemHolder.getLayout()
                }

            }
            mode == modeEdit -> {
                if (position == 2) {
                    VideoTittleHolder.getMaterialLayout()
                } else {
                    VideoItemHolder.getMaterialLayout()
                }
            }

            else -> {
                if (position == 2) {
                    VideoTittleHolder.getLayout()
                } else {
                    VideoItemHolder.getLayout()
                }
            }
        }
    }

    override fun getViewHolder(itemView: View, position: Int): ItemViewHolder<VideoItemInfo, *> {

        // Only 0 gives an item holder. Every other value, 2 included, gives a title holder.
        return if (position == 0) VideoItemHolder(itemView, position, this) else VideoTittleHolder(itemView, position, this)
    }

    override fun getItemViewType(position: Int): Int {
        // Falls back to 0 when there is no data or the position is past the end.
        return mDataSource?.takeIf { position < it.size }?.get(position)?.index ?: 0
    }


    override fun onClick(v: View) {

        val id = v.id
        // The tag is cast before the id is checked, so every view routed here must carry a
        // VideoItemInfo tag, including views handed on to the base class.
        val info = v.tag as VideoItemInfo
        when (id) {
            R.id.iv_del -> {
                mOnItemClick?.onItemClick(info, actionDelete)
            }
            R.id.tv_reupload -> {
                mOnItemClick?.onItemClick(info, actionReupload)
            }
            else -> {
                super.onClick(v)
            }

        }
    }


    class VideoItemHolder(itemView: View?, position: Int, callback: BaseRecyclerAdapter<*>?) : ItemViewHolder<VideoItemInfo, BaseRecyclerAdapter<*>>(itemView, position, callback) {
        companion object {
            fun getLayout(): Int = R.layout.ve_video_live_item_new

            fun getMaterialLayout(): Int = R.layout.ve_materialpager_video_live_item
        }

        private var mTvTitle: TextView? = null
        private var mIvImg: ImageView? = null
        private var mCl: ConstraintLayout? = null
        private var mViewLine: View? = null

        /**
         * 直播时长
         **/
        private var mTvTime: TextView? = null
        private var mTvNew: TextView? = null

        override fun initView(item: View) {
            mCl = findItemView(R.id.root_container)
            mIvImg = findItemView(item, R.id.icon_active_default)
            mTvTitle = findItemView(item, R.id.tv_title)
            mViewLine = findItemView(item, R.id.view_line)
            mTvTime = findItemView(item, R.id.tv_time)
            mTvNew = findItemView(item, R.id.tv_new)
        }

        override fun setData(data: VideoItemInfo, position: Int) {
            // Stores the bound position on the item, so count follows the row's current place in
            // the list.
            data.count = position
            ImageLoader.loadImage(mIvImg, data.videoData.videoCover, R.drawable.ve_no_cover)

            mTvTitle?.text = data.videoData.videoTitle
            mTvTime?.text = data.videoData.videoDuration
            // The tv_new badge shows only for items whose fromLive flag is set.
            mTvNew?.visibility = if (data.fromLive) View.VISIBLE else View.GONE
        }

    }

    class VideoTittleHolder(itemView: View?, position: Int, callback: BaseRecyclerAdapter<*>?) : ItemViewHolder<VideoItemInfo, BaseRecyclerAdapter<*>>(itemView, position, callback) {
        companion object {
            fun getLayout(): Int = R.layout.ve_video_live_item_title_new

            fun getMaterialLayout(): Int = R.layout.ve_material_pager_video_live_item_title
        }

        private var mTvTips: TextView? = null
        private var mViewLine: View? = null
        private var mTvTimeTips: TextView? = null

        override fun initView(item: View) {
            mTvTips = findItemView(item, R.id.tv_time)
            mViewLine = findItemView(item, R.id.view_line)
            mTvTimeTips = findItemView(item, R.id.tv_time_tips)
        }

        override fun setData(data: VideoItemInfo, position: Int) {
            data.count = position
            // On title rows the tv_time view shows the item's localPath.
            mTvTips?.text = data.localPath
            // The divider is hidden on the first row and shown on every other row.
            if (position == 0) {
                mViewLine?.visibility = View.GONE


            } else {
                mViewLine?.visibility = View.VISIBLE

            }
            mTvTimeTips?.visibility = if (position == 0) View.GONE  else  View.VISIBLE
            mTvTimeTips?.visibility = if (!data.selected) View.GONE  else  View.VISIBLE

            // A new listener is set on each bind. A tap opens a LiveAlert with the tip title and
            // message strings and a single positive button.
            mTvTimeTips?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    LiveAlert.Builder(mTvTimeTips?.context).setTitle(R.string.ve_live_time_tips_title).setMessage(R.string.ve_live_time_tips_content).setPositiveButton(R.string.hyzs_i_known).show()
                }
            })
        }
    }
}
