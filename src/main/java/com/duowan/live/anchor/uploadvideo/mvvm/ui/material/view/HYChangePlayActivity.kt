/*
 * Runs a screen that lists materials from a paged search, plays the picked item's video, and turns
 * a user-picked image into a generated preview through HYVideoEditChangePlayer. onCreate reads the
 * list id, wires the grid, buttons and seek bar, and starts the first search; results flow back
 * through the view model observer and are appended to the adapter. Tapping an item blurs its cover
 * into the background, plays its video URL and either starts an asset download or, when assets are
 * present, prepares the template. The upload buttons lead through a permission request and image
 * picker into onActivityResult, which loads the template and starts the change. Change callbacks
 * arrive on the progress listener and are handed to the main thread to drive the upload overlay,
 * progress bar and final timeline preview. currentVideoModel, currentPosition, mIsPause, the
 * paging fields and lastProgress are shared across these paths.
 */
package com.duowan.live.anchor.uploadvideo.mvvm.ui.material.view

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.download4.VideoAssetDownloader2
import app.download4.VideoAssetUtil
import app.image.blur.BitmapBlur
import util.SafeLists
import com.duowan.auk.ArkValue
import com.duowan.auk.signal.IASlot
import com.duowan.auk.ui.widget.ArkToast
import com.duowan.auk.util.L
import com.duowan.hyvideosdk.changeplayer.HYVideoEditChangePlayer
import com.duowan.live.R
import com.duowan.live.anchor.uploadvideo.activity.VeVideoPlayActivity
import com.duowan.live.anchor.uploadvideo.fragment.ChangePlayUploadPicTipsFragment
import com.duowan.live.anchor.uploadvideo.info.VideoUploadInfo
import com.duowan.live.anchor.uploadvideo.mvvm.data.api.ApiActivityMaterialServiceImpl
import com.duowan.live.anchor.uploadvideo.mvvm.data.api.ApiMaterialHelper
import com.duowan.live.anchor.uploadvideo.mvvm.ui.material.adapter.ChangePlayVideoListAdapter
import com.duowan.live.anchor.uploadvideo.mvvm.utils.Status
import com.duowan.live.anchor.uploadvideo.repository.model.VideoModel
import com.duowan.live.anchor.uploadvideo.sdk.data.ProjectData
import com.duowan.live.anchor.uploadvideo.sdk.view.video.HyVideoTemplatePlayFragment
import com.duowan.live.anchor.uploadvideo.sdk.view.video.OnFragmentLoadFinishedListener
import com.duowan.live.anchor.uploadvideo.sdk.view.video.VideoPlayAdapter
import com.duowan.live.anchor.uploadvideo.sdk.view.video.VideoProgressListener
import com.duowan.live.one.util.DisplayUtil
import com.duowan.live.one.util.ScreenUtil2
import com.duowan.live.one.util.ThreadPoolUtil
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.dallevex.live.downloader.AbstractLoader
import com.dallevex.live.downloader.DownloadLoaderManager
import com.dallevex.live.utils.image.ImageLoaderListener
import com.dallevex.mtp.utils.FileUtil
import com.dallevex.mtp.utils.ThreadUtils
import com.dallevex.mtp.utils.DensityUtil
import com.dallevex.svkit.edit.PlayerContext
import com.dallevex.svkit.edit.SvTimeline
import com.dallevex.videoedit.selector.PictureSelectorLauncher
import com.dallevex.videoedit.selector.basic.MediaSelector
import app.video.VideoDataManager
import app.binding.ChangePlayBinding
import ui.GridSpacingDecoration
import app.tracking2.UploadRequest
import viewmodel.MaterialViewModelFactory
import image.ImageLoader
import imageloader.ImageLoader2
import app.material.MaterialVideoItem
import model.VideoEditFinishEvent
import app.feature.flags.FeatureFlags
import app.feature.flags.VideoNavigator
import app.permission3.PermissionCallbackAdapter
import app.permission3.PermissionRequester
import app.player.PlayerContextHolder
import app.video2.VideoPrefs
import app.util5.ScreenUtils
import app.util5.StatusBarUtil
import app.util5.UrlUtil
import app.util5.VeReportUtil
import app.video.util.ThrottledClickListener
import app.video.util.TimeFormatUtil
import app.video.util.TimelineUtil
import app.video.util.UriFileUtil
import video.custom.CustomVideoViewModel

/**
 * Acts as its own list-click, download-loader and change-progress listener; player, playerView and
 * titleView come from VeVideoPlayActivity, which also calls onVideoReady, onVideoPlayEnd and
 * updateProgress.
 */
class HYChangePlayActivity : VeVideoPlayActivity(),
    ChangePlayVideoListAdapter.VideoClickListener, AbstractLoader.LoaderListener, HYVideoEditChangePlayer.OnChangeProgressListener {
    /**
     * Last playback position in ms, written by updateProgress; startPlayback seeks back to it, and
     * playVideoUrl or a finished video resets it to 0.
     */
    private var currentPlayTime: Long = 0
    private var pollIntervalMs = 1000L
    /**
     * Built on the first successful change and reused afterwards, so later results only swap its
     * timeline.
     */
    private var playFragment: HyVideoTemplatePlayFragment? = null
    private lateinit var mainViewModel: CustomVideoViewModel
    private lateinit var binding: ChangePlayBinding

    /**
     * Stays 0 when the intent carries no id, and is sent unchanged with every search and report.
     */
    private var changePlayListId: Long = 0
    /**
     * Paging is 1-based; pageNo moves up before a load-more request and back down if that request
     * fails.
     */
    private var pageNo = 1
    private var pageSize = 30
    /**
     * hasMore comes from each response; canLoadMore is false while a load-more request is pending,
     * so scroll events can't fire a second one.
     */
    private var hasMore = false
    private var canLoadMore = true

    private var adapter: ChangePlayVideoListAdapter? = null

    /**
     * Loader for the current item's download; onFinish ignores callbacks from any other loader.
     */
    private var loader: AbstractLoader? = null

    /**
     * Baseline set by check progress; export progress only moves the bar when it is above this
     * value.
     */
    private var lastProgress = 0
    private var currentVideoModel: VideoModel? = null
    /**
     * Position of the selected item plus one, as passed to every report call.
     */
    private var currentPosition = 0
    /**
     * Activity-side play flag, true until playback starts; onVideoReady uses it to keep the player
     * and the play icon in agreement.
     */
    private var mIsPause = true


    private var changePlayer: HYVideoEditChangePlayer = HYVideoEditChangePlayer()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate.
        setSignalRegisterLifeCycle(1)
        super.onCreate(savedInstanceState)
        // Without the global context or the base API flag the screen closes at once, and nothing
        // below runs.
        if (ArkValue.gContext == null || !FeatureFlags.baseApiReady) {
            L.error("base api need init")
            finish()
            return
        }
        StatusBarUtil.setStatusBarDark(this, true)
        binding = ChangePlayBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The order matters: initData sets the list id that the search needs, the view model must
        // exist before it is observed, and setupSeekBar attaches the player to the views that
        // initView looks up.
        initData()
        initView()
        initMainViewModel()
        observeViewModel()
        mainViewModel.search(changePlayListId, "", pageNo, pageSize)
        setupSeekBar()
    }


    private fun initData() {
        try {
            // getLongExtra returns 0 when the extra is absent.
            changePlayListId = intent.getLongExtra("change_play_list_id", 0)
        } catch (e: Exception) {
            L.info(TAG, "getParcelableExtra 出错")
            L.error(e.message)
            ArkToast.show(R.string.ve_draft_init_track_view_error)
            finish()
        }
    }

    private fun initView() {
        // Registers this activity for all change callbacks (start, progress, success, error).
        changePlayer.progressListener = this
        // These assign superclass fields that setupPlayer later passes to player.attachViews.
        playerView = findViewById<PlayerView>(R.id.player_view)
        titleView = findViewById<TextView>(R.id.tv_loading)
        binding.tvBack.setOnClickListener { v -> finish() }

        adapter = ChangePlayVideoListAdapter()
        adapter?.setVideoClickListener(this)
        binding.rvList.adapter = adapter
        binding.rvList.addItemDecoration(GridSpacingDecoration(12, 12, 0, 15))

        // Two-column vertical grid; the scroll listener below can cast it to LinearLayoutManager
        // because GridLayoutManager extends it.
        val gridLayoutManager3 = GridLayoutManager(this@HYChangePlayActivity, 2, GridLayoutManager.VERTICAL, false)
        binding.rvList.layoutManager = gridLayoutManager3
        binding.tvBack.setOnClickListener { finish() }
        // Holds the direction of the latest vertical scroll, so load-more only fires after the
        // user scrolled down.
        var scrolledDown = false
        binding.rvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                val adapter = recyclerView.adapter
                // Threshold index 15 items before the end. With 60 items it is 60 - 1 - 14 = 45,
                // so a last visible position of 45 or more triggers a load; with fewer than 15
                // items it goes negative and any visible item qualifies.
                val totalItemCount = adapter!!.getItemCount() - 1 - 14
                val lastVisibleItemPosition = layoutManager!!.findLastVisibleItemPosition()
                val visibleItemCount = recyclerView.childCount
                // A load needs all of these: the server reported more data, the last scroll was
                // downward, and scrolling has come to rest.
                if (hasMore && scrolledDown && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (lastVisibleItemPosition >= totalItemCount && visibleItemCount > 0) {
                        L.info("加载更多。。。。。")
                        if (!canLoadMore) {
                            L.info("上一次加载更多没返回。。。。。")
                            return
                        }

                        // Cleared here and set back to true by the observer on a later-page
                        // success or on any later-page error.
                        canLoadMore = false
                        pageNo += 1
                        mainViewModel.search(changePlayListId, "", pageNo, pageSize)

                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (dy > 0) scrolledDown = true
                if (dy < 0) scrolledDown = false
            }
        })
        binding.tvUploadPic.setOnClickListener(object : ThrottledClickListener(1000L) {
            override fun onThrottledClick(v: View?) {
                showTipsOrEdit()
            }
        })

        binding.tvEditVideo.setOnClickListener(object : ThrottledClickListener(1000L) {
            override fun onThrottledClick(v: View?) {
                // While a change is running, navigation is refused so the generation isn't
                // interrupted.
                if (changePlayer.isChanging()) {
                    showToast("正在合成...")
                    return
                }
                // Stops the timeline preview before leaving for the template editor.
                stopFragmentEngine()
                VideoNavigator.goTemplateEdit(this@HYChangePlayActivity, 0x00100001L)


                // Expects an item to be selected, since currentVideoModel is dereferenced with !!.
                VeReportUtil.reportHeroTransEditClick(getChangePlayListId(), currentVideoModel!!.id, currentPosition)
            }

        })


        binding.tvChangeUpdatePic.setOnClickListener(object : ThrottledClickListener(1000L) {
            override fun onThrottledClick(v: View?) {
                if (changePlayer.isChanging()) {
                    showToast("正在合成...")
                    return
                }
                stopFragmentEngine()
                val videoUploadInfo = VideoUploadInfo()
                // Binds a fresh default timeline to the shared player context with no window, then
                // opens the release screen with request code 101; onActivityResult only acts on
                // code 0, so that result isn't handled here.
                val timeline = TimelineUtil.createDefaultTimeline()
                val playerContext = PlayerContextHolder.getPlayerContext()
                playerContext.bindTimeLineToSvPlayerWindow(null, timeline)
                videoUploadInfo.templateId = 0x00100001L
                VideoNavigator.goReleaseForResult(this@HYChangePlayActivity, 2, videoUploadInfo, 101)

                VeReportUtil.reportHeroTransReleaseClick(getChangePlayListId(), currentVideoModel!!.id, currentPosition)
            }
        })

        binding.ivBefore.setOnClickListener(object : ThrottledClickListener(1000L) {
            override fun onThrottledClick(v: View?) {
                // The upload report is sent only when an item is selected; the picker flow runs
                // either way.
                currentVideoModel?.let {
                    VeReportUtil.reportHeroTransUploadClick(getChangePlayListId(), currentVideoModel!!.id, currentPosition)

                }
                showTipsOrEdit()
            }
        })
        binding.ivChangeBefore.setOnClickListener(object : ThrottledClickListener(1000L) {
            override fun onThrottledClick(v: View?) {
                currentVideoModel?.let {
                    VeReportUtil.reportHeroTransUploadClick(getChangePlayListId(), currentVideoModel!!.id, currentPosition)
                }
                showTipsOrEdit()
            }
        })
        // The listener consumes taps on the upload overlay, so controls beneath it can't be used
        // while a change is shown in progress.
        binding.fyUploadRoot.setOnClickListener {
            L.info("只是拦截上传过程中不能更换照片")
        }
    }

    private fun setupSeekBar() {
        setupPlayer()
        // Only user drags seek the player, in ms, and mirror into the thin progress bar;
        // programmatic updates from setProgressBars arrive with fromUser false and are ignored,
        // which avoids a seek loop.
        binding.playSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    binding.playProgressBar.progress = progress
                    player?.seekTo(progress.toLong())
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }


    fun initMainViewModel() {
        // The factory gives the view model its API helper; ViewModelProvider keeps one instance
        // per activity scope.
        mainViewModel = ViewModelProvider(
            this,
            MaterialViewModelFactory(ApiMaterialHelper(ApiActivityMaterialServiceImpl()))
        )[CustomVideoViewModel::class.java]
    }

    override fun onVideoReady(playWhenReady: Boolean, playbackState: Int, duration: Int) {
        L.info(TAG, "onVideoReady。。。" + playWhenReady + ";mIsPause :" + mIsPause)
        playerView
        // Acts only when the player's playWhenReady disagrees with the activity flag. For example,
        // with mIsPause true and playWhenReady true, startPlayback(true) clears the flag; with
        // mIsPause false and playWhenReady false, stopPlayback sets it.
        if (playWhenReady == mIsPause) {
            if (mIsPause) {
                startPlayback(true)
            } else {
                stopPlayback()
            }
        }
    }

    override fun onVideoPlayEnd() {
        L.info(TAG, "onVideoPlayEnd")
        // Marks playback paused so the next togglePlay calls startPlayback, which sees STATE_ENDED
        // and restarts from 0.
        mIsPause = true
        updatePlayIcon(false)
    }

    override fun onProgressUpdate(progress: Float) {
        // Download progress arrives as a float and is truncated, so 99.9 shows as 99 and only an
        // exact 100 enables the button.
        setDownloadProgress(progress.toInt())
    }

    override fun onStart(loader: AbstractLoader?) {
        L.info(TAG, "onStart=")
    }

    override fun onQueue(loader: AbstractLoader?) {
        L.info(TAG, "onQueue=")
    }

    override fun onCancel(loader: AbstractLoader?) {
        L.info(TAG, "onCancel=")
    }

    override fun onFinish(loader: AbstractLoader?) {
        // Callbacks from a loader other than the one bound by bindVideoModel are dropped, so an
        // earlier item's download can't change this item's buttons.
        if (this.loader != null) {
            if (this.loader == loader) {
                if (currentVideoModel == null) {
                    return
                }
                L.info(TAG, "onFinish=")
                // Posted to the main handler because the branch below updates views.
                ArkValue.gMainHandler.post(object : Runnable {
                    override fun run() {
                        if (VideoAssetUtil.hasVideoDowned(currentVideoModel)) {
                            L.info(TAG, "onFinish=hasVideoDowned")
                            // Matches the downloaded branch of bindVideoModel: if a change can
                            // run, the template is run straight away; otherwise the upload button
                            // is enabled.
                            if (changePlayer.canExeChange()) {
                                binding.tvUploadPic.visibility = View.GONE
                                binding.llRootEditOrUpload.visibility = View.VISIBLE
                                binding.ivBeforeChangeRoot.visibility = View.VISIBLE
                                binding.ivBefore.visibility = View.VISIBLE
                                loadAndPlayTemplate(currentVideoModel!!)
                            } else {
                                binding.tvUploadPic.visibility = View.VISIBLE
                                binding.llRootEditOrUpload.visibility = View.GONE
                                binding.ivBefore.visibility = View.GONE

                                binding.ivBeforeChangeRoot.visibility = View.INVISIBLE
                                binding.tvUploadPic.setEnabled(true)
                                binding.tvUploadPic.text =
                                    resources.getString(R.string.ve_video_change_upload_pic)
                            }
                        }
                    }
                })
            }
        }
    }

    override fun onLoadingVisible(isVisible: Boolean) {
        L.info(HYChangePlayActivity.TAG, "onLoadingVisible")

    }

    override fun onImageRead() {
        L.info(HYChangePlayActivity.TAG, "onUploadPic")
    }

    override fun onConfigLoaded() {
        L.info(HYChangePlayActivity.TAG, "onLoadPagFile")
    }

    override fun onChangeStart() {
        L.info(HYChangePlayActivity.TAG, "onStartChange")

        // These change callbacks touch views, so each one is handed to the main thread.
        ThreadUtils.runOnMainThread {
            resetForChange()
        }
    }

    override fun onUploadSuccess() {
        L.info(HYChangePlayActivity.TAG, "onChangePic")
    }

    override fun onTimelineReady(
        playerContext: PlayerContext,
        svTimeline: SvTimeline
    ) {
        L.info(HYChangePlayActivity.TAG, "onChangeSuccess")
        ThreadUtils.runOnMainThread {
            showChangeSuccess(playerContext, svTimeline)
        }
    }

    override fun onChangeError(currentStep: String?, errorMsg: String, errorCode: Int) {
        L.info(TAG, "onFail,currentStep=$currentStep,errorMsg=$errorMsg,errorCode=$errorCode")
        ThreadUtils.runOnMainThread {
            showChangeFailure(currentStep, errorCode, errorMsg)
        }
    }

    override fun onCheckProgress(percent: Int) {
        L.info(HYChangePlayActivity.TAG, "onCheckResult$percent")
        ThreadUtils.runOnMainThread {
            updateCheckProgress(percent)
        }
    }

    override fun onExportProgress(percent: Int) {
        ThreadUtils.runOnMainThread {
            // Export progress only goes to the bar when it is above the last check progress; see
            // setProgressIfAhead.
            setProgressIfAhead(percent)
        }
    }

    fun bindVideoModel(videoModel: VideoModel) {
        // The model is stored first, because onFinish and the change callbacks read
        // currentVideoModel later.
        currentVideoModel = videoModel
        val isDowned: Boolean = VideoAssetUtil.hasVideoDowned(videoModel)
        if (!isDowned) {
            //视频没有下载
            binding.llRootEditOrUpload.visibility = View.GONE
            binding.ivBefore.visibility = View.GONE
            binding.ivBeforeChangeRoot.visibility = View.INVISIBLE
            // A loader already queued under the same download key is reused and rebound to this
            // activity, so an item tapped again doesn't start a second download.
            val hasTask: AbstractLoader? = DownloadLoaderManager.getInstance().getLoader(videoModel.videoDownloaderKey)
            if (hasTask == null) {
                val assetDownloader: VideoAssetDownloader2 = VideoAssetDownloader2(videoModel)
                assetDownloader.setLoaderListener(this)
                L.info(TAG, "onVideoClick,download begin :" + videoModel.videoUrl)
                DownloadLoaderManager.getInstance().addLoader(assetDownloader)
                // Kept so that onFinish can tell this download apart from others.
                loader = assetDownloader
            } else {
                L.info(TAG, "onVideoClick,downloading :" + videoModel.videoUrl)
                hasTask.setLoaderListener(this)
                loader = hasTask
            }
            binding.tvUploadPic.visibility = View.VISIBLE
            // The button stays disabled and shows a percentage until setDownloadProgress reports
            // exactly 100.
            binding.tvUploadPic.setEnabled(false)
            val progressText: String =
                resources.getString(R.string.ve_video_preview_download_progress, 0) + "%"
            binding.tvUploadPic.text = progressText
        } else {
            L.info(TAG, "onVideoClick,is already download :" + videoModel.videoPath)
            if (changePlayer.canExeChange()) {
                binding.tvUploadPic.visibility = View.GONE
                binding.llRootEditOrUpload.visibility = View.VISIBLE
                binding.ivBefore.visibility = View.VISIBLE
                binding.ivBeforeChangeRoot.visibility = View.VISIBLE
                loadAndPlayTemplate(videoModel)
            } else {
                binding.tvUploadPic.visibility = View.VISIBLE
                binding.llRootEditOrUpload.visibility = View.GONE

                binding.ivBefore.visibility = View.GONE

                binding.ivBeforeChangeRoot.visibility = View.INVISIBLE
                binding.tvUploadPic.setEnabled(true)
                binding.tvUploadPic.text =
                    resources.getString(R.string.ve_video_change_upload_pic)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the change player's resources when the activity goes away.
        changePlayer.onDestroy()
    }

    /**
     * Returns true only when assets are downloaded and the template info has content. When a pag
     * key is present, its config must load or the result is false; without a key that step is
     * skipped. On success templateInfo and templateId (the asset path) are set on changePlayer.
     */
    fun loadTemplate(videoModel: VideoModel?): Boolean {
        L.info(TAG, "loadTemplate=currentVideoModel$videoModel")
        if (VideoAssetUtil.hasVideoDowned(videoModel)) {
            val videoTemplateJsonInfo =
                VideoAssetUtil.getTemplateInfo(videoModel)
            val pagKey = videoTemplateJsonInfo.pagFileNameKey
            if (pagKey != null) {
                val pagPath =
                    VideoAssetUtil.getAssetFilePath(videoModel, pagKey)
                L.info(TAG, "loadTemplate,pagPath=$pagPath")
                if (!changePlayer.loadChangeConfig(pagPath)) {
                    return false
                }
            }
            val templateContent = videoTemplateJsonInfo.templateContent
            if (templateContent != null) {
                changePlayer.templateInfo = templateContent
                changePlayer.templateId = VideoAssetUtil.getAssetPath(videoModel)
                return true
            }
        }
        return false
    }


    fun openEditor() {
        // Pauses the ExoPlayer video first so it doesn't keep playing under the picker.
        val player = this.player
        if (player != null) {
            val mediaPlayer = player.getPlayer()
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                stopPlayback()
            }
        }

        stopFragmentEngine()
        // The picker only opens after media permission is granted; its result comes back through
        // onActivityResult with request code 0.
        PermissionRequester.requestMediaPermission(this, object : PermissionCallbackAdapter() {
            override fun onGranted() {
                PictureSelectorLauncher.openSelector(this@HYChangePlayActivity, false, true, false, 0, 5)
            }
        })
    }

    /**
     * Called when a change starts: it shows the overlay and before-image, hides the action row and
     * upload button, and resets the progress bar to 0.
     */
    private fun resetForChange() {
        binding.fyUploadRoot.visibility = View.VISIBLE
        binding.ivBeforeChangeRoot.visibility = View.VISIBLE
        binding.llRootEditOrUpload.visibility = View.GONE
        binding.veUploadProgress.setCurrent(0)
        binding.ivBefore.visibility = View.GONE

        binding.tvUploadPic.setVisibility(View.GONE)

        // Expects a selected item, since currentVideoModel is dereferenced with !!.
        VeReportUtil.reportHeroTransStart(changePlayListId, currentVideoModel!!.id, currentPosition)
    }

    private fun showChangeFailure(currentStep: String?, errorCode: Int, errorMsg: String) {
        binding.fyUploadRoot.visibility = View.INVISIBLE
        // Maps the failing step to a message; any step not listed gets the generic one.
        val errorTips = when (currentStep) {
            "step_init_time_line" -> {
                "合成失败，再试一次看看~"
            }

            "pag_to_mp4" -> {
                "合成失败，再试一次看看~"
            }

            "request_upload_pic" -> {
                "上传失败,再试一次看看~"
            }

            "request_check_result_time_out" -> {
                "上传失败,需上传正脸照片哦~"
            }

            "request_exe_change" -> {
                "上传失败,需上传正脸照片哦~"
            }

            else -> {
                "变身失败,再试一次看看~"
            }
        }

        // An errorCode of -100 replaces the step message with a fixed one.
        showToast(if (errorCode == -100) "网络异常，请检查网络。" else errorTips)
        binding.llRootEditOrUpload.visibility = View.GONE
        // The upload button comes back only when the item's assets are still downloaded; otherwise
        // it stays in its current state.
        if (currentVideoModel != null && VideoAssetUtil.hasVideoDowned(currentVideoModel)) {
            binding.tvUploadPic.setEnabled(true)
            binding.tvUploadPic.text =
                resources.getString(R.string.ve_video_change_upload_pic)
            binding.tvUploadPic.visibility = View.VISIBLE
        }
        binding.ivBefore.visibility = View.VISIBLE
        // Reports the finish with result 0 and the error message, and expects a selected item.
        VeReportUtil.reportHeroTransFinish(changePlayListId, currentVideoModel!!.id, currentPosition, 0, errorMsg)
    }


    fun updatePlayIcon(isPlaying: Boolean) {
        if (isPlaying) {
            binding.playImage.setImageResource(R.drawable.ve_video_pause)
        } else {
            binding.playImage.setImageResource(R.drawable.ve_video_play)
        }
    }

    //变身成功就显示预览
    fun setupTimelinePreview(
        playerContext: PlayerContext,
        svTimeline: SvTimeline
    ) {
        // When the fragment already exists, only its timeline and layout are replaced. Width is
        // the screen width and height is 400dp, so on a 3x-density screen that is 1200px.
        if (playFragment != null) {
            binding.playerViewRoot.visibility = View.VISIBLE
            // Hides the ExoPlayer view so the timeline preview takes its place; playVideoUrl swaps
            // them back.
            binding.playerView.visibility = View.GONE
            playFragment!!.setTimeline(svTimeline, playerContext)
            val screenExactSize: Point = ScreenUtil2.getScreenSize()
            val previewWidth: Int = screenExactSize.x
            playFragment!!.setLiveWindowLayoutParam(
                ProjectData.getInstance().selectedIndex,
                DensityUtil.dp2px(
                    this@HYChangePlayActivity,
                    400.0f
                ),
                previewWidth
            )
            playFragment!!.connectTimelineWithLiveWindow()
            playFragment!!.seekTimeline(0)
            playFragment!!.updateTotalDurationText()
            // Playback starts 500 ms later, after the timeline is connected and seeked.
            ArkValue.gMainHandler.postDelayed(Runnable { playFragment!!.startPlay() }, 500)
        } else {
            binding.playerViewRoot.visibility = View.VISIBLE
            binding.playerView.visibility = View.GONE
            playFragment = HyVideoTemplatePlayFragment()
            playFragment!!.setVideoProgressListener(object : VideoProgressListener {
                override fun onPlayStateChanged(isPlaying: Boolean) {
                    if (isPlaying) {
                        playFragment!!.startPlay()
                    }
                }

                override fun onProgressChanged(progress: Long) {
                    playFragment!!.updateCurPlayTime(progress)
                    // A progress change both updates the time label and seeks the timeline to that
                    // position.
                    playFragment!!.seekTimeline(progress)
                }
            })
            playFragment?.let {
                playFragment!!.setTimeline(svTimeline, playerContext)
                playFragment!!.setAutoPlay(true)
                playFragment!!.setFragmentLoadFinisedListener(object :
                    OnFragmentLoadFinishedListener {
                    override fun onLoadFinished() {
                        // Once the fragment has loaded, its timeline is seeked to the fragment's
                        // current time.
                        seekFragmentToStart(playFragment!!)
                    }
                })
                playFragment!!.setVideoPlayListener(object : VideoPlayAdapter() {
                    override fun onPlayEOF() {
                        // At the end the timeline goes back to 0.
                        playFragment!!.seekTimeline(0)
                    }
                })

                val bundle = Bundle()
                // The fragment reads the aspect index from its "ratio" argument, which must be set
                // before it is added.
                bundle.putInt("ratio", ProjectData.getInstance().selectedIndex)
                playFragment!!.setArguments(bundle)
                // Uses the platform fragment manager to place the preview in videoPreviewLayout.
                val transaction = fragmentManager.beginTransaction()
                transaction.add(R.id.videoPreviewLayout, playFragment)
                transaction.commit()
                transaction.show(playFragment)
                ArkValue.gMainHandler.postDelayed(Runnable { playFragment!!.startPlay() }, 500)
            }
        }
    }

    /**
     * 设置缩略图
     * @param filePath
     */
    fun setZoomImage(filePath: String) {
        val getTime: Long = System.currentTimeMillis()
        showLoading()

        // Sized to the before-image view. Before layout it is 0x0, so screen size minus 45dp of
        // height is used instead; for example, 1080x2340 at 3x density gives 1080x2205.
        var width = binding.ivChangeBefore.getWidth()
        var height = binding.ivChangeBefore.getHeight()
        if (width == 0 || height == 0) {
            val screenSize: Point = ScreenUtils.getScreenSize(this)
            width = screenSize.x
            height = screenSize.y - DisplayUtil.dpToPx(45.0f)
        }
        L.info(TAG, "setZoomImage width $width , height $height")

        ImageLoader.loadBitmap(this@HYChangePlayActivity, filePath, width, height, object : ImageLoaderListener<Bitmap> {
            override fun onFail() {
                // Load results are posted to the main handler because they update views; the
                // loading indicator is hidden on success and on failure alike.
                ArkValue.gMainHandler.post(object : Runnable {
                    override fun run() {
                        ArkToast.show("图片加载失败")
                        hideLoading()
                    }
                })

            }

            override fun onLoadSuccess(bitmap: Bitmap) {
                ArkValue.gMainHandler.post(object : Runnable {
                    override fun run() {
                        hideLoading()
                        L.info(TAG, "onResourceReady User time " + (System.currentTimeMillis() - getTime))
                        binding.ivChangeBefore.setImageBitmap(bitmap)
                        binding.ivChangeBefore.visibility = View.VISIBLE
                    }
                })
            }
        })


    }

    fun setDownloadProgress(progress: Int) {
        try {
            // Skipped once the activity is destroyed, since the posted runnable would update views
            // that are gone.
            if (isDestroyed) return
            ArkValue.gMainHandler.post(object : Runnable {
                override fun run() {
                    if (binding.tvUploadPic != null) {
                        L.info(TAG, "downloadVideo,progress=$progress")
                        // Only exactly 100 enables the upload button; any other value disables it
                        // and shows the percentage.
                        if (progress == 100) {
                            binding.tvUploadPic.setEnabled(true)
                            binding.tvUploadPic.text =
                                resources.getString(R.string.ve_video_change_upload_pic)
                        } else {
                            binding.tvUploadPic.setEnabled(false)
                            val progressText: String =
                                resources.getString(R.string.ve_video_preview_download_progress, progress) + "%"
                            binding.tvUploadPic.text = progressText
                        }
                    }
                }
            })
        } catch (e: Exception) {
            L.error(e.message)
        }
    }


    fun loadCoverImage(uri: String?) {
        ImageLoader2.loadImage(ArkValue.gContext, uri, object : ImageLoaderListener<Any> {
            override fun onLoadSuccess(resource: Any) {
                L.info(TAG, "onLoadSuccess=")
                // The resource is turned into a Bitmap on a pool thread, then blurred and set on
                // the main thread.
                ThreadPoolUtil.executorAsync(object : Runnable {
                    override fun run() {
                        val bitmap: Bitmap?
                        if (resource is BitmapDrawable) {
                            bitmap = resource.bitmap
                        } else {
                            bitmap = resource as Bitmap
                        }
                        ThreadUtils.runOnMainThread(object : Runnable {
                            override fun run() {
                                // The result is dropped if the activity has gone while the image
                                // was loading.
                                if (isActivityGone()) return
                                // Blurs with radius 23; a null result leaves the previous
                                // background in place.
                                val drawable = BitmapBlur.renderScriptBlur(
                                    ArkValue.gContext,
                                    bitmap,
                                    23
                                )
                                if (drawable != null) {
                                    binding.ivChangePlayBg.setImageBitmap(drawable)
                                }
                            }
                        })
                    }
                })
            }

            override fun onFail() {
                L.info(TAG, "onFail")
            }
        })
    }

    private fun showChangeSuccess(
        playerContext: PlayerContext,
        svTimeline: SvTimeline
    ) {
        // Ignored after destroy, and any view error is logged rather than thrown.
        if (isDestroyed) return
        try {
            binding.fyUploadRoot.visibility = View.INVISIBLE
            binding.llRootEditOrUpload.visibility = View.VISIBLE
            binding.ivBefore.visibility = View.VISIBLE
            binding.tvUploadPic.visibility = View.GONE
            binding.veUploadProgress.setCurrent(100)
            // Pauses the ExoPlayer video before showing the generated preview in its place.
            stopPlayback()
            setupTimelinePreview(playerContext, svTimeline)

            // Reports the finish with result 1 and expects a selected item.
            VeReportUtil.reportHeroTransFinish(changePlayListId, currentVideoModel!!.id, currentPosition, 1, null)
        } catch (e: Exception) {
            L.error(e.message)
        }
    }

    fun hideEmptyView() {
        binding.rlGuide.visibility = View.GONE
    }

    /**
     * Signal slot: an UploadRequest cancels any running change and closes this screen.
     */
    @IASlot(executorID = 1)
    fun onUploadVideo(uploadSuccess: UploadRequest) {
        changePlayer.cancelChange()
        finish()
    }

    fun observeViewModel() {
        mainViewModel.getResults().observe(this) {
            when (it.status) {
                Status.LOADING -> {
                    // The spinner is shown only for the first page; later pages load without it.
                    if (pageNo == 1) {
                        binding.pbVideoStickers.visibility = View.VISIBLE
                    }

                }

                Status.SUCCESS -> {
                    binding.pbVideoStickers.visibility = View.GONE
                    it.data?.let { customVideoData ->
                        if (customVideoData.list.isEmpty()) {
                            if (customVideoData.page == 1) {
                                binding.llDataEmpty.visibility = View.VISIBLE
                            }
                        } else {
                            //有数据过来的话，需要把空白界面隐藏掉
                            binding.llDataEmpty.visibility = View.INVISIBLE
                            val materialVideoItems = ArrayList<MaterialVideoItem?>()
                            // Each detail is wrapped as an unselected item and the batch is
                            // appended to the adapter rather than replacing it.
                            for (itvo in customVideoData.list) {
                                val materialVideoItem = MaterialVideoItem()
                                materialVideoItem.detail = itvo
                                materialVideoItem.isSelected = false
                                SafeLists.add(materialVideoItems, materialVideoItem)
                            }
                            adapter?.addDatas(materialVideoItems)
                        }

                        // hasMore is true only when the server sends 1.
                        hasMore = customVideoData.hasMore == 1
                        // Page 1 is requested from onCreate and never clears canLoadMore, so only
                        // later pages need it reset.
                        if (customVideoData.page != 1) {
                            canLoadMore = true
                        }
                    }
                }

                Status.ERROR -> {
                    if (pageNo == 1) {
                        binding.pbVideoStickers.visibility = View.GONE
                        binding.llDataEmpty.visibility = View.VISIBLE
                    } else {
                        // A failed later page lets loading run again and rolls pageNo back (3
                        // becomes 2, never below 1), so the next idle scroll asks for the same
                        // page again.
                        canLoadMore = true
                        pageNo -= 1
                        if (pageNo <= 0) {
                            pageNo = 1
                        }
                    }

                }
            }
        }
    }

    /**
     * Signal slot: when the edit page finishes, the template is applied to the selected item;
     * without a selection it does nothing.
     */
    @IASlot(executorID = 1)
    fun onVideoEditPageFinishAndQuit(info: VideoEditFinishEvent) {
        L.info(TAG, "onVideoEditPageFinishAndQuit..........")
        if (currentVideoModel == null) return

        changePlayer.applyTemplate()

    }


    private fun seekFragmentToStart(fragment: HyVideoTemplatePlayFragment) {
        fragment.seekCurrentTime()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results that carry data are handled.
        if (resultCode != RESULT_OK) {
            return
        }

        if (data == null) {
            return
        }

        // Request code 0 is the image picker; only the first selected item is used.
        if (requestCode == 0) {
            val mediaList = MediaSelector.getResult(data)
            if (mediaList == null || mediaList.size == 0) return
            val currentPath = mediaList.get(0).path

            // The picked URI is resolved to a file path, and the file must exist.
            val path = UriFileUtil.getPathFromUriSafe(this, Uri.parse(currentPath))
            if (TextUtils.isEmpty(path) || !FileUtil.exists(path)) {
                ArkToast.show(getString(R.string.ve_no_file))
                return
            }
            // The image check takes the file URL form, while the thumbnail and change use the
            // plain path.
            val finalPath = UrlUtil.toFileUrl(path)
            if (!changePlayer.isImageFile(finalPath)) {
                showToast("目前只支持图片格式，请重新选择")
                return
            }
            setZoomImage(path)
            // The template must load before the change starts; on failure a toast is shown and
            // nothing starts.
            if (!loadTemplate(currentVideoModel)) {
                L.info(TAG, "loadTemplate 失败")
                showToast("加载配置出错,联系运营人员!")
                return
            }
            binding.fyUploadRoot.visibility = View.VISIBLE
            // Needs the selected model's heroType, which is dereferenced with !!.
            changePlayer.startChange(path, currentVideoModel?.heroType!!)
        }


    }

    fun loadAndPlayTemplate(videoModel: VideoModel) {
        // Does nothing when the change player reports it can't run a change.
        if (changePlayer.canExeChange()) {
            //加载模板
            if (loadTemplate(videoModel)) {
                changePlayer.exeChange(videoModel.heroType)
            } else {
                showToast("加载配置出错,联系运营人员!")
            }
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    fun stopFragmentEngine() {
        //0.暂停所有的预览播放
        if (playFragment != null) {
            // Stops the preview engine only while it is playing.
            if (playFragment!!.isPlaying) {
                playFragment?.stopEngine()
            }
        }
    }

    fun showTipsOrEdit() {
        // The flag is saved before the dialog is shown, so the tips appear only once even if the
        // dialog is closed without confirming; confirming opens the picker.
        if (!VideoPrefs.isChangePlayerTipShown()) {
            VideoPrefs.setChangePlayerTipShown(true)
            val supportFragmentManager = getFragmentManager()
            val dialog = ChangePlayUploadPicTipsFragment.getInstance(
                supportFragmentManager,
                object : ChangePlayUploadPicTipsFragment.IKnownCallback {
                    override fun onConfirm() {
                        L.info("onIknown")
                        openEditor()
                    }
                })
            dialog.show(fragmentManager)
        } else {
            openEditor()
        }
    }

    override fun onItemClick(position: Int, item: MaterialVideoItem?): Boolean? {
        L.info(TAG, "onVideoClick position=$position,info=$item")
        // Returns false for a missing item or detail, and during a running change, so the
        // selection isn't taken.
        if (item == null || item.detail == null) return false
        if (changePlayer.isChanging()) {
            showToast("上传过程中不能选择其他英雄哦")
            return false
        }
        hideEmptyView()
        loadCoverImage(item.detail!!.cover)
        // Detaches this activity from every listed item's loader, so earlier downloads stop
        // updating the UI; bindVideoModel then reattaches only the current one.
        releaseLoaders()
        val videoModel = VideoDataManager.fromCustomVideoDetail(item.detail!!)
        //赋值
        currentPosition = position + 1
        // Must come after releaseLoaders, because it reattaches the listener to the current
        // download.
        bindVideoModel(videoModel)
        playVideoUrl(videoModel)
        binding.tvTitleList.text =
            ArkValue.gContext.getString(R.string.ve_video_change_title, item.detail!!.videoTitle)

        VeReportUtil.reportHeroTransItemClick(changePlayListId, videoModel.id, currentPosition)

        return true
    }

    fun playVideoUrl(videoModel: VideoModel) {
        L.info(TAG, "playVideoUrl playVideoUrl=$videoModel")
        binding.playerView.visibility = View.VISIBLE
        binding.playerViewRoot.visibility = View.INVISIBLE
        playFragment?.let { it.stopEngine() }
        // Reset so startPlayback doesn't seek the new video to the previous one's position.
        currentPlayTime = 0
        player?.setUri(Uri.parse(videoModel.videoUrl))
        player?.initPlayer()
        player?.startPlayback()
    }


    fun releaseLoaders() {
        //暂停所有下载任务的回调
        adapter?.let {
            // Items without detail are skipped; each remaining one is mapped to a model to find
            // its loader by download key.
            it.getDataList()?.forEach { item ->
                if (item?.detail == null) return@forEach
                val videoModel =
                    VideoDataManager.fromCustomVideoDetail(item?.detail)
                val loader: AbstractLoader? =
                    DownloadLoaderManager.getInstance().getLoader(videoModel.videoDownloaderKey)
                if (loader != null) {
                    loader.setLoaderListener(null)
                }
            }
        }
    }

    fun setupPlayer() {
        // Links the player to the view and title looked up in initView.
        player?.attachViews(playerView, titleView)
        binding.playImage.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(v: View?) {
                togglePlay()
            }
        })
    }


    fun togglePlay() {
        if (mIsPause) {
            startPlayback(false)
        } else {
            stopPlayback()
        }
    }

    /**
     * Clears the pause flag and asks the player to play. If no progress info is available it stops
     * there; otherwise it seeks to currentPlayTime when the player is elsewhere, for example after
     * a seek bar drag or a replay.
     */
    private fun startPlayback(fromReady: Boolean) {
        L.debug(TAG, "startPlay>$fromReady")
        mIsPause = false
        player?.setPlayWhenReady(true)
        updatePlayIcon(!mIsPause)
        val progressInfo = player?.getProgress() ?: return
        // A play after the end starts again from the beginning.
        if (player?.getPlayer()?.playbackState == Player.STATE_ENDED) currentPlayTime = 0
        // A player already at the stored position (say 12000 ms after a pause) isn't seeked again.
        if (progressInfo.positionMs != currentPlayTime) {
            player?.seekTo(currentPlayTime)
        }
    }

    /**
     * Sets the flag before changing the player, so onVideoReady sees matching states and does
     * nothing.
     */
    private fun stopPlayback() {
        L.debug(TAG, "stopPlay...")
        mIsPause = true
        updatePlayIcon(false)
        player?.setPlayWhenReady(false)
    }

    fun getChangePlayListId(): Long = changePlayListId

    fun getPageNo(): Int = pageNo

    fun getPageSize(): Int = pageSize

    fun setPageNo(newPageNo: Int) {
        this.pageNo = newPageNo
    }

    private fun setProgressBars(durationMs: Long, positionMs: Long) {
        // Both bars use ms as units, converted to Int.
        binding.playSeekBar.max = durationMs.toInt()
        binding.playSeekBar.progress = positionMs.toInt()
        binding.playProgressBar.max = durationMs.toInt()
        binding.playProgressBar.progress = positionMs.toInt()
    }

    override fun updateProgress(positionMs: Long, durationMs: Long) {
        L.info(HYChangePlayActivity.TAG, "updateProgress")
        // A zero or unknown duration would give a zero max, so such updates are skipped.
        if (durationMs <= 0) return

        // Clamps the position, for example 10500 ms in a 10000 ms video shows as 10000.
        val currentPos = positionMs.coerceAtMost(durationMs)

        setProgressBars(durationMs, currentPos)

        // Saved so a later startPlayback can restore this position.
        currentPlayTime = currentPos
        binding.currentPlaytime.text = TimeFormatUtil.formatDurationHms(currentPlayTime)
        binding.totalDuration.text = TimeFormatUtil.formatDurationHms(durationMs)

    }

    companion object {
        const val TAG = "HYChangePlayActivity"
    }

    private fun updateCheckProgress(index: Int) {
        binding.veUploadProgress.setCurrent(index)
        // Sets the baseline that export progress must exceed.
        lastProgress = index
    }

    private fun setProgressIfAhead(cppProgress: Int) {
        // With a check progress of 40, an export value of 30 is ignored and 55 is shown.
        if (cppProgress > lastProgress) {
            binding.veUploadProgress.setCurrent(cppProgress)
        }
    }

    fun showToast(toastMsg: String) {
        // A long, centred toast built from the activity's own layout instead of the plain text
        // toast.
        val toast = Toast(this@HYChangePlayActivity)
        toast.duration = Toast.LENGTH_LONG
        val view = View.inflate(this@HYChangePlayActivity, R.layout.ve_change_toast, null)
        val textView = view.findViewById<View>(R.id.tv_change_toast) as TextView
        textView.text = toastMsg

        toast.view = view
        toast.setGravity(Gravity.CENTER, 0, 0)

        toast.show()
    }
}
