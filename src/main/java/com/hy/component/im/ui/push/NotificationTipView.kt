/*
 * A clickable banner that prompts the user to enable notifications. showNotificationTipsIfNeed
 * shows it only while PushUtils reports notifications as off, and a tap opens the system
 * notification settings for the hosting activity.
 */
package com.hy.component.im.ui.push

import android.app.Activity
import android.content.Context
import android.content.res.TypedArray
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.duowan.live.R

import helper.PackageHelper

class NotificationTipView : FrameLayout {
    companion object {
        private const val TAG = "NotificationTipView"
    }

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
        LayoutInflater.from(context).inflate(R.layout.hyzs_tip_notifi_layout, this, true)

        setBackgroundColor(-0x41a)
        // Views built without XML attributes keep the layout's default texts and get no click
        // listener, so tapping them does nothing.
        if (attrs == null) {
            return
        }

        val tvTips: TextView = findViewById(R.id.tv_tips)!!
        val tvButton: TextView = findViewById(R.id.tv_button)!!

        val attr: TypedArray = context.obtainStyledAttributes(attrs,
            intArrayOf(R.attr.button_text, R.attr.tip_text))

        // Index 1 is tip_text and index 0 is button_text, following the order passed to
        // intArrayOf; empty values keep the layout texts.
        val tipText = attr.getString(1) //默认提示语
        val buttonText = attr.getString(0) //默认按钮

        attr.recycle()

        if (!TextUtils.isEmpty(tipText)) {
            tvTips.text = tipText
        }
        if (!TextUtils.isEmpty(buttonText)) {
            tvButton.text = buttonText
        }

        setOnClickListener {
            val activity: Activity = PackageHelper.getActivity(context)
            // This is checked again at tap time because the permission may have been granted since
            // the banner was shown.
            if (PushUtils.isNotificationEnabled(activity)) {
                return@setOnClickListener
            }
            // The cast requires the view to sit inside a FragmentActivity.
            PushUtils.startNotificationSettingCompact(activity as FragmentActivity)
        }
    }

    fun showNotificationTipsIfNeed() {
        if (PushUtils.isNotificationEnabled(context)) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
    }

}
