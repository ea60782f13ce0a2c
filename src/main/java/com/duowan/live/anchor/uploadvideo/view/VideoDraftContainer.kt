/*
 * Shows the drafts tab as a two-column grid of saved video drafts, filled by a VideoDraftPresenter
 * that hands the list back through setData. init inflates the layout and builds the adapter and
 * grid, and setData relies on both; while either is null those calls are skipped. Each attach
 * creates the presenter if it is missing and asks for a reload. Selection changes in the adapter
 * reach an OnDraftViewListener as counts. deleteSelected passes the selected drafts to a
 * DraftDeleteTask on a background pool, which deletes them, reloads, and reports completion
 * through the same listener on the main thread.
 */
package com.duowan.live.anchor.uploadvideo.view

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import app.feature.flags.VideoNavigator
import app.report4.ReportUtils2
import app.util5.StatsReporter
import app.video.util.VideoDraftManager
import app.video2.VideoProperties
import com.duowan.auk.ArkValue
import com.duowan.live.R
import com.duowan.live.anchor.uploadvideo.adapter.VideoDraftAdapter
import com.duowan.live.anchor.uploadvideo.presenter.VideoDraftPresenter
import com.duowan.live.anchor.uploadvideo.sdk.data.VideoDraftInfo
import com.duowan.live.anchor.uploadvideo.widget.PtrClassicFrameLayout
import com.duowan.live.anchor.uploadvideo.widget.PtrGridFrameLayout
import com.duowan.live.one.util.ThreadPoolUtil
import com.dallevex.mtp.utils.DensityUtil
import com.dallevex.mtp.utils.ThreadUtils
import org.json.JSONObject
import ui.GridItemDecoration

/**
 * 草稿tab
 */
open class VideoDraftContainer : BaseVideoContainer<VideoDraftPresenter>, VideoDraftPresenter.IVideoDraftView {
    /**
     * Shown only while the adapter holds no items after setData.
     */
    private var emptyView: View? = null
    private var ptrFrame: PtrGridFrameLayout? = null
    private var adapter: VideoDraftAdapter? = null
    private var emptyTipView: TextView? = null
    /**
     * Cleared on detach, so callbacks that arrive later, including those from a running delete
     * task, are dropped.
     */
    private var listener: OnDraftViewListener? = null

    // 构造
    constructor(context: Context?) : super(context)

    // 构造
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    // 构造
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    // 获取默认标题
    override fun getDefaultTitle(): String? {
        return null
    }

    // 布局id
    open fun getLayoutId(): Int {
        // Subclasses may supply another layout, but it needs the fl_ptr, ll_data_empty and
        // video_tv_empty_tip ids, or the matching fields stay null and the calls on them do
        // nothing.
        return R.layout.video_draft_container
    }

    // 创建present
    override fun createPresenter(): VideoDraftPresenter {
        return VideoDraftPresenter(this)
    }

    // 初始化
    override fun init() {
        // Attaching to this container is what lets the findViewById calls below find the inflated
        // views.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true)
        ptrFrame = findViewById(R.id.fl_ptr)
        emptyView = findViewById(R.id.ll_data_empty)
        emptyTipView = findViewById(R.id.video_tv_empty_tip)
        setEmptyText(ArkValue.gContext.getString(R.string.ve_empty_draft))
        // Runs after the lookups because it configures ptrFrame.
        initAdapter()
    }

    // 初始化adapter
    private fun initAdapter() {
        val adapter = VideoDraftAdapter()
        adapter.setListener(object : VideoDraftAdapter.OnVideoDraftListener {
            override fun onSelectionChanged(mSelectList: MutableList<VideoDraftInfo>) {
                listener?.onSelectedCountChanged(mSelectList.size)
            }

            override fun onItemClick(videoDraftInfo: VideoDraftInfo) {
                // Needs the container to sit in an Activity context, or this cast throws.
                VideoNavigator.goDraft(context as Activity, videoDraftInfo)
                StatsReporter.reportReleaseStart(videoDraftInfo.saveTime, videoDraftInfo.draftId)
            }
        })
        ptrFrame?.apply {
            setLayoutManager(GridLayoutManager(context, 2))
            addItemDecoration(GridItemDecoration(2, DensityUtil.dip2px(context, 15f), DensityUtil.dip2px(context, 9f), 0, false, 0))
            // With pull-down off, onRefresh only fires if other code triggers it.
            setCanRefresh(false) // 屏蔽下拉刷新
            setAdapter(adapter)
            setOnLoadListener(object : PtrClassicFrameLayout.OnLoadListener {
                override fun onRefresh() {
                    refreshDrafts()
                }

                // Left empty: the whole draft list arrives in one setData, with no paging.
                override fun onLoadPage(page: Int) {
                }
            })
        }
        this.adapter = adapter
    }

    // 设置空提示文字
    private fun setEmptyText(tipText: String) {
        // An empty string is ignored and the layout's own tip text stays.
        if (!TextUtils.isEmpty(tipText)) {
            emptyTipView?.text = tipText
        }
    }

    // 刷新草稿数据
    fun refreshDrafts() {
        // Does nothing until the presenter exists; the result comes back through setData.
        mBasePresenter?.loadDrafts()
    }

    // 删除选中的
    fun deleteSelected() {
        val list: List<VideoDraftInfo>? = adapter?.getSelectedList()
        // A null or empty selection sends no report and no callbacks.
        if (!list.isNullOrEmpty()) {
            ReportUtils2.reportEvent(
                "sy/click/video/myvideo/draft/delete",
                "\u624b\u6e38/\u70b9\u51fb/\u89c6\u9891/\u6211\u7684\u89c6\u9891/\u8349\u7a3f/\u5220\u9664"
            )
            listener?.onDeleteStart()
            // The deletes run off the main thread; the UI learns of the outcome only through the
            // task's callbacks and the reload.
            ThreadPoolUtil.executorAsync(DraftDeleteTask(list, this))
            // The count is reset at once, before the background deletes finish.
            listener?.onSelectedCountChanged(0)
        }
    }

    // 标题变更
    open fun onTitleChanged(title: String) {
        // The new title is not used; any title change just reloads.
        refreshDrafts()
    }

    // 上报页面
    fun reportPageView() {
        // Skips reporting until initAdapter has run.
        adapter ?: return
        try {
            val jsonObject = JSONObject()
            // Num is the item count after the latest setData, e.g. 4 drafts gives 4.
            jsonObject.put("Num", adapter?.itemCount)
            ReportUtils2.reportEventWithFields(
                "sy/pv/video/myvideo/draft",
                "\u624b\u6e38/pv/\u89c6\u9891/\u6211\u7684\u89c6\u9891/\u8349\u7a3f",
                "",
                jsonObject.toString()
            )
        } catch (e: Exception) {
            // Errors from building the JSON or reporting are printed and swallowed.
            e.printStackTrace()
        }
    }

    // attach
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The presenter is created once; each later attach reuses it but still reloads.
        if (mBasePresenter == null) {
            initPresenter()
        }
        refreshDrafts()
    }

    // create
    override fun onCreate() {
        super.onCreate()
    }

    // detach
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        listener = null
        // The adapter releases its resources, but the reference is kept.
        adapter?.onDestroy()
    }

    // 空实现
    override fun onLoadData() {
    }

    // 设置数据
    override fun setData(list: List<VideoDraftInfo>) {
        ptrFrame?.finishLoad(0, true)
        adapter?.setDatas(list)
        // The empty view follows the adapter's count, while the listener gets list.size; with 0
        // drafts the view is visible and onDraftCountChanged(0) fires.
        if (adapter?.itemCount == 0) {
            emptyView?.visibility = View.VISIBLE
        } else {
            emptyView?.visibility = View.GONE
        }
        listener?.onDraftCountChanged(list.size)
        // A page view is reported on every load, so after each attach and each delete.
        reportPageView()
    }

    // 设置草稿点击监听
    fun setDraftViewClickListener(mListener: OnDraftViewListener) {
        listener = mListener
    }

    // 设置是否管理
    fun setIsMgr(isMgr: Boolean) {
        adapter?.setEditMode(isMgr)
    }

    // 设置全选
    fun setSelectMode(selectAll: Boolean) {
        adapter?.setSelectAll(selectAll)
        // Reports the count after select-all, or 0 if there is no adapter.
        listener?.onSelectedCountChanged(adapter?.getSelectedList()?.size ?: 0)
    }

    // 草稿点击监听
    interface OnDraftViewListener {
        fun onDeleteStart()
        fun onDeleteFinished()
        fun onSelectedCountChanged(count: Int)
        fun onDraftCountChanged(count: Int)
    }

    // 草稿删除
    class DraftDeleteTask(private val list: List<VideoDraftInfo>, private val container: VideoDraftContainer) : Runnable {
        // run方法
        override fun run() {
            // Drafts are deleted one by one, each followed by a stats report posted to the main
            // thread.
            for (draft in list) {
                // Deletion is keyed by VideoProperties.recordTime together with the draft id.
                VideoDraftManager.deleteDraft(VideoProperties.recordTime, draft.draftId)
                ThreadUtils.runOnMainThread { updateDraftSaveTime(draft) }
            }
            // The reload is requested from the worker thread once every delete has finished.
            container.refreshDrafts()
            // Posted to the main thread. The listener is read only then, so a detached container
            // gets no callback.
            ThreadUtils.runOnMainThread { notifyDeleteFinished(container) }
        }

        // 上报草稿时长
        private fun updateDraftSaveTime(draft: VideoDraftInfo) {
            // Sends the draft's saveTime and draftId.
            StatsReporter.reportInitEnd(draft.saveTime, draft.draftId)
        }

        // 通知删除完成
        private fun notifyDeleteFinished(container: VideoDraftContainer) {
            val listener = container.listener
            listener?.onDeleteFinished()
        }
    }
}
