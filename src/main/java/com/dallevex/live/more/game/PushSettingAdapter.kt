/*
 * Displays DynamicFloatingData entries with the push setting item layout. Each cell's holder loads
 * the entry's mIconUrl into its iv_icon image through ImageLoader.
 */
package com.dallevex.live.more.game

import android.view.View
import android.widget.ImageView
import app.floating.data.DynamicFloatingData
import com.duowan.live.R
import com.duowan.live.common.adapter.BaseRecyclerAdapter
import com.duowan.live.common.adapter.ItemViewHolder
import image.ImageLoader

class PushSettingAdapter : BaseRecyclerAdapter<DynamicFloatingData>() {

    override fun getLayoutResource(position: Int): Int {
        return R.layout.hyzs_push_setting_item
    }

    override fun getViewHolder(view: View, position: Int): ItemViewHolder<*, *>? {
        return ItemHolder(view, position, this)
    }

    internal class ItemHolder(view: View, position: Int, adapter: BaseRecyclerAdapter<*>) :
        ItemViewHolder<DynamicFloatingData, BaseRecyclerAdapter<*>>(view, position, adapter) {

        private var mIvIcon: ImageView? = null
        override fun initView(view: View) {
            mIvIcon = findItemView(R.id.iv_icon) as ImageView?
        }

        /**
         * Only the icon is bound here: no title is set and no tap listener is attached. A layout
         * without iv_icon leaves the cell unchanged.
         */
        override fun setData(data: DynamicFloatingData, position: Int) {
            mIvIcon?.let {
                ImageLoader.loadImage(it, data.mIconUrl)
            }
        }
    }
}
