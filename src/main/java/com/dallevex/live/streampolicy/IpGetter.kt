/*
 * Resolves a domain to IP addresses, with a 3 s fallback. startRequest stores the domain as the
 * fallback, clears the answered flag, sends GetIpByDomain on the io scheduler and posts a timeout
 * on the main handler. The response, the error or the timeout, whichever first flips the
 * AtomicBoolean, delivers onFallbackIp once for that request. A successful response still delivers
 * onIpListReady even when the timeout came first. Each response outcome is reported through Func.
 */
package com.dallevex.live.streampolicy

import android.util.ArrayMap
import app.stream.report.RtmpStream
import com.duowan.HUYA.GetIpByDomainReq
import com.duowan.HUYA.GetIpByDomainRsp
import com.duowan.auk.ArkValue
import com.duowan.auk.util.L
import com.duowan.live.one.util.WeakRefRunnable
import com.dallevex.ciku.apm.function.Func
import com.dallevex.component.user.api.UserApi
import com.dallevex.live.streampolicy.wup.IpGetterWup
import com.dallevex.mtp.hyns.NS
import com.dallevex.mtp.utils.FP
import schedulers.RxSchedulers
import rxutil.EmptyObserver
import util.SafeLists
import util.SafeMaps
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

class IpGetter(private val listener: Listener?) {
    private var fallbackIp: String? = null
    private var ipList: ArrayList<String> = ArrayList()
    /**
     * One task per getter, so cancelTimeout removes exactly the pending post from startRequest.
     */
    private val timeoutTask: TimeoutTask = TimeoutTask(this)
    /**
     * compareAndSet lets the io-thread response and the main-thread timeout race with a single
     * winner for onFallbackIp.
     */
    private val answered = AtomicBoolean()

    fun getIpByDomain(sDomain: String?) {
        Func.report(RtmpStream.RtmpStatus.GET_IP)
        val req = GetIpByDomainReq()
        req.tId = UserApi.getUserId()
        req.sDomain = sDomain
        req.sIp = ""
        L.info("getIpByDomain + req:$req")
        NS.get(IpGetterWup::class.java).getIpByDomain(req)
                .subscribeOn(RxSchedulers.io())
                .subscribe(object : EmptyObserver<GetIpByDomainRsp>() {
                    public override fun onNext(response: GetIpByDomainRsp) {
                        L.info("getIpByDomain + response:$response")
                        handleResponse(response)
                    }

                    override fun onError(e: Throwable) {
                        L.error("IpGetter", "getIpByDomain error")
                        handleResponse(null)
                    }
                })
    }

    /**
     * On the network path this runs on the io scheduler, not the main thread. If the timeout
     * already fired, only the IP list is passed on here.
     */
    fun handleResponse(rsp: GetIpByDomainRsp?) {
        val map: ArrayMap<String, Any> = ArrayMap<String, Any>()
        // The report carries the returned list, or an empty string when the request failed.
        SafeMaps.put(map, "iplist", if ((rsp != null)) rsp.vIpDomain else "")
        Func.report(if ((rsp != null)) RtmpStream.RtmpStatus.IP_RETURN_OK else RtmpStream.RtmpStatus.IP_RETURN_FAIL, map)
        // Once cancelled the timeout cannot fire; if it already ran, answered is already true and
        // the fallback call below is skipped.
        cancelTimeout()
        // With no listener, the outcome is only reported and answered stays unset.
        val callback: Listener = listener ?: return
        val first = answered.compareAndSet(false, true)
        if (rsp == null) {
            // On error, only the fallback domain is delivered, and onIpListReady is not called.
            if (first) callback.onFallbackIp(fallbackIp)
            return
        }
        // iResult only controls logging; a non-zero result still goes on to use vIpDomain below.
        if (rsp.iResult == 0) {
            val ips: List<String>? = rsp.vIpDomain
            if (ips != null) {
                L.info("IpGetter", "ip list=%s", ips)
            }
        }
        var vIpDomain: ArrayList<String>? = rsp.vIpDomain
        if (vIpDomain == null) {
            vIpDomain = ArrayList()
        }
        ipList = vIpDomain
        // For example, ["a","b"] gives "a", while a null or empty list gives the domain stored in
        // fallbackIp.
        val ip: String? = if (FP.isCollectionEmpty(vIpDomain)) fallbackIp else SafeLists.get(ipList, 0, "")
        if (first) callback.onFallbackIp(ip)
        // Called even for an empty list and even when the timeout already answered.
        callback.onIpListReady(ipList)
    }

    // Falls back to the given domain if no answer arrives within 3 s.
    fun startRequest(domain: String?) {
        // Stored before the request so that the error path and the timeout both have it.
        fallbackIp = domain
        // Resetting the flag lets the same getter be reused for a new request.
        answered.set(false)
        getIpByDomain(domain)
        ArkValue.gMainHandler.postDelayed(timeoutTask, 3000)
    }

    fun cancelTimeout() {
        ArkValue.gMainHandler.removeCallbacks(timeoutTask)
    }

    /**
     * Runs on the main handler and does nothing if a response has already claimed the answer.
     */
    fun onTimeout() {
        L.info("IpGetter", "timeout")
        cancelTimeout()
        if (!answered.compareAndSet(false, true)) return
        val callback: Listener? = listener
        callback?.onFallbackIp(fallbackIp)
    }

    /**
     * Runs the timeout through a WeakRefRunnable; when wrapper() yields null, nothing happens.
     */
    class TimeoutTask(wrapper: IpGetter) : WeakRefRunnable<IpGetter?>(wrapper) {
        override fun runImpl() {
            val getter: IpGetter? = wrapper()
            getter?.onTimeout()
        }
    }

    interface Listener {
        fun onIpListReady(ips: List<String>?)
        fun onFallbackIp(ip: String?)
    }

    companion object
}
