/*
 * Shows the user's published videos in a PublishedContainer. The "select_tab_index" extra picks
 * the tab: non-zero selects the checking tab and loads list 1, otherwise list 0 is loaded, in both
 * cases 500 ms after setup. Results come back as VideoListCallback signals.
 */
package com.duowan.live.anchor.uploadvideo.activity

import android.os.Bundle
import android.view.View
import app.feature.flags.FeatureFlags
import app.util5.StatusBarUtil
import com.duowan.auk.ArkValue
import com.duowan.auk.signal.IASlot
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.one.module.BaseCallback
import com.duowan.live.anchor.uploadvideo.view.PublishedContainer
import upload.video.VideoListCallback

class MyPublishedVideoActivity : LoadingBaseActivity(), View.OnClickListener {

    private var publishedContainer: PublishedContainer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setSignalRegisterLifeCycle(1)
        super.onCreate(savedInstanceState)
        if (ArkValue.gContext == null || !FeatureFlags.baseApiReady) {
            L.error("base api need init")
            finish()
            return
        }
        StatusBarUtil.setStatusBarStyle(this, true, true)
        setContentView(R.layout.ve_activity_my_public_videos)
        initView()
    }

    private fun initView() {
        findViewById<View?>(R.id.iv_back)?.setOnClickListener(this)
        // Without the container, setup stops and nothing is loaded.
        publishedContainer =
            findViewById(R.id.container_published)
                ?: return
        // Example: index 2 selects the checking tab and schedules list 1. If that throws, the
        // error is logged and list 0 is scheduled instead.
        val selectIndex: Int = intent.getIntExtra("select_tab_index", 0)
        if (selectIndex != 0) {
            try {
                publishedContainer?.selectCheckingTab()
                ArkValue.gMainHandler.postDelayed(
                    {
                        publishedContainer?.refreshVideoList(1)
                    }, 500
                )
                return
            } catch (e: Exception) {
                L.error(e.message)
            }
        }
        ArkValue.gMainHandler.postDelayed(
            {
                publishedContainer?.refreshVideoList(0)
            }, 500
        )
    }

    override fun onClick(v: View) {
        if (R.id.iv_back == v.id) {
            finish()
        }
    }

    @IASlot(executorID = 1)
    fun onGetUserVideos(videoListCallback: VideoListCallback) {
        L.info("MyPublishedVideoActivity", "onGetUserVideos")
        // Only an answer with hasMore false is applied. A null list becomes empty, and the flag
        // tells the container whether the status was SUCCESS.
        if (videoListCallback.hasMore) {
            return
        }
        publishedContainer?.setVideos(
            if (videoListCallback.videos != null) videoListCallback.videos else ArrayList(),
            videoListCallback.status === BaseCallback.Status.SUCCESS
        )
    }

    companion object
}
