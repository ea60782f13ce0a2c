/*
 * Single-method callback invoked with each UniPacket to be handled.
 */
package net.elvilio;

import com.duowan.jce.wup.UniPacket;

public interface UniPacketHandler {
    void onUniPacket(UniPacket packet);
}
