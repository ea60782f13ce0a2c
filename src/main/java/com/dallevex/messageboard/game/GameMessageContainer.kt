/*
 * A game-screen message container that starts with notices off in its presenter and lets callers
 * turn gift messages on or off. The gift flag feeds both the presenter's notice switch and the
 * head window's default top offset, which is then re-measured after the next layout. The remaining
 * methods pass gift-count and scroll callbacks through to the presenter and list, and do nothing
 * while those are null.
 */
package com.dallevex.messageboard.game

import android.content.Context
import android.util.AttributeSet
import android.view.ViewTreeObserver
import com.duowan.auk.util.L
import com.duowan.live.one.util.DisplayUtil
import com.dallevex.messageboard.container.MessageContainer
import com.dallevex.messageboard.presenter.MessagePresenter
import com.dallevex.messageboard.widget.MessageListView

class GameMessageContainer : MessageContainer {

    private var showGiftMsg = true

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)

    override fun createPresenter(): MessagePresenter {
        val messagePresenter = MessagePresenter(this)
        messagePresenter.noticeEnabled = false
        return messagePresenter
    }

    override val headWinViewDefaultTop: Int get() {
        // With gift messages shown this is 172dp plus top padding; with them hidden it is 220 +
        // 150 = 370dp plus top padding.
        return DisplayUtil.dpToPx(if (showGiftMsg) 172f else 220f + 150f) + paddingTop
    }

    fun setShowGiftMsg(show: Boolean) {
        L.info("GameMessageContainer", "setShowGiftMsg $show")
        showGiftMsg = show
        mBasePresenter?.noticeEnabled = show

        // The listener removes itself on its first callback, so onTopBarLayoutMeasure runs once
        // after the next layout pass, once the new flag is in place. Each call registers its own
        // listener.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                onTopBarLayoutMeasure()
            }
        })
    }

    fun clearMessages() {
        mBasePresenter?.startGiftCountdown()
    }

    fun setGiftCountCallback(callback: MessagePresenter.GiftCountCallback?) {
        mBasePresenter?.setGiftCountCallback(callback)
    }

    fun setListScrollCallback(contentCallback: MessageListView.ListScrollCallback) {
        mMessageListView?.addScrollCallback(contentCallback)
    }


}
