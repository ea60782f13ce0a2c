/*
 * Lets the user pick a video or image from server-loaded material tabs, the local gallery, the
 * camera, search or a live-recording list, then hands the chosen file to an editor screen or posts
 * a ClipEvent. onCreate reads its arguments from saved state or the intent bundle, builds the tab
 * pager and the expandable all-tabs grid, starts the asynchronous tab load and may open the
 * gallery or the live-record tab on its own. Every pick ends up in onItemSelected or
 * handleVideoPaths, which read media metadata before navigating. cropFromInfo.comeFrom picks the
 * behaviour: 12 is cover mode without local or camera entries, and 8 is gallery multi-select.
 * openLocalAlbum and the shared flag VideoProperties.isFromLive decide whether a pick, a cancel or
 * a rejection also closes the screen.
 */
package com.duowan.live.anchor.uploadvideo.activity

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.duowan.HUYA.PresenterVideoMaterial2
import com.duowan.auk.ArkUtils
import com.duowan.auk.ArkValue
import com.duowan.auk.signal.IASlot
import com.duowan.auk.ui.widget.ArkToast
import com.duowan.auk.util.L
import com.duowan.hyvideosdk.extrator.HYVideoEditMediaExtractListener
import com.duowan.live.R
import com.duowan.live.anchor.uploadvideo.adapter.MaterialAllTabAdapter
import com.duowan.live.anchor.uploadvideo.adapter.VideoMaterialPagerAdapter
import com.duowan.live.one.module.BaseCallback
import com.duowan.live.anchor.uploadvideo.helper.VideoFileUtils
import com.duowan.live.anchor.uploadvideo.info.CropFromInfo
import com.duowan.live.anchor.uploadvideo.info.MateralVideo
import com.duowan.live.anchor.uploadvideo.info.VideoUploadInfo
import com.duowan.live.anchor.uploadvideo.listener.MaterialItemListener
import com.duowan.live.anchor.uploadvideo.sdk.view.pagelist.IPageNsCallback
import com.duowan.live.anchor.uploadvideo.sdk.view.pagelist.info.PageTabInfo
import com.duowan.live.anchor.uploadvideo.search.VideoMaterialDialog
import com.duowan.live.anchor.uploadvideo.view.VideoLiveMaterialContainer
import com.duowan.live.one.util.DisplayUtil
import com.duowan.live.one.util.ScreenUtil2
import com.dallevex.mtp.utils.DensityUtil
import com.dallevex.mtp.utils.FileUtil
import com.dallevex.svkit.basic.utils.BitmapUtils
import com.dallevex.videoedit.selector.PictureSelectorLauncher
import com.dallevex.videoedit.selector.basic.MediaSelector
import app.feature.flags.FeatureFlags
import app.feature.flags.VideoNavigator
import launcher.VideoConstant
import app.videopage.VideoMaterialPageHelper
import app.binding.VideoMaterialActivityBinding
import app.media.MediaInfo2
import app.media.MediaInfoExtractor
import app.media.MediaSetting
import app.permission3.PermissionCallbackAdapter
import app.permission3.PermissionRequester
import app.tracking2.AddVideoFinishEvent
import app.tracking2.ClipEvent
import app.util5.ContentPickUtil
import app.util5.StatsReporter
import app.util5.StatusBarUtil
import app.util5.VeReportUtil
import app.video.util.UriFileUtil
import app.video.util.VideoMetadataRetriever
import app.video2.VideoProperties
import app.videodata.StateInfo
import upload.video.VideoListCallback
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class VideoMaterialActivity : LoadingBaseActivity(), MaterialItemListener,
    View.OnClickListener {
    private var pagerAdapter: VideoMaterialPagerAdapter? = null
    private var tabAdapter: MaterialAllTabAdapter? = null
    private var videoUploadInfo: VideoUploadInfo? = null
    /**
     * Set once near the end of onCreate; no other shown code reads it.
     */
    private var startTimeMillis = 0L
    private var cropFromInfo: CropFromInfo? = null
    /**
     * Passed to openGallery as videoOnly, and in handlePickedUri it narrows the accepted suffixes
     * to video-only ones.
     */
    private var cropOnlyVideo = false //是否只允许选择视频
    /**
     * 0 means no activity; the value goes to the pager adapter, the material loader and the search
     * dialog. onCreate opens the gallery by itself only when this is 0 and isFromLive is set.
     */
    private var activityId:Long = 0
    /**
     * When true, onCreate opens the gallery at once, the live-record tab is never opened
     * automatically, isEmptyAndNeedFinish always returns true, and rejected picks close the
     * screen.
     */
    private var openLocalAlbum = false //是否从本地相册进入
    /**
     * Null until showLiveRecord inflates the view stub, so every use goes through a safe call.
     */
    private var liveRecordContainer: VideoLiveMaterialContainer? = null

    private lateinit var binding: VideoMaterialActivityBinding

    /**
     * Span count of the all-tabs grid, counted in pixels, so that a tab's span size can be its
     * measured width. Example: a 1080 px screen at density 3 gives 1080 - 72 = 1008 spans until
     * the real RecyclerView width replaces it.
     */
    private var spanWidth: Int = 100
    /**
     * Does nothing on API 28 and below. Above that, it looks up the declared field mCalled on
     * Activity and sets it to true. Any lookup or access failure is only
     * logged, so onCreate still reaches finish().
     */
    private fun forceCalledFlag() {
        if (Build.VERSION.SDK_INT <= 28) {
            // Android P及以下版本不需要处理
            return
        }
        try {
            val calledField = Activity::class.java.getDeclaredField("mCalled")
            calledField.isAccessible = true
            calledField[this] = true
        }catch (e:Exception){
            L.error(TAG, e)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bails out before the binding is inflated, which leaves binding uninitialized; onDestroy
        // checks isInitialized for this reason.
        if (ArkValue.gContext == null || !FeatureFlags.baseApiReady) {
            L.error("base api need init")
            forceCalledFlag()
            finish()
            return
        }
        StatusBarUtil.setTranslucent(this, true)
        binding = VideoMaterialActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Order matters: readArguments fills cropFromInfo and activityId, which initView (pager
        // adapter, updateTabTitle) and initVideoMaterial read.
        readArguments(savedInstanceState)
        initView()
        initVideoMaterial(savedInstanceState)
        if (!openLocalAlbum) {
            StatsReporter.reportSourcePackage(VideoProperties.recordTime.toString())
        }
        startTimeMillis = System.currentTimeMillis()
        // && binds tighter than ||, so this is openLocalAlbum || (isFromLive && activityId == 0).
        if (openLocalAlbum || VideoProperties.isFromLive && activityId == 0L) {
            // tvLocal is GONE only in cover mode (comeFrom 12, set by updateTabTitle), so the
            // gallery never opens itself there.
            if (binding.tvLocal.visibility != View.GONE) {
                L.info(TAG, "mIsOpenLocal.....mIsOpenLocal=$openLocalAlbum")
                openGallery(cropOnlyVideo) //自动唤起本地相册
            }
        }

        autoRefreshLiveRecord()
    }

    private fun readArguments(savedInstanceState: Bundle?) {
        try {
            // Saved state takes precedence. After recreation the intent bundle is not read at all.
            val bundle: Bundle? = savedInstanceState ?: intent.getBundleExtra(Companion.KEY_BUNDLE)
            cropFromInfo = bundle?.getParcelable(Companion.KEY_CROP_FROM_INFO)
            cropOnlyVideo = bundle?.getBoolean(Companion.KEY_CROP_ONLY_VIDEO, false) ?: false
            activityId = bundle?.getLong(Companion.KEY_ACTIVITY_ID, 0L) ?: 0L
            openLocalAlbum = bundle?.getBoolean(Companion.KEY_OPEN_LOCAL_ALBUM, false) ?: false
            videoUploadInfo = bundle?.getParcelable(Companion.KEY_VIDEO_UPDATEINFO)
        } catch (exception: Exception) {
            L.info(TAG, "getParcelableExtra 出错")
            L.error(exception.message)
            ArkToast.show(R.string.ve_draft_init_track_view_error)
            finish()
        }
    }

    private fun initView() {
        // Stays invisible until the pre-draw check in initVideoMaterial finds the tab grid taller
        // than 100 dp.
        binding.ivAll.visibility = View.INVISIBLE
        binding.tvBack.setOnClickListener(this)
        binding.ivAll.setOnClickListener(this)
        binding.tvHide.setOnClickListener(this)
        binding.viewAllTabBottom.setOnClickListener(this)
        binding.tvLocal.setOnClickListener(this)
        binding.tvCamera.setOnClickListener(this)
        binding.veSearch.setOnClickListener(this)
        binding.tvMaterial.setOnClickListener(this)
        binding.tvLiveRecord.setOnClickListener(this)

        // The adapter receives this activity as its MaterialItemListener, so picks made inside the
        // pager fragments come back through onItemSelected.
        pagerAdapter = VideoMaterialPagerAdapter(supportFragmentManager).apply {
            setItemListener(this@VideoMaterialActivity)
            activityId = this@VideoMaterialActivity.activityId

        }
        binding.viewPager.adapter = pagerAdapter

        binding.tabStrip.setViewPager(binding.viewPager)
        binding.tabStrip.setOnTabClickListener { _, index ->
            StatsReporter.reportOnlineVideoTabClick(
                index + 1, pagerAdapter?.getPageTitle(index).toString()
            )
        }

        tabAdapter = MaterialAllTabAdapter(this).apply {
            setClickListener(object : MaterialAllTabAdapter.OnAllTabClickListener {
                override fun onTabClick(pos: Int, name: String?) {
                    hideAllTab()
                    // Guards against a grid position that has no pager page, for example while the
                    // tab lists differ in size.
                    if ((pagerAdapter?.count ?: 0) > pos) {
                        binding.viewPager.currentItem = pos
                    }
                    StatsReporter.reportOnlineVideoTabClick(pos + 1, name)
                }

            })
        }

        binding.ryAllTab.adapter = tabAdapter

        spanWidth = ScreenUtil2.getScreenSize().x - DisplayUtil.dpToPx(24f)

        val gridLayoutManager = GridLayoutManager(this, spanWidth)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // measureTabWidth gives the width in the same pixel units as the span count.
                // Clamping keeps a tab wider than the grid to exactly one full row, since
                // GridLayoutManager rejects span sizes above the span count.
                val spanSize = tabAdapter?.measureTabWidth(position) ?: 0
                return if (spanSize > spanWidth) spanWidth else spanSize
            }
        }
        // Until the RecyclerView has a non-zero measured width it has no layout manager. The
        // listener removes itself on the first measured pass, then swaps the screen-based estimate
        // for the real width.
        binding.ryAllTab.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (binding.ryAllTab != null && binding.ryAllTab.measuredWidth != 0) {
                    binding.ryAllTab.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    spanWidth = binding.ryAllTab.measuredWidth
                    gridLayoutManager.spanCount = spanWidth
                    binding.ryAllTab.layoutManager = gridLayoutManager
                }
            }
        })

        updateTabTitle()
    }

    override fun onItemSelected(
        vid: String, videoPath: String, travelPath: String?, extraPath: String?
    ) {
        L.info(TAG, "onAddVideoFinish videoPath $videoPath,travelPath $travelPath")
        // finish() does not stop the metadata extraction below. Its callback still runs and can
        // navigate or send a ClipEvent.
        if (isEmptyAndNeedFinish()) {
            L.info(TAG, "onAddVideoFinish isEmptyAndNeedFinish")
            finish()
        } else {
            setLoading(false)
        }

        // Captured by the extraction callback. A non-image path is always treated as a video.
        var isImageFile = false
        val mediaSetting = MediaSetting().apply {
            setFilePath(videoPath)
            if (!BitmapUtils.isImageFile(videoPath)) {
                L.info(TAG, "onAddVideoFinish BitmapUtils.isVideoFile......")
                isImageFile = false
                setMediaType(2) // 视频
            } else {
                L.info(TAG, "onAddVideoFinish BitmapUtils.isImageFile......")
                isImageFile = true
                setMediaType(1) // 图片
            }
        }
        val mediaInfoExtractor = MediaInfoExtractor(mediaSetting)
        // Extraction is asynchronous. Its result is posted to the main handler because the
        // callback touches views, shows toasts and starts navigation.
        mediaInfoExtractor.extractAsync(object : HYVideoEditMediaExtractListener {
            override fun onExtracted(mediaInfo: MediaInfo2) {
                ArkValue.gMainHandler.post(object : Runnable {
                    override fun run() {
                        if (!isEmptyAndNeedFinish()) {
                            hideLoading()
                        }

                        // Images always pass. Videos need a duration of at least 100, the same
                        // value later stored as durationMs. A 80 ms clip gets the toast, and the
                        // activity stays open with the extractor released.
                        if (!(isImageFile || mediaInfo.getDuration() >= 100)) {
                            L.info(TAG, "onAddVideoFinish mediaInfo.duration=${mediaInfo.getDuration()}")
                            ArkToast.show(R.string.ve_video_min_limit)
                            mediaInfoExtractor.release()
                            return
                        }
                        StatsReporter.reportAddVideoShow(vid)
                        // With a null cropFromInfo only the extractor is released after the stats
                        // report, and the activity is not finished.
                        cropFromInfo?.also {
                            // Sources 8, 10, 12 and 15 go to the music editor with a copy of the
                            // extracted metadata. Any other non-null source gets a ClipEvent on
                            // the ArkUtils bus with both long arguments set to 0.
                            if (8 == it.comeFrom || 10 == it.comeFrom
                                    || 12 == it.comeFrom || 15 == it.comeFrom) {
                                val mediaInfo2 = VideoMetadataRetriever.MediaInfo2().apply {
                                    durationMs = mediaInfo.getDuration()
                                    width = mediaInfo.getWidth()
                                    height = mediaInfo.getHeight()
                                    portrait = mediaInfo.isPortrait()
                                    imageFile = mediaInfo.isImage()
                                    title = mediaInfo.getTitle()
                                }
                                VideoNavigator.goEditVideoWithMusic(
                                    this@VideoMaterialActivity,
                                    videoPath,
                                    cropFromInfo,
                                    travelPath,
                                    vid,
                                    extraPath,
                                    mediaInfo2,
                                    isImageFile, videoUploadInfo
                                )
                            } else {
                                ArkUtils.send(
                                    ClipEvent(
                                        videoPath, cropFromInfo, 0L, 0L,
                                        travelPath, vid, extraPath
                                    )
                                )
                            }
                            // On the non-null branch the extractor is released and the screen is
                            // finished after navigating. The elvis branch releases it when
                            // cropFromInfo is null.
                            mediaInfoExtractor.release()
                            finish()
                        } ?: mediaInfoExtractor.release()
                    }
                })

            }
        })
    }

    /**
     * A null title becomes "", so the list keeps one entry per tab in pager order, and a grid
     * position can be used directly as a pager index.
     */
    fun extractTitles(tabs: ArrayList<PageTabInfo<MateralVideo>>): ArrayList<String> {
        val list = ArrayList<String>()
        for (tab in tabs) {
            list.add(tab.title ?: "")
        }
        return list
    }

    /**
     * Collapses the all-tabs panel by animating the list height from its current height down to
     * three tab-strip heights over 100 ms, then hides the panel. Example: strip 40 px and list 400
     * px give min 120 and offset 280, so at value 0.5 the height is 260.
     */
    fun hideAllTab() {
        if (binding.rlAllTab.visibility != View.VISIBLE) return
        val lp = binding.llAllList.layoutParams as RelativeLayout.LayoutParams
        val min = binding.tabStrip.height * 3
        val max = binding.llAllList.height
        val offset = max - min
        val valueAnimator = ValueAnimator.ofFloat(1f, 0f)
        valueAnimator.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            lp.height = min + (offset * value).toInt()
            binding.llAllList.layoutParams = lp
        }
        valueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                // End and cancel both restore WRAP_CONTENT, so the list never keeps a fixed
                // animated height the next time the panel is shown.
                binding.rlAllTab.visibility = View.INVISIBLE
                lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT
                binding.llAllList.layoutParams = lp
            }

            override fun onAnimationCancel(animation: Animator) {
                binding.rlAllTab.visibility = View.INVISIBLE
                lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT
                binding.llAllList.layoutParams = lp
            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
        valueAnimator.setDuration(100).start()
    }

    /**
     * Called last in onCreate. It returns early for a local-album entry and for cover mode (12);
     * those never match 9 or 11 anyway.
     */
    fun autoRefreshLiveRecord(){
        // 特定入口进入时自动展示录制视频页并刷新
        if(openLocalAlbum){
         return
        }
        if(cropFromInfo != null && cropFromInfo!!.comeFrom == 12){
            return
        }
        // Only sources 9 and 11 open the live-record tab, and only when the anchor has live recordings.
        if((cropFromInfo != null && cropFromInfo!!.comeFrom == 9)
            || (cropFromInfo != null && cropFromInfo!!.comeFrom == 11)){
            if (VideoConstant.hadLiveRecord) {
                VeReportUtil.reportRecordTabShow("resource")
                // A StateInfo(true, 0) event is sent on the ArkUtils bus before the tab switches.
                ArkUtils.send(StateInfo(true, 0))
                showLiveRecord()
                // Runs 200 ms after showLiveRecord has inflated the container. If the container is
                // missing, the safe calls skip the refresh.
                ArkValue.gMainHandler.postDelayed({
                    liveRecordContainer?.mFlPtr?.autoRefresh(true)
                }, 200)
            }
        }
    }
    /**
     * Cover mode (comeFrom 12) retitles the material tab and hides the local and camera entries.
     * onCreate and onTabsReceived check this visibility before opening the gallery by themselves.
     */
    fun updateTabTitle(){
        if (cropFromInfo != null && cropFromInfo!!.comeFrom == 12) {
            binding.tvMaterial.text = getString(R.string.ve_choose_head)
            binding.tvLocal.visibility = View.GONE
            binding.tvCamera.visibility = View.GONE
        } else {
            binding.tvMaterial.text = getString(R.string.ve_video_material_tab_material)
            binding.tvLocal.visibility = View.VISIBLE
            binding.tvCamera.visibility = View.VISIBLE
        }
    }
    fun initVideoMaterial(savedInstanceState: Bundle?) {
        L.info(TAG, "initVideoMaterial...")
        // The progress bar is hidden only in onTabsReceived. onRequestFailed does nothing, so
        // after a failed request it stays visible.
        binding.pbVideoStickers.visibility = View.VISIBLE
        val isCoverType =
            cropFromInfo != null && cropFromInfo!!.comeFrom == 12

        val materialPageHelper = VideoMaterialPageHelper<MateralVideo>()
        materialPageHelper.loadMaterialsWithCustom(
            PresenterVideoMaterial2.EPresenterVideoMaterial_VIDEO,
            this,
            isCoverType,
            object : IPageNsCallback<MateralVideo> {
                override fun onTabsReceived(
                    tabs: ArrayList<PageTabInfo<MateralVideo>>?, type: String?
                ) {
                    // A null tab list is handled the same way as an empty one.
                    val tabList = tabs ?: ArrayList()

                    binding.pbVideoStickers.visibility = View.GONE
                    if (tabList.isEmpty()) {
                        binding.llDataEmpty.visibility = View.VISIBLE
                    } else {
                        binding.llDataEmpty.visibility = View.INVISIBLE
                        // VideoProperties.isFromLive is shared state outside this activity. Clearing
                        // it here also changes isEmptyAndNeedFinish for later picks and cancels.
                        VideoProperties.isFromLive = false
                    }
                    // Pager and grid receive the same list in the same order; onTabClick relies on
                    // that to map a grid position to a pager page.
                    pagerAdapter?.setTabs(tabList)
                    val tabs: ArrayList<String> = extractTitles(tabList)
                    tabAdapter?.setItems(tabs)
                    // 标签较多时显示展开全部按钮
                    binding.ryAllTab.viewTreeObserver?.addOnPreDrawListener(object :
                        ViewTreeObserver.OnPreDrawListener {
                        override fun onPreDraw(): Boolean {
                            binding.ryAllTab.viewTreeObserver?.removeOnPreDrawListener(this)
                            if (binding.ryAllTab.height > ScreenUtil2.dpToPx(100f)) {
                                binding.ivAll.visibility = View.VISIBLE
                            } else {
                                binding.ivAll.visibility = View.INVISIBLE
                            }
                            return true
                        }
                    })

                    // A non-empty list has already cleared isFromLive above, so this only runs for
                    // an empty list while the flag is false. Setting the flag afterwards stops a
                    // second automatic gallery launch, and it also makes isEmptyAndNeedFinish true
                    // for sources other than 12 and 15.
                    if (tabList.isEmpty() && !VideoProperties.isFromLive) {
                        if (binding.tvLocal.visibility != View.GONE) {
                            // With openLocalAlbum set, onCreate has already opened the gallery, so
                            // it is not opened twice.
                            if (!openLocalAlbum)
                            {
                                L.info(TAG, "mIsOpenLocal.....mIsOpenLocal=resultList.isEmpty()")
                                openGallery(cropOnlyVideo) //如果没有视频自动唤起本地相册
                            }
                            VideoProperties.isFromLive = true // 后续不再自动弹出相册
                        }
                    }

                    // 从保存状态恢复时，延迟刷新fragment
                    if (savedInstanceState != null) {
                        // After recreation the pager fragments are refreshed 300 ms later on the
                        // main thread.
                        AndroidSchedulers.mainThread().scheduleDirect({
                            pagerAdapter?.refreshFragments()
                        }, 300, TimeUnit.MILLISECONDS)
                    }
                }

                override fun onRequestFailed() {

                }
            },activityId)
    }

    /**
     * Returns true when the screen came from the local album, or when isFromLive is set and the
     * source is neither 12 nor 15. Example: comeFrom 15, isFromLive true and openLocalAlbum false
     * gives false, so the screen stays open.
     */
    fun isEmptyAndNeedFinish(): Boolean {
        var isNeedFinish = false
        cropFromInfo?.also {
            isNeedFinish = (12 == it.comeFrom || 15 == it.comeFrom)
        }

        if (openLocalAlbum) {
            return true
        }

        if (VideoProperties.isFromLive && !isNeedFinish) {
            return true
        } else {
            return false
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            Activity.RESULT_OK -> {
                L.info(TAG, "onActivityResult.....RESULT_OK")
                when (requestCode) {
                    // Code 1 is the camera pick started by requestCameraPick. A missing intent or
                    // URI returns without finishing.
                    1 -> {
                        if (data == null) return
                        val uri = data.data ?: return
                        ContentPickUtil.handleResultUri(this, data, uri)
                        handlePickedUri(requestCode, uri)
                    }

                    // Code 0 results are read through MediaSelector. With a null cropFromInfo they
                    // are ignored.
                    0 -> {
                        val result = MediaSelector.getResult(data)
                        cropFromInfo?.also {
                            // Source 8 sends every selected real path to handleVideoPaths in one
                            // batch. Other sources handle each item's URI on its own, so each item
                            // can run its own extraction and navigation.
                            if (it.comeFrom == 8) { //多选
                                val selectedPaths: MutableList<String> = mutableListOf()
                                result.forEach {
                                    selectedPaths.add(it.realPath)
                                }
                                handlePickedPaths(
                                    requestCode, selectedPaths.toTypedArray()
                                )
                            } else {
                                result.forEach {
                                    val uri = Uri.parse(it.path)
                                    handlePickedUri(
                                        requestCode, uri
                                    )

                                }
                            }
                        }
                    }
                }
            }
            Activity.RESULT_CANCELED -> {
                L.info(TAG, "onActivityResult.....RESULT_CANCELED")
                when (requestCode) {
                    // On cancel the screen closes only under the same condition that makes a pick
                    // close it.
                    0, 1 -> {
                        if (isEmptyAndNeedFinish()) {
                            L.info(TAG, "onActivityResult.....isEmptyAndNeedFinish")
                            finish()
                        }
                    }
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Only logs; the new intent's extras are not read, so the current arguments stay in place.
        L.info(TAG, "VideoMaterialActivity onNewIntent...")
    }

    /**
     * A bus subscriber for AddVideoFinishEvent that funnels into the same handling as a pager
     * pick.
     */
    @IASlot(executorID = 1)
    fun onAddVideoFinish(addVideoFinish: AddVideoFinishEvent) {
        onItemSelected(
            addVideoFinish.vid, addVideoFinish.videoPath, addVideoFinish.travelPath, addVideoFinish.extraPath
        )
    }

    /**
     * Only these values survive recreation. readArguments reads this bundle instead of the
     * intent, so openLocalAlbum takes its default.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.also {
            it.putParcelable(Companion.KEY_VIDEO_UPDATEINFO, videoUploadInfo)
            it.putBoolean(Companion.KEY_CROP_ONLY_VIDEO, cropOnlyVideo)
            it.putLong(Companion.KEY_ACTIVITY_ID, activityId)
            it.putParcelable(Companion.KEY_CROP_FROM_INFO, cropFromInfo)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onBackPressed() {
        // Always reports RESULT_OK with an empty intent and finishes without calling super, so the
        // caller cannot tell a back press from other exits by the result code.
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_back
            -> onBackPressed()

            R.id.iv_all
            -> showAllTab()

            R.id.tv_hide, R.id.view_all_tab_bottom
            -> hideAllTab()

            R.id.tv_local
            -> openGallery(cropOnlyVideo)

            R.id.tv_camera
            -> requestCameraPick()

            R.id.ve_search -> {
                // The search dialog gets the same cover-mode flag and activityId that the tab
                // loader uses.
                VideoMaterialDialog.getInstance(cropFromInfo != null && cropFromInfo!!.comeFrom == 12, activityId).show(
                    supportFragmentManager
                )
            }
             R.id.tv_material ->
                showMaterialTab()
            R.id.tv_live_record ->{
                VeReportUtil.reportRecordTabEntryClick("resource")
                showLiveRecord()
            }
        }
    }

    fun requestCameraPick() {
        // Permission is requested on hostContext. On grant the camera pick uses request code 1,
        // which onActivityResult handles. A denial is not handled here.
        val activity = hostContext
        PermissionRequester.requestCameraPermission(activity, object : PermissionCallbackAdapter() {
            override fun onGranted() {
                ContentPickUtil.pickCamera(this@VideoMaterialActivity, 1)
            }
        })
    }

    /**
     * Resolves the URI to a file path, requires the file to exist and have an accepted suffix,
     * then forwards it as a single pick. Each rejection shows a toast and finishes only for a
     * local-album entry; any exception is only logged.
     */
    fun handlePickedUri(pickType: Int, uri: Uri) {
        try {
            val localVideoLocalPath = UriFileUtil.getPathFromUriSafe(this@VideoMaterialActivity, uri)
            if (TextUtils.isEmpty(localVideoLocalPath) || !FileUtil.isFileExists(
                    localVideoLocalPath
                )
            ) {
                ArkToast.show(R.string.ve_no_file)
                if (openLocalAlbum) {//本地打开，需要关闭该界面
                    finish()
                }
                return
            }

            val localVideoSuffix = VideoFileUtils.getSuffix(localVideoLocalPath)
            if (cropOnlyVideo) {
                // With cropOnlyVideo set, only video suffixes pass. Otherwise any suffix that
                // isMediaSuffix accepts passes.
                if (!VideoFileUtils.isVideoOnlySuffix(localVideoSuffix)) { //裁剪只支持视频
                    ArkToast.show(R.string.ve_no_support_the_video_format)
                    if (openLocalAlbum) { //本地打开，需要关闭该界面
                        finish()
                    }
                    return
                }
            } else if (!VideoFileUtils.isMediaSuffix(localVideoSuffix)) {
                ArkToast.show(R.string.ve_no_support_the_video_format)
                if (openLocalAlbum) { //本地打开，需要关闭该界面
                    finish()
                }
                return
            }

            var tabName = ""
            // The tab name is passed as onItemSelected's vid, so stats record the gallery or
            // camera label. For any other pick type it stays "".
            when (pickType) {
                0 -> {
                    tabName = getString(R.string.ve_local_gallery)
                }

                1 -> {
                    tabName = getString(R.string.ve_video_material_tab_camera)
                }
            }
            if (BitmapUtils.isImageFile(localVideoLocalPath)) {
                onItemSelected(tabName, localVideoLocalPath, null, null)
            } else {
                onItemSelected(tabName, localVideoLocalPath, null, null)
            }
        } catch (e: Exception) {
            L.error(TAG, "onGetLocalVideo error")
        }
    }

    fun openGallery(videoOnly: Boolean) {
        PermissionRequester.requestMediaPermission(this, object : PermissionCallbackAdapter() {
            override fun onGranted() {
                // The media permission is requested first; the selector opens only on grant, and
                // !videoOnly is passed as its third argument.
                PictureSelectorLauncher.openSelector(
                    this@VideoMaterialActivity,
                    true,
                    !videoOnly,
                    false,
                    0,
                    5
                )
            }
        })
    }


    /**
     * Multi-select entry for source 8. An empty selection shows a toast and finishes only for a
     * local-album entry.
     */
    fun handlePickedPaths(pickType: Int, localPath: Array<String>) {
        try {
            if (localPath.isEmpty()) {
                ArkToast.show(R.string.ve_no_file)
                if (openLocalAlbum) {//本地打开，需要关闭该界面
                    finish()
                }
                return
            }

            var tabName = ""
            when (pickType) {
                0 -> {
                    tabName = getString(R.string.ve_local_gallery)
                }

                1 -> {
                    tabName = getString(R.string.ve_video_material_tab_camera)
                }
            }
            handleVideoPaths(tabName, localPath, null, null)

        } catch (e: Exception) {
            L.error(TAG, "onGetLocalVideo error")
        }
    }

    /**
     * Extracts metadata synchronously for each path on the calling thread, which is the main
     * thread when called from onActivityResult. It then opens the array editor once with all
     * paths.
     */
    fun handleVideoPaths(
        vid: String, videoPaths: Array<String>, travelPath: String?, extraPath: String?
    ) {
        val list = ArrayList<VideoMetadataRetriever.MediaInfo2>()
        for (path in videoPaths) {
            L.info(TAG, "onAddVideoFinish videoPath $path,travelPath $travelPath")
            // This check repeats for every path. finish() does not stop the loop or the navigation
            // after it.
            if (isEmptyAndNeedFinish()) {
                L.info(TAG, "onAddVideoFinish isEmptyAndNeedFinish")
                finish()
            } else {
                setLoading(false)
            }
            val mediaSetting = MediaSetting()
            mediaSetting.setFilePath(path)
            if (!BitmapUtils.isImageFile(path)) {
                L.info(TAG, "onAddVideoFinish BitmapUtils.isVideoFile......")
                mediaSetting.setMediaType(2) // 视频
            } else {
                L.info(TAG, "onAddVideoFinish BitmapUtils.isImageFile......")
                mediaSetting.setMediaType(1) // 图片
            }
            val mediaInfoExtractor = MediaInfoExtractor(mediaSetting)
            val mediaInfo: MediaInfo2? = mediaInfoExtractor.extractByType()
            // Added even when extraction returns null, leaving default values, so the list has one
            // entry per path and list[i] describes videoPaths[i].
            val mediaInfo2 = VideoMetadataRetriever.MediaInfo2()
            mediaInfo?.also {
                mediaInfo2.apply {
                    durationMs = it.getDuration()
                    width = it.getWidth()
                    height = it.getHeight()
                    portrait = it.isPortrait()
                    imageFile = it.isImage()
                    title = it.getTitle()
                }
            }
            mediaInfoExtractor.release()
            list.add(mediaInfo2)
        }
        if (list.isEmpty()) {
        }


        VideoNavigator.goEditVideoArray(
            this,
            videoPaths,
            cropFromInfo,
            travelPath,
            vid,
            extraPath,
            list,
            videoUploadInfo
        )
    }

    /**
     * Expands the all-tabs panel. It marks the current page in the grid, then animates the list
     * from 2.5 tab-strip heights to its laid-out height over 300 ms. Example: strip 40 px gives
     * min 100, and a 400 px list is 250 at value 0.5.
     */
    fun showAllTab() {
        if (binding.rlAllTab.visibility == View.VISIBLE) return

        tabAdapter?.setSelectedPosition(binding.viewPager.currentItem)
        binding.rlAllTab.visibility = View.VISIBLE
        L.info(TAG, "showAllTab height:${binding.rlAllTab.height}")
        val lp = binding.llAllList.layoutParams as RelativeLayout.LayoutParams
        val min: Int = (binding.tabStrip.height * 2.5).toInt()
        // Read right after the panel is made visible, so this is the height from the last layout
        // pass, before any new layout.
        val max = binding.llAllList.height
        val offset = max - min
        val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
        valueAnimator.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            lp.height = min + (offset * value).toInt()
            binding.llAllList.layoutParams = lp
        }
        valueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT
                binding.llAllList.layoutParams = lp
            }

            override fun onAnimationCancel(animation: Animator) {
                lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT
                binding.llAllList.layoutParams = lp
            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
        valueAnimator.setDuration(300).start()
    }

    /**
     * Bus subscriber for the live-record video list. It ends the pull-refresh and turns further
     * pull-refresh off.
     */
    @IASlot(executorID = 1)
    fun onGetUserVideos(videoListCallback: VideoListCallback) {
        L.info("onGetUserVideos..........")
        liveRecordContainer?.mFlPtr?.refreshComplete()
        liveRecordContainer?.mFlPtr?.setCanRefresh(false)
        // Data is set only when hasMore and SUCCESS come with at least one video. A success
        // without hasMore leaves the list as it is; an ERROR shows a network toast.
        if (videoListCallback.hasMore && videoListCallback.status == BaseCallback.Status.SUCCESS) {
            if (videoListCallback.videos != null && videoListCallback.videos.size > 0) {
                liveRecordContainer?.setData(videoListCallback.videos, true)
            }
        } else if (videoListCallback.status == BaseCallback.Status.ERROR) {
            ArkToast.show(R.string.ve_network_strayed_try)
        }
    }

    fun showLiveRecord() {
        // A ViewStub can be inflated only once, so the container is kept and reused on later
        // calls.
        if (liveRecordContainer == null) {
            liveRecordContainer = binding.stubLiveRecord.inflate()
                .findViewById(R.id.video_live_record)
        }
        liveRecordContainer?.visibility = View.VISIBLE
        if (cropFromInfo != null) {
            liveRecordContainer?.comeFrom = cropFromInfo!!.comeFrom
        }
        binding.tvLiveRecord.visibility = View.VISIBLE
        binding.tvLiveRecord.typeface= Typeface.defaultFromStyle(Typeface.BOLD)

        val drawable: Drawable? =
            getDrawable(R.drawable.ve_material_shape_tab_bottom_width_line)
        if (drawable != null) {
            // setCompoundDrawables uses the drawable's own bounds, so they are set to its
            // intrinsic minimum size first, or the underline would not show.
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        }
        binding.tvLiveRecord.compoundDrawablePadding = DensityUtil.dpToPx(hostContext, 5f)
        binding.tvLiveRecord.setCompoundDrawables(null, null, null, drawable)

        // Clears the underline and bold style from the material tab so only the live-record tab
        // looks selected.
        binding.tvMaterial.setCompoundDrawables(null, null, null, null)
        binding.tvMaterial.typeface= Typeface.defaultFromStyle(Typeface.NORMAL)
    }


    /**
     * Mirror of showLiveRecord. The live-record container is hidden, not removed, so its loaded
     * data survives.
     */
    fun showMaterialTab(){
        liveRecordContainer?.visibility = View.GONE
        binding.tvMaterial.typeface= Typeface.defaultFromStyle(Typeface.BOLD)
        val drawable: Drawable? =
            getDrawable(R.drawable.ve_material_shape_tab_bottom_width_line)
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        }
        binding.tvMaterial.compoundDrawablePadding = DensityUtil.dpToPx(hostContext, 5f)
        binding.tvMaterial.setCompoundDrawables(null, null, null, drawable)
        binding.tvLiveRecord.setCompoundDrawables(null, null, null, null)
        binding.tvLiveRecord.typeface= Typeface.defaultFromStyle(Typeface.NORMAL)
    }
    override fun onDestroy() {
        // The binding is missing when onCreate finished early. Otherwise the grid layout manager,
        // the tab click listener and the pager adapter are detached.
        if (::binding.isInitialized) {
            binding.ryAllTab.layoutManager = null
            tabAdapter?.setClickListener(null)
            binding.viewPager.adapter = null
            binding.viewPager.removeAllViews()
        }
        super.onDestroy()
        L.info(TAG, "VideoMaterialActivity onDestroy...")
    }

    companion object {
        private const val TAG = "VideoMaterialActivity_dev"
        /**
         * KEY_BUNDLE names the intent extra that holds the argument bundle. The other keys are
         * read from that bundle or from saved state, and onSaveInstanceState writes all of them
         * except the local-album flag.
         */
        private const val KEY_BUNDLE = "bundle"
        private const val KEY_CROP_FROM_INFO = "crop_from_info"
        private const val KEY_CROP_ONLY_VIDEO = "crop_only_video" //是否只允许选择视频
        private const val KEY_ACTIVITY_ID = "activity_Id" //活动ID
        private const val KEY_OPEN_LOCAL_ALBUM = "video_open_local_album" //是否从本地相册进入
        private const val KEY_VIDEO_UPDATEINFO = "video_update_info"  // 视频上传信息
    }
}
