/*
 * Shows ModuleInfo entries as rows with an icon and a name, and keeps one selected index. Each
 * ItemHolder stores its bound position as a tag on its background view. The adapter is that view's
 * click listener and reads the tag back on a click. It then updates selectedPosition, tells the
 * IItemSelect listener and redraws every row so each holder repaints the select marker. The
 * selection is a plain index, so it is not adjusted when the data list changes.
 */
package com.duowan.live.music.fragment.micremix

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import info.ModuleInfo
import com.duowan.live.R
import com.duowan.live.common.adapter.BaseRecyclerAdapter
import com.duowan.live.common.adapter.ItemViewHolder
import util.SafeLists
import image.ImageLoader

class MusicAppAdapter : BaseRecyclerAdapter<ModuleInfo>() {
    class ItemHolder(itemView: View?, viewType: Int, adapter: BaseRecyclerAdapter<*>) :
        ItemViewHolder<ModuleInfo, BaseRecyclerAdapter<*>>(itemView, viewType, adapter) {
        var mViewBg: View? = null
        private var mIvIcon: ImageView? = null
        private var mTvName: TextView? = null
        private var mIvSelect: ImageView? = null

        override fun initView(item: View) {
            mViewBg = findItemView(R.id.view_bg)
            mIvIcon = findItemView(R.id.iv_icon)
            mTvName = findItemView(R.id.tv_name)
            mIvSelect = findItemView(R.id.iv_select)
        }

        override fun setData(info: ModuleInfo, position: Int) {
            // The tag must be rewritten on every bind because holders are recycled, and onClick
            // casts it straight to Int.
            mViewBg?.setTag(R.id.tag_id, position)
            ImageLoader.loadImage(mIvIcon, info.extra)
            mTvName?.text = info.mName
            val adapter = getCallback()
            if (adapter is MusicAppAdapter) {
                // The marker is only updated when the callback is a MusicAppAdapter; otherwise it
                // keeps its previous visibility.
                mIvSelect?.visibility = if (adapter.getSelectedPosition() == position) View.VISIBLE else View.GONE
            }
        }
    }

    interface IItemSelect {
        fun onItemSelect(data: ModuleInfo, position: Int)
    }

    private var itemSelectListener: IItemSelect? = null

    /**
     * Starts at 0, so the first row shows as selected before any click; setSelectedPosition does
     * not redraw rows by itself.
     */
    private var selectedPosition:Int = 0

    override fun getLayoutResource(viewType: Int): Int {
        return R.layout.hyzs_setting_mic_remix_app_item
    }

    override fun getViewHolder(view: View?, viewType: Int): ItemViewHolder<*, *> {
        val ret = ItemHolder(view, viewType, this)
        // Routes background taps to this adapter's onClick.
        ret.mViewBg?.setOnClickListener(this)
        return ret
    }

    fun getSelectedPosition(): Int = selectedPosition

    fun setSelectedPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
    }

    fun getSelectedItem(): ModuleInfo? {
        val dataList = dataList ?: return null
        // An index at or past the end of the list gives null, for example index 5 on a 3-item
        // list.
        return if (selectedPosition < dataList.size) {
            SafeLists.get(dataList, selectedPosition, null)
        } else {
            null
        }
    }

    override fun onClick(v: View) {
        if (v.id == R.id.view_bg) {
            val position = v.getTag(R.id.tag_id) as Int
            // Tapping the row that is already selected skips both the listener and the redraw.
            if (position != selectedPosition) {
                selectedPosition = position
                val dataList = dataList
                if (dataList != null && dataList.size > position) {
                    val data = SafeLists.get(dataList, position, null)
                    data?.let { itemSelectListener?.onItemSelect(it, position) }
                }
                // A full refresh is needed so that the old row and the new row both repaint their
                // markers.
                notifyDataSetChanged()
            }
        }
        // Runs for every click, including views other than the background.
        super.onClick(v)
    }

    fun setItemSelectListener(listener: IItemSelect?) {
        itemSelectListener = listener
    }
}
