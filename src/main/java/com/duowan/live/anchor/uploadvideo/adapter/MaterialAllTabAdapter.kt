/*
 * Backs a category tab list: each string becomes a tab, and the tab at the selected position is
 * marked selected. Clicking a tab records its position, redraws every tab and then tells the
 * optional OnAllTabClickListener. It can also report a tab's pixel width before layout:
 * construction inflates one throwaway tab to read its padding, margins and text size, and
 * measureTabWidth adds the measured text width to that sum.
 */
package com.duowan.live.anchor.uploadvideo.adapter

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.duowan.auk.ArkValue
import com.duowan.live.R
import com.dallevex.mtp.utils.DensityUtil

/**
 * 类目Adapter
 */
class MaterialAllTabAdapter(context: Context) :
    RecyclerView.Adapter<MaterialAllTabAdapter.TabHolder>() {
    private var items = java.util.ArrayList<String>()
    private var clickListener: OnAllTabClickListener? = null
    private var selectedPosition = 0

    /**
     * measurements
     */
    val textPaint = Paint()
    /**
     * Placeholder of 60dp; the init block at the bottom overwrites it with the measured padding
     * and margins.
     */
    var tabPadding = DensityUtil.dip2px(ArkValue.gContext, 60f)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabHolder {
        val inflater = LayoutInflater.from(parent.context)
        val inflate = inflater.inflate(R.layout.material_all_tab_item, parent, false)
        return TabHolder(inflate)
    }

    override fun onBindViewHolder(holder: TabHolder, position: Int) {
        val d = items[position]
        holder.getTextView().isSelected = position == selectedPosition
        holder.getTextView().text = d
        // The lambda captures the bind-time position; notifyDataSetChanged rebinds all tabs, so
        // every captured position is refreshed after a click.
        holder.getTextView().setOnClickListener {
            selectedPosition = position
            notifyDataSetChanged()
            clickListener?.onTabClick(position, d)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setItems(items: ArrayList<String>) {
        // Stores the caller's list reference rather than a copy.
        this.items = items
        notifyDataSetChanged()
    }

    fun setClickListener(clickListener: OnAllTabClickListener?) {
        this.clickListener = clickListener
    }

    fun setSelectedPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
        notifyDataSetChanged()
    }

    interface OnAllTabClickListener {
        fun onTabClick(position: Int, tabName: String?)
    }

    class TabHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvTag: TextView
        fun getTextView(): TextView {
            return tvTag
        }

        init {
            tvTag = itemView.findViewById(R.id.tv_tag)
        }
    }

    fun measureTabWidth(position: Int): Int {
        val it: String? = items[position]
        if (it == null) {
            return tabPadding
        }
        // For text measuring 48.6px and a tabPadding of 40 this returns 88, since toInt truncates
        // the fraction.
        return (textPaint.measureText(it) + tabPadding).toInt()
    }

    fun initMeasurements(context: Context?) {
        val holderItem =
            LayoutInflater.from(context).inflate(R.layout.material_all_tab_item, null, false)
        val faceHolder = TabHolder(holderItem)
        val textView = faceHolder.getTextView()
        // The cast assumes the text view's parent in the item layout is a RelativeLayout; any
        // other parent type throws ClassCastException.
        val layoutParams = textView.getLayoutParams() as RelativeLayout.LayoutParams
        tabPadding = faceHolder.getTextView().getPaddingStart() + faceHolder.getTextView()
            .getPaddingEnd() + layoutParams.getMarginStart() + layoutParams.getMarginEnd()
        textPaint.textSize = faceHolder.getTextView().getTextSize()
    }

    /**
     * Must stay below the textPaint and tabPadding initializers: Kotlin runs them in declaration
     * order, so an earlier init would touch an uninitialized paint and then have tabPadding reset
     * to 60dp.
     */
    init {
        initMeasurements(context)
    }
}
