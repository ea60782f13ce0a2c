/*
 * Drives an on-stream assistant speech bubble: live-room pushes for special-user entry, gifts,
 * shares and subscriptions, plus a repeating timer, are filtered and turned into a randomly chosen
 * templated line, which the attached IAssistStream draws. initConfig is the one reset point: it
 * drops all push watchers and timers and hides the bubble. It then re-registers only the pushes
 * that SmartAssistConfig enables, and only once onCreate has run and a bubble path is set.
 * updateBubble turns the bubble bounds into normalized preview and stream rectangles, and
 * showAction needs both to be non-empty. While editing, pushes are ignored and bubbles skip the
 * auto-hide timer.
 */
package app.assist

import android.annotation.SuppressLint
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.os.Handler
import android.os.Looper

import com.duowan.HUYA.LiveSharedNotify
import com.duowan.HUYA.SendItemSubBroadcastPacket
import com.duowan.HUYA.SpecialUserEnterMsg
import com.duowan.HUYA.SubscribePresenterNotify
import com.duowan.auk.util.L
import com.duowan.networkmars.push.IPushWatcher
import com.duowan.networkmars.push.TransmitService
import com.duowan.networkmars.wup.WupHelper
import com.duowan.taf.jce.JceParser
import com.dallevex.ciku.apm.function.Func
import com.dallevex.component.login.api.LoginApi
import com.dallevex.live.assist.api.IAssistControllerManager
import com.dallevex.live.assist.api.IAssistStream

import app.core.LiveConfigManager
import app.enter.util.NobleLevelFixer
import app.assist2.RectHelper
import assist.AssistConstants
import assist.AssistWording
import assist.SmartAssistConfig
import assist2.AssistCommand.AssistCommands
import util.SafeLists
import util.SafeMaps

import kotlin.math.roundToInt
import kotlin.random.Random

class AssistControllerManager : IAssistControllerManager, IPushWatcher {

    private companion object {
        private const val TAG = "AssistControllerManager"
        /**
         * Interval between timer-driven bubbles; showActive re-posts itself with this delay.
         */
        private const val DELAY_ACTIVE = 60 * 1000L
        /**
         * How long a bubble stays before hideRunnable hides it; this is not scheduled while
         * editing.
         */
        private const val DELAY_HIDE = 5 * 1000L

        /**
         * Push command ids: each is registered in initConfig, removed in unregisterPushes and
         * dispatched in onCastPush, so a new id must be added in all three places.
         */
        private const val CS_USER_ENTER = 6114
        private const val CS_SUBSCRIBE_NOTIFY = 3103
        private const val CS_SHARE_NOTIFY = 1000104
        private const val CS_GIFT_MSG = 6501
    }

    /**
     * While true, pushes are blocked, showAction may replace a visible bubble, and the bubble does
     * not auto-hide.
     */
    private var editing = false
    private var created = false
    /**
     * Set by showAction and cleared by hideAction; while set, pushes are dropped so a showing
     * bubble is not replaced by the next one.
     */
    private var bubbleVisible = false
    /**
     * Assigned only in initConfig; once it is false, showActive stops rescheduling itself.
     */
    private var activeEnabled = false
    private var bubblePath: String? = null
    private var assistStream: IAssistStream? = null

    /**
     * Pixel sizes read by updateBubble; a zero or negative dimension makes it skip recomputing the
     * rectangles.
     */
    private val streamSize = Point()
    private val previewSize = Point()
    /**
     * Multiplier applied only to previewRectF, and read at the next updateBubble.
     */
    private var scale = 1F
    /**
     * Bubble area as fractions of the stream size; if either rectangle is empty, showAction
     * refuses to draw.
     */
    private val previewRectF = RectF()
    private val streamRectF = RectF()

    private val bubbleInsets = RectHelper.getFigureRect()
    private val bubbleBounds = RectHelper.getBubbleRect()
    private val bubbleRadius = RectHelper.getScaleRatio()

    /**
     * Hold the defaults until initConfig copies the configured thresholds in.
     */
    private var giftThreshold = AssistConstants.allGiftThreshold
    private var joinThreshold = AssistConstants.noThreshold

    /**
     * Both runnables post here; removeCallbacksAndMessages(null) in initConfig and onDestroy
     * cancels both of them.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private val hideRunnable = Runnable { hideAction(false) }
    private val activeRunnable = Runnable { showActive() }

    /**
     * Returns the backing Point itself, so writes to it change what the next updateBubble reads.
     */
    fun getStreamSize(): Point = streamSize

    fun getPreviewSize(): Point = previewSize

    /**
     * Ignores the entry if parsing fails, if it is the logged-in user, or if the noble level after
     * NobleLevelFixer is below joinThreshold. With a threshold of 3, level 2 is skipped and level
     * 3 is shown.
     */
    private fun handleUserEnter(data: ByteArray) {
        val notify = JceParser.parseJce(data, SpecialUserEnterMsg()) ?: return
        NobleLevelFixer.fixSpecialEnterMsg(notify)
        if (notify.lUid == LoginApi.getUid() || notify.iNobleLevel < joinThreshold) return
        showWecEnter(notify.sNickName ?: "")
    }

    /**
     * The check is strictly less-than, so a total equal to giftThreshold is thanked.
     */
    private fun handleGiftPush(data: ByteArray) {
        val packet =
            WupHelper.parseJce(data, SendItemSubBroadcastPacket()) ?: return
        if (packet.lPayTotal < giftThreshold) return
        showThxGift(packet.sSenderNick, packet.sPropsName)
    }

    /**
     * Always tells the stream to hide and reset to the default animation, even when nothing was
     * shown. It reports stopRender only when a bubble was actually visible.
     */
    override fun hideAction(anim: Boolean) {
        val hidden = !bubbleVisible
        bubbleVisible = false
        mainHandler.removeCallbacks(hideRunnable)

        assistStream?.hideBubble(anim)
        assistStream?.showAssistAnim("default")

        if (hidden) {
            return
        }
        Func.report(AssistCommands.stopRender)
    }

    /**
     * Only the first entry of vInfos is thanked; a null or empty list shows nothing.
     */
    private fun handleShareNotify(data: ByteArray) {
        val notify = WupHelper.parseJce(data, LiveSharedNotify()) ?: return
        val froms = notify.vInfos
        if (froms.isNullOrEmpty()) return
        showThxShare(froms[0].sFromNick)
    }

    /**
     * Thanks the first value the vFroms map iterator yields, so which sender that is depends on
     * the map's iteration order. A null or empty map shows nothing.
     */
    private fun handleSubscribeNotify(data: ByteArray) {
        val notify = JceParser.parseJce(data, SubscribePresenterNotify())
                ?: return
        notify.vFroms?.values?.iterator()?.let {
            if (!it.hasNext()) return
            showThxSubscribe(it.next())
        }
    }

    /**
     * Resets everything first, then returns with pushes unregistered and the timer off unless
     * created is set, a bubble path exists and the controller switch is on.
     */
    fun initConfig() {
        L.info(TAG, "initConfig")
        unregisterPushes()
        activeEnabled = false

        mainHandler.removeCallbacksAndMessages(null)
        hideAction(true)

        when {
            !created -> {
                L.info(TAG, "initConfig: !isCreate")
                return
            }

            bubblePath.isNullOrEmpty() -> {
                L.info(TAG, "initConfig: bubblePath.isNullOrEmpty")
                return
            }

            !SmartAssistConfig.controllerSwitch -> return
        }

        activeEnabled = SmartAssistConfig.activeSwitch
        if (activeEnabled) {
            mainHandler.postDelayed(activeRunnable, DELAY_ACTIVE)
        }

        giftThreshold = SmartAssistConfig.giftThreshold
        joinThreshold = SmartAssistConfig.enterThreshold
        // Each switch registers only its own commands; shareSubSwitch covers both subscribe and
        // share pushes.
        TransmitService.getInstance().run {
            if (SmartAssistConfig.enterSwitch) {
                registerWatcher(this@AssistControllerManager, CS_USER_ENTER)
            }
            if (SmartAssistConfig.shareSubSwitch) {
                registerWatcher(this@AssistControllerManager, CS_SUBSCRIBE_NOTIFY)
                registerWatcher(this@AssistControllerManager, CS_SHARE_NOTIFY)
            }
            if (SmartAssistConfig.giftSwitch) {
                registerWatcher(this@AssistControllerManager, CS_GIFT_MSG)
            }
        }
    }

    fun onCreate() {
        created = true
        initConfig()
    }

    /**
     * Cancels pushes and timers but does not call hideAction.
     */
    fun onDestroy() {
        created = false
        unregisterPushes()
        mainHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Reads the switches and raw thresholds from SmartAssistConfig rather than from the copies
     * held in this class.
     */
    fun reportConfig() {
        val extra = HashMap<String, Any>()
        SafeMaps.put(extra, "controller", if (SmartAssistConfig.controllerSwitch) "on" else "off")
        SafeMaps.put(extra, "gift", if (SmartAssistConfig.giftSwitch) "on" else "off")
        SafeMaps.put(extra, "giftThreshold", SmartAssistConfig.giftThreshold)
        SafeMaps.put(extra, "join", if (SmartAssistConfig.enterSwitch) "on" else "off")
        SafeMaps.put(extra, "joinThreshold", SmartAssistConfig.enterThreshold)
        SafeMaps.put(extra, "active", if (SmartAssistConfig.activeSwitch) "on" else "off")
        SafeMaps.put(extra, "subscribe", if (SmartAssistConfig.shareSubSwitch) "on" else "off")
        Func.report(AssistCommands.updateConfig, extra)
    }

    fun setAssistStream(assistStream: IAssistStream?) {
        this.assistStream = assistStream
    }

    /**
     * Drops every push while editing, while a bubble is showing, or when the session is not screen
     * capture; unknown commands are ignored.
     */
    override fun onCastPush(cmd: Int, byteBuffer: ByteArray) {
        if (editing || bubbleVisible) return
        if (!LiveConfigManager.getInstance().isScreenCapture) return

        when (cmd) {
            CS_USER_ENTER -> handleUserEnter(byteBuffer)
            CS_GIFT_MSG -> handleGiftPush(byteBuffer)
            CS_SHARE_NOTIFY -> handleShareNotify(byteBuffer)
            CS_SUBSCRIBE_NOTIFY -> handleSubscribeNotify(byteBuffer)
        }
    }

    @SuppressLint("LiveDivideByZero")
    fun updateBubble(path: String?, scaleRatio: Float) {
        val oldPath = bubblePath
        bubblePath = path
        // Re-runs initConfig only when the path switches between empty and non-empty, so pushes
        // start or stop with the bubble's availability.
        if (oldPath.isNullOrEmpty() != path.isNullOrEmpty()) {
            initConfig()
        }
        if (path.isNullOrEmpty()) return
        val bounds = bubbleBounds ?: return

        val left = (scaleRatio * bounds.left).roundToInt()
        val top = (scaleRatio * bounds.top).roundToInt()
        val right = (scaleRatio * bounds.right).roundToInt()
        val bottom = (scaleRatio * bounds.bottom).roundToInt()
        val figuring = Rect(left, top, right, bottom)
        // Guards every division below against zero.
        if (streamSize.x <= 0 || streamSize.y <= 0 || previewSize.x <= 0 || previewSize.y <= 0) return

        val previewL = scale * figuring.left / streamSize.x
        val previewT = scale * figuring.top / streamSize.y
        val previewR = scale * figuring.right / streamSize.x
        val previewB = scale * figuring.bottom / streamSize.y
        previewRectF.set(previewL, previewT, previewR, previewB)

        val previewR2S = previewSize.x.toFloat() / previewSize.y
        val streamR2S = streamSize.x.toFloat() / streamSize.y
        // Example: a 1000x500 stream and a 1200x400 preview give aspects 2 and 3, so ratio =
        // 400*1000/500/1200 ≈ 0.667 and a left edge of 300 maps to 0.2, while y values are only
        // divided by 500. Equal aspects take the else branch with ratio 1.
        val (streamL, streamT, streamR, streamB) = if (previewR2S > streamR2S) {
            val ratio = previewSize.y.toFloat() * streamSize.x / streamSize.y / previewSize.x
            arrayOf(
                ratio * figuring.left / streamSize.x,
                figuring.top.toFloat() / streamSize.y,
                ratio * figuring.right / streamSize.x,
                figuring.bottom.toFloat() / streamSize.y
            )
        } else {
            val ratio = previewSize.x.toFloat() * streamSize.y / streamSize.x / previewSize.y
            arrayOf(
                figuring.left.toFloat() / streamSize.x,
                ratio * figuring.top / streamSize.y,
                figuring.right.toFloat() / streamSize.x,
                ratio * figuring.bottom / streamSize.y
            )
        }
        streamRectF.set(streamL, streamT, streamR, streamB)
        // While editing, shows a preview bubble at the new position right away.
        if (editing) {
            showActive()
        }
    }

    fun setScale(scale: Float) {
        this.scale = scale
    }

    /**
     * Picks a random line and replaces placeholderFirst with presenter and placeholderSecond with
     * gift when these are non-empty. Returns early if a non-editing bubble is already up, if the
     * path or a rectangle is empty, or if the list or the chosen line is empty.
     */
    fun showAction(
        type: String,
        wording: List<String>,
        presenter: String?,
        gift: String?,
        assist: String?
    ) {
        if (!editing && bubbleVisible) return

        val path = bubblePath
        if (path.isNullOrEmpty() ||
            previewRectF.isEmpty ||
            streamRectF.isEmpty
        ) {
            L.error(
                TAG,
                "showAction: " +
                        "bubblePath=$path, previewRectF=$previewRectF, streamRectF=$streamRectF"
            )
            return
        }

        val size = wording.size
        if (size <= 0) {
            L.error(TAG, "showAction: size <= 0")
            return
        }

        val index = (0 until size).random(Random.Default)
        var content: String? = SafeLists.get(wording, index, "")
        if (content.isNullOrEmpty()) {
            L.error(TAG, "showAction: wording$content")
            return
        }

        if (!presenter.isNullOrEmpty()) {
            content = content.replace(AssistConstants.placeholderFirst, presenter)
        }
        if (!gift.isNullOrEmpty()) {
            content = content.replace(AssistConstants.placeholderSecond, gift)
        }

        bubbleVisible = true
        // Cancels any earlier hide so the new bubble gets its full DELAY_HIDE.
        mainHandler.removeCallbacks(hideRunnable)
        if (!editing) {
            mainHandler.postDelayed(hideRunnable, DELAY_HIDE)
        }

        assistStream?.showBubble(
            path,
            content,
            previewRectF,
            streamRectF,
            bubbleInsets,
            bubbleRadius
        )
        // A null assist leaves the current animation as it is.
        if (assist != null) {
            assistStream?.showAssistAnim(assist)
        }

        val params = "type=$type"
        Func.report(AssistCommands.startRender, params)
    }

    /**
     * Removes all four watchers, whichever of them were registered.
     */
    fun unregisterPushes() {
        TransmitService.getInstance().run {
            unregisterWatcher(this@AssistControllerManager, CS_USER_ENTER)
            unregisterWatcher(this@AssistControllerManager, CS_SUBSCRIBE_NOTIFY)
            unregisterWatcher(this@AssistControllerManager, CS_SHARE_NOTIFY)
            unregisterWatcher(this@AssistControllerManager, CS_GIFT_MSG)
        }
    }

    /**
     * Acts only on a real change. Leaving edit mode hides the preview, reapplies the config and
     * reports it; entering edit mode only sets the flag.
     */
    override fun setEditing(e: Boolean) {
        if (editing != e) {
            editing = e
            if (!e) {
                hideAction(true)
                initConfig()
                reportConfig()
            }
        }
    }

    /**
     * Shows a timed line while editing or screen capturing. It then re-posts itself unless editing
     * is on or activeEnabled is false.
     */
    override fun showActive() {
        mainHandler.removeCallbacks(activeRunnable)
        if (editing || LiveConfigManager.getInstance().isScreenCapture) {
            val list = AssistWording.timerActiveList
            val assist = if (editing) "default" else null
            showAction("active", list, null, null, assist)
        }
        if (editing || !activeEnabled) return
        mainHandler.postDelayed(activeRunnable, DELAY_ACTIVE)
    }

    /**
     * Each wrapper supplies its own wording list, report type and animation name; only gifts fill
     * the second placeholder.
     */
    override fun showThxGift(presenter: String, giftName: String) {
        showAction("gift", AssistWording.thxGiftList, presenter, giftName, "gift")
    }

    override fun showThxShare(presenter: String) {
        showAction("share", AssistWording.thxShareList, presenter, null, "follow")
    }

    override fun showThxSubscribe(presenter: String) {
        showAction("sub", AssistWording.thxSubList, presenter, null, "follow")
    }

    override fun showWecEnter(presenter: String) {
        showAction("join", AssistWording.wecEnterList, presenter, null, "approach")
    }
}
