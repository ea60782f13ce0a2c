/*
 * Shows a list of statement strings; the row whose position equals the adapter's selected index
 * gets a highlight colour and a check icon, and every other row gets the white colour with the
 * icon hidden. A click moves the selection, redraws the rows, notifies the optional
 * StatementClickListener and then runs the base adapter's own click handling. Rows read the
 * selection back through their callback, so this adapter has to be the callback each ItemHolder is
 * built with.
 */
package com.duowan.live.anchor.uploadvideo.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.duowan.live.R
import com.duowan.live.common.adapter.BaseRecyclerAdapter
import com.duowan.live.common.adapter.ItemViewHolder

class AuthorStatementAdapter : BaseRecyclerAdapter<String>() {
    /**
     * Starts at 0, so the first row shows as selected before any click.
     */
    private var selectedIndex = 0
    var clickListener: StatementClickListener? = null
    override fun getLayoutResource(i: Int): Int {
        return ItemHolder.getLayoutRes()
    }

    override fun getViewHolder(itemView: View, i: Int): ItemViewHolder<*, *> {
        return ItemHolder(itemView, i, this)
    }

    fun getSelectedIndex(): Int {
        return selectedIndex
    }

    override fun onItemClick(s: String?, position: Int) {
        if (s == null) {
            return
        }
        // Clicking the row that is already selected skips the redraw but still notifies the
        // listener.
        if (selectedIndex != position) {
            setSelectedIndex(position)
        }
        clickListener?.onStatementClick(s, position)
        super.onItemClick(s, position)
    }

    fun setSelectedIndex(index: Int) {
        selectedIndex = index
        // A full refresh is needed because both the old and the new row must rebind to swap their
        // highlight.
        notifyDataSetChanged()
    }

    interface StatementClickListener {
        fun onStatementClick(text: String, index: Int)
    }

    class ItemHolder(itemView: View, i: Int, callback: BaseRecyclerAdapter<*>?) :
        ItemViewHolder<String, BaseRecyclerAdapter<*>>(itemView, i, callback) {
        var mRoot: View? = null
        var tvText: TextView? = null
        var ivCheck: ImageView? = null
        private val select: Int
            /**
             * Falls back to 0 when the callback is not this adapter type, which highlights the
             * first row.
             */
            private get() {
                val callback = getCallback()
                return if (callback is AuthorStatementAdapter) {
                    callback.getSelectedIndex()
                } else 0
            }

        override fun initView(item: View?) {
            if (item == null) {
                return
            }
            mRoot = item.findViewById(R.id.view_item_root)
            tvText = item.findViewById(R.id.tv_text)
            ivCheck = item.findViewById(R.id.iv_check)
        }

        override fun setData(data: String, i: Int) {
            tvText?.setText(data)
            if (select == i) {
                tvText?.setTextColor(itemView.resources.getColor(R.color.ve_color_ffd732))
                ivCheck?.setVisibility(View.VISIBLE)
                ivCheck?.setImageResource(R.drawable.ve_video_rule_checked)
            } else {
                tvText?.setTextColor(itemView.resources.getColor(R.color.ve_white))
                // The check image is set only on the selected branch; here the icon is simply
                // hidden with GONE so it takes no space.
                ivCheck?.setVisibility(View.GONE)
            }
        }

        companion object {
            fun getLayoutRes(): Int {
                return R.layout.item_author_statement
            }
        }
    }
}
