/*
 * Lets the user choose a video cover, either by capturing the frame shown in a timeline preview or
 * by cropping a local image to 16:9, and returns the choice to the calling screen. onCreate checks
 * global readiness, then initData either jumps straight to the image picker or initializes
 * VideoCoverMgr. Its callback takes the player context, timeline and clips, builds thumbnail
 * descriptors, and then sets up the preview fragment, track editor and mask on the main thread.
 * Scrolling the track seeks the preview, and isFrameCover records which mode is active so the OK
 * button either captures a frame or clips the zoomed image. Both save paths write a file off the
 * main thread and end in saveAndFinish, which puts cover_path, cover_time and cover_type into the
 * result.
 */
package com.duowan.live.anchor.uploadvideo.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.duowan.auk.ArkValue
import com.duowan.auk.ui.widget.ArkToast
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.anchor.uploadvideo.cover.VideoCoverMgr
import com.duowan.live.anchor.uploadvideo.fragment.VideoCoverPreviewFragment
import com.duowan.live.anchor.uploadvideo.helper.VideoClickHelper
import com.duowan.live.anchor.uploadvideo.sdk.data.ClipInfo
import com.duowan.live.anchor.uploadvideo.sdk.data.ProjectData
import com.duowan.live.anchor.uploadvideo.sdk.view.timelineEditor.MultiThumbnailSequenceView
import com.duowan.live.anchor.uploadvideo.sdk.view.track.TrackData
import com.duowan.live.anchor.uploadvideo.sdk.view.track.TrackFrameView
import com.duowan.live.anchor.uploadvideo.sdk.view.video.OnFragmentLoadFinishedListener
import com.duowan.live.anchor.uploadvideo.sdk.view.video.VideoPlayAdapter
import com.duowan.live.one.util.DisplayUtil
import com.duowan.live.one.util.ThreadPoolUtil
import com.dallevex.live.utils.image.ImageLoaderListener
import com.dallevex.mtp.utils.FileUtil
import com.dallevex.mtp.utils.ThreadUtils
import com.dallevex.svkit.basic.base.IResultListener
import app.binding.VideoCoverBinding
import app.feature.flags.FeatureFlags
import app.imagezoom.ColorMask
import app.imagezoom.RatioClipPath
import app.util5.ScreenUtils
import app.util5.StatusBarUtil
import app.video.util.ScreenUtil
import app.video.util.TimelineUtil
import app.video.util.UriFileUtil
import app.video.util.VideoCompileUtil
import imageloader.ImageLoader

/**
 * timeline and playerContext are inherited from PlayerTimelineActivity and are assigned here only
 * once VideoCoverMgr reports ready.
 */
class VideoCoverActivity : PlayerTimelineActivity(), View.OnClickListener {
    private var previewFragment: VideoCoverPreviewFragment? = null
    /**
     * Holds one descriptor per readable clip in the video track; buildThumbnailDescs refills it in
     * place and setupTrackView hands it to the timeline editor.
     */
    private var thumbnailDescs: ArrayList<MultiThumbnailSequenceView.ThumbnailSequenceDesc>? =
        null
    /**
     * Copy of the project clips, used only to supply per-clip durations for the thumbnail
     * descriptors.
     */
    private var clipInfos: ArrayList<ClipInfo>? = null
    /**
     * Copied from ProjectData speed in setupTrackView; seekToFrame divides scroll offsets by it,
     * so it stays 0 until the track view is set up.
     */
    private var timelineScale: Double = 0.0
    private var coverPath: String? = null
    /**
     * Overwritten from the intent in initData, then set to the captured frame position or to 0
     * when an image is saved.
     */
    private var coverTime: Long = 160
    private var isFrameCover = true //封面类型 true 是时间轴，false是上传的 img
    private var resultType: Int = -1

    private lateinit var binding: VideoCoverBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without the global context and base API ready, nothing below can work, so the screen
        // closes at once.
        if (ArkValue.gContext == null || !FeatureFlags.baseApiReady) {
            L.error("base api need init")
            finish()
            return
        }

        StatusBarUtil.setStatusBarDark(this, true)
        binding = VideoCoverBinding.inflate(layoutInflater)
        setContentView(binding.rootView)

        // A speed of 0 means no scale was set yet; a 1080-pixel-wide screen gives 1080 / 15000 * 2
        // = 0.144.
        if (ProjectData.getInstance().speed == 0.0) {
            ProjectData.getInstance().speed = ScreenUtil.getScreenWidth(hostActivity) / 15000.0 * 2
        }

        initData()
    }

    private fun setClickListeners() {
        binding.localText.setOnClickListener(this)
        binding.veBackImage.setOnClickListener(this)
        binding.okText.setOnClickListener(this)
    }

    private fun openVideoSelector() {
        VideoClickHelper.openVideoSelector(this)
    }

    private fun initData() {
        // A result_type of 107 skips the timeline completely: the track view is hidden, the image
        // mode starts, and the picker opens immediately.
        resultType = intent.getIntExtra("result_type", -1)
        coverTime = intent.getLongExtra("cover_time", 160)
        if (resultType == 107) {
            isFrameCover = false
            binding.timeLineView.visibility = View.GONE

            setupMask()
            setClickListeners()
            openVideoSelector()
            return
        }
        setLoading(false)
        // Manager initialization is asynchronous; clip data and thumbnails are prepared inside the
        // callback before any view that needs them is built.
        VideoCoverMgr.getInstance().init(object : VideoCoverMgr.InitCallback {
            override fun onReady() {
                playerContext = VideoCoverMgr.getInstance().playerContext
                timeline = VideoCoverMgr.getInstance().timeline
                clipInfos = ProjectData.getInstance().copyClips()
                buildThumbnailDescs()

                // View setup is posted to the main thread and skipped if the activity has already
                // gone, so a late callback does not touch a dead screen.
                ThreadUtils.runOnMainThread {
                    if (isActivityGone()) {
                        return@runOnMainThread
                    }
                    hideLoading()
                    initView()
                    setClickListeners()
                }
            }
        })
    }

    private fun initView() {
        // Grouping the video layout, editor and timeline lets one visibility change on groupVideo
        // hide or show all three when switching modes.
        binding.groupVideo.setReferencedIds(intArrayOf(R.id.video_layout, R.id.timeline_editor, R.id.view_time_line))
        setupVideoFragment()
        setupTrackView()
        setupMask()
    }

    private fun loadZoomImage(path: String) {
        val startTime = System.currentTimeMillis()
        showLoading()
        var targetWidth = binding.localZoomImage.width
        var targetHeight: Int = binding.localZoomImage.height

        // Before layout the view reports 0 by 0, so the screen size minus 45 dp is used as the
        // decode target instead.
        if (targetWidth == 0 || targetHeight == 0) {
            val point = ScreenUtils.getScreenSize(this)
            targetWidth = point.x
            targetHeight = point.y - DisplayUtil.dpToPx(45.0f)
        }

        L.info(
            TAG,
            "setZoomImage width $targetWidth , height $targetHeight"
        )

        ImageLoader.loadBitmap(
            hostContext,
            path,
            targetWidth,
            targetHeight,
            object : ImageLoaderListener<Bitmap> {
                override fun onLoadSuccess(resource: Bitmap?) {
                    // Listener results are posted to the main handler because they change views.
                    ArkValue.gMainHandler.post {
                        hideLoading()
                        val endTime: Long = System.currentTimeMillis() - startTime
                        L.info(TAG, "onResourceReady User time $endTime")
                        // A loaded image replaces the timeline UI and switches the screen to image
                        // mode, so OK will save the clipped image.
                        binding.groupVideo.visibility = View.INVISIBLE
                        binding.localText.visibility = View.INVISIBLE
                        binding.localZoomImage.setImageBitmap(resource)
                        binding.localZoomImage.visibility = View.VISIBLE
                        isFrameCover = false
                    }
                }

                override fun onFail() {
                    ArkValue.gMainHandler.post {
                        ArkToast.show("图片加载失败")
                        hideLoading()
                    }
                }
            })
    }

    fun buildThumbnailDescs() {
        val tl = timeline ?: return
        val videoTrack = tl.videoTrack ?: return
        val size = videoTrack.clipCount
        // The list is reused and cleared, so repeated calls do not stack up duplicate descriptors.
        if (thumbnailDescs == null) {
            thumbnailDescs = ArrayList()
        } else {
            thumbnailDescs?.clear()
        }
        for (i in 0 until size) {
            // Clips the track cannot return are skipped, so the descriptor count can be smaller
            // than clipCount.
            val videoClip = videoTrack.getClipAtIndex(i) ?: continue
            val desc = MultiThumbnailSequenceView.ThumbnailSequenceDesc()
            desc.mediaPath = videoClip.filePath
            desc.trimIn = videoClip.trimIn
            desc.trimOut = videoClip.trimOut
            desc.inPoint = videoClip.inPoint
            desc.outPoint = videoClip.outPoint
            // The duration comes from the clip info at the same index when there is one, otherwise
            // from the media file; if clipInfos is null, the duration is left unset.
            clipInfos?.let {
                desc.duration =
                    if (i < it.size) it[i].duration else TimelineUtil.getMediaDuration(desc.mediaPath)
            }
            desc.isStillImage = videoClip.type == 2
            thumbnailDescs?.add(desc)
        }
    }

    fun setupTrackView() {
        // With no timeline there is nothing to scrub, so the video group is hidden and the screen
        // falls back to image mode.
        val tl = timeline ?: run {
            binding.groupVideo.visibility = View.INVISIBLE
            isFrameCover = false
            return
        }

        timelineScale = ProjectData.getInstance().speed

        binding.timelineEditor.isFromChangeCover = true
        binding.timelineEditor.setTrackFrameCallback(object : TrackFrameView.TrackFrameCallback {
            override fun onSeekChanged(seekRatio: Double, userDrag: Boolean) {

            }

            override fun onTrackDataSelected(trackData: TrackData?) {

            }

            override fun onTrackMoved(zoomIn: Int, zoomOut: Int) {

            }

            override fun onTrackLimitReached() {

            }

            override fun onTouchStart() {

            }

            // Only scrolling matters here: each scroll position is turned into a preview seek.
            override fun onScrollChanged(xPos: Int) {
                seekToFrame(xPos)
            }

            override fun onTrackDataChanged(
                trackData: TrackData?,
                trackOffsetType: Int,
                opt: Boolean
            ) {

            }
        })
        binding.timelineEditor.setupTimeline(
            tl,
            timelineScale,
            thumbnailDescs,
            0,
            true
        )
    }

    fun setupVideoFragment() {
        val tl = timeline ?: return
        if (isActivityGone()) {
            return
        }

        previewFragment =
            VideoCoverPreviewFragment().apply {
                // Once the fragment has loaded, it seeks to its current time so the preview shows
                // a frame.
                setFragmentLoadFinisedListener(object : OnFragmentLoadFinishedListener {
                    override fun onLoadFinished() {
                        previewFragment?.seekCurrentTime()
                    }

                })

                setTimeline(tl, playerContext)
                setVideoPlayListener(object : VideoPlayAdapter() {
                    // At the end of playback the preview rewinds to 0.
                    override fun onPlayEOF() {
                        previewFragment?.seekTimeline(0)
                    }
                })
            }

        // Checked again because the activity may finish while the fragment is being built.
        if (isActivityGone()) {
            return
        }

        val bundle = Bundle().apply {
            // The fragment receives the project's selectedIndex under the key ratio.
            putInt("ratio", ProjectData.getInstance().selectedIndex)
        }
        previewFragment!!.arguments = bundle
        fragmentManager.beginTransaction().apply {
            replace(R.id.video_layout, previewFragment!!)
            commitAllowingStateLoss()
            show(previewFragment!!)
        }
    }

    fun setupMask() {
        binding.localZoomImage.setMask(ColorMask.createDefault())
        // The 16:9 shape sets the area that clipBitmap later cuts out of the zoomed image.
        val shape = RatioClipPath(16f / 9)
        binding.localZoomImage.setShape(shape)
    }

    fun saveAndFinish() {
        val intent = Intent()
        intent.putExtra("cover_path", coverPath)
        intent.putExtra("cover_time", coverTime)
        // The cover_type result is 2 for a captured frame and 1 for a user image.
        val coverType = if (isFrameCover) 2
        else 1
        intent.putExtra("cover_type", coverType)
        L.debug(TAG, "onSaveFinsh time:%d,path %s,type %d", coverTime, coverPath, coverType)

        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    fun seekToFrame(xPos: Int) {
        // The offset is converted to time by dividing by the scale and rounding; with scale 0.144,
        // xPos 144 gives floor(1000 + 0.5) = 1000.
        val time = Math.floor(xPos / timelineScale + 0.5).toLong()
        previewFragment?.seekTimeline(time)
    }

    fun saveImageCover() {
        // Clipping and writing the bitmap run on the pool thread; an image cover always reports
        // time 0.
        ThreadPoolUtil.executorAsync {
            val bitmap = binding.localZoomImage.clipBitmap()
            coverPath = VideoCompileUtil.saveVideoImage(bitmap)
            if (TextUtils.isEmpty(coverPath)) {
                ArkToast.show("截图失败")
            } else {
                coverTime = 0
                saveAndFinish()
            }
        }
    }

    fun captureFrame() {
        // Nothing happens without a player context; the position is read before the asynchronous
        // capture so that cover_time matches the captured frame.
        playerContext?.let {
            val position = it.currentPosition
            VideoCoverMgr.getInstance().captureFrame(position, object : IResultListener<Bitmap?> {
                override fun onResult(bitmap: Bitmap?) {
                    if (bitmap == null) {
                        ArkToast.show("截图失败")
                        return
                    }
                    ThreadPoolUtil.executorAsync {
                        coverPath = VideoCompileUtil.saveVideoImage(bitmap)
                        // The bitmap is recycled only after it has been written to disk.
                        bitmap.recycle()
                        if (TextUtils.isEmpty(coverPath)) {
                            ArkToast.show("截图失败")
                        } else {
                            coverTime = position
                            saveAndFinish()
                        }
                    }
                }
            })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            when (requestCode) {
                // Request code 0 is handled as the picked-image result; its URI is resolved to a
                // file path that must exist before it is loaded.
                0 -> data.data?.let { uri ->
                    val path = UriFileUtil.getPathFromUriSafe(this, uri)
                    if (!TextUtils.isEmpty(path) && FileUtil.fileExists(path)) {
                        loadZoomImage(path)
                        if (TextUtils.isEmpty(path) || !FileUtil.fileExists(path)) {
                            ArkToast.show(getString(R.string.ve_no_file))
                            return
                        }
                        loadZoomImage(path)
                    } else {
                        ArkToast.show(getString(R.string.ve_no_file))
                    }
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ve_back_img -> {
                // Back closes the screen in frame mode; in image mode it returns to the timeline
                // if there is one, and closes otherwise.
                if (isFrameCover) {
                    finish()
                } else {
                    timeline?.let {
                        isFrameCover = true
                        binding.groupVideo.visibility = View.VISIBLE
                        binding.localText.visibility = View.VISIBLE
                        binding.localZoomImage.visibility = View.GONE
                    } ?: finish()
                }
            }

            R.id.tv_local -> {
                openVideoSelector()
            }

            R.id.tv_ok -> {
                // OK saves according to the current mode: a frame capture at the player position
                // or the clipped local image.
                if (isFrameCover) {
                    captureFrame()
                } else {
                    //保存自己选择的图片
                    saveImageCover()
                }
            }
        }
    }

    override fun onDestroy() {
        // The preview fragment's clearLister is called before the activity is torn down.
        previewFragment?.clearLister()
        super.onDestroy()
    }

    companion object {
        private const val TAG = "VideoCoverActivity"
    }
}
