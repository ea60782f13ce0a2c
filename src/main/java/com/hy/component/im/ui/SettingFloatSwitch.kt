/*
 * A settings row that wraps a Switch with an optional label and tip line, inflated from its own
 * layout. The label texts come from XML attributes. The checked state is set from code through
 * setCheckStatusSilently, which is also the only place the stored listener is attached to the
 * switch, so callers must register a listener before the first silent update.
 */
package com.hy.component.im.ui

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.Switch
import android.widget.TextView

import com.duowan.live.R

class SettingFloatSwitch : FrameLayout {

    private lateinit var mSwitch: Switch
    private lateinit var mLeftText: TextView
    private lateinit var mLeftTipText: TextView
    private var mOnCheckedChangeListener: CompoundButton.OnCheckedChangeListener? = null

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.hyzs_view_setting_float, this, true)

        mLeftText = findViewById(R.id.switch_left_text)
        mLeftTipText = findViewById(R.id.switch_left_tip_text)
        mSwitch = findViewById(R.id.sw_comment)

        // A view created from code (no attributes) hides itself entirely and skips the text setup.
        if (attrs == null) {
            visibility = View.GONE
            return
        }

        // Index 0 of the returned array is left_text and index 1 is left_tip, matching the order
        // passed to intArrayOf.
        val attr = context.obtainStyledAttributes(attrs,
            intArrayOf(R.attr.left_text, R.attr.left_tip))
        val leftText = attr.getString(0)
        val leftTip = attr.getString(1)
        attr.recycle()

        // A missing or empty attribute hides its TextView, so it takes no space in the row.
        if (!TextUtils.isEmpty(leftText)) {
            mLeftText.text = leftText
            mLeftText.visibility = View.VISIBLE
        } else {
            mLeftText.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(leftTip)) {
            mLeftTipText.text = leftTip
            mLeftTipText.visibility = View.VISIBLE
        } else {
            mLeftTipText.visibility = View.GONE
        }
    }

    fun setCheckStatusSilently(isChecked: Boolean) {
        // Detach the listener so the programmatic change is not reported
        mSwitch.setOnCheckedChangeListener(null)
        mSwitch.isChecked = isChecked
        // Throws if setOnCheckedChangeListener has not been called yet, because the stored
        // listener is reattached with !!.
        mSwitch.setOnCheckedChangeListener(mOnCheckedChangeListener!!)
    }

    /**
     * Only stores the listener; it reaches the switch on the next setCheckStatusSilently call.
     */
    fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener) {
        this.mOnCheckedChangeListener = listener
    }

    companion object {
        const val TAG = "settingFloatSwitch"
    }

}
