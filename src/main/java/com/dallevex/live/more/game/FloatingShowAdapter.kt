/*
 * Backs a grid of floating tool entries, with two modes. In limited mode, the list always holds
 * exactly maxLength slots: real entries first, then empty padding entries. In unlimited mode, the
 * list holds only real entries. count tracks the index of the last real entry and is updated by
 * setDatas, addItem and removeItem. Icon taps are passed to the listener together with this
 * adapter's deletable flag. The setters must run before setDatas, because setDatas reads limited
 * and maxLength.
 */
package com.dallevex.live.more.game

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.floating.data.DynamicFloatingData
import com.duowan.live.R
import com.duowan.live.common.adapter.BaseRecyclerAdapter
import com.duowan.live.common.adapter.ItemViewHolder
import image.ImageLoader
import util.SafeLists

class FloatingShowAdapter : BaseRecyclerAdapter<DynamicFloatingData>() {

    private var rightIcon = 0
    private var emptyIcon = 0
    private var deletable = true
    private var maxLength = Int.MAX_VALUE
    private var limited = false
    private var listener: IFloatingShowClick? = null

    /**
     * Index of the last real entry; it is -1 when there are none. For example, three real entries
     * plus two pads gives count 2.
     */
    private var count = -1

    /**
     * 移除了空数据以后的数据
     */
    val selectedItems: List<DynamicFloatingData>
        get() {
            // With count 2 and five slots, this returns entries 0 to 2. It returns an empty list
            // when there are no real entries or when the list is shorter than count implies.
            return if (count < 0 || mDataSource.size < count + 1) {
                ArrayList()
            } else SafeLists.subList(
                mDataSource,
                0,
                count + 1,
                ArrayList()
            )
        }


    override fun getLayoutResource(position: Int): Int {
        return R.layout.hyzs_dynamic_floationg_item
    }

    override fun getViewHolder(
        view: View,
        position: Int
    ): ItemViewHolder<*, *>? {
        return ItemHolder(view, position, this, rightIcon, emptyIcon)
    }

    fun addItem(data: DynamicFloatingData): Boolean {
        // An entry that is already present counts as a success and changes nothing.
        if (SafeLists.contains(mDataSource, data)) {
            return true
        }
        // 增加情况
        if (limited) {
            // The list is full once count reaches maxLength - 1, which is 4 for a maximum of 5.
            if (count >= maxLength - 1) {
                return false
            }
            ++count
            // The entry is inserted right after the last real one. For example, three real entries
            // plus two pads (size 5) becomes size 6 after inserting at index 3, so the trailing
            // pad is then dropped to get back to five.
            SafeLists.addAt(mDataSource, count, data)
            if (mDataSource.size > maxLength) {
                SafeLists.get(mDataSource, mDataSource.size - 1, null)?.let {
                    SafeLists.remove(mDataSource, it)
                }
            }
        } else {
            ++count
            SafeLists.add(mDataSource, data)
        }
        notifyDataSetChanged()
        return true
    }

    fun removeItem(data: DynamicFloatingData): Boolean {
        val remove = SafeLists.remove(mDataSource, data)
        // count goes down even when remove finds nothing to delete.
        --count
        // Adds a pad so the limited list keeps maxLength slots. For example, removing one of five
        // real entries leaves four, adds one pad, and sets count to 3.
        if (limited && mDataSource.size < maxLength) {
            SafeLists.add(mDataSource, DynamicFloatingData())
        }
        notifyDataSetChanged()
        return remove
    }

    fun setListener(listener: IFloatingShowClick?) {
        this.listener = listener
    }

    fun setEmptyIcon(emptyIcon: Int) {
        this.emptyIcon = emptyIcon
    }

    fun setLimited(limited: Boolean) {
        this.limited = limited
    }

    fun setDeletable(deletable: Boolean) {
        this.deletable = deletable
    }

    fun setMaxLength(maxLength: Int) {
        this.maxLength = maxLength
    }

    override fun onClick(v: View) {
        if (v.id == R.id.iv_add_del) {
            val tag = v.getTag(R.id.tag_position)
            // The position tag is written by ItemHolder.setData each time a cell is bound.
            val position = tag as Int
            if (mDataSource.size > position) {
                val data =
                    SafeLists.get(
                        mDataSource,
                        position,
                        null
                    ) ?: return
                // This adapter's deletable flag is sent as isDel, so the listener can tell which
                // grid was tapped.
                listener?.onModifyClick(data, deletable)
            }
        }
    }

    fun setRightIcon(resId: Int) {
        rightIcon = resId
    }

    override fun setDatas(datas: List<DynamicFloatingData>) {
        val result: ArrayList<DynamicFloatingData>
        // 限制了最大个数，所以需要补空数据填充
        if (limited) {
            // A longer list is cut to maxLength entries, with no padding needed. Two entries with
            // a maximum of five give two real entries plus three pads and a count of 1.
            if (datas.size >= maxLength) {
                result = SafeLists.subList(
                    datas,
                    0,
                    maxLength,
                    ArrayList()
                )
                count = maxLength - 1
            } else {
                result = SafeLists.subList(
                    datas,
                    0,
                    datas.size,
                    ArrayList()
                )
                count = datas.size - 1
                for (i in datas.size until maxLength) {
                    SafeLists.add(result, DynamicFloatingData())
                }
            }
        } else {
            // Unlimited mode copies the list as given, with no padding.
            result = ArrayList(datas)
            count = datas.size - 1
        }
        mDataSource = result
        notifyDataSetChanged()
    }

    interface IFloatingShowClick {
        fun onModifyClick(data: DynamicFloatingData, isDel: Boolean)
    }

    internal class ItemHolder(
        view: View,
        position: Int,
        adapter: BaseRecyclerAdapter<*>,
        private val rightIcon: Int,
        private val emptyIcon: Int
    ) :
        ItemViewHolder<DynamicFloatingData, BaseRecyclerAdapter<*>>(
            view,
            position,
            adapter
        ) {
        private var mIvIcon: ImageView? = null
        private var mTvName: TextView? = null
        private var mIvAddDel: ImageView? = null
        override fun initView(view: View) {
            mIvIcon = findItemView(R.id.iv_icon) as ImageView?
            mTvName = findItemView(R.id.tv_name) as TextView?
            mIvAddDel = (findItemView(R.id.iv_add_del) as ImageView?)?.apply {
                setOnClickListener(this@ItemHolder)
            }
        }

        override fun setData(data: DynamicFloatingData, position: Int) {
            mIvAddDel?.setTag(R.id.tag_position, position)
            // An empty icon URL marks the entry as a padding slot.
            if (!data.mIconUrl.isNullOrEmpty()) {
                // The add/delete icon is shown only for entries that allow deletion. INVISIBLE
                // keeps the cell layout aligned and also stops the icon from taking taps.
                if (data.isAllowDel()) {
                    mIvAddDel?.setImageResource(rightIcon)
                    mIvAddDel?.visibility = View.VISIBLE
                } else {
                    mIvAddDel?.visibility = View.INVISIBLE
                }
                mIvIcon?.setBackgroundResource(R.drawable.hyzs_bg_dynamic_floating_item)
                mIvIcon?.run {
                    ImageLoader.loadImage(this, data.mIconUrl)
                }
                mTvName?.text = (data.mTitle)
            } else {
                mIvAddDel?.visibility = View.INVISIBLE
                // Padding slots show the empty icon set for this adapter and clear any image or
                // name left over from a recycled cell.
                mIvIcon?.setBackgroundResource(emptyIcon)
                mIvIcon?.setImageDrawable(null)
                mTvName?.text = ("")
            }
        }
    }
}
