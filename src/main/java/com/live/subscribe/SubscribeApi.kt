/*
 * Wraps two subscription calls on a service obtained through NS.get: a status query, and adding or
 * removing a subscription. Each method builds a request, runs it on the io scheduler, delivers
 * results on the main thread or io, and can tie the subscription to a lifecycle owner through
 * RxLife. Results go to a one-method callback as a success flag plus a response. The status query
 * always passes null on failure. modifyRelation passes a ModRelationRsp when a WupError carries
 * one. The object holds no state, and each call is independent.
 */
package com.live.subscribe

import androidx.lifecycle.LifecycleOwner
import com.duowan.HUYA.Activity
import com.duowan.HUYA.ModRelationReq
import com.duowan.HUYA.ModRelationRsp
import com.duowan.HUYA.SubscribeStatusReq
import com.duowan.HUYA.SubscribeStatusResp
import com.duowan.HUYA.Subscriber
import com.duowan.HUYA.UserId
import com.dallevex.mtp.hyns.NS
import com.dallevex.mtp.hyns.wup.WupError
import com.rxjava.rxlife.RxLife
import rxutil.EmptyObserver

/**
 * Describe：订阅相关接口
 */
object SubscribeApi {

    /**
     * Called with (true, response) for each emitted item and with (false, null) for any error.
     */
    interface SubscribeStatusCallback {
        fun onStatusResult(success: Boolean, response: SubscribeStatusResp?)
    }

    /**
     * A false result can still come with a response, taken from a WupError.
     */
    interface ModRelationCallback {
        fun onRelationResult(success: Boolean, response: ModRelationRsp?)
    }

    /**
     * fromUid becomes a Subscriber with iType 1, and toUid becomes an Activity with iType 2. These
     * type codes are fixed for every call.
     */
    @JvmStatic
    fun querySubscribeStatus(
        userId: UserId,
        fromUid: String,
        toUid: String,
        lifecycle: LifecycleOwner?,
        isMainThread: Boolean,
        callback: SubscribeStatusCallback
    ) {
        val req = SubscribeStatusReq()
        req.tId = userId

        val tTo = Activity()
        tTo.iType = 2
        tTo.sKey = toUid
        req.tTo = tTo

        val tFrom = Subscriber()
        tFrom.iType = 1
        tFrom.sKey = fromUid
        req.tFrom = tFrom

        // isMainThread only chooses which value is passed to observeOn. subscribeOn always gets Schedulers.io().
        val thread = if (isMainThread) io.reactivex.android.schedulers.AndroidSchedulers.mainThread() else io.reactivex.schedulers.Schedulers.io()
        // subscribeOn applies to the source wherever it sits in the chain, so the request runs on
        // io even though it is written after observeOn.
        val observable = NS.get(app.subscribe.SubscribeApi::class.java).getSubscribeStatus(req)
            .observeOn(thread)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        // Both branches report to callback identically. A given lifecycle owner only adds
        // RxLife.as(lifecycle) to the chain.
        if (null != lifecycle) {
            // RxLife binds disposal to the owner, so the callback may never be called if the owner
            // ends before a result arrives.
            observable.`as`(RxLife.`as`(lifecycle))
                .subscribe(object : EmptyObserver<SubscribeStatusResp>() {
                    // The Throwable is dropped; callers only see false and a null response.
                    override fun onError(error: Throwable) {
                        callback.onStatusResult(false, null)
                    }

                    override fun onNext(response: SubscribeStatusResp) {
                        callback.onStatusResult(true, response)
                    }
                })
        } else {
            // With no lifecycle owner, nothing here disposes the subscription, so the callback
            // runs whenever a result or error arrives.
            observable.subscribe(object : EmptyObserver<SubscribeStatusResp>() {
                override fun onError(error: Throwable) {
                    callback.onStatusResult(false, null)
                }

                override fun onNext(response: SubscribeStatusResp) {
                    callback.onStatusResult(true, response)
                }
            })
        }
    }

    /**
     * subUid goes into lUid. subOp picks both iOp and the endpoint. For example, subOp=false gives
     * iOp 2 and deleteSubscribe(req).
     */
    @JvmStatic
    fun modifyRelation(
        userId: UserId,
        subUid: Long,
        subOp: Boolean,
        lifecycle: LifecycleOwner?,
        isMainThread: Boolean,
        callback: ModRelationCallback
    ) {
        val req = ModRelationReq()
        req.tId = userId
        req.lUid = subUid
        // 1: subscribe, 2: unsubscribe
        req.iOp = if (subOp) 1 else 2

        // Each branch assigns iOp the same value computed just above, and then picks addSubscribe
        // or deleteSubscribe.
        val observable = if (subOp) {
            req.iOp = 1
            NS.get(app.subscribe.SubscribeApi::class.java).addSubscribe(req)
        } else {
            req.iOp = 2
            NS.get(app.subscribe.SubscribeApi::class.java).deleteSubscribe(req)
        }
        // Uses the same thread choice as querySubscribeStatus: the main thread when isMainThread
        // is true, otherwise io.
        val thread = if (isMainThread) io.reactivex.android.schedulers.AndroidSchedulers.mainThread() else io.reactivex.schedulers.Schedulers.io()
        val observable2 = observable
            .observeOn(thread)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())

        if (null != lifecycle) {
            observable2.`as`(RxLife.`as`(lifecycle))
                .subscribe(object : EmptyObserver<ModRelationRsp>() {
                    override fun onError(error: Throwable) {
                        // A failed request may still carry the server's response
                        if (error is WupError) {
                            // mResponse is only passed on when it is a ModRelationRsp. Any other
                            // value, or any other error type, falls through to (false, null).
                            val response = error.mResponse
                            if (null != response && response is ModRelationRsp) {
                                callback.onRelationResult(false, response)
                                // Returning here keeps the callback to a single call.
                                return
                            }
                        }
                        callback.onRelationResult(false, null)
                    }

                    override fun onNext(response: ModRelationRsp) {
                        callback.onRelationResult(true, response)
                    }
                })
        } else {
            // Maps errors the same way as the lifecycle branch, but without binding to a
            // lifecycle.
            observable2.subscribe(object : EmptyObserver<ModRelationRsp>() {
                override fun onError(error: Throwable) {
                    if (error is WupError) {
                        val response = error.mResponse
                        if (null != response && response is ModRelationRsp) {
                            callback.onRelationResult(false, response)
                            return
                        }
                    }
                    callback.onRelationResult(false, null)
                }

                // Each emitted item is reported as success.
                override fun onNext(response: ModRelationRsp) {
                    callback.onRelationResult(true, response)
                }
            })
        }
    }
}
