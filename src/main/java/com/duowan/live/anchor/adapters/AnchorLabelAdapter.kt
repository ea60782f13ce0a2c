/*
 * Shows a RecyclerView list of FunctionEntity items where each row holds one AnchorFunctionView.
 * The holder finds that view once and hands each entity to it, so all per-item display lives in
 * AnchorFunctionView.
 */
package com.duowan.live.anchor.adapters

import android.view.View
import com.duowan.live.R
import com.duowan.live.anchor.view.AnchorFunctionView
import com.duowan.live.common.adapter.BaseRecyclerAdapter
import com.duowan.live.common.adapter.ItemViewHolder
import com.duowan.live.live.living.component.FunctionEntity

/*
* 功能面板
* */
class AnchorLabelAdapter : BaseRecyclerAdapter<FunctionEntity>() {

    override fun getLayoutResource(viewType: Int): Int {
        return R.layout.hyzs_anchor_item
    }

    override fun getViewHolder(view: View?, viewType: Int): ViewHolder {
        return ViewHolder(view, viewType, this)
    }

    class ViewHolder(itemView: View?, position: Int, callback: AnchorLabelAdapter) : ItemViewHolder<FunctionEntity, AnchorLabelAdapter>(itemView, position, callback) {
        private lateinit var mView: AnchorFunctionView

        override fun initView(item: View) {
            mView = item.findViewById(R.id.view)
        }

        override fun setData(data: FunctionEntity, position: Int) {
            // Setting mData is the only binding step; no field of the entity is read here.
            mView.mData = data
        }

    }
}
