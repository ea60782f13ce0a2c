/*
 * A full-size overlay with a title and a non-cyclic wheel of strings. bindData loads the wheel,
 * its start index and the title. The back button or an owner's confirmSelection reports the
 * wheel's current index to selectorCallback. The overlay never hides itself; the callback decides
 * what happens next.
 */
package com.dallevex.live.assist.controller.layout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.contrarywind.view.WheelView
import com.duowan.live.R

import ui.list2.ListAdapter2

class ScSelectorLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    private var backButton: ImageView? = null
    private var titleText: TextView? = null
    private var wheelView: WheelView? = null

    var selectorCallback: SelectorCallback? = null

    init {
        initViews()
    }

    private fun initViews() {
        LayoutInflater.from(context).inflate(R.layout.hyzs_container_sc_action_threshold, this)
        backButton = findViewById(R.id.iv_back)
        titleText = findViewById(R.id.tv_title)
        wheelView = findViewById(R.id.wv_selector)
        // Without cyclic scrolling the wheel stops at the first and last items instead of
        // wrapping.
        wheelView?.setCyclic(false)

        backButton?.setOnClickListener {
            // Back commits the current item rather than cancelling; -1 is reported if the wheel
            // view was not found.
            selectorCallback?.onItemSelected(wheelView?.currentItem ?: -1)
        }
    }

    /**
     * 确认获取当前选中项，并通知回调
     */
    fun confirmSelection() {
        selectorCallback?.onItemSelected(wheelView?.currentItem ?: -1)
    }

    /**
     * 绑定数据
     *
     * @param data          列表数据
     * @param selectedIndex 当前选中位置
     * @param title         标题
     */
    fun bindData(data: List<String>, selectedIndex: Int, title: String) {
        // A new adapter is set on each bind, and currentItem is set after it so the index applies
        // to the new data.
        wheelView?.adapter = ListAdapter2(data)
        wheelView?.currentItem = selectedIndex
        titleText?.text = title
    }

    /**
     * 回调接口
     */
    interface SelectorCallback {
        /**
         * The position is a wheel index, or -1 when there is no wheel.
         */
        fun onItemSelected(position: Int)
    }
}
