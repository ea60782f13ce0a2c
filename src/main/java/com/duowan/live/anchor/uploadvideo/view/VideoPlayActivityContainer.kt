/*
 * Shows a full-width list of play-mode rows with banner rows spliced in, both fed by
 * VideoHomeMorePresenter through the IVideoDataView callbacks. Each attach requests play modes and
 * producer activities, and the two callbacks edit the adapter's shared list: banner rows are
 * tagged with display mode 1001 and play rows with 1000, so each callback removes only its own
 * earlier rows before adding new ones. The row order depends on which callback runs first and on
 * whether a head view was supplied through setHeadView beforehand.
 */
package com.duowan.live.anchor.uploadvideo.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.duowan.HUYA.VideoSDKMaterialPlayModeItem
import com.duowan.HUYAVIDEO.ProducerActivityInfo
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.anchor.uploadvideo.adapter.VideoActivityListAdapter
import com.duowan.live.anchor.uploadvideo.sdk.view.IVideoDataView
import com.duowan.live.anchor.uploadvideo.widget.PtrClassicFrameLayout
import com.duowan.live.anchor.uploadvideo.widget.PtrGridFrameLayout

import com.dallevex.mtp.utils.DensityUtil

import ui.GridItemDecoration

import video.material.presenter.VideoHomeMorePresenter
import video.material.presenter.VideoHomeMorePresenter.ViewState

class VideoPlayActivityContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseVideoContainer<VideoHomeMorePresenter>(context, attrs, defStyleAttr),
    IVideoDataView<VideoSDKMaterialPlayModeItem> {
    private var ptrLayout: PtrGridFrameLayout? = null
    private var adapter: VideoActivityListAdapter? = null
    private var headView: View? = null
    override fun getDefaultTitle(): String {
        return "更多玩法"
    }


    override fun onLoadData() {}

    /**
     * 对外提供布局资源 id
     * @return 布局资源 id
     */
    fun getLayoutId(): Int {
        return R.layout.ve_view_play_list_container
    }

    override fun createPresenter(): VideoHomeMorePresenter {
        return VideoHomeMorePresenter(this)
    }

    override fun init() {
        LayoutInflater.from(context).inflate(getLayoutId(), this, true)
        ptrLayout = findViewById(R.id.fl_ptr)
        setupRecycler()
    }


    /**
     * Drops banners whose link or cover URL is empty, so the result can be shorter than the input.
     */
    fun getBanner(banners: List<ProducerActivityInfo>): ArrayList<ViewState> {
        val result: ArrayList<ViewState> = ArrayList()
        for (info in banners) {
            if (TextUtils.isEmpty(info.sUrl) || TextUtils.isEmpty(info.sCoverUrl)) {
                continue
            }
            val state: ViewState = ViewState()
            state.displayMode = 1001
            state.activityInfo = info
            result.add(state)
        }
        return result
    }

    fun getPlayItem(playModes: List<VideoSDKMaterialPlayModeItem>): ArrayList<ViewState> {
        val result: ArrayList<ViewState> = ArrayList()
        for (videoPlayMode in playModes) {
            val state: ViewState = ViewState()
            state.displayMode = 1000
            state.playModeItem = videoPlayMode
            result.add(state)
        }
        return result
    }

    private fun setupRecycler() {
        adapter = VideoActivityListAdapter()
        ptrLayout?.let {
            // Each position spans both columns, so every row fills the full width.
            val gridLayoutManager: GridLayoutManager = GridLayoutManager(it.context, 2)
            gridLayoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    adapter?.getItemViewType(position)
                    return 2
                }
            })
            it.setLayoutManager(gridLayoutManager)
            it.addItemDecoration(
                GridItemDecoration(
                    1,
                    DensityUtil.dp2px(it.context, 10f),
                    0,
                    DensityUtil.dp2px(it.context, 12f),
                    false,
                    0
                )
            )
            // Pull-to-refresh is off; new data comes only from updateData when the view is
            // attached.
            it.setCanRefresh(false)
            it.setAdapter(adapter)
            it.setOnLoadListener(PlayActivityLoadListener())
        }

    }

    /**
     * 玩法活动数据回调
     *
     * @param banners banner活动数据list
     */
    override fun showProducerList(banners: List<ProducerActivityInfo>) {
        L.info("VideoPlayActivityContainer banners=" + banners.size)
        // An empty banner list leaves any banner rows from earlier calls in place.
        if (banners.isEmpty()) {
            return
        }
        if (adapter == null) {
            return
        }
        if (adapter?.getData() == null) {
            return
        }
        val list: MutableList<ViewState>? = adapter?.getData()
        val bannerItems: List<ViewState> = getBanner(banners)
        list!!.removeAll { it.displayMode == 1001 }
        // Banners go after the first row: [P1, P2, P3] becomes [P1, B1, B2, P2, P3]; with one row
        // they are appended, and with none they become the whole list.
        if (list.size > 1) {
            list.addAll(1, bannerItems)
        } else if (list.size == 1) {
            list.addAll(bannerItems)
        } else {
            // If this branch runs before setData and a head view was set, a later setData sees the
            // head view and appends play rows after the banners instead of replacing them.
            adapter?.headView = headView
            adapter?.setDatas(bannerItems)
        }
        adapter?.notifyDataSetChanged()
    }

    /**
     * 玩法数据回调
     *
     * @param playModeItems 玩法数据
     */
    override fun setData(playModeItems: List<VideoSDKMaterialPlayModeItem>) {
        // With no play modes, the head view's "more" entry is hidden, and the list is still
        // rebuilt below with no play rows.
        if (playModeItems.isEmpty()) {
            if (headView != null) {
                val moreTv: View? = headView?.findViewById<View?>(R.id.tv_more)
                moreTv?.visibility = View.GONE
            }
        }
        // The first call, made while the adapter has no head view, replaces the list. Later calls
        // drop the play rows added before and append the new ones.
        if (adapter?.headView == null) {
            // If setHeadView was never called, headView is null here, so every call takes this
            // branch and replaces the whole list, banners included.
            adapter?.headView = headView
            adapter?.setDatas(getPlayItem(playModeItems))
        } else {
            if (adapter?.getData() != null) {
                val list: MutableList<ViewState>? = adapter?.getData()
                val results: List<ViewState> = getPlayItem(playModeItems)
                list!!.removeAll { it.displayMode == 1000 }
                list.addAll(results)
                adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Must be called before the first data callback for the head view to reach the adapter.
     */
    fun setHeadView(view: View?) {
        headView = view
    }

    fun updateData() {
        // Both results come back through setData and showProducerList.
        mBasePresenter?.loadPlayModes()
        mBasePresenter?.loadProducerActivities()
    }

    /**
     * The presenter is created on first attach only, but data is requested again on every attach.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (mBasePresenter == null) {
            initPresenter()
        }
        updateData()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clears the adapter's id cache each time the view leaves the window.
        adapter?.clearIdCache()
    }

    /**
     * Both callbacks are empty, so paging the list starts no request.
     */
    class PlayActivityLoadListener : PtrClassicFrameLayout.OnLoadListener {
        override fun onLoadPage(pageNo: Int) {}
        override fun onRefresh() {}
    }
}
