/*
 * Drives the crop page's UI outside the charts: it sizes the player view and its guideline to the
 * video's aspect ratio, writes the start and end time labels, and picks the default crop window.
 * It also owns the max-duration tip. showTooMuchTimeTips positions the tip once per showing
 * against containerWidth and schedules hideTipRunnable on the handler, hideTooMuchTimeTips clears
 * it, and tooMuchTimeShown links the two. release is meant to be called last; it drops any pending
 * hide and nulls the handler.
 */
package com.duowan.live.anchor.uploadvideo.activity.cropplay

import android.graphics.Point
import android.graphics.drawable.AnimationDrawable
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.report4.ReportUtils2
import com.duowan.auk.ArkValue
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.exoplayer.SimpleVideoPlayer
import com.duowan.live.one.util.DisplayUtil
import com.google.android.exoplayer2.ui.PlayerView
import ui.LoadingDialog2
import app.util5.CropTimeUtil
import app.util5.ScreenUtils

/**
 * 视频剪辑 UI 管理类
 * 负责管理剪辑页面的各种 UI 更新和状态
 */
class VideoCropUiManager(
    private val rootView: View,
    private val containerWidth: Int,
    handler: Handler
) {

    // 弹窗管理
    private var dialog: LoadingDialog2? = null

    // 时间显示相关
    private val mTvVideoPlayDuration: TextView by lazy { rootView.findViewById(R.id.tv_video_play_duration) }
    /**
     * These text views are looked up on first access, so rootView must already contain these ids
     * when a method first touches them.
     */
    private val mTvVideoDuration: TextView by lazy { rootView.findViewById(R.id.tv_video_duration) }
    private val mTvVideoPlayMoveDuration: TextView by lazy { rootView.findViewById(R.id.tv_video_play_move_duration) }
    private val mTvVideoMoveDuration: TextView by lazy { rootView.findViewById(R.id.tv_video_move_duration) }

    // 提示相关
    private val mTvTooMuchTimeTips: TextView by lazy { rootView.findViewById(R.id.tv_too_much_time_tips) }

    /**
     * True from positioning the tip until it is hidden; while true, repeated show calls only
     * restart the hide timer.
     */
    private var tooMuchTimeShown: Boolean = false
    /**
     * Kept as one instance so removeCallbacks can find and cancel the pending hide.
     */
    private val hideTipRunnable: Runnable = Runnable { hideTooMuchTimeTips() }

    /**
     * Nullable copy of the constructor argument so release can drop it; afterwards every handler?.
     * call does nothing.
     */
    private var handler: Handler? = handler

    /**
     * 隐藏弹窗
     */
    fun dismissDialog() {
        dialog?.dismiss()
    }

    /**
     * maxSec 大于 0 时与另外两个值组合取值，否则返回 0
     */
    fun minDuration(maxSec: Long, colCount: Long, cutEachCount: Long): Long =
        if (maxSec > 0L) maxSec.coerceAtMost(colCount.coerceAtMost(cutEachCount)) else 0L

    /**
     * 计算默认裁剪区间 [start, end] 及 action
     *
     * hasThermal 为 true 时：
     *  - 总时长不超过 12 分钟，返回 (0, 0)，action=1；
     *  - 否则以当前播放位置为基准，取向前 1 分钟到向后 11 分钟（不超过总时长）的区间，action=1；
     * hasThermal 为 false 时直接返回传入的区间，action=2。
     */
    fun computeCropRange(
        time: SimpleVideoPlayer.ProgressInfo,
        alignedStart: Long,
        alignedEnd: Long,
        hasThermal: Boolean,
        maxGear: Long,
    ): CropRange {
        if (hasThermal) {
            val duration = time.duration
            // 时长 <= 12 分钟，返回 (0, 0)
            if (duration <= 720_000L) {
                // With hasThermal, a duration of at most 720,000 ms returns start and end both 0,
                // with action 1.
                return CropRange(0L, 0L, 1)
            }
            // 以当前播放位置为基准计算左右边界
            val currentPos = time.position
            // Worked example: duration 1,800,000 and position 30,000 give idealStart 0 (clamped)
            // and idealEnd 690,000; position 1,700,000 gives 1,640,000 and 1,800,000, so the
            // window shrinks near the end.
            val idealStart = (currentPos - 60_000L).let { if (it >= 0L) it else 0L }
            val idealEnd = (currentPos + 660_000L).let { if (it > duration) duration else it }
            // Both bounds then pass through CropTimeUtil.adjustCropTime with maxGear, so the
            // returned values can differ from the ideal ones.
            val realStart = CropTimeUtil.adjustCropTime(idealStart, duration, maxGear)
            val realEnd = CropTimeUtil.adjustCropTime(idealEnd, time.duration, maxGear)
            return CropRange(realStart, realEnd, 1)
        }

        // 无热力图时间轴：沿用传入的区间
        return CropRange(alignedStart, alignedEnd, 2)
    }

    /**
     * 隐藏过长时长提示
     */
    fun hideTooMuchTimeTips() {
        // The guard makes repeated hides harmless, and resetting the flag lets the next show
        // position the tip again; INVISIBLE keeps its layout space.
        if (!tooMuchTimeShown) return
        tooMuchTimeShown = false
        mTvTooMuchTimeTips.visibility = View.INVISIBLE
    }

    // 按锚点设置提示的起始边距（左/中/右三种情况）以及对应 drawable 背景
    fun updateTipPosition(marginStartPx: Int, @DrawableRes bgRes: Int) {
        // The cast requires the tip's parent to be a ConstraintLayout; reassigning layoutParams
        // makes the new margin take effect.
        val lp = mTvTooMuchTimeTips.layoutParams as androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
        lp.setMarginStart(marginStartPx)
        mTvTooMuchTimeTips.layoutParams = lp
        mTvTooMuchTimeTips.setBackgroundResource(bgRes)
    }

    /**
     * 调整播放器视图尺寸
     */
    fun adjustPlayerViewSize(playerView: PlayerView, mGlPlayerView: Guideline, videoWidth: Int, videoHeight: Int) {
        // A zero dimension would divide by zero in the aspect-ratio math below, so the view is
        // left unchanged.
        if (videoWidth == 0 || videoHeight == 0) return

        // Square videos go to the portrait branch.
        val flag = videoWidth > videoHeight
        val point: Point = ScreenUtils.getScreenSize(ArkValue.gContext)
        var w: Int
        var h: Int
        val maxWidth = point.x

        val player = playerView.layoutParams

        if (flag) {
            //横屏
            val layoutParams = mGlPlayerView.layoutParams as ConstraintLayout.LayoutParams
            val limitHeight = DisplayUtil.dpToPx(375f)
            layoutParams.guideBegin = limitHeight
            layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            mGlPlayerView.layoutParams = layoutParams

            w = maxWidth
            // Full screen width with height by aspect ratio: a 1920x1080 video on a 1080-px-wide
            // screen gives h = 607.
            h = (videoHeight * 1f / videoWidth * w).toInt()

            if (h > limitHeight) {
                // layoutParams.guideBegin was just set to limitHeight, so this caps h at 375dp without
                // rescaling w.
                h = layoutParams.guideBegin
            }
            L.info(
                "initPlayerViewWH",
                "横屏,w=$w,h=$h,videoWidth=$videoWidth,videoHeight=$videoHeight,maxWidth=$maxWidth,point$point"
            )
        } else {
            //竖屏
            val layoutParams = mGlPlayerView.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.guideEnd = DisplayUtil.dpToPx(292f)
            mGlPlayerView.layoutParams = layoutParams
            layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID

            // Height is the screen height minus the bottom guideline offset in px. For example
            // 2340 - 876 = 1464 gives w = 823 for a 1080x1920 video, then w is capped at the
            // screen width.
            h = point.y - layoutParams.guideEnd
            w = (h * (videoWidth * 1f / videoHeight)).toInt()

            if (w > point.x) {
                w = point.x
            }
            L.info(
                "initPlayerViewWH",
                "竖屏,w=$w,h=$h,videoWidth=$videoWidth,videoHeight=$videoHeight,maxWidth=$maxWidth,point$point"
            )
        }

        player.height = h
        player.width = w

        L.info("initPlayerViewWH", "width:$videoWidth,height:$videoHeight,w:$w;h:$h")
        playerView.layoutParams = player
    }

    /**
     * 启动或停止预览播放中View的动画
     */
    fun setAnimationPlaying(play: Boolean, view: ImageView) {
        // Reads the image drawable, not the background; anything other than an AnimationDrawable
        // is ignored.
        val background = view.drawable
        if (background is AnimationDrawable) {
            if (play) {
                background.start()
            } else {
                background.stop()
            }
        }
    }

    /**
     * 格式化时间显示
     */
    fun updateDurationTexts(startPos: Long, endPos: Long) {
        // The end label's long or short format is chosen from startPos, while the start label
        // always uses the short one; each string goes to two labels.
        val cutDuration = CropTimeUtil.formatTime(endPos, CropTimeUtil.needsLongFormat(startPos))
        val startString = CropTimeUtil.formatTime(startPos, false)
        mTvVideoPlayDuration.text = cutDuration
        mTvVideoPlayMoveDuration.text = cutDuration
        mTvVideoDuration.text = startString
        mTvVideoMoveDuration.text = startString
    }

    /**
     * 显示过长时长提示
     */
    fun showTooMuchTimeTips(loc: IntArray?) {
        val tv = mTvTooMuchTimeTips
        // A null or empty location does nothing, not even restarting the hide timer.
        loc?.let {
            if (it.isNotEmpty()) {
                // 首次显示时定位
                if (!tooMuchTimeShown) {
                    val tipW = tv.width
                    val marginAnchor = it[0]
                    val containerW = this.containerWidth

                    val halfTip = tipW / 2
                    // Worked example with container 1080 and tip 300 (half 150): anchor 100 is
                    // left, margin 100; anchor 1000 leaves 80 < 150, so right, margin 700; anchor
                    // 500 is middle, margin 350.
                    if (marginAnchor < halfTip) {
                        // 左侧：不超边，左边缘对齐容器左边
                        updateTipPosition(marginAnchor, R.drawable.ve_bg_cut_time_left)
                    } else if (containerW - marginAnchor < halfTip) {
                        // 右侧：不超边，右边缘对齐容器右边
                        val left = marginAnchor - halfTip * 2
                        updateTipPosition(left, R.drawable.ve_bg_cut_time_right)
                    } else {
                        // 中间：以锚点为中心
                        val left = marginAnchor - halfTip
                        updateTipPosition(left, R.drawable.ve_bg_cut_time_mid)
                    }

                    // The flag, visibility and page-show report are set only on the first show of
                    // each cycle.
                    tooMuchTimeShown = true
                    tv.visibility = View.VISIBLE

                    // 上报提示展示
                    ReportUtils2.reportEventWithValue("sys/pageshow/maxtips/videoedit-videocut","系统/pv/裁剪到达最大时长tips/视频工具-裁剪页")
                }

                // 3 秒后自动隐藏提示
                handler?.removeCallbacks(hideTipRunnable)
                // Removing first keeps at most one pending hide, so each call moves the hide to 3
                // seconds after the latest call.
                handler?.postDelayed(hideTipRunnable, 3_000)
            }
        }
    }

    /**
     * 释放资源
     */
    fun release() {
        dismissDialog()
        handler?.removeCallbacks(hideTipRunnable)
        // After this, show calls still display the tip but never schedule its hide.
        handler = null
    }
}
