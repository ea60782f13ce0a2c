package app.callback;

import net.elvilio.Packet;
import net.elvilio.PacketListener;

/**
 * A packet listener for a channel that only sends: incoming packets are dropped.
 */
public class NoopListener implements PacketListener {
    @Override
    public void onPacket(Packet packet) {
    }
}
