/*
 * Shows material videos in a three-column grid, grouped into sections, and opens a preview dialog
 * and starts a download when a video is tapped. getOrCreate fills the fields. onCreateView
 * inflates the layout. onActivityCreated then builds the adapter and grid and renders once. Each
 * render flattens mList through tranToMaterialModel into title, video and "more" rows. Tapping
 * "more" either reveals items already loaded or asks mNsHelper for the next page, and the response
 * or error callbacks update the matching section under mLock and render again.
 */
package com.duowan.live.anchor.uploadvideo.fragment

import android.app.FragmentManager
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.ListBinding
import app.download4.VideoAssetDownloader2
import app.download4.VideoAssetUtil
import app.util5.StatsReporter
import app.util5.StickerExportUtil
import app.video.VideoDataManager
import app.videopage.VideoMaterialPageHelper
import com.duowan.HUYA.PresenterVideoMaterial2
import com.duowan.auk.ui.widget.ArkToast
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.anchor.uploadvideo.adapter.MaterialVideoAdaper
import com.duowan.live.anchor.uploadvideo.changehead.info.VideoStickerInInfo
import com.duowan.live.anchor.uploadvideo.helper.VideoFileUtils
import com.duowan.live.anchor.uploadvideo.info.MateralVideo
import com.duowan.live.anchor.uploadvideo.listener.MaterialItemListener
import com.duowan.live.anchor.uploadvideo.repository.model.VideoModel
import com.duowan.live.anchor.uploadvideo.sdk.view.pagelist.IMorePageNsCallback
import com.duowan.live.anchor.uploadvideo.sdk.view.pagelist.info.PageSubInfo
import com.dallevex.live.downloader.DownloadLoaderManager
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicInteger

class VideoMaterialFragment : Fragment(),
    MaterialVideoAdaper.VideoClickListener, IMorePageNsCallback<MateralVideo> {

    private lateinit var binding: ListBinding
    /**
     * Sections shown by this page; onMoreNsRsp and onMoreClick change their items and flags in
     * place, so the caller's objects see those changes.
     */
    var mList: List<PageSubInfo<MateralVideo>>? = null
    var mKey: String? = null
    var mTitle: String? = null
    var mTabId: String? = null
    var mActivityId: Long = 0L
    /**
     * Counts "more" taps over the fragment's lifetime and is sent with each stats report, so the
     * first tap reports 1.
     */
    var clickIndex = 0
    private var mRootView: View? = null
    private var mAdapter: MaterialVideoAdaper? = null
    /**
     * WeakReference lets the fragment hold the listener without keeping it alive.
     */
    var mWeakListener: WeakReference<MaterialItemListener>? = null
    /**
     * Only used as a monitor for the paging callbacks; its integer value is never read or changed.
     */
    private val mLock = AtomicInteger(0)
    private val mNsHelper: VideoMaterialPageHelper<MateralVideo> by lazy {
        VideoMaterialPageHelper<MateralVideo>()
    }

    private fun initView() {
        mAdapter = MaterialVideoAdaper()
        mAdapter?.videoClickListener = this@VideoMaterialFragment
        binding.list.adapter = mAdapter

        // Title rows (type 0) and "more" rows (type 2) span all 3 columns, while each video (type
        // 1) takes one cell. A titled section with 5 visible videos therefore uses a title row and
        // two video rows.
        val lm = GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false)
        lm.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (mAdapter?.getItemViewType(position) == 0 || mAdapter?.getItemViewType(
                        position
                    ) == 2
                ) {
                    3
                } else {
                    1
                }
            }
        }
        binding.list.layoutManager = lm

        // The cap must be set from the current mList size before the first render, or the visible
        // count would be wrong.
        resetFirstCount()
        updateData()
    }

    private fun onAddVideoFinish(
        model: VideoModel
    ) {
        // 读取配置
        L.info(TAG, "onAddVideoFinish...")
        model.videoPath = VideoAssetUtil.getVideoPath(model)
        // filePath ends up "" when the material has no fileUrl. It is the config JSON path when
        // that file parses with a sticker list, and null when it does not; the listener receives
        // whichever value results.
        if (TextUtils.isEmpty(model.fileUrl)) {
            model.filePath = ""
        } else {
            model.filePath = VideoAssetUtil.findConfigJson(model)

            readTravelData(model.filePath)?.let {
                // 配置正常
            } ?: kotlin.run {
                model.filePath = null
                L.error(TAG, "贴纸信息有误： ${model.id}")
            }
        }

        mWeakListener?.get()?.let {
            it.onItemSelected(model.id.toString(), model.videoPath, model.filePath, model.videoUrl)
        }
    }

    /**
     * Returns null both when parsing fails and when the parsed info has no stickerList, so callers
     * cannot tell the two cases apart. The argument passed in is a config file path.
     */
    private fun readTravelData(videoPath: String): VideoStickerInInfo? {
        return StickerExportUtil.parseVideoStickerInInfo(videoPath)?.takeIf {
            it.stickerList != null
        } ?: kotlin.run {
            L.error(TAG, "sticker in null!")
            null
        }
    }

    private fun startPlayFragment(
        videoModel: VideoModel
    ) {
        L.info(TAG, "startPlayFragment...")
        val activity = getActivity()
        // Uses the platform android.app FragmentManager of the activity, not the androidx one; it
        // returns without showing anything when the fragment has no activity.
        val fragmentManager: FragmentManager = activity?.fragmentManager ?: return

        val fragment: VideoPreviewDialogFragment =
            VideoPreviewDialogFragment.getInstance(fragmentManager, videoModel)
        L.info(TAG, "setiVideoPreviewDownload...")
        fragment.setiVideoPreviewDownload(
            object : VideoPreviewDialogFragment.IVideoPreviewDownload {
                // The callback's own model argument is ignored; the videoModel captured from
                // startPlayFragment is the one passed to onAddVideoFinish.
                override fun onDownload(model: VideoModel) {
                    onAddVideoFinish(videoModel)
                }
            }
        )
        L.info(TAG, "setiVideoPreviewDownload show...")
        fragment.show(fragmentManager)

        L.info(TAG, "setiVideoPreviewDownload show finish...")
    }

    /**
     * Sections with an empty or null list, or with no visible items, add nothing. Each other
     * section adds an optional title row, one row per visible video and a "more" row if hidden
     * items remain. Every row carries the section's index in mList. For example, with a cap of 9,
     * a titled section of 12 videos that shows 9 gives 1 + 9 + 1 = 11 rows.
     */
    private fun tranToMaterialModel(list: List<PageSubInfo<MateralVideo>>): List<MaterialVideoAdaper.VideoItem2> {
        val listvideo = mutableListOf<MaterialVideoAdaper.VideoItem2>()

        for ((index, item) in list.withIndex()) {
            if (item.list?.isNotEmpty() != true) {
                continue
            }
            val listTmp = item.getVisibleItems(FIRST_COUNT)
            if (listTmp.isNullOrEmpty()) {
                continue
            }
            if (!item.title.isNullOrEmpty()) {
                val info = MaterialVideoAdaper.VideoItem2(index, 0)
                info.title = item.title
                listvideo.add(info)
            }
            for (video in listTmp) {
                val info2 = MaterialVideoAdaper.VideoItem2(index, 1)
                info2.video = video
                listvideo.add(info2)
            }
            if (item.hasHiddenItems()) {
                val info3 = MaterialVideoAdaper.VideoItem2(index, 2)
                // The "more" row copies the loading flag so the adapter can show progress while a
                // page request is pending.
                info3.loading = item.loading
                listvideo.add(info3)
            }
        }

        return listvideo
    }

    /**
     * initView needs the binding made in onCreateView, so it runs here after the view exists.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The inflated view is cached and returned again on later calls, so the binding is created
        // only once per instance.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.material_fragment_video_materal_page, container, false)
            mRootView?.let {
                binding = ListBinding.bind(it)
            }
        }
        return mRootView
    }


    override fun onMoreClick(index: Int) {
        clickIndex++
        StatsReporter.reportOnlineVideoShowMore(
            mTitle, mList?.get(index)?.title ?: "", clickIndex
        )

        // An index outside mList skips paging and just renders again.
        val info: PageSubInfo<MateralVideo>? = if (mList != null && mList!!.size > index) mList!![index] else null
        info?.let {
            // A section already waiting for a page is ignored, so repeated taps do not send
            // duplicate requests.
            if (it.loading) {
                return
            }

            // Without a tab id, or when loaded items are hidden and no further page exists,
            // clearing initState shows everything already loaded. Otherwise the section is marked
            // loading and page iPage + 1 is requested.
            if (mTabId.isNullOrEmpty() || (it.hasHiddenItems() && !it.hasMore)) {  // 没有更多了
                // 直接全部显示
                it.initState = false
                updateData()
            } else {
                it.loading = true
                mNsHelper.loadMoreMaterials(PresenterVideoMaterial2.EPresenterVideoMaterial_VIDEO, mActivityId, mTabId!!, it.id, it.iPage + 1, false, this, this)
            }
        } ?: updateData()
    }

    override fun onMoreNsError(sFirstClassId: String, tabId: String?) {
        // Errors for another tab are dropped. For the current tab, only the matching section's
        // loading flag is cleared, so its "more" row can be tapped again.
        if (this.isDetached) {
            return
        }
        if (sFirstClassId == mTabId) {
            synchronized(mLock) {
                // 恢复状态
                mList?.iterator()?.let {
                    while (it.hasNext()) {
                        val ss = it.next()
                        if (ss.id == tabId) {
                            ss.loading = false
                            break
                        }
                    }
                }
                updateData()
            }
        }
    }

    override fun onMoreNsRsp(addInfo: PageSubInfo<MateralVideo>, sFirstClassId: String, tabId: String?) {
        if (this.isDetached) {
            return
        }

        // Replies for a tab other than mTabId are ignored. For the matching section, new items are
        // appended, hasMore and iPage are copied from the reply, and initState is cleared so all
        // loaded items show.
        synchronized(mLock) {
            if (sFirstClassId == mTabId) {
                // 添加更多
                mList?.iterator()?.let { iter ->
                    while (iter.hasNext()) {
                        val ss = iter.next()
                        if (ss.id == tabId) {
                            ss.loading = false
                            addInfo.list?.let { items ->
                                if (items.isNotEmpty()) {
                                    ss.list?.addAll(items)
                                }
                            }
                            ss.hasMore = addInfo.hasMore
                            ss.iPage = addInfo.iPage
                            ss.initState = false
                            break
                        }
                    }
                }
                updateData()
            }
        }
    }

    override fun onVideoClick(index: Int, position: Int, video: MateralVideo?) {
        // A null video, an empty fileUrl or a file suffix that is not a video ends the click
        // before any stats or download.
        val info = video ?: return
        if (TextUtils.isEmpty(info.fileUrl)) {
            L.error(TAG, "视频地址不能为空！")
            return
        } else {
            val suffix = VideoFileUtils.getSuffix(info.fileUrl)
            if (!VideoFileUtils.isVideoOnlySuffix(suffix)) {
                ArkToast.show(R.string.ve_no_support_the_video_format)
                return
            }
        }

        StatsReporter.reportOnlineVideoClick(mTitle, mList?.get(position)?.title ?: "", info.id.toString(), info.name)
        val data = VideoDataManager.fromMateralVideo(info)

        L.info(TAG, "onVideoClick data:$data")
        // A download starts only if the video is not on disk and no loader is registered under its
        // key. The preview opens in every case that passes the checks above, even while the file
        // is still downloading.
        if (!VideoAssetUtil.hasVideoDowned(data)) {
            if (DownloadLoaderManager.getInstance().getLoader(data.getVideoDownloaderKey()) == null) {
                val loader = VideoAssetDownloader2(data)
                L.info(TAG, "onVideoClick,download begin :${data.videoUrl}")
                DownloadLoaderManager.getInstance().addLoader(loader)
            } else {
                L.info(TAG, "onVideoClick,downloading :${data.videoUrl}")
            }
        }
        startPlayFragment(data)
    }

    /**
     * One section gets 30 visible items (10 rows of 3), and several sections get 9 (3 rows).
     * FIRST_COUNT lives in the companion object, so the last value set applies to every instance.
     */
    fun resetFirstCount() {
        if (mList != null) {
            FIRST_COUNT = if (mList?.size == 1) {
                3 * 10
            } else {
                3 * 3
            }
        } else {
            FIRST_COUNT = 3 * 3
        }
    }

    fun setListener(listener: MaterialItemListener?) {
        // A null listener is still wrapped, so mWeakListener is non-null and get() returns null.
        mWeakListener = WeakReference(listener)
    }

    /**
     * Does nothing when mList is null or the adapter has not been created yet.
     */
    fun updateData() {
        val listItem = mList?.let { tranToMaterialModel(it) }
        listItem?.let {
            mAdapter?.setDatas(it)
        }
    }

    companion object {
        const val TAG = "VideoMaterialFragment"
        private var FIRST_COUNT = 3 * 3

        fun getOrCreate(manager: androidx.fragment.app.FragmentManager,
            key: String,
            title: String?,
            tabId: String?,
            activityId: Long,
            list: List<PageSubInfo<MateralVideo>>?,
            listener: MaterialItemListener?
            ): VideoMaterialFragment {
            val fragment= manager.findFragmentByTag(key)
            // The fragment under the tag is reused only if it is a VideoMaterialFragment;
            // otherwise a new one is made, and it is not added to the manager here. Fields are
            // overwritten on every call without rendering again or resetting the cap.
            val fragment2 = if(fragment==null||fragment !is VideoMaterialFragment){
               VideoMaterialFragment()
            } else {
                fragment
            }
            fragment2.mKey=key
            fragment2.mTitle=title
            fragment2.mList=list
            fragment2.mTabId=tabId
            fragment2.mActivityId=activityId
            fragment2.setListener(listener)
            return fragment2
        }
    }
}
