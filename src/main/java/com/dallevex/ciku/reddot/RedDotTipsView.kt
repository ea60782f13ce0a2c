/*
 * A red-dot container that inflates the layout named by the red_dot_layout attribute and only
 * shows or hides it, ignoring the dot type.
 */
package com.dallevex.ciku.reddot

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.duowan.live.R

/**
 * 使用方法：
 * 在你的目标页面添加如下代码，通过 red_dot_layout 指定红点显示时的布局：
 *      <com.dallevex.ciku.reddot.RedDotTipsView
 *             android:id="@+id/RedDotTipsView"
 *             app:red_dot_layout="@layout/your_layout" / >
 */
class RedDotTipsView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AbsRedDotLayout(context, attrs, defStyleAttr) {

    init {
        initAttributes(context, attrs)
    }

    /**
     * A missing attribute gives resource id 0, which leaves the view empty. The view starts GONE
     * until applyVisibility shows it.
     */
    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, intArrayOf(R.attr.red_dot_layout))
        val layoutId = typedArray.getResourceId(0, 0)
        typedArray.recycle()
        if (layoutId != 0) {
            LayoutInflater.from(context).inflate(layoutId, this)
        }
        // 默认隐藏
        visibility = View.GONE
    }

    /**
     * Only visibility changes here; the inflated content is never restyled by type.
     */
    override fun applyVisibility(isVisible: Boolean, type: Int) {
        visibility = if (isVisible) View.VISIBLE else View.GONE
    }
}
