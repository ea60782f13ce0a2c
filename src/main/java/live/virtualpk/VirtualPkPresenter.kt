/*
 * Sends start, add-duration and stop requests for a virtual PK through the IVoiceChatVirtualPkWup
 * interface, and reports each outcome to a weakly held view. Every request carries UserApi's user
 * id and LoginApi's uid. It runs on the IO scheduler, delivers on the main thread, and is bound to
 * this presenter's lifecycle through RxLife. The "request" report event fires right after
 * subscribing, before any response, while the "success" event fires only in onNext. On failure, a
 * DataException is mapped through NetworkErrorMapper so a server message can be recovered from the
 * typed response; anything else falls back to a generic string resource.
 */
package live.virtualpk

import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import com.duowan.HUYA.AddMFVirtualPKDurationReq
import com.duowan.HUYA.AddMFVirtualPKDurationRsp
import com.duowan.HUYA.StartMFVirtualPKReq
import com.duowan.HUYA.StartMFVirtualPKRsp
import com.duowan.HUYA.StopMFVirtualPKReq
import com.duowan.HUYA.StopMFVirtualPKRsp
import com.duowan.auk.ArkValue
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.common.framework.BasePresenter
import com.duowan.live.one.util.ToastUtil
import com.dallevex.component.login.api.LoginApi
import com.dallevex.component.user.api.UserApi
import com.dallevex.mtp.data.exception.DataException
import com.dallevex.mtp.hyns.NS
import com.dallevex.mtp.hyns.stat.NetworkErrorMapper
import com.dallevex.mtp.hyns.wup.WupError
import com.dallevex.voicechat.pk.virtual.contract.VirtualPkIView
import com.dallevex.voicechat.pk.virtual.wup.IVoiceChatVirtualPkWup
import com.rxjava.rxlife.RxLife
import app.pk2.PkVcvEvent
import app.core.LiveConfigManager
import rxutil.EmptyObserver
import java.lang.ref.WeakReference

class VirtualPkPresenter(view: VirtualPkIView, iLifeCycle: LifecycleOwner?) : BasePresenter(iLifeCycle) {

    /**
     * Holding the view weakly means every callback uses get()?., so a collected view turns the
     * result into a no-op instead of a crash.
     */
    private val viewRef: WeakReference<VirtualPkIView> = WeakReference(view)


    fun stopPk() {
        L.info(TAG, "stopMFVirtualPK")
        val stopRequest = StopMFVirtualPKReq()
        stopRequest.tId = UserApi.getUserId()
        stopRequest.lPid = LoginApi.getUid()
        // Main-thread delivery lets the callbacks show toasts and touch the view, and
        // RxLife.as(this) stops responses from reaching them once the lifecycle ends.
        NS.get(IVoiceChatVirtualPkWup::class.java).stopVirtualPk(stopRequest)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .`as`(RxLife.`as`(this))
            .subscribe(object : EmptyObserver<StopMFVirtualPKRsp>() {
                // A non-empty sMessage is toasted, but it is passed to the view's showPkError even
                // when empty.
                override fun onNext(mfVirtualPKRsp: StopMFVirtualPKRsp) {
                    if (!TextUtils.isEmpty(mfVirtualPKRsp.sMessage)) {
                        ToastUtil.showToastShort(mfVirtualPKRsp.sMessage)
                    }
                    L.info(TAG, "stopMFVirtualPK success")
                    viewRef.get()?.showPkError(mfVirtualPKRsp.sMessage)
                    PkVcvEvent.Reporter.reportCloseTeamSuccess()
                }

                override fun onError(throwable: Throwable) {
                    // Only a DataException can carry a server response; any other throwable goes
                    // straight to the generic network-failure string.
                    if (throwable is DataException) {
                        // An empty result means no StopMFVirtualPKRsp could be recovered, so the
                        // raw exception message is logged instead.
                        val error = extractStopError(throwable)
                        if (!TextUtils.isEmpty(error)) {
                            L.error(TAG, error)
                            viewRef.get()?.showPkInvite(error!!)
                        } else {
                            L.error(TAG, throwable.message)
                            viewRef.get()?.showPkInvite(getString(R.string.hyzs_close_pk_failed_net))
                        }
                    } else {
                        viewRef.get()?.showPkInvite(getString(R.string.hyzs_close_pk_failed_net))
                    }
                }
            })
        // Reported synchronously after subscribing, so it counts every attempt whatever the
        // outcome.
        PkVcvEvent.Reporter.reportCloseTeamRequest()
    }

    fun addPkDuration(minute: Int) {
        val changeTimeRequest = AddMFVirtualPKDurationReq()
        changeTimeRequest.tId = UserApi.getUserId()
        changeTimeRequest.lPid = LoginApi.getUid()
        // Converts minutes to the seconds the request expects, e.g. 5 becomes 300.
        changeTimeRequest.iSecond = minute * 60
        NS.get(IVoiceChatVirtualPkWup::class.java).addVirtualPkTime(changeTimeRequest)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .`as`(RxLife.`as`(this))
            .subscribe(object : EmptyObserver<AddMFVirtualPKDurationRsp>() {
                override fun onNext(mfVirtualPKDurationRsp: AddMFVirtualPKDurationRsp) {
                    L.info(TAG, "add pk duration success")
                    // A successful extension hands the server message to onPkEnded.
                    viewRef.get()?.onPkEnded(mfVirtualPKDurationRsp.sMessage)
                    PkVcvEvent.Reporter.reportAddTimeSuccess()
                }

                override fun onError(throwable: Throwable) {
                    if (throwable is DataException) {
                        val errorString = extractAddDurationError(throwable)
                        if (!TextUtils.isEmpty(errorString)) {
                            L.error(TAG, errorString)
                            // Either the server's message or the fallback string goes to
                            // showPkTimer, and no toast is shown on this path.
                            viewRef.get()?.showPkTimer(errorString)
                        } else {
                            viewRef.get()?.showPkTimer(getString(R.string.hyzs_add_pk_duration_failed_net))
                            L.error(TAG, throwable.message)
                        }
                    } else {
                        viewRef.get()?.showPkTimer(getString(R.string.hyzs_add_pk_duration_failed_net))
                    }
                }
            })
        // The report gets the minute count, not the converted seconds.
        PkVcvEvent.Reporter.reportAddTimeRequest(minute)
    }

    /**
     * Yields sMessage only when the mapped error is a WupError whose mResponse is an
     * AddMFVirtualPKDurationRsp. A WupError holding another response type, or a non-Wup error,
     * returns "", which callers treat as "use the fallback".
     */
    fun extractAddDurationError(throwable: DataException): String {
        val taskError = NetworkErrorMapper.convert(throwable)
        if (taskError is WupError) {
            val response = taskError.mResponse
            if (response is AddMFVirtualPKDurationRsp) {
                return response.sMessage
            }
        }
        return ""
    }

    /**
     * Same mapping as the add-duration case, but it accepts only a StartMFVirtualPKRsp.
     */
    fun extractStartError(throwable: DataException): String {
        val taskError = NetworkErrorMapper.convert(throwable)
        if (taskError is WupError) {
            val response = taskError.mResponse
            if (response is StartMFVirtualPKRsp) {
                return response.sMessage
            }
        }
        return ""
    }

    /**
     * Same mapping again, restricted to a StopMFVirtualPKRsp.
     */
    fun extractStopError(throwable: DataException): String {
        val taskError = NetworkErrorMapper.convert(throwable)
        if (taskError is WupError) {
            val response = taskError.mResponse
            if (response is StopMFVirtualPKRsp) {
                return response.sMessage
            }
        }
        return ""
    }

    /**
     * Resolves through the global ArkValue.gContext, so it works even after the view is gone.
     */
    fun getString(resId: Int): String {
        return ArkValue.gContext.getString(resId)
    }



    fun startPk(minute: Int) {
        L.info(TAG, "startMFVirtualPK:{$minute}")
        val request = StartMFVirtualPKReq()
        request.tId = UserApi.getUserId()
        request.lPid = LoginApi.getUid()
        // Same conversion as addPkDuration: 10 minutes becomes 600 seconds.
        request.iSecond = minute * 60
        NS.get(IVoiceChatVirtualPkWup::class.java).startVirtualPk(request)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .`as`(RxLife.`as`(this))
            .subscribe(object : EmptyObserver<StartMFVirtualPKRsp>() {
                override fun onNext(mfVirtualPKRsp: StartMFVirtualPKRsp) {
                    val info = mfVirtualPKRsp.tInfo
                    // Success requires tInfo and tRoom to be non-null and lSessionId to equal
                    // LiveConfigManager's getRefreshInterval() value. Any other response falls
                    // through to showPkResult.
                    if (info != null && info.tRoom != null && info.tRoom.lSessionId == LiveConfigManager.getInstance().getRefreshInterval()) {
                        L.info(TAG, "startMFVirtualPK success")
                        viewRef.get()?.onPkStarted(mfVirtualPKRsp.sMessage)
                        PkVcvEvent.Reporter.reportTeamStartSuccess()
                        // The return keeps a successful start from also reaching showPkResult
                        // below.
                        return
                    }

                    // No PK info for the current session
                    viewRef.get()?.showPkResult(mfVirtualPKRsp.sMessage)
                }

                override fun onError(throwable: Throwable) {
                    if (throwable is DataException) {
                        val errorString = extractStartError(throwable)
                        if (!TextUtils.isEmpty(errorString)) {
                            // Unlike the stop and add-duration paths, the start path both toasts
                            // the server message and shows it in the view.
                            ToastUtil.showToastShort(errorString!!)
                            viewRef.get()?.showPkResult(errorString)
                        } else {
                            L.error(TAG, throwable.message)
                            viewRef.get()?.showPkResult(getString(R.string.hyzs_start_pk_failed_net))
                        }
                    } else {
                        viewRef.get()?.showPkResult(getString(R.string.hyzs_start_pk_failed_net))
                    }
                }
            })
        PkVcvEvent.Reporter.reportTeamStartRequest(minute)
    }

    companion object {
        private const val TAG = "VirtualPkPresenter"
    }
}
