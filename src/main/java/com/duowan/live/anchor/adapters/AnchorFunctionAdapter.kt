/*
 * Shows a RecyclerView list of PresenterFunctionEntry items, each row with a title, an icon loaded
 * from the entry's URL and a red dot tied to the entry's red-dot id. The base adapter asks this
 * class for the row layout and a ViewHolder. The holder finds its three views once in initView,
 * then fills them for each item in setData. A click also reports the row's red dot as shown.
 */
package com.duowan.live.anchor.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.duowan.HUYA.PresenterFunctionEntry
import com.duowan.live.R
import com.duowan.live.common.adapter.BaseRecyclerAdapter
import com.duowan.live.common.adapter.ItemViewHolder
import com.dallevex.ciku.reddot.RedDotView
import image.ImageLoader

class AnchorFunctionAdapter : BaseRecyclerAdapter<PresenterFunctionEntry>() {

    override fun getLayoutResource(viewType: Int): Int {
        return R.layout.hyzs_anchor_function_item
    }

    override fun getViewHolder(view: View?, viewType: Int): ViewHolder {
        return ViewHolder(view, viewType, this)
    }

    override fun onItemClick(view: View?) {
        super.onItemClick(view)

        // The red dot is found from the clicked row view, not from the holder, so if the view or
        // the dot is null nothing is reported.
        view?.findViewById<RedDotView?>(R.id.rdv)?.reportShow()
    }

    class ViewHolder(itemView: View?, position: Int, callback: AnchorFunctionAdapter)
        : ItemViewHolder<PresenterFunctionEntry, AnchorFunctionAdapter>(itemView, position, callback) {
        private lateinit var tvName: TextView
        private lateinit var tvIcon: ImageView
        private lateinit var rvRed: RedDotView

        /**
         * setData uses these lateinit fields, so this must run first or setData throws.
         */
        override fun initView(item: View) {
            tvName = item.findViewById(R.id.tv_item)
            tvIcon = item.findViewById(R.id.iv_icon)
            rvRed = item.findViewById(R.id.rdv)
        }

        override fun setData(data: PresenterFunctionEntry, position: Int) {
            tvName.text = data.sTitle
            rvRed.setRedDotId(data.iRedId)

            ImageLoader.loadImage(tvIcon, data.sIconUrl)
        }
    }
}
