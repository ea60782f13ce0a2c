/*
 * Inflates a video preview layout into itself and implements the SimpleVideoPlayer listener
 * callbacks, each of which only logs its own name under TAG.
 */
package com.duowan.live.anchor.uploadvideo.widget

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.VideoPlayerBinding
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.exoplayer.SimpleVideoPlayer

/**
 * 视频预览
 *
 */
class AspectPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), SimpleVideoPlayer.SimpleVideoPlayerListener {
    /**
     * Assigned in initView during construction, which is why it is lateinit rather than set at
     * declaration.
     */
    private lateinit var binding: VideoPlayerBinding
    var mSimpleVideoPlayer: SimpleVideoPlayer? = null
    var init = false

    init {
        initView()
    }

    private fun initView() {
        // attachToRoot true adds the inflated views as children of this ConstraintLayout before
        // bind wraps them.
        binding = VideoPlayerBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.ve_view_aspect_playerview, this, true)
        )
    }

    override fun onLoadingVisible(show: Boolean) {
        L.info(TAG, "onLoadingVisible")
    }

    override fun onVideoReady(
        success: Boolean,
        duration: Int,
        locationSecond: Int
    ) {
        L.info(TAG, "onVideoReady")
    }

    override fun updateProgress(location: Long, duration: Long) {
        L.info(TAG, "updateProgress")
    }

    override fun onVideoPlayEnd() {
        L.info(TAG, "onVideoPlayEnd")
    }

    /**
     * Returns false whatever uris are passed.
     */
    override fun maybeRequestReadExternalStoragePermission(uris: Array<Uri>): Boolean {
        return false
    }

    companion object {
        private const val TAG = "AspectPlayerView"
    }
}
