/*
 * Shows material videos as a single-selection list, binding each row's cover, formatted duration
 * and title from the item's detail. The overlay, animation and border are shown only for the
 * selected item. Binding stores each row's position as a keyed tag on its cover image. onClick
 * reads that tag back and asks the VideoClickListener whether to select. On true it calls
 * selectItem, which marks that index, clears the rest and redraws the list. Without a listener
 * set, taps never change the selection.
 */
package com.duowan.live.anchor.uploadvideo.mvvm.ui.material.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.animation.LiveLottieAnimationView
import com.duowan.live.common.adapter.BaseRecyclerAdapter
import com.duowan.live.common.adapter.ItemViewHolder

import util.SafeLists

import app.util5.CropTimeUtil

import imageloader.ImageLoader

import app.material.MaterialVideoItem

class ChangePlayVideoListAdapter : BaseRecyclerAdapter<MaterialVideoItem?>() {

    private var videoClickListener: VideoClickListener? = null

    class ItemHolder(view: View, groupPosition: Int, adapter: BaseRecyclerAdapter<*>) : ItemViewHolder<MaterialVideoItem, BaseRecyclerAdapter<*>>(view, groupPosition, adapter) {

        companion object {
            val layoutId: Int
                get() = R.layout.ve_change_play_item_video
        }

        var mIvImg: ImageView? = null
        private var mTvDuration: TextView? = null
        var mTitleView: TextView? = null
        var mIvSelectBord: View? = null
        var mShapeView: View? = null
        var mLiveLottieAnimationView: LiveLottieAnimationView? = null

        override fun initView(item: View) {
            mIvImg = findItemView(item, R.id.iv_img) as ImageView?
            mTvDuration = findItemView(item, R.id.tv_duration) as TextView?
            mTitleView = findItemView(item, R.id.tv_video_name) as TextView?
            mShapeView = findItemView(item, R.id.v_shape_bg)
            mIvSelectBord = findItemView(item, R.id.iv_selected)
            mLiveLottieAnimationView = findItemView(item, R.id.lv_lottie_play) as LiveLottieAnimationView?
        }

        override fun setData(info: MaterialVideoItem, position: Int) {
            L.info("setData = CustomVideoDetail")
            // Rows whose item has no detail skip all binding here, including the position tag that
            // onClick depends on.
            info.detail?.let {
                ImageLoader.load(mIvImg, it.cover)
                mTvDuration?.text = CropTimeUtil.formatTime(it.duration, false)
                mIvImg?.setTag(R.id.ve_vd_tab_id, position)
                //数据赋值
                mTitleView?.text = it.videoTitle
                if (info.isSelected) {
                    mShapeView?.visibility = View.VISIBLE
                    mLiveLottieAnimationView?.visibility = View.VISIBLE
                    mIvSelectBord?.visibility = View.VISIBLE
                } else {
                    mShapeView?.visibility = View.GONE
                    mLiveLottieAnimationView?.visibility = View.GONE
                    mIvSelectBord?.visibility = View.GONE
                }
            }
        }
    }

    override fun getLayoutResource(viewType: Int): Int {
        return ItemHolder.layoutId
    }

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    override fun getViewHolder(itemView: View, viewType: Int): ItemViewHolder<*, *> {
        // viewType is passed through as groupPosition, and the adapter itself receives cover image
        // clicks through onClick.
        val holder = ItemHolder(itemView, viewType, this)
        val iv = holder.mIvImg
        if (iv != null) {
            iv.setOnClickListener(this)
        }
        return holder
    }

    fun setVideoClickListener(videoClickListener: VideoClickListener?) {
        this.videoClickListener = videoClickListener
    }

    /**
     * The size check runs first, so index 3 in a three-item list yields null; smaller indexes go
     * to SafeLists.get with null as the fallback.
     */
    fun getItemAt(index: Int): MaterialVideoItem? {
        return if (mDataSource?.size ?: 0 > index) {
            SafeLists.get(mDataSource, index, null)
        } else null
    }

    /**
     * For pos 2 in four items, index 2 becomes selected and 0, 1 and 3 are cleared. A pos outside
     * the list clears every item and returns null, and null entries are passed over by the safe
     * calls.
     */
    fun selectItem(pos: Int): MaterialVideoItem? {
        var selectItem: MaterialVideoItem? = null
        for (i in mDataSource.indices) {
            if (i == pos) {
                selectItem = mDataSource[i]
                selectItem?.isSelected = true
            } else {
                val item = mDataSource[i]
                item?.isSelected = false
            }
        }
        notifyDataSetChanged()
        return selectItem
    }

    override fun onClick(v: View) {
        val viewId = v.id
        if (viewId == R.id.iv_img) {
            val tag = v.getTag(R.id.ve_vd_tab_id)
            // A tag that is not an Int returns early, so super.onClick is not reached for this
            // tap.
            if (tag !is Int) {
                return
            } else {
                val groupPosition = tag
                val item = getItemAt(groupPosition)
                val clickListener = videoClickListener
                if (clickListener != null) {
                    val onItemClick = clickListener.onItemClick(groupPosition, item)
                    // The listener returns Boolean?, so both false and null leave the current
                    // selection untouched.
                    if (onItemClick == true) {
                        //只有为true的时候，才能选中
                        selectItem(groupPosition)
                    }
                }
            }
        }
        super.onClick(v)
    }

    interface VideoClickListener {
        /**
         * 点击后，决定是否选中
         */
        fun onItemClick(position: Int, item: MaterialVideoItem?): Boolean?
    }
}
