/*
 * Lets other components push a DecoderMessage onto the live message board.
 */
package com.dallevex.live.liveroom.baselive.api;

import app.bean.DecoderMessage;

public interface LiveMsgBoardApi {

    void showMsg(DecoderMessage msg);

}
