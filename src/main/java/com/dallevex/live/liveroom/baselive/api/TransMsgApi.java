package com.dallevex.live.liveroom.baselive.api;

/**
 * Passes a message of a given type on to the viewers of the live.
 */
public interface TransMsgApi {

    void transMsgToViewer(String jsbuffer, int type);
}
