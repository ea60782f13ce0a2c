/*
 * Plays one video and lets the user mark a clip, preview it and send it on for conversion, or save
 * a still frame from it. A three-value mode in cropMode drives the flow: normal playback, clip
 * mode (start marked, end capped by CLIP_MAX_DURATION or the video end), and preview mode
 * (playback kept inside the chosen range). Player progress arrives through updateProgress, goes
 * through updatePlayProgress and clampEndTime, which cap it at the mode's end and pause there, and
 * then moves the seek bar. User seeks go through seekTo and updatePlayPosition. Positions are
 * milliseconds, while the seek bar and charts use progress units from 0 to maxProgress.
 * currentPosition, isPaused, shouldPauseInPlayer and isProgressMoving are shared by all of these
 * paths.
 */
package com.duowan.live.anchor.uploadvideo.activity.cropplay

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.TextureView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import com.duowan.auk.ArkUtils
import com.duowan.auk.ArkValue
import com.duowan.auk.signal.IASlot
import com.duowan.auk.ui.widget.ArkToast
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.anchor.uploadvideo.activity.SimpleVideoPlayActivity
import com.duowan.live.anchor.uploadvideo.fragment.VideoConvertFragment
import com.duowan.live.anchor.uploadvideo.fragment.VideoCutImagePreFragment
import com.duowan.live.anchor.uploadvideo.info.CropFromInfo
import com.duowan.live.anchor.uploadvideo.info.PointData
import com.duowan.live.anchor.uploadvideo.widget.ILineStartListener
import com.duowan.live.anchor.uploadvideo.widget.VideoNextView
import com.duowan.live.anchor.uploadvideo.widget.VideoPlayPauseView
import com.duowan.live.anchor.uploadvideo.widget.linechart.LineChartView
import com.duowan.live.anchor.uploadvideo.widget.seekview.VideoSeekView
import com.duowan.live.exoplayer.SimpleVideoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.dallevex.live.base.ui.widget.LiveTextView
import app.feature.flags.FeatureFlags
import app.feature.flags.VideoNavigator
import app.video2.VideoPrefs
import app.video2.VideoSettings
import app.report4.ReportUtils2
import app.tracking2.ClipEvent
import app.tracking2.UploadVideoEvent2
import androidx.core.content.ContextCompat
import app.videodata.TextInfo
import app.videodata.VideoCropInfo
import app.util5.CropTimeUtil
import app.util5.ScreenUtils
import app.util5.StatusBarUtil
import app.util5.VeReportUtil
import upload.video.SourceHolder
import com.duowan.auk.helper.FileStorage
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.lang.ref.WeakReference
import java.util.Locale
import kotlin.math.ceil

/**
 * 截取视频的播放功能
 */
class VideoCropPlayActivityNew : SimpleVideoPlayActivity(), View.OnClickListener, ILineStartListener,
    VideoPlayPauseView.IPlayPause, VideoConvertFragment.ICropConvertCallback,
    VideoCutImagePreFragment.ICutImageCallback {

    /**
     * Kept so onDestroy can remove the delayed hide task if it has not run yet.
     */
    private var hideSlideTipsTask: HideSlideTipsTask? = null

    /**
     * Holds the two line charts and the no-data tip. Its visible range follows the crop range, and
     * onDestroy clears and nulls it.
     */
    private var cropThermalChart: ThermalChartHolder? = null

    /**
     * Created in initView. Calls on it use ?., so after onDestroy nulls it they do nothing.
     */
    private var uiManager: VideoCropUiManager? = null

    /**
     * Screen width in pixels. Twice this value is the starting maxProgress and also the floor that
     * updateMaxProgress must exceed.
     */
    private var screenWidth = 0

    /**
     * Read from the "point_data" extra. onVideoReady overwrites its width and height with the
     * decoded frame size, and takeSnapshot later reads those values.
     */
    private var pointData: PointData? = null

    // 当前播放时间position(单位:ms)
    private var currentPosition: Long = 0L

    // 是否正在拖动进度条
    private var isProgressMoving: Boolean = false

    // 拖动进度条之前是否是播放状态
    private var wasPlayingBeforeMove: Boolean = false

    // 当前模式 (0:普通模式;1:截取模式;2:预览模式)
    private var cropMode = MODE_NORMAL

    // 截取开始时间(单位：ms)
    private var cropStartTime = 0L

    // 预览模式的结束时间
    private var previewEndTime = 0L

    // 截取模式截取结束时间
    private var clipEndTime: Long = 0

    // 判断视频来源，是截取视频还是截取图片
    private var isVideoSource = false

    /**
     * Read from the "crop_from_info" extra. Its comeFrom sets cutFrom and isVideoSource, and
     * onCropFinish uses it to pick where a finished clip goes.
     */
    private var cropFromInfo: CropFromInfo? = null

    // 播放到结束位置被自动暂停，进度回退后需要重新播放
    private var shouldPauseInPlayer: Boolean = false

    // 从视频进入开始时间
    private var startTimeMs: Long = 0

    /**
     * Position recorded by onLineStart and onSeek when no drag is active. onLineReset and onPause3
     * compare it with currentPosition to tell a forward move from a backward one.
     */
    private var lastSeekPosition: Long = 0L
    /**
     * Makes the resizing and maxProgress work in onVideoReady run only on the first ready
     * callback.
     */
    private var isVideoReadyHandled = false

    /**
     * Set only by startCut once a cut passes the length check. startConvert does nothing while it
     * is null.
     */
    private var videoCropInfo: VideoCropInfo? = null

    /**
     * When true, the snapshot button is shown in normal mode, hidden in startEditMode and shown
     * again in resetEditState.
     */
    private var hasMaterialPager = false

    private var videoTitle: CharSequence? = null

    private var videoIntroduction: CharSequence? = null

    // 进度条拖动类型，用于上报
    private var progressMoveType = 0

    /**
     * Every view below is looked up lazily on first access, so none of them may be touched before
     * setContentView runs in onCreate.
     */
    private val mTvPlayingSpeed: TextView by lazy { findViewById<TextView>(R.id.tv_playing_speed) }
    private val mSbProgress: VideoSeekView? by lazy { findViewById<VideoSeekView>(R.id.sb_progress) }
    private val mTvNextCut: LiveTextView by lazy { findViewById<LiveTextView>(R.id.tv_next_cut) }
    private val mIvCropImage: ImageView by lazy { findViewById<ImageView>(R.id.iv_crop_image) }
    private val mLvEdit: ImageView by lazy { findViewById<ImageView>(R.id.lv_edit) }
    private val mTvEditTime: TextView by lazy { findViewById<TextView>(R.id.tv_edit_time) }
    private val mTvEditCancel: TextView by lazy { findViewById<TextView>(R.id.tv_edit_cancel) }
    private val mTvCutTips: TextView by lazy { findViewById<TextView>(R.id.tv_cut_tips) }
    private val mGpProgressTime: Group by lazy { findViewById<Group>(R.id.gp_progress_time) }
    private val mGpMoveTime: Group by lazy { findViewById<Group>(R.id.gp_move_time) }
    private val mGlPlayerView: Guideline by lazy { findViewById<Guideline>(R.id.gl_player_view) }

    // 文案平铺
    private val mGpPreviewTv: Group by lazy { findViewById<Group>(R.id.gp_preview_tv) }

    // 播放暂停按钮
    private val mIvBottomPlayPause: ImageView by lazy { findViewById<ImageView>(R.id.iv_bottom_play_pause) }

    // 后退按钮
    private val mIvBottomPlayBack: VideoNextView by lazy { findViewById<VideoNextView>(R.id.iv_bottom_play_back) }

    // 前进按钮
    private val mIvBottomPlayNext: VideoNextView by lazy { findViewById<VideoNextView>(R.id.iv_bottom_play_next) }

    private val mIvNextCut: ImageView by lazy { findViewById<ImageView>(R.id.iv_next_cut) }
    private val mTvNextTips: TextView by lazy { findViewById<TextView>(R.id.tv_next_tips) }
    private val mLLSlideTips: View by lazy { findViewById<View>(R.id.rl_guideView) }

    /**
     * Upper end of the seek bar and chart scale. It starts at 1000, becomes 2 × screenWidth in
     * initView, and can become duration/100 in onVideoReady.
     */
    private var maxProgress = 1000L

    // 倍速播放(1,2,4,8倍)
    private var playSpeed = 1

    /**
     * Replaced by cropFromInfo.comeFrom in initData. It is passed to reporting calls and to both
     * fragments.
     */
    private var cutFrom: Int = 7

    /**
     * Set true by stopPlay and onVideoPlayEnd, and set false only in updatePlayState(false).
     * onPlayPause uses it to decide between play and pause.
     */
    private var isPaused = true // 默认暂停的状态

    /**
     * Shared by the back and forward buttons. The type string "-1" or "1" set in initView gives
     * the direction, and each callback moves playback by one second.
     */
    private val nextClickListener = object : VideoNextView.OnNextClickListener {
        var hasReport = false // 长按会重复回调, 但只要报一条

        // The seek always happens. In preview mode, or once a report has been sent, it returns
        // before reporting, and only onCancel clears the flag again.
        override fun onClick(type: String?) {
            if ("1" == type) {
                seekBy(1L)
                if (isPreviewMode() || hasReport) {
                    return
                }
                VeReportUtil.reportRecordClipForward(pointData?.vid)
            } else if ("-1" == type) {
                seekBy(-1L)
                if (isPreviewMode() || hasReport) {
                    return
                }
                VeReportUtil.reportRecordClipBack(pointData?.vid)
            }
            hasReport = true
        }

        // A long press repeats onClick, so holding a button steps one second per callback while
        // reporting only once.
        override fun onLongPress(type: String?) {
            onClick(type)
        }

        override fun onCancel() {
            hasReport = false
        }
    }

    /**
     * True until onLoadingVisible reports the loading view hidden. While it is true, stopPlay and
     * onVideoPlayEnd leave the overlay icon unchanged.
     */
    private var isLoading = true

    // 加载过久时提示网络状况
    private var hideGuideRunnable: Runnable = Runnable {
        ArkToast.show(R.string.ve_load_video_network_tips)
    }

    /**
     * Times are in milliseconds. CLIP_MAX_DURATION (600000, ten minutes) caps a clip, and
     * MIN_DURATION (4000) is the shortest video clip startCut accepts.
     */
    companion object {
        private const val TAG = "VideoCropPlayActivity"
        private const val CLIP_MAX_DURATION = 600000L
        private const val MIN_DURATION = 4000L
        private const val MODE_NORMAL = 0
        private const val MODE_CLIP = 1
        private const val MODE_PREVIEW = 2
    }

    /**
     * Reads the intent extras and sets up the first UI state. It relies on initView having created
     * uiManager and assigned playerView. Any exception while reading closes the screen with a
     * toast.
     */
    private fun initData() {
        L.info(TAG, "initData.......")
        try {
            intent?.run {
                pointData = getParcelableExtra<PointData>("point_data")
                cropFromInfo = getParcelableExtra<CropFromInfo>("crop_from_info")
                val bundle = getBundleExtra("bundle")
                videoTitle = bundle?.getCharSequence("video_title")
                videoIntroduction = bundle?.getCharSequence("video_introduction")

                L.info(TAG, "initData.......mPointData=$pointData")
                L.info(TAG, "initData.......mCropFromInfo=$cropFromInfo")

                // Both extras are required. finish() does not stop this method, so the return is
                // what skips the rest of the setup.
                if (pointData == null || cropFromInfo == null) {
                    ArkToast.show(R.string.ve_unexpected_getintent_action)
                    finish()
                    return
                }

                // comeFrom 4 marks an image source, so the next button then takes a snapshot
                // instead of starting a clip.
                cropFromInfo?.let {
                    cutFrom = it.comeFrom
                    isVideoSource = cutFrom != 4
                }

                // Sizes the player view from the dimensions in the intent. onVideoReady resizes it
                // once more after the real frame size is known.
                playerView
                    ?.run {
                        val position = pointData ?: return@run
                        uiManager?.adjustPlayerViewSize(
                            this,
                            mGlPlayerView,
                            position.width,
                            position.height
                        )
                    }

                // The snapshot button appears only when the info comes from the material pager and
                // cutFrom is not 11.
                if (cropFromInfo?.fromMaterialPager == 1) {
                    L.info("mCropFromInfo?.fromMaterialPager == 1")
                    if (cutFrom != 11) {
                        hasMaterialPager = true
                        mIvCropImage.visibility = View.VISIBLE
                    }
                }

                // Both duration texts show zero until the first progress update arrives.
                uiManager?.updateDurationTexts(0L, 0L)
                mTvNextCut.setText(
                    if (isVideoSource) R.string.ve_video_point_full_edit_begin else R.string.ve_video_point_full_img_begin
                )
                mTvCutTips.visibility = if (isVideoSource) View.VISIBLE else View.INVISIBLE
                // Broadcasts the live id as a TextInfo event when one is present.
                pointData?.liveId?.let {
                    ArkUtils.send(TextInfo(it))
                }
            }
        } catch (e: Exception) {
            L.info(TAG, "getParcelableExtra 出错")
            L.error(e.message)
            ArkToast.show(R.string.ve_draft_init_track_view_error)
            finish()
        }
    }

    /**
     * The signal lifecycle is set before super.onCreate. If the global context or the base API
     * flag is not ready, the screen closes without laying anything out. Otherwise the order
     * initView, initData, showSlideTips is required.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setSignalRegisterLifeCycle(1)
        super.onCreate(savedInstanceState)
        if (ArkValue.gContext != null && FeatureFlags.baseApiReady) {
            StatusBarUtil.setStatusBarDark(this, true)
            setContentView(R.layout.ve_activity_video_crop_play_new)
            initView()
            initData()
            showSlideTips()
            return
        }
        L.error("base api need init")
        finish()
    }

    /**
     * Binds the layout views, sets up the click listeners, creates uiManager and binds the player.
     */
    private fun initView() {
        L.info(TAG, "initView.......")
        titleView = findViewById<TextView>(R.id.tv_loading)

        // These two groups show or hide their text views together. onProgressMove shows the
        // move-time group during a drag and the progress-time group otherwise.
        mGpProgressTime.setReferencedIds(
            intArrayOf(
                R.id.tv_video_play_duration,
                R.id.tv_duration_delimiter,
                R.id.tv_video_duration
            )
        )
        mGpMoveTime.setReferencedIds(
            intArrayOf(
                R.id.tv_video_play_move_duration,
                R.id.tv_duration_move_delimiter,
                R.id.tv_video_move_duration
            )
        )
        mGpMoveTime.visibility = View.GONE

        // start--- 文案平铺、跳转
        mGpPreviewTv.setReferencedIds(
            intArrayOf(R.id.iv_next_cut, R.id.tv_next_tips)
        )
        mGpPreviewTv.visibility = View.INVISIBLE
        // end--- 文案平铺、跳转

        screenWidth = ScreenUtils.getScreenWidth(this)
        // For example, a 1080 px wide screen gives a maxProgress of 2160.
        maxProgress = screenWidth * 2L

        mSbProgress?.run {
            setMaxProgress(maxProgress)
            setLineStartListener(this@VideoCropPlayActivityNew)
            setProgress(0L)
        }

        findViewById<View>(R.id.tv_back).setOnClickListener(this)
        findViewById<View>(R.id.view_time_bg).setOnClickListener(this)

        mIvNextCut.setOnClickListener(this)
        mTvNextCut.setOnClickListener(this)

        // The layout must use a VideoPlayPauseView here, or this cast throws.
        coverImage = findViewById<ImageView>(R.id.iv_play_pause_btn)
        (coverImage as VideoPlayPauseView).setIPlayPause(this)
        playerView = findViewById<PlayerView>(R.id.player_view)
        mTvPlayingSpeed.setOnClickListener(this)
        mTvEditCancel.setOnClickListener(this)

        uiManager = VideoCropUiManager(
            findViewById<View>(R.id.cl_parent),
            screenWidth, mHandler
        )
        // Must run after playerView and titleView are assigned, because bindPlayer passes both to
        // the player.
        bindPlayer()

        //播放暂停按钮
        mIvBottomPlayPause.setOnClickListener(this)

        //后退
        mIvBottomPlayBack.setOnClickListener(this)
        //前进
        mIvBottomPlayNext.setOnClickListener(this)

        // The chart uses the same maxProgress as the seek bar, so ranges given in progress units
        // line up on both.
        cropThermalChart = ThermalChartHolder(
            findViewById<View>(R.id.line_chart_view) as LineChartView,
            findViewById<View>(R.id.line_chart_view_down) as LineChartView,
            findViewById<View>(R.id.tv_not_data_tip) as TextView
        ).apply {
            setMaxProgress(maxProgress)
        }

        // The same listener serves both buttons, and the string tag tells it which way to seek.
        mIvBottomPlayBack.setListener(nextClickListener, "-1")
        mIvBottomPlayNext.setListener(nextClickListener, "1")

        mIvCropImage.setOnClickListener(this)
    }

    private fun isNormalMode(): Boolean {
        return cropMode == MODE_NORMAL
    }

    private fun isPreviewMode(): Boolean {
        return cropMode == MODE_PREVIEW
    }

    private fun isClipMode(): Boolean {
        return cropMode == MODE_CLIP
    }

    fun onPlayPauseLongClick() {
    }

    /**
     * Leaves clip or preview mode for normal mode, selects the bar from 0 up to cropStartTime,
     * restores the start-button style and seeks back to cropStartTime. If the player has no
     * progress yet, it returns early and nothing changes.
     */
    private fun resetEditState() {
        val p = player?.getProgress() ?: return
        cropMode = MODE_NORMAL
        val progressRange = CropTimeUtil.timeToProgress(cropStartTime, p.duration, maxProgress)
        mSbProgress?.setSelectRange(0, progressRange, maxProgress)

        mTvNextCut.setText(R.string.ve_video_point_full_edit_begin)
        mTvNextCut.setColors(-22272, -14296, -9929)
        mTvNextCut.setColorPercents(0f, 0.7f, 0.9f)
        mTvNextCut.setPressColors(-2520830, -1526493, -404948)
        mTvNextCut.updateBackground()
        mTvEditCancel.visibility = View.INVISIBLE
        mTvEditTime.visibility = View.INVISIBLE

        mTvNextCut.visibility = View.VISIBLE
        mGpPreviewTv.visibility = View.INVISIBLE

        uiManager?.setAnimationPlaying(false, mLvEdit)
        uiManager?.setAnimationPlaying(false, mIvNextCut)
        mLvEdit.visibility = View.INVISIBLE
        uiManager?.hideTooMuchTimeTips()
        //更新时间相关
        mTvNextCut.setText(R.string.ve_video_point_full_edit_begin)
        mTvCutTips.setText(R.string.ve_video_point_full_edit_tips)
        // fromUser is true so that this jump does not enter the drag-start path in
        // updatePlayPosition.
        updatePlayPosition(cropStartTime, p.duration, true)
        setSeekProgress(cropStartTime, p.duration)
        // Resets the chart to the full 0..maxProgress range, undoing the zoom set by
        // updateCropRange.
        cropThermalChart?.setChartRange(0L, maxProgress)
        if (hasMaterialPager) {
            mIvCropImage.visibility = View.VISIBLE
        }
    }

    /**
     * Seek-bar callback. curValue/leftValue is a fraction of the duration. For example, duration
     * 60000, curValue 500 and leftValue 1000 give ceil(30000 + 0.6) = 30001 ms. A leftValue of 0
     * gives position 0, and a duration of 0 ignores the call. In clip mode, a set flag snaps the
     * position to clipEndTime.
     */
    override fun onLineStart(curValue: Long, leftValue: Long, select: Boolean, flag: Boolean) {
        val player = player ?: return
        val duration = player.getDuration()
        if (duration != 0L) {
            var position = 0L
            if (leftValue > 0L) {
                //使用ceil平滑进度
                position = ceil(duration * 1f * curValue / leftValue + 0.6).toLong()
            }

            if (isClipMode() && flag) {
                position = clipEndTime
            }

            //需要记住seek的行为
            if (!isProgressMoving) {
                lastSeekPosition = position
            }

            seekTo(position, duration, select)
        }
    }

    /**
     * Pauses first with autoStopped false, so reaching the range end later will not resume
     * playback by itself. For example, at 12000 ms a step of -1 asks seekTo for 11000, and the
     * result it returns moves the bar.
     */
    private fun seekBy(seconds: Long) {
        stopPlay(onlyUpdateUi = false, autoStopped = false)
        val progress = player?.getProgress() ?: return
        val duration = progress.duration
        if (duration == 0L) {
            return
        }
        setSeekProgress(seekTo(progress.position + seconds * 1000, duration, true), progress.duration)
    }

    /**
     * 播放速度
     */
    private fun changePlaySpeed() {
        // Cycles 1 → 2 → 4 → 8 → 1. Any other stored value goes back to 1.
        playSpeed = when (playSpeed) {
            1 -> {
                2
            }
            2 -> {
                4
            }
            4 -> {
                8
            }
            else -> {
                1
            }
        }
        // Produces labels such as "2.0X".
        mTvPlayingSpeed.text = String.format(Locale.CHINA, "%d.0X", playSpeed)
        setPlayerSpeed(playSpeed)
        VeReportUtil.reportRecordClipSpeedClick(pointData?.vid)
    }

    /**
     * In clip and preview modes the position is first raised to at least cropStartTime, and the
     * end is the mode's end time. Otherwise the range is the whole video. uiManager.minDuration
     * gives the final position, or the raw position if uiManager is null. In clip mode, reaching
     * clipEndTime before the video end shows the too-long tip instead of hiding it. The caller
     * receives the position that was used.
     */
    private fun seekTo(position: Long, duration: Long, fromUser: Boolean): Long {
        val start: Long
        val end: Long
        if (isPreviewMode()) {
            start = if (position < cropStartTime) cropStartTime else position
            end = previewEndTime
        } else if (isClipMode()) {
            start = if (position < cropStartTime) cropStartTime else position
            end = clipEndTime
        } else {
            start = position
            end = duration
        }
        val result = uiManager?.minDuration(start, duration, end) ?: position
        if (isClipMode() && result >= clipEndTime && clipEndTime < duration) {
            updateSeekPoint()
            updatePlayPosition(result, duration, fromUser)
            return result
        }
        uiManager?.hideTooMuchTimeTips()
        updatePlayPosition(result, duration, fromUser)
        return result
    }

    /**
     * The first true stops playback. Any other call stores the flag and resumes playback if it was
     * playing before the drag. Preview mode also reports the drag type set by onLineReset or
     * onPause3. The two time groups are swapped to match.
     */
    private fun onProgressMove(moving: Boolean) {
        if (moving && !isProgressMoving) {
            isProgressMoving = moving
            L.info(TAG, "onProgressMove>stopPlay...")
            //开始拖动时暂停视频
            stopPlay(onlyUpdateUi = false, autoStopped = false)
        } else {
            isProgressMoving = moving
            L.info(TAG, "onProgressMove:$moving")
            if (wasPlayingBeforeMove) {
                startPlay(false)
            }
            if (isPreviewMode()) {
                VeReportUtil.reportDragProgressClick(progressMoveType)
            }
        }
        if (moving) {
            mGpMoveTime.visibility = View.VISIBLE
            mGpProgressTime.visibility = View.INVISIBLE
        } else {
            mGpMoveTime.visibility = View.GONE
            mGpProgressTime.visibility = View.VISIBLE
        }
    }

    /**
     * startTimeMs holds the wall-clock time of the first click and is later passed on as the crop
     * info start time. For video sources, each click moves one step: normal goes to clip mode,
     * clip goes to preview through startCut, and preview opens conversion. Image sources always
     * take a snapshot.
     */
    private fun onNextCutClick() {
        if (startTimeMs == 0L) {
            startTimeMs = System.currentTimeMillis()
        }
        if (isVideoSource) {
            if (isClipMode()) {
                startCut()
            } else if (isPreviewMode()) {
                startConvert()
                VeReportUtil.reportRecordClipNextClick(pointData?.vid)
            } else {
                startEditMode()
                VeReportUtil.reportRecordClipStartClick(pointData?.vid)
            }
        } else {
            takeSnapshot()
        }
    }

    /**
     * Writes the frame as a JPEG at quality 100 into the Pictures folder under the storage root,
     * using a timestamped name, and then opens the image preview fragment. A folder that cannot be
     * created, or a failed write, shows a toast and opens no preview.
     */
    private fun saveSnapshot(bitmap: Bitmap, portrait: Boolean) {
        val imageName = "capture_" + System.currentTimeMillis() + ".jpg"
        val relativePath = FileStorage.getInstance().getRootDir(FileStorage.Location.SDCard).path +
                "/" + Environment.DIRECTORY_PICTURES
        val dir = File(relativePath)
        if (!dir.exists() && !dir.mkdirs()) {
            ArkToast.show(R.string.ve_transcode_file_fail)
            return
        }
        val imageFile = File(dir, imageName)
        val imagePath = imageFile.absolutePath
        try {
            val outputStream: OutputStream = FileOutputStream(imageFile)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
            outputStream.close()
            if (!TextUtils.isEmpty(imagePath)) {
                VideoCutImagePreFragment.getInstance(
                    fragmentManager,
                    cutFrom,
                    imagePath,
                    portrait,
                    this
                ).show(fragmentManager)
                VeReportUtil.reportRecordClipScreenPreviewShow(pointData?.vid)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            L.error(TAG, e)
            ArkToast.show(R.string.ve_cut_img_fail)
        }
    }

    /**
     * Pauses playback, then grabs the current frame at the pointData size, which onVideoReady has
     * updated to the decoded size. A frame can only be grabbed when the surface is a TextureView.
     * With any other surface, nothing is saved but the click is still reported.
     */
    private fun takeSnapshot() {
        stopPlay(onlyUpdateUi = false, autoStopped = false)
        val surfaceView = playerView?.videoSurfaceView
        if (surfaceView is TextureView) {
            L.info(TAG, "mSimpleExoPlayerView 是TextureView")
            pointData?.let { data ->
                val bitmap = surfaceView.getBitmap(data.width, data.height)
                L.info(TAG, "mSimpleExoPlayerView bitmap w=%d,h=%d", bitmap?.width, bitmap?.height)
                if (bitmap != null) {
                    // A frame taller than it is wide counts as portrait.
                    saveSnapshot(bitmap, data.height > data.width)
                } else {
                    ArkToast.show(R.string.ve_cut_img_fail)
                }
            }
        }
        ReportUtils2.report("usr/click/cutsnapshot/videoedit-videoplay", "用户/点击/截图按钮/视频工具-播放页")
    }

    /**
     * Routes every click registered in initView. Back and cancel report which editing stage they
     * left from.
     */
    override fun onClick(v: View) {
        L.debug(TAG, "onClick id..." + v.id)
        when (v.id) {
            R.id.tv_back -> {
                if (isPreviewMode()) {
                    VeReportUtil.reportRecordClipBackClick(pointData?.vid, "clipped")
                } else if (isClipMode()) {
                    VeReportUtil.reportRecordClipBackClick(pointData?.vid, "clipping")
                }
                finish()
            }

            R.id.tv_next_cut,
            R.id.iv_next_cut -> {
                onNextCutClick()
            }

            R.id.iv_play_pause_btn -> {
                onPlayPause()
            }

            R.id.iv_bottom_play_pause -> {
                // This condition is true only in normal mode, so pausing is reported only there.
                if (!isClipMode() && isNormalMode()) {
                    pointData?.let {
                        VeReportUtil.reportRecordClipPauseClick(it.vid)
                    }
                }
                onPlayPause()
            }

            R.id.tv_playing_speed -> {
                changePlaySpeed()
            }

            R.id.tv_edit_cancel -> {
                if (isPreviewMode()) {
                    VeReportUtil.reportRecordClipCancelClick(pointData?.vid, "clipped")
                } else if (isClipMode()) {
                    VeReportUtil.reportRecordClipCancelClick(pointData?.vid, "clipping")
                }
                resetEditState()
            }

            R.id.iv_crop_image -> {
                L.info("iv_crop_image")
                VeReportUtil.reportRecordClipScreenshotClick(pointData?.vid)
                takeSnapshot()
            }
        }
    }

    private fun updatePlayPauseIcon(paused: Boolean) {
        mIvBottomPlayPause.setImageResource(
            if (paused) R.drawable.ve_video_point_full_play else R.drawable.ve_video_point_full_pause
        )
    }

    /**
     * endPositionMs is the video duration. In preview mode the position is capped at
     * previewEndTime and playback stops with autoStopped true, so moving back later resumes it.
     * Clip mode does the same at clipEndTime and shows the tip if that end falls before the video
     * end. Otherwise the tip is hidden, and an earlier auto-stop resumes playback unless a drag is
     * active. The edit time shows position − cropStartTime, e.g. 35000 − 20000 = 15 s.
     */
    private fun clampEndTime(endPositionMs: Long, toTime: Long): Long {
        var position = toTime
        if (isPreviewMode() && position >= previewEndTime) {
            //预览模式达到设置的裁剪时长
            uiManager?.hideTooMuchTimeTips()
            position = previewEndTime
            L.info(TAG, "预览超时触发的自动停播...")
            //进度条拖动时后台进度变化的不暂停
            if (!isProgressMoving) {
                stopPlay(onlyUpdateUi = false, autoStopped = true)
            }
        } else {
            //裁剪模式达到设置的裁剪时长
            if (isClipMode() && position >= clipEndTime) {
                L.debug(TAG, "裁剪超时触发的自动停播...")
                //进度条拖动时后台进度变化的不暂停
                if (!isProgressMoving) {
                    stopPlay(onlyUpdateUi = false, autoStopped = true)
                }
                if (clipEndTime < endPositionMs) {
                    updateSeekPoint()
                }
                position = clipEndTime
                mTvEditTime.text = CropTimeUtil.formatTime(position - cropStartTime, false)
                return position
            }
            uiManager?.hideTooMuchTimeTips()
            //进度回退后继续播放
            if (shouldPauseInPlayer && !isProgressMoving) {
                shouldPauseInPlayer = false
                startPlay(false)
            }
        }
        mTvEditTime.text = CropTimeUtil.formatTime(position - cropStartTime, false)
        return position
    }

    /**
     * comeFrom 0 or 1 opens the trim screen with the clip range and the title and introduction
     * from the intent. startTime is always replaced there. Any other source broadcasts a
     * ClipEvent, filling startTime only if it is still 0. The end is startPosition + cropDuration,
     * and both paths close this screen.
     */
    override fun onCropFinish(path: String, startPosition: Long, cropDuration: Long) {
        cropFromInfo?.also { info ->
            if (info.comeFrom != 0 && info.comeFrom != 1) {
                if (info.startTime == 0L) {
                    info.startTime = startTimeMs
                }
                ArkUtils.send(
                    ClipEvent(
                        path,
                        info,
                        startPosition,
                        startPosition + cropDuration
                    )
                )
                finish()
            } else {
                info.startTime = startTimeMs
                VideoNavigator.goTrimVideo(
                    this,
                    path,
                    info,
                    startPosition,
                    startPosition + cropDuration,
                    videoTitle,
                    videoIntroduction
                )
                resetEditState()
                finish()
            }
        }
    }

    /**
     * Callers pass true when playback has stopped and the play overlay should appear. The overlay
     * is also cleared (resource 0) while a drag is in progress.
     */
    private fun updateEditPlayIcon(isPlaying: Boolean) {
        if (isPlaying && !isProgressMoving) {
            coverImage?.setImageResource(R.drawable.ve_video_edit_play)
        } else {
            coverImage?.setImageResource(0)
        }
    }

    private fun setPlayerSpeed(speed: Int) {
        player?.setPlaybackSpeed(speed)
    }

    /**
     * In normal mode the position passes through unchanged, and playback resumes if it had been
     * auto-stopped and the position is now before the end. Other modes pass through clampEndTime.
     * Preview mode shows times relative to the range, e.g. start 10000, end 40000, position 25000
     * shows 30000 total and 15000 current.
     */
    private fun updatePlayProgress(duration: Long, position: Long): Long {
        //验证限制时长进行暂停
        val curPosition = if (isNormalMode()) {
            if (shouldPauseInPlayer && position < duration && !isProgressMoving) {
                shouldPauseInPlayer = false
                startPlay(false)
            }
            position
        } else {
            clampEndTime(duration, position)
        }
        if (isPreviewMode()) {
            uiManager?.updateDurationTexts(
                previewEndTime - cropStartTime,
                curPosition - cropStartTime
            )
        } else {
            uiManager?.updateDurationTexts(duration, curPosition)
        }

        return curPosition

    }

    /**
     * Converts a millisecond position to seek-bar units on the current maxProgress scale.
     */
    private fun setSeekProgress(position: Long, duration: Long) {
        mSbProgress?.setProgress(CropTimeUtil.timeToProgress(position, duration, maxProgress))
    }

    // 判断是否在尾部之前
    private fun isBeforeEnd(position: Long, ui: SimpleVideoPlayer.ProgressInfo) =
        when (cropMode) {
            MODE_NORMAL -> {
                position < ui.duration
            }
            MODE_CLIP -> {
                position < clipEndTime
            }
            MODE_PREVIEW -> {
                position < previewEndTime
            }
            else -> false
        }

    /**
     * 展示左右滑动切换提示，只展示一次
     */
    private fun showSlideTips() {
        L.info(TAG, "showSlideTips...")
        if (!VideoPrefs.isSlideTipsShown()) {
            VideoPrefs.setSlideTipsShown()
            mLLSlideTips.visibility = View.VISIBLE
            mLLSlideTips.setOnClickListener {
                mLLSlideTips.visibility = View.GONE
            }
            val task = HideSlideTipsTask(mLLSlideTips)
            hideSlideTipsTask = task
            ArkValue.gMainHandler?.postDelayed(task, 3000L)
        } else {
            mLLSlideTips.visibility = View.GONE
        }
    }

    /**
     * 更新指示器的位置
     */
    private fun updateSeekPoint() {
        // Shows the too-long tip at the seek bar's current indicator position.
        uiManager?.showTooMuchTimeTips(mSbProgress?.getSeekPoint())
    }

    /**
     * Sets playSpeed again after the base class starts playback, so a speed chosen earlier stays
     * in effect.
     */
    override fun checkNetworkAndPlay() {
        super.checkNetworkAndPlay()
        setPlayerSpeed(playSpeed)
    }

    /**
     * Marks the current position as the clip start and sets the end to min(start + 600000,
     * duration). For example, start 100000 with duration 400000 gives an end of 400000. It shows
     * the range, switches the button to its stop style and starts playback if it was paused.
     */
    private fun startEditMode() {
        cropMode = MODE_CLIP
        val position = player?.getProgress() ?: return

        cropStartTime = position.position
        val startProgress = CropTimeUtil.timeToProgress(cropStartTime, position.duration, maxProgress)
        clipEndTime = position.position + CLIP_MAX_DURATION
        val duration = position.duration
        if (clipEndTime > duration) {
            clipEndTime = duration
        }

        updateCropRange(
            position,
            startProgress,
            CropTimeUtil.timeToProgress(clipEndTime, duration, maxProgress),
            true
        )
        //切换UI
        mTvNextCut.setText(R.string.ve_video_point_full_edit_stop)
        mTvNextCut.setColors(-9655816, -9655816, -9655816)
        mTvNextCut.setColorPercents(0f, 0.7f, 0.9f)
        mTvNextCut.setPressColors(-10446882, -10446882, -10446882)
        mTvNextCut.updateBackground()
        mTvEditCancel.visibility = View.VISIBLE
        mTvEditCancel.setBackgroundResource(R.drawable.ve_shape_border_cancel)
        mTvEditCancel.setTextColor(ContextCompat.getColor(this, R.color.ve_color_6ca9f8))
        mLvEdit.visibility = View.VISIBLE
        uiManager?.setAnimationPlaying(true, mLvEdit)
        //更新时间相关
        mTvEditTime.visibility = View.VISIBLE
        mTvEditTime.text = CropTimeUtil.formatTime(0L, false)
        if (isPaused) {
            startPlay(false)
        }

        VeReportUtil.reportCutVideoClick(cutFrom)

        if (hasMaterialPager) {
            mIvCropImage.visibility = View.GONE
        }
    }

    /**
     * With onlyUpdateUi true, only the icons and isPaused are synced to playing. Otherwise the
     * player is moved back to currentPosition if it drifted, and it plays only if currentPosition
     * is before the mode's end. At the end, clip mode shows the tip if the end is before the video
     * end, and the UI stays paused. Without player progress, it returns before any UI change.
     */
    private fun startPlay(onlyUpdateUi: Boolean) {
        L.debug(TAG, "startPlay>$onlyUpdateUi")
        var paused = false
        if (!onlyUpdateUi) {
            val position = player?.getProgress() ?: return
            if (!autoPlay) {
                autoPlay = true
            }
            if (position.position != currentPosition) {
                player?.seekTo(currentPosition)
            }

            if (isBeforeEnd(currentPosition, position)) {
                L.info(TAG, "startPlay>0")
                player?.setPlayWhenReady(true)
            } else {
                if (isClipMode() && currentPosition < position.duration) {
                    L.info(TAG, "startPlay>1")
                    updateSeekPoint()
                } else {
                    L.debug(TAG, "startPlay>2")
                }
                paused = true
            }
        }
        updatePlayState(paused)
    }

    /**
     * The current position becomes the end of the cut. A video cut shorter than 4000 ms shows a
     * toast and stays in clip mode. Otherwise it enters preview mode, shows the chosen range,
     * jumps back to cropStartTime and plays from there.
     */
    private fun startCut() {
        val video = VideoCropInfo()
        val position = player?.getProgress() ?: return
        pointData?.run {
            previewEndTime = position.position
            video.url = videoUrl
            video.start = cropStartTime
            video.width = width
            video.height = height
            video.end = previewEndTime
            video.isCropImage = !isVideoSource
            L.info(TAG, "startCut:clipTitle %s,start %d,end %d", clipTitle, video.start, video.end)
        }

        val duration = video.end - video.start
        if (!video.isCropImage && duration < MIN_DURATION) {
            ArkToast.show(R.string.ve_video_cut_error)
            return
        }
        cropMode = MODE_PREVIEW
        videoCropInfo = video
        VeReportUtil.reportStopClick(cutFrom)
        updateCropRange(
            position,
            CropTimeUtil.timeToProgress(video.start, position.duration, maxProgress),
            CropTimeUtil.timeToProgress(video.end, position.duration, maxProgress),
            false
        )
        mTvEditTime.visibility = View.INVISIBLE
        mLvEdit.visibility = View.INVISIBLE
        mGpPreviewTv.visibility = View.VISIBLE
        mTvNextCut.visibility = View.INVISIBLE
        uiManager?.setAnimationPlaying(true, mIvNextCut)
        mTvCutTips.setText(R.string.ve_video_point_full_preview_tips)
        mTvEditCancel.setBackgroundResource(R.drawable.ve_shape_border_preview_cancel)
        mTvEditCancel.setTextColor(ContextCompat.getColor(this, R.color.hyzs_color_ffa900))
        updatePlayPosition(cropStartTime, position.duration, true)
        setSeekProgress(cropStartTime, position.duration)
        // Integer division, so 7900 ms is reported as 7 seconds.
        val seconds = duration / 1000
        VeReportUtil.reportRecordClipPreviewShow(pointData?.vid, seconds)
        VeReportUtil.reportRecordClipStopClick(pointData?.vid, seconds)
        startPlay(false)
    }

    /**
     * Pauses playback and opens the convert fragment with the stored cut. Its callback leads to
     * onCropFinish. Without pointData, it falls back to landscape and an empty cover.
     */
    private fun startConvert() {
        val video = videoCropInfo
        if (video == null) {
            L.error(TAG, "mVideoCrop is null!!")
            return
        }
        stopPlay(onlyUpdateUi = false, autoStopped = false)
        val data = pointData
        val portrait: Boolean
        val clipCover: String
        if (data != null) {
            clipCover = data.clipCover
            portrait = data.height > data.width
        } else {
            portrait = false
            clipCover = ""
        }
        VideoConvertFragment.getInstance(fragmentManager, video, cutFrom, clipCover, portrait, this)
            .show(fragmentManager)
        VeReportUtil.reportRecordClipTranscodeShow(pointData?.vid)
    }

    /**
     * With onlyUpdateUi true, the player and shouldPauseInPlayer are left untouched. Otherwise
     * autoStopped is stored, so that only a stop caused by reaching the range end is resumed when
     * the position moves back.
     */
    private fun stopPlay(onlyUpdateUi: Boolean, autoStopped: Boolean) {
        L.debug(TAG, "stopPlay...")
        isPaused = true
        if (!isLoading) {
            updateEditPlayIcon(true)
        }
        updatePlayPauseIcon(true)
        if (!onlyUpdateUi) {
            shouldPauseInPlayer = autoStopped
            player?.setPlayWhenReady(false)
        }
    }

    /**
     * A call with fromUser false outside a drag counts as the start of a drag: it records whether
     * the player was playing and pauses it. The position is clamped to 0..duration (for example
     * -500 becomes 0), passed through updatePlayProgress, stored and sought to.
     */
    private fun updatePlayPosition(position: Long, duration: Long, fromUser: Boolean) {
        if (!isProgressMoving && !fromUser) {
            wasPlayingBeforeMove = player?.isPlaying() ?: false
            onProgressMove(true)
        }
        var pos = position
        if (pos > duration) {
            pos = duration
        } else if (pos < 0L) {
            pos = 0L
        }
        L.info(TAG, "updatePlayTime:position %d,duration %d", pos, duration)
        currentPosition = updatePlayProgress(duration, pos)
        player?.seekTo(currentPosition)
    }

    /**
     * Returning to 0 before playing resets the seek bar's own seek state.
     */
    private fun updatePlayState(paused: Boolean) {
        if (!paused) {
            isPaused = false
            updateEditPlayIcon(false)
            if (currentPosition == 0L) {
                mSbProgress?.resetSeek()
            }
        }
        updatePlayPauseIcon(paused)
    }

    /**
     * Called at the end of a seek-bar drag. Type 1 means playback ended past the drag-start
     * position, and 0 means it did not. The type is stored for the preview report in
     * onProgressMove.
     */
    override fun onLineReset() {
        progressMoveType = if (currentPosition - lastSeekPosition > 0L) 1 else 0
        onProgressMove(false)
        VeReportUtil.reportRecordClipDrag(pointData?.vid)
    }

    /**
     * Adds the ratio, scaled by a fixed factor, to the current position. It passes fromUser false,
     * so this counts as a drag start in updatePlayPosition.
     */
    override fun onSeek(ratio: Float) {
        val progress = player?.getProgress() ?: return
        val position = (303000L * ratio).toLong() + progress.position
        if (!isProgressMoving) {
            lastSeekPosition = position
        }
        setSeekProgress(seekTo(position, progress.duration, false), progress.duration)
    }

    override fun onCancel2() {
        L.info("closePreViewImageDialog")
    }

    override fun onConfirm(localPath: String?, width: Long, height: Long) {
        // A confirmed snapshot goes on like a finished clip, with its file in place of the video.
        if (localPath != null) {
            onCropFinish(localPath, width, height)
        }
    }

    override fun onClose() {
        L.info(TAG, "onClose")
    }

    override fun onPlay() {
        onPlayPause()
    }

    /**
     * Ignored while a drag is active. A manual pause clears shouldPauseInPlayer, so it is never
     * resumed automatically.
     */
    fun onPlayPause() {
        if (isProgressMoving) {
            return
        }
        if (isPaused) {
            startPlay(false)
        } else {
            shouldPauseInPlayer = false
            stopPlay(onlyUpdateUi = false, autoStopped = false)
        }
    }

    /**
     * Releases the charts, the UI manager and the seek-bar animation, and removes both pending
     * runnables from the main handler before the base class is destroyed.
     */
    override fun onDestroy() {
        cropThermalChart?.clearCharts()
        cropThermalChart = null
        uiManager?.release()
        uiManager = null
        mSbProgress?.cancelAnimation()
        ArkValue.gMainHandler?.let { handler ->
            hideSlideTipsTask?.let {
                handler.removeCallbacks(it)
            }
            handler.removeCallbacks(hideGuideRunnable)
        }
        super.onDestroy()
    }

    /**
     * Signal handler for heat-map data. It is dropped once the screen is finishing or destroyed,
     * so it never draws into released charts.
     */
    @IASlot(executorID = 1)
    fun onGetThermalMap(info: SourceHolder) {
        L.info("onGetThermalMap", "onGetThermalMap:..." + info.source)
        if (!isFinishing && !isDestroyed) {
            cropThermalChart?.bindThermalData(info.source)
        }
    }

    /**
     * While loading, the overlay is cleared, and every time loading is shown the 10000 ms
     * network-tip timer restarts. When loading hides, the overlay follows isPaused and the timer
     * is cancelled.
     */
    override fun onLoadingVisible(isVisible: Boolean) {
        L.info("onLoadingVisible....isVisible=$isVisible")
        isLoading = isVisible
        if (isVisible) {
            updateEditPlayIcon(false)
        } else if (isPaused) {
            updateEditPlayIcon(true)
        } else {
            updateEditPlayIcon(false)
        }
        ArkValue.gMainHandler?.let { handler ->
            if (isLoading) {
                handler.removeCallbacks(hideGuideRunnable)
                ArkValue.gMainHandler.postDelayed(hideGuideRunnable, 10000L)
            } else {
                handler.removeCallbacks(hideGuideRunnable)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Turns on receiving shared videos each time the screen resumes, tagged with this class's
        // TAG.
        VideoSettings.setEnableReceiveShareVideo(true, TAG)
    }

    /**
     * Closes this screen whenever an upload event arrives.
     */
    @IASlot(executorID = 1)
    fun onUploadVideo(event: UploadVideoEvent2) {
        finish()
    }

    /**
     * Marks the stop as automatic, so seeking back before the end lets updatePlayProgress resume
     * playback.
     */
    override fun onVideoPlayEnd() {
        isPaused = true
        shouldPauseInPlayer = true
        if (!isLoading) {
            updateEditPlayIcon(true)
        }
        updatePlayPauseIcon(true)
    }

    /**
     * On the first ready callback, the decoded size replaces the intent dimensions, the view is
     * resized, and duration/100 is offered as maxProgress (a 600000 ms video gives 6000). After
     * that, when the player and isPaused disagree, only the UI is changed to match the player.
     */
    override fun onVideoReady(playWhenReady: Boolean, width: Int, height: Int) {
        val message = String.format("onVideoReady。。。" + playWhenReady + ";mIsPause :" + isPaused)
        L.info(TAG, message)
        val view = playerView
        if (view != null && !isVideoReadyHandled) {
            isVideoReadyHandled = true
            pointData?.let { data ->
                data.width = width
                data.height = height
            }
            uiManager?.adjustPlayerViewSize(view, mGlPlayerView, width, height)
            updateMaxProgress((player?.getDuration() ?: maxProgress) / 100)
        }
        val paused = isPaused
        if (playWhenReady == paused) {
            if (paused) {
                startPlay(true)
            } else {
                stopPlay(onlyUpdateUi = true, autoStopped = false)
            }
        }
    }

    /**
     * Called at the end of a gesture seek. Type 3 means playback ended past the gesture-start
     * position, and 2 means it did not. The report gives the distance in whole seconds, with its
     * sign.
     */
    override fun onPause3() {
        progressMoveType = if (currentPosition - lastSeekPosition > 0L) 3 else 2
        onProgressMove(false)
        VeReportUtil.reportGestureSeek((currentPosition - lastSeekPosition) / 1000)
    }

    /**
     * Periodic progress from the player. Calls with no positive duration are ignored, and a
     * position past the end is reduced to the duration before clamping and moving the bar.
     */
    override fun updateProgress(position: Long, duration: Long) {
        if (duration <= 0L) {
            return
        }
        currentPosition = updatePlayProgress(duration, if (position > duration) duration else position)
        setSeekProgress(currentPosition, duration)
    }

    /**
     * Accepts only values above 2 × screenWidth. For example, on a 1080 px screen a 120000 ms
     * video offers 1200, which is rejected, and the scale stays at 2160.
     */
    private fun updateMaxProgress(value: Long) {
        if (value > 0L && value < Long.MAX_VALUE && value > screenWidth * 2) {
            maxProgress = value
            mSbProgress?.setMaxProgress(value)
            cropThermalChart?.setMaxProgress(value)
        }
    }

    fun bindPlayer() {
        player?.bindViews(playerView, titleView)
    }

    /**
     * Asks uiManager for a zoom window around the range. A window of (0, 0) only selects the range
     * on the bar. Any other window zooms both the chart and the bar, using style 1 while editing
     * and style 2 for preview. Without uiManager or a window, nothing changes.
     */
    private fun updateCropRange(
        progress: SimpleVideoPlayer.ProgressInfo,
        startProgress: Long,
        endProgress: Long,
        editing: Boolean
    ) {
        val manager = uiManager ?: return
        val range = manager.computeCropRange(progress, startProgress, endProgress, editing, maxProgress) ?: return
        if (range.start == 0L && range.end == 0L) {
            mSbProgress?.setSelectRange(1, startProgress, endProgress)
        } else {
            cropThermalChart?.setChartRange(range.start, range.end)
            mSbProgress?.configureSeekRange(
                if (editing) 1 else 2,
                startProgress,
                endProgress,
                range.start,
                range.end
            )
        }
    }

    /**
     * 延时隐藏滑动提示
     */
    class HideSlideTipsTask(view: View) : Runnable {
        var viewRef: WeakReference<View>? = WeakReference(view)

        override fun run() {
            viewRef?.get()?.visibility = View.GONE
        }
    }

}
