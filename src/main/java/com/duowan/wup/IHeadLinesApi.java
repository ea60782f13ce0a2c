package com.duowan.wup;

import com.duowan.HUYA.GetGameEventMessageBoardReq;
import com.duowan.HUYA.GetGameEventMessageBoardRsp;
import com.dallevex.mtp.hyns.NSApi;
import com.dallevex.mtp.hyns.wup.WupFunc;
import com.dallevex.mtp.hyns.wup.WupProtocol;

import app.rx2.NSObservable;

/**
 * WUP call of the room's headline (game event message board) panel.
 */
@NSApi(WupProtocol.class)
public interface IHeadLinesApi {

    @WupFunc(value = "getGameEventMessageBoard", servant = "wupui")
    NSObservable<GetGameEventMessageBoardRsp> getGameEventMessageBoard(GetGameEventMessageBoardReq req);
}
