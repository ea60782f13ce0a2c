/*
 * Shows a single-column list of live-recording videos grouped under day headers, marks entries
 * whose vid is missing from a cached comma-separated vid list as new, and opens or reports items
 * when they are clicked or scroll into view. init inflates the layout and builds the adapter,
 * click handler and expose listener. applyData then rebuilds the rows on first-page loads, writes
 * the current vid list back to VideoPrefs and toggles the empty view. The presenter is created
 * lazily when the view is attached.
 */
package com.duowan.live.anchor.uploadvideo.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import app.util5.ExposeHelper
import app.util5.StatsReporter
import app.util5.TimeUtils
import app.util5.VeReportUtil
import app.video2.VideoPrefs
import app.video2.VideoSettings

import com.duowan.auk.ArkValue
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.anchor.uploadvideo.adapter.VideoLiveAdapter
import com.duowan.live.anchor.uploadvideo.api.IVideoEditService
import com.duowan.live.anchor.uploadvideo.helper.VideoClickHelper
import com.duowan.live.anchor.uploadvideo.info.VideoData
import com.duowan.live.anchor.uploadvideo.info.VideoItemInfo
import com.duowan.live.anchor.uploadvideo.info.VideoUploadInfo
import com.duowan.live.anchor.uploadvideo.presenter.VideoLivePresenter
import com.duowan.live.anchor.uploadvideo.util.OnItemExposeListener
import com.duowan.live.anchor.uploadvideo.widget.PtrClassicFrameLayout
import com.duowan.live.anchor.uploadvideo.widget.PtrGridFrameLayout
import com.duowan.live.common.adapter.BaseRecyclerAdapter
import com.duowan.live.common.framework.SignalPresenter
import com.dallevex.live.service.ServiceManager
import com.dallevex.mtp.utils.DensityUtil

import java.util.Collections

class VideoLiveMaterialContainer : BaseVideoContainer<SignalPresenter>, VideoLivePresenter.IVideoLive {

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    var mFlPtr: PtrGridFrameLayout? = null
    private var emptyView: View? = null
    private var adapter: VideoLiveAdapter? = null
    private var exposeHelper: ExposeHelper? = null

    /**
     * Passed unchanged to VideoClickHelper on every item click.
     */
    var mVideoUploadInfo: VideoUploadInfo? = null
    /**
     * Stays -1 until the first applyData call, which stores that call's input size and never
     * changes it again.
     */
    private var initialCount = -1
    var comeFrom: Int = 1
    /**
     * When true, an item click closes the host activity and sends resource click and clip reports,
     * and visible live items send show reports; when false, a click reports only the page click
     * count.
     */
    var showCutImageBtn: Boolean = true

    companion object {
        private val TAG = VideoLiveMaterialContainer::class.java.simpleName
    }

    fun setData(datas: List<VideoData>?, firstPage: Boolean) {
        applyData(datas, firstPage, null, null)
    }

    override fun getDefaultTitle(): String {
        return ArkValue.gContext.getString(R.string.ve_home_tab_creation_live)
    }

    override fun onLoadData() {

    }

    /**
     * 69 dp per adapter row, so three rows give three times dp2px(69); the adapter must already
     * exist, so this is only usable after init.
     */
    val containHeight: Int
        get() {
            return DensityUtil.dp2px(context, 69f) * adapter!!.itemCount
        }

    /**
     * Comma-separated vids read once when the container is built; a row whose vid is absent from
     * it is flagged as new.
     */
    private var cacheVids: String = VideoPrefs.getVideoLiveVid()
    private val seperator = ","
    private val tipsDayOffset = VideoSettings.maxVideoSaveDayProperty.get()
    /**
     * Inflates the tab layout, hides the empty view until data arrives, sets its tip text and
     * builds the list.
     */
    override fun init() {
        LayoutInflater.from(context)
            .inflate(R.layout.upload_video_container_tab_video_live, this, true)
        mFlPtr = findViewById(R.id.fl_ptr)
        emptyView = findViewById(R.id.ll_data_empty)
        emptyView?.visibility = GONE
        findViewById<TextView>(R.id.video_tv_empty_tip).setText("暂无直播录像喔")
        setupRecycler()
    }


    /**
     * The adapter must exist before applyData runs, because applyData returns early without it.
     */
    private fun setupRecycler() {
        adapter = VideoLiveAdapter()
        (adapter as VideoLiveAdapter).mode = VideoLiveAdapter.getEditMode()

        adapter?.setOnItemClick(object : BaseRecyclerAdapter.OnItemClick<VideoItemInfo> {
            override fun onItemClick(data: VideoItemInfo?, position: Int) {
                val element = data?.videoData
                L.info(TAG, "onItemClick VideoData:$data")
                if (element != null) {
                    VideoClickHelper.dispatchItemClick(
                        context as Activity,
                        element,
                        comeFrom,
                        showCutImageBtn,
                        mVideoUploadInfo,
                        data?.title, data?.subtitle
                    )
                    // The activity is closed only after the click has been dispatched, so the
                    // helper still receives a live Activity.
                    if (showCutImageBtn) {
                        (context as Activity).finish()
                    }
                    if (showCutImageBtn) {
                        VeReportUtil.reportRecordItemClick(
                            "resource",
                            element.vid,
                            element.userId
                        )
                        VeReportUtil.reportRecordClipShow(
                            element.vid,
                            1
                        )
                    } else {
                        // data cannot be null here because element was read from it.
                        StatsReporter.reportRecordPageVideoClick(data!!.count)
                    }
                }
            }
        })
        mFlPtr?.let {
            // A span count of 1 makes the grid a plain vertical list.
            it.setLayoutManager(GridLayoutManager(it.context, 1, GridLayoutManager.VERTICAL, false))
            it.setAdapter(adapter)
            it.setOnLoadListener(LiveLoadListener())
        }

        mFlPtr?.let {
            exposeHelper = ExposeHelper()
            exposeHelper!!.setRecyclerItemExposeListener(
                it.recyclerView,
                OnItemExposeListener { visible, position ->
                    if (visible) {
                        try {
                            // Visibility callbacks can report positions beyond the current data
                            // list, so the index is checked before reading.
                            if (adapter != null && adapter?.dataList != null && adapter?.dataList!!.size > position) {
                                val item =
                                    adapter!!.dataList!![position] as VideoItemInfo?
                                if (item != null && item.type == VideoItemInfo.Type.TYPE_LIVE && showCutImageBtn) {
                                    VeReportUtil.reportRecordItemShow(
                                        "resource",
                                        item.videoData.vid,
                                        item.videoData.userId
                                    )
                                }
                            }
                            L.info("onItemViewVisible...visible=$visible,position=$position")
                        } catch (e: Exception) {
                            L.error(e.message)
                        }
                    }
                })
        }

    }

    /**
     * Only first-page loads rebuild the rows; for later pages this only ends the loading state and
     * refreshes the empty view.
     */
    fun applyData(
        datas: List<VideoData>?,
        firstPage: Boolean,
        title: CharSequence?,
        subtitle: CharSequence?
    ) {
        if (adapter == null) {
            return
        }
        // Ends any pull or load indicator before the rows are replaced.
        mFlPtr?.finishLoad(0, true)
        var length = 0
        if (firstPage) {
            val itemInfoList = ArrayList<VideoItemInfo>()
            if (datas != null) {
                try {
                    // Sorts the caller's list in place; if the elements cannot be compared, the
                    // error is logged and the original order is kept.
                    Collections.sort(datas)
                } catch (e: Exception) {
                    L.error(TAG, e)
                }
                length = datas.size
                val tadyMorning: Long = TimeUtils.getDayStart(System.currentTimeMillis())
                // The cutoff lies (tipsDayOffset − 7) days before today's start: with an offset of
                // 30 it is 23 days earlier, and day headers on or before that day are flagged.
                val lastTipsTime: Long =
                    tadyMorning - (tipsDayOffset!! - 7) * 24 * 60 * 60 * 1000L
                L.debug(TAG, "setData tadyMorning %d,lastTipsTime %d", tadyMorning, lastTipsTime)
                var lastGroupTime: Long = 0
                val vidBuilder = StringBuilder()
                for (item in datas) {
                    val time: Long = TimeUtils.parseUploadTime(item.videoUploadTime)
                    // An item whose time parses to 0 gets no header and keeps its original
                    // upload-time string.
                    if (time != 0L) {
                        val date: String = TimeUtils.formatDate(time)
                        // The parsed time is in seconds and is multiplied by 1000 to get the day
                        // start in milliseconds.
                        val morningTime: Long = TimeUtils.getDayStart(time * 1000)
                        L.info(
                            TAG,
                            "setData time %d,mRawUploadTime %d,date %s,morning %d",
                            time,
                            item.mRawUploadTime,
                            date,
                            morningTime
                        )
                        // Because the list is sorted, items from the same day sit together under
                        // one header; lastGroupTime starts at 0, so the first dated item always
                        // opens a header.
                        if (morningTime != lastGroupTime) {
                            val vItem =
                                VideoItemInfo(date, 2, lastTipsTime >= morningTime)
                            vItem.title = title
                            vItem.subtitle = subtitle
                            itemInfoList.add(vItem)
                            L.info(TAG, "setData add date %s", date)
                            lastGroupTime = morningTime
                        }
                        // Overwrites the caller's VideoData field with the formatted date.
                        item.videoUploadTime = date
                    }
                    val vid: String = item.vid
                    val isNewData: Boolean = !cacheVids.split(seperator).contains(vid)
                    val vItem = VideoItemInfo(item, true, isNewData)
                    vItem.title = title
                    vItem.subtitle = subtitle
                    // Joins every vid with the separator, so the saved string has the same form
                    // that cacheVids is split by.
                    if (vidBuilder.isNotEmpty()) vidBuilder.append(seperator)
                    vidBuilder.append(item.vid)
                    itemInfoList.add(vItem)
                }
                if (vidBuilder.isNotEmpty()) {
                    // After the current vids are saved and the service's new-video flag is
                    // cleared, only vids added later would be flagged as new when the prefs are
                    // read again.
                    VideoPrefs.setCachedVideoVid(vidBuilder.toString());
                    val service: IVideoEditService? =
                        ServiceManager.getInstance().getService(IVideoEditService::class.java)
                    service?.setNewVideoCache(false);
                }
            }
            adapter?.setDatas(itemInfoList)
        }
        // The empty view follows the adapter's total row count, headers included, not the input
        // size.
        if (adapter != null && adapter!!.itemCount == 0) {
            emptyView?.visibility = VISIBLE
        } else {
            emptyView?.visibility = GONE
        }
        if (initialCount == -1) {
            initialCount = length
        }
    }

    fun showEmptyView() {
        emptyView?.visibility = VISIBLE
    }

    /**
     * Creates the presenter on first attach only, then resumes on every attach.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (mBasePresenter == null) {
            initPresenter()
        }
        onResume()
        L.info("VideoLiveContainer", "onAttachedToWindow...")
    }

    override fun onDestroy() {
        L.info("VideoLiveContainer", "onDestroy...")
    }

    override fun createPresenter(): SignalPresenter {
        return VideoLivePresenter(this)
    }

    override fun requestData() {
        L.info("VideoLiveContainer", "requestData...")
        // INVISIBLE keeps the empty view's layout space while a request is pending.
        emptyView?.visibility = INVISIBLE
    }

    /**
     * Both callbacks do nothing, so pulling or paging the list never starts a load here.
     */
    class LiveLoadListener : PtrClassicFrameLayout.OnLoadListener {
        override fun onLoadPage(pageNo: Int) {
        }

        override fun onRefresh() {
        }

    }

}
