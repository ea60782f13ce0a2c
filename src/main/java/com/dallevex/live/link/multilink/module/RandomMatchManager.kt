/*
 * Tracks a random match for a link session. startMatch sets matchState to 1 and ticks a one-second
 * counter, and quitMatch cancels and resets it. A push on uri 1130045 ends matching when a new
 * match for the current user arrives. Separately, register schedules a silent match 30 seconds
 * later. If the live start is not finished by then, the match is deferred until onLiveStartFinish.
 * A single MatchHeartbeatLoop is shared by the silent flow, the push report and prepareHeartbeat,
 * and its token links the three.
 */
package com.dallevex.live.link.multilink.module

import app.anchor.AnchorLinkConfig
import app.link.LinkConfig
import app.sync.SytaToReportEvent
import com.duowan.HUYA.CancelSytaToMatchRsp
import com.duowan.HUYA.CreateSytaToMatchRsp
import com.duowan.HUYA.SytaToMatchMode
import com.duowan.HUYA.PushSytaToMatchNotice
import com.duowan.auk.ArkValue
import com.duowan.auk.signal.IASlot
import com.duowan.auk.util.L
import com.duowan.networkmars.push.IPushWatcher
import com.duowan.networkmars.push.TransmitService
import com.duowan.networkmars.wup.WupHelper
import com.dallevex.component.login.api.LoginApi
import com.dallevex.live.link.multilink.module.match.ILinkMatchModule
import com.dallevex.liveconfig.api.LiveProperties
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.Observer
import schedulers.RxSchedulers
import util.SafeMaps

/**
 * 随机匹配状态管理
 */
class RandomMatchManager : IPushWatcher {

    /**
     * Only 0 and 1 are assigned: startMatch sets 1, and quitMatch, resetState and a matching push
     * set 0. quitMatch acts only in state 1, and silent matching only starts in state 0.
     */
    var matchState = 0

    interface IMatchManagerCallback {
        fun onElapsedUpdate(elapsedTime: Int)
        fun onMatchFound(matchUid: Long, linkUid: Long, info: Map<String, String>, isSilent: Boolean)
        fun shouldSilentMatch(): Boolean
    }
    var matchUid: Long = 0
    var linkUid: Long = 0
    var matchContent:Map<String, String>? = null
    var matchId :String = ""
    var lastMatchTime: Long = 0
    var matchModule: ILinkMatchModule = LinkMatchModuleImpl()
    var callback: IMatchManagerCallback? = null
    var timerDisposable : Disposable? = null
    var elapsedSeconds = 0
    private var silentMatchDisposable : Disposable? = null
    private var pendingSilentMatch = false
    var silentMatched = false; //是否是静默匹配的
    private var cancelModule: LinkMatchModuleImpl = LinkMatchModuleImpl()
    /**
     * The single heartbeat instance. Its token and fields are overwritten in place instead of
     * being recreated.
     */
    private var heartbeat: MatchHeartbeatLoop = MatchHeartbeatLoop(0L, 0)
    val TAG = "RandomMatchManager"

    /**
     * 准备心跳上报数据
     */
    fun prepareHeartbeat(): MatchHeartbeatLoop {
        // Fills the shared heartbeat and returns that same object: mode is the state, matchId is
        // the elapsed seconds, and retryCount is 1 for a silent match. Later changes by this class
        // show through the returned reference.
        heartbeat.mode = matchState
        heartbeat.matchId = elapsedSeconds.toLong()
        heartbeat.retryCount = if (silentMatched) 1 else 0
        return heartbeat
    }

    /**
     * 注册 PushWatcher
     */
    fun register() {
        val service = TransmitService.getInstance()
        // The same uri is checked in onCastPush and removed in unregister, so the three must stay
        // equal.
        service.registerWatcher(this, 1130045)
        scheduleSilentMatch()
    }

    /**
     * 取消注册 PushWatcher
     */
    fun unregister() {
        val service = TransmitService.getInstance()
        service.unregisterWatcher(this, 1130045)
        stopSilentMatch()
    }

    fun onLiveStartFinish() {
        // Runs only when the 30-second timer fired before the live start finished, no silent match
        // is active, and the state is idle.
        if(pendingSilentMatch && !silentMatched && matchState == 0){
            //重新触发静默匹配
            L.info(TAG,"onLiveStartFinish onSilentMatch")
            startSilentMatch()
        }
    }


    fun startSilentMatch() {
        // A millisecond timestamp serves as the token. It is sent with the create request and
        // later reported with the push, which ties the two together.
        heartbeat.token = System.currentTimeMillis().toString()//关联一个token
        val matchMode = SytaToMatchMode().apply {
            iType = 0
            iPattern = 1
        }
        matchModule.createLinkMatch(object : ILinkMatchModule.ILinkMatchCallback<CreateSytaToMatchRsp>{
            override fun onError2(e: Throwable) {
                L.info(TAG, "startSilentMatch onFail")
            }

            override fun onSuccess(rsp: CreateSytaToMatchRsp) {
                // 触发心跳
                val shouldMatch = callback?.shouldSilentMatch()
                // The heartbeat starts and silentMatched is set only when a callback exists and
                // returns true. A null callback leaves both untouched.
                if (shouldMatch == true){
                    heartbeat.startHeartbeatLoop()
                    silentMatched = true
                }
                L.info(TAG, "startSilentMatch success=${shouldMatch}")
            }
        },heartbeat.token, matchMode)
        // Cleared right after the request is issued, not on its result, so a failed create is not
        // retried by onLiveStartFinish.
        pendingSilentMatch = false
    }

    fun quitMatch(reason:String) {
        L.info(TAG,"quitMatch")
        // Outside state 1 nothing is cancelled, and the timer and heartbeat keep running.
        if (matchState != 1) {
            return
        }
        cancelModule.cancelLinkMatch(object : ILinkMatchModule.ILinkMatchCallback<CancelSytaToMatchRsp> {
            override fun onError2(e: Throwable) {}
            override fun onSuccess(rsp: CancelSytaToMatchRsp) {}
        },reason,if (silentMatched) 1 else 0)
        matchState = 0
        timerDisposable?.dispose()
        elapsedSeconds = 0
        heartbeat.cancelHeartbeat()
        AnchorLinkConfig.linkRunning = false
    }

    override fun onCastPush(uri: Int, data: ByteArray?) {
        if (uri == 1130045) {
            try {
                // Parsing runs later on the main thread. The surrounding try only wraps the post
                // call itself.
                ArkValue.gMainHandler.post {
                    val push = WupHelper.parseJce(data, PushSytaToMatchNotice())
                    if(push != null){
                        // A push is taken only when its match id differs, its time is newer and it
                        // was created by the logged-in user. With lastMatchTime 100, a push at
                        // time 90 is ignored.
                        if(matchId != push.sMatchId && lastMatchTime < push.lMatchTime && push.lCreateUid == LoginApi.getUid()){
                            L.info("LinkRandomMatchingLayout", "onCastPush, onCastPush = $push")
                            timerDisposable?.dispose()
                            lastMatchTime = push.lMatchTime
                            matchState = 0
                            matchUid = push.lMatchUid
                            matchContent = push.mpMatchContent
                            matchId = push.sMatchId
                            linkUid = push.lLinkUid
                            elapsedSeconds = 0
                            // The callback and the report both receive silentMatched before it is
                            // reset below, so they see whether this match came from the silent
                            // flow.
                            callback?.onMatchFound(matchUid,linkUid,push.mpMatchContent,silentMatched)
                            val hostName: String = SafeMaps.get(push.mpMatchContent, "name", "")
                            SytaToReportEvent.SytaToReports.reportMatchPushed(
                                "sytaTo",
                                hostName,
                                heartbeat.token,
                                heartbeat.matchId,
                                if (silentMatched) 1 else 0
                            )
                            heartbeat.cancelHeartbeat()
                            silentMatched = false
                        }
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    private fun resetState(){
        matchState = 0
        elapsedSeconds = 0
        timerDisposable?.dispose()
    }

    fun clearSilentFlag() {
        silentMatched = false
    }

    @IASlot(executorID = 1)
    fun stopSilent() {
        stopSilentMatch()
    }

    /**
     * 正常匹配流程
     */
    fun startMatch(){
        L.info(TAG,"startMatch")
        // Disposes any running timer first, so a repeated startMatch never leaves two timers
        // incrementing elapsedSeconds.
        resetState()
        matchState = 1
        // Starts at delay 0, so the first tick arrives at once: after two seconds the callback has
        // seen 1, 2 and 3.
        Observable.interval(0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {

                override fun onSubscribe(disposable: Disposable) {
                    // Kept so that resetState, quitMatch and a matching push can stop the counter.
                    timerDisposable = disposable
                }

                override fun onNext(o: Long) {
                    elapsedSeconds++
                    callback?.onElapsedUpdate(elapsedSeconds)
                }

                override fun onError(throwable: Throwable) {
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * 三十秒后触发一次静默匹配
     */
    private fun scheduleSilentMatch() {
        // A config switch turns the whole silent flow off, and so does the match switch checked
        // next.
        val ableSilentLink = LinkConfig.enableSilentMatch.get()
        if (!ableSilentLink){
            //降级配置
            L.info(TAG,"enableSilentMatch false")
            return
        }
        if (!AnchorLinkConfig.isLinkMatchOn()) return
        L.info(TAG,"startSilentMatch, the state is:$matchState")
        if (matchState == 0){
            silentMatched = false
            // Kept so that stopSilentMatch can cancel the timer before it fires.
            silentMatchDisposable = Observable.timer(30, TimeUnit.SECONDS)
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    val isLiveStartFinish =  LiveProperties.liveStartFinish.get()
                    // If the live start is not finished, only the pending flag is set.
                    // onLiveStartFinish then starts the match later.
                    if (isLiveStartFinish){
                        startSilentMatch()
                    }else{
                        pendingSilentMatch = true //设置Pending位
                    }
                }
        }
    }

    fun stopSilentMatch() {
        // The heartbeat is cancelled only for an active silent match. The flags and the timer are
        // reset in every case.
        if (silentMatched) {
            heartbeat.cancelHeartbeat()
            L.info(TAG,"stopSilentMatch -> stopHeart")
        }
        silentMatched = false
        pendingSilentMatch = false
        silentMatchDisposable?.dispose()
        silentMatchDisposable = null
    }

}
