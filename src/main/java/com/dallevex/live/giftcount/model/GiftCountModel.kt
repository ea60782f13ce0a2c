/*
 * Fetches the live item tally for the current user through IGiftCounWupApi and passes the response
 * to GiftCountManager and then to an optional caller callback. The request runs on
 * RxSchedulers.defaultScheduler and is bound to the given lifecycle owner through RxLife.
 */
package com.dallevex.live.giftcount.model

import androidx.lifecycle.LifecycleOwner
import app.gift2.GiftCountManager
import com.duowan.auk.util.L
import com.duowan.live.HUYA.GetLiveItemTallyReq
import com.duowan.live.HUYA.GetLiveItemTallyRsp
import com.duowan.live.one.util.LogRateLimiter
import com.dallevex.component.login.api.LoginApi
import com.dallevex.live.common.api.BaseApi
import com.dallevex.live.giftcount.api.IGiftCounWupApi
import com.dallevex.mtp.hyns.NS
import com.rxjava.rxlife.RxLife
import schedulers.RxSchedulers
import rxutil.EmptyObserver

class GiftCountModel {


    fun fetchGiftCount(
        lifecycle: LifecycleOwner?,
        count: IGiftCount?
    ) {
        // The request carries the user id object from BaseApi, with the login uid as lPid.
        val req = GetLiveItemTallyReq()
        req.tUserId = BaseApi.getUserId()
        req.lPid = LoginApi.getUid()
        NS.get(IGiftCounWupApi::class.java).getLiveItemTally(req).subscribeOn(RxSchedulers.defaultScheduler())
            .observeOn(RxSchedulers.defaultScheduler()).`as`(
                RxLife.`as`(
                    lifecycle
                )
            ).subscribe(GiftCountSubscriber(count))
    }


    private class GiftCountSubscriber(private val count: IGiftCount?) :
        EmptyObserver<GetLiveItemTallyRsp>() {
        /**
         * GiftCountManager receives the records before the null check. A response with null
         * vRecords therefore reaches neither onSuccess nor onFail.
         */
        override fun onNext(rsp: GetLiveItemTallyRsp) {
            // Throttled under the key "getGiftCount" with a 10000 ms window, so frequent polling
            // does not flood the log.
            LogRateLimiter.logRateLimited("getGiftCount", 10000L, tag, "getGiftCount $rsp")
            GiftCountManager.getInstance().updateTallyRecords(
                rsp.vRecords,
                rsp.lExeTime
            );
            if (rsp.vRecords == null) {
                return;
            }
            count?.onSuccess(rsp);
        }

        /**
         * Every stream error is logged and then reported through onFail; a null callback simply
         * skips the report.
         */
        override fun onError(e: Throwable) {
            L.error(tag, "getGiftCount error $e")
            count?.onFail()
        }
    }

    public interface IGiftCount {

        fun onSuccess(rsp: GetLiveItemTallyRsp)
        fun onFail()
    }

    companion object {
        val tag: String?
            get() = TAG
        private val TAG: String = "GiftCountModel"
    }
}
