/*
 * Shows the selected interactive game's introduction page and one action button whose label, style
 * and visibility follow three pieces of state: whether this user is the owner, the shown gameInfo
 * with its gameStatus, and the running game id and name. Outside code feeds that state through
 * setMeOwner, updateGameInfo, onGameStateChanged and updateLinkReadyState, and gets user intent
 * back through Callback. A button click is routed by ownership, startType, whether another game is
 * running and gameStatus into a start, change, stop or quit request, some behind a confirmation
 * dialog. Of the public setters only updateGameInfo redraws both the button's look and its
 * visibility, while onGameStateChanged stores the running game without redrawing.
 */
package com.dallevex.live.link.multilink.ui.interact

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.duowan.auk.ArkValue
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.common.webview.BaseWebview
import com.dallevex.component.login.api.LoginApi
import com.dallevex.live.game.api.InteractGameInfo
import com.dallevex.live.link.multilink.ui.LinkConfirmDialog
import com.dallevex.mtp.utils.StringUtils2
import util.SafeLists

class InteractGameInfoContainer @JvmOverloads constructor(context : Context, attrs : AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    interface Callback {
        fun sendGameAction(action: Int): Boolean
        fun onGameRunning()
        fun onStartGame(gameInfo: InteractGameInfo?)
        fun onChangeGame(gameInfo: InteractGameInfo?)
        fun onQuitGame()
    }

    companion object {
        private const val TAG = "InteractGameInfoContain"
    }

    private var tvSwitch: TextView? = null
    private var gameInfo: InteractGameInfo? = null
    /**
     * 游戏的状态：0 未开始，1 准备中，2 进行中
     */
    private var gameStatus: Int = 0
    private var webGameIntroduce: BaseWebview? = null
    var callback: Callback? = null

    init {
        init(context)
    }

    var mRunningGameId: String? = null
    var mRunningGameName: String? = null


    private fun init(context: Context) {
        // The layout is chosen once at construction, so an orientation change after that does not
        // swap it.
        val layoutRes = if (isLandscape()) {
            R.layout.hyzs_container_interact_info_land
        } else {
            R.layout.hyzs_container_interact_info
        }
        LayoutInflater.from(context).inflate(layoutRes, this)
        tvSwitch = findViewById(R.id.tv_switch)
        webGameIntroduce = findViewById(R.id.web_game_introduce)

        tvSwitch?.setOnClickListener {
            if (isMeOwner) {
                // A startType of 1 starts the game directly, with no running-game or status
                // checks.
                if (gameInfo?.startType == 1) {
                    //开始游戏
                    gameInfo?.let {
                        callback?.onStartGame(it)
                    }
                } else {
                    // True only when another game is running: gameInfo's uuid is non-null and
                    // differs from a non-empty mRunningGameId; a null gameInfo or uuid gives false
                    // because the safe-call chain yields null, not false.
                    val sameId =
                        gameInfo?.uuid?.equals(mRunningGameId) == false && !StringUtils2.isNullOrEmpty(
                            mRunningGameId
                        )
                    if (sameId) {
                        showChangeGameDialog()
                    } else {
                        // While preparing, the click is only logged and the button stays as it is.
                        if (gameStatus == 1) {
                            L.error(TAG, "Game preparing")
                        } else {
                            exitGame()
                            // Redraws from the local state right away, before any outside update
                            // arrives.
                            updateTvSwitchState()
                        }
                    }
                }
            } else {
                // A non-owner cannot start or switch; any click asks for confirmation and then
                // only reports onQuitGame.
                LinkConfirmDialog.Builder(context)
                    .setTitleRes(R.string.hyzs_multi_link_other_title)
                    .setSubMsgRes(R.string.hyzs_multi_link_other_quit_game_tips)
                    .setCancelTextResId(R.string.hyzs_cancel)
                    .setConfirmTextResId(R.string.hyzs_confirm)
                    .setConfirmCallback {
                        callback?.onQuitGame()
                    }
                    .show()
            }

        }

        // On first layout isMeOwner is false and gameInfo and mRunningGameId are null, so this
        // hides the button until state arrives.
        updateTvSwitchVisibility()
    }

    // 横屏
    private fun isLandscape(): Boolean {
        // Reads orientation from the application context, not from this view's context.
        return ArkValue.gContext.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    private var linkConfirmDialog: LinkConfirmDialog? = null
    private var isMeOwner = false

    /**
     * Only visibility is refreshed here; the button text keeps its old look until updateGameInfo
     * or a click redraws it.
     */
    fun setMeOwner(isMeOwner: Boolean) {
        this.isMeOwner = isMeOwner
        updateTvSwitchVisibility()
    }

    fun onGameStateChanged(
        gameInfo: InteractGameInfo?,
        gameStatus: Int,
        runningGameId: String?,
        runningGameName: String?
    ) {
        // Logs the previous running id and status, since they are overwritten just below.
        L.info(
            TAG,
            "onCurrentGameStateChange mRunningGameId=" + mRunningGameId + " mGameStatus=" + this.gameStatus
        )
        mRunningGameId = runningGameId
        mRunningGameName = runningGameName
        this.gameStatus = gameStatus
        // onGameRunning fires only after this user has been marked ready, once per ready state.
        if (_isLinkReady) {
            if (gameStatus == 2) {
                _isLinkReady = false
                callback?.onGameRunning()
            }
        }
    }

    /**
     * 游戏准备中且自己的uid已在准备列表中时置为 true
     */
    private var _isLinkReady = false

    /**
     * 更新游戏准备
     *
     * @param uid 准备ready的uid集合
     */
    fun updateLinkReadyState(uid: List<Long>, myselfUid: Long, failed: Boolean) {
        // Applies only to an owner while the game is preparing (status 1), where it forces the
        // stop look that updateTvSwitchState leaves untouched for that status.
        if (isMeOwner && tvSwitch != null && gameStatus == 1) {
            tvSwitch?.setText(R.string.hyzs_link_interact_stop)
            tvSwitch?.setBackgroundResource(R.drawable.hyzs_shape_interact_stop)
            tvSwitch?.setTextColor(ContextCompat.getColor(context, R.color.hyzs_gray66))
            // Readiness is tested against LoginApi.getUid(); an empty list or failed = true leaves
            // _isLinkReady as it was rather than clearing it.
            if (uid!!.isNotEmpty() && SafeLists.contains(uid, LoginApi.getUid()) && !failed) {
                //ready
                _isLinkReady = true
            }

        }
    }

    fun updateGameInfo(gameInfo: InteractGameInfo, gameStatus: Int) {
        // Reloads the page on the first gameInfo, or when the previous introduceUrl was non-null
        // and differs; if the previous URL was null, a later non-null URL is not loaded.
        if (this.gameInfo == null || (this.gameInfo!!.introduceUrl != null && !gameInfo.introduceUrl.equals(
                this.gameInfo!!.introduceUrl
            ))
        ) {
            webGameIntroduce?.loadUrl(gameInfo.introduceUrl)
        }
        // Both fields are stored before the two refreshes because both read gameInfo and
        // gameStatus.
        this.gameInfo = gameInfo
        this.gameStatus = gameStatus
        updateTvSwitchState()
        updateTvSwitchVisibility()
    }

    private fun showChangeGameDialog() {
        // Prevents stacking a second change-game dialog while one is open.
        if (linkConfirmDialog?.isShowing == true) {
            return
        }
        linkConfirmDialog = LinkConfirmDialog.Builder(context)
            .setTitleRes(R.string.hyzs_confirm_change_game_title)
            .setSubMsg(
                String.format(
                    resources.getString(R.string.hyzs_confirm_change_game_msg),
                    mRunningGameName
                )
            )
            .setCancelTextResId(R.string.hyzs_cancel)
            .setConfirmTextResId(R.string.hyzs_confirm)
            .setCancelable(true)
            .setConfirmCallback {

                // Sends whatever gameInfo is current when confirm is pressed, not when the dialog
                // opened.
                gameInfo?.let { callback?.onChangeGame(it) }

            }.show()
    }

    private fun exitGame() {
        // Status 0 sends onStartGame and then action 4; status 2 asks first and sends action 2;
        // status 1 never gets here from the click handler, and any other status does nothing.
        if (gameStatus == 0) {
            callback?.onStartGame(gameInfo)
            callback?.sendGameAction(4)
        } else if (gameStatus == 2) {
            LinkConfirmDialog.Builder(context)
                .setTitleRes(R.string.hyzs_multi_link_quit_game_title)
                .setSubMsgRes(R.string.hyzs_multi_link_quit_game_tips)
                .setCancelTextResId(R.string.hyzs_cancel)
                .setConfirmTextResId(R.string.hyzs_confirm)
                .setConfirmCallback {
                    val ret: Boolean? = callback?.sendGameAction(2)
                    // Hides the button only when the callback reports success; a missing callback
                    // gives null and keeps it visible.
                    tvSwitch?.visibility = if (ret == true) View.GONE else View.VISIBLE
                }
                .show()
        }
    }

    private fun updateTvSwitchVisibility() {
        // An owner always sees the button; others see it only when the shown game has a startType
        // other than 1 and is the running one, for example running id "a" with gameInfo uuid "a".
        tvSwitch?.visibility =
            if (isMeOwner || ((gameInfo?.startType != 1) && mRunningGameId != null && mRunningGameId == gameInfo?.uuid)) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    private fun updateTvSwitchState() {
        if (isMeOwner) {
            L.info(
                "InteractGameInfoContain",
                "updateTvSwitchState mRunningGameId=" + mRunningGameId + " mGameStatus=" + gameStatus
            )
            tvSwitch?.let {
                // A non-null btnText replaces the default start label just set.
                if (gameInfo?.startType == 1) {
                    it.setText(R.string.hyzs_link_interact_start)
                    gameInfo?.btnText?.let { btnText ->
                        it.setText(btnText)
                    }
                    it.setBackgroundResource(R.drawable.hyzs_shape_interact_start)
                    it.setTextColor(ContextCompat.getColor(context, R.color.hyzs_white))
                } else {
                    // The nullable equals treats a null uuid as unequal, so with a running game
                    // and no gameInfo the owner sees the switch label.
                    if (!StringUtils2.isNullOrEmpty(mRunningGameId) && !gameInfo?.uuid.equals(
                            mRunningGameId,
                            ignoreCase = false
                        )
                    ) {
                        it.setText(R.string.hyzs_link_switch_game)
                        it.setBackgroundResource(R.drawable.hyzs_shape_interact_start)
                        it.setTextColor(ContextCompat.getColor(context, R.color.hyzs_white))
                    } else {
                        if (gameStatus == 2) {
                            it.setText(R.string.hyzs_link_interact_stop)
                            it.setBackgroundResource(R.drawable.hyzs_shape_interact_stop)
                            it.setTextColor(ContextCompat.getColor(context, R.color.hyzs_gray66))
                        } else if (gameStatus == 0) {
                            it.setText(R.string.hyzs_link_interact_start)
                            it.setBackgroundResource(R.drawable.hyzs_shape_interact_start)
                            it.setTextColor(ContextCompat.getColor(context, R.color.hyzs_white))
                        }
                    }
                }
            }
        } else {
            tvSwitch?.let {
                // For a non-owner any running game shows the stop look, whichever game is
                // displayed.
                if (!StringUtils2.isNullOrEmpty(mRunningGameId)) {
                    it.setText(R.string.hyzs_link_interact_stop)
                    it.setBackgroundResource(R.drawable.hyzs_shape_interact_stop)
                    it.setTextColor(ContextCompat.getColor(context, R.color.hyzs_gray66))
                } else {
                    it.setBackgroundResource(R.drawable.hyzs_shape_interact_start)
                    it.setTextColor(ContextCompat.getColor(context, R.color.hyzs_white))
                    if (gameInfo?.startType == 1) {
                        it.setText(R.string.hyzs_link_interact_start)
                        gameInfo?.btnText?.let { btnText ->
                            it.setText(btnText)
                        }
                    } else {
                        it.setText(R.string.hyzs_link_interact_start)
                    }
                }
            }

        }
    }

}
