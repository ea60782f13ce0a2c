/*
 * Base activity that plays a video through a VeVideoPlayer. onCreate creates the player, makes
 * this activity its listener and loads the URI from a VIEW intent. Unlike the stop-time release in
 * SimpleVideoPlayActivity, the player here is released only in onDestroy or when a new intent
 * replaces the current one.
 */
package com.duowan.live.anchor.uploadvideo.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import com.duowan.auk.ArkValue
import com.duowan.live.anchor.uploadvideo.player.VeVideoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import app.permission3.PermissionRequester

abstract class VeVideoPlayActivity : LoadingBaseActivity(), VeVideoPlayer.SimpleVideoPlayerListener {
    var player: VeVideoPlayer? = null
        private set
    var playerView: PlayerView? = null
    var titleView: TextView? = null

    private var autoPlay = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        player = VeVideoPlayer(this)
        player?.setListener(this)
        playFromIntent()

    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        releasePlayer()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (player != null) {
            // The old source is released and playWhenReady is set before the intent is replaced,
            // so the URI that playFromIntent loads next starts on its own.
            player!!.releasePlayer()
            player!!.playWhenReady = true
        }
        setIntent(intent)
        playFromIntent()
    }

    private fun releasePlayer() {
        // Release is skipped while the global app context is unset.
        if (ArkValue.gContext != null) {
            player?.releasePlayer()
        }
    }

    open fun playFromIntent() {
        val intent = getIntent()
        if (intent != null) {
            val action = intent.action
            if ("com.duowan.live.action.VIEW" == action) {
                // Only an intent with this action sets a source; any other action leaves the
                // current URI unchanged.
                player?.setUri(intent.data)
            }
        }
    }

    override fun maybeRequestReadExternalStoragePermission(uris: Array<Uri>): Boolean {
        return PermissionRequester.checkAndRequestUriPermission(this, *uris)
    }
}
