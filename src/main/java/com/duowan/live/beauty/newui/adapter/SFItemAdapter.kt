/*
 * Backs a grid of beauty items and styles with separator and line rows, choosing a layout and
 * holder by number and binding each item's icon, name and selection frame. Selection is kept in
 * the items' select flags plus one selectedStyleId field. updateStyleSelection and selectItem
 * rewrite both and then refresh the whole list. ItemHolder reads them back to choose between the
 * current-selection and last-selection frame. Lookups by id, by id and tab, or by position give
 * null or -1 when nothing matches.
 */
package com.duowan.live.beauty.newui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.duowan.live.R
import com.duowan.live.beauty.config.BeautyConfigConstants
import com.duowan.live.beauty.newui.data.BeautyItemInfo
import com.duowan.live.beauty.newui.data.BeautyTabType
import com.duowan.live.common.adapter.BaseRecyclerAdapter
import com.duowan.live.common.adapter.ItemViewHolder
import com.dallevex.mtp.utils.StringUtils2
import imageloader.ImageLoader

class SFItemAdapter(val isPortrait: Boolean) : BaseRecyclerAdapter<BeautyItemInfo>() {

    /**
     * Id of the item drawn with the current-selection frame; it can hold a style id or a non-style
     * id, and empty means none.
     */
    private var selectedStyleId = ""

    /**
     * Falls back to 1 when the position is past the end or the slot is null, e.g. position 5 in a
     * list of 3 gives 1, the type ItemHolder draws with every view hidden.
     */
    override fun getItemViewType(position: Int): Int {
        val dataSize = mDataSource.size
        var type = 1
        if (dataSize > position) {
            val item = mDataSource[position]
            if (item != null) {
                type = item.itemType
            }
        }
        return type
    }

    /**
     * The argument is matched against 3 and 4, the same numbers used as item types; any other
     * value, 1 included, gets the portrait or landscape item layout.
     */
    override fun getLayoutResource(position: Int): Int {
        if (position == 3) {
            return PointHolder.layoutId
        } else if (position == 4) {
            return LineHolder.layoutId
        } else {
            return ItemHolder.getLayoutId(isPortrait)
        }
    }

    /**
     * Branches exactly like getLayoutResource so each holder is paired with the layout chosen for
     * the same value.
     */
    override fun getViewHolder(itemView: View?, position: Int): ItemViewHolder<*, *> {
        return if (position == 3) {
            PointHolder(itemView, position, this)
        } else if (position == 4) {
            LineHolder(itemView, position, this)
        } else {
            ItemHolder(itemView, position, this)
        }
    }

    /**
     * Both id and tab type must match, so the same id under another tab is not found; gives the
     * first match or null.
     */
    fun findItem(id: String, tabType: BeautyTabType): BeautyItemInfo? {
        return mDataSource.firstOrNull { info -> tabType == info.tabType && id == info.id }
    }

    fun getItemAt(position: Int): BeautyItemInfo? {
        var item: BeautyItemInfo? = null
        // Positions at or past the end give null instead of an index error.
        if (mDataSource.size > position) {
            item = mDataSource[position]
        }
        return item
    }

    /**
     * Matches on id alone across every tab and returns the first index, or -1 when absent.
     */
    fun indexOfId(id: String): Int {
        return mDataSource
            .withIndex()
            .firstOrNull { id == it.value.id }
            ?.index ?: -1
    }

    fun indexOfItem(id: String, tabType: BeautyTabType): Int {
        return mDataSource
            .withIndex()
            .firstOrNull { tabType == it.value.tabType && id == it.value.id }
            ?.index ?: -1
    }

    fun getSpanSize(position: Int): Int {
        val viewType = getItemViewType(position)
        // Type-4 rows, the ones LineHolder draws, span the full width; all other rows take one
        // cell.
        return if (viewType == 4) BeautyConfigConstants.SPAN_SIZE_FULL else 1
    }

    /**
     * Touches only STYLE items: the one whose id equals lastStyleId is selected and the others are
     * cleared, while non-style items keep their flags. E.g. with selectedStyleId "a" and
     * lastStyleId "b", item a is cleared and selectedStyleId becomes "b", so b gets the
     * current-selection frame.
     */
    fun updateStyleSelection(lastStyleId: String) {
        mDataSource.forEach {
            if (it.tabType == BeautyTabType.STYLE) {
                if (lastStyleId == it.id) {
                    it.select = true
                } else {
                    it.select = false
                    // 当前选中的风格被取消时，改为上次选中的风格id
                    if (selectedStyleId == it.id) {
                        selectedStyleId = lastStyleId
                    }
                }
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Rewrites every item's select flag in one pass and returns the index of the new current
     * selection, or -1. STYLE items follow lastStyleId whatever tab is asked for, but count as
     * current only when tabType is STYLE. Other items are selected only when both beautyId and
     * tabType match. E.g. lastStyleId "s1", beautyId "b2" and b2's non-style tab: s1 stays
     * selected with the last-selection frame and b2's index is returned.
     */
    fun selectItem(lastStyleId: String, beautyId: String, tabType: BeautyTabType): Int {
        var selectedIndex = -1
        mDataSource.forEachIndexed { index, info ->
            if (info.tabType == BeautyTabType.STYLE) {
                // 风格项按上次选中的风格id选中
                if (lastStyleId == info.id) {
                    info.select = true
                    if (tabType == info.tabType) {
                        selectedStyleId = info.id
                        selectedIndex = index
                    }
                } else {
                    info.select = false
                }
            } else {
                if (beautyId == info.id && tabType == info.tabType) {
                    info.select = true
                    selectedStyleId = info.id
                    // A later match overwrites an earlier one, so the last matching index is the
                    // one returned.
                    selectedIndex = index
                } else {
                    info.select = false
                }
            }
        }
        notifyDataSetChanged()

        // Nothing matched the requested tab, so no item keeps the current-selection frame; a
        // selected style then shows the last-selection one.
        if (selectedIndex == -1) {
            selectedStyleId = ""
        }
        return selectedIndex
    }

    /**
     * Binds nothing; the separator row is fully described by its layout.
     */
    internal class PointHolder(
        itemView: View?,
        position: Int,
        adapter: SFItemAdapter
    ) : ItemViewHolder<BeautyItemInfo, SFItemAdapter>(itemView, position, adapter) {
        companion object {
            val layoutId = R.layout.hyzs_beauty_operator_item_separate
        }

        override fun initView(item: View) {
        }

        override fun setData(data: BeautyItemInfo?, position: Int) {
        }
    }

    /**
     * Binds nothing; the line row is fully described by its layout.
     */
    internal class LineHolder(
        itemView: View?,
        position: Int,
        adapter: SFItemAdapter
    ) : ItemViewHolder<BeautyItemInfo, SFItemAdapter>(itemView, position, adapter) {
        companion object {
            val layoutId = R.layout.hyzs_beauty_common_line_item
        }

        override fun initView(item: View) {
        }

        override fun setData(data: BeautyItemInfo?, position: Int) {
        }
    }

    internal class ItemHolder(
        itemView: View?, position: Int,
        adapter: SFItemAdapter
    ) : ItemViewHolder<BeautyItemInfo, SFItemAdapter>(itemView, position, adapter) {

        private var mName: TextView? = null
        private var mIcon: ImageView? = null
        /**
         * Selection frame, visible only for selected items.
         */
        private var mIvBeautyStroke: ImageView? = null

        companion object {
            fun getLayoutId(isPortrait: Boolean): Int {
                return if (isPortrait) {
                    R.layout.hyzs_beauty_common_port_item
                } else {
                    R.layout.hyzs_beauty_common_land_item
                }
            }
        }

        override fun initView(item: View) {
            mName = findItemView(itemView, R.id.tv_beauty_text)
            mIcon = findItemView(itemView, R.id.iv_beauty)
            mIvBeautyStroke = findItemView(itemView, R.id.iv_beauty_stroke)
        }

        override fun setData(data: BeautyItemInfo, position: Int) {
            // 类型1 隐藏选中框、美颜图标和文字
            if (data.itemType == 1) {
                // INVISIBLE rather than GONE keeps the cell's space in the grid.
                mIvBeautyStroke?.visibility = View.INVISIBLE
                mIcon?.visibility = View.INVISIBLE
                mName?.visibility = View.INVISIBLE
            } else {
                // The frame's background depends on whether this id equals the adapter's
                // selectedStyleId.
                if (data.select) {
                    mIvBeautyStroke?.visibility = View.VISIBLE
                    if (data.id == callback.selectedStyleId) {
                        // 当前选中
                        mIvBeautyStroke?.setBackgroundResource(R.drawable.hyzs_bg_beauty_style_select)
                    } else {
                        // 上次选中
                        mIvBeautyStroke?.setBackgroundResource(R.drawable.hyzs_bg_beauty_style_last_select)
                    }
                } else {
                    mIvBeautyStroke?.visibility = View.INVISIBLE
                }


                mIcon?.apply {
                    visibility = View.VISIBLE
                    // A non-empty icon string wins; otherwise a non-null, non-zero resource id is
                    // loaded, and with neither no image is requested.
                    if (!StringUtils2.isEmpty(data.icon)) {
                        ImageLoader.load(mIcon, data.icon)
                    } else {
                        val drawableId = data.iconResId
                        if (drawableId != null && drawableId != 0) {
                            ImageLoader.loadResource(mIcon?.context, mIcon, drawableId, 0, null)
                        }
                    }
                }

                mName?.apply {
                    visibility = View.VISIBLE
                    text = data.name
                    // Mirrors the item's select flag onto the text view's selected state.
                    isSelected = data.select

                    if (data.hasNext) {
                        setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.hyzs_beauty_icon_has_next, 0)
                    } else {
                        // Cleared explicitly so a reused view does not keep the arrow from an
                        // earlier item.
                        setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    }
                }
            }
        }
    }
}
