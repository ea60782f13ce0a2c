package com.dallevex.messageboard.widget

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.notice.MessageItem
import com.duowan.auk.util.L
import com.duowan.live.one.util.DisplayUtil
import com.dallevex.messageboard.adapter.MessageAdapter
import com.dallevex.messageboard.adapter.WrapLinearLayoutManager
import com.dallevex.messageboard.constants.MessageViewType
import com.dallevex.messageboard.helper.ChatBinder
import util.SafeLists

/**
 * 消息列表控件类
 */
class MessageListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Created in init(), so it stays null in edit mode and every use goes through ?. or a null
     * check.
     */
    private var adapter: MessageAdapter? = null
    private var layoutManager: WrapLinearLayoutManager? = null
    private var newMessageCallBack: ChatBinder.ChatListNewMessgeCallBack? = null
    private var newMessageCount = 0

    private val scrollCallbacks = mutableListOf<ListScrollCallback>()

    val count: Int
        get() = adapter?.itemCount ?: 0

    val lastMessage: MessageItem?
        get() = adapter?.getLastMessage()

    val lastNonEnterMessage: MessageItem?
        get() = adapter?.findLastNonSystemMessage()

    /**
     * Only ever set to true here, so each scroll callback fires at most once per view instance.
     */
    private var reachedTop = false

    private var reachedBottom = false

    private var measureAutoEnabled = true

    interface ListScrollCallback {
        fun onReachedTop()
        fun onReachedBottom()
    }

    /**
     * Removes itself after one run, so each registration gives a single top/bottom check after the
     * next layout.
     */
    private val layoutListener: ViewTreeObserver.OnGlobalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            notifyTopReached()
            notifyBottomReached()
            viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }

    /**
     * Falls back to 0 when the layout manager is not a LinearLayoutManager.
     */
    private val lastVisiblePosition: Int
        get() = (getLayoutManager() as? LinearLayoutManager)?.findLastVisibleItemPosition()
            ?: 0

    init {
        if (!isInEditMode) {
            init()
        }
    }

    private fun init() {
        setHasFixedSize(true)
        val layoutManager = WrapLinearLayoutManager(context)
        measureAutoEnabled = true
        this.layoutManager = layoutManager
        layoutManager.setAutoMeasureEnabled(true)
        setLayoutManager(layoutManager)
        getRecycledViewPool().setMaxRecycledViews(MessageViewType.NORMAL_MESSAGE.type, 30)

        // Starts at 200, the same limit restored whenever the list is back at the bottom.
        val adapter = MessageAdapter(context, 200)
        setAdapter(adapter)
        this.adapter = adapter

        setupScrollListener()
        // With no item animator, inserted messages appear without insert animations.
        setItemAnimator(null)
    }

    private fun setupScrollListener() {
        addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = (recyclerView.getLayoutManager() as? LinearLayoutManager) ?: return
                val is_visible_last = layoutManager.findFirstVisibleItemPosition()
                val is_first = layoutManager.childCount
                val last = layoutManager.itemCount

                // Matching sum counts as the bottom; the count is reset first, so the callback
                // always receives 0.
                if (newMessageCallBack != null && is_visible_last + is_first == last) {
                    // 标明是在底部的
                    resetNewMessageCount()
                    // 此处表示新消息已经都被看到了
                    newMessageCallBack?.onNewMessage(false, newMessageCount)
                    adapter?.setMaxSize(200)
                } else {
                    // 不在底部时扩大缓存
                    adapter?.setMaxSize(500)
                }
            }
        })
    }

    fun resetNewMessageCount() {
        newMessageCount = 0
    }

    /**
     * 将列表滚动到指定的位置。
     *
     * @param position 滚动到的位置索引。
     */
    private fun setSelection(position: Int) {
        (getLayoutManager() as? LinearLayoutManager)?.scrollToPosition(position)
    }

    fun addScrollCallback(callback: ListScrollCallback) {
        SafeLists.add(scrollCallbacks, callback)
    }

    /**
     * Null or empty lists are ignored entirely.
     */
    fun addMessages(list: List<MessageItem>?) {
        if (!list.isNullOrEmpty()) {
            // Runs before the adapter grows, so the old count excludes this batch: 4 stored plus 6
            // new reaches 10 and fires onReachedTop.
            notifyLoadMoreIfNeeded(list.size)
            // Must run before the insert so count - 1 still points at the previous last item, i.e.
            // whether the user was at the bottom.
            val doScroll = updateUnreadCount(true)
            adapter?.addMessages(list)
            requestLayoutIfEnabled()
            if (doScroll) {
                adapter?.let {
                    if (it.getItemCount() > 0) {
                        smoothScrollToPosition(it.getItemCount() - 1)
                    }
                }
                resetNewMessageCount()
                newMessageCallBack?.onNewMessage(false, newMessageCount)
            }
        }
    }

    fun addMessage(item: MessageItem) {
        notifyTopReached()
        notifyBottomReached()
        val doScroll = updateUnreadCount(true)
        adapter?.addMessage(item)
        requestLayoutIfEnabled()
        if (doScroll) {
            adapter?.let {
                if (it.getItemCount() > 0) {
                    smoothScrollToPosition(it.getItemCount() - 1)
                }
            }
        }

        // 顶部或底部回调尚未触发时，布局完成后再检查一次
        if (!reachedBottom || !reachedTop) {
            viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        }

    }

    fun hasPendingItems(): Boolean {
        return adapter?.trimIfFull() ?: false
    }

    private fun notifyTopReached() {
        if (reachedTop || childCount <= 0 || scrollCallbacks.isEmpty()) return
        val firstView = getChildAt(0)
        firstView?.let {
            // Fires once the first child sits less than 15dp below mid-height: with a 1000px list,
            // a top of 480px gives -20 and triggers.
            if (it.getTop() - height / 2 < DisplayUtil.dpToPx(15f)) {
                for (callback in scrollCallbacks) {
                    callback.onReachedTop()
                }
                reachedTop = true
            }
        }
    }

    private fun notifyLoadMoreIfNeeded(newItemSize: Int) {
        if (!reachedTop) {
            val oldItemSize = adapter?.itemCount ?: 0
            if (newItemSize + oldItemSize >= 10 && scrollCallbacks.isNotEmpty()) {
                for (callback in scrollCallbacks) {
                    callback.onReachedTop()
                }
                reachedTop = true
            }
        }
    }

    private fun notifyBottomReached() {
        if (childCount <= 0 || scrollCallbacks.isEmpty() || reachedBottom) {
            return
        }
        val firstView = getChildAt(0) ?: return
        // A first child whose top is within 15dp of the list top counts as the bottom being
        // reached.
        if (firstView.getTop() <= DisplayUtil.dpToPx(15f)) {
            for (callback in scrollCallbacks) {
                callback.onReachedBottom()
            }
            reachedBottom = true
        }
    }

    /**
     * 检查是否在底部。如果在底部则不管，否则未读数加一。
     */
    private fun updateUnreadCount(doScroll: Boolean): Boolean {
        var doScroll = doScroll
        newMessageCallBack?.let {
            // While a fling settles, no unread count is taken and the passed value (true) is
            // returned.
            if (getScrollState() == SCROLL_STATE_SETTLING) {
                return doScroll
            }
            // Empty list: count - 1 is -1, so any position satisfies this and the list scrolls.
            doScroll = this.lastVisiblePosition >= count - 1
            if (!doScroll) {
                newMessageCount++
                it.onNewMessage(true, newMessageCount)
            }
        }

        return doScroll
    }

    /**
     * @param widthMeasureSpec  Horizontal space requirements as imposed by the parent.
     * @param heightMeasureSpec Vertical space requirements as imposed by the parent.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Checked on every measure because content height, and so child positions, may have
        // changed.
        notifyBottomReached()
    }

    /**
     * 消息滚动到列表最下面
     */
    fun scrollToLatest() {
        resetNewMessageCount()
        newMessageCallBack?.onNewMessage(false, newMessageCount)
        adapter?.let {
            it.setMaxSize(200)
            if (it.itemCount > 0) {
                setSelection(it.itemCount - 1)
            }
        }
    }

    fun refreshMessages() {
        val newMessageCallBack = this.newMessageCallBack
        // The count is re-announced without being reset; zero unread sends nothing.
        if (newMessageCallBack != null && this.lastVisiblePosition != count - 1) {
            // 没滚到底的情况，则认为有未读
            val newMessages = this.newMessageCount
            if (newMessages > 0) {
                newMessageCallBack.onNewMessage(true, newMessages)
            }
        }
        adapter?.notifyDataSetChanged()
    }

    fun destroyAdapter(){
        adapter?.onDestroy()
    }

    /**
     * With auto measuring off, adds do not trigger a relayout.
     */
    private fun requestLayoutIfEnabled() {
        if (!this.measureAutoEnabled) {
            return
        }

        requestLayout()
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Records the calling stack when the list becomes invisible or gone, so the caller that
        // hid it appears in the log.
        if (visibility != VISIBLE) {
            L.debug(VIEW, "setVisibility: " + Log.getStackTraceString(Error("stack_trace")))
        }
    }

    fun setSmall(isSmall: Boolean) {
        adapter?.setHideFlag(isSmall)
    }

    fun setBig(isBig: Boolean) {
        if (adapter != null) {
            adapter!!.setSecondaryFlag(isBig)
        }
        // Re-registers the one-shot check; flags already set stay set, so callbacks do not repeat.
        viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        super.setLayoutParams(params)
        if (isInEditMode) {
            return
        }
        params?.apply {
            L.info(
                VIEW,
                "setLayoutParams: w:" + width + " h:" + height + " x:" + getX() + " y:" + getY() + " " + this@MessageListView
            )
        }
    }

    fun setBgTransparent(isTransparent: Boolean) {
        adapter?.setDisplayFlag(isTransparent)
    }

    fun setChatListNewMessageCallBack(newMessageCallBack: ChatBinder.ChatListNewMessgeCallBack?) {
        this.newMessageCallBack = newMessageCallBack
    }

    fun setMeasureAutoEnabled(enabled: Boolean) {
        L.info(VIEW, "----setMeasureAutoEnabled: $enabled")
        measureAutoEnabled = enabled;
        layoutManager?.setScrollEnabled(enabled)
    }

    fun setStackFromBottom(stackFromBottom: Boolean) {
        (getLayoutManager() as? LinearLayoutManager)?.setStackFromEnd(stackFromBottom)
    }

    fun setOnMessageListChangedListener(runnable: Runnable) {
        adapter?.setOnItemRemovedListener { runnable.run() }
    }

    fun setFoldType(position: Int) {
        adapter?.setFoldCount(position) ?: L.error(VIEW, "setFoldType, messageAdapter is null")
    }

    companion object {
        private const val VIEW = "MessageListView"
    }

}
