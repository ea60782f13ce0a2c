/*
 * Shows videos under review as a list built from local upload events rather than from a request.
 * After onCreate registers it with ArkUtils, the @IASlot methods receive upload success, progress
 * and failure events. Progress and failure events update or add list items through
 * updateUploadItem, while success handles the local file and the draft. onDestroy unregisters it
 * again.
 */
package com.duowan.live.anchor.uploadvideo.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import com.duowan.auk.ArkUtils
import com.duowan.auk.ArkValue
import com.duowan.auk.signal.IASlot
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.anchor.uploadvideo.event.UploadCallback
import com.duowan.live.anchor.uploadvideo.info.VideoMineItemInfo
import com.duowan.live.anchor.uploadvideo.info.VideoUploadInfo
import com.dallevex.mtp.utils.FileUtil
import app.video2.VideoProperties
import app.video.util.MediaScanHelper
import app.video.util.VideoCacheDirs
import app.video.util.VideoDraftManager
import app.tracking2.UploadRequest
import app.tracking2.UploadTaskInfo
import app.util5.StatsReporter
import app.util5.UrlUtil
import java.io.File

class VideoCheckingContainer : BaseVideoMineContainer {

    constructor(context: Context) : super(context)

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)


    /**
     * PublishedPagerAdapter matches type 102 against requestType to route data here.
     */
    override fun getDataType(): Int {
        return 102
    }

    override fun getDefaultTitle(): String {
        return ArkValue.gContext.getString(R.string.ve_home_tab_published_checking)
    }

    override fun onLoadData() {
        //不请求数据，由本地上传信息生成视频列表
    }

    /**
     * Either deletes the uploaded file, or copies it into the camera directory under its own file
     * name and passes the copy to MediaScanHelper as video/mp4. The matching draft is then deleted
     * when draftId is non-empty.
     */
    @IASlot
    fun onUploadSuccess(data: UploadRequest) {
        val localVideoPath = data.uploadInfo.videoPath
        val dirs = VideoCacheDirs.getCameraDir() + File.separator + FileUtil.getFileName(
            localVideoPath
        )
        L.info("VideoCheckingContainer", "videoPath:$localVideoPath")
        L.info("VideoCheckingContainer", "savePath:$dirs")
        val videoUploadInfo = data.uploadInfo
        //不保留视频本地文件时，删除本地
        if (videoUploadInfo.isSaveLocal == 0) {
            VideoCacheDirs.deletePath(videoUploadInfo.videoPath)
        } else {
            FileUtil.copyFile(localVideoPath, dirs)
            MediaScanHelper.scanFile(dirs, "video/mp4")
        }

        //删除该视频上传的草稿
        if (!TextUtils.isEmpty(data.uploadInfo.draftId)) {
            VideoDraftManager.deleteDraft(
                VideoProperties.recordTime,
                data.uploadInfo.draftId
            )
        }
    }

    @IASlot(executorID = 1)
    fun onUploadProgress(uploadTaskInfo: UploadTaskInfo) {
        val videoItemInfo: VideoUploadInfo = uploadTaskInfo.videoUploadInfo
        updateUploadItem(videoItemInfo)
    }

    @IASlot(executorID = 1)
    fun onUploadStateFailure(uploadTaskInfo: UploadCallback.UploadStateFailure) {
        val videoItemInfo = uploadTaskInfo.mVideoUploadInfo
        updateUploadItem(videoItemInfo)
    }

    /**
     * Does nothing before the list adapter exists. When updateUploadInfo returns true, the info is
     * added as a new item, and the empty view is shown or hidden by the new item count.
     */
    fun updateUploadItem(videoItemInfo: VideoUploadInfo) {
        val adapter = adapter ?: return
        if (adapter.updateUploadInfo(videoItemInfo)) {
            adapter.addItem(VideoMineItemInfo(videoItemInfo))
            emptyView?.let { it.setVisibility(if (adapter.getItemCount() == 0) View.VISIBLE else View.GONE) }
        }
    }

    /**
     * Reloads nothing; it only reports the review page view with the current item count.
     */
    fun refreshList() {
        adapter?.let {
            StatsReporter.reportAuditingPageShow(it.getItemCount())
        }
    }

    override fun onCreate() {
        super.onCreate()
        ArkUtils.register(this)
    }

    override fun onDestroy() {
        ArkUtils.unregister(this)
    }
}
