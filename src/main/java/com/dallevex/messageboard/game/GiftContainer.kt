/*
 * A message container with no presenter that reuses the tool list layout. It shows the empty-gift
 * text from the start and turns off automatic measuring.
 */
package com.dallevex.messageboard.game

import android.content.Context
import android.view.View
import android.widget.TextView
import com.duowan.live.R
import com.dallevex.messageboard.container.MessageContainer
import com.dallevex.messageboard.presenter.MessagePresenter

class GiftContainer : MessageContainer, View.OnClickListener {
    constructor(context: Context) : super(context)

    override val layoutId: Int
        get() = R.layout.hyzs_message_tool_list_view

    override fun init() {
        super.init()
        mTvEmpty?.run {
            setText(R.string.hyzs_live_gift_empty)
            visibility = View.VISIBLE
        }
        setMeasureAutoEnabled(false)
    }

    /**
     * A null result leaves this container without a presenter.
     */
    override fun createPresenter(): MessagePresenter? {
        return null
    }

    override fun onClick(v: View?) {

    }

    companion object {
        val TAG: String = GiftContainer::class.java.simpleName
    }
}
