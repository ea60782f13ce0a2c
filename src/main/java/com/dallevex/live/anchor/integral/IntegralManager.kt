/*
 * Runs the integral and activity entry area on the anchor's message board. It has two views: a
 * flipper that cycles task, HuYi and component entries, and a general notice banner driven by push
 * messages. onCreate registers three push uris, and onCastPush routes each one to a decoder.
 * Notice pushes are shown at once, preempt the banner, refresh it in place or wait in a
 * priority-sorted queue. The fade-out in hideChatGeneralNoticeContainer pops the next queued
 * notice. Task and HuYi lists start polling loops on this MainScope, which onPause suspends,
 * onResume resumes and onDestroy cancels.
 */
package com.dallevex.live.anchor.integral

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import channel.ChannelTypeHelper
import com.duowan.AnchorTransferServer.ActionDetail
import com.duowan.AnchorTransferServer.ChatGeneralNotice
import com.duowan.AnchorTransferServer.GetChatGeneralSortReq
import com.duowan.AnchorTransferServer.GetChatGeneralSortRsp
import com.duowan.AnchorTransferServer.HideChatGeneralNotice
import com.duowan.HUYA.GuideStrollPresenterExitNotice
import com.duowan.auk.ArkUtils
import com.duowan.auk.ArkValue
import com.duowan.auk.util.L
import com.duowan.live.channelsetting.ChannelInfoConfig
import com.duowan.networkmars.push.IPushWatcher
import com.duowan.networkmars.push.TransmitService
import com.duowan.taf.jce.JceInputStream
import com.dallevex.component.user.api.UserApi
import com.dallevex.live.anchor.integral.api.IIntegral
import com.dallevex.live.anchor.integral.data.IntegralInfo
import com.dallevex.live.anchor.integral.presenter.IntegralTaskPresenter
import com.dallevex.live.anchor.integral.view.ChatGeneralNoticeContainer
import com.dallevex.live.anchor.integral.view.IntegralFlipperContainer
import com.dallevex.live.anchor.integral.wup.ChatGeneralNoticeWup
import com.dallevex.live.interact.game.api.bean.BaseComponentInfo
import com.dallevex.live.utils.image.ImageLoaderListener
import com.dallevex.mtp.hyns.NS
import config.IntervalConfig
import app.text2.GuideExitInfo
import image.ImageLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import rxutil.EmptyObserver
import report.ChatNoticeReporter
import util.SafeLists
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.min

/**
 * 积分、互娱活动入口管理
 */
@Suppress("unused")
class IntegralManager(
    private val context: Context?,
    private val mCb: IIntegral.IntegralCallback
) : IIntegral(), CoroutineScope by MainScope(), IntegralTaskPresenter.MessageInfoListCallBack,
    IntegralTaskPresenter.MessageListReceiveCallBack, IPushWatcher {

    /**
     * Created lazily by ensureFlipperContainer and dropped in onDestroy, so every use goes through
     * a safe call.
     */
    private var flipperContainer: IntegralFlipperContainer? = null
    private var taskPresenter: IntegralTaskPresenter? = null
    private var noticeContainer: ChatGeneralNoticeContainer? = null
    /**
     * Makes sure the flipper is handed to the message board only once per lifetime; onDestroy
     * resets it.
     */
    private var flipperAdded = false
    /**
     * True from showNotice until the fade-out ends. While it is true, incoming notices preempt,
     * refresh or queue instead of showing directly.
     */
    private var noticeShowing = false
    private var taskPollingJob: Job? = null
    private var huYiPollingJob: Job? = null
    /**
     * Holds the one pending auto-hide. Every show and hide request cancels it before scheduling a
     * new one, so at most one timer is live.
     */
    private var hideNoticeJob: Job? = null
    /**
     * The polling loops keep running while paused and only skip their requests, so resuming needs
     * no restart.
     */
    private var taskPaused = false
    private var huYiPaused = false
    /**
     * Replaced wholesale by each sort response rather than mutated. While it is empty, getPriority
     * returns 0 for every business.
     */
    private var priorityMap: MutableMap<String, Int> = ConcurrentHashMap()
    /**
     * Every access is wrapped in synchronized(noticeQueue). After each insert it is kept in
     * descending priority order, so removeAt(0) yields the highest.
     */
    private val noticeQueue = mutableListOf<ChatGeneralNotice>()
    /**
     * Priority of the banner currently shown. It is reset to MIN_PRIORITY when the banner hides
     * and is compared against incoming pushes for preemption.
     */
    private var currentPriority = MIN_PRIORITY

    companion object {
        private const val TAG = "IntegralManager"
        private const val MIN_PRIORITY = Int.MIN_VALUE

        /**
         * Reads the orientation from the global context, not the constructor context. Callers use
         * it to keep the flipper untouched in landscape.
         */
        fun isLandscape(): Boolean =
            ArkValue.gContext.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    /**
     * Ignores null or empty lists, so the board never gets an empty flipper. If the banner is
     * already visible, the newly added flipper is hidden so the banner keeps the spot.
     */
    private fun addFlipperViewIfNeeded(list: List<*>?) {
        if (!SafeLists.isNullOrEmpty(list) && !flipperAdded) {
            L.info(TAG, "addFlipperViewIfNeeded")
            mCb.addMsgBoardIntegralView(flipperContainer)
            noticeContainer?.takeIf { it.visibility == View.VISIBLE }?.let {
                flipperContainer?.visibility = View.GONE
                L.info(TAG, "addFlipperViewIfNeeded mFlipperTips GONE")
            }
            flipperAdded = true
        }
    }

    /**
     * from is used only in the log, to tell the callers apart.
     */
    private fun cancelHideNoticeJob(from: Int) {
        hideNoticeJob?.cancel()
        L.debug(TAG, "cancelHideNoticeJob from $from")
    }

    /**
     * Falls back to ArkValue.gContext when no context was given. The container is added to the
     * board only when it is first created.
     */
    private fun ensureChatGeneralNoticeContainer() {
        if (noticeContainer == null) {
            noticeContainer = ChatGeneralNoticeContainer(context ?: ArkValue.gContext)
            L.info(TAG, "ensureChatGeneralNoticeContainer")
            mCb.addMsgBoardIntegralView(noticeContainer)
        }
    }

    private fun ensureFlipperContainer() {
        if (flipperContainer == null) {
            flipperContainer = IntegralFlipperContainer(context ?: ArkValue.gContext)
        }
    }

    /**
     * Runs on the io scheduler and delivers on the main thread. The push that triggered the call
     * was already prioritised with the previous map, because the response arrives later.
     */
    private fun requestChatGeneralSort() {
        val getChatGeneralSortReq = GetChatGeneralSortReq()
        val tId = UserApi.getUserId()
        getChatGeneralSortReq.tId = tId
        NS.get(ChatGeneralNoticeWup::class.java)
            .getChatGeneralSort(getChatGeneralSortReq).subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : EmptyObserver<GetChatGeneralSortRsp>() {
                override fun onNext(rsp: GetChatGeneralSortRsp) {
                    rsp.mBizItems?.let {
                        // Copies the response into a new map instead of clearing and refilling, so
                        // readers never see a half-filled map.
                        priorityMap = ConcurrentHashMap(it)
                    }
                    // Re-ranks the banner on screen against the fresh map, so later preemption
                    // checks use current values.
                    if (noticeShowing && noticeContainer != null) {
                        currentPriority = getPriority(noticeContainer?.sBizId)
                    }
                }

                override fun onError(e: Throwable) {
                    L.error("getChatGeneralListSort", "error: $e")
                }
            })
    }

    /**
     * Looks up the business priority from the last sort response. Example: with the map {"a": 5},
     * "a" gives 5 and "b" gives 0. An unmapped business therefore ties with those mapped to 0 and
     * loses to any positive one.
     */
    private fun getPriority(bizId: String?): Int {
        if (priorityMap.isEmpty()) {
            return 0
        }
        val value = priorityMap[bizId]
        return value ?: 0
    }

    /**
     * Fades the banner out over 1000 ms. When the fade ends, it restores the flipper in portrait,
     * reports the close, purges matching queued entries, resets the state and shows the next
     * queued notice.
     */
    private fun hideChatGeneralNoticeContainer(from: Int) {
        L.info(TAG, "hideChatGeneralNoticeContainer from $from")
        launch(Dispatchers.Main) {
            val container = noticeContainer ?: return@launch
            container.fadeOut(1000L, object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                    if (flipperContainer != null && !isLandscape()) {
                        flipperContainer?.visibility = View.VISIBLE
                    }
                    noticeContainer?.let { current ->
                        current.visibility = View.GONE
                        // Only a banner that still holds a notice is cleared, reported and purged;
                        // the visibility and state reset below happen regardless.
                        val notice = current.notice
                        if (notice != null) {
                            current.clearNotice()
                            // 渐隐结束后才上报 close
                            ChatNoticeReporter.reportClose(notice)
                            // Drops queued notices with the same business and event id, so the
                            // notice just closed does not pop straight back.
                            synchronized(noticeQueue) {
                                val id = ChatGeneralNoticeContainer
                                    .build(notice.sBizId, notice.sBizEventId)
                                val iterator = noticeQueue.iterator()
                                while (iterator.hasNext()) {
                                    val next = iterator.next()
                                    if (ChatGeneralNoticeContainer.build(
                                            next.sBizId,
                                            next.sBizEventId
                                        ) == id
                                    ) {
                                        iterator.remove()
                                    }
                                }
                            }
                        }
                    }
                    // Resets before popping, so the next notice takes its own priority rather than
                    // the closed one's.
                    currentPriority = MIN_PRIORITY
                    noticeShowing = false
                    val next = synchronized(noticeQueue) {
                        if (noticeQueue.isNotEmpty()) noticeQueue.removeAt(0) else null
                    }
                    if (next != null) {
                        // A queued notice with no action detail under 2 cannot be shown. Another
                        // hide pass runs instead, and its fade end pops the following entry.
                        val action = next.mActionDetail?.get(2)
                        if (action == null) {
                            hideChatGeneralNoticeContainer(from)
                            return
                        }
                        currentPriority = getPriority(next.sBizId)
                        showNotice(next, action, true, false)
                    }
                }
            })
        }
    }

    /**
     * Triggers the task and HuYi requests, whose list callbacks start the polling loops, then
     * hands the component list to the flipper.
     */
    override fun onComponentList(list: ArrayList<BaseComponentInfo>) {
        ensureFlipperContainer()
        taskPresenter?.requestTaskList(this)
        taskPresenter?.requestHuYiEntranceInfo(this)
        flipperContainer?.setComponentInfoList(list)
    }

    override fun onIntegralList(list: ArrayList<IntegralInfo>) {
        onFlipperViewDataUpdate(list)
    }

    /**
     * 处理推送的内容
     */
    private fun onCastChatGeneralNotice(msg: ByteArray) {
        // Refreshes the priority map on every notice push; the comparison below still uses the map
        // held now.
        requestChatGeneralSort()
        val notice = ChatGeneralNotice()
        notice.readFrom(JceInputStream(msg))
        // Notices without an action detail under 2 are dropped before any state changes.
        val action = notice.mActionDetail?.get(2)
        if (action == null) {
            return
        }
        val priority = getPriority(notice.sBizId)
        // Example with the banner at priority 3: an incoming 5 preempts it; an incoming 3 of the
        // same business with a matching or empty event id refreshes it in place; anything else is
        // queued.
        if (noticeShowing) {
            val sameBiz = notice.sBizId == noticeContainer?.sBizId
            val emptyEventId = notice.sBizEventId.isNullOrEmpty() ||
                noticeContainer?.sBizEventId.isNullOrEmpty()
            val know = notice.sBizEventId == noticeContainer?.sBizEventId
            if (priority > currentPriority) {
                // The displaced notice is cleared without a close report and is not queued again.
                cancelHideNoticeJob(999)
                noticeContainer?.visibility = View.INVISIBLE
                noticeContainer?.clearNotice()
                currentPriority = priority
                showNotice(notice, action, true, false)
                return
            }
            // Same business with a matching or blank event id counts as an update of the shown
            // notice. It is redrawn without a fade, and no receive report is sent.
            if (sameBiz && (emptyEventId || know)) {
                showNotice(notice, action, false, true)
                return
            }
            // A push matching the queue's last entry by the same business/event rule replaces that
            // entry instead of growing the queue.
            synchronized(noticeQueue) {
                if (noticeQueue.isNotEmpty()) {
                    val last = noticeQueue.last()
                    val sameBizQueue = last.sBizId == notice.sBizId
                    val emptyQueue = last.sBizEventId.isNullOrEmpty() ||
                        notice.sBizEventId.isNullOrEmpty()
                    val knowQueue = last.sBizEventId == notice.sBizEventId
                    if (sameBizQueue && (emptyQueue || knowQueue)) {
                        noticeQueue[noticeQueue.size - 1] = notice
                    } else {
                        noticeQueue.add(notice)
                    }
                } else {
                    noticeQueue.add(notice)
                }
                // Sorts by descending priority. sortWith is stable, so notices of equal priority
                // keep their arrival order.
                if (noticeQueue.size > 1) {
                    noticeQueue.sortWith { a, b ->
                        compareValues(getPriority(b.sBizId), getPriority(a.sBizId))
                    }
                }
            }
        } else {
            // Nothing is showing, so the notice is shown with a fade-in and sets the banner
            // priority.
            currentPriority = priority
            showNotice(notice, action, true, false)
        }
    }

    /**
     * Purges matching notices from the queue first, so a hidden notice cannot resurface. The
     * banner is then hidden only if it shows that same business/event id and is visible.
     */
    private fun onCastHideChatGeneralNotice(notice: HideChatGeneralNotice) {
        L.debug(TAG, "onCastHideChatGeneralNotice->$notice")
        synchronized(noticeQueue) {
            val status = ChatGeneralNoticeContainer
                .build(notice.sBizId, notice.sBizEventId)
            val iterator = noticeQueue.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                if (ChatGeneralNoticeContainer
                        .build(next.sBizId, next.sBizEventId) == status
                ) {
                    iterator.remove()
                }
            }
        }
        // Runs on this MainScope, so the visibility check and the hide job are scheduled on the
        // main thread.
        launch {
            val current = noticeContainer?.containerId.orEmpty()
            val status = ChatGeneralNoticeContainer
                .build(notice.sBizId, notice.sBizEventId)
            if (TextUtils.equals(status, current)) {
                noticeContainer?.takeIf { it.visibility == View.VISIBLE }?.let {
                    cancelHideNoticeJob(1)
                    // A zero or negative delay hides at once. Otherwise lDelayTime goes straight
                    // to delay and so counts as milliseconds, unlike lKeepAliveTime in showNotice.
                    if (notice.lDelayTime <= 0) {
                        hideChatGeneralNoticeContainer(2)
                    } else {
                        hideNoticeJob = launch {
                            L.info(
                                TAG,
                                "onCastHideChatGeneralNotice hideNoticeJob launch ${notice.lDelayTime}"
                            )
                            delay(notice.lDelayTime)
                            hideChatGeneralNoticeContainer(3)
                        }

                    }
                }
            }
        }
    }

    override fun hasIntegralEntrance(): Boolean = IntegralHelper.hasLivingEntry()

    /**
     * Public entry for raw push bytes: decodes a HideChatGeneralNotice and delegates to the
     * private overload of the same name.
     */
    fun onCastHideChatGeneralNotice(data: ByteArray) {
        val notice = HideChatGeneralNotice()
        notice.readFrom(JceInputStream(data))
        onCastHideChatGeneralNotice(notice)
    }

    /**
     * Runs on the main thread. The list reaches addMessages even when null or empty, but auto-flip
     * starts and the view is attached only for a non-empty list.
     */
    fun onFlipperViewDataUpdate(list: ArrayList<IntegralInfo>?) {
        launch(Dispatchers.Main) {
            ensureFlipperContainer()
            flipperContainer?.addMessages(list, false)
            if (!SafeLists.isNullOrEmpty(list)) {
                flipperContainer?.startAutoFlipIfNotStarted()
            }
            addFlipperViewIfNeeded(list)
        }
    }

    /**
     * Ignores an empty nickname. Without an avatar the exit info is sent at once; otherwise it is
     * sent after the bitmap load, which NoticeImageListener does on success and on failure alike.
     */
    private fun showGuideStrollNotice(nickName: String, avatarUrl: String?) {
        if (TextUtils.isEmpty(nickName)) {
            return
        }
        val exitInfo = GuideExitInfo(nickName, avatarUrl, null)
        if (TextUtils.isEmpty(avatarUrl)) {
            ArkUtils.send(exitInfo)
        } else {
            ImageLoader.loadBitmap(ArkValue.gContext, avatarUrl, NoticeImageListener(exitInfo))
        }
    }

    private fun onCastGuideStrollPresenterExit(data: ByteArray) {
        val notice = GuideStrollPresenterExitNotice()
        notice.readFrom(JceInputStream(data))
        L.info(TAG, "onCastGuideStrollPresenterExitNotice->$notice")
        showGuideStrollNotice(notice.sNickName, notice.sAvatarUrl)
    }

    /**
     * Binds the notice to the banner, arms its auto-hide timer and makes it visible. isFirstOrNew
     * and sameBizRefresh choose between a fade-in with a receive report and an in-place redraw.
     */
    private fun showNotice(
        notice: ChatGeneralNotice,
        detail: ActionDetail,
        isFirstOrNew: Boolean,
        sameBizRefresh: Boolean
    ) {
        launch {
            ensureChatGeneralNoticeContainer()
            // Clamps the keep-alive to the range 1 to 1800 seconds. Example: 0 becomes 1800, 3600
            // becomes 1800, and 60 stays 60.
            if (notice.lKeepAliveTime <= 0) {
                notice.lKeepAliveTime = 1800
            }
            notice.lKeepAliveTime =
                min(notice.lKeepAliveTime, 1800)
            withContext(Dispatchers.Main) {
                val container = noticeContainer
                if (container != null) {
                    container.withNotice(notice)
                        .bindAvatars(notice.sAvatarUrl, notice.vAvatarUrls)
                        .withSBizId(notice.sBizId)
                        .withSBizEventId(notice.sBizEventId)
                        .withSubText(notice.sContent)
                        .withTitle("${notice.sNick} ${notice.sTitle}".trim())
                        .withText(detail.sActionTitle)
                        .withTextColor(
                            runCatching {
                                // A missing text colour gives white, and an unparsable one also
                                // falls back to white through getOrElse.
                                val sActionTitleColor = detail.sActionTitleColor
                                if (sActionTitleColor != null) {
                                    Color.parseColor(sActionTitleColor)
                                } else {
                                    Color.WHITE
                                }
                            }.getOrElse { Color.WHITE }
                        )
                        .withBackgroundColor(
                            runCatching {
                                // Unlike the text colour, a missing background colour gives
                                // yellow, while an unparsable one gives transparent.
                                val sActionBKColor = detail.sActionBKColor
                                if (sActionBKColor != null) {
                                    Color.parseColor(sActionBKColor)
                                } else {
                                    Color.YELLOW
                                }
                            }.getOrElse { Color.TRANSPARENT }
                        )
                        .withJumpUrl(detail.sActionUrl)
                        .withCallback(object : ChatGeneralNoticeContainer.ICallback {
                            // Tapping close cancels the pending timer and starts the same fade-out
                            // path, which also dequeues the next notice.
                            override fun onClose() {
                                cancelHideNoticeJob(0)
                                hideChatGeneralNoticeContainer(0)
                            }
                        })
                    cancelHideNoticeJob(1)
                    // Example: a keep-alive of 60 waits 60000 ms. The id check skips the hide if a
                    // different notice has taken the banner by then.
                    hideNoticeJob = launch {
                        delay(notice.lKeepAliveTime * 1000)
                        if (noticeContainer?.containerId ==
                            ChatGeneralNoticeContainer.build(
                                notice.sBizId,
                                notice.sBizEventId
                            )
                        ) {
                            hideChatGeneralNoticeContainer(1)
                        }
                    }
                    noticeShowing = true
                    // The first and third branches animate the same way, from alpha 0 to 1 over
                    // 300 ms. Only the first reports a receive.
                    when {
                        // 1. 第一条或插队的新通知 -> 渐显
                        isFirstOrNew -> {
                            container.alpha = 0f
                            container.visibility = View.VISIBLE
                            container.animate()
                                .alpha(1f)
                                .setDuration(300)
                                .setListener(object : android.animation.AnimatorListenerAdapter() {
                                    override fun onAnimationEnd(animation: android.animation.Animator) {
                                        container.alpha = 1f
                                    }
                                })
                                .start()
                            // 上报接收通知
                            ChatNoticeReporter.reportReceive(notice)
                        }

                        // 2. 同一业务的连续刷新 -> 不闪烁，直接设置内容
                        sameBizRefresh -> {
                            container.visibility = View.VISIBLE
                        }

                        // 3. 其他情况 -> 渐显
                        else -> {
                            container.alpha = 0f
                            container.visibility = View.VISIBLE
                            container.animate()
                                .alpha(1f)
                                .setDuration(300)
                                .setListener(object : android.animation.AnimatorListenerAdapter() {
                                    override fun onAnimationEnd(animation: android.animation.Animator) {
                                        container.alpha = 1f
                                    }
                                })
                                .start()
                        }
                    }
                }
                // In portrait the flipper yields its place to the banner. In landscape the
                // flipper's visibility is left as it is.
                if (flipperContainer != null && !isLandscape()) {
                    flipperContainer?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Each loop waits first, then requests, and stops only when the scope is cancelled. Pausing
     * skips requests without ending the loop.
     */
    private fun startHuYiPolling(delayMillis: Long): Job {
        return launch {
            while (isActive) {
                delay(delayMillis)
                if (!huYiPaused) {
                    taskPresenter?.requestHuYiEntranceInfo(this@IntegralManager)
                }
            }
        }
    }

    private fun startTaskPolling(delayMillis: Long): Job {
        return launch {
            while (isActive) {
                delay(delayMillis)
                if (!taskPaused) {
                    L.debug(TAG, "getUserTaskListInfo")
                    taskPresenter?.requestTaskList(this@IntegralManager)
                }
            }
        }
    }

    /**
     * Unregisters the same three uris that onCreate registered. cancel() ends the MainScope, so
     * the polling, hide and show coroutines all stop, and any later launch on it never runs.
     */
    override fun onDestroy() {
        super.onDestroy()
        L.info(TAG, "onDestroy")
        ArkUtils.unregister(this)
        TransmitService.getInstance().apply {
            unregisterWatcher(this@IntegralManager, 4000007)
            unregisterWatcher(this@IntegralManager, 30088136)
            unregisterWatcher(this@IntegralManager, 4000017)
        }
        cancel()
        noticeQueue.clear()
        taskPresenter?.onDestroy()
        flipperContainer?.apply {
            onDestroy()
            stopAutoFlip()
        }
        flipperContainer = null
        flipperAdded = false
    }

    /**
     * Pausing only sets flags; the flipper is told separately, and the loops skip work until
     * onResume clears the flags.
     */
    override fun onPause() {
        super.onPause()
        flipperContainer?.onPause()
        taskPaused = true
        huYiPaused = true
    }

    override fun onResume() {
        super.onResume()
        taskPresenter?.onResume()
        flipperContainer?.onResume()
        taskPaused = false
        huYiPaused = false
    }

    /**
     * Uses the recommend interval when a profile recommend task exists. The interval is read only
     * when no loop is active, so a running loop keeps its old period, passed to delay as
     * milliseconds.
     */
    override fun onTaskList(list: ArrayList<IntegralInfo>) {
        val refreshTime = if (IntegralHelper.hasProfileRecommendTask()) {
            IntervalConfig.recommendTaskPollingInterval.get()
        } else {
            IntervalConfig.taskPollingInterval.get()
        }
        // Guards against a second loop, since each list response calls back here.
        if (taskPollingJob == null || !taskPollingJob!!.isActive) {
            taskPollingJob = startTaskPolling(refreshTime.toLong())
        }
        onFlipperViewDataUpdate(list)
    }

    /**
     * Same start-once rule as onTaskList, using the HuYi interval.
     */
    override fun onHuYiList(list: ArrayList<IntegralInfo>) {
        val refreshTime = IntervalConfig.huYiPollingInterval.get()
        if (huYiPollingJob == null || !huYiPollingJob!!.isActive) {
            huYiPollingJob = startHuYiPolling(refreshTime.toLong())
        }
        onFlipperViewDataUpdate(list)
    }

    /**
     * Dispatches the uris registered in onCreate to their decoders; any other uri is ignored.
     */
    override fun onCastPush(uri: Int, msg: ByteArray) {
        when (uri) {
            4000007 -> onCastChatGeneralNotice(msg)
            30088136 -> onCastGuideStrollPresenterExit(msg)
            4000017 -> onCastHideChatGeneralNotice(msg)
        }
    }

    override fun onCreate() {
        super.onCreate()
        L.info(TAG, "onCreate")
        ArkUtils.register(this)
        TransmitService.getInstance().apply {
            registerWatcher(this@IntegralManager, 4000007)
            registerWatcher(this@IntegralManager, 30088136)
            registerWatcher(this@IntegralManager, 4000017)
        }
        // A presenter is built only for a FragmentActivity context. Otherwise it stays null, and
        // every presenter call in this class becomes a no-op.
        if (taskPresenter == null) {
            if (context is FragmentActivity) {
                taskPresenter = IntegralTaskPresenter(context).apply {
                    onCreate()
                }
            } else {
                L.info(TAG, "IntegralManager requires FragmentActivity context")
            }
        }
        // Fetches the entries 3000 ms after creation, on this scope, passing the current label id
        // and live type id.
        launch {
            delay(3000)
            taskPresenter?.fetchFunctionEntriesDefault(
                ChannelInfoConfig.getLastLabelId(),
                ChannelTypeHelper.getLiveTypeId(),
                "task_channel",
                this@IntegralManager
            )
        }
    }

    /**
     * Finishes a guide-exit event once the avatar load settles. A null bitmap is handled as a
     * failure, so the info is sent exactly once either way, with a bitmap only on success.
     */
    class NoticeImageListener(
        private val info: GuideExitInfo
    ) : ImageLoaderListener<Bitmap> {
        override fun onLoadSuccess(bitmap: Bitmap?) {
            if (bitmap == null) {
                onFail()
            } else {
                info.bitmap = bitmap
                ArkUtils.send(info)
            }
        }

        override fun onFail() {
            ArkUtils.send(info)
        }
    }

}
