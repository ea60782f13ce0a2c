/*
 * Inflates a description row into this container and opens the emoticon help dialog when its
 * question icon is tapped. createPresenter() returns null, so the container runs without a
 * presenter. The click listener is attached in init() to the inflated icon. The dialog is shown
 * through whichever activity the lifecycle API reports as currently active.
 */
package com.dallevex.live.assist.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.duowan.live.R
import com.duowan.live.common.framework.BasePresenter
import com.duowan.live.common.framework.BaseViewContainer
import com.dallevex.live.assist.dialog.AssistEmoticonDialogFragment
import com.dallevex.live.common.api.BaseApi
import com.dallevex.live.common.api.lifecycle.IActivityLifecycleApi

class AssistEmoticonTipsLayout : BaseViewContainer<BasePresenter> {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    
    override fun createPresenter(): BasePresenter? {
        return null;
    }

    override fun init() {
        val view = LayoutInflater.from(context).inflate(R.layout.hyzs_layout_assist_emoticon_desc, this, true)
        view.findViewById<View>(R.id.iv_assist_emoticon_question).setOnClickListener { showEmoticonDialog(it) }
    }

    private fun showEmoticonDialog(view: View) {
        // Nothing is shown if the lifecycle API or the active activity is missing, or if that
        // activity is not a FragmentActivity, since the dialog needs its supportFragmentManager.
        BaseApi.getApi(IActivityLifecycleApi::class.java)?.let {
            it.currentActiveActivity?.let { activity ->
                if (activity is FragmentActivity) {
                    val emoticonDialogFragment = AssistEmoticonDialogFragment.getInstance(activity.supportFragmentManager)
                    emoticonDialogFragment.show(activity.supportFragmentManager)
                }
            }
        }
    }

}
