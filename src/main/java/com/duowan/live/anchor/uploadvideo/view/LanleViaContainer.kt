/*
 * Shows a two-column grid of videos whose status code is 104, with a confirm-then-delete flow for
 * each item. Videos arrive through setVideos, which on a refresh rebuilds the adapter from the
 * matching entries and then shows or hides the empty view by the adapter's item count.
 * Pull-to-refresh and page loads both go through requestData, which only tells a weakly held
 * IVideoRequestCallback whether the grid is empty. Item clicks either open the video or, for the
 * delete action, raise a dialog whose DeleteConfirmListener removes the item.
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
import com.duowan.auk.ArkValue
import com.duowan.auk.ui.widget.ArkToast
import com.duowan.live.R
import com.duowan.live.anchor.uploadvideo.adapter.ISetVideoData
import com.duowan.live.anchor.uploadvideo.adapter.IVideoRequestCallback
import com.duowan.live.anchor.uploadvideo.adapter.VideoAllAdapter
import com.duowan.live.anchor.uploadvideo.callback.VideoHttpHelper
import com.duowan.live.anchor.uploadvideo.helper.VideoClickHelper
import com.duowan.live.anchor.uploadvideo.info.VideoData
import com.duowan.live.anchor.uploadvideo.info.VideoItemInfo
import com.duowan.live.anchor.uploadvideo.info.VideoUploadInfo
import com.duowan.live.anchor.uploadvideo.widget.PtrClassicFrameLayout
import com.duowan.live.anchor.uploadvideo.widget.PtrGridFrameLayout
import com.duowan.live.common.adapter.BaseRecyclerAdapter
import com.duowan.live.common.framework.BasePresenter
import com.duowan.live.common.widget.LiveAlert
import app.report4.ReportUtils2
import app.videodata.LabelInfo
import app.util5.TimeUtils
import ui.ClipConfig
import java.lang.ref.WeakReference

class LanleViaContainer : BaseVideoContainer<BasePresenter>, ISetVideoData, BaseRecyclerAdapter.OnItemClick<VideoItemInfo> {
    /**
     * Pull-to-refresh grid that also takes the layout manager, item decoration and adapter, so it
     * serves as the list itself; null until init runs.
     */
    private var ptrLayout: PtrGridFrameLayout? = null

    private var adapter: VideoAllAdapter? = null

    /**
     * Held weakly so this view does not keep the requester alive; once the requester is collected,
     * refreshes and page loads do nothing.
     */
    private var callbackRef: WeakReference<IVideoRequestCallback>? = null
    private var emptyView: View? = null

    constructor(context: Context) : super(context) {}

    override fun init() {
        val inflater = LayoutInflater.from(context)
        // Attaches the layout to this view; it must come before the findViewById lookups and
        // setupRecyclerView, which read views from it.
        inflater.inflate(R.layout.upload_video_container_tab_video_live, this, true)
        ptrLayout = findViewById<View>(R.id.fl_ptr) as PtrGridFrameLayout
        emptyView = findViewById(R.id.ll_data_empty)
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        adapter = VideoAllAdapter()
        adapter!!.setOnItemClick(this)
        val ptrFrameLayout = ptrLayout

        ptrFrameLayout?.let {
            // Two columns, scrolling vertically, not reversed.
            val linearLayoutManager = GridLayoutManager(ptrFrameLayout.context, 2, GridLayoutManager.VERTICAL, false)
            val space = ClipConfig(15, 15, 20, 20)
            ptrFrameLayout.addItemDecoration(space)
            ptrFrameLayout.layoutManager = linearLayoutManager
            ptrFrameLayout.setAdapter(adapter)
            // Both paths ask for data the same way: the page number from onLoadPage is not passed
            // on, and requestData always reports page 1.
            ptrFrameLayout.setOnLoadListener(object : PtrClassicFrameLayout.OnLoadListener {
                override fun onLoadPage(page: Int) {
                    requestData()
                }

                override fun onRefresh() {
                    requestData()
                }
            })
        }
    }

    override fun getDefaultTitle(): String {
        return ArkValue.gContext.getString(R.string.ve_home_tab_creation_point)
    }

    override fun setVideos(list: List<VideoData>, isRefresh: Boolean) {
        // Ends the load state on every call, before the list is looked at.
        ptrLayout?.finishLoad(0, true)
        // Only a refresh replaces the adapter contents; with isRefresh false the given list is not
        // added, and only the empty view is updated below.
        if (isRefresh) {
            val infos: MutableList<VideoItemInfo> = ArrayList()
            for (videoData in list) {
                // Keeps only status 104 entries; for example, a list with codes 104, 200, 104
                // yields two items.
                if (videoData.videoStatusCode == 104) {
                    // re-format the upload time when it can be parsed
                    val timeInMillis = TimeUtils.parseTime(videoData.videoUploadTime)
                    // A result of 0 is treated as unparsable, so the original string is left
                    // unchanged.
                    if (timeInMillis != 0L) {
                        videoData.videoUploadTime = TimeUtils.formatTime(timeInMillis)
                    }
                    infos.add(VideoItemInfo(videoData, false))
                }
            }
            adapter?.setDatas(infos)
        }

        // With no adapter, the empty view falls through to GONE.
        if (adapter != null && adapter!!.itemCount == 0) {
            emptyView?.visibility = View.VISIBLE
            return
        }

        emptyView?.visibility = View.GONE
    }

    override fun onLoadData() {

    }

    fun showDeleteDialog(videoItemInfo: VideoItemInfo) {
        // The cast requires this container to have been created with an Activity context. The
        // dialog is not cancelable, so it closes only through a button.
        LiveAlert.Builder(context as Activity)
                .setTitle(R.string.hyzs_tips)
                .setMessage(R.string.ve_video_delete_confirm_tip)
                .setNegativeButton(R.string.hyzs_cancel)
                .setPositiveButton(R.string.hyzs_confirm)
                .setCancelable(false)
                .setButtonListener(DeleteConfirmListener(videoItemInfo, this))
                .show()
    }


    override fun onItemClick(info: VideoItemInfo, clickType: Int) {
        // Items of other types are ignored here.
        if (info.type == VideoItemInfo.Type.TYPE_ALL) {
            if (clickType == BaseRecyclerAdapter.CLICK_TYPE_ITEM) {
                val videoData: VideoData? = info.videoData
                if (videoData != null) {
                    // Opens the video for every clicked item; the edit event is reported only for
                    // status 104.
                    VideoClickHelper.onItemClick(context as Activity, videoData, 0, false)
                    if (videoData.videoStatusCode == 104) {
                        ReportUtils2.reportEventWithValue(
                                "SY/Click/MyInformation/liveExcerpt/edit",
                                "手游/点击/我的视频/视频片段/编辑"
                        )
                    }
                }
            } else if (clickType == VideoAllAdapter.Companion.ACTION_DELETE) {
                showDeleteDialog(info)
            }
        }
    }

    override fun requestData() {
        val callback = callbackRef?.get()
        if (callback != null) {
            // True only when an adapter exists and holds no items.
            val isEmpty = (adapter != null && adapter!!.itemCount == 0)
            callback.onRequestResult(isEmpty, 1)
        }
    }

    fun setCallback(callback: IVideoRequestCallback) {
        callbackRef = WeakReference(callback)
    }

    override fun createPresenter(): BasePresenter? {
        // No presenter is used by this container.
        return null
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {}

    // deletes the item once the delete is confirmed
    class DeleteConfirmListener(private val videoItemInfo: VideoItemInfo, private val lanleViaContainer: LanleViaContainer) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            // Cancel does nothing.
            if (which == DialogInterface.BUTTON_POSITIVE) {
                when (videoItemInfo.type) {
                    VideoItemInfo.Type.TYPE_ALL -> {
                        // Deleted as VideoClickHelper.deleteUploadedVideo deletes: a status 104
                        // excerpt with a clip id by that id, anything else by a server delete.
                        val videoData: VideoData = videoItemInfo.videoData ?: return
                        // A missing clips object counts as clip id 0.
                        val clipId = videoData.clips?.clipId ?: 0L
                        // Example: status 104 with clip id 0, or any other status, goes to the
                        // server delete; status 104 with clip id 42 is sent as a LabelInfo
                        // instead.
                        if (videoData.videoStatusCode != 104 || clipId == 0L) {
                            VideoHttpHelper.deleteVideo(videoData, object : VideoHttpHelper.IDelVideoCallBack {
                                override fun onDeleteSuccess(videoData: VideoData?) {
                                    ArkToast.show("删除视频成功")
                                    // The item leaves the grid only after the server reports
                                    // success; on failure it stays, and the server message or a
                                    // fallback text is toasted.
                                    lanleViaContainer.adapter?.removeItem(videoItemInfo)
                                }

                                override fun onDeleteFailure(videoData: VideoData?, code: Int, msg: String?) {
                                    ArkToast.show(msg ?: "删除失败")
                                }
                            })
                        } else {
                            // The adapter is not changed on this path.
                            ArkUtils.send(LabelInfo(clipId.toString()))
                        }
                    }
                    VideoItemInfo.Type.TYPE_LOCAL -> {
                        val videoUploadInfo: VideoUploadInfo = videoItemInfo.mVideoUploadInfo
                                ?: return

                        // The item is removed and the empty view updated right after this call,
                        // without waiting for any result.
                        VideoClickHelper.deleteVideo(videoUploadInfo)
                        val adapter: VideoAllAdapter? = lanleViaContainer.adapter
                        if (adapter != null) {
                            adapter.removeItem(videoItemInfo)
                            val ll_data_empty: View? = lanleViaContainer.emptyView
                            ll_data_empty?.visibility = if (adapter.getItemCount() == 0) View.VISIBLE else View.GONE
                        }
                    }
                }
            }
        }

    }

    companion object {
        private val TAG: String = LanleViaContainer::class.java.getSimpleName()
    }
}
