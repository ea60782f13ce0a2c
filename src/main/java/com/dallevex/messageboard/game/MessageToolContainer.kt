/*
 * A tool-mode message container whose presenter reports hide-tool events back to it. Push
 * preferences are read from PushSettings on every query. On each timeout that is not paused, it
 * copies the latest message to an attached ChatSigTextView. In delayed fold mode it copies the
 * latest non-enter message instead. On resume it moves queued cache items into the list in one
 * batch.
 */
package com.dallevex.messageboard.game

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.chat.notice.EnterRoomMessage
import app.chat.notice.MessageItem
import com.duowan.live.R
import com.dallevex.live.common.ui.alpha.IAlphaView
import com.dallevex.messageboard.adapter.FoldTypes
import com.dallevex.messageboard.container.MessageContainer
import com.dallevex.messageboard.presenter.MessagePresenter
import com.dallevex.messageboard.widget.ChatSigTextView
import push.settings.MessageSettings
import push.settings.PushSettings
import util.SafeLists

class MessageToolContainer : MessageContainer , IAlphaView, MessagePresenter.HideToolCallback {

    /**
     * Starts as TYPE_OFF and changes only to values listed in FoldTypes.foldTypes.
     */
    private var mFoldType: Int = FoldTypes.TYPE_OFF
    private var chatSigTextView: ChatSigTextView? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)

    override val layoutId: Int
        get() = R.layout.hyzs_message_tool_list_view

    override fun createPresenter(): MessagePresenter {
        val messagePresenter = MessagePresenter(this)
        messagePresenter.toolMode = true
        messagePresenter.setHideToolCallback(this)
        return messagePresenter
    }

    override fun init() {
        super.init()
        // New items are laid out from the top rather than stacked from the bottom.
        mMessageListView?.setStackFromBottom(false)
        setSmall(true)
        setMeasureAutoEnabled(false)
    }

    override fun disableFreePush(): Boolean {
        return PushSettings.disableFreePush.get()
    }

    override fun disableEnterPush(): Boolean {
        return PushSettings.disableEnterPush.get()
    }

    override fun disableUserPush(): Boolean {
        return PushSettings.disableUserPush.get()
    }

    override fun enableGamePush(): Boolean {
        return PushSettings.enableGamePush.get()
    }

    override fun hideTool() {
    }

    override fun updateHideNews(count: Int) {
        //don't do anything while hide tool
    }

    override fun resetHideMsgNumber() {
        // Clears the stored hidden-message counter.
        MessageSettings.hideMsgNumber.reset()
    }

    override fun onDestroy() {
        // Dropping the reference first means any later timeout skips showMessage.
        setChatSigTextView(null)
        super.onDestroy()
    }

    override fun timeout() {
        // While paused, super.timeout is skipped as well as the display update.
        if (mPause) {
            return
        }

        var message = getLastMessage()
        if (mFoldType == FoldTypes.TYPE_DELAYED
            && message is EnterRoomMessage
        ) { //该类型下，当新消息为入场消息时，需要获取上一条非入场消息显示至主播旁边
            message = getLastNonEnterMessage()
            // If no earlier non-enter message exists, nothing is shown, but the base timeout still
            // runs.
            if (message == null) { //容错
                super.timeout()
                return
            }
        }

        // Every unpaused path ends in super.timeout, whether or not a message was shown.
        if (message != null && chatSigTextView != null) {
            chatSigTextView?.showMessage(message)
        }
        super.timeout()
    }

    override fun setBgTransparent(transparent: Boolean) {
        mMessageListView?.setBgTransparent(transparent)
    }

    fun setChatSigTextView(chatSigTextView: ChatSigTextView?) {
        this.chatSigTextView = chatSigTextView
    }

    override fun onResume() {
        super.onResume()
        updateFromCache()
    }

    override fun setFoldType(foldType: Int) {
        super.setFoldType(foldType)
        // An unknown fold type still reaches the base class but leaves mFoldType unchanged.
        if (FoldTypes.foldTypes.contains(foldType)) {
            mFoldType = foldType
        }
    }

    private fun updateFromCache() {
        if (mDataCaches.isEmpty()) return

        var item: MessageItem?
        val tempCaches = ArrayList<MessageItem>()
        // Polls until the queue returns null, which empties mDataCaches. Items keep their poll
        // order and are added in a single addMessages call.
        while (true) {
            item = mDataCaches.poll() as MessageItem?
            if (item == null) break

            SafeLists.add(tempCaches, item)
        }
        // The empty-state text is hidden only when at least one item was moved.
        if (tempCaches.isNotEmpty()) {
            mMessageListView?.addMessages(tempCaches)
            mTvEmpty?.visibility = View.GONE
        }
    }

    companion object {
        const val TAG = "MessageToolContainer"
    }


}
