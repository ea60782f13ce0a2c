/*
 * Declares the single sendIMMsg call on its own, with the same servant and function as in IIMWup,
 * for callers that need only message sending.
 */
package com.hy.component.im.wup;

import call.WupCall;

import com.duowan.HUYA.MsgSendReq;
import com.duowan.HUYA.MsgSendRsp;
import com.dallevex.mtp.hyns.NSApi;
import com.dallevex.mtp.hyns.wup.WupFunc;
import com.dallevex.mtp.hyns.wup.WupProtocol;

@NSApi(WupProtocol.class)
public interface IIMWupApi {

    ///////////////////////////////////////////////////////////////////////////
    // IM 消息发送
    ///////////////////////////////////////////////////////////////////////////
    @WupFunc(servant = "huyauserui", value = "sendIMMsg")
    public WupCall<MsgSendRsp> sendIMMsg(MsgSendReq req);
}
