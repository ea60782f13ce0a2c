package com.duowan.live.anchor.uploadvideo.activity

import android.content.DialogInterface
import android.view.View
import android.widget.CompoundButton
import app.tracking2.UploadRequest
import app.util5.VeReportUtil
import app.video2.VideoPrefs
import app.videoupload.UploadErrorEvent
import app.videoupload.VideoUploadInfoHolder
import com.duowan.HUYA.AccompanyMasterSkillDetail
import com.duowan.HUYAVIDEO.TopicInfo
import com.duowan.HUYAVIDEO.UploadInitRsp
import com.duowan.HUYAVIDEO.VideoChannel
import com.duowan.HUYAVIDEO.VideoChannelSet
import com.duowan.auk.ArkUtils
import com.duowan.auk.ui.widget.ArkToast
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.anchor.uploadvideo.info.VideoUploadInfo
import com.duowan.live.anchor.uploadvideo.skill.SkillOptionPopupWindow
import com.duowan.live.anchor.uploadvideo.videoupload.RequestTopicListHelper
import com.duowan.live.anchor.uploadvideo.videoupload.RequestUploadInitHelper
import com.duowan.live.anchor.uploadvideo.widget.selecttag.VideoForumHorizonSelectView
import com.dallevex.live.common.api.BaseApi
import com.dallevex.live.sdk.videoedit.api.IReportCustomErrorApi
import kotlin.jvm.internal.Ref

/**
 * Writes the toggle state straight into VideoPrefs on every change; no other activity state is
 * touched.
 */
class CheckedChangeListener : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        VideoPrefs.isUploadDetailChecked = isChecked
    }
}

class UploadInitCallback(
    private val currentInfo: VideoUploadInfo,
    private val activity: HYVideoReleaseActivity,
    private val info: VideoUploadInfo
) : RequestUploadInitHelper.UploadInitCallBack {

    override fun onUploadInit(
        isSuccess: Boolean,
        status: Int,
        videoUploadInitRsp: UploadInitRsp?,
        s: String?
    ) {
        // saveVideoInfo runs whether or not init succeeded. Success only adds copying yyuid onto
        // currentInfo, while info is what gets saved.
        if (isSuccess && videoUploadInitRsp != null) {
            L.info(
                "VideoReleaseActivity",
                "requestUploadInit success currentUploadInfo.vid =" + videoUploadInitRsp.vid
            )
            currentInfo.yyuid = videoUploadInitRsp.yyuid
            activity.saveVideoInfo(info)
        } else {
            activity.saveVideoInfo(info)
        }
    }
}

class UploadSuccessTask(
    private val holder: VideoUploadInfoHolder?,
    private val activity: HYVideoReleaseActivity
) : Runnable {

    override fun run() {
        var info: VideoUploadInfo? = null
        // The also{} assigns info during the null check. A missing holder or missing info returns
        // before any toast, report or result.
        if (holder == null || holder.getVideoUploadInfo()?.also { info = it } == null) {
            return
        }
        ArkToast.show(R.string.ve_upload_video_success)
        VeReportUtil.reportFinalSucceed(info?.cropFromInfo)
        ArkUtils.send(UploadRequest(info))
        // The result is set before the success dialog is shown, so the vid is already recorded
        // when the dialog appears.
        HYVideoReleaseActivity.setResult(activity, true, info?.vid)
        activity.showUploadSuccessDialog(info?.vid, true)
    }
}

class SkillSelectListener(private val activity: HYVideoReleaseActivity) : SkillOptionPopupWindow.Listener {

    override fun onSkillSelected(detail: AccompanyMasterSkillDetail?) {
        L.info("VideoReleaseActivity", "showPopupWindow select detail:$detail")
        activity.binding.accompanyFeed.updateSkill(detail, true)
        activity.setSkillDetail(detail)
        // A null selection still updates the feed and stored detail, but leaves the delete icon's
        // visibility as it was.
        if (detail != null) {
            activity.binding.ivDeleteAccompany.visibility = View.VISIBLE
        }
    }
}

class CommodityClearListener(private val activity: HYVideoReleaseActivity) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Only the positive button clears the goods list and hides the selector; other buttons
        // leave both intact.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            activity.commodityInfo?.videoGoodDetailList = null
            activity.binding.commoditySelectView.visibility = View.GONE
        }
    }
}

class UploadProgressTask(
    private val event: UploadErrorEvent?,
    private val activity: HYVideoReleaseActivity
) : Runnable {

    override fun run() {
        val reCode = event?.reCode
        if (reCode != null) {
            // -100 shows a generic network message and is not reported as a publish failure. Other
            // codes are reported and shown with the event's msg.
            if (-100 == reCode) {
                HYVideoReleaseActivity.showUploadFailed(activity, activity.resources.getString(R.string.ve_network_strayed_try))
            } else {
                VeReportUtil.reportPublishFailed(event?.msg, activity.isIllegalUpload)
                HYVideoReleaseActivity.showUploadFailed(activity, event?.msg)
            }
        } else {
            // A null event or null reCode still shows the failure UI, with a null message.
            HYVideoReleaseActivity.showUploadFailed(activity, null)
        }
    }
}

class TopicInfoCallback(private val title: String, private val activity: HYVideoReleaseActivity) :
    RequestTopicListHelper.GetTopicInfoByTitleCallBack {

    override fun onTopicInfoByTitle(nameTopicInfoMap: Map<String, TopicInfo>?) {
        val topicInfo: TopicInfo? = nameTopicInfoMap?.get(title)
        if (topicInfo != null) {
            val channelId: String? = topicInfo.channel
            if (channelId != null) {
                var targetChannel: VideoChannel? = null
                var targetSet: VideoChannelSet? = null
                var size: Int = activity.channels?.size ?: 0
                var i = 0
                // Stops at the first channel whose id matches. With null channels, size is 0, so
                // the loop is skipped and the method returns.
                while (i < size && targetChannel == null) {
                    val channel: VideoChannel? = activity.channels!!.get(i)
                    if (channelId == channel?.id) {
                        targetChannel = channel
                    }
                    i++
                }
                if (targetChannel == null) {
                    return
                }
                // Null channelSets returns without selecting. A null element in channelSets throws
                // at set!!.
                size = activity.channelSets?.size ?: return
                i = 0
                while (i < size && targetSet == null) {
                    val set: VideoChannelSet? = activity.channelSets!!.get(i)
                    if (targetChannel.setId == set!!.id) {
                        targetSet = set
                    }
                    i++
                }
                // The selection is made only when both the channel and its set are found;
                // otherwise nothing changes.
                if (targetSet != null) {
                    activity.onChannelSelected(targetSet, targetChannel, false)
                }
            }
        }
    }
}

class CustomErrorReportClickListener : View.OnClickListener {

    override fun onClick(v: View?) {
        L.info("测试视频编辑上报自定义错误")
        val iReportCustomErrorApi: IReportCustomErrorApi? =
            BaseApi.getApi(IReportCustomErrorApi::class.java)
        // A missing API is only logged; the ?. call below then does nothing.
        if (iReportCustomErrorApi == null) {
            L.info("测试视频编辑上报自定义错误,iReportCustomErrorApi==null")
        }
        iReportCustomErrorApi?.reportCustomError(
            "video_custom_error",
            "测试视频编辑上报自定义错误",
            "测试视频编辑上报自定义错误",
            null,
            true
        )
    }
}

class ProgressUpdateTask(
    private val progress: Ref.IntRef,
    private val activity: HYVideoReleaseActivity
) : Runnable {

    override fun run() {
        // the shown progress is capped at 98
        if (progress.element >= 98) {
            progress.element = 98
        }
        activity.uploadProgressDialog?.setProgressText(
            activity.getString(R.string.ve_format_upload_progress),
            progress.element
        )
    }
}

class VideoTagSelectListener : VideoForumHorizonSelectView.VideoTagSelectImpl {

    override fun updateSelectNum(selectCount: Int) {
        L.debug("VideoReleaseActivity", "video_forum_list updateSelectNum")
    }
}
