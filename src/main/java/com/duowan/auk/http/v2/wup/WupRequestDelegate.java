package com.duowan.auk.http.v2.wup;

import com.duowan.jce.wup.UniPacket;

/**
 * The request side of a wup call: the UniPacket it sends, or null when the function gives its
 * body bytes itself.
 */
public interface WupRequestDelegate {

    UniPacket getUniPacketBody();
}
