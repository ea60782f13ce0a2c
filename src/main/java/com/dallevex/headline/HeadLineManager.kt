/*
 * Shows a game-event headline panel and keeps it current. onCreate registers HeadLineReceiver for
 * pushed panels and requests the panel plus its style map. Both paths end in showPanel, which
 * builds one HeadLineContainer on first use and gives it the panel, styles and winMode. Container
 * callbacks switch its visibility and report to IHeadLineCallback, pass item clicks to the win
 * container set by attachView, and request again once the container finishes initializing. A
 * pushed panel appears only after a request has delivered styles, and after onDestroy nothing is
 * shown.
 */
package com.dallevex.headline

import android.util.Log
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.duowan.GameEventMessageBoard.MessageBoardShowStyle
import com.duowan.HUYA.GameEventMessageBoardPanel
import com.duowan.HUYA.GetGameEventMessageBoardReq
import com.duowan.HUYA.GetGameEventMessageBoardRsp
import com.duowan.auk.util.L
import com.duowan.wup.IHeadLinesApi
import com.dallevex.component.user.api.UserApi
import com.dallevex.headline.api.IHeadLineCallback
import com.dallevex.headline.ui.HeadLineContainer
import com.dallevex.headline.ui.HeadLineWinContainer
import com.dallevex.live.service.LifecycleHandlerManager
import com.dallevex.mtp.hyns.NS
import com.rxjava.rxlife.RxLife
import io.reactivex.android.schedulers.AndroidSchedulers
import schedulers.RxSchedulers
import headline.HeadlineInfo
import rxutil.EmptyObserver

class HeadLineManager(
    mActivity: FragmentActivity,
    winMode: Boolean
) : IHeadLineManager, LifecycleHandlerManager(), HeadLineReceiver.ICallback {

    /**
     * Set in onDestroy, and from then on showPanel does nothing.
     */
    private var destroyed = false
    private val activity: FragmentActivity
    private val receiver = HeadLineReceiver()
    /**
     * Latest panel from either the request or a push, replaced by each.
     */
    private var lastPanel: GameEventMessageBoardPanel? = null
    /**
     * Comes only from the request; until it arrives, pushed panels are not shown.
     */
    private var showStyles: Map<Int, MessageBoardShowStyle>? = null

    private var container: HeadLineContainer? = null
    private var winContainer: HeadLineWinContainer? = null
    private var callback: IHeadLineCallback? = null
    private var winMode:Boolean = false

    init {
        this.activity = mActivity
        this.winMode = winMode
        receiver.setCallback(this)
    }

    override fun onPanelUpdate(data: GameEventMessageBoardPanel) {
        this.lastPanel = data
        showPanel(data, showStyles)
    }

    /**
     * Returns without effect when the panel or styles are null or the manager is destroyed;
     * otherwise it reuses the single container or builds it on first use.
     */
    @Synchronized
    fun showPanel(
        data: GameEventMessageBoardPanel?,
        styleMap: Map<Int, MessageBoardShowStyle>?
    ) {
        if (data == null) return
        if (styleMap == null) return
        if (destroyed) return
        val container = container ?: HeadLineContainer(activity).apply {
            setCallback(object : HeadLineContainer.IHeadLineContainerCallback {
                override fun onStateChanged(startShow: Boolean) {
                    // Reads the manager's container field rather than the local, so once onDestroy
                    // clears it, further state changes are ignored.
                    val curContainer = container ?: return
                    var needCallback = false
                    if (startShow) {
                        if (curContainer.visibility != View.VISIBLE) {
                            curContainer.visibility = View.VISIBLE
                            needCallback = true
                        }
                    } else {
                        if (curContainer.visibility != View.GONE) {
                            curContainer.visibility = View.GONE
                            needCallback = true
                        }
                    }

                    // Notify on a visibility change, or while the container is not attached yet
                    if (needCallback || curContainer.parent == null) {
                        // Example: a first show on a container that is already visible still
                        // notifies while its parent is null, so the host can attach it.
                        L.info(TAG, "onContainerChange onHeadLineChange")
                        callback?.onHeadLineChange(curContainer, startShow)
                    }

                }

                override fun onItemClick(info: HeadlineInfo?, enableOpt: Boolean) {
                    if (enableOpt) {
                        callback?.onHeadLineWinShow()
                    }
                    // The win container gets the item whether or not enableOpt is set, and is
                    // skipped if attachView never supplied one.
                    winContainer?.setData(showStyles, info, enableOpt)
                }

                override fun onInitFinish() {
                    // Refetches once initialized; the result passes through showPanel again and
                    // reuses this container.
                    requestMessageBoard()
                }

            })
        }.also { this.container = it }

        container.updateMessages(data, styleMap, winMode)
    }


    fun attachView(container: View) {
        // Views of any other type are ignored.
        if(container is HeadLineWinContainer){
            winContainer = container
        }
    }


    fun setCallback(callback: IHeadLineCallback?) {
        this.callback = callback
    }

    companion object {
        private val TAG = "HeadLineManager"
    }

    fun requestMessageBoard() {
        val userId = UserApi.getUserId()

        val req = GetGameEventMessageBoardReq()
        req.tId = userId
        req.lPid = userId.lUid
        req.iMessageBoardScope = 0

        // RxLife ties the subscription to this manager's lifecycle.
        NS.get(IHeadLinesApi::class.java).getGameEventMessageBoard(req)
            .subscribeOn(RxSchedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(RxLife.`as`(this))
            .subscribe(object : EmptyObserver<GetGameEventMessageBoardRsp>() {
                override fun onNext(rsp: GetGameEventMessageBoardRsp) {
                    // Both fields are overwritten, so a response without styles also blocks later
                    // pushes until the next request brings styles.
                    lastPanel = rsp.tMessageBoardPanel
                    showStyles = rsp.mMessageBoardShowStyle
                    showPanel(lastPanel, showStyles)
                }

                override fun onError(e: Throwable) {
                    L.info(TAG, Log.getStackTraceString(e))
                }
            })

    }


    override fun onCreate() {
        L.info(TAG, "onCreate")
        super.onCreate()
        receiver.register()
        requestMessageBoard()
    }


    override fun onDestroy() {
        L.info(TAG, "onDestroy")
        // Unregistering first stops new pushes, clearing container makes later state callbacks
        // return early, and super runs last.
        receiver.unregister()
        container = null
        destroyed = true
        super.onDestroy()

    }


}
