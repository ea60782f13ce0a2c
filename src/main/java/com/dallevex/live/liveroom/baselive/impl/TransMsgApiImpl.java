/*
 * Sends a message buffer and type to viewers as a one-way remote call: transMsgToViewer builds a
 * TransMsgToViewerReq from the current user and uid and sends it through the WUP interface
 * TransMsgWupApi.
 */
package com.dallevex.live.liveroom.baselive.impl;

import call.WupCall;

import com.duowan.HUYA.TransMsg;
import com.duowan.HUYA.TransMsgToViewerReq;
import com.duowan.HUYA.TransMsgToViewerRsp;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.liveroom.baselive.api.TransMsgApi;
import com.dallevex.live.service.LifecycleHandlerManager;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.hyns.NSApi;
import com.dallevex.mtp.hyns.wup.WupFunc;
import com.dallevex.mtp.hyns.wup.WupProtocol;

import schedulers.RxSchedulers;
import rxutil.EmptyObserver;

public class TransMsgApiImpl extends LifecycleHandlerManager implements TransMsgApi {

    @Override
    public void transMsgToViewer(String jsbuffer, int type) {
            TransMsg transMsg = new TransMsg();
            transMsg.sBuffer = jsbuffer;
            transMsg.iType = type;
            transMsg.vContents = null;
            TransMsgToViewerReq transReq = new TransMsgToViewerReq();
            transReq.tId = BaseApi.getUserId();
            transReq.tTransMsg = transMsg;
            transReq.lChannelId = LoginApi.getUid();
            transReq.lSubchannelId = LoginApi.getUid();
            // The call is subscribed on the IO scheduler and its response goes only to an
            // EmptyObserver, so nothing comes back to the caller.
            NS.get(TransMsgWupApi.class).sendTransMsg(transReq)
                .subscribeOn(RxSchedulers.io())
                .subscribe(new EmptyObserver<>());
    }
    /**
     * Remote interface resolved by NS.get; sendTransMsg maps to the function transMsgToViewer on
     * the servant liveui.
     */
    @NSApi(WupProtocol.class)
    public interface TransMsgWupApi {
            @WupFunc(servant = "liveui", value = "transMsgToViewer")
            public WupCall<TransMsgToViewerRsp> sendTransMsg(TransMsgToViewerReq req);
    }


}
