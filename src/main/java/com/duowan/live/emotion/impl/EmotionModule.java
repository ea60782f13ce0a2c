/*
 * Turns two emoticon events into WUP requests through IEmotionWupApi, obtained from NS.get. Each
 * handler copies the event's user and other fields into a new request and subscribes with an
 * EmptyObserver. A package response is posted again as an ExpEmRspEvent through EventPoster. A
 * send response is only logged. Errors from either call are logged after EmptyObserver's own
 * onError runs.
 */
package com.duowan.live.emotion.impl;

import com.duowan.HUYA.GetExpressionEmoticonPackageReq;
import com.duowan.HUYA.GetExpressionEmoticonPackageRsp;
import com.duowan.HUYA.SendExpressionEmoticonReq;
import com.duowan.HUYA.SendExpressionEmoticonRsp;
import com.duowan.HUYA.UserId;
import com.duowan.auk.module.ArkModule;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.emotion.api.ExpEmReqEvent;
import com.duowan.live.emotion.api.ExpEmRspEvent;
import com.duowan.live.emotion.api.SendExpEmEvent;
import com.duowan.live.emotion.impl.model.IEmotionWupApi;
import com.dallevex.mtp.hyns.NS;

import rxutil.EmptyObserver;

import emoticon2.EventPoster;

import rx.schedulers.SchedulerTransformers;

/**
 * 后台请求数据
 */
public class EmotionModule extends ArkModule {

    /**
     * The log tag shared by the info and error lines of both calls.
     */
    public static final String TAG = "EmotionModule";

    @IASlot
    public void getExpressionEmoticonPackage(final ExpEmReqEvent event) {
        // userId must not be null, because its lUid is read at once and a null value throws before
        // any request is made.
        final UserId userId = event.userId;

        GetExpressionEmoticonPackageReq getExpressionEmoticonPackageReq = new GetExpressionEmoticonPackageReq();
        getExpressionEmoticonPackageReq.tId = userId;
        // lPid gets the same uid that tId carries.
        getExpressionEmoticonPackageReq.lPid = userId.lUid;
        getExpressionEmoticonPackageReq.iGid = event.gameId;
        // The scene type is always 1 here and is not taken from the event.
        getExpressionEmoticonPackageReq.iSceneType = 1;

        // This chain uses subscribeMainTransformer, while sendExpressionEmoticon uses
        // ioObserveTransformer.
        NS.get(IEmotionWupApi.class)
                .getExpressionEmoticonPackage(getExpressionEmoticonPackageReq)
                .compose(SchedulerTransformers.subscribeMainTransformer())
                .subscribe(new EmptyObserver<GetExpressionEmoticonPackageRsp>() {
                    @Override
                    public void onNext(GetExpressionEmoticonPackageRsp rsp) {
                        L.info(TAG, "getExpressionEmoticonPackage->onResponse success");
                        // A null response is dropped, so listeners get no ExpEmRspEvent at all for
                        // that request.
                        if (rsp != null) {
                            EventPoster.getInstance().post(new ExpEmRspEvent(rsp));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs first, so EmptyObserver's default handling still
                        // happens before the error is logged.
                        super.onError(e);
                        L.error(TAG, "getExpressionEmoticonPackage->onError:%s ", e.toString());
                    }
                });
    }

    @IASlot
    public void sendExpressionEmoticon(final SendExpEmEvent event) {
        final UserId userId = event.userId;
        SendExpressionEmoticonReq sendExpressionEmoticonReq = new SendExpressionEmoticonReq();
        sendExpressionEmoticonReq.tId = userId;
        sendExpressionEmoticonReq.lPid = userId.lUid;
        sendExpressionEmoticonReq.sEmoticonId = event.emoticonId;

        // No result event is posted for a send. Callers learn of success or failure only from the
        // log.
        NS.get(IEmotionWupApi.class).sendExpressionEmoticon(sendExpressionEmoticonReq)
                .compose(SchedulerTransformers.ioObserveTransformer())
                .subscribe(new EmptyObserver<SendExpressionEmoticonRsp>() {
                    @Override
                    public void onNext(SendExpressionEmoticonRsp rsp) {
                        // The response is formatted with %s, so its toString output goes into the
                        // log.
                        L.info(TAG, "sendExpressionEmoticon->onResponse:%s", rsp);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        L.error(TAG, "sendExpressionEmoticon->onError:%s ", e.toString());
                    }
                });
    }


}
