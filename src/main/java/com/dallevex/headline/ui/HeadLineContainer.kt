/*
 * Hosts a horizontal list of headline messages and keeps their state fresh with a one-second
 * main-thread timer. updateMessages feeds up to ten entries to the adapter. refreshState then asks
 * the adapter whether any tasks remain and schedules the next check only while they do. Scrolling
 * pauses the timer and going idle resumes it, while onResume and onStop start and stop it with the
 * lifecycle. Item clicks and changes in whether content exists are passed on to the container
 * callback set through setCallback.
 */
package com.dallevex.headline.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.duowan.GameEventMessageBoard.MessageBoardShowStyle
import com.duowan.HUYA.GameEventMessageBoardPanel
import com.duowan.auk.ArkValue
import com.duowan.auk.ui.utils.UIUtils
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.common.framework.BasePresenter
import com.duowan.live.common.framework.BaseViewContainer
import com.duowan.live.one.util.DisplayUtil
import com.dallevex.headline.ui.adatper.HeadLineAdapter
import com.dallevex.live.action.IHyActionService
import com.dallevex.live.action.JumpParams
import com.dallevex.live.service.ServiceManager
import com.dallevex.live.sreenclear.api.SlideProperties
import decoration.SpaceItemDecoration
import headline.HeadlineInfo

class HeadLineContainer : BaseViewContainer<BasePresenter>, HeadLineAdapter.ICallback, HeadLineTimer.ICallback {

    companion object {
        private val TAG = "HeadLineContainer"
        /**
         * The jump key passed to the action service depends on whether the app is a debug build.
         */
        private val actionKey = if (ArkValue.debuggable()) "uujbg0zu" else "9l2p9d3s"
    }

    private var mRvHeadLine: RecyclerView? = null
    private var mTvLook: TextView? = null
    private var mAdapter: HeadLineAdapter? = null

    private var mCallback: IHeadLineContainerCallback? = null

    // 当前控件是否有数据显示
    private var hasContent: Boolean = false
    // 是否正在滑动中
    private var isScrolling: Boolean = false

    // 定时器，默认1秒钟刷新一次
    private val mTimer: HeadLineTimer = HeadLineTimer(this)

    interface IHeadLineContainerCallback {

        fun onStateChanged(hasContent: Boolean)

        fun onItemClick(item: HeadlineInfo?, forceShow: Boolean)

        fun onInitFinish()

    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun createPresenter(): BasePresenter? {
        return null
    }

    /**
     * Clears the shared slide-touch flag at the start and end of each gesture, then dispatches
     * normally; move and cancel events leave the flag untouched.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                SlideProperties.setIsSlideTouch(false)
            }
            MotionEvent.ACTION_UP -> {
                SlideProperties.setIsSlideTouch(false)
            }
            else -> {
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun init() {
        UIUtils.inflate(context, R.layout.hyzs_live_head_line_list_container, this@HeadLineContainer, true)

        // 标记 id
        id = generateViewId()
        L.info(TAG, "init id $id")

        mRvHeadLine = findViewById(R.id.rv_head_line)
        mTvLook = findViewById(R.id.tv_look)
        // The look button jumps through the action service, passing the host activity, or null
        // when the context is not a FragmentActivity.
        mTvLook?.setOnClickListener { view ->
            L.info(TAG, "mTvLook click...")
            val iHyActionService = ServiceManager.getInstance()
                .getService(IHyActionService::class.java)
            iHyActionService.actionJump(
                JumpParams.JumpParamsBuilder()
                    .activity(context as? FragmentActivity)
                    .extUuid(actionKey)
                    .from("HeadLine")
                    .build()
            )
        }

        // 设置水平滑动
        val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        mRvHeadLine?.layoutManager = layoutManager

        mAdapter = HeadLineAdapter()
        mAdapter?.callback = this

        val decoration = SpaceItemDecoration(DisplayUtil.dpToPx(6f))
        mRvHeadLine?.addItemDecoration(decoration)

        mRvHeadLine?.adapter = mAdapter

        // Pairs with the isScrolling guard in refreshState. Dragging or settling cancels the
        // pending tick. Returning to idle runs an immediate refresh, which restarts the one-second
        // cycle if content remains.
        mRvHeadLine?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when(newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        // 停止滑动，重新计时刷新数据
                        isScrolling = false
                        if (hasContent) {
                            refreshState()
                        }
                    }
                    RecyclerView.SCROLL_STATE_DRAGGING,
                    RecyclerView.SCROLL_STATE_SETTLING -> {
                        // 滑动中，暂停刷新
                        isScrolling = true
                        stopTimer()
                    }
                }
            }
        })

        // Only a callback registered before init runs receives this notification.
        mCallback?.onInitFinish()
    }

    fun setCallback(callback: IHeadLineContainerCallback?) {
        mCallback = callback
    }

    /**************************** 条目点击事件 ****************************/

    /**
     * 点击条目后
     */
    override fun onSelectionChanged(headlineInfo: HeadlineInfo?, forceShow: Boolean) {
        mCallback?.onItemClick(headlineInfo, forceShow)
        L.info(TAG, "onItemClick show:$forceShow,$headlineInfo")
    }

    /**************************** 条目状态刷新 ****************************/

    /**
     * 定时刷新时间
     */
    override fun onTick() {
        // Each tick runs a full refresh, and that refresh schedules the next tick itself.
        refreshState()
    }

    /**
     * Example: with content showing, if refreshTasks returns false the callback gets
     * onStateChanged(false) once and no further tick is scheduled. If it returns true again, no
     * callback fires and the next check comes one second later. A null adapter counts as no
     * content.
     */
    fun refreshState() {
        if (isScrolling) {
            L.info(TAG, "正在滑动，暂不更新...")
            return
        }

        // Tips: 此处需要将旧的定时任务取消，并重新进行调度
        mTimer.cancel()

        val lastHasContent = hasContent
        // 是否还有需要显示的内容
        hasContent = mAdapter?.refreshTasks() ?: false

        if (lastHasContent != hasContent) {
            mCallback?.onStateChanged(hasContent)
        }

        // 如果当前列表还有没完成任务，在1秒后再次检查其状态
        if (hasContent) {
            mTimer.start(1000L)
        }
    }

    fun updateMessages(panel: GameEventMessageBoardPanel, styleMap : Map<Int, MessageBoardShowStyle>, isLandScape: Boolean) {
        val list = mutableListOf<HeadlineInfo>()
        val now = System.currentTimeMillis()
        // Only the first ten entries are kept, and a null message list leaves the list empty.
        // Every entry is built with the same now timestamp.
        panel.vGameEventMessageBoardInfo?.forEachIndexed { index, info ->
            if (index < 10) {
                list.add(HeadlineInfo(
                    info.lMessageId,
                    info,
                    now,
                    false,
                    isLandScape,
                    0
                ))
            }
        }

        // Unlike refreshState, this always reports the state to the callback, even when it did not
        // change.
        hasContent = mAdapter?.setData3(list, styleMap) ?: false
        if (hasContent) {
            startTimer()
            mCallback?.onStateChanged(true)
        } else {
            stopTimer()
            mCallback?.onStateChanged(false)
        }
    }

    /**
     * 开启定时器
     */
    @Synchronized
    fun startTimer() {
        mTimer.start(1000L)
    }

    /**
     * 停止定时器
     */
    fun stopTimer() {
        mTimer.cancel()
    }

    override fun onDestroy() {
        // Cancelling first keeps a queued tick from reaching this container after destruction.
        mTimer.cancel()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Ticking restarts only if the last refresh or update found content; otherwise the timer
        // stays idle until new messages arrive.
        if (hasContent) {
            startTimer()
        }
    }

    override fun onStop() {
        super.onStop()
        stopTimer()
    }

}
