/*
 * Shows one highlighted headline as a bubble with the sender's avatar, name, paid amount, message
 * and a live countdown. setData stores the item, the style map and the active flag, then hands
 * them to updateUi. updateUi hides the view whenever any of these is missing or no style matches
 * the item's level. updateCountdown recomputes the remaining seconds from the item's start time
 * and reschedules itself through the timer each second until the time runs out. stopTimer is the
 * common exit path: it clears the active flag, cancels ticks and hides the view, so onResume
 * redraws only items that are still active.
 */
package com.dallevex.headline.ui

import android.content.Context
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.duowan.GameEventMessageBoard.MessageBoardShowStyle
import com.duowan.auk.ui.utils.UIUtils
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.common.framework.BasePresenter
import com.duowan.live.common.framework.BaseViewContainer
import com.dallevex.live.utils.DigitUtils
import com.duowan.auk.ArkValue
import headline.HeadlineInfo
import imageloader.ImageLoader
import java.util.Locale

class HeadLineWinContainer : BaseViewContainer<BasePresenter>, HeadLineTimer.ICallback {

    companion object {
        private val TAG = "HeadLineWinContainer"
    }

    private var backgroundView: ImageView? = null
    private var avatarView: ImageView? = null
    private var nameView: TextView? = null
    private var coinView: TextView? = null
    private var msgView: TextView? = null
    private var timeView: TextView? = null

    private val timer = HeadLineTimer(this)
    private var avatarBackground: ShapeDrawable? = null
    private var topMargin: Int = 0

    private var currentItem: HeadlineInfo? = null
    private var styleMap: Map<Int, MessageBoardShowStyle>? = null

    // 是否显示气泡
    private var isActive: Boolean = false

    // 气泡背景图文件名与本地资源的对应关系
    private val bubbleBackgroundMap: HashMap<String, Int> = hashMapOf(
        "bei1.png" to R.drawable.hyzs_head_line_icon_msg_bubble_bg_dark_lv1,
        "bei2.png" to R.drawable.hyzs_head_line_icon_msg_bubble_bg_dark_lv2,
        "bei3.png" to R.drawable.hyzs_head_line_icon_msg_bubble_bg_dark_lv3,
        "bei4.png" to R.drawable.hyzs_head_line_icon_msg_bubble_bg_dark_lv4,
        "bei5.png" to R.drawable.hyzs_head_line_icon_msg_bubble_bg_dark_lv5
    )

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun createPresenter(): BasePresenter? {
        return null
    }

    override fun init() {
        UIUtils.inflate(context, R.layout.hyzs_live_head_line_win_container, this@HeadLineWinContainer, true)

        backgroundView = findViewById(R.id.iv_win_bg)
        // 消费点击事件，不做处理
        backgroundView?.setOnClickListener {
        }

        avatarView = findViewById(R.id.iv_avatar)
        nameView = findViewById(R.id.tv_name)
        coinView = findViewById(R.id.tv_coin)
        msgView = findViewById(R.id.tv_msg)
        timeView = findViewById(R.id.tv_time)


        // The top margin is recorded only when the container already has margin layout params at
        // init time.
        val layoutParams = layoutParams
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            topMargin = layoutParams.topMargin
            L.info(TAG, "init $topMargin..")
        }

        // Starts white; updateUi replaces the paint color for each item.
        avatarBackground = ShapeDrawable(OvalShape()).apply {
            paint.color = ContextCompat.getColor(ArkValue.gContext, R.color.hyzs_white)
        }
        avatarView?.background = avatarBackground
    }

    override fun onTick() {
        // Cancelling first keeps a single pending tick, since updateCountdown schedules the next
        // one itself.
        timer.cancel()
        updateCountdown(currentItem)
    }

    /**
     * 取出地址中的文件名
     */
    fun getFileName(url: String?): String {
        if (url == null) {
            return ""
        }
        // Returns the text after the last slash, so "a/b/bei3.png" gives "bei3.png". Without a
        // slash, or with a trailing slash, it returns "No match". Null gives an empty string.
        // Neither of these is a key in bubbleBackgroundMap.
        return Regex(".*/([^/]+)$").find(url)?.groupValues?.get(1) ?: "No match"
    }

    /**
     * 将秒数格式化为 时:分:秒
     */
    fun formatCountdown(seconds: Int): String {
        // Example: 3725 seconds gives 1 hour, 2 minutes and 5 seconds, formatted as 01:02:05;
        // hours are not capped at 24.
        val hours = seconds / 3600
        val minutes = seconds % 3600 / 60
        val secs = seconds % 60
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, secs)
    }

    fun scheduleTick() {
        timer.start(1000L)
    }

    /**
     * 设置数据并刷新气泡展示
     */
    fun setData(
        styleMap: Map<Int, MessageBoardShowStyle>?,
        headLineInfo: HeadlineInfo?,
        isActive: Boolean
    ) {
        // All three are stored so onResume can redraw the same item.
        this.currentItem = headLineInfo
        this.styleMap = styleMap
        this.isActive = isActive
        updateUi(styleMap, headLineInfo, isActive)
    }

    /**
     * 更新倒计时文案
     */
    fun updateCountdown(headLineInfo: HeadlineInfo?) {
        if (headLineInfo == null) {
            stopTimer()
            return
        }
        // Elapsed time is truncated to whole seconds. Example: iCountDown 90 with 30.5 s elapsed
        // gives duration 30 and countDown 60, shown as 00:01:00. Once the remainder reaches zero,
        // the bubble is hidden and marked inactive.
        val duration = (System.currentTimeMillis() - headLineInfo.startTime) / 1000
        val countDown = headLineInfo.msgBoradInfo.iCountDown - duration.toInt()
        if (countDown <= 0) {
            stopTimer()
            return
        }
        val text = formatCountdown(countDown)
        timeView?.text = text

        // Each value shown schedules the next check one second later, which keeps the countdown
        // ticking.
        scheduleTick()
    }

    /**
     * 更新气泡的 ui 展示
     */
    fun updateUi(
        styleMap: Map<Int, MessageBoardShowStyle>?,
        headLineInfo: HeadlineInfo?,
        isActive: Boolean
    ) {

        // Any missing input hides the bubble and clears isActive through stopTimer, so a later
        // onResume will not redraw it.
        if (styleMap == null || headLineInfo == null || !isActive) {
            stopTimer()
            return
        }

        val gameEventMessageBoardInfo = headLineInfo.msgBoradInfo
        val style = styleMap[gameEventMessageBoardInfo.iLevel]
        if (style == null) {
            L.info(TAG, "updateUi style is null")
            stopTimer()
            return
        }

        // Example: iCostPay 1250 becomes 12.5 before formatting.
        val consumeCoin = gameEventMessageBoardInfo.iCostPay / 100.0 // 换算成虎牙币
        val strConsumeCoin = DigitUtils.formatDecimal(consumeCoin)

        // 更新金额
        coinView?.text = "$strConsumeCoin" + "虎牙币"

        //更新消息
        msgView?.text = gameEventMessageBoardInfo.sContent

        //更新昵称
        nameView?.text = gameEventMessageBoardInfo.tMessageUser?.sNick

        //更新气泡背景
        val bubbleRes = bubbleBackgroundMap[getFileName(style.sDarkUrl)]
        // Example: a style URL ending in bei3.png uses the level-three bundled drawable instead of
        // a network load.
        if (bubbleRes == null) {
            ImageLoader.loadImage(backgroundView, style.sDarkUrl)
        } else {
            backgroundView?.setImageResource(bubbleRes)
        }

        // 更新头像背景颜色
        avatarBackground?.let {
            // Items in the dark landscape state use the landscape selection color; all others use
            // the portrait one.
            it.paint.color =
                    (if (headLineInfo.isDarkLand)
                        style.iDarkLandscapeSelectSdColor
                    else
                        style.iDarkSelectSdColor)
            avatarView?.background = it
        }

        // 更新头像
        ImageLoader.loadAvatar(avatarView, gameEventMessageBoardInfo.tMessageUser?.sAvatar)

        // Starts or refreshes the one-second countdown for this item.
        updateCountdown(headLineInfo)

        if (visibility != View.VISIBLE) {
            visibility = View.VISIBLE
        }

    }

    override fun onCreate() {
        super.onCreate()
        L.info(TAG, "onCreate...")
    }

    override fun onResume() {
        super.onResume()
        L.info(TAG, "onResume...")
        // Only an item that is still active is redrawn, which also restarts its countdown.
        if (isActive) {
            updateUi(styleMap, currentItem, isActive)
        }
    }

    override fun onStop() {
        super.onStop()
        L.info(TAG, "onStop...")
    }

    override fun onDestroy() {
        // Cancels pending ticks and hides the view before the base teardown runs.
        stopTimer()
        super.onDestroy()
        L.info(TAG, "onDestroy...")
    }

    /**
     * Marking the bubble inactive here is what stops onResume from bringing back an expired or
     * invalid bubble.
     */
    private fun stopTimer() {
        isActive = false
        timer.cancel()
        visibility = View.GONE
    }

}
