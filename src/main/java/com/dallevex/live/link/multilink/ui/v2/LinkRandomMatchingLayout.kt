/*
 * Drives a random-match panel with three screens: state 0 shows the start button, state 1 a
 * waiting screen with an elapsed-time counter and animations, and state 2 the matched user with a
 * one-shot success animation. A start click sends a create request and starts a once-per-second
 * timer; on success the heartbeat loop starts. While waiting, a push with uri 1130045 records the
 * matched user, and a later seat snapshot showing that user's seat in state 2 switches to the
 * success screen. A shared MatchHeartbeatLoop holds the mode, elapsed count, token and retry count
 * across these steps. Work triggered by the push and by seat updates is posted to the main
 * handler.
 */
package com.dallevex.live.link.multilink.ui.v2

import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import anchorlink.SytaToSnapshot
import app.sytato.MatchInfo
import app.sync.TalkPkBannerReporter
import app.time.TimeFormatter
import io.reactivex.Observable as WupCall
import io.reactivex.Observer
import com.duowan.HUYA.CreateSytaToMatchRsp
import com.duowan.HUYA.SytaToMatchMode
import com.duowan.HUYA.PushSytaToMatchNotice
import com.duowan.auk.ArkValue
import com.duowan.auk.ui.widget.ArkToast
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.channelsetting.ChannelInfoConfig
import com.duowan.networkmars.push.IPushWatcher
import com.duowan.networkmars.push.TransmitService
import com.duowan.networkmars.wup.WupHelper
import com.dallevex.anchor.framerender.RenderSurfaceView
import com.dallevex.anchor.render.AnimationListener
import com.dallevex.anchor.vap.VapRender
import com.dallevex.live.link.multilink.module.LinkMatchModuleImpl
import com.dallevex.live.link.multilink.module.MatchHeartbeatLoop
import com.dallevex.live.link.multilink.module.match.ILinkMatch
import com.dallevex.live.link.multilink.module.match.ILinkMatchModule
import com.dallevex.live.link.multilink.ui.LinkConfirmDialog
import io.reactivex.disposables.Disposable
import java.io.File
import java.util.concurrent.TimeUnit
import util.SafeMaps
import io.reactivex.android.schedulers.AndroidSchedulers
import math.MathUtils2
import imageloader.ImageLoader

/** 随机匹配布局 */
class LinkRandomMatchingLayout(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    var iLinkMatch: ILinkMatch?
) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener, AnimationListener, IPushWatcher {

    /**
     * Convenience constructor with no attribute set and the default style.
     */
    constructor(context: Context, match: ILinkMatch?) : this(context, iLinkMatch = match)

    companion object {
        private const val TAG = "LinkRandomMatchingLayout"
    }

    var mLayoutMatchStart: View? = null /** 直接开始匹配 */
    var mLayoutMatchWait: View? = null /** 匹配中 */
    var mLayoutMatchSuccess: View? = null /** 匹配结果 */
    var mTvMatchStart: View? = null
    var mTvMatchCancel: View? = null
    var mTvMatchTime: TextView? = null
    var mFlLinkMatchWait: FrameLayout? = null
    var mFlLinkMatchSuccess: FrameLayout? = null
    var mMatchSuccessHead: ImageView? = null
    var mMatchSuccessName: TextView? = null
    var mMatchSuccessTip: TextView? = null
    var mMatchSuccessAgain: TextView? = null

    var mAnimationView: RenderSurfaceView = RenderSurfaceView(context)
    var linkMatchModule: ILinkMatchModule = LinkMatchModuleImpl()
    val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    /**
     * Directory under the app files dir that must hold the start, loop and success mp4 files
     * played below.
     */
    var mLinkAnim = File(ArkValue.gContext.filesDir.getAbsolutePath() + "/linkMatch")
    /**
     * Shared match state: mode mirrors the screen state (0, 1 or 2), matchId is used as the
     * elapsed-seconds counter, and token and retryCount are sent with create and cancel requests.
     */
    var mLinkMatchState: MatchHeartbeatLoop? = null
    /**
     * Copy of the current screen state, written by setMatchState and updateViewState.
     */
    var mTypeRandomMatch = 0
    var mRenderListener: RenderSurfaceView.RenderListener? = null
    var mDisposable: Disposable? = null
    var mCancelLiveAlert: LinkConfirmDialog? = null
    /**
     * User from the latest match push, kept until their seat is seen joined, the match is
     * cancelled or the view is detached.
     */
    var mLastMatchUser: MatchInfo? = null
    /**
     * sMatchId of the last handled push, used to ignore repeated pushes for the same match.
     */
    var mLastMatchId = ""

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.hyzs_layout_link_random_match, this, true)
        mLayoutMatchStart = view.findViewById(R.id.layout_match_start)
        mLayoutMatchWait = view.findViewById(R.id.layout_match_wait)
        mLayoutMatchSuccess = view.findViewById(R.id.layout_match_success)
        mTvMatchStart = mLayoutMatchStart?.findViewById(R.id.tv_link_match_start)
        mTvMatchCancel = mLayoutMatchWait?.findViewById(R.id.tv_link_match_cancel)
        mTvMatchTime = mLayoutMatchWait?.findViewById(R.id.tv_link_match_time)
        mFlLinkMatchWait = mLayoutMatchWait?.findViewById(R.id.fl_link_matching)
        mFlLinkMatchSuccess = mLayoutMatchSuccess?.findViewById(R.id.fl_link_match_success)
        mMatchSuccessHead = mLayoutMatchSuccess?.findViewById(R.id.iv_link_match_success_head)
        mMatchSuccessName = mLayoutMatchSuccess?.findViewById(R.id.tv_link_match_success_name)
        mMatchSuccessTip = mLayoutMatchSuccess?.findViewById(R.id.tv_link_match_tip)
        mMatchSuccessAgain = mLayoutMatchSuccess?.findViewById(R.id.tv_link_match_again)
        mTvMatchStart?.setOnClickListener(this)
        mTvMatchCancel?.setOnClickListener(this)
        mMatchSuccessAgain?.setOnClickListener(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The push uri registered here must match the one checked in onCastPush and unregistered
        // on detach.
        TransmitService.getInstance().registerWatcher(this, 1130045)
    }

    /**
     * Stops the countdown timer and forgets the matched user so that no pending result survives
     * the view being removed.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mDisposable?.dispose()
        mLastMatchUser = null
        TransmitService.getInstance().unregisterWatcher(this, 1130045)
    }

    /**
     * Restores the screen from an existing state object, but only while iLinkMatch reports
     * matching; otherwise nothing is stored.
     */
    fun setMatchState(linkMatchState: MatchHeartbeatLoop) {
        if (iLinkMatch?.isMatching() == true) {//匹配中
            this.mLinkMatchState = linkMatchState
            mTypeRandomMatch = linkMatchState.mode
            // When resuming a wait, the saved matchId is shown at once so the counter continues
            // from its old value rather than from zero, then the heartbeat and timer restart.
            if (mTypeRandomMatch == 1) {
                val time = TimeFormatter.format2(linkMatchState.matchId)
                val waitMsg = mTvMatchTime
                waitMsg?.let {
                    it.text = String.format(ArkValue.gContext.getString(R.string.hyzs_link_matching), time)
                }
                mLinkMatchState?.startHeartbeatLoop()
                startCountdown()
            }
            updateViewState(mTypeRandomMatch)
        }
    }

    /**
     * Order matters: the cancel request uses the current token and retry count before they are
     * cleared, and the state is reset to 0 before the heartbeat is stopped and iLinkMatch's own
     * heartbeat is restarted.
     */
    fun cancelMatch() {
        linkMatchModule.cancelLinkMatch(null, mLinkMatchState?.token, mLinkMatchState?.retryCount)
        clearMatchState()
        updateViewState(0)
        mLinkMatchState?.cancelHeartbeat()
        mLinkMatchState?.retryCount = 0
        iLinkMatch?.startHeartbeat()
        // Reports a user only if one was matched but not yet seen seated, since onSeatsUpdated and
        // onMatchUserLeft clear mLastMatchUser first.
        notifyLastMatchUser()
    }

    /**
     * Stops the timer, zeroes the elapsed count and mode, detaches the animation view from both
     * containers and drops both render slots and the listener.
     */
    fun clearMatchState() {
        mDisposable?.dispose()
        mLinkMatchState?.matchId = 0
        mLinkMatchState?.mode = 0
        mFlLinkMatchSuccess?.removeAllViews()
        mFlLinkMatchWait?.removeAllViews()
        mAnimationView.removeRender(0);
        mAnimationView.removeRender(1)
        mAnimationView.removeRenderListener(mRenderListener)
    }

    /**
     * Returns true and shows a toast when the live mode is 2, which keeps onClick from starting a
     * match.
     */
    fun showPayLiveHintIfNeeded(): Boolean {
        if (ChannelInfoConfig.getLiveMode() == 2) {
            context?.let {
                ArkToast.show(it.getString(R.string.hyzs_link_pay_live_hint))
                TalkPkBannerReporter.reportCannotTalkPkBanner(it.getString(R.string.hyzs_link_pay_live_hint))
            }
            return true
        }
        return false
    }

    /**
     * 开始匹配
     */
    private fun startMatch() {
        // Switching to state 1 first places the animation view in the wait container and sets the
        // render listener.
        updateViewState(1)
        mDisposable?.dispose()/** 每次点击开始按钮时，清除上次结果 */
        startCountdown()
        iLinkMatch?.resetMatch()/** 重置取消匹配 */
        // The token is the current time in milliseconds as text; the same token is later passed to
        // cancelLinkMatch.
        mLinkMatchState?.token = System.currentTimeMillis().toString()
        val linkMatchMode = SytaToMatchMode()
        linkMatchMode.iType = 0
        linkMatchMode.iPattern = 0
        // Request type and pattern are both 0. On success the state's heartbeat loop takes over
        // from iLinkMatch's heartbeat.
        linkMatchModule.createLinkMatch(object : ILinkMatchModule.ILinkMatchCallback<CreateSytaToMatchRsp> {
            override fun onSuccess(data: CreateSytaToMatchRsp) {
                mLinkMatchState?.startHeartbeatLoop()/** 新连麦开始，循环发送心跳包 */
                iLinkMatch?.stopHeartbeat()
            }

            // On a failed request the match is handed back to iLinkMatch through its startMatch.
            override fun onError2(throwable: Throwable) {
                iLinkMatch?.startMatch()
            }
        }, mLinkMatchState?.token, linkMatchMode)
    }

    fun startCountdown() {/**计时器*/
        // interval(0, 1, SECONDS) emits immediately and then every second, so the counter advances
        // by one right away; ticks are delivered on the main thread.
        WupCall.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Long> {
                    override fun onSubscribe(disposable: Disposable) {
                        // The subscription is kept so later dispose calls in startMatch,
                        // clearMatchState, onStateChanged and detach stop the ticks.
                        mDisposable = disposable
                    }

                    override fun onNext(t: Long) {
                        mLinkMatchState?.let {
                            it.matchId++
                        }
                        // For example, a matchId of 65 after the increment is formatted by
                        // TimeFormatter.format2 and inserted into the matching text.
                        val time = TimeFormatter.format2(mLinkMatchState!!.matchId)
                        val waitMsg = mTvMatchTime
                        waitMsg?.let {
                            it.text = String.format(ArkValue.gContext.getString(R.string.hyzs_link_matching), time)
                        }
                    }

                    override fun onError(throwable: Throwable) {}

                    override fun onComplete() {}
                })
    }

    /**
     * Writes the state into the shared mode, shows the matching screen and hides the other two;
     * values other than 0, 1 or 2 change only the mode and then reach onStateChanged.
     */
    fun updateViewState(state: Int) {
        mLinkMatchState?.mode = state
        when (state) {
            0 -> {
                mTypeRandomMatch = state
                mLayoutMatchStart?.visibility = View.VISIBLE
                mLayoutMatchWait?.visibility = View.INVISIBLE
                mLayoutMatchSuccess?.visibility = View.INVISIBLE
            }
            1 -> {
                mTypeRandomMatch = state
                mLayoutMatchStart?.visibility = View.INVISIBLE
                mLayoutMatchWait?.visibility = View.VISIBLE
                mLayoutMatchSuccess?.visibility = View.INVISIBLE
            }
            2 -> {
                mTypeRandomMatch = state
                mLayoutMatchStart?.visibility = View.INVISIBLE
                mLayoutMatchWait?.visibility = View.INVISIBLE
                mLayoutMatchSuccess?.visibility = View.VISIBLE
                updateMatchResultUI()
            }
        }
        onStateChanged(state)
    }

    fun onStateChanged(state: Int?) {
        // Rebuilds the animation setup for the new state; the view always leaves both containers
        // first because a view can have only one parent and addView would otherwise throw.
        if (state == 0) {
            /** 恢复到匹配初始状态 */
            mDisposable?.dispose()
            mFlLinkMatchSuccess?.removeAllViews()
            mFlLinkMatchWait?.removeAllViews()
            mAnimationView.removeRender(0)
            mAnimationView.removeRender(1)
            mAnimationView.removeRenderListener(mRenderListener)
        } else if (state == 1) {
            mFlLinkMatchSuccess?.removeAllViews()
            mFlLinkMatchWait?.removeAllViews()
            // The animation view fills the wait container using the match-parent params.
            mFlLinkMatchWait?.addView(mAnimationView, params)
            mAnimationView.removeRenderListener(mRenderListener)
            // Setup waits for onRenderReady because the surface size is only known then and is
            // used for both the rect and the render data.
            mRenderListener = object : RenderSurfaceView.RenderListener {

                override fun onRenderSurfaceDestroy() {}

                override fun onRenderReady() {
                    val animRender = VapRender()
                    // The start animation plays once in slot 1; this layout is its listener, so
                    // its end removes slot 1.
                    animRender.loopCount = 1
                    animRender.animListener = this@LinkRandomMatchingLayout
                    mAnimationView.addRenderObject(1, animRender)

                    // Coordinates are fractions of the view size: for a 720x1280 view whose sizes
                    // pass through atLeast unchanged, left and top are 0 and right and bottom are
                    // 720/720 and 1280/1280, both 1.
                    val renderRect = RectF(
                            0f / MathUtils2.atLeast(mAnimationView.width, 1),
                            0f / MathUtils2.atLeast(mAnimationView.height, 1),
                            mAnimationView.width
                                    .toFloat() / MathUtils2.atLeast(mAnimationView.width, 1),
                            mAnimationView.height
                                    .toFloat() / MathUtils2.atLeast(mAnimationView.height, 1)
                    )

                    val path = File(mLinkAnim, "hyzs_link_match_start.mp4").absolutePath
                    L.info(TAG,"RenderSurfaceView.RenderListener path=${path}")
                    val renderData = VapRender.VapRenderData(
                            renderRect,
                            path,
                            false,
                            ArkValue.gContext,
                            mAnimationView.width,
                            mAnimationView.height
                    )
                    mAnimationView.updateRenderData(1, renderData)

                    // After 500 ms the looping animation is added in slot 0 under the start
                    // animation, regardless of whether the start animation has finished.
                    mAnimationView.postDelayed({
                        //调整到循环动画
                        playLoopAnimation()
                    }, 500)
                }
            }
            mAnimationView.addRenderListener(mRenderListener)
        } else if (state == 2) {
            // Entering the success screen stops the timer and drops both render slots before the
            // success animation is set up.
            mDisposable?.dispose()
            mFlLinkMatchSuccess?.removeAllViews()
            mFlLinkMatchWait?.removeAllViews()
            updateMatchResultUI()
            mAnimationView.removeRender(0);
            mAnimationView.removeRender(1)
            mAnimationView.removeRenderListener(mRenderListener)
            mRenderListener = object : RenderSurfaceView.RenderListener {

                override fun onRenderSurfaceDestroy() {}

                override fun onRenderReady() {
                    /** 准备播放成功动画 */
                    val animRender = VapRender()
                    animRender.loopCount = 1
                    // This listener stops rendering and cancels the match through iLinkMatch when
                    // the success animation ends, instead of only removing the slot.
                    animRender.animListener = AnimEndListener(this@LinkRandomMatchingLayout)
                    mAnimationView.addRenderObject(1, animRender)
                    val renderRect = RectF(
                            0f / MathUtils2.atLeast(mAnimationView.width, 1),
                            0f / MathUtils2.atLeast(mAnimationView.height, 1),
                            mAnimationView.width.toFloat() / MathUtils2.atLeast(mAnimationView.width, 1),
                            mAnimationView.height.toFloat() / MathUtils2.atLeast(mAnimationView.height, 1))
                    val renderData = VapRender.VapRenderData(renderRect,
                            File(mLinkAnim, "hyzs_link_match_success.mp4").absolutePath,
                            false, ArkValue.gContext, mAnimationView.width, mAnimationView.height)
                    mAnimationView.updateRenderData(1, renderData)
                }
            }
            mAnimationView.addRenderListener(mRenderListener)
            // Added after the listener is registered, so onRenderReady can fire with the new
            // listener in place.
            mFlLinkMatchSuccess?.addView(mAnimationView, params)
        }
    }

    /**
     * While iLinkMatch reports matching, the again button is shown and the tip hidden; otherwise
     * the reverse.
     */
    fun updateMatchResultUI() {
        L.info(TAG, "updateMatchResultUI")
        if (iLinkMatch?.isMatching() == true) {
            mMatchSuccessTip?.visibility = View.GONE
            mMatchSuccessAgain?.visibility = View.VISIBLE
        } else {
            mMatchSuccessTip?.visibility = View.VISIBLE
            mMatchSuccessAgain?.visibility = View.GONE
        }
    }


    /**
     * Called when the one-shot start animation ends; only slot 1 is dropped, so the loop animation
     * in slot 0 keeps playing.
     */
    override fun onAnimEnd() {
        mAnimationView.removeRender(1)
    }

    override fun onAnimPrepare() {}

    override fun onAnimStart() {}

    override fun onAnimLoadFailed(error: String?) {}

    fun playLoopAnimation() {
        val animRender = VapRender()
        // Integer.MAX_VALUE as loop count keeps the waiting animation playing until the render
        // slot is removed.
        animRender.loopCount = Integer.MAX_VALUE
        mAnimationView.addRenderObject(0, animRender)
        val renderRect = RectF(
                0f / MathUtils2.atLeast(mAnimationView.width, 1),
                0f / MathUtils2.atLeast(mAnimationView.height, 1),
                mAnimationView.width
                        .toFloat() / MathUtils2.atLeast(mAnimationView.width, 1),
                mAnimationView.height
                        .toFloat() / MathUtils2.atLeast(mAnimationView.height, 1)
        )
        val renderData = VapRender.VapRenderData(
                renderRect,
                File(mLinkAnim, "hyzs_link_match_loop.mp4").absolutePath,
                false,
                ArkValue.gContext,
                mAnimationView.width,
                mAnimationView.height
        )
        mAnimationView.updateRenderData(0, renderData)
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.tv_link_match_start || v?.id == R.id.tv_link_match_again) {
            // A match starts only when iLinkMatch reports matching and the pay-live hint was not
            // shown, because showPayLiveHintIfNeeded returns true when it shows the hint.
            if (iLinkMatch?.isMatching()!! && !showPayLiveHintIfNeeded()) {
                startMatch()
            }
        } else if (v?.id == R.id.tv_link_match_cancel) {
            // The dialog is kept so a match push arriving while it is open can dismiss it;
            // confirming runs cancelMatch.
            mCancelLiveAlert = LinkConfirmDialog.Builder(context)
                    .setContentResId(R.string.hyzs_link_matching_cancel_tips)
                    .setCancelTextResId(R.string.hyzs_cancel)
                    .setConfirmTextResId(R.string.hyzs_confirm)
                    .setCancelable(true)
                    .setConfirmCallback { cancelMatch() }
                    .show()
        }
    }

    override fun onCastPush(uri: Int, data: ByteArray) {
        if (uri == 1130045) {
            // Pushes are handled only in the waiting state; in any other mode they are dropped.
            if (mLinkMatchState?.mode == 1) {
                try {
                    val notice = WupHelper.parseJce(data, PushSytaToMatchNotice())
                    // The same sMatchId arriving again is logged and ignored, so the matched user
                    // is not overwritten by repeats.
                    if (mLastMatchId == notice.sMatchId) {/** 同一次匹配 */
                        L.info(TAG, "mLastMatchId.equals(notice.sMatchId) return")
                    } else {
                        // The notice is parsed on the calling thread; state changes, the heartbeat
                        // cancel and the dialog dismissal run on the main handler.
                        ArkValue.gMainHandler.post {
                            mLastMatchId = notice.sMatchId
                            mLinkMatchState?.cancelHeartbeat()/** 取消掉心跳任务 */
                            // Missing name or iconUrl entries fall back to empty strings through
                            // SafeMaps.get.
                            val name = SafeMaps.get(notice.mpMatchContent, "name", "")
                            val iconUrl = SafeMaps.get(notice.mpMatchContent, "iconUrl", "")
                            mLastMatchUser = MatchInfo(mLastMatchId, notice.lMatchUid, name, iconUrl)
                            L.info(TAG, "onCastPush, onCastPush = " + notice + " name=" + name + " lMatchUid=" + notice.lMatchUid)
                            // A pending cancel confirmation is closed once a user is matched, so
                            // the user cannot cancel a match that has already been found.
                            if (mCancelLiveAlert != null && mCancelLiveAlert!!.isShowing()) {
                                mCancelLiveAlert!!.dismiss()
                                mCancelLiveAlert = null
                            }
                        }
                    }
                } catch (e: Exception) {
                    L.error(TAG, e)
                }
            }
        }
    }

    /**
     * 已匹配到用户时，通知该用户的 uid
     */
    fun notifyLastMatchUser() {
        // Reads the field once into a local so the null check and the call use the same value.
        val user = mLastMatchUser
        if (user != null) {
            iLinkMatch?.onMatched(user.id)
        }
    }

    fun onSeatsUpdated(data: SytaToSnapshot?) {

        if (data == null) {
            return
        }
        mLastMatchUser?.let {
            // Finds the seat whose lUid equals the matched user's id; with no seats or no such
            // seat nothing happens.
            val currentSeat = data.seats?.firstOrNull { seat -> seat.lUid == it.id }
            // Only a seat in state 2 moves the panel to the success screen.
            if (currentSeat != null && currentSeat.iState == 2) {
                ArkValue.gMainHandler.post {
                    L.info(TAG, "updateMatchUI isMeOwner=" + data.isOwner() + " linkingSeatSize " + data.countJoinedSeats()
                            + "  uid=" + currentSeat.lUid + " name=" + currentSeat.sNick)
                    mMatchSuccessName?.text = it.name
                    // Clearing the user here means a later cancelMatch will not report them again
                    // through notifyLastMatchUser.
                    mLastMatchUser = null
                    ImageLoader.load(mMatchSuccessHead, it.iconUrl)
                    updateViewState(2)
                }
            }
        }


    }

    /**
     * Acts only when the departed uid is the matched user and the panel is still waiting.
     */
    fun onMatchUserLeft(lUid: Long) {
        if (mLastMatchUser != null && mLastMatchUser!!.id == lUid) {
            val state = mLinkMatchState
            if (state != null && state.mode == 1) {
                // The user is cleared before cancelMatch so that notifyLastMatchUser does not
                // report a user who has already left.
                mLastMatchUser = null
                cancelMatch()
            }
        }
    }
}
