/*
 * Single-line text view that scrolls its text as an endless marquee, but only when the text is
 * wider than the view. The platform marquee runs for a focused or selected TextView, so isFocused
 * always reports true and isSelected is recomputed from measured text width.
 */
package com.dallevex.live.anchor.integral.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView

class MarqueeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        setSingleLine(true)
        ellipsize = TextUtils.TruncateAt.MARQUEE
        // -1 repeats the marquee forever.
        marqueeRepeatLimit = -1
        isFocusable = true
        isFocusableInTouchMode = true
    }

    /**
     * Always true, so the marquee can run even when another view holds real focus.
     */
    override fun isFocused(): Boolean {
        return true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        isSelected = true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        isSelected = false
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // 只有文字超过控件，才开始滚动。避免不超过滚动一遍的问题
        isSelected = paint.measureText(getText().toString()) > getMeasuredWidth()
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(text, type)
        // Posted so the comparison uses the measured width after the new text has been laid out.
        post {
            isSelected = paint.measureText(text?.toString() ?: "") > getMeasuredWidth()
        }
    }

}
