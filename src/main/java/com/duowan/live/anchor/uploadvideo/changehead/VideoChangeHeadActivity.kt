/*
 * Runs a screen for editing the stickers of a single video clip and hands the edited stickers back
 * to the calling activity. onCreate first copies the clip and its input stickers from
 * ChangeHeadState's shared companion fields. It then builds a one-clip timeline, a preview
 * fragment that plays it, and a horizontal list of frames keyed by timestamp. Stickers come either
 * from the sticker panel or from a local image that is converted in the background before it is
 * added to the preview. Confirming packs the preview's current stickers and the clip index into
 * the activity result; onDestroy releases the timeline and player context on a worker thread.
 */
package com.duowan.live.anchor.uploadvideo.changehead

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.duowan.auk.ArkValue
import com.duowan.auk.ui.widget.ArkToast
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.anchor.uploadvideo.activity.PlayerTimelineActivity
import com.duowan.live.anchor.uploadvideo.changehead.adapter.ChangeHeadAdapter
import com.duowan.live.anchor.uploadvideo.changehead.info.VideoMsgInfo
import com.duowan.live.anchor.uploadvideo.changehead.info.VideoStickerInInfo
import com.duowan.live.anchor.uploadvideo.helper.VideoFileUtils
import com.duowan.live.anchor.uploadvideo.sdk.data.ClipInfo
import com.duowan.live.anchor.uploadvideo.sdk.data.ClipMsgInfo
import com.duowan.live.anchor.uploadvideo.sdk.data.ProjectData
import com.duowan.live.anchor.uploadvideo.sdk.data.StickerInfo
import com.duowan.live.anchor.uploadvideo.sdk.utils.GifConvertUtil
import com.duowan.live.anchor.uploadvideo.sdk.view.sticker.VideoStickerLayout
import com.duowan.live.anchor.uploadvideo.sdk.view.video.VideoPlayAdapter
import com.duowan.live.common.widget.LiveAlert
import com.duowan.live.one.util.ScreenUtil2
import com.duowan.live.one.util.ThreadPoolUtil
import com.dallevex.mtp.utils.FileUtil
import com.dallevex.svkit.edit.PlayerContext

import app.binding.VideoChangeHeadBinding
import app.feature.flags.FeatureFlags
import app.player.TimelineTracker
import app.sticker.util.StickerUtil
import app.util5.ActivityNavUtil
import app.util5.StatsReporter
import app.util5.StatusBarUtil
import app.util5.StickerExportUtil
import app.video.util.TimelineUtil
import app.video.util.UriFileUtil
import app.video.util.VideoCacheDirs

/**
 * Coordinates timeline preparation and sticker editing for the change-head flow.
 */
class VideoChangeHeadActivity : PlayerTimelineActivity(), View.OnClickListener, ChangeHeadListener {

    /**
     * Created in onCreate only after the base-API check passes, so no other member may touch it if
     * that early finish() path was taken.
     */
    private lateinit var binding: VideoChangeHeadBinding
    /**
     * Copied from ChangeHeadState and returned unchanged as "clip_index", so the caller can tell
     * which clip the result belongs to; -1 means no clip was supplied.
     */
    private var clipIndex: Int = -1
    private var clipInfo: ClipInfo? = null
    private var stickerInInfo: VideoStickerInInfo? = null
    /**
     * Optional: only its videoId is used, to filter the project's extra stickers, and a null value
     * makes that filter use 0.
     */
    private var clipMsgInfo: ClipMsgInfo? = null
    /**
     * Created in setupPreviewFragment; setupRecyclerView, the sticker callbacks and
     * finishWithResult all reach the preview through this reference.
     */
    private var previewFragment: ChangeHeadPreviewFragment? = null
    private val adapter = ChangeHeadAdapter()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both the global context and the base-API flag must be ready; otherwise the screen closes
        // before any view or timeline exists.
        if (ArkValue.gContext == null || !FeatureFlags.baseApiReady) {
            // 基础API未初始化时直接退出
            L.error("base api need init")
            finish()
        } else {
            StatusBarUtil.setTranslucent(this, true)
            binding = VideoChangeHeadBinding.inflate(layoutInflater)
            setContentView(binding.root)
            // The order matters: initView builds the timeline from the clipInfo that initData
            // loads, and bindClickListeners needs the inflated binding.
            initData()
            initView()
            bindClickListeners()
        }
    }

    private fun bindClickListeners() {
        binding.backImage.setOnClickListener(this)
        binding.okButton.setOnClickListener(this)
    }

    private fun initData() {
        // ChangeHeadState names its companion object, so the fields below are the shared static
        // values that the calling screen filled before starting this activity.
        val acc = ChangeHeadState
        clipIndex = acc.clipIndex
        clipInfo = acc.clipInfo
        clipMsgInfo = acc.clipMsgInfo
        stickerInInfo = acc.stickerInInfo
        L.info(TAG, "mClipInfo $clipInfo")
        L.info(TAG, "mInputInfo $stickerInInfo")
        // clipMsgInfo is not checked here because the code below falls back to videoId 0 when it
        // is null.
        if (clipIndex == -1 || clipInfo == null || stickerInInfo == null) {
            L.error(TAG, "mClipIndex $clipIndex,mClipInfo $clipInfo,activity finish!")
            finish()
        } else {
            // Widens the trim to the whole clip, for example duration 8000 gives trimIn 0 and
            // trimOut 8000. This writes to the ClipInfo object held in ChangeHeadState, so the
            // shared state sees the change too.
            clipInfo?.trimIn = 0
            clipInfo?.trimOut = clipInfo!!.duration
        }
    }

    private fun initView() {
        playerContext = PlayerContext(this)
        // The tracker entry is keyed by the context's hashCode; onDestroy removes it with the same
        // key.
        TimelineTracker.getInstance().addPlayerContext(playerContext!!.hashCode(), "ChangeHead")
        timeline = TimelineUtil.createSingleClipTimeline(playerContext, clipInfo, true)
        if (timeline == null) {
            L.error(TAG, "mTimeline is null!")
        } else {
            //播放器设置
            setupPreviewFragment()
            //设置片段列表
            setupRecyclerView()
            binding.stickerList.setIVideoSticker(object : VideoStickerLayout.IVideoSticker {
                override fun onVideoSticker(imagePath: String?, stickerPath: String?) {
                    onShowStickerList(false, 0)
                    // The panel closes on every pick, but a sticker is added only when both the
                    // image path and the sticker path are non-null.
                    if (imagePath != null && stickerPath != null) previewFragment?.addAnimateStickers(imagePath, stickerPath)
                }
            })

            binding.stickerList.setIOnLocalClickListener(object : VideoStickerLayout.IOnLocalClickListener {
                override fun onLocalClick() {
                    // The picked image comes back through onActivityResult.
                    ActivityNavUtil.openLocalImagePicker(this@VideoChangeHeadActivity)
                }
            })
            binding.stickerList.setChangeHead(true)
            binding.stickerList.fetchStickers()
        }
    }

    private fun setupPreviewFragment() {
        previewFragment = ChangeHeadPreviewFragment().apply {
            // Once the fragment has loaded, the preview is moved to the current time.
            setFragmentLoadFinisedListener {
                seekPreviewToCurrent()
            }
            setTimeline(timeline, playerContext)
            setVideoPlayListener(object : VideoPlayAdapter() {
                override fun onPlayEOF() {
                    // When playback reaches the end, the preview jumps back to time 0.
                    previewFragment?.setTimeLine(0)
                }
            })
            val bundle = Bundle()
            bundle.putInt(
                "ratio",
                ProjectData.getInstance().getSelectedIndex()
            )
            arguments = bundle
        }

        fragmentManager.beginTransaction().apply {
            add(R.id.video_layout, previewFragment!!)
            commit()
            show(previewFragment!!)
        }
        //由输入信息生成贴纸列表
        val stickerList: ArrayList<StickerInfo>? =
            stickerInInfo?.let { StickerExportUtil.convertToStickerInfos(it, 0, 0) }

        if (stickerList == null || stickerList.isEmpty()) {
            L.error(TAG, "stickerList is null!!")
            finish()
            return
        }
        StatsReporter.reportChangeFacePageShow(clipInfo?.vid, stickerList.size)
        // Each item is cloned, so the fragment receives two lists whose StickerInfo objects are
        // separate; a change to one list's items does not reach the other's.
        val copyStickerList = ArrayList<StickerInfo>()
        for (item in stickerList) {
            copyStickerList.add(item.clone())
        }
        val extraStickers: ArrayList<StickerInfo> = ProjectData.getInstance().getExtraStickers()
        // Keeps only the project's extra stickers that match this clip's videoId, then copies
        // sticker state between those and the freshly converted list.
        val tempExtraStickers = StickerUtil.filterStickers(
            extraStickers, clipMsgInfo?.videoId
                ?: 0, true
        )
        StickerUtil.copyStickerState(stickerList, tempExtraStickers)
        previewFragment!!.setStickerArray(
            stickerList,
            copyStickerList
        )
        previewFragment!!.mChangeHeadListener = this
        //关闭贴纸列表
        binding.videoLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onShowStickerList(false, 0)
            }
        })
    }

    private fun seekPreviewToCurrent() {
        previewFragment?.seekCurrentTime()
    }

    /**
     * Turns a picked URI into a file path, rejects missing files and non-image suffixes with a
     * toast, and then converts the image in the background. GIFs take the GIF converter and every
     * other image takes the image converter. Both callbacks hide the loading indicator shown here
     * before they add the sticker with the original path and the converted path, or report a
     * failure. Any exception is only logged.
     */
    private fun handleLocalSticker(localSticker: Uri) {
        try {
            val imagePath = UriFileUtil.getPathFromUriSafe(this, localSticker)
            if (imagePath.isNullOrEmpty() || !FileUtil.isFileExist(imagePath)) {
                ArkToast.show(R.string.ve_no_file)
                return
            }
            val format = VideoFileUtils.getSuffix(imagePath)
            if (!VideoFileUtils.isImageSuffix(format)) {
                ArkToast.show(R.string.ve_no_support_sticker_format)
                return
            }
            onShowStickerList(false, 0)
            setLoadingShortDelay(false)
            if (FileUtil.getFileName(imagePath).endsWith(".gif", ignoreCase = true)) {
                GifConvertUtil.convertGifAsync(imagePath, object : GifConvertUtil.GifConvertListener {
                    override fun onConvertResult(animateImagePath: String?) {
                        hideLoading()
                        if (animateImagePath.isNullOrEmpty()) {
                            ArkToast.show(R.string.ve_add_customsticker_fail)
                        } else {
                            previewFragment?.addAnimateStickers(imagePath, animateImagePath)
                        }
                    }
                })
            } else {
                GifConvertUtil.convertImageAsync(imagePath, object : GifConvertUtil.GifConvertListener {
                    override fun onConvertResult(animateImagePath: String?) {
                        hideLoading()
                        if (animateImagePath.isNullOrEmpty()) {
                            ArkToast.show(R.string.ve_add_customsticker_fail)
                        } else {
                            previewFragment?.addAnimateStickers(imagePath, animateImagePath)
                        }
                    }
                })
            }
        } catch (e: Exception) {
            L.error(TAG, "onGetLocalSticker error")
        }
    }

    fun setupRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // Each VideoMsgInfo comes from the preview's original sticker array plus the clip file
        // path. Selecting one shows the loading indicator and seeks the preview to that item's
        // timestamp; onSeekTime hides the indicator again.
        binding.frameList.setLayoutManager(linearLayoutManager)
        val stickerList = previewFragment?.originalArray
        val buildVideoMsgInfos = StickerExportUtil.buildVideoMsgInfos(stickerList, clipInfo?.filePath)
        adapter.setDatas(buildVideoMsgInfos)
        adapter.setCallback(object : ChangeHeadAdapter.IChangeHeadAdapterCallback {
            override fun onItemSelected(position: Int, item: VideoMsgInfo) {
                setLoadingShortDelay(false)
                previewFragment?.setTimeLine(item.timestamp)
                L.info(TAG, "onViedeoItemClick $position,${item.timestamp}")
            }
        })
        binding.frameList.adapter = adapter
        // Selecting the first item at start-up triggers the callback above, so the preview opens
        // at the first item's timestamp.
        adapter.selectItem(0, true)
    }

    override fun onShowStickerList(show: Boolean, count: Int) {
        if (show) {
            // count fills the panel's title text, for example the number of stickers that can be
            // replaced.
            binding.stickerList.setTvLeftTitle(getString(R.string.ve_sticker_replace_tips, count))
            binding.stickerList.showPanel()
        } else {
            binding.stickerList.hidePanel()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 4: 选择本地图片的请求码
        if (resultCode == RESULT_OK && requestCode == 4) {
            val ret = data ?: return
            val localSticker = ret.data ?: return
            handleLocalSticker(localSticker)
        }
        // The superclass receives every result, including the one handled here.
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Clamps the sticker panel's height to between 200dp and 300dp, both converted to pixels. For
     * example, a 350dp height becomes 300dp, a 150dp height becomes 200dp and 250dp is kept.
     */
    override fun onLiveWindowSize(height: Int) {
        var mHeight = height
        if (mHeight > ScreenUtil2.dpToPx(300f)) {
            mHeight = ScreenUtil2.dpToPx(300f)
        } else if (mHeight < ScreenUtil2.dpToPx(200f)) {
            mHeight = ScreenUtil2.dpToPx(200f)
        }
        val layoutParams = binding.stickerList.layoutParams
        layoutParams.height = mHeight
        binding.stickerList.setLayoutParams(layoutParams)
    }

    override fun onSeekTime(time: Long) {
        // Closes the loading indicator that onItemSelected, onRefeshTime or handleLocalSticker
        // opened once the seek completes.
        hideLoading()
    }


    override fun onRefeshTime(auto: Boolean) {
        setLoadingShortDelay(false)
    }

    override fun onClick(v: View) {
        if (v.id == R.id.ve_back_img) {
            onBackPressed()
        } else if (v.id == R.id.tv_ok) {
            finishWithResult()
        }
    }

    override fun onBackPressed() {
        // Asks the user to confirm leaving. Only the positive button finishes the activity, and
        // this path never calls setResult.
        LiveAlert.Builder(this)
            .setMessage(R.string.ve_changehead_quit)
            .setNegativeButton(R.string.hyzs_cancel)
            .setPositiveButton(R.string.ve_changehead_quit_btn)
            .setButtonListener { dialog, which ->
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    finish()
                }
            }
            .show()
    }

    fun finishWithResult() {
        // Takes the stickers now on the preview's timeline; a null or empty value becomes an empty
        // list, so the result always carries a list.
        var resultList = previewFragment?.stickerFromTimeline
        if (resultList == null || resultList.isEmpty()) {
            resultList = ArrayList<StickerInfo>()
        }
        for (item in resultList) {
            L.info(TAG, "onOkClick item:$item")
        }
        val i = Intent()
        val bl = Bundle()
        //上报日志
        StatsReporter.reportRecordEnd(
            clipInfo?.vid,
            stickerInInfo?.stickerList?.size ?: 0, resultList.size,
            countStickersByMode(resultList, 1),
            countStickersByMode(resultList, 0)
        )
        bl.putParcelableArrayList("sticker_list", resultList)
        bl.putInt("clip_index", clipIndex)
        // The caller must read "sticker_list" and "clip_index" from the Bundle stored under the
        // "bundle" extra.
        i.putExtra("bundle", bl)
        setResult(RESULT_OK, i)
        finish()
    }

    override fun onDestroy() {
        FeatureFlags.editorOpen = false
        previewFragment?.clearLister()
        // The timeline is unbound and released, and the player context released and removed from
        // the tracker, on a pool thread rather than on the main thread.
        ThreadPoolUtil.executorAsync(object : Runnable {
            override fun run() {
                L.info(TAG, "onDestroy executorAsync...")
                if (timeline != null) {
                    playerContext?.unBind(timeline)
                    releaseTimeline()
                }
                if (playerContext != null) {
                    playerContext!!.release(null)
                    TimelineTracker.getInstance().removePlayerContext(playerContext!!.hashCode())
                }
                playerContext = null
                L.info(TAG, "onDestroy executorAsync finsh...")
            }
        })
        super.onDestroy()
    }

    /**
     * Splits stickers by whether packagePath starts with the converted-image directory. Mode 0
     * counts those inside it, mode 1 counts the rest, and any other mode or a null or empty list
     * gives 0. For example, three stickers with two inside the directory give 2 for mode 0 and 1
     * for mode 1.
     */
    fun countStickersByMode(stickerList: ArrayList<StickerInfo>?, mode: Int): Int {
        if (stickerList == null || stickerList.isEmpty()) return 0
        return when (mode) {
            0 -> stickerList.count {
                it.packagePath.startsWith(VideoCacheDirs.getGifConvertDir())
            }

            1 -> stickerList.count {
                !it.packagePath.startsWith(VideoCacheDirs.getGifConvertDir())
            }

            else -> 0
        }
    }

    companion object {
        private const val TAG = "VideoChangeHeadActivtiy"
    }
}
