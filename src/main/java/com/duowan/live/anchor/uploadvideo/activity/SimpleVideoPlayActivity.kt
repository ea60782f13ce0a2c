/*
 * Base activity that plays one local video through a SimpleVideoPlayer, asking first on a metered
 * network. onCreate builds the player, registers this activity as its listener and loads the URI
 * from a VIEW intent. Each onStart asks checkNetworkAndPlay to prepare the player when autoPlay is
 * set. onStop and onDestroy release it, so every return to the foreground prepares it again. The
 * player asks for storage permission through maybeRequestReadExternalStoragePermission, and
 * onRequestPermissionsResult either resumes playback or closes the screen.
 */
package com.duowan.live.anchor.uploadvideo.activity

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.duowan.auk.ArkValue
import com.duowan.auk.ui.widget.ArkToast
import com.duowan.live.R
import com.duowan.live.exoplayer.SimpleVideoPlayer
import com.duowan.live.one.util.NetworkUtil2
import com.google.android.exoplayer2.ui.PlayerView
import app.permission3.PermissionRequester
import app.video2.VideoPrefs
import ui.AlertDialog2
import java.util.Date

/**
 * 播放本地文件的基类
 * */
abstract class SimpleVideoPlayActivity : LoadingBaseActivity(), SimpleVideoPlayer.SimpleVideoPlayerListener {
    var player: SimpleVideoPlayer? = null
        private set
    var playerView: PlayerView? = null
    var coverImage: ImageView? = null
    var titleView: TextView? = null
    private var confirmDialog: AlertDialog2? = null

    var autoPlay = true
    /**
     * Stays true until playback first starts; after that checkNetworkAndPlay skips the network
     * check for the rest of this instance.
     */
    private var networkPromptPending = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        player = SimpleVideoPlayer(this)
        player?.setListener(this)

        playFromIntent()
    }

    override fun onStart() {
        super.onStart()
        if (autoPlay) {
            checkNetworkAndPlay()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
        // The player is released on every stop, and the next onStart prepares it again when
        // autoPlay is true.
        releasePlayer()
    }

    override fun onDestroy() {
        releasePlayer()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (player != null) {
            player!!.release()
            player!!.autoPlay = true
        }
        setIntent(intent)
    }

    private fun releasePlayer() {
        // Release is skipped while the global app context is unset.
        if (ArkValue.gContext != null) {
            player?.release()
        }
    }

    /**
     * 准备播放和播放
     */
    private fun startPlayback() {
        // Clearing the flag first means later onStart calls go straight to preparePlayer without
        // checking the network again.
        networkPromptPending = false
        player?.preparePlayer()
    }

    /**
     * 非 wifi 网络下，当天未提示过则弹窗确认后再播放
     */
    open fun checkNetworkAndPlay() {
        if (!networkPromptPending) {
            startPlayback()
            return
        }

        // No network or wifi plays at once, and any other network type goes through the once-a-day
        // prompt.
        if (NetworkUtil2.getNetworkType(this) == "none" || NetworkUtil2.getNetworkType(this) == "wifi") {
            startPlayback()
        } else {
            val date234g1 = Date(VideoPrefs.getLast234gNoticeTime())
            val date234g2 = Date(System.currentTimeMillis())
            // Year, month and day of the stored notice time are compared in the default time zone,
            // so any earlier notice on the same local calendar day skips the dialog.
            if (date234g1.year == date234g2.year
                && date234g1.month == date234g2.month
                && date234g1.date == date234g2.date
            ) {
                startPlayback()
            } else if (confirmDialog == null) {
                confirmDialog = AlertDialog2.Builder(this)
                    .setPositiveButtonRes(R.string.hyzs_tips)
                    .setMessageRes(R.string.ve_upload_video_play_with_234g_confirm)
                    .setNegativeButtonRes(R.string.hyzs_cancel)
                    .setNeutralButtonRes(R.string.hyzs_confirm)
                    .setCancelable(false)
                    .setNegativeClickListener { dialogInterface, which ->
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            startPlayback()
                        } else {
                            finish()
                        }
                        // Clearing the reference lets a later check build and show a new dialog.
                        confirmDialog = null
                    }
                    .show()
            }
        }
    }

    open fun playFromIntent() {
        val intent = intent
        if (intent != null) {
            val action = intent.action
            if ("com.duowan.live.action.VIEW" == action) {
                // Only an intent with this action sets a source; any other action leaves the
                // player without a URI.
                player?.setVideoUri(intent.data)
            }
        }
    }

    override fun maybeRequestReadExternalStoragePermission(uris: Array<Uri>): Boolean {
        return PermissionRequester.checkAndRequestUriPermission(this, *uris)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Only the first grant result is read. When it is granted, a released player is prepared
        // again. A denial, or an empty result array, shows a toast and closes the screen.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            val player = this.player
            if (player != null && player.isPlayerReleased()) {
                player.preparePlayer()
            }
        } else {
            ArkToast.show(R.string.ve_storage_permission_denied)
            finish()
        }
    }
}
