/*
 * Inflates a chat message list, buffers incoming message items in a weighted cache, and moves them
 * into the list on each tick of a repeating timer. Items enter through addMessage or addItem and
 * are queued only when no filter is set or the filter does not accept them. timeout then drains a
 * batch whose size depends on the backlog and on msgUpdateFast. Header views and their scroll
 * state are handled by a HeadLayoutManager, which exists only when the layout has a header
 * container. Top padding is recomputed from the PK view's window position whenever PK state or
 * container height changes.
 */
package com.dallevex.messageboard.container

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.message.board.TagBadgeHelper
import cache.WeightedCache
import com.duowan.auk.ArkValue
import com.duowan.auk.asignal.BooleanProperty
import com.duowan.auk.asignal.IntegerProperty
import com.duowan.auk.ui.utils.UIUtils
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.common.framework.BaseViewContainer
import com.duowan.live.one.util.DisplayUtil
import com.duowan.live.one.util.EasyTimer
import com.duowan.live.one.util.LogRateLimiter
import com.duowan.live.one.util.WeakRefRunnable
import com.dallevex.messageboard.IMessageFilter
import com.dallevex.messageboard.api.FirstMessageCallback
import com.dallevex.messageboard.api.ISpeechApi
import com.dallevex.messageboard.helper.ChatBinder
import com.dallevex.messageboard.presenter.IMessageInterface
import com.dallevex.messageboard.presenter.MessagePresenter
import com.dallevex.messageboard.widget.MessageListView
import app.chat.notice.MessageItem
import app.chat.notice.UserMessageItem
import app.gift.message.LoginSettings
import app.span.cache.SpanAnimatorCache

open class MessageContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseViewContainer<MessagePresenter>(context, attrs, defStyleAttr), IMsgInterface,
    IMessageInterface {

    var mMessageListView: MessageListView? = null

    var mTvEmpty: TextView? = null

    /**
     * Stays null when the layout has no ll_header_container, so every header call below first
     * checks mHeadLayout and then calls through this reference null-safely.
     */
    private var headLayoutManager: HeadLayoutManager? = null

    var mHeadLayout: MsgHeadContainer? = null

    private var mTimer: EasyTimer? = null

    private var messageFilter: IMessageFilter? = null

    private var mIsLongPublic = false

    /**
     * 处理新消息气泡的展示
     */
    private var mTvChannelChatNewMsg: TextView? = null

    private var mHeadWinView: View? = null

    var mRlList: ViewGroup? = null

    private var pkView: View? = null

    var mLineView: View? = null

    /**
     * Last PK state passed to updateMessageContainerLayout; onSetLongPublicScreen reuses it to
     * recompute padding for the new height.
     */
    private var isPk: Boolean = false

    /**
     * Buffer between message arrival and display. MessageCache weighs every item as 1, so the
     * total weight equals the number of queued items.
     */
    var mDataCaches: WeightedCache<MessageItem> = MessageCache()

    open val layoutId: Int
        get() = R.layout.hyzs_message_list_view

    override fun init() {
        // In the layout editor nothing is inflated, and createPresenter returns null as well.
        if (isInEditMode) {
            return
        }

        UIUtils.inflate(context, layoutId, this, true)
        mMessageListView = findViewById<MessageListView>(R.id.message_list_view)
        mRlList = findViewById<ViewGroup>(R.id.rl_list)
        mTvEmpty = findViewById<TextView>(R.id.tv_empty)
        mLineView = findViewById<View>(R.id.line_bottom)
        if (mMessageListView != null) {
            mMessageListView!!.setFoldType(LoginSettings.getUserLevel())
            // Each change to the list contents reapplies the header's scroll state right away.
            mMessageListView!!.setOnMessageListChangedListener {
                if (mHeadLayout != null) {
                headLayoutManager?.applyScrollStateNow()
                }
            }
        }

        mHeadLayout = findViewById(R.id.ll_header_container)
        if (mHeadLayout != null) {
            // The lambda reads headWinViewDefaultTop each time it is called, so a subclass
            // override takes effect. The head view passed here is whatever mHeadWinView holds now;
            // later setHeadWinView calls replace it on the manager.
            headLayoutManager = HeadLayoutManager(
                mHeadLayout!!,
                mMessageListView,
                mHeadWinView
            ) { this.headWinViewDefaultTop }
            headLayoutManager?.attachHeightCallback()
            headLayoutManager?.attachScrollListener()
        }

        initChannelChatNewTextView()
    }

    /**
     * 获取headWinView 默认Top
     */
    open val headWinViewDefaultTop: Int
        get() = paddingTop

    /**
     * 处理新消息气泡的展示
     */
    private fun initChannelChatNewTextView() {
        mTvChannelChatNewMsg = findViewById<TextView>(R.id.channel_chat_new_msg)
        val listView = mMessageListView
        val newMsgView = mTvChannelChatNewMsg
        if (listView == null || newMsgView == null) {
            return
        }
        // The callback shows or hides the new-message bubble and sets its count.
        listView.setChatListNewMessageCallBack(ChatNewMessageCallback(newMsgView, this))
        newMsgView.setOnClickListener {
            // Tapping the bubble jumps to the newest message and schedules a header refresh, since
            // the list's scroll position has changed.
            listView.scrollToLatest()
            onTopBarLayoutMeasure()
        }
    }

    override fun onCreate() {
        super.onCreate()
        startTimer()
    }

    /**
     * Applies a size change to the list, then schedules a header refresh with a delay of 20 so the
     * header follows the resized list.
     */
    private fun updateListViewSize(block: MessageListView.() -> Unit) {
        mMessageListView?.block()
        onTopBarLayoutMeasure(20)
    }

    open fun onSetLongPublicScreen(isLongPublic: Boolean) {
        mIsLongPublic = isLongPublic
        if (mMessageListView == null) {
            return
        }

        // Deferred by 1 ms through the view's message queue, so the new height and padding are
        // applied after work already queued on it.
        postDelayed({
            val params: ViewGroup.LayoutParams? = layoutParams
            if (params != null) {
                // update height
                val oldHeight = measuredHeight
                val height =
                    if (mIsLongPublic) LONG_PUBLIC_HEIGHT else NORMAL_PUBLIC_HEIGHT
                // 316 dp for the normal screen and 426 dp for the long one, converted to pixels
                // once.
                params.height = height
                // update padding
                onContainerLayout(getTopPadding(isPk, height))
                layoutParams = params
                onTopBarLayoutMeasure()
            }
        },1)
    }

    fun setMeasureAutoEnabled(enable: Boolean) {
        if (mMessageListView == null) {
            return
        }
        mMessageListView!!.setMeasureAutoEnabled(enable)
    }

    fun setSmall(small: Boolean) {
        updateListViewSize { this.setSmall(small) }
    }

    override fun setBig(isBig: Boolean) {
        updateListViewSize { this.setBig(isBig) }
    }

    open fun setPkView(pkView : View?) {
        this.pkView = pkView
    }

    /**
     * 更新peek view
     */
    open fun updateHeaderView() {
        if (mHeadLayout != null) {
            headLayoutManager?.postHeaderRefresh()
        }
    }

    open fun addHeaderView(header: View?, index: Int) {
        if (mHeadLayout != null) {
            headLayoutManager?.addHeaderView(header, index)
        }
    }

    open fun removeHeaderView(header: View?) {
        if (mHeadLayout != null) {
            headLayoutManager?.removeHeaderView(header)
        }
    }

    /**
     * Returns -1 when a required view is missing and 0 outside PK. Example: a visible PK view at
     * window y 300 with height 100 gives 400. With the line at y 900 and a height of 800, that is
     * 400 − (900 − 800) = 300. A negative result is raised to 0.
     */
    private fun getTopPadding(isPk: Boolean, height: Int = 0): Int {
        if (pkView == null || mLineView == null) return -1
        var topPadding = 0
        if (isPk) {
            val pkViewLocation = IntArray(2)
            pkView!!.getLocationInWindow(pkViewLocation)
            topPadding += if (pkView!!.visibility == View.VISIBLE) {
                pkViewLocation[1] + pkView!!.height
            } else {
                // A hidden PK view contributes only its top plus 10 dp, not its height.
                DisplayUtil.dpToPx(10f) + pkViewLocation[1]
            }
            val lineLocation = IntArray(2)
            mLineView!!.getLocationInWindow(lineLocation)
            // A height of 0 means use the current measured height.
            if (height == 0) {
                topPadding -= (lineLocation[1] - measuredHeight)
            } else {
                topPadding -= (lineLocation[1] - height)
            }
            topPadding = topPadding.coerceAtLeast(0)
        }
        return topPadding
    }

    open fun updateMessageContainerLayout(isPk: Boolean) {
        if (pkView == null) return
        if (this.isPk != isPk) {
            L.info(TAG, "updateMessageContainerLayout isPk $isPk")
            this.isPk = isPk
        }
        val topPadding = getTopPadding(isPk)
        if (topPadding < 0) return
        onContainerLayout(topPadding)
        // Leaving PK hides the PK view as INVISIBLE rather than GONE, so it keeps its space and
        // its window position can still be measured.
        if (!isPk && pkView!!.visibility != View.INVISIBLE) {
            pkView!!.visibility = View.INVISIBLE
            L.info(TAG, "updateMessageContainerLayout pkRewardActionView INVISIBLE")
        }
    }

    private fun onContainerLayout(topPadding : Int) {
        if (topPadding < 0) return
        // Padding and a header refresh change only when the value differs, so repeated calls with
        // the same state do no layout work. Start, end and bottom padding are always reset to 0.
        if (paddingTop != topPadding) {
            setPaddingRelative(0, topPadding, 0, 0)
            headLayoutManager?.postHeaderRefresh()
            L.info(TAG, "onContainerLayout paddingTop $paddingTop")
        }
    }

    /**
     * Synchronized on the container instance. The no-argument overload below passes a delay of 1.
     */
    @Synchronized
    fun onTopBarLayoutMeasure(delay: Long) {
        if (mHeadLayout == null) {
            return
        }
        headLayoutManager?.postDelayedRefresh(delay)
    }

    fun onTopBarLayoutMeasure() {
        onTopBarLayoutMeasure(1)
    }

    open fun setHeadWinView(headWinView: View?) {
        mHeadWinView = headWinView
        if (mHeadLayout != null) {
            headLayoutManager?.headView = headWinView
        }
    }

    override fun setFoldType(foldType: Int) {
        if (mMessageListView == null) {
            return
        }
        mMessageListView!!.setFoldType(foldType)
    }

    open fun setSpeechImpl(speechApi: ISpeechApi?) {
        if (mBasePresenter != null) {
            mBasePresenter.setSpeechApi(speechApi)
        }
    }

    override fun onDestroy() {
        clear()
        stopTimer()
        if (mHeadLayout != null) {
            // The shared badge cache is cleared only when this container had a header layout.
            TagBadgeHelper.clearCache()
        }
        headLayoutManager?.release()
        if (mMessageListView != null) {
            mMessageListView!!.destroyAdapter()
        }
    }

    override fun createPresenter(): MessagePresenter? {
        return if (isInEditMode) {
            null
        } else {
            MessagePresenter(this)
        }
    }

    override fun notifyAdapter() {
        // Posted to the main handler so callers on any thread can request a list refresh.
        ArkValue.gMainHandler.post {
            if (mMessageListView != null) {
                mMessageListView!!.refreshMessages()
            }
        }
    }

    override fun addMessage(message: MessageItem) {
        // Items that are not UserMessageItem are only logged; they are still queued.
        if (message is UserMessageItem<*> == false) {
            L.info(TAG, "not BaseTextMessage")
        }
        // A filter whose accept returns true drops the message.
        if (messageFilter == null || !messageFilter!!.accept(message)) {
            mDataCaches.add(message)
        }
    }

    override fun addItem(msgItem: MessageItem) {
        if (messageFilter == null || !messageFilter!!.accept(msgItem)) {
            mDataCaches.add(msgItem)
        }
    }

    open fun clear() {
        mDataCaches.clear()
        // Also clears the process-wide SpanAnimatorCache singleton, not only this container's
        // queue.
        SpanAnimatorCache.getInstance().clear()
    }

    val propCount: Int
        get() = if (mMessageListView != null) mMessageListView!!.count else 0

    open fun setFirstMsgCallback(firstMessageCallback: FirstMessageCallback?) {
        if (mBasePresenter != null) {
            mBasePresenter.setFirstMessageCallback(firstMessageCallback)
        }
    }

    fun getLastNonEnterMessage(): MessageItem? {
        return if (mMessageListView == null) {
            null
        } else mMessageListView!!.lastNonEnterMessage
    }

    fun getLastMessage(): MessageItem? {
        return if (mMessageListView == null) {
            null
        } else mMessageListView!!.lastMessage
    }

    open fun setMessageFilter(msgFilter: IMessageFilter?) {
        messageFilter = msgFilter
    }

    private fun startTimer() {
        // Stopping first keeps a repeated onCreate from leaving two timers running. The interval
        // is read from msgUpdateDur once, when the timer starts.
        stopTimer()
        mTimer = EasyTimer()
        mTimer!!.setRunnable(TimeoutRunnable(this))
        mTimer!!.setDuration(msgUpdateDur.get())
        mTimer!!.start()
    }

    private fun stopTimer() {
        if (mTimer != null) {
            mTimer!!.stop()
            mTimer = null
        }
    }

    /**
     * A tick does nothing while paused, when the queue is empty, or while the list still has
     * pending items, so batches never pile up inside the list.
     */
    open fun timeout() {
        if (mPause || mMessageListView == null) {
            return
        }
        if (!mDataCaches.isEmpty() && !mMessageListView!!.hasPendingItems()) {
            if (msgUpdateFast.get()) {
                val size: Int = mDataCaches.size()
                // Fast mode drains about a tenth of the backlog plus one: 45 queued gives 5 and
                // 1024 gives 103. The +1 guarantees progress on small queues.
                val drain = size / 10 + 1
                LogRateLimiter.logRateLimited(
                    "MessageContainer_timeout",
                    3000,
                    TAG,
                    "timeout_getList:$drain total:$size"
                )
                mMessageListView!!.addMessages(mDataCaches.drain(drain))
            } else {
                // Slow mode caps the backlog at 500 (700 queued drains 200), moves 3 per tick
                // between 201 and 500, and moves 1 otherwise.
                if (mDataCaches.size() > 500) {
                    mMessageListView!!.addMessages(mDataCaches.drain(mDataCaches.size() - 500))
                } else if (mDataCaches.size() > 200) {
                    mMessageListView!!.addMessages(mDataCaches.drain(3))
                } else {
                    val message: MessageItem? = mDataCaches.poll()
                    if (message != null) {
                        mMessageListView!!.addMessage(message)
                    }
                }
            }
            // The empty hint is hidden after any tick that delivered messages.
            mTvEmpty?.visibility = View.GONE
        }
    }

    open fun destroy() {
        onDestroy()
    }

    /**
     * Holds the container weakly so the timer does not keep it alive; once the container is
     * collected, the tick does nothing.
     */
    class TimeoutRunnable(wrapper: MessageContainer) :
        WeakRefRunnable<MessageContainer>(wrapper) {
        override fun runImpl() {
            mWrapper.get()?.timeout()
        }
    }

    /**
     * Capacity CACHE_SIZE with unit weight, so at most that many items by count.
     */
    class MessageCache :
        WeightedCache<MessageItem>(CACHE_SIZE) {
        override fun weigh(value: MessageItem): Int {
            return 1
        }
    }

    companion object {
        private const val TAG: String = "MessageContainer"

        private const val UPDATE_INTERVAL: Int = 100

        private const val CACHE_SIZE: Int = 1024

        /**
         * Companion properties shared by every container instance; msgUpdateFast selects the drain
         * mode on each tick.
         */
        val msgUpdateFast: BooleanProperty =
            BooleanProperty(true, "msgUpdateFast")
        val msgUpdateDur: IntegerProperty =
            IntegerProperty(UPDATE_INTERVAL, "msgUpdateDur")
        private val NORMAL_PUBLIC_HEIGHT = DisplayUtil.dpToPx(316f)
        private val LONG_PUBLIC_HEIGHT = DisplayUtil.dpToPx(426f)
    }

    public class ChatNewMessageCallback : ChatBinder.ChatListNewMessgeCallBack {
        private val view: TextView
        private val container: MessageContainer

        constructor(view: TextView, container: MessageContainer) {
            this.view = view
            this.container = container
        }

        /**
         * The count is formatted into the bubble text only when it is shown; hiding leaves the old
         * text in place.
         */
        public override fun onNewMessage(show: Boolean, newNum: Int) {
            view.visibility = if (show) View.VISIBLE else View.GONE
            if (show) {
                view.text = container.context.getString(R.string.hyzs_text_new_msg, newNum)
            }
        }
    }
}
