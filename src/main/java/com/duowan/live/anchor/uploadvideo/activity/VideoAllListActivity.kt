/*
 * Shows the user's uploaded videos in a two-column grid with pull-to-refresh and paging. Every
 * load only sends a StateInfo event through ArkUtils, and the reply comes back later in the
 * onGetUserVideos slot, which turns the videos into adapter items and shows or hides the empty
 * view. The slots fire only between register in onCreate and unregister in onDestroy. A tapped
 * item with status code 104 must be at least initTime long before a crop or edit screen opens, and
 * any ClipEvent closes the screen.
 */
package com.duowan.live.anchor.uploadvideo.activity

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.duowan.auk.ArkUtils
import com.duowan.auk.ArkValue
import com.duowan.auk.signal.IASlot
import com.duowan.auk.ui.widget.ArkToast
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.anchor.uploadvideo.adapter.VideoAllAdapter
import com.duowan.live.one.module.BaseCallback
import com.duowan.live.anchor.uploadvideo.helper.VideoClickHelper
import com.duowan.live.anchor.uploadvideo.info.CropFromInfo
import com.duowan.live.anchor.uploadvideo.info.VideoData
import com.duowan.live.anchor.uploadvideo.info.VideoItemInfo
import com.duowan.live.anchor.uploadvideo.widget.PtrClassicFrameLayout
import com.duowan.live.anchor.uploadvideo.widget.PtrGridFrameLayout
import com.duowan.live.common.adapter.BaseRecyclerAdapter
import com.dallevex.live.utils.TimeFormatUtil
import ui.AlternatingRowDecoration
import app.feature.flags.FeatureFlags
import app.feature.flags.VideoNavigator
import app.video2.VideoSettings
import app.videodata.StateInfo
import app.tracking2.ClipEvent
import upload.video.VideoListCallback
import app.util5.TimeUtils
import app.util5.StatusBarUtil

class VideoAllListActivity : AppCompatActivity(), View.OnClickListener, BaseRecyclerAdapter.OnItemClick<VideoItemInfo> {
    private var adapter: VideoAllAdapter? = null
    /**
     * Minimum clip length in seconds, read from the "videoInitTime" extra; it stays 0 when the
     * extra is absent, so every video passes the length check in onItemClick.
     */
    var initTime = 0
    val mEmpty by lazy {
        findViewById<View>(R.id.ll_data_empty)
    }

    private val mFlPtr by lazy {
        findViewById(R.id.fl_ptr) as PtrGridFrameLayout
    }

    companion object {
        private val TAG = VideoAllListActivity::class.java.simpleName
    }

    private var cropFromInfo: CropFromInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Returns before inflating or registering, so none of the views or slots are ever set up
        // in this case.
        if (ArkValue.gContext == null || !FeatureFlags.baseApiReady) {
            L.error("base api need init")
            finish()
            return
        }
        StatusBarUtil.setTranslucent(this, true)
        setContentView(R.layout.activity_video_all_list)
        StatusBarUtil.setTitleBarPadding(findViewById<FrameLayout>(R.id.fl_title))
        findViewById<View>(R.id.tv_back).setOnClickListener(this)
        setupRecyclerView()
        // Registration comes before requestData so that the reply to the first request can reach
        // onGetUserVideos.
        ArkUtils.register(this)
        requestData()
        // If reading the extras throws, the screen shows a toast and closes, and initTime and
        // cropFromInfo keep their defaults.
        try {
            intent?.let {
                initTime = it.getIntExtra("videoInitTime", 0)
                cropFromInfo = it.getParcelableExtra("crop_from_info")
            }
        } catch (e: Exception) {
            L.info("VideoAllListActivity", "getParcelableExtra 出错")
            L.error(e.message)
            ArkToast.show(R.string.ve_draft_init_track_view_error)
            finish()
        }
    }

    private fun setupRecyclerView() {
        val manager = GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false)
        mFlPtr.addItemDecoration(AlternatingRowDecoration(15, 15, 20, 20))
        mFlPtr.setLayoutManager(manager)
        adapter = VideoAllAdapter()
        adapter?.setOnItemClick(this)
        mFlPtr.setAdapter(adapter)
        // Paging and refresh send the same request, and the page number is ignored, so each one
        // reloads the whole list.
        mFlPtr.setOnLoadListener(object : PtrClassicFrameLayout.OnLoadListener {
            override fun onLoadPage(page: Int) {
                requestData()
            }

            override fun onRefresh() {
                requestData()
            }
        })
    }

    private fun requestData() {
        L.info("onGetPresenterReplayList", "requestData...")
        // The request returns nothing; the list arrives asynchronously through onGetUserVideos.
        ArkUtils.send(StateInfo(true, 4))
    }

    override fun onItemClick(info: VideoItemInfo, position: Int) {
        L.info(TAG, "onItemClick")
        info.videoData?.let { videoItemInfo ->
            if (videoItemInfo.videoStatusCode == 104) {
                //错略判断裁剪的时候是不是够时间
                val splits = videoItemInfo.videoDuration.split(Regex(":")).toTypedArray()
                // The duration in seconds is parsed from H:M:S, M:S or plain seconds, so "1:02:03"
                // gives 3600+120+3=3723 and "02:30" gives 150. A part that is not a number stops
                // the parse and keeps the total added so far.
                var duration = 0L
                try {
                    if (splits.size > 2) {
                        duration = splits[0].toInt() * 3600L
                        duration += splits[1].toInt() * 60L
                        duration += splits[2].toInt()
                    } else if (splits.size > 1) {
                        duration = splits[0].toInt() * 60L
                        duration += splits[1].toInt()
                    } else {
                        duration = splits[0].toInt().toLong()
                    }
                } catch (e: NumberFormatException) {
                    ArkUtils.crashIfDebug(TAG, e)
                }

                // For example, an initTime of 180 against "02:30" (150) shows the toast with 180
                // seconds formatted, and nothing opens.
                if (initTime > duration) {
                    ArkToast.show(ArkValue.gContext.getString(R.string.ve_video_not_enough_time, TimeFormatUtil.formatDuration(initTime * 1000L)))
                    return
                }
                // A supported clip URL goes straight to the crop screen with the clip info; any
                // other URL goes through the edit path.
                if (VideoClickHelper.isUrlSupported(videoItemInfo.clips.videoUrl)) {
                    VideoNavigator.goPlayCropWithInfo(
                        this,
                        videoItemInfo.clips,
                        "",
                        initTime,
                        cropFromInfo
                    )
                } else {
                    VideoClickHelper.editVideo(this, videoItemInfo)
                }
            } else {
                // When no cropFromInfo was passed, the source code defaults to 7.
                VideoClickHelper.onItemClick(this, videoItemInfo,
                        this.cropFromInfo?.comeFrom ?: 7, false)
            }
        }
    }

    /**
     * The loading indicator is always finished. On failure the adapter keeps its previous items,
     * so the empty view appears only when nothing has loaded yet.
     */
    fun setVideoDataList(videoList: List<VideoData>?, isSuccess: Boolean) {
        L.info("onGetPresenterReplayList", "setData...")
        if (adapter == null) return
        mFlPtr.finishLoad(0, true)
        if (isSuccess) {
            val itemList = mutableListOf<VideoItemInfo>()
            videoList?.forEach {
                val uploadTime = TimeUtils.parseTime(it.videoUploadTime)
                // A parsed time of 0 is treated as unparseable, and the original upload-time
                // string is kept.
                if (uploadTime != 0L) {
                    it.videoUploadTime = TimeUtils.formatTime(uploadTime)
                }
                itemList.add(VideoItemInfo(it, true))
            }
            // Replaces the adapter's items rather than appending, which matches each load fetching
            // the full list.
            adapter?.setDatas(itemList)
        }
        if (adapter?.itemCount == 0) {
            mEmpty.visibility = View.VISIBLE
        } else {
            mEmpty.visibility = View.GONE
        }
    }


    @IASlot(executorID = 1)
    fun onAddClipInfo(event: ClipEvent) {
        finish()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_back -> finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ArkUtils.unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so share-video receiving stays off whenever this screen is in
        // front.
        VideoSettings.setEnableReceiveShareVideo(false, TAG)
    }

    @IASlot(executorID = 1)
    fun onGetUserVideos(videoListCallback: VideoListCallback) {
        L.info("onGetUserVideos", "onGetUserVideos...")
        // Only the SUCCESS status counts as success; any other status leaves the current items in
        // place.
        setVideoDataList(videoListCallback.videos, videoListCallback.status == BaseCallback.Status.SUCCESS)
    }

}
