package com.dallevex.live.liveroom.baselive.api;

import app.bean.BoardMessage;

/**
 * Shows one message on the live message board.
 */
public interface LiveMsgBoardApi {

    void showMsg(BoardMessage msg);

}
