/*
 * Receives each decoded Packet; WebSocketChannel calls it once for every inbound message.
 */
package net.elvilio;

public interface PacketListener {
    void onPacket(Packet packet);
}
