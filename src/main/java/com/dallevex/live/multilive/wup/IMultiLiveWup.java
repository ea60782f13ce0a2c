/*
 * Declares two remote calls handled through WupProtocol. Each method's WupFunc annotation maps its
 * request type to a servant and function name, and the method returns a WupCall typed to the
 * matching response.
 */
package com.dallevex.live.multilive.wup;

import call.WupCall;

import com.duowan.HUYA.ClientP2PSendMessageReq;
import com.duowan.HUYA.ClientP2PSendMessageRsp;
import com.duowan.HUYA.DeliverByGuidsFromClientReq;
import com.duowan.HUYA.DeliverByGuidsFromClientRsp;
import com.dallevex.mtp.hyns.NSApi;
import com.dallevex.mtp.hyns.wup.WupFunc;
import com.dallevex.mtp.hyns.wup.WupProtocol;

@NSApi(WupProtocol.class)
public interface IMultiLiveWup {

    @WupFunc(servant = "huyauserui", value = "clientP2PSendMessage")
    WupCall<ClientP2PSendMessageRsp> sendP2PMessage(ClientP2PSendMessageReq req);

    @WupFunc(servant = "livedeliver", value = "deliverByGuidsFromClient")
    WupCall<DeliverByGuidsFromClientRsp> deliverByGuids(DeliverByGuidsFromClientReq req);
}
