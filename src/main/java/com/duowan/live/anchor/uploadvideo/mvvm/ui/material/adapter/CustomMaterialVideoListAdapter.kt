/*
 * Shows material videos as a multi-selection list: each row binds cover, duration, title and a
 * checkbox from the item's detail, and a shaded overlay is shown while the item is selected.
 * Binding stores the row position twice, as a keyed tag on the cover image and as the checkbox's
 * plain tag, and onClick uses these to find the item. Tapping the cover only reports onItemClick.
 * Tapping the checkbox flips the item's isSelected, reports onItemCheckChanged and rebinds that
 * row. Selection lives on the MaterialVideoItem objects, so several items can be selected at once.
 */
package com.duowan.live.anchor.uploadvideo.mvvm.ui.material.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.common.adapter.BaseRecyclerAdapter
import com.duowan.live.common.adapter.ItemViewHolder

import util.SafeLists

import app.util5.CropTimeUtil

import imageloader.ImageLoader

import app.material.MaterialVideoItem

class CustomMaterialVideoListAdapter : BaseRecyclerAdapter<MaterialVideoItem?>() {

    private var videoClickListener: VideoClickListener? = null

    class ItemHolder(view: View, groupPosition: Int, adapter: BaseRecyclerAdapter<*>) : ItemViewHolder<MaterialVideoItem, BaseRecyclerAdapter<*>>(view, groupPosition, adapter) {

        var mIvImg: ImageView? = null
        private var mTvDuration: TextView? = null
        var mCheckBox: CheckBox? = null
        var mTitleView: TextView? = null
        var mShapeView: View? = null
        var mLlCheckBox: View? = null

        override fun initView(item: View) {
            mIvImg = findItemView(item, R.id.iv_img) as ImageView?
            mTvDuration = findItemView(item, R.id.tv_duration) as TextView?
            mCheckBox = findItemView(item, R.id.iv_select) as CheckBox?
            mTitleView = findItemView(item, R.id.tv_video_name) as TextView?
            mShapeView = findItemView(item, R.id.v_shape_bg)
            mLlCheckBox = findItemView(item, R.id.ll_check)
        }

        override fun setData(info: MaterialVideoItem, position: Int) {
            L.info("setData = CustomVideoDetail")
            // Rows without detail skip binding here, so neither position tag is written for them.
            info.detail?.let {
                ImageLoader.load(mIvImg, it.cover)
                mTvDuration?.text = CropTimeUtil.formatTime(it.duration, false)
                mIvImg?.setTag(R.id.ve_vd_tab_id, position)
                // The checkbox uses the plain view tag while the image uses the keyed tag; onClick
                // reads each from the matching place.
                mCheckBox?.tag = position
                // Checked state comes from the item, so a rebind overrides whatever the checkbox
                // toggled to on its own.
                mCheckBox?.isChecked = info.isSelected
                //数据赋值
                mTitleView?.text = it.videoTitle
                if (info.isSelected) {
                    mShapeView?.visibility = View.VISIBLE
                } else {
                    mShapeView?.visibility = View.GONE
                }
            }
        }

        companion object {
            val layoutId: Int
                get() = R.layout.custom_material_item_video

        }
    }

    override fun getLayoutResource(viewType: Int): Int {
        return ItemHolder.layoutId
    }

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    /**
     * Image, checkbox and its container all route clicks here; the ll_check container matches
     * neither onClick branch and reaches only super.onClick.
     */
    override fun getViewHolder(itemView: View, viewType: Int): ItemViewHolder<*, *> {
        val holder = ItemHolder(itemView, viewType, this)
        val iv = holder.mIvImg
        iv?.setOnClickListener(this)
        val cb = holder.mCheckBox
        cb?.setOnClickListener(this)
        val llCb = holder.mLlCheckBox
        llCb?.setOnClickListener(this)
        return holder
    }

    /**
     * With five items, index 5 or more gives null; smaller indexes go to SafeLists.get with null
     * as the fallback.
     */
    private fun getItemAt(index: Int): MaterialVideoItem? {
        return if (mDataSource?.size ?: 0 > index) {
            SafeLists.get(mDataSource, index, null)
        } else null
    }

    fun setVideoClickListener(videoClickListener: VideoClickListener?) {
        this.videoClickListener = videoClickListener
    }

    override fun onClick(v: View) {
        val viewId = v.id
        if (viewId == R.id.iv_img) {
            val tag = v.getTag(R.id.ve_vd_tab_id)
            if (tag !is Int) {
                return
            } else {
                val groupPosition = tag
                val item = getItemAt(groupPosition)
                // A missing item ends the click early, so super.onClick is skipped for this tap.
                if (item == null) {
                    return
                } else {
                    val videoClickListener = videoClickListener
                    videoClickListener?.onItemClick(groupPosition, item)
                }
            }
        } else if (viewId == R.id.iv_select) {
            if (v is CheckBox) {
                val box = v as CheckBox?
                val tag = v.getTag()
                if (tag !is Int) {
                    return
                } else {
                    val groupPosition = tag
                    val item = getItemAt(groupPosition)
                    if (item == null) {
                        return
                    } else {
                        // Toggles only this item's selection on the data, leaving every other item
                        // as it was.
                        item?.isSelected = !item!!.isSelected
                        val videoClickListener = videoClickListener
                        videoClickListener?.onItemCheckChanged(groupPosition, item)
                        // Rebinding just this row reapplies checkbox state and overlay from
                        // isSelected, after the listener has already seen the new value.
                        notifyItemChanged(groupPosition)
                    }
                }
            }
        }
        super.onClick(v)
    }

    /**
     * Both callbacks return nothing, so the listener is told of a toggle but cannot veto it.
     */
    interface VideoClickListener {
        fun onItemCheckChanged(position: Int, item: MaterialVideoItem)
        fun onItemClick(position: Int, item: MaterialVideoItem)
    }
}
