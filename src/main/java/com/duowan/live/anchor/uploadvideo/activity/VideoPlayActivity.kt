/*
 * Shows one published video for playback. The screen also shows the video's title, category,
 * upload time and tags, a share panel and an optional delete action. It builds on a base player
 * activity whose inherited fields player, playerView, titleView and coverImage are assigned here.
 * onCreate reads the video from the launching intent, binds the views, fills the share content and
 * tags, and then calls startPlayback. Position updates go from the base class through
 * updateProgress into the seek bar, while user drags go back through onProgressChanged and seekTo
 * into the player. The mIsTracking flag keeps these two paths from overwriting each other's time
 * label.
 */
package com.duowan.live.anchor.uploadvideo.activity

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import com.duowan.auk.ArkUtils
import com.duowan.auk.ArkValue
import com.duowan.auk.signal.IASlot
import com.duowan.auk.ui.widget.ArkToast
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.anchor.uploadvideo.callback.VideoHttpHelper
import com.duowan.live.anchor.uploadvideo.info.VideoData
import com.duowan.live.anchor.uploadvideo.info.VideoUploadInfo
import com.duowan.live.anchor.uploadvideo.share.ShareItemAdapter
import com.duowan.live.anchor.uploadvideo.share.VideoEditShareView
import com.duowan.live.common.widget.LiveAlert
import com.duowan.live.common.widget.flowtag.FlowTagLayout
import com.duowan.live.common.widget.flowtag.OnInitSelectedPosition
import com.duowan.live.common.widget.sharecore.ShareContent
import com.duowan.live.common.widget.sharecore.XBaseShareItem
import com.duowan.live.common.widget.sharecore.XBaseShareView
import com.duowan.live.common.widget.sharecore.XShareType
import com.google.android.exoplayer2.ui.PlayerView
import com.dallevex.live.common.api.BaseApi
import com.dallevex.live.common.speech.VideoTagInfo
import com.dallevex.live.utils.TimeFormatUtil
import com.dallevex.mtp.utils.StringUtils
import app.feature.flags.FeatureFlags
import report.ReportUtils
import app.video2.VideoSettings
import live.speech.TagListAdapter
import app.util5.CropTimeUtil
import upload.video.VideoDeletedEvent
import app.videodata.StateInfo
import app.tracking2.VideoUploadParams

class VideoPlayActivity : SimpleVideoPlayActivity(), View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private var mPlayingTimeView: TextView? = null
    private var mDurationView: TextView? = null
    private var mProgressBar: SeekBar? = null
    private var mVideoTitleView: TextView? = null
    private var mUploadTimeView: TextView? = null
    private var mGameNameView: TextView? = null
    /**
     * Comes from the "video_data" intent extra and may be null, in which case the share content
     * uses empty strings, the info views and tags stay unset, and deleting does nothing.
     */
    private var mVideoData: VideoData? = null
    private var mShareView: VideoEditShareView? = null
    private var mTagLayout: FlowTagLayout? = null
    private var mMoreTagButton: ImageView? = null
    private var mTagAdapter: TagAdapter? = null
    private var mTagContainer: LinearLayout? = null
    /**
     * True while a finger is on the seek bar; updateProgress then leaves the playing-time label
     * alone so the time the user is dragging to is not replaced by the player's current position.
     */
    private var mIsTracking: Boolean = false

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Returns before setContentView, so none of the views below are bound when either
        // precondition fails.
        if (ArkValue.gContext == null || !FeatureFlags.baseApiReady) {
            L.error("base api need init")
            finish()
            return
        }
        ReportUtils.reportEventWithValue("SY/PageView/MyInformation/Video/Published/Detail","手游/PV/我的/我的视频/已发布/视频播放页")
        var needDeleteView = false;
        if (intent != null) {
            mVideoData = intent.getParcelableExtra("video_data")
            // Defaults to false, so the delete button is hidden unless the caller asks for it.
            needDeleteView = intent.getBooleanExtra("is_delete", false)
        }


        setContentView(R.layout.ve_activity_video_play)

        findViewById<View>(R.id.tv_back).setOnClickListener(this)
        findViewById<View>(R.id.tv_delete).setOnClickListener(this)
        // INVISIBLE rather than GONE keeps the button's space in the layout when it is hidden.
        findViewById<View>(R.id.tv_delete).visibility = if (needDeleteView) View.VISIBLE else View.INVISIBLE
        titleView = findViewById<TextView>(R.id.tv_loading)
        mPlayingTimeView = findViewById<TextView>(R.id.tv_playing_time)
        mDurationView = findViewById<TextView>(R.id.tv_video_duration)
        coverImage = findViewById<ImageView>(R.id.iv_play_pause_btn)
        coverImage?.setOnClickListener(this)
        mProgressBar = findViewById<SeekBar>(R.id.sb_progress)
        // Progress runs 0..1000, and the same 1000 scale is passed to CropTimeUtil in both
        // onProgressChanged and updateProgress so the two conversions match.
        mProgressBar?.max = 1000
        mProgressBar?.setOnSeekBarChangeListener(this)
        playerView = findViewById<PlayerView>(R.id.player_view)
        mVideoTitleView = findViewById<TextView>(R.id.tv_video_title)
        mUploadTimeView = findViewById<TextView>(R.id.tv_upload_time)
        mGameNameView = findViewById<TextView>(R.id.tv_game_name)
        val shareView = findViewById<VideoEditShareView>(R.id.portrait_share)
        // Each missing field of mVideoData becomes an empty string, so the builder always receives
        // non-null values.
        val content = ShareContent.ShareContentBuilder().title(getString(R.string.ve_share_video_title))
                .content(mVideoData?.videoTitle ?: "")
                .imageUrl(mVideoData?.videoCover ?: "")
                .url(mVideoData?.videoUrl ?: "")
                .onlyData(true)
                .build()

        mShareView = shareView

        shareView.setCommonContent(content)
        shareView.setActivity(this)
        val shareAdapter = ShareItemAdapter(true)
        shareAdapter.setTitleColor(resources.getColor(R.color.hyzs_gray33))
        shareView.setShareAdapter(shareAdapter)

        // The click listener only logs a null item and otherwise leaves item handling to the share
        // view itself.
        shareView.setOnXBaseShareViewItemClickListener { shareItem, parent, view, position, id ->
            if (shareItem == null) {
                L.error("VideoPlayActivity", "shareItem is null")
            }
        }

        shareView.setOnShareResultListener(object : XBaseShareView.OnShareResultListener {
            override fun onShareSuccess(shareItem: XBaseShareItem?) {
                if (shareItem != null) {
                    // Each of the five listed share types maps to its own label for the report,
                    // and any other type is reported with an empty string.
                    ReportUtils.reportEventWithValues("SY/Click/MyInformation/Video/Detail/ShareSuccess", "手游/点击/我的/我的视频/视频详情页/分享成功",
                            when {
                                shareItem.getShareType() === XShareType.PENYOUQUAN -> "朋友圈"
                                shareItem.getShareType() === XShareType.QQ -> "QQ好友"
                                shareItem.getShareType() === XShareType.QZONE -> "QQ空间"
                                shareItem.getShareType() === XShareType.WEIXIN -> "微信好友"
                                shareItem.getShareType() === XShareType.SINA -> "新浪微博"
                                else -> ""
                            }

                    )
                }
            }

            override fun onShareFailed(shareItem: XBaseShareItem?, message: String?) {
                if (shareItem != null) {
                    // Mirrors the success report with the same type-to-label mapping, and it
                    // reports nothing when the item is null.
                    ReportUtils.reportEventWithValues("SY/Click/MyInformation/Video/Detail/ShareFail", "手游/点击/我的/我的视频/视频详情页/分享失败",
                            when {
                                shareItem.getShareType() === XShareType.PENYOUQUAN -> "朋友圈"
                                shareItem.getShareType() === XShareType.QQ -> "QQ好友"
                                shareItem.getShareType() === XShareType.QZONE -> "QQ空间"
                                shareItem.getShareType() === XShareType.WEIXIN -> "微信好友"
                                shareItem.getShareType() === XShareType.SINA -> "新浪微博"
                                else -> ""
                            }
                    )
                }
            }
        })
        mTagLayout = findViewById<FlowTagLayout>(R.id.ftl_video_tag)
        mMoreTagButton = findViewById<ImageView>(R.id.iv_show_more_tag)
        mTagAdapter = TagAdapter(this)
        mTagLayout?.let {
            it.adapter = mTagAdapter
            it.setTagCheckedMode(-1)
            // Starts collapsed to one line of tags; toggleMoreTagShow switches between this and
            // maxLine 0.
            it.maxLine = 1
        }
        mMoreTagButton?.setOnClickListener(this)
        mTagContainer = findViewById<LinearLayout>(R.id.ll_video_tag)

        mVideoData?.let {
            mDurationView?.text = it.videoDuration
            mVideoTitleView?.text = it.videoTitle
            mGameNameView?.text = it.videoCategory
            mUploadTimeView?.text = it.videoUploadTime
            if (!StringUtils.isNullOrEmpty(it.videoTags)) {
                val tags = mutableListOf<VideoTagInfo>()
                // Splits on commas and drops empty pieces, so "a,,b" yields two tags, a and b,
                // both unselected.
                val tagStrings = it.videoTags.split(",".toRegex()).toTypedArray()
                for (tag in tagStrings) {
                    if(!TextUtils.isEmpty(tag)) {
                        tags.add(VideoTagInfo(tag,false))
                    }
                }
                mTagAdapter?.addTags(tags)
            }

            // Show the "more" button once the layout has measured fewer visible tags than exist
            ArkValue.gMainHandler.postDelayed({
                // If mTagLayout is null, its visible count is taken as 0, so the button shows
                // whenever at least one tag exists.
                if (mTagAdapter != null && mTagAdapter!!.count > 0 && (mTagLayout?.visibleItemCount ?: 0) < (mTagAdapter?.count ?: 0)) {
                    mMoreTagButton?.visibility = View.VISIBLE
                }
            }, 100)

            // Hides the whole tag row when no tags were parsed; this runs only inside the let
            // block, so with no video data the container keeps its layout visibility.
            if(mTagAdapter == null || mTagAdapter!!.count <= 0) {
                mTagContainer?.visibility = View.GONE
            }
        }

        // Runs last because it needs playerView and titleView assigned above.
        startPlayback()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so the setting is applied again after
        // returning from another screen.
        VideoSettings.setEnableReceiveShareVideo(true, "VideoPlayActivity")
    }

    fun startPlayback() {
        player?.let {
            it.bindViews(playerView, titleView)
            // Playback waits for the play button rather than starting when the video is ready.
            it.setAutoPlay(false)
        }
    }

    override fun onVideoReady(ret: Boolean, width: Int, height: Int) {
        // A true result shows the pause icon and a false one shows the play icon.
        coverImage?.setImageResource(if (ret) R.drawable.ve_video_pause_btn else R.drawable.ve_video_play_btn)
    }

    override fun onVideoPlayEnd() {
        coverImage?.setImageResource(R.drawable.ve_video_play_btn)
    }

    override fun onLoadingVisible(visible: Boolean) {

    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        mIsTracking = true
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // updateProgress also sets progress in code; without this guard every position update
        // would seek the player back to itself.
        if (!fromUser) return

        val duration = player?.duration ?: 0L
        // With no player, the duration is 0, and seekTo then clamps every position to 0.
        val playTime = CropTimeUtil.progressToTime(progress, duration, 1000L)
        mPlayingTimeView?.text = TimeFormatUtil.formatTime(playTime)
        seekTo(playTime, duration)
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        mIsTracking = false
    }

    // Clamps the seek position to the range [0, duration]
    fun seekTo(time: Long, duration: Long) {
        // With a duration of 120000, a time of 125000 becomes 120000, -500 becomes 0, and 60000
        // stays 60000.
        val pos = if (time > duration) {
            duration
        } else if (time < 0) {
            0L
        } else {
            time
        }
        player?.seekTo(pos)
        mPlayingTimeView?.text = TimeFormatUtil.formatTime(pos)
    }

    override fun updateProgress(position: Long, duration: Long) {
        // Skips updates before the duration is known, so the bar and labels keep their last
        // values.
        if (duration <= 0) return

        // A reported position of 130000 against a duration of 120000 is shown as 120000 and fills
        // the bar.
        val updatePosition = if (position > duration) duration else position
        mProgressBar?.progress = CropTimeUtil.timeToProgress(updatePosition, duration, 1000L).toInt()
        mDurationView?.text = TimeFormatUtil.formatTime(duration)

        // While the user drags, onProgressChanged owns this label; the bar and duration above
        // still update.
        if (mPlayingTimeView != null && !mIsTracking) {
            mPlayingTimeView?.text = TimeFormatUtil.formatTime(updatePosition)
        }
    }

    override fun onClick(v: View) {
        val viewId = v.id
        // Routes by view id; any other view clicked with this listener does nothing.
        if (viewId == R.id.tv_back) {
            finish()
        } else if (viewId == R.id.iv_play_pause_btn) {
            onPlayPauseBtnClick()
            ReportUtils.reportEventWithValue("SY/Click/MyInformation/Video/Detail/Play","手游/点击/我的/我的视频/视频详情页/播放按钮")
        } else if (viewId == R.id.tv_delete) {
            showDeleteConfirm()
            ReportUtils.reportEventWithValue("SY/Click/MyInformation/Video/Detail/Delete","手游/点击/我的/我的视频/视频详情页/删除按钮")
        } else if (viewId == R.id.iv_show_more_tag) {
            toggleMoreTagShow()
        }

    }

    fun showDeleteConfirm() {
        // The dialog is not cancelable, so only its buttons close it, and only the positive button
        // triggers deleteVideo.
        LiveAlert.LiveAlertBuilder(this)
                .setTitle(R.string.hyzs_tips)
                .setMessage(R.string.ve_video_delete_confirm_tip)
                .setNegativeButton(R.string.hyzs_cancel)
                .setPositiveButton(R.string.hyzs_confirm)
                .setCancelable(false)
                .setButtonListener(DialogInterface.OnClickListener { di, btnBottonId ->
                    if (btnBottonId == DialogInterface.BUTTON_POSITIVE) deleteVideo(mVideoData, 2)
                })
                .show()
    }

    fun onPlayPauseBtnClick() {
        // Does nothing until both the player and its progress are available.
        val player = this.player ?: return
        val progress = player.progress ?: return
        var position = progress.position
        // At the exact end (position equal to duration), or at any position outside
        // 0..duration, playback restarts from 0.
        if (position in 0..progress.duration) {
            val isPlaying = player.isPlaying
            // Before the end, the play-when-ready state flips to the opposite of isPlaying, and
            // the icon shows the new state: pause while playing, play while paused.
            if (progress.position < progress.duration) {
                player.setPlayWhenReady(!isPlaying)
                coverImage?.setImageResource(if (!isPlaying) R.drawable.ve_video_pause_btn else R.drawable.ve_video_play_btn)
            } else {
                // Position 120000 with duration 120000 counts as finished, so playback seeks to 0
                // and plays again.
                player.seekTo(0)
                player.setPlayWhenReady(true)
                coverImage?.setImageResource(R.drawable.ve_video_pause_btn)
            }
        } else {
            // Position out of range: restart from the beginning
            player.seekTo(0)
            player.setPlayWhenReady(true)
            coverImage?.setImageResource(R.drawable.ve_video_point_full_pause)
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val shareApi = BaseApi.getShareApi()
        // The share API sees every result first, whatever the request code, so returns from share
        // flows reach it.
        shareApi?.onActivityResult(this, requestCode, resultCode, data)
        when {
            // Only request code 2 with RESULT_OK is handled here; other results go only to the
            // base class and the share API.
            resultCode == Activity.RESULT_OK -> when (requestCode) {
                2 -> handleUploadResult(data)
            }
        }
    }

    fun handleUploadResult(data: Intent?) {
        if (data == null) {
            return
        }
        // A missing "result_type" extra defaults to 100 and is therefore handled like an explicit
        // 100.
        val resultCode = data.getIntExtra("result_type", 100)
        val info = data.getParcelableExtra<VideoUploadInfo>("video_info")
        when (resultCode) {
            100 -> ArkUtils.send(VideoUploadParams(info, this))
        }
    }

    fun deleteVideo(videoData: VideoData?, state: Int) {
        // A null video returns before any request is made, so no callback or toast follows.
        videoData ?: return
        VideoHttpHelper.deleteVideo(videoData, object : VideoHttpHelper.IDelVideoCallBack {
            override fun onDeleteSuccess(videoData: VideoData?) {
                // On success the state event is broadcast before the toast and finish, so
                // listeners hear of the deletion even though this screen closes.
                ArkUtils.send(StateInfo(false, 6))
                ArkToast.show("删除视频成功")
                finish()
            }

            override fun onDeleteFailure(videoData: VideoData?, errorCode: Int, errorMsg: String?) {
                // Shows the server message when there is one, otherwise a fixed failure text; the
                // screen stays open.
                if (errorMsg != null) ArkToast.show(errorMsg) else ArkToast.show("删除失败")
            }
        })
    }

    /**
     * An ArkUtils signal slot that receives VideoDeletedEvent objects sent through ArkUtils.
     */
    @IASlot(executorID = 1)
    fun onDeleteUploadedSuccess(info: VideoDeletedEvent) {
        mVideoData?.let {
            // Closes only when the deleted video's vid matches the one shown; events for other
            // videos are ignored.
            if (info.vid == it.vid) {
                finish()
            }
        }
    }

    fun toggleMoreTagShow() {
        mMoreTagButton?.let {
            // The button's selected state doubles as the expanded flag, and the adapter notify
            // makes the tag layout lay out its tags again under the new line limit.
            if(!it.isSelected) {
                it.isSelected = true
                mTagLayout?.maxLine = 0
                mTagAdapter?.notifyDataSetChanged()
            } else {
                it.isSelected = false
                mTagLayout?.maxLine = 1
                mTagAdapter?.notifyDataSetChanged()
            }
        }
    }

    class TagAdapter(context: Context) : TagListAdapter(context), OnInitSelectedPosition {
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            // Inflates a new item on every call and ignores convertView, so no views are reused;
            // the text comes from the tag at this position in the inherited tags list.
            val view = LayoutInflater.from(context.get()).inflate(R.layout.select_video_tag_item, null)
            val tag = view.findViewById<View>(R.id.tv_tag) as TextView
            tag.text = tags[position].tag
            return view
        }
    }
}
