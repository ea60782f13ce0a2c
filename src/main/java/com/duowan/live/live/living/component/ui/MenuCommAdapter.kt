/*
 * Binds a list of BaseComponentInfo to a grid of menu cells, where view type 3 is a section title
 * row and any other type is an icon-and-title item. The adapter holds an optional IMenuFunCons
 * through a weak reference, and each item holder reads it at bind time. When the reference yields
 * a value, the title, icon and unread badge come from it; otherwise the icon and title come
 * straight from the component's own fields. Span sizes are set only when the RecyclerView uses a
 * GridLayoutManager, so that title rows fill a whole grid row.
 */
package com.duowan.live.live.living.component.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.duowan.live.R
import com.duowan.live.common.adapter.BaseRecyclerAdapter
import com.duowan.live.common.adapter.ItemViewHolder
import com.dallevex.ciku.reddot.RedDotView
import com.dallevex.live.interact.game.api.bean.BaseComponentInfo
import com.dallevex.live.interact.game.api.bean.ComponentInfo
import com.dallevex.live.interact.game.api.bean.TitleComponentInfo
import image.ImageLoader
import java.lang.ref.WeakReference
import util.SafeLists

class MenuCommAdapter : BaseRecyclerAdapter<BaseComponentInfo>() {

    /**
     * Weak, so the adapter does not keep the provider alive; it can be null, or hold null, and
     * both are handled as "no provider".
     */
    private var consRef: WeakReference<IMenuFunCons?>? = null

    // view type 3 is the section title row
    override fun getItemViewType(position: Int): Int {
        // A position with no item (the lookup's null default) or an item whose type is null also
        // falls back to 3 and is drawn as a title row.
        return SafeLists.get(mDataSource, position, null)?.type
                ?: 3
    }

    override fun getLayoutResource(viewType: Int): Int {
        // Uses the same test as getViewHolder, so a title layout always gets a TitleHolder and
        // every other layout an ItemHolder.
        return if (viewType == 3) {
            TitleHolder.getLayoutId()
        } else {
            ItemHolder.getLayoutId()
        }
    }

    override fun getViewHolder(view: View, viewType: Int): ItemViewHolder<*, *> {
        return if (viewType == 3) {
            TitleHolder(view, viewType, this)
        } else {
            ItemHolder(view, viewType, this)
        }
    }

    fun setConsRef(cons: IMenuFunCons?) {
        // Even a null provider is wrapped, so after any call consRef is non-null but get() may
        // still return null.
        consRef = WeakReference(cons)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is GridLayoutManager) {
            // Replaces any span lookup already on the manager; with a span count of 4, a title
            // takes all 4 columns and each item takes 1, so every section starts on a fresh row.
            layoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (getItemViewType(position) == 3) {
                        layoutManager.spanCount
                    } else {
                        1
                    }
                }
            })
        }
    }

    class TitleHolder(view: View?, position: Int, adapter: MenuCommAdapter) : ItemViewHolder<BaseComponentInfo?, MenuCommAdapter>(view, position, adapter) {
        private var mTvTitle: TextView? = null
        override fun initView(view: View?) {
            if (view == null) {
                return
            }
            mTvTitle = view.findViewById(R.id.tv_title)
        }

        /**
         * Only a TitleComponentInfo sets the label; any other non-null item leaves the text as it
         * was.
         */
        override fun setData(info: BaseComponentInfo?, position: Int) {
            if (info == null) {
                return
            }
            if (info is TitleComponentInfo) {
                mTvTitle?.text = info.sLabelName
            }
        }

        companion object {
            fun getLayoutId(): Int {
                return R.layout.hyzs_item_menu_comn_title
            }
        }
    }

    class ItemHolder(view: View?, position: Int, adapter: MenuCommAdapter) : ItemViewHolder<BaseComponentInfo?, MenuCommAdapter?>(view, position, adapter) {
        private var mTvTitle: TextView? = null
        private var mTvUnreadNumber: TextView? = null
        private var mIvIcon: ImageView? = null
        private var mPoint: RedDotView? = null
        override fun initView(view: View?) {
            if (view == null) {
                return
            }
            mTvTitle = findView(view, R.id.tv_title)
            mIvIcon = findView(view, R.id.iv_icon)
            mPoint = findView(view, R.id.view_point)
            mTvUnreadNumber = findView(view, R.id.tv_unread_number)
        }

        override fun onClick(view: View) {
            super.onClick(view)
        }

        override fun setData(info: BaseComponentInfo?, position: Int) {
            // The context is taken from the icon view, so if the icon was not found in initView
            // nothing is bound at all.
            val context = mIvIcon?.context
            var mCons: IMenuFunCons? = null
            if (info != null && context != null) {
                if (info is ComponentInfo) {
                    // callback is the adapter passed to the constructor, which getViewHolder
                    // always supplies as a MenuCommAdapter.
                    val mAdapter = callback as MenuCommAdapter
                    mCons = mAdapter.consRef?.get()
                    if (mCons == null) {
                        ImageLoader.load(context, mIvIcon, info.sIconUrl)
                        mTvTitle?.text = info.sTitle
                    } else {
                        ImageLoader.load(context, mIvIcon, mCons.getIconUrl(info))
                        mTvTitle?.text = mCons.getTitle(info)
                        // The badge shows only when the provider opts in and the count is above
                        // zero; the text is set even when the badge is hidden.
                        val necUnreaded = mCons.isUnreadShown(info)
                        if (necUnreaded) {
                            mTvUnreadNumber?.visibility = if (info.mMsgNumber > 0) View.VISIBLE else View.GONE
                            mTvUnreadNumber?.text = getUnReadCount(info.mMsgNumber)
                        } else {
                            mTvUnreadNumber?.visibility = View.GONE
                        }
                    }
                    // The red-dot id is bound in both branches, with or without a provider.
                    mPoint?.setRedDotId(info.iRedId)
                }
            }
        }

        /**
         * Caps the badge text at two digits: 150 gives "99+", 99 gives "99" and 0 gives "0".
         */
        fun getUnReadCount(count: Int): String {
            return if (count > 99) {
                "99+"
            } else {
                count.toString()
            }
        }

        companion object {
            fun getLayoutId(): Int {
                return R.layout.hyzs_item_menu_comn
            }
        }
    }
}
