/*
 * Runs a task that looks up the current user's live info and then writes the stream settings used
 * to start a live session. execute2 stops at once when the uid is 0. Otherwise requestLiveInfo
 * checks the config delegate, the living params, the login and the token, and fails with the
 * matching error code on the first miss. It then requests live info by uid on an IO scheduler. A
 * response and a request error both end in startLive, with the returned live id or with 0, which
 * writes config and properties and marks the task finished.
 */
package app.director2

import app.core.LiveConfigManager
import app.live2.StreamNames
import app.norbeza.LiveConfig
import com.duowan.HUYA.GameLiveInfo
import com.duowan.HUYA.LiveInfoReq
import com.duowan.HUYA.LiveInfoRsp
import com.duowan.auk.util.L
import com.duowan.networkmars.hysignal.HySignalHelper
import com.dallevex.component.login.api.LoginApi
import com.dallevex.component.user.api.UserApi
import com.dallevex.live.pridator.wup.ILiveWup
import com.dallevex.live.tracker.constant.ErrorCode
import com.dallevex.liveconfig.api.LiveProperties
import com.dallevex.mtp.hyns.NS
import com.dallevex.mtp.utils.StringUtils2
import rx.schedulers.SchedulerTransformers
import rxutil.EmptyObserver
import tracker.LivingTracker

open class DirectorTask(private val mTaskOption: PridaTorOption) : LiveTask() {
    /**
     * Set in startLive to the live id that was used, which is 0 when the lookup failed.
     */
    var liveId: Long = 0

    init {
        L.info("DirectorTask", "new DirectorTask")
    }

    override fun execute2() {
        // With uid 0 the method returns without requesting live info and without calling fail or
        // markFinish.
        if (LoginApi.getUid() == 0L) {
            return
        }

        requestLiveInfo()
    }

    /**
     * Returns false with a log when no delegate is set; otherwise returns whether living params
     * exist, without logging.
     */
    private fun checkConfig(): Boolean {
        val liveConfigManager = LiveConfigManager.getInstance()
        if (!liveConfigManager.hasDelegate()) {
            L.error("DirectorTask", "config is null when start DirectorTask")
            return false
        }
        return liveConfigManager.hasLivingParams()
    }

    /**
     * Returns null when all checks pass; otherwise returns the first failing code, with login
     * checked before the token.
     */
    private fun checkLogin(): ErrorCode? {
        if (!LoginApi.isLogined()) {
            L.error("DirectorTask", "startLive, !LoginApi.isLogined()")
            return ErrorCode.ERR_UID_INVALID
        }
        val mUid = mTaskOption.userId
        if (StringUtils2.isNullOrEmpty(mUid.sToken)) {
            L.error("DirectorTask", "startLive, getSToken() null")
            return ErrorCode.ERR_TICKET_EMPTY
        }
        return null
    }

    private fun requestLiveInfo() {
        //用LiveInfo里的直播间信息
        if (!checkConfig()) {
            L.error("DirectorTask", "startLive:获取不到开播设置!")
            fail(ErrorCode.ERR_GET_CONFIG_FAIL)
            return
        }

        val errorCode = checkLogin()
        if (errorCode != null) {
            L.error("DirectorTask", "startLive:" + errorCode.msg)
            fail(errorCode)
            return
        }

        val tid = mTaskOption.userId
        val getLiveInfoReq = LiveInfoReq()
        getLiveInfoReq.tId = tid
        // Only the uid identifies the request; the live id field is left at 0.
        getLiveInfoReq.lLiveId = 0
        getLiveInfoReq.lUid = tid.lUid

        NS.get(ILiveWup::class.java).getLiveInfoByUid(getLiveInfoReq)
                .compose(SchedulerTransformers.ioObserveTransformer())
                .subscribe(object : EmptyObserver<LiveInfoRsp>() {
                    override fun onError(error: Throwable) {
                        L.error("DirectorTask", "onRequestSelfLiveInfo error:" + error)
                        // A request error does not fail the task: it falls back to startLive with
                        // live id 0.
                        DirectorTask.handleRequestError(this@DirectorTask)
                    }

                    override fun onNext(rsp: LiveInfoRsp) {
                        L.info("DirectorTask", "onRequestSelfLiveInfo:" + rsp.tLiveInfo)
                        val tLiveInfo = rsp.tLiveInfo
                        // The live id in tLiveInfo becomes the session's live id.
                        DirectorTask.handleLiveInfo(this@DirectorTask, tLiveInfo)
                    }
                })
    }

    fun startLive(liveId: Long) {
        HySignalHelper.updateAkConfig(ArrayList(), ArrayList())

        // mediaStartTime is converted from nanoTime to milliseconds, so 5_000_000_000 ns becomes
        // 5000; it is left unchanged while a push is already running.
        if (!LivingTracker.getInstance().pushStateTracker.isPushing()) {
            LiveProperties.mediaStartTime.set(System.nanoTime() / 1000000)
        }
        // This uses wall-clock milliseconds, while mediaStartTime uses the monotonic clock, so the
        // two values can't be compared directly.
        LiveConfig.lastLiveStartTime.set(System.currentTimeMillis())
        LiveProperties.lastVideoBitrateInbps.reset()

        val liveConfigManager = LiveConfigManager.getInstance()

        // The live id goes both on the task and into the config manager, and the stream name and
        // its property both come from the pull URL.
        this.liveId = liveId
        liveConfigManager.setLiveId(liveId)
        liveConfigManager.setStreamName(liveConfigManager.getPullUrl())
        LiveProperties.liveStreamName.set(liveConfigManager.getPullUrl())

        // The source stream name is built from the pull URL together with the GUID from UserApi.
        val srcStreamName = StreamNames.buildSrcStreamName(liveConfigManager.getPullUrl(), UserApi.getGUID())
        LiveProperties.srcStreamName.set(srcStreamName)

        liveConfigManager.setStreamType(5)

        L.info("DirectorTask", "Director success.liveId:" + liveConfigManager.getRefreshInterval())

        L.info("DirectorTask", "markFinish..")
        // markFinish comes last, after every setting above has been written.
        markFinish()
    }

    fun startLiveDefault() {
        startLive(0)
    }

    fun startLiveWithInfo(gameLiveInfo: GameLiveInfo) {
        startLive(gameLiveInfo.lLiveId)
    }

    companion object {
        /**
         * These helpers map both outcomes of the request onto startLive: an error gives live id 0,
         * and a response gives the info's own live id.
         */
        fun handleRequestError(director: DirectorTask) {
            director.startLiveDefault()
        }

        fun handleLiveInfo(director: DirectorTask, info: GameLiveInfo) {
            director.startLiveWithInfo(info)
        }
    }

}
