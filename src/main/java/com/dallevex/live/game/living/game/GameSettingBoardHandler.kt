/*
 * Reacts to setting-board events for a live room. When the board is hidden, it opens the game
 * resolution setting fragment, unless a game link is active or the activity is finishing. Toggling
 * echo switches gift split-screen on the message board, turns background mode off and reports the
 * click. The activity and room component are held through weak references, so an event does
 * nothing once the reference it depends on is collected.
 */
package com.dallevex.live.game.living.game

import androidx.fragment.app.FragmentActivity
import app.base.LiveRoomComponent
import app.report4.ReportUtils2
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.one.module.live.link.LinkContext
import com.duowan.live.one.util.ToastHelper
import com.duowan.live.settingboard.GameSettingBoardListener
import com.dallevex.live.cannelsetting.api.IChannelSettingService
import com.dallevex.live.living.game.manager.backgame.IBackGameManager
import com.dallevex.live.service.ServiceManager
import com.dallevex.messageboard.api.IGameMsgBoard
import org.json.JSONObject
import java.lang.ref.WeakReference

class GameSettingBoardHandler(activity: FragmentActivity?, liveApiOption: LiveRoomComponent) : GameSettingBoardListener {
    val activityRef = WeakReference(activity)
    val apiOptionRef = WeakReference(liveApiOption)

    override fun onBoardHidden() {
        // While a link is active, resolution settings are refused with a toast. gameLinking must hold
        // a non-null Boolean or the cast throws.
        if (LinkContext.gameLinking.get() as Boolean) {
            ToastHelper.showResToastShort(R.string.hyzs_team_audio_mutex)
            return
        }
        val service = ServiceManager.getInstance().getService(IChannelSettingService::class.java)
        // The fragment is shown only while the activity is still reachable and not finishing, with
        // false passed as the second argument.
        if (activityRef.get()?.let { if (it.isFinishing) return else service.showGameResolutionSetFragment(it.supportFragmentManager, false) } == null) return
    }

    override fun onEchoSwitched(enabled: Boolean) {
        apiOptionRef.get()?.let {
            // The message board API may be absent. In that case split-screen is left unchanged,
            // but background mode is still cleared below.
            it.getApi(IGameMsgBoard::class.java)?.let {
                it.setGiftSplitScreen(enabled)
            }
            // This getApi result is used without a null check, so an IBackGameManager must be
            // registered for the room.
            it.getApi(IBackGameManager::class.java).setBackgroundMode(false, activityRef.get())
            // Report errors are logged and swallowed so they cannot interrupt the toggle. The
            // action field is either "on" or "off".
            try {
                var jsonObject = JSONObject()
                jsonObject.put("action", if (enabled) "on" else "off")
                ReportUtils2.reportEventWithFields("usr/click/gift-split/live", "用户/点击/礼物分屏/开播中", "", jsonObject.toString())
            } catch (e: Exception) {
                L.error(e.message)
            }
        }
    }
}
