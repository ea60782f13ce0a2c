/*
 * Shows a row of tabs with one shared layout, each holder writing the tab's name and marking it
 * selected when its tab type equals the adapter's selectedTabType.
 */
package com.duowan.live.beauty.newui.adapter

import android.view.View
import android.widget.TextView
import com.duowan.live.R
import com.duowan.live.beauty.newui.data.BeautyTabType
import com.duowan.live.common.adapter.BaseRecyclerAdapter
import com.duowan.live.common.adapter.ItemViewHolder
import app.beauty9.BeautyTabInfo

class SFTabAdapter : BaseRecyclerAdapter<BeautyTabInfo>() {
    /**
     * Null until setSelectedTabType is called, so no tab is highlighted before then.
     */
    private var selectedTabType: BeautyTabType? = null

    override fun getLayoutResource(position: Int): Int {
        return ItemHolder.layoutId
    }

    override fun getViewHolder(itemView: View?, position: Int): ItemViewHolder<*, *>? {
        return ItemHolder(itemView, position, this)
    }

    fun setSelectedTabType(tabType: BeautyTabType) {
        selectedTabType = tabType
        // Rebinds every tab so the old highlight is cleared and the new one drawn.
        notifyDataSetChanged()
    }

    internal class ItemHolder(itemView: View?, position: Int, adapter: SFTabAdapter) :
            ItemViewHolder<BeautyTabInfo, SFTabAdapter>(itemView, position, adapter) {

        private var mName: TextView? = null

        companion object {
            val layoutId = R.layout.hyzs_beauty_common_tab_item
        }

        override fun initView(item: View) {
            mName = findItemView(itemView, R.id.tv_tab_name)
        }

        override fun setData(data: BeautyTabInfo, position: Int) {
            mName?.setText(data.name)
            // Only the tab whose type equals the stored one gets the selected state.
            mName?.isSelected = callback?.selectedTabType == data.tabType
        }
    }
}
