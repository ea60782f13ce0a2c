/*
 * The base class for slide-in panels. It inflates a subclass layout into itself and wires a back
 * button and an optional save button, both of which dismiss the panel by default. The listener is
 * held only through mWeak, so the caller must keep its own strong reference to it.
 */
package com.duowan.live.anchor.uploadvideo.sdk.view.actionview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.util5.ViewAnimations
import java.lang.ref.WeakReference

abstract class BaseActionView : LinearLayout {
    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    /**
     * The back view id must be present in the inflated layout, because this view is resolved as
     * non-null on first use in initView.
     */
    private val mBackView: View by lazy {
        findViewById<View>(getBackViewId())
    }
    private var saveView: View? = null
    var mWeak: WeakReference<OnFilterListener?>? = null
    var mRootView: View? = null

    private fun initView(context: Context) {
        mRootView = LayoutInflater.from(context).inflate(getLayoutId(), this, true)
        mBackView.setOnClickListener { onBackClick() }
        // A save id of zero or less means the layout has no save button, and saveView then stays
        // null.
        if (getSaveViewId() > 0) {
            saveView = findViewById<View>(getSaveViewId())
            saveView?.setOnClickListener { onSaveClick() }
        }
    }

    /**
     * These ids are read while the superclass is being constructed, so subclasses must return
     * constants that do not depend on their own fields.
     */
    abstract fun getLayoutId(): Int

    abstract fun getBackViewId(): Int

    abstract fun getSaveViewId(): Int

    open fun onBackClick() {
        dismiss()
    }

    open fun onSaveClick() {
        dismiss()
    }

    fun dismiss() {
        ViewAnimations.slideOut(this)
    }

    fun show() {
        ViewAnimations.slideIn(this)
    }

    fun setListener(listener: OnFilterListener?) {
        mWeak = WeakReference(listener)
    }
}
