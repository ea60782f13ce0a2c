/*
 * Base for a two-column grid of video items inside a pull-to-refresh layout; the subclass supplies
 * the data type. Data flows in through setVideos, which rebuilds the adapter's items and toggles
 * the empty view. Pull-to-refresh and paging only call requestData, which reports emptiness and
 * type to a weakly held IVideoRequestCallback rather than loading anything itself. Item events
 * from VideoMineAdapter lead to opening a video, confirming a delete, or re-uploading after a
 * network check, and each of these also reports stats. Several paths that change the items
 * recompute emptyView's visibility from adapter.itemCount.
 */
package com.duowan.live.anchor.uploadvideo.view

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.duowan.auk.ArkUtils
import com.duowan.auk.ui.widget.ArkToast
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.anchor.uploadvideo.adapter.ISetVideoData
import com.duowan.live.anchor.uploadvideo.adapter.IVideoRequestCallback
import com.duowan.live.anchor.uploadvideo.adapter.VideoMineAdapter
import com.duowan.live.anchor.uploadvideo.helper.UploadTaskCache
import com.duowan.live.anchor.uploadvideo.helper.VideoClickHelper
import com.duowan.live.anchor.uploadvideo.info.VideoData
import com.duowan.live.anchor.uploadvideo.info.VideoMineItemInfo
import com.duowan.live.anchor.uploadvideo.info.VideoUploadInfo
import com.duowan.live.anchor.uploadvideo.widget.PtrClassicFrameLayout
import com.duowan.live.anchor.uploadvideo.widget.PtrGridFrameLayout
import com.duowan.live.common.framework.BasePresenter
import com.duowan.live.common.widget.LiveAlert
import com.duowan.live.one.util.NetworkUtil2
import ui.AlertDialog2
import ui.AlternatingRowDecoration
import app.video2.VideoPrefs
import app.tracking2.UploadSession
import app.util5.StatsReporter
import java.lang.ref.WeakReference
import java.util.Date

abstract class BaseVideoMineContainer : BaseVideoContainer<BasePresenter>, ISetVideoData, VideoMineAdapter.OnVideoItemListener {

    companion object {
        private val TAG = BaseVideoMineContainer::class.java.simpleName
    }

    var mFlPtr: PtrGridFrameLayout? = null
    protected var emptyView: View? = null

    /**
     * Created in initRecycler with an empty list; the item changes made in this class go through
     * this one instance.
     */
    protected var adapter: VideoMineAdapter? = null
    /**
     * Held weakly so the container does not keep the callback alive. Once the callback is
     * collected, requestData does nothing.
     */
    private var callback: WeakReference<IVideoRequestCallback>? = null

    abstract fun getDataType(): Int


    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun createPresenter(): BasePresenter? {
        return null
    }

    /**
     * from ui 刷新列表
     */
    override fun setVideos(list: List<VideoData>?, replace: Boolean) {
        mFlPtr?.finishLoad(0, true)

        val tmpList: MutableList<VideoMineItemInfo> = mutableListOf()
        // When replace is false, the incoming list is ignored and only the empty view is
        // re-evaluated.
        if (replace) {
            //增加上传页面的数据
            if (getDataType() == 102) {
                UploadTaskCache.getInstance().tasks.forEach {
                    tmpList.add(VideoMineItemInfo(it.videoInfo))
                }
            }
            VideoMineItemInfo.buildVideoData(tmpList, list ?: emptyList(), getDataType())
            adapter?.setDatas(tmpList)
        }

        // If adapter is null, itemCount resolves to null, and null == 0 is false, so a missing
        // adapter hides the empty view.
        if (adapter?.itemCount == 0) {
            emptyView?.visibility = View.VISIBLE
        } else {
            emptyView?.visibility = View.GONE
        }
    }

    override fun onLoadData() {
    }

    override fun init() {
        LayoutInflater.from(context).inflate(R.layout.ve_video_mine_type_container, this, true)
        mFlPtr = findViewById(R.id.fl_ptr)
        emptyView = findViewById(R.id.ll_data_empty)
        // Starts INVISIBLE rather than GONE, so it keeps its layout space until the first
        // setVideos call decides its visibility.
        emptyView?.visibility = View.INVISIBLE

        //rv
        initRecycler()
    }

    private fun initRecycler() {
        adapter = VideoMineAdapter(mutableListOf())
        // GridSpanLookup gives every position a span of 1, so each item takes exactly one of the
        // two columns.
        val lm = GridLayoutManager(context, 2)
        lm.setSpanSizeLookup(GridSpanLookup())
        adapter?.setListener(this)
        mFlPtr?.run {
            addItemDecoration(AlternatingRowDecoration(16, 16, 20, 20))
            setLayoutManager(lm)
            setAdapter(this@BaseVideoMineContainer.adapter)
            this.setOnLoadListener(object : PtrClassicFrameLayout.OnLoadListener {
                override fun onRefresh() {
                    L.debug(TAG, "onRefresh")
                    requestData()
                }

                // Paging does the same as refresh; the page number is only logged.
                override fun onLoadPage(page: Int) {
                    L.debug(TAG, "onLoadMore$page")
                    requestData()
                }
            })
        }
    }

    override fun onDeleteClick(itemInfo: VideoMineItemInfo) {
        confirmDelete(itemInfo)
    }

    override fun onReuploadClick(itemInfo: VideoMineItemInfo) {
        val videoUploadInfo = itemInfo.mVideoUploadInfo
        // Items without upload info cannot be re-uploaded and are ignored.
        if (videoUploadInfo == null) {
            return
        }
        uploadWithNetworkCheck(videoUploadInfo)

    }

    override fun onItemClick(itemInfo: VideoMineItemInfo) {
        val videoData = itemInfo.mVideoData
        if (videoData != null) {
            // context is cast to Activity, so this container has to be created with an Activity
            // context.
            VideoClickHelper.handleVideoStatus(context as Activity, videoData, 0, false)
            // Status 200 reports posotion unchanged together with the vid. Other statuses report
            // posotion + 1, so posotion 0 is sent as 1.
            if (videoData.videoStatusCode == 200) {
                StatsReporter.reportReleasedPageVideoClick(itemInfo.posotion, videoData.vid)
            } else if (videoData.videoStatusCode == 102) {
                StatsReporter.reportAuditingPageVideoClick(itemInfo.posotion + 1)

            } else {
                StatsReporter.reportOtherPageVideoClick(itemInfo.posotion + 1)
            }
        }
    }

    /**
     * 重新上传视频
     * @param info
     */
    private fun uploadWithNetworkCheck(info: VideoUploadInfo) {
        val type = NetworkUtil2.getNetworkType(context)
        // The network type string decides what happens: "none" only shows a toast, "wifi" uploads
        // at once, and any other value is treated as mobile data.
        when (type) {
            "none" -> ArkToast.show(R.string.ve_upload_video_with_none_net)
            "wifi" -> {
                postUploadEvent(info)
            }
            else -> {
                //2/3/4g
                val time = VideoPrefs.getLast234gNoticeTime()
                val lastDate = Date(time)
                val nowDate = Date(System.currentTimeMillis())
                // Compares the calendar year, month and day of the last notice time with now. For
                // example, a notice at 09:00 and a retry at 18:00 on the same day upload without a
                // dialog.
                if (lastDate.year == nowDate.year
                        && lastDate.month == nowDate.month
                        && lastDate.date == nowDate.date) {
                    //同一天只提示一次
                    postUploadEvent(info)
                } else {
                    AlertDialog2.Builder(context)
                            .setPositiveButtonRes(R.string.hyzs_tips)
                            .setMessageRes(R.string.ve_upload_video_with_234g_confirm)
                            .setNegativeButtonRes(R.string.hyzs_cancel)
                            .setNeutralButtonRes(R.string.hyzs_confirm)
                            .setCancelable(false)
                            .setNegativeClickListener(DialogInterface.OnClickListener { _, which ->
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    postUploadEvent(info)
                                }
                            })
                            .show()
                }
            }
        }
    }

    private fun confirmDelete(info: VideoMineItemInfo) {
        val builder = LiveAlert.Builder(context as Activity)
                .setTitle(R.string.hyzs_tips)
                .setMessage(R.string.ve_video_delete_confirm_tip)
                .setNegativeButton(R.string.hyzs_cancel)
                .setPositiveButton(R.string.hyzs_confirm)
                .setCancelable(false)
                .setButtonListener(DeleteClickListener(info, this))
        builder.show()
    }

    private class DeleteClickListener internal constructor(private val info: VideoMineItemInfo,
                                                           private val container: BaseVideoMineContainer) : DialogInterface.OnClickListener {

        /**
         * Only the positive button acts; the other buttons leave the item untouched.
         */
        override fun onClick(dialog: DialogInterface, which: Int) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                // Items with server video data are deleted through deleteUploadedVideo, which is
                // given the adapter. Local upload items are deleted and removed from the adapter
                // here, and the empty view is then recomputed.
                if (null != info.mVideoData) {
                    VideoClickHelper.deleteUploadedVideo(container.adapter, info, 2)
                    info.mVideoData?.apply {
                        // Stats get 0 and the raw posotion for status 200; any other status gets 1
                        // and posotion + 1.
                        StatsReporter.reportDeleteVideoShow(vid, if (videoStatusCode == 200) 0 else 1,
                                if (videoStatusCode == 200) info.posotion else info.posotion + 1)
                    }
                } else {
                    info.mVideoUploadInfo?.apply {
                        VideoClickHelper.deleteVideo(this)
                        container.adapter?.apply {
                            removeItem(info)
                            container.emptyView?.apply {
                                visibility = if (itemCount == 0) View.VISIBLE else View.GONE
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * 发送上传事件并刷新列表
     * @param videoUploadInfo
     */
    private fun postUploadEvent(videoUploadInfo: VideoUploadInfo) {
        // ArkUtils.send posts the UploadSession as an event. The list is then redrawn, and the
        // empty view is recomputed from the adapter's item count.
        ArkUtils.send(UploadSession(videoUploadInfo))
        adapter?.let {
            it.notifyDataSetChanged()
            emptyView?.visibility = if (adapter?.itemCount == 0) View.VISIBLE else View.GONE
        }
    }

    fun autoRefresh() {
        mFlPtr?.also { it.autoRefresh(true) }
    }

    fun setCallback(callback: IVideoRequestCallback) {
        this.callback = WeakReference(callback)
    }

    override fun requestData() {
        // let unwraps the weak reference, and also runs only while the referent is still alive. It
        // passes whether the list is empty along with this container's data type.
        callback?.let {
            it.get()
        }?.also {
            it.onRequestResult(adapter?.itemCount == 0, getDataType())

        }

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Every attach to a window calls onResume, while detaching only logs.
        onResume()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        L.debug(TAG, "onDetachedFromWindow..")
    }

    override fun onDestroy() {
        super.onDestroy()
        L.debug(TAG, "onDestroy..")
    }

    private class GridSpanLookup : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            return 1
        }
    }
}
