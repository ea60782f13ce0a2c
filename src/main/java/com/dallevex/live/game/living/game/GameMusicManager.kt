/*
 * Extends BaseMusicManager so that the audio-enable and mute-state callbacks notify the optional
 * GameMusicListener. Each callback then refreshes the selected state of the option's view from
 * LiveConfigManager's dual-stream flag. A mute change also updates the auto bitrate setting before
 * the listener is notified.
 */
package com.dallevex.live.game.living.game

import androidx.fragment.app.FragmentActivity
import app.core.LiveConfigManager
import app.menu2.PlayerViewBuilder
import com.duowan.auk.util.L
import com.duowan.live.music.BaseMusicManager

class GameMusicManager(activity: FragmentActivity, option: PlayerViewBuilder, width: Int, height: Int, listener: GameMusicListener?) : BaseMusicManager(activity, option, width, height) {
    var musicListener: GameMusicListener? = null

    interface GameMusicListener {
        fun onAudioChanged()
    }

    init {
        this.musicListener = listener
    }

    companion object {
    }

    override fun onAudioChangeEnabled(enable: Boolean) {
        L.info("GameMusicManager", "onAudioChange..")
        musicListener?.let {
            it.onAudioChanged()
        }
        refreshMuteView()
    }

    override fun onMuteStateChanged() {
        L.info("GameMusicManager", "onMuteChange...")
        // Auto bitrate is turned on exactly when dual stream is off.
        LiveConfigManager.getInstance().setAutoBitrate(!LiveConfigManager.getInstance().isDualStream())
        musicListener?.let {
            it.onAudioChanged()
        }
        refreshMuteView()
    }

    fun refreshMuteView() {
        option.view.get()?.let {
            // Selected means dual stream is off. If the view reference has been collected, the
            // update is skipped.
            it.isSelected = !LiveConfigManager.getInstance().isDualStream()
        }
    }

    override fun onCreate() {
        super.onCreate()
        L.info("GameMusicManager", "onCreate...")
    }

    override fun onDestroy() {
        super.onDestroy()
        L.info("GameMusicManager", "onDestroy...")
    }
}
