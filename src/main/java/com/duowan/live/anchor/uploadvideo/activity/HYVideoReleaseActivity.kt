/*
 * Runs the video publish screen: it reads the edited video's VideoUploadInfo from the launching
 * intent and lets the user edit the title, introduction, topics, channel, accompany skill and
 * goods. On release it writes the form back into that same info object. Release then chains three
 * asynchronous steps: requestUploadInit, whose UploadInitCallback calls saveVideoInfo, whose
 * result is posted to the UI thread as UploadSuccessTask or UploadProgressTask. Progress and error
 * signals from the bus are compared by identity with the screen's info before they touch the
 * dialog. The listener and Runnable classes hold the activity and reach into its binding and
 * public fields, so none of them may run before onCreate has set binding.
 */
package com.duowan.live.anchor.uploadvideo.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import app.binding.ActivityVideoReleaseBinding
import app.tracking2.ResultStatus
import app.videoupload.UploadProgressEvent
import com.duowan.auk.signal.IASlot
import com.duowan.live.anchor.uploadvideo.helper.VideoSaveVideoHelper
import com.duowan.live.anchor.uploadvideo.ecommerce.view.CommoditySelectView
import com.duowan.live.anchor.uploadvideo.adapter.VideoTopicDataAdapter
import com.duowan.live.anchor.uploadvideo.info.CommodityInfo
import com.duowan.live.anchor.uploadvideo.sdk.view.ReleaseBottomOperationView
import com.duowan.live.anchor.uploadvideo.view.VideoTopicDataContainer
import com.duowan.live.anchor.uploadvideo.widget.VideoUploadProgressDialog
import io.reactivex.disposables.Disposable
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
 * The publish screen that VideoNavigator.startReleaseActivity opens: title, introduction, channel,
 * skill and goods of the edited video ("video_info"), then the upload init and the video save.
 * The listener classes below act on it.
 */
class HYVideoReleaseActivity : LoadingBaseActivity(), View.OnClickListener {

    /**
     * Inflated in onCreate; the listener classes below read it directly.
     */
    lateinit var binding: ActivityVideoReleaseBinding

    /**
     * Set once from the "video_info" extra and then mutated in place by the form and the
     * callbacks. Its reference identity is what onUploadProgress and onUploadError compare
     * against.
     */
    var videoUploadInfo: VideoUploadInfo? = null

    /**
     * Working copy of the goods, taken from the upload info. CommodityClearListener empties its
     * list, and release writes it back into the info.
     */
    var commodityInfo: CommodityInfo? = null

    /**
     * Stays null until the channel request answers; TopicInfoCallback then finds no channel to
     * match.
     */
    var channels: ArrayList<VideoChannel>? = null

    /**
     * Filled together with channels; TopicInfoCallback gives up while it is still null.
     */
    var channelSets: ArrayList<VideoChannelSet>? = null

    /**
     * Created lazily on the first release and reused by later attempts. It is dismissed on
     * success, on failure and in onDestroy.
     */
    var uploadProgressDialog: VideoUploadProgressDialog? = null

    /**
     * Handed to the skill popup as its options. Its emptiness, together with skillDetail, decides
     * whether the accompany row is shown at start.
     */
    val skillDetails: ArrayList<AccompanyMasterSkillDetail> = ArrayList()

    /**
     * The chosen accompany skill. setSkillDetail keeps it and the upload info in step, and release
     * copies it into the info again.
     */
    private var skillDetail: AccompanyMasterSkillDetail? = null

    /**
     * Echoed back unchanged to the opener in setResult; it is -1 when the launching intent carried
     * no "result_type".
     */
    private var resultType: Int = -1

    /**
     * Mutable box shared by onUploadProgress and ProgressUpdateTask. Each release resets it to 0,
     * and the task may clamp it in place.
     */
    private val uploadProgress = Ref.IntRef()

    // The topic container keeps its listener weakly, so the screen holds it.
    private val topicImpl = object : VideoTopicDataContainer.VideoTopicImpl {
        // Passes on only the picked topic's title. A null data container gives a null title, which
        // onTopicSelected ignores after hiding the list.
        override fun onTopicSelected(videoTopicWrapper: VideoTopicDataAdapter.VideoTopicWrapper) {
            onTopicSelected(videoTopicWrapper.dataContainer?.title)
        }
    }

    /** A video that the server flagged (illegalType set) is being uploaded again. */
    val isIllegalUpload: Boolean
        get() = (videoUploadInfo?.illegalType ?: 0) != 0

    /**
     * Registers for signals, then leaves at once when "video_info" is missing, so no other member
     * runs without an upload info.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setSignalRegisterLifeCycle(1)
        super.onCreate(savedInstanceState)
        binding = ActivityVideoReleaseBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val info: VideoUploadInfo? = intent.getParcelableExtra("video_info")
        if (info == null) {
            L.error("VideoReleaseActivity", "video_info is null")
            finish()
            return
        }
        videoUploadInfo = info
        commodityInfo = info.commodityInfo
        skillDetail = info.mAccompanyMasterSkillDetail
        resultType = intent.getIntExtra("result_type", -1)
        initView(info)
        // The answer is moved onto the main thread with runOnUiThread, so onChannelList and the
        // topic lookups it starts run there.
        RequestTopicListHelper.getChannelList(object : RequestTopicListHelper.GetChannelListCallBack {
            override fun onChannelList(channelSets: ArrayList<VideoChannelSet>, channels: ArrayList<VideoChannel>) {
                runOnUiThread { onChannelList(channelSets, channels) }
            }
        })
    }

    /**
     * Fills the form and wires every click and selection listener.
     */
    private fun initView(info: VideoUploadInfo) {
        val title: CharSequence? = intent.getCharSequenceExtra("video_title")
        val introduction: CharSequence? = intent.getCharSequenceExtra("video_introduction")
        // The extras win only when non-empty: an empty "video_title" extra such as "" falls back
        // to info.name, so a blank extra never clears a stored name.
        binding.etVideoName.setText(if (TextUtils.isEmpty(title)) info.name else title)
        binding.etVideoSimpleIntroduction.setText(if (TextUtils.isEmpty(introduction)) info.simpleIntro else introduction)
        binding.tvVideoDuration.text = info.durationStr
        if (!TextUtils.isEmpty(info.imagePath)) {
            // An unreadable image path makes decodeFile return null, which leaves the cover empty.
            binding.aivVideoCover.setImageBitmap(BitmapFactory.decodeFile(info.imagePath))
        }
        // The agreement box starts from the stored preference, and CheckedChangeListener writes
        // each change back, so the choice carries over to the next release.
        binding.cbAgreeVideoRules.isChecked = VideoPrefs.isUploadDetailChecked()
        binding.cbAgreeVideoRules.setOnCheckedChangeListener(CheckedChangeListener())
        binding.videoForumList.setVideoTagSelectImpl(VideoTagSelectListener())
        binding.tvBack.setOnClickListener(this)
        binding.tvReleaseVideo.setOnClickListener(this)
        binding.llAccompanyFeed.setOnClickListener(this)
        binding.ivDeleteAccompany.setOnClickListener(this)
        // The topic list stays hidden until the add-topic button shows it, and onTopicSelected
        // hides it again.
        binding.videoTopicContainer.visibility = View.GONE
        binding.videoTopicContainer.setVideoTopicImpl(topicImpl)
        binding.operationView.setOnBottomFunctionClickListener(object : ReleaseBottomOperationView.OnBottomFunctionClickListener {
            override fun onVoteClick() {
            }

            override fun onLuckyDrawClick() {
            }

            override fun onECommerceClick() {
            }

            override fun onTopicAddClick() {
                binding.videoTopicContainer.visibility = View.VISIBLE
                // Each tap shows the list and asks it to load again.
                binding.videoTopicContainer.loadOpenTopics(0, 0)
            }
        })
        binding.accompanyFeed.bindSkill(skillDetail, true)
        // The delete icon is shown only while a skill is bound.
        binding.ivDeleteAccompany.visibility = if (skillDetail != null) View.VISIBLE else View.GONE
        binding.llAccompanyFeed.visibility =
            if (skillDetail != null || skillDetails.isNotEmpty()) View.VISIBLE else View.GONE
        val goods = commodityInfo?.videoGoodDetailList
        // The goods panel is hidden when the info carries no goods, whether the list is null or
        // empty.
        binding.commoditySelectView.visibility = if (goods.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (!goods.isNullOrEmpty()) {
            binding.commoditySelectView.setGoods(goods)
        }
        binding.commoditySelectView.setCallback(object : CommoditySelectView.CallBack {
            override fun onClick() {
            }

            // Closing the goods asks first; CommodityClearListener clears them on the positive button.
            override fun onClose() {
                AlertDialog.Builder(this@HYVideoReleaseActivity)
                    .setMessage(R.string.ve_commodity_clear_tips)
                    .setPositiveButton(android.R.string.ok, CommodityClearListener(this@HYVideoReleaseActivity))
                    .setNegativeButton(android.R.string.cancel, CommodityClearListener(this@HYVideoReleaseActivity))
                    .show()
            }
        })
    }

    /** Keeps the channel lists, then looks up the channel of each topic the video carries. */
    fun onChannelList(channelSets: ArrayList<VideoChannelSet>, channels: ArrayList<VideoChannel>) {
        // Stored before any lookup starts, because each TopicInfoCallback searches these lists
        // when its answer arrives.
        this.channelSets = channelSets
        this.channels = channels
        val tags = videoUploadInfo?.tags
        if (!TextUtils.isEmpty(tags)) {
            // Example: tags "a,,b" split into "a", "", "b". The empty piece is skipped, and two
            // separate lookups are sent, one per title.
            for (tag in tags!!.split(",")) {
                if (tag.isNotEmpty()) {
                    RequestTopicListHelper.getTopicInfoByTitle(arrayListOf(tag), TopicInfoCallback(tag, this))
                }
            }
        }
    }

    /** A topic picked in the topic list joins the video's tags (comma separated) once. */
    fun onTopicSelected(title: String?) {
        // Hidden first, so even an ignored pick closes the list.
        binding.videoTopicContainer.visibility = View.GONE
        val info = videoUploadInfo ?: return
        if (title.isNullOrEmpty()) {
            return
        }
        // Example: with tags "a,b" and title "c", the tags become "a,b,c" and one lookup for "c"
        // is sent. Picking "b" again changes nothing and sends no request.
        val tags = if (TextUtils.isEmpty(info.tags)) ArrayList() else ArrayList(info.tags.split(","))
        if (!tags.contains(title)) {
            tags.add(title)
            info.tags = tags.joinToString(",")
            RequestTopicListHelper.getTopicInfoByTitle(arrayListOf(title), TopicInfoCallback(title, this))
        }
    }

    /**
     * Records the channel on the upload info and shows its name. TopicInfoCallback calls it with
     * fromUser false, and that flag is only logged.
     */
    fun onChannelSelected(set: VideoChannelSet, channel: VideoChannel, fromUser: Boolean) {
        L.info("VideoReleaseActivity", "onChannelSelected set:" + set.name + ",channel:" + channel.name + ",fromUser:" + fromUser)
        videoUploadInfo?.channelId = channel.id
        binding.tvSelectGame.text = channel.name
    }

    /**
     * Keeps the screen's skill and the upload info's skill equal; null clears both.
     */
    fun setSkillDetail(detail: AccompanyMasterSkillDetail?) {
        skillDetail = detail
        videoUploadInfo?.mAccompanyMasterSkillDetail = detail
    }

    /**
     * Compares the clicked view by reference with the binding's views.
     */
    override fun onClick(v: View?) {
        when (v) {
            binding.tvBack -> finish()
            binding.tvReleaseVideo -> release()
            // The popup reports its pick to SkillSelectListener, which binds the skill and shows
            // the delete icon.
            binding.llAccompanyFeed -> binding.accompanyFeed.showOptionPopup(0, skillDetails, SkillSelectListener(this))
            binding.ivDeleteAccompany -> {
                // Removing the skill clears it on the info as well and returns the feed view to
                // its add state.
                setSkillDetail(null)
                binding.accompanyFeed.resetToAddState()
                binding.ivDeleteAccompany.visibility = View.GONE
            }
        }
    }

    /** Checks the form, fills the upload info from it and asks the server for an upload slot. */
    private fun release() {
        val info = videoUploadInfo ?: return
        // The title is trimmed before the empty check, so "  " counts as empty, and the trimmed
        // text is what gets saved.
        val title = binding.etVideoName.text.toString().trim()
        if (title.isEmpty()) {
            ArkToast.show(R.string.ve_video_title_empty)
            return
        }
        // Nothing is written to the info until both the title check and the agreement check pass.
        if (!binding.cbAgreeVideoRules.isChecked) {
            ArkToast.show(R.string.ve_video_rules_unchecked)
            return
        }
        info.name = title
        info.simpleIntro = binding.etVideoSimpleIntroduction.text.toString()
        info.commodityInfo = commodityInfo
        info.mAccompanyMasterSkillDetail = skillDetail
        // The bottom bar's switch picks between VideoUploadInfo.SAVELOCAL and UNSAVELOCAL.
        info.isSaveLocal = if (binding.operationView.isSwitchChecked()) VideoUploadInfo.SAVELOCAL else VideoUploadInfo.UNSAVELOCAL
        // Progress restarts at 0 for each attempt, so a retry does not show the last percentage of
        // the previous run.
        uploadProgress.element = 0
        if (uploadProgressDialog == null) {
            uploadProgressDialog = VideoUploadProgressDialog(this)
        }
        uploadProgressDialog?.show()
        uploadProgressDialog?.setProgressText(getString(R.string.ve_format_upload_progress), 0)
        // The same info object is passed twice: once as the object that receives yyuid and once as
        // the object that is saved. Both are the activity's videoUploadInfo.
        RequestUploadInitHelper.requestUploadInit(info, UploadInitCallback(info, this, info))
    }

    /** Saves the video on the server; the result goes through UploadSuccessTask or UploadProgressTask. */
    fun saveVideoInfo(info: VideoUploadInfo) {
        VideoSaveVideoHelper.saveVideoInfo(info, object : VideoSaveVideoHelper.SaveVideoInfoImpl {
            override fun onStart() {
            }

            override fun onResult(isSuccess: Boolean, code: Int, msg: String?, vid: String?) {
                // A success with an empty vid keeps whatever vid the info already had.
                if (isSuccess) {
                    if (!TextUtils.isEmpty(vid)) {
                        info.vid = vid
                    }
                    runOnUiThread(UploadSuccessTask(VideoUploadInfoHolder(info), this@HYVideoReleaseActivity))
                } else {
                    // A failure becomes an UploadErrorEvent that carries the server code in both
                    // code slots, plus the message. It then takes the same UI-thread path as
                    // errors from the bus.
                    runOnUiThread(UploadProgressTask(UploadErrorEvent(null, info, code, code, msg), this@HYVideoReleaseActivity))
                }
            }

            override fun onSubscribe2(d: Disposable?) {
            }
        })
    }

    /**
     * Bus slot for upload progress. Events for any other info object are dropped after an identity
     * check, so another upload cannot move this dialog.
     */
    @IASlot(executorID = 1)
    fun onUploadProgress(event: UploadProgressEvent) {
        val info = event.uploadInfo ?: return
        if (info !== videoUploadInfo) {
            return
        }
        // The value goes into the shared box, where ProgressUpdateTask reads it on the main
        // thread.
        uploadProgress.element = info.progress
        runOnUiThread(ProgressUpdateTask(uploadProgress, this))
    }

    @IASlot(executorID = 1)
    fun onUploadError(event: UploadErrorEvent) {
        // As in onUploadProgress, only errors for this screen's own info object go on to
        // UploadProgressTask.
        if (event.videoUploadInfo !== videoUploadInfo) {
            return
        }
        runOnUiThread(UploadProgressTask(event, this))
    }

    /**
     * Closes the progress dialog first. Unless the screen is finishing, it then shows a result
     * dialog that cannot be cancelled and whose OK button closes the screen.
     */
    fun showUploadSuccessDialog(vid: String?, success: Boolean) {
        uploadProgressDialog?.dismiss()
        if (isFinishing) {
            return
        }
        L.info("VideoReleaseActivity", "showUploadSuccessDialog vid:$vid,success:$success")
        AlertDialog.Builder(this)
            .setMessage(if (success) R.string.ve_upload_video_success else R.string.ve_upload_video_failed)
            .setPositiveButton(android.R.string.ok) { _, _ -> finish() }
            .setCancelable(false)
            .show()
    }

    /**
     * Dismisses the progress dialog so it does not outlive the window.
     */
    override fun onDestroy() {
        uploadProgressDialog?.dismiss()
        super.onDestroy()
    }

    companion object {

        /** Hands the publish result to the opener (result_type, vid) and to the screens that wait for it. */
        @JvmStatic
        fun setResult(activity: HYVideoReleaseActivity, success: Boolean, vid: String?) {
            val data = Intent()
            // Example: if the screen was opened with result_type 2, a success returns RESULT_OK
            // with result_type 2 and the vid, and a failure returns RESULT_CANCELED with the same
            // extras.
            data.putExtra("result_type", activity.resultType)
            data.putExtra("vid", vid)
            activity.setResult(if (success) Activity.RESULT_OK else Activity.RESULT_CANCELED, data)
            // LiveRecordVideoActivity.onPublishResult receives this ResultStatus from the bus.
            ArkUtils.send(ResultStatus(success, vid))
        }

        /**
         * Dismisses the progress dialog and toasts msg, or the generic failure text when msg is
         * null or empty.
         */
        @JvmStatic
        fun showUploadFailed(activity: HYVideoReleaseActivity, msg: String?) {
            activity.uploadProgressDialog?.dismiss()
            if (TextUtils.isEmpty(msg)) {
                ArkToast.show(R.string.ve_upload_video_failed)
            } else {
                ArkToast.show(msg)
            }
        }
    }
}

/**
 * Stores each change of the agreement box so that the next release screen starts from it.
 */
class CheckedChangeListener : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        VideoPrefs.setUploadDetailChecked(isChecked)
    }
}

/**
 * Handles the upload-init answer. On success with a response, it copies yyuid into currentInfo; in
 * every case it goes on to saveVideoInfo(info).
 */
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

/**
 * Runs on the UI thread after a successful save, and returns without effect when the holder or its
 * info is null.
 */
class UploadSuccessTask(
    private val holder: VideoUploadInfoHolder?,
    private val activity: HYVideoReleaseActivity
) : Runnable {

    override fun run() {
        var info: VideoUploadInfo? = null
        // The also call assigns info as a side effect of the null check, so info is non-null past
        // this point.
        if (holder == null || holder.getVideoUploadInfo()?.also { info = it } == null) {
            return
        }
        // Order: toast, success report, UploadRequest on the bus, activity result plus
        // ResultStatus, then the dialog that finishes the screen.
        ArkToast.show(R.string.ve_upload_video_success)
        VeReportUtil.reportFinalSucceed(info?.cropFromInfo)
        ArkUtils.send(UploadRequest(info))
        HYVideoReleaseActivity.setResult(activity, true, info?.vid)
        activity.showUploadSuccessDialog(info?.vid, true)
    }
}

/**
 * Receives the skill popup's choice. A null choice is bound and stored but leaves the delete icon
 * as it was.
 */
class SkillSelectListener(private val activity: HYVideoReleaseActivity) : SkillOptionPopupWindow.Listener {

    override fun onSkillSelected(detail: AccompanyMasterSkillDetail?) {
        L.info("VideoReleaseActivity", "showPopupWindow select detail:$detail")
        activity.binding.accompanyFeed.bindSkill(detail, true)
        activity.setSkillDetail(detail)
        if (detail != null) {
            activity.binding.ivDeleteAccompany.visibility = View.VISIBLE
        }
    }
}

/**
 * Only the positive button nulls the goods list and hides the panel, so a later release copies
 * commodityInfo without goods.
 */
class CommodityClearListener(private val activity: HYVideoReleaseActivity) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            activity.commodityInfo?.videoGoodDetailList = null
            activity.binding.commoditySelectView.visibility = View.GONE
        }
    }
}

/**
 * Turns an upload error into feedback. A reCode of -100 shows the network-retry text without a
 * publish-failed report. Any other code is reported together with isIllegalUpload and its msg is
 * shown; for example, reCode 5 with a null msg is reported and then shows the generic toast. A
 * null event or reCode shows the generic failure.
 */
class UploadProgressTask(
    private val event: UploadErrorEvent?,
    private val activity: HYVideoReleaseActivity
) : Runnable {

    override fun run() {
        val reCode = event?.reCode
        if (reCode != null) {
            if (-100 == reCode) {
                HYVideoReleaseActivity.showUploadFailed(activity, activity.resources.getString(R.string.ve_network_strayed_try))
            } else {
                VeReportUtil.reportPublishFailed(event?.msg, activity.isIllegalUpload)
                HYVideoReleaseActivity.showUploadFailed(activity, event?.msg)
            }
        } else {
            HYVideoReleaseActivity.showUploadFailed(activity, null)
        }
    }
}

/**
 * Maps one topic title to its channel. It finds the channel whose id equals the topic's channel,
 * then the set whose id equals that channel's setId, and selects both with fromUser false.
 */
class TopicInfoCallback(private val title: String, private val activity: HYVideoReleaseActivity) :
    RequestTopicListHelper.GetTopicInfoByTitleCallBack {

    override fun onTopicInfoByTitle(nameTopicInfoMap: Map<String, TopicInfo>) {
        val topicInfo: TopicInfo? = nameTopicInfoMap.get(title)
        if (topicInfo != null) {
            val channelId: String? = topicInfo.channel
            if (channelId != null) {
                var targetChannel: VideoChannel? = null
                var targetSet: VideoChannelSet? = null
                // While channels is still null, size is 0, the loop does nothing and the method
                // returns below.
                var size: Int = activity.channels?.size ?: 0
                var i = 0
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
                // A null set list ends the lookup here.
                size = activity.channelSets?.size ?: return
                i = 0
                while (i < size && targetSet == null) {
                    val set: VideoChannelSet? = activity.channelSets!!.get(i)
                    if (targetChannel.setId == set!!.id) {
                        targetSet = set
                    }
                    i++
                }
                if (targetSet != null) {
                    // The channel is applied only when both the channel and the set are found.
                    // Several topics may each apply theirs, and the last answer to arrive wins.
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

/**
 * Posted by onUploadProgress; writes the shared progress into the dialog's format text.
 */
class ProgressUpdateTask(
    private val progress: Ref.IntRef,
    private val activity: HYVideoReleaseActivity
) : Runnable {

    override fun run() {
        // the shown progress is capped at 98
        if (progress.element >= 98) {
            // The clamp writes back into the shared box, so a reported 100 stays at 98 until the
            // next release resets it to 0.
            progress.element = 98
        }
        activity.uploadProgressDialog?.setProgressText(
            activity.getString(R.string.ve_format_upload_progress),
            progress.element
        )
    }
}

/**
 * Selection changes in the forum list are only logged.
 */
class VideoTagSelectListener : VideoForumHorizonSelectView.VideoTagSelectImpl {

    override fun onSelectedCountChanged(selectCount: Int) {
        L.debug("VideoReleaseActivity", "video_forum_list updateSelectNum")
    }
}
