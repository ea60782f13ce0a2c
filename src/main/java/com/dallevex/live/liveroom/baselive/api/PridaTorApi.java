package com.dallevex.live.liveroom.baselive.api;

/**
 * Sends the start-live notice to the anchor's fans.
 */
public interface PridaTorApi {

    void sendPridaTorNotice();
}
