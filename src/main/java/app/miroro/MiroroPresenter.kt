/*
 * Connects pushed miroro gathering notices and two network requests to an IMiroro.IView. onCreate
 * registers this presenter for five push types and onDestroy removes the same five. onCastPush
 * sends each type to a handler that parses the bytes, logs, and posts the view update to the main
 * thread through the companion helpers. queryGatheringMiroro and responseMiroroGathering build
 * requests from the current user id and uid, run them on the IO scheduler and deliver results on
 * the Android main thread. Because the view field is nullable, every update is skipped once it is
 * null.
 */
package app.miroro

import android.util.Log
import com.duowan.HUYA.MiroroGatherBeginNotice
import com.duowan.HUYA.MiroroGatherEndNotice
import com.duowan.HUYA.MiroroGatherResponseNotice
import com.duowan.HUYA.MiroroPKNotice
import com.duowan.HUYA.QueryGatheringMiroroReq
import com.duowan.HUYA.QueryGatheringMiroroRsp
import com.duowan.HUYA.ResponseMiroroGatheringReq
import com.duowan.HUYA.ResponseMiroroGatheringRsp
import com.duowan.auk.util.L
import com.duowan.live.common.framework.SignalPresenter
import com.duowan.networkmars.push.IPushWatcher
import com.duowan.networkmars.push.TransmitService
import com.duowan.taf.jce.JceParser
import com.dallevex.component.login.api.LoginApi
import com.dallevex.component.user.api.UserApi
import com.dallevex.live.miroro.IMiroro
import com.dallevex.live.miroro.wup.IMiroroWup
import com.dallevex.mtp.hyns.NS
import io.reactivex.android.schedulers.AndroidSchedulers
import schedulers.RxSchedulers
import rxutil.EmptyObserver

class MiroroPresenter(view: IMiroro.IView) : SignalPresenter(),
    IPushWatcher, IMiroro.IPresenter {

    /**
     * Every view call goes through a safe call, so callbacks that arrive after this is set to null
     * do nothing.
     */
    var view: IMiroro.IView? = view

    /**
     * Push types other than these five fall through the when and are dropped, so the codes must
     * match the ones registered in onCreate.
     */
    override fun onCastPush(type: Int, bytes: ByteArray?) {
        when (type) {
            2000001 -> onGatherBeginNotice(bytes) // 车队召集开始
            2000002 -> onGatherEndNotice(bytes) // 车队召集结束
            2000003 -> onGatherResponseNotice(bytes) // 响应召集
            2000021 -> onRaiseFlagNotice(bytes)
            2000023 -> onPkNotice(bytes)
        }
    }

    override fun onCreate() {
        super.onCreate()
        // When getInstance returns null, no watcher is added and this presenter receives no
        // pushes.
        TransmitService.getInstance()?.apply {
            addWatcher(this@MiroroPresenter, 2000001)
            addWatcher(this@MiroroPresenter, 2000002)
            addWatcher(this@MiroroPresenter, 2000003)
            addWatcher(this@MiroroPresenter, 2000021)
            addWatcher(this@MiroroPresenter, 2000023)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes exactly the five types added in onCreate, so both lists must change together
        // when a type is added or dropped.
        TransmitService.getInstance()?.apply {
            removeWatcher(this@MiroroPresenter, 2000001)
            removeWatcher(this@MiroroPresenter, 2000002)
            removeWatcher(this@MiroroPresenter, 2000003)
            removeWatcher(this@MiroroPresenter, 2000021)
            removeWatcher(this@MiroroPresenter, 2000023)
        }
    }

    fun onGatherBeginNotice(bytes: ByteArray?) { // 车队召集开始
        val notice = JceParser.parseJce(bytes, MiroroGatherBeginNotice())
        L.info(PRE_TAG, "onMiroroGatherBeginNotice:$notice")
        // Parsing and logging happen on whichever thread delivered the push; only the view update
        // is posted to the main thread.
        runOnMainThread { handleGatherBegin(notice, this) }
    }

    fun onGatherEndNotice(bytes: ByteArray?) { // 车队召集结束
        val notice = JceParser.parseJce(bytes, MiroroGatherEndNotice())
        L.info(PRE_TAG, "onMiroroGatherEndNotice:$notice")
        runOnMainThread { handleGatherEnd(this, notice) }
    }

    fun onGatherResponseNotice(bytes: ByteArray?) { // 响应召集
        val notice = JceParser.parseJce(bytes, MiroroGatherResponseNotice())
        L.info(PRE_TAG, "onMiroroGatherResponseNotice:$notice")
        runOnMainThread { handleGatherResponse(notice, this) }
    }

    fun onPkNotice(bytes: ByteArray?) {
        L.info(PRE_TAG, "onMiroroPKNotice")
        // Unlike the handlers above, the PK payload is parsed inside the main-thread block, in
        // handlePkNotice.
        runOnMainThread { handlePkNotice(bytes, this) }
    }

    fun onRaiseFlagNotice(bytes: ByteArray?) {
        L.info(PRE_TAG, "onRaiseFlagNotice")
        // The raise-flag payload is never read; any such push only shows loading.
        runOnMainThread { handleRaiseFlag(this) }
    }

    override fun queryGatheringMiroro() {
        val req = QueryGatheringMiroroReq()
        req.tId = UserApi.getUserId()
        req.lPid = LoginApi.getUid()

        NS.get(IMiroroWup::class.java)
            .queryGatheringMiroro(req)
            .subscribeOn(RxSchedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : EmptyObserver<QueryGatheringMiroroRsp>() {

                override fun onNext(t: QueryGatheringMiroroRsp) {
                    L.info(PRE_TAG, "queryGatheringMiroro:$t")
                    // A total of zero or less sends the view an empty gathering of zeros, a null
                    // flag, empty strings and false. Otherwise the fields come from tDetailInfo,
                    // and the joined flag is true only when iResponse equals 1, so a value of 2
                    // gives false.
                    if (t.iTotalCount <= 0) {
                        view?.apply { onMiroroGathering(0, 0, 0, null, "", "", "", false, 0) }
                    } else {
                        view?.apply {
                            onMiroroGathering(t.tDetailInfo.lMiroroId, t.iTotalCount, t.tDetailInfo.lGatherId, t.tDetailInfo.tFlag, t.tDetailInfo.sMiroroName, t.tDetailInfo.tFlag.sName, t.tDetailInfo.sAppIcon, t.iResponse == 1, t.tDetailInfo.iStatus)
                        }
                    }
                }

                // Failures are only logged, and the view keeps its previous state.
                override fun onError(e: Throwable) {
                    L.error(PRE_TAG, Log.getStackTraceString(e))
                }
            })
    }

    override fun responseMiroroGathering(miroroId: Long, gatherId: Long) {
        val req = ResponseMiroroGatheringReq()
        req.tId = UserApi.getUserId()
        req.lPid = LoginApi.getUid()
        req.lMiroroId = miroroId
        req.lGatherId = gatherId

        NS.get(IMiroroWup::class.java)
            .responseMiroroGathering(req)
            .subscribeOn(RxSchedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : EmptyObserver<ResponseMiroroGatheringRsp>() {

                override fun onNext(t: ResponseMiroroGatheringRsp) {
                    L.info(PRE_TAG, "responseMiroroGather iRetCode=" + t.iRetCode)
                    // 0 marks the miroro joined and 905 marks it not joined; any other code
                    // leaves the view unchanged.
                    when (t.iRetCode) {
                        0 -> {
                            // The miroroId passed by the caller is used here, not one read from
                            // the response.
                            view?.onMiroroStateChanged(miroroId, true)
                        }
                        905 -> {
                            view?.onMiroroStateChanged(miroroId, false)
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    // A failed request is only logged, so the view receives no state change.
                    L.error(PRE_TAG, Log.getStackTraceString(e))
                }
            })
    }

    companion object {
        private const val PRE_TAG = "MiroroPresenter"

        private fun handleGatherBegin(notice: MiroroGatherBeginNotice, presenter: MiroroPresenter) {
            // A begin notice without tDetailInfo leaves the view unchanged.
            notice.tDetailInfo?.apply {
                presenter.view?.showMiroroInfo(lMiroroId, lGatherId, sMiroroName, tFlag.sName, sAppIcon, lGatherUid)
            }
        }

        private fun handleGatherEnd(presenter: MiroroPresenter, notice: MiroroGatherEndNotice) {
            // The gathering is removed by miroro id alone; the notice's other fields are not used.
            presenter.view?.removeMiroro(notice.lMiroroId)
        }

        private fun handleGatherResponse(notice: MiroroGatherResponseNotice, presenter: MiroroPresenter) {
            // Only a response from the logged-in user marks the miroro joined; responses from
            // others are ignored.
            if (notice.lResponseUid == LoginApi.getUid()) {
                presenter.view?.onMiroroStateChanged(notice.lMiroroId, true)
            }
        }

        private fun handlePkNotice(bytes: ByteArray?, presenter: MiroroPresenter) {
            val notice = JceParser.parseJce(bytes, MiroroPKNotice())
            // The parsed iNoticeType is passed straight to the view as the result code, and a null
            // parse result skips the update.
            notice?.apply { presenter.view?.showResultCode(iNoticeType) }
        }

        private fun handleRaiseFlag(presenter: MiroroPresenter) {
            presenter.view?.showLoading()
        }
    }
}
