/*
 * Shows recorded live videos in a horizontal list and marks which ones are new against a
 * comma-separated vid list kept in VideoPrefs, then replaces that cached list with the current
 * vids. setVideoData sorts the input, rewrites each upload time as a date string, builds
 * VideoItemInfo entries and hands them to the adapter; showPlaceholders fills the adapter with
 * blank entries instead. Item clicks pass the item's VideoData to onRecordListenerListener, and
 * the more text reports stats and opens the record video page.
 */
package com.duowan.live.anchor.uploadvideo.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.RecordListBinding
import app.video2.VideoPrefs
import app.video2.VideoSettings
import app.feature.flags.VideoNavigator
import app.util5.StatsReporter
import app.util5.TimeUtils
import app.util5.VeReportUtil
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.anchor.uploadvideo.adapter.VideoLiveRecordAdapter
import com.duowan.live.anchor.uploadvideo.api.IVideoEditService
import com.duowan.live.anchor.uploadvideo.info.VideoData
import com.duowan.live.anchor.uploadvideo.info.VideoItemInfo
import com.duowan.live.common.adapter.BaseRecyclerAdapter
import com.dallevex.live.service.ServiceManager
import java.util.ArrayList
import java.util.Collections
import ui.HorizontalSpacingDecoration

class LiveRecordView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {
    private lateinit var binding: RecordListBinding

    var onRecordListenerListener: OnRecordVideoSelectListener? = null
    var adapter: VideoLiveRecordAdapter? = null
    /**
     * Read once at construction, so vids saved by setVideoData are not seen by the isNew check
     * until a new view is created.
     */
    private val cacheVids = VideoPrefs.getVideoLiveVid()

    private val separator = ","
    /**
     * Read once at construction; setVideoData only uses it in a day offset of cacheDays minus 7.
     */
    private val cacheDays = VideoSettings.maxVideoSaveDayProperty.get()

    init {
        initView()
    }

    private fun initView() {
        binding = RecordListBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.ve_view_video_record, this, true)
        )

        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        binding.recordList.layoutManager = layoutManager

        adapter = VideoLiveRecordAdapter()
        binding.recordList.adapter = adapter

        binding.recordList.addItemDecoration(
            HorizontalSpacingDecoration(12, context)
        )

        binding.moreText.setOnClickListener {
            VeReportUtil.reportRecordTabEntryClick("homepage")
            StatsReporter.initEndPos()
            VideoNavigator.goRecordVideo(context)
        }

        // A null item, or one without VideoData, is logged but not passed to the listener.
        adapter?.setOnItemClick(object :
            BaseRecyclerAdapter.OnItemClick<VideoItemInfo> {
            override fun onItemClick(o: VideoItemInfo?, position: Int) {
                val videoData = o?.videoData
                L.info(TAG, "onItemClick VideoData:$o")
                videoData?.let {
                    onRecordListenerListener?.onVideoSelected(videoData)
                }
            }
        })
    }

    fun setOnItemClickListener(onRecordListener: OnRecordVideoSelectListener) {
        onRecordListenerListener = onRecordListener
    }

    fun setVideoData(videoDatas: ArrayList<VideoData>) {
        // An empty list returns at once without touching the adapter or the cached vids, so
        // earlier items stay shown.
        if (videoDatas.size > 0) {
            val infos = ArrayList<VideoItemInfo>()
            // Sorts the caller's list in place by VideoData's natural order; if sorting throws,
            // the error is logged and the list is used as it stands.
            try {
                Collections.sort(videoDatas)
            } catch (e: java.lang.Exception) {
                L.error(TAG, e)
            }
            videoDatas.size
            val tadyMorning = TimeUtils.getDayStart(System.currentTimeMillis())
            var lastTipsTime = 0L
            // Only used in the debug log below; e.g. cacheDays 30 gives the start of today minus
            // 23 × 86,400,000 ms.
            val lastTime = tadyMorning - (cacheDays - 7) * 24 * 3600 * 1000L
            L.debug(TAG, "setData tadyMorning %d,lastTipsTime %d", tadyMorning, lastTime)
            val stringBuilder = StringBuilder()
            for (videoData in videoDatas) {
                val uploadTime = TimeUtils.parseUploadTime(videoData.videoUploadTime)
                // A parse result of 0 leaves videoUploadTime unchanged.
                if (uploadTime != 0L) {
                    val date: String = TimeUtils.formatDate(uploadTime)
                    // uploadTime is multiplied by 1000 here but passed to formatDate as is, so
                    // getDayStart takes milliseconds, the same unit as currentTimeMillis above.
                    val morningTime: Long = TimeUtils.getDayStart(uploadTime * 1000)
                    L.info(
                        TAG, "setData time %d,mRawUploadTime %d,date %s,morning %d",
                        uploadTime, videoData.mRawUploadTime, date, morningTime
                    )
                    // lastTipsTime only tracks day changes for the log line; two adjacent videos
                    // from the same day log "add date" once.
                    if (morningTime != lastTipsTime) {
                        lastTipsTime = morningTime
                        L.info(TAG, "setData add date %s", date)
                    }
                    // Overwrites the raw upload string with the formatted date, so passing the
                    // same objects again parses the formatted value rather than the original.
                    videoData.videoUploadTime = date
                }

                // A vid is new when it is missing from the cached list; with a cache of "a,b" and
                // vids a and c, only c is marked new.
                val isNew = !cacheVids.split(separator).contains(videoData.vid)
                infos.add(VideoItemInfo(videoData, true, isNew))
                if (stringBuilder.isNotEmpty()) {
                    stringBuilder.append(separator)
                }
                stringBuilder.append(videoData.vid)
            }

            // The saved list holds this call's vids in sorted order and replaces the previous
            // cache rather than merging with it; the edit service is then told to clear its
            // new-video flag.
            if (stringBuilder.isNotEmpty()) {
                VideoPrefs.setCachedVideoVid(stringBuilder.toString())
                ServiceManager.getInstance().getService(IVideoEditService::class.java)?.setNewVideoCache(false)
            }
            adapter?.setDatas(infos)
        }
    }

    /**
     * Replaces the adapter contents with four default VideoItemInfo entries.
     */
    fun showPlaceholders() {
        val infos = ArrayList<VideoItemInfo>()
        infos.add(VideoItemInfo())
        infos.add(VideoItemInfo())
        infos.add(VideoItemInfo())
        infos.add(VideoItemInfo())
        adapter?.setDatas(infos)
    }

    interface OnRecordVideoSelectListener {
        fun onVideoSelected(videoData: VideoData)
    }

    companion object {
        private const val TAG = "LiveRecordView"
    }
}
