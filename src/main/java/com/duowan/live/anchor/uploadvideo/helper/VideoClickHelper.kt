/*
 * Acts on taps in the uploaded-video list: deleting entries, opening the file chooser, deciding by
 * status code whether a video can be cropped or played, and copying a video's fields into an edit
 * form. Deletions go to VideoHttpHelper.deleteVideo with a callback that shows a toast, posts a
 * VideoDeletedEvent and removes the item from the adapter, or they are handed off as a LabelInfo
 * event. onItemClick and onItemClickWithUpload both funnel into dispatchItemClick, passing null
 * for the parameters they lack.
 */
package com.duowan.live.anchor.uploadvideo.helper

import android.app.Activity
import android.text.TextUtils
import com.duowan.auk.ArkUtils
import com.duowan.auk.ArkValue
import com.duowan.auk.ui.widget.ArkToast
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.anchor.uploadvideo.adapter.VideoMineAdapter
import com.duowan.live.anchor.uploadvideo.callback.VideoHttpHelper
import com.duowan.live.anchor.uploadvideo.info.VideoData
import com.duowan.live.anchor.uploadvideo.info.VideoMineItemInfo
import com.duowan.live.anchor.uploadvideo.info.VideoUploadInfo
import com.duowan.live.one.util.NetworkUtil2
import com.dallevex.component.login.api.LoginApi
import com.dallevex.videoedit.selector.PictureSelectorLauncher
import app.feature.flags.VideoNavigator
import upload.video.VideoDeletedEvent
import app.videodata.KeyValuePair
import app.videodata.LabelInfo
import java.net.URI

object VideoClickHelper {
    /**
     * Result handler for one delete request. On success it shows the success toast, posts
     * VideoDeletedEvent with the returned vid (null when data is null) and removes info from the
     * adapter if there is one. On failure it shows the server message, or a generic failure toast
     * when the message is null. deleteUploadedVideo uses it for status code 104 with a clipId of
     * 0.
     */
    class DeleteVideoCallback(private val adapter: VideoMineAdapter?, private val info: VideoMineItemInfo) : VideoHttpHelper.IDelVideoCallBack {
        override fun onDeleteSuccess(data: VideoData?) {
            ArkToast.show("删除视频成功")
            ArkUtils.send(VideoDeletedEvent(data?.vid))
            adapter?.removeItem(info)
        }

        override fun onDeleteFailure(data: VideoData?, code: Int, message: String?) {
            if (message != null) {
                ArkToast.show(message)
            } else {
                ArkToast.show("删除失败")
            }
        }
    }

    /**
     * Behaves exactly like DeleteVideoCallback; deleteUploadedVideo passes it for every status
     * code other than 104.
     */
    class DeleteVideoCallbackAlt(private val adapter: VideoMineAdapter?, private val info: VideoMineItemInfo) : VideoHttpHelper.IDelVideoCallBack {
        override fun onDeleteSuccess(data: VideoData?) {
            ArkToast.show("删除视频成功")
            ArkUtils.send(VideoDeletedEvent(data?.vid))
            adapter?.removeItem(info)
        }

        override fun onDeleteFailure(data: VideoData?, code: Int, message: String?) {
            if (message != null) {
                ArkToast.show(message)
            } else {
                ArkToast.show("删除失败")
            }
        }
    }

    fun openVideoSelector(activity: Activity) {
        PictureSelectorLauncher.openFileChooser(activity, false, true, false, 0)
    }

    /**
     * Returns early with a toast when offline. Status 104 requires clips: a clipId of 0 deletes
     * through the server, and any other clipId is posted as a LabelInfo event instead of being
     * deleted here. A null mVideoData also ends with the network-error toast. Any exception is
     * caught and only logged, so callers never see a failure.
     */
    fun deleteUploadedVideo(adapter: VideoMineAdapter?, data: VideoMineItemInfo, position: Int) {
        try {
            if (!NetworkUtil2.isNetworkAvailable(ArkValue.gContext)) {
                ArkToast.show(R.string.hyzs_network_error)
                return
            }
            val videoData = data.mVideoData
            if (videoData != null) {
                if (videoData.videoStatusCode == 104) {
                    if (videoData.clips == null) {
                        L.error("deleteUploadedVideo", "data.clips is null...")
                        ArkToast.show(R.string.ve_video_clips_error)
                        return
                    }
                    if (videoData.clips.clipId == 0L) {
                        VideoHttpHelper.deleteVideo(videoData, DeleteVideoCallback(adapter, data))
                    } else {
                        ArkUtils.send(LabelInfo(videoData.clips.clipId.toString()))
                    }
                } else {
                    VideoHttpHelper.deleteVideo(videoData, DeleteVideoCallbackAlt(adapter, data))
                }
            } else {
                ArkToast.show(R.string.hyzs_network_error)
            }
        } catch (e: Exception) {
            L.error(e.message)
        }
    }

    fun isM3u8Url(url: String?): Boolean {
        return url?.endsWith(".m3u8") ?: false
    }

    fun isMp4Url(url: String?): Boolean {
        return url?.endsWith(".mp4") ?: false
    }

    fun isUrlSupported(url: String?): Boolean {
        if (url.isNullOrEmpty()) {
            L.info("VideoClickHelper", "isUrlSupport url is null or empty")
            return false
        }

        // Extract path from URL for checking if present
        var path: String? = null
        try {
            path = URI.create(url).path
        } catch (e: Exception) {
            // URL may be invalid, path will remain null
        }

        return isM3u8Url(url) || isMp4Url(url) || isM3u8Url(path) || isMp4Url(path)
    }

    fun onItemClick(activity: Activity, data: VideoData, comeFrom: Int, fromMaterialPager: Boolean) {
        onItemClickWithUpload(activity, data, comeFrom, fromMaterialPager, null)
    }

    fun onItemClickWithUpload(activity: Activity, data: VideoData, comeFrom: Int, fromMaterialPager: Boolean, uploadInfo: VideoUploadInfo?) {
        dispatchItemClick(activity, data, comeFrom, fromMaterialPager, uploadInfo, null, null)
    }

    /**
     * Only status codes 104 and 200 can open the crop player, and only when clips is present and
     * its videoUrl passes isUrlSupported. Every other code, listed or not, ends in a toast. title
     * and name are handed unchanged to VideoNavigator.goPlayCrop.
     */
    fun dispatchItemClick(
        activity: Activity,
        data: VideoData,
        comeFrom: Int,
        fromMaterialPager: Boolean,
        uploadInfo: VideoUploadInfo?,
        title: CharSequence?,
        name: CharSequence?
    ) {
        L.info("VideoClickHelper", "onItemClick VideoData:$data,comeFrom:$comeFrom,isFromMaterialPager:$fromMaterialPager")

        when (data.videoStatusCode) {
            104,
            200 -> {
                if (data.clips != null && isUrlSupported(data.clips.videoUrl)) {
                    VideoNavigator.goPlayCrop(activity, data.clips, comeFrom, fromMaterialPager, title, name)
                } else {
                    ArkToast.show(R.string.ve_video_not_support_operation)
                }
            }
            103 -> {
                ArkToast.show(R.string.ve_video_not_support_operation)
            }
            105,
            -101 -> {
                ArkToast.show(R.string.ve_upload_video_audit_violation_toast)
            }
            102,
            100 -> {
                ArkToast.show(R.string.ve_upload_video_check_toast)
            }
            else -> {
                ArkToast.show(R.string.ve_video_not_support_operation)
            }
        }
    }

    /**
     * Unlike dispatchItemClick, only 200 navigates, and it goes to the player rather than the crop
     * screen. Codes without a branch, 104 included, do nothing at all, with no toast.
     */
    fun handleVideoStatus(activity: Activity, data: VideoData, comeFrom: Int, fromMaterialPager: Boolean) {
        L.info("VideoClickHelper", "onItemClick VideoData:$data")

        when (data.videoStatusCode) {
            200 -> {
                VideoNavigator.goPlayVideo(activity, data, true, "")
            }
            103 -> {
                ArkToast.show(R.string.ve_video_not_support_operation)
            }
            105,
            -101 -> {
                ArkToast.show(R.string.ve_upload_video_audit_violation_toast)
            }
            102,
            100 -> {
                ArkToast.show(R.string.ve_upload_video_check_toast)
            }
        }
    }

    /**
     * TextUtils.isEmpty treats a null token as empty, so in that case the task is only dropped
     * from UploadTaskCache for the current uid. With a token, a KeyValuePair of fuid and token is
     * posted first, then the task is removed and a success toast is shown.
     */
    fun deleteVideo(data: VideoUploadInfo) {
        if (TextUtils.isEmpty(data.token)) {
            UploadTaskCache.getInstance().removeTask(LoginApi.getUid(), data, true)
        } else {
            ArkUtils.send(KeyValuePair(data.fuid, data.token))
            UploadTaskCache.getInstance().removeTask(LoginApi.getUid(), data, true)
            ArkToast.show("删除视频成功")
        }
    }

    /**
     * Builds a fresh VideoUploadInfo from the displayed fields and opens the release screen with
     * it. Fields not copied here keep whatever VideoUploadInfo() sets.
     */
    fun editVideo(activity: Activity, data: VideoData) {
        val videoUploadInfo = VideoUploadInfo()
        videoUploadInfo.vid = data.vid
        videoUploadInfo.name = data.videoTitle
        videoUploadInfo.gameName = data.videoCategory
        videoUploadInfo.channelId = data.videoChannel
        videoUploadInfo.simpleIntro = data.videoIntro
        videoUploadInfo.imagePath = data.videoCover
        videoUploadInfo.tags = data.videoTags
        VideoNavigator.goReleaseVideo(activity, videoUploadInfo)
    }
}
