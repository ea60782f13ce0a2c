/*
 * Shows a one-column list of live-recording items through VideoLiveAdapter inside a
 * PtrGridFrameLayout, set up by init and initList. Tapping an item opens it through
 * VideoClickHelper and, for items with status code 104, sends click reports. An ExposeHelper
 * watches the RecyclerView and reports each live-type item that becomes visible. On attach the
 * presenter is created once and onResume is called on each attach. requestData only hides the
 * empty view, and the refresh and paging callbacks do nothing.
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
import app.util5.VeReportUtil
import app.video2.VideoPrefs
import app.video2.VideoSettings
import com.duowan.auk.ArkValue
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.anchor.uploadvideo.adapter.VideoLiveAdapter
import com.duowan.live.anchor.uploadvideo.helper.VideoClickHelper
import com.duowan.live.anchor.uploadvideo.info.VideoData
import com.duowan.live.anchor.uploadvideo.info.VideoItemInfo
import com.duowan.live.anchor.uploadvideo.presenter.VideoLivePresenter
import com.duowan.live.anchor.uploadvideo.util.OnItemExposeListener
import com.duowan.live.anchor.uploadvideo.widget.PtrClassicFrameLayout
import com.duowan.live.anchor.uploadvideo.widget.PtrGridFrameLayout
import com.duowan.live.common.adapter.BaseRecyclerAdapter
import com.duowan.live.common.framework.SignalPresenter
import com.dallevex.mtp.utils.DensityUtil

class VideoLiveContainer : BaseVideoContainer<SignalPresenter?>, VideoLivePresenter.IVideoLive {
    var mFlPtr: PtrGridFrameLayout? = null

    /**
     * 按条目数计算的列表内容高度
     */
    val containHeight: Int
        get() = adapter!!.itemCount * DensityUtil.dp2px(context, 69f)

    private var emptyView: View? = null

    private var adapter: VideoLiveAdapter? = null

    /**
     * Created only when the grid view was found.
     */
    private var exposeHelper: ExposeHelper? = null
    private val lastPosition = -1
    /**
     * Read once, when the container is constructed.
     */
    private val sourceId:String = VideoPrefs.getVideoLiveVid()
    private val separator = ","
    /**
     * Read once at construction and may be null.
     */
    private val cachedLevel:Int? = VideoSettings.maxVideoSaveDayProperty.get()

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun getDefaultTitle(): String? {
        return ArkValue.gContext.getString(R.string.ve_home_tab_creation_live)
    }

    override fun init() {
        LayoutInflater.from(getContext()).inflate(R.layout.ve_upload_video_container_tab_video_live_new, this, true)
        // The cast throws if fl_ptr is missing or is not a PtrGridFrameLayout.
        mFlPtr = findViewById<View>(R.id.fl_ptr) as PtrGridFrameLayout
        emptyView = findViewById<View?>(R.id.ll_data_empty)
        findViewById<TextView>(R.id.video_tv_empty_tip).setText("\u6682\u65e0\u76f4\u64ad\u5f55\u50cf\u5594")

        initList()
    }

    fun initList() {
        // Each call to initList replaces the adapter and its click handler.
        adapter = VideoLiveAdapter()
        adapter!!.setOnItemClick(object : BaseRecyclerAdapter.OnItemClick<VideoItemInfo?> {
            override fun onItemClick(item: VideoItemInfo?, position: Int) {
                val data: VideoData? = item?.videoData
                L.info(TAG, "onItemClick VideoData:" + item)
                // Items without videoData are logged and ignored.
                if (data != null) {
                    // Needs an Activity context; 1 and false are passed on unchanged.
                    VideoClickHelper.onItemClick(context as Activity, data, 1, false)
                    // Click reports are sent only for items whose status code is 104.
                    if (data.videoStatusCode == 104) {
                        VeReportUtil.reportRecordItemClick("homepage", data.vid, data.userId)
                        VeReportUtil.reportRecordClipShow(data.vid, 0)
                    }
                }
            }
        })

        mFlPtr?.apply {
            // One span in vertical orientation lays the grid out as a plain vertical list.
            setLayoutManager(GridLayoutManager(getContext(), 1, GridLayoutManager.VERTICAL, false))
            setAdapter(this@VideoLiveContainer.adapter)
            // Both callbacks are empty, so neither pull-down nor paging loads anything.
            setOnLoadListener(object : PtrClassicFrameLayout.OnLoadListener {
                override fun onRefresh() {
                }

                override fun onLoadPage(page: Int) {
                }
            })
        }

        mFlPtr?.let {
            exposeHelper = ExposeHelper()
            exposeHelper!!.setRecyclerItemExposeListener(it.recyclerView, object : OnItemExposeListener {
                override fun onItemExpose(visible: Boolean, index: Int) {
                    // Events where the item stops being visible are ignored.
                    if (visible) {
                        try {
                            if (adapter != null) {
                                if (adapter?.dataList != null) {
                                    // Indexes past the end of the current data are skipped, since
                                    // exposure can arrive after the list shrinks.
                                    if (adapter?.dataList!!.size > index) {
                                        val item = adapter?.dataList!![index] as VideoItemInfo?
                                        if (item != null && item.type === VideoItemInfo.Type.TYPE_LIVE) {
                                            VeReportUtil.reportRecordItemShow("homepage", item.videoData.vid, item.videoData.userId)
                                        }
                                    }
                                }
                            }
                            L.info("onItemViewVisible...visible=$visible,position=$index")
                        } catch (e: Exception) {
                            // Any reporting error is logged and not rethrown.
                            L.error(e.message)
                        }
                    }
                }
            })
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (mBasePresenter == null) {
            initPresenter()
        }
        // Called on every attach, not just the first.
        onResume()
        L.info("VideoLiveContainer", "onAttachedToWindow...")
    }

    override fun onDestroy() {
        L.info("VideoLiveContainer", "onDestroy...")
    }

    override fun requestData() {
        L.info("VideoLiveContainer", "requestData...")
        // INVISIBLE hides the empty view but keeps its space in the layout.
        emptyView?.setVisibility(INVISIBLE)
    }

    override fun onLoadData() {
    }

    override fun createPresenter(): SignalPresenter? {
        // This container passes itself in as the IVideoLive view.
        return VideoLivePresenter(this)
    }

    companion object {
        private val TAG: String = VideoLiveContainer::class.java.getSimpleName()
    }
}
