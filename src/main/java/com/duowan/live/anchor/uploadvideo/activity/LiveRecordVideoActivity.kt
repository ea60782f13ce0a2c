/*
 * Shows the user's recorded live videos as material to pick from, inside the
 * VideoLiveMaterialContainer found in the layout. The upload info, title and introduction come
 * from the "bundle" extra on first start, or from the saved state after recreation, and
 * onSaveInstanceState writes them again. Loading starts with a delayed pull-to-refresh, and
 * results arrive as VideoListCallback signals, which are ignored while the screen is paused. A
 * successful publish, signalled by ResultStatus, opens the published videos list and closes this
 * screen.
 */
package com.duowan.live.anchor.uploadvideo.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.binding.VideoLiveRecordActivityBinding
import app.feature.flags.FeatureFlags
import app.feature.flags.VideoNavigator
import app.tracking2.ResultStatus
import app.util5.StatusBarUtil
import app.videodata.StateInfo
import com.duowan.auk.ArkUtils
import com.duowan.auk.ArkValue
import com.duowan.auk.signal.IASlot
import com.duowan.auk.ui.widget.ArkToast
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.one.module.BaseCallback
import com.duowan.live.anchor.uploadvideo.info.VideoUploadInfo
import com.duowan.live.anchor.uploadvideo.view.VideoLiveMaterialContainer
import upload.video.VideoListCallback

class LiveRecordVideoActivity : LoadingBaseActivity(), View.OnClickListener {

    lateinit var binding: VideoLiveRecordActivityBinding
    private var materialContainer: VideoLiveMaterialContainer? = null
    private var isPaused = false//监听中间页是否退到后台
    private var uploadInfo: VideoUploadInfo? = null
    private var title: CharSequence? = null
    private var introduction: CharSequence? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setSignalRegisterLifeCycle(1)
        super.onCreate(savedInstanceState)
        // Without the global context, or while the base API is not ready, the screen closes before
        // inflating anything.
        if (ArkValue.gContext == null || !FeatureFlags.baseApiReady) {
            L.error("base api need init")
            finish()
            return
        }
        StatusBarUtil.setTranslucent(this, true)
        binding = VideoLiveRecordActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Extras are read before initView so that the container receives uploadInfo.
        readIntentExtras(savedInstanceState)
        initView()
    }

    private fun initView() {
        binding.backIcon.setOnClickListener(this)

        materialContainer =
            findViewById(R.id.video_live_record)
        materialContainer?.mVideoUploadInfo = uploadInfo
        ArkUtils.send(StateInfo(true, 0))
        // The refresh is posted 200 ms later. If gMainHandler is null, no refresh is started.
        ArkValue.gMainHandler?.postDelayed(
            {
                materialContainer?.mFlPtr?.autoRefresh(true)
            }, 200
        )
        materialContainer?.showCutImageBtn = false
    }

    private fun readIntentExtras(savedInstanceState: Bundle?) {
        try {
            // Saved state wins over the intent, so values stored in onSaveInstanceState survive
            // recreation.
            var bundle = savedInstanceState
            if (null == bundle) {
                bundle = intent.getBundleExtra("bundle")
            }
            uploadInfo = bundle?.getParcelable(
                "video_update_info"
            )
            title = bundle?.getCharSequence("video_title")
            introduction = bundle?.getCharSequence("video_introduction")
        } catch (e: Exception) {}
    }

    /**
     * Back always returns RESULT_OK with an empty intent.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    override fun onClick(v: View) {
        val viewId: Int = v.id
        if (viewId == R.id.tv_back) {
            onBackPressed()
        }
    }

    @IASlot(executorID = 1)
    fun onGetUserVideos(videoListCallback: VideoListCallback) {
        // Signals dropped while paused are not replayed on resume.
        if (isPaused) {
            return
        }
        L.info("onGetUserVideos..........")
        materialContainer?.mFlPtr?.refreshComplete()
        // After the first answer, pull-to-refresh is turned off.
        materialContainer?.mFlPtr?.setCanRefresh(false)
        // Data is applied only when hasMore is true and the status is SUCCESS; an empty list shows
        // the empty view. An ERROR toasts the network text, and any other case only ends the
        // refresh.
        if (videoListCallback.hasMore && videoListCallback.status == BaseCallback.Status.SUCCESS) {
            if (videoListCallback.videos != null && videoListCallback.videos.size > 0) {
                materialContainer?.applyData(videoListCallback.videos, true, title, introduction)
            } else {
                materialContainer?.showEmptyView()
            }
        } else if (videoListCallback.status == BaseCallback.Status.ERROR) {
            ArkToast.show(R.string.ve_network_strayed_try)
        }
    }

    override fun onPause() {
        super.onPause()
        isPaused = true
    }

    override fun onResume() {
        super.onResume()
        isPaused = false
    }

    override fun onDestroy() {
        super.onDestroy()
        L.info(TAG, "VideoMaterialActivity onDestroy...")
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        L.info(TAG, "VideoMaterialActivity onNewIntent...")
    }

    @IASlot(executorID = 1)
    fun onPublishResult(publishResult: ResultStatus) {
        if (publishResult.success) {
            VideoNavigator.goPublishedVideos(this, 1)
            finish()
        }
    }

    /**
     * Uses the same keys that readIntentExtras reads, so the saved bundle reads back through the
     * same path.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("video_update_info", uploadInfo)
        outState.putCharSequence("video_title", title)
        outState.putCharSequence("video_introduction", introduction)
    }

    companion object {
        private const val TAG = "VideoMaterialActivity_hwl"
    }
}
