/*
 * Sends the three match requests (create, heartbeat, cancel) for the current user through
 * ILinkWup. Each runs on the io scheduler and delivers its result on the Android main thread to an
 * observer made for that one call. Every request carries the user id from UserApi and the uid from
 * LoginApi, and create also attaches the nickname, avatar URL and UA. The observers hand the
 * response or error to the optional callback first, then send outcome reports tagged "sytaTo" with
 * the caller's token. Errors are reported only when they unwrap to a WupError whose response has
 * the expected type, and an exception thrown while reporting is caught and logged.
 */
package com.dallevex.live.link.multilink.module

import schedulers.RxSchedulers
import com.duowan.HUYA.CancelSytaToMatchReq
import com.duowan.HUYA.CancelSytaToMatchRsp
import com.duowan.HUYA.CreateSytaToMatchReq
import com.duowan.HUYA.CreateSytaToMatchRsp
import com.duowan.HUYA.HeartbeatSytaToMatchReq
import com.duowan.HUYA.HeartbeatSytaToMatchRsp
import com.duowan.HUYA.SytaToMatchMode
import com.duowan.auk.util.L
import com.duowan.networkmars.wup.WupHelper
import com.dallevex.component.login.api.LoginApi
import com.dallevex.component.user.api.UserApi
import com.dallevex.live.link.multilink.module.match.ILinkMatchModule
import com.dallevex.live.link.multilink.wup.ILinkWup
import com.dallevex.mtp.data.exception.DataException
import com.dallevex.mtp.hyns.NS
import com.dallevex.mtp.hyns.stat.NetworkErrorMapper
import com.dallevex.mtp.hyns.wup.WupError
import io.reactivex.android.schedulers.AndroidSchedulers
import avatar.AvatarConfig
import app.sync.SytaToReportEvent
import rxutil.EmptyObserver
import util.SafeMaps

class LinkMatchModuleImpl : ILinkMatchModule {
    companion object {
        private const val TAG = "LinkMatchModule"
    }

    /**
     * Heartbeats send no report before the call and, unlike create and cancel, take no mode. The
     * token is only passed on to the observer for its failure report.
     */
    override fun heartbeatLinkMatch(callback: ILinkMatchModule.ILinkMatchCallback<HeartbeatSytaToMatchRsp>?, token: String?) {
        val req = HeartbeatSytaToMatchReq()
        req.tId = UserApi.getUserId()
        req.lPid = LoginApi.getUid()
        NS.get(ILinkWup::class.java)
            .heartbeatSytaToMatch(req)
            .subscribeOn(RxSchedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(HeartbeatMatchObserver(callback, token))
    }

    /**
     * The start report goes out before the network call, so it is sent even when the request later
     * fails. The mode's iPattern is the value every create-side report carries.
     */
    override fun createLinkMatch(callback: ILinkMatchModule.ILinkMatchCallback<CreateSytaToMatchRsp>?, token: String?, matchmode: SytaToMatchMode) {
        val req = CreateSytaToMatchReq()
        // A new map is built on each call and handed to the request, so no two requests share
        // content.
        val mapTemp = mutableMapOf<String, String>()
        SafeMaps.put(mapTemp, "name", AvatarConfig.nickName.get())
        SafeMaps.put(mapTemp, "iconUrl", AvatarConfig.avatarUrl.get())
        SafeMaps.put(mapTemp, "UA", WupHelper.getUa())
        req.tId = UserApi.getUserId()
        req.lPid = LoginApi.getUid()
        req.tMode = matchmode
        req.mpContent = mapTemp
        //上报匹配开始
        SytaToReportEvent.SytaToReports.reportMatchStart("sytaTo", token, matchmode.iPattern)
        NS.get(ILinkWup::class.java)
            .createSytaToMatch(req)
            .subscribeOn(RxSchedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CreateMatchObserver(callback, token, matchmode))

    }

    /**
     * The request holds only the two user ids. The nullable mode goes only into the reports, so
     * the server is not told which mode is being cancelled.
     */
    override fun cancelLinkMatch(callback: ILinkMatchModule.ILinkMatchCallback<CancelSytaToMatchRsp>?, token: String?, mode: Int?) {
        val req = CancelSytaToMatchReq()
        req.tId = UserApi.getUserId()
        req.lPid = LoginApi.getUid()
        //上报匹配取消
        SytaToReportEvent.SytaToReports.reportMatchCancel("sytaTo", token, mode)
        NS.get(ILinkWup::class.java)
            .cancelSytaToMatch(req)
            .subscribeOn(RxSchedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CancelMatchObserver(callback, token, mode))
    }

    /**
     * Token and mode are kept so that the cancelled and cancel-failed reports match the cancel
     * report sent in cancelLinkMatch.
     */
    private class CancelMatchObserver(
        private val callback: ILinkMatchModule.ILinkMatchCallback<CancelSytaToMatchRsp>?,
        private val token: String?,
        private val mode: Int?
    ) : EmptyObserver<CancelSytaToMatchRsp>() {

        override fun onNext(response: CancelSytaToMatchRsp) {
            L.info(TAG, "cancelMatch onNext :$response")
            callback?.onSuccess(response)
            // The cancelled report comes after the callback, so it reflects a server reply that
            // has already been handed on.
            SytaToReportEvent.SytaToReports.reportMatchCancelled("sytaTo", token, mode)
        }

        /**
         * The callback hears the error before any reporting. A failure report is sent only when
         * the error unwraps to a WupError holding a CancelSytaToMatchRsp; any other error reaches
         * the callback alone.
         */
        override fun onError(e: Throwable) {
            L.info(TAG, "cancelMatch onError :${e.message}")
            callback?.onError2(e)
            try {
                if (e is DataException) {
                    val dataException: Throwable = NetworkErrorMapper.unwrap(e)
                    if (dataException is WupError) {
                        // The as? cast yields null when the error carries some other response
                        // type, and then nothing is reported.
                        var rsp: CancelSytaToMatchRsp? = dataException.mResponse as? CancelSytaToMatchRsp
                        if (rsp != null) {
                            rsp.let {
                                SytaToReportEvent.SytaToReports.reportMatchCancelFailed("sytaTo", it.iResult.toString(), token, mode)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // This catch covers only the unwrapping and reporting. The callback has already
                // been told of the error.
                L.error(TAG, e)
            }
        }

    }

    /**
     * The mode is held so that both success and failure reports name the same pattern as the start
     * report.
     */
    private class CreateMatchObserver(
        private val callback: ILinkMatchModule.ILinkMatchCallback<CreateSytaToMatchRsp>?,
        private val token: String?,
        private val mode: SytaToMatchMode
    ) : EmptyObserver<CreateSytaToMatchRsp>() {

        override fun onNext(response: CreateSytaToMatchRsp) {
            L.info(TAG, "startMatch onNext :$response")
            callback?.onSuccess(response)
            //上报匹配成功
            SytaToReportEvent.SytaToReports.reportMatchStarted("sytaTo", token, mode.iPattern)
        }


        override fun onError(e: Throwable) {
            L.info(TAG, "startMatch onError :${e.message}")
            callback?.onError2(e)
            try {
                if (e is DataException) {
                    // Only DataException is unwrapped. Any other throwable, such as a plain
                    // IOException, skips reporting entirely.
                    var dataException: Throwable = NetworkErrorMapper.unwrap(e)
                    if (dataException is WupError) {
                        var rsp: CreateSytaToMatchRsp? = dataException.mResponse as? CreateSytaToMatchRsp
                        // result -100 is still reported as a started match
                        if (rsp != null && rsp.iResult == -100) {
                            SytaToReportEvent.SytaToReports.reportMatchStarted("sytaTo", token, mode.iPattern)
                        } else {
                            // Any other result is sent as a start failure with the code in string
                            // form, so iResult 3 becomes "3". A missing or mistyped response
                            // reports nothing.
                            rsp?.let {
                                SytaToReportEvent.SytaToReports.reportMatchStartFailed(
                                    "sytaTo",
                                    it.iResult.toString(),
                                    token,
                                    mode.iPattern
                                )
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // A failed report is logged here instead of reaching RxJava, so the error callback
                // above stays the only outcome.
                L.error(TAG, e)
            }
        }
    }

    /**
     * A successful heartbeat is never reported; only failures carrying a HeartbeatSytaToMatchRsp
     * are.
     */
    private class HeartbeatMatchObserver(
        private val callback: ILinkMatchModule.ILinkMatchCallback<HeartbeatSytaToMatchRsp>?,
        private val token: String?,
    ) : EmptyObserver<HeartbeatSytaToMatchRsp>() {
        override fun onNext(response: HeartbeatSytaToMatchRsp) {
            L.info(TAG, "loopMatch onNext :$response")
            // Success only passes the response to the callback.
            callback?.onSuccess(response)
        }

        override fun onError(e: Throwable) {
            L.info(TAG, "loopMatch onError :${e.message}")
            callback?.onError2(e)
            try {
                if (e is DataException) {
                    var dataException: Throwable = NetworkErrorMapper.unwrap(e)
                    if (dataException is WupError) {
                        // The failure report carries the server's iResult, plus the token, but no
                        // mode.
                        var rsp: HeartbeatSytaToMatchRsp? = dataException.mResponse as? HeartbeatSytaToMatchRsp
                        if (rsp != null) {
                            rsp.let {
                                SytaToReportEvent.SytaToReports.reportMatchHeartbeatFailed("sytaTo", it.iResult.toString(), token)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                L.error(TAG, e)
            }
        }
    }
}
