/*
 * Runs the match heartbeat on a timer. Starting it emits a tick every 5 seconds, the first after 5
 * seconds, on the main thread. Each tick asks the module to send a heartbeat with the current
 * token, and this object is the callback. Restarting disposes the earlier timer first.
 */
package com.dallevex.live.link.multilink.module

import com.duowan.HUYA.HeartbeatSytaToMatchRsp
import com.dallevex.live.link.multilink.module.match.ILinkMatchModule
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observer
import io.reactivex.Observable as WupCall
import java.util.concurrent.TimeUnit

class MatchHeartbeatLoop(
    var matchId: Long,
    var mode: Int
) : ILinkMatchModule.ILinkMatchCallback<HeartbeatSytaToMatchRsp> {
    var disposable: Disposable? = null
    val module: ILinkMatchModule = LinkMatchModuleImpl()
    var retryCount = 0
    /**
     * The token is read on each tick, so changing it affects the heartbeats that come after.
     */
    var token = ""

    fun startHeartbeatLoop() {
        // Disposing first keeps a second start from leaving the old interval running beside the
        // new one.
        cancelHeartbeat()
        WupCall.interval(5L, 5L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Any> {
                    override fun onSubscribe(d: Disposable) {
                        // This stored handle is what cancelHeartbeat disposes.
                        disposable = d
                    }
                    override fun onNext(o: Any) {
                        // The interval emits counts 0, 1, 2 and so on as Long, and tick ignores
                        // the value.
                        tick((o as Number).toLong())
                    }

                    override fun onError(e: Throwable) {}
                    override fun onComplete() {}
                    fun tick(l: Long) {
                        module.heartbeatLinkMatch(this@MatchHeartbeatLoop, token)
                    }
                })
    }

    fun cancelHeartbeat() {
        disposable?.dispose()
    }

    override fun onSuccess(rsp: HeartbeatSytaToMatchRsp) {

    }

    override fun onError2(e: Throwable) {

    }

}
