/*
 * RecyclerView adapter for the live message list, holding the rows in a WrapArrayList that reports
 * changes back to this adapter. New messages enter through addMessage or addMessages and go to
 * dispatchMessage. In a voice chat room they are merged by time in addMessageWithTiming; otherwise
 * MessageProcessor decides where they go and calls back into addMessageAt and replaceLastMessage.
 * The trim methods remove rows from the oldest end to keep the list within maxSize. displayState
 * is passed to every bind, so changing its flags affects how all rows look.
 */
package com.dallevex.messageboard.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import channel.ChannelTypeHelper
import com.duowan.auk.util.L
import com.duowan.live.R
import com.dallevex.messageboard.constants.MessageViewType
import com.dallevex.messageboard.utils.WrapArrayList
import com.dallevex.mtp.utils.FP
import app.core.LiveConfigManager
import app.message.gift.GiftMessageItem
import app.chat.notice.ChatMessageItem
import app.chat.notice.EmoticonMessageItem
import app.chat.notice.EnterRoomMessage
import app.chat.notice.GuardianViewHolder
import app.chat.notice.MessageItem
import app.chat.notice.SingleMessageItem
import app.chat.notice.UserMessageItem
import util.SafeLists

/**
 * 弹幕消息适配器，负责管理房间内所有类型消息的展示与维护（新增、替换、裁剪等）
 * @param context 上下文对象
 * @param maxSize 消息列表最大长度
 *
 */
class MessageAdapter(context: Context, maxSize: Int) : RecyclerView.Adapter<MessageViewHolder>() {

    // 消息展示绑定状态，包括小字/大字、自己消息等标志
    open val displayState = MessageItem.BindState()

    // 消息数据源，使用包装器 ArrayList 以便通知 Adapter 进行变更
    private val messages = WrapArrayList<MessageItem>().apply { setAdapter(this@MessageAdapter) }

    // 当前消息列表最大容量
    private var maxSize: Int = maxSize

    // LayoutInflater 用于创建 ViewHolder
    private val inflater = LayoutInflater.from(context)

    // 调度器：根据折叠规则处理单条消息
    open val dispatcher = MessageProcessor(this, displayState)

    // 弹幕滚动的 RecyclerView 引用
    var recyclerView: RecyclerView? = null
        private set

    // 上一次入场消息时间，用于判断频繁入场的折叠
    private var lastEnterTime = 0L

    // 是否为语音直播间：展示语音直播间的特殊处理策略（合并入场消息等）
    private val voiceChatLiveLazy = lazy {
        // Runs once, on the first isVoiceChatLive call, so later changes to the room sequence
        // number are not seen.
        ChannelTypeHelper.isFriendChannel(LiveConfigManager.getInstance().seqNo)
    }

    private var onItemRemovedListener: (() -> Unit)? = null

    companion object {}

    @SuppressLint("NotifyDataSetChanged")
    fun setDisplayFlag(flag: Boolean) {
        // All rows are re-bound because every bind reads this shared state.
        displayState.selfMessage = flag
        // 状态变化后重新绑定全部条目
        notifyDataSetChanged()
    }

    fun setSecondaryFlag(flag: Boolean) {
        // Does not notify the list, unlike setDisplayFlag, so only rows bound afterwards show the
        // change.
        displayState.largeText = flag
    }

    override fun getItemCount(): Int {
        return messages.size
    }

    override fun getItemViewType(position: Int): Int {
        // Rows with no message or no view type get 0, which the factory handles with its default
        // layout.
        return getMessageAt(position)?.viewType?.type ?: 0
    }

    /**
     * 插入一条消息，触发消息调度
     */
    fun addMessage(message: MessageItem?): Unit? = message?.let { dispatchMessage(it) }

    /**
     * 批量插入消息
     */
    fun addMessages(items: List<MessageItem>): Unit? =
        items.takeIf { !FP.isCollectionEmpty(it) }?.forEach { dispatchMessage(it) }

    fun insertBefore(targetMessage: MessageItem, newMessage: MessageItem) {
        // 如果找到原消息位置则在其前插入
        val index = messages.indexOf(targetMessage)
        // If the target is not in the list, the new message is appended at the end.
        if (index >= 0) {
            messages.add(index, newMessage)
        } else {
            messages.add(newMessage)
        }
    }

    fun addMessageAt(message: MessageItem, beforeLast: Boolean) {
        // With beforeLast on a list of n rows, the insert index is n-1, so the message goes just
        // before the current last row. On an empty list the index is -1 and the message is
        // appended.
        val index = if (beforeLast) {
            messages.size - 1
        } else -1
        if (index >= 0) {
            messages.add(index, message)
        } else {
            messages.add(message)
        }
    }

    /**
     * 如果消息列表已满，则进行裁剪（保留最新 80%）
     */
    fun trimIfFull(): Boolean {
        // Removes a count of maxSize times about 0.2, truncated, taken from the oldest end. It
        // returns true whenever the list was at or over the limit.
        if (messages.size >= maxSize) {
            trimOldMessages((maxSize * (1 - 0.8f)).toInt())
            return true
        }
        return false
    }

    override fun getItemId(position: Int): Long {
        // Ids follow position, so a row's id changes when rows above it are removed.
        return position.toLong()
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        getMessageAt(position)?.bindView(holder, displayState)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        L.debug("MessageAdapter","onCreateViewHolder: viewType = [${viewType}]")

        return createViewHolderInternal(viewType, parent, inflater)
    }

    /**
     * 根据 viewType 选择布局并创建对应的 ViewHolder
     */
    private fun createViewHolderInternal(
        viewType: Int, parent: ViewGroup, inflater: LayoutInflater
    ): MessageViewHolder {
        // Each view type maps to a layout and a holder factory. Unknown types fall back to the
        // live message layout with a text holder.
        val layoutIdAndHolderCreator = when (MessageViewType.fromType(viewType)) {
            MessageViewType.STEM_MESSAGE -> R.layout.hyzs_message_stem_item to { view: View ->
                EmoticonMessageItem.TextMessageViewHolder(view)
            }

            MessageViewType.AVATAR_MESSAGE -> R.layout.hyzs_message_user_item to { view: View ->
                UserMessageItem.UserViewHolder(view)
            }

            MessageViewType.AVATAR_SINGLE_MESSAGE -> R.layout.hyzs_message_single_item to { view: View ->
                SingleMessageItem.SingleViewHolder(view)
            }

            MessageViewType.DYNAMIC_MOTION_MESSAGE -> R.layout.hyzs_list_item_dynamic_emoticon_message to { view: View ->
                EmoticonMessageItem.EmoticonViewHolder(view)
            }

            MessageViewType.GAME_GIFT_MESSAGE -> R.layout.hyzs_message_gift_item_data to { view: View ->
                GiftMessageItem.ViewHolder(view)
            }

            MessageViewType.BUBBLE_MESSAGE -> R.layout.hyzs_message_bubble_item to { view: View ->
                ChatMessageItem.BubbleViewHolder(view)
            }

            MessageViewType.GUARDIAN_MESSAGE -> R.layout.hyzs_message_bubble_gaurd_item to { view: View ->
                UserMessageItem.AnimationTextViewHolder(view)
            }

            MessageViewType.ANCHOR_TASK_MESSAGE -> R.layout.hyzs_message_flipper_item to { view: View ->
                GuardianViewHolder(view)
            }

            MessageViewType.ICON_TIPS_MESSAGE -> R.layout.hyzs_pub_live_message_item to { view: View ->
                UserMessageItem.AnimationViewHolder(view)
            }

            else -> R.layout.hyzs_pub_live_message_item to { view: View ->
                UserMessageItem.AnimationTextViewHolder(view)
            }
        }

        // Inflated without attaching, because RecyclerView adds the view itself.
        val view = inflater.inflate(layoutIdAndHolderCreator.first, parent, false)
        return layoutIdAndHolderCreator.second(view)
    }

    /**
     * 获取指定位置的消息内容
     */
    fun getMessageAt(position: Int): MessageItem? {
        // Positions at or past the end give null without reading the list.
        if (position < messages.size) {
            return SafeLists.get(messages, position, null)
        }

        return null
    }

    /**
     * 获取最后一条消息
     */
    fun getLastMessage(): MessageItem? {
        return messages.lastOrNull()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Held only while the adapter is attached; it is cleared on detach.
        this.recyclerView = recyclerView
    }

    fun onDestroy() {
        dispatcher.destroy()
    }

    fun setFoldCount(foldType: Int) {
        dispatcher.setFoldType(foldType)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    /**
     *  从后往前查找第一条非入场消息
     */
    fun findLastNonSystemMessage(): MessageItem? {
        // Walks from the newest row backwards. It returns null for an empty list or one holding
        // only EnterRoomMessage rows.
        val iterator = messages.listIterator(messages.size)
        while (iterator.hasPrevious()) {
            val item = iterator.previous()
            if (item !is EnterRoomMessage) return item
        }
        return null
    }

    fun setMaxSize(size: Int) {
        maxSize = size
        val currentSize = messages.size
        if (currentSize > maxSize) {
            // Unlike trimIfFull, this cuts exactly down to the new size.
            trimMessages(maxSize)
        }
    }

    fun setOnItemRemovedListener(listener: (() -> Unit)?) {
        this.onItemRemovedListener = listener
    }

    fun setHideFlag(flag: Boolean) {
        displayState.smallText = flag
    }

    /**
     * 负责调度单条消息的处理逻辑：
     * - 语音房间特殊消息合并机制
     * - 普通聊天按折叠处理
     */
    open fun dispatchMessage(message: MessageItem) {
        // Voice chat rooms bypass the fold processor completely.
        if (isVoiceChatLive()) {
            addMessageWithTiming(message)
        } else {
            // 交给折叠策略处理
            dispatcher.process(message)
        }
    }

    /**
     * 语音房间合并逻辑：
     * 1. 最后一条是入场消息时，新消息替换它；
     * 2. 但若距上次入场不足 2 秒时来了非入场消息，则插到这条入场消息之前。
     */
    open fun addMessageWithTiming(message: MessageItem) {
        val currentTime = System.currentTimeMillis()
        val isEnterMessage = FoldTypes.isFoldable(message)
        val lastMessage = getLastMessage()

        if (lastMessage == null) {
            messages.add(message)
        } else {
            // lastEnterTime is 0 until the first foldable message, so at first the window is
            // always closed.
            val withinMergeWindow = (currentTime - lastEnterTime) < 2000
            when {
                // Example: an entry at t=0, then a chat at t=1500, is placed above the entry,
                // which stays at the bottom. A chat at t=2500 instead replaces the entry row. The
                // else branch also resets lastEnterTime, even for a non-foldable message.
                FoldTypes.isFoldable(lastMessage) -> {
                    when {
                        isEnterMessage && withinMergeWindow -> replaceLastMessage(message, currentTime)
                        !isEnterMessage && withinMergeWindow -> messages.add(messages.size - 1, message) // 插到最后一条入场消息之前
                        else -> replaceLastMessage(message, currentTime)
                    }
                }
                else -> messages.add(message)
            }
        }

        // Only foldable messages move the merge window forward, so a run of chat rows does not
        // extend it.
        if (isEnterMessage) {
            lastEnterTime = currentTime
        }
    }

    /**
     * 替换消息列表中的最后一条消息
     */
    fun replaceLastMessage(message: MessageItem, lastTime: Long? = null) {
        // Assumes the list is not empty; both callers only get here after finding a last message.
        // When lastTime is null, as from the fold strategy, the voice room timer is left alone.
        messages[messages.size - 1] = message
        if (lastTime != null) {
            lastEnterTime = lastTime
        }
    }

    /**
     * 移除最后一条消息并通知监听者
     */
    fun removeLastMessage() {
        if (messages.isNotEmpty()) {
            val lastIndex = messages.size - 1
            messages.removeAt(lastIndex)
            // This is the only removal path that reports to the listener. The other trim paths
            // rely on the list wrapper for change notices.
            notifyItemRemoved(lastIndex)
            onItemRemovedListener?.invoke()
        }
    }

    fun trimMessages(max: Int) {
        if (messages.size > max) {
            val startRemove = 0
            // The end bound is size minus max, so only the oldest rows are dropped and the newest
            // max rows stay.
            val endRemove = messages.size - max
            removeRange(startRemove, endRemove)
        }
    }

    open fun isVoiceChatLive(): Boolean = voiceChatLiveLazy.value


    open fun trimOldMessages(endRemove: Int) {
        removeOldest(endRemove)
    }

    /**
     * 移除最老的 count 条消息
     */
    private fun removeOldest(count: Int) {
        // Nothing is removed unless more than count rows exist, so a small list is never emptied
        // by this call.
        if (messages.size > count) {
            messages[0]
            removeRange(0, count)
        }
    }

    fun removeRange(start: Int, end: Int) {
        messages.removeList(start, end)
    }

}
