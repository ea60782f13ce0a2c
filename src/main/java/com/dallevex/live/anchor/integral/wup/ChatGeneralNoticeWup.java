/*
 * Interface for the NS network layer declaring one remote call, GetChatGeneralSort on the wupui
 * servant, which returns a WupCall of the sort response.
 */
package com.dallevex.live.anchor.integral.wup;

import call.WupCall;

import com.duowan.AnchorTransferServer.GetChatGeneralSortReq;
import com.duowan.AnchorTransferServer.GetChatGeneralSortRsp;
import com.dallevex.mtp.hyns.NSApi;
import com.dallevex.mtp.hyns.wup.WupFunc;
import com.dallevex.mtp.hyns.wup.WupProtocol;

@NSApi(value = WupProtocol.class)
public interface ChatGeneralNoticeWup {


    @WupFunc(value = "GetChatGeneralSort", servant = "wupui")
    WupCall<GetChatGeneralSortRsp> getChatGeneralSort(GetChatGeneralSortReq req);
}
