package app.zennorio;

import com.duowan.HUYA.ZennoRioPacket;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import net.elvilio.Packet;
import net.elvilio.WebSocketChannel;

/**
 * Wraps a struct in a ZennoRioPacket envelope keyed by command name, then sends it over the
 * shared channel.
 */
public class PacketSender {

    public static void send(JceStruct packet, String command) {
        // encode
        Packet sendingPacket = new Packet();

        // wrap JceStruct with ZennoRioPacket
        ZennoRioPacket zennoRioPacket = new ZennoRioPacket();
        zennoRioPacket.sCommand = command;
        // With a null struct only the command is set, so packetBytes keeps the envelope's default,
        // as with "heartbeat".
        if (packet != null) {
            JceOutputStream os = new JceOutputStream(0);
            packet.writeTo(os);
            zennoRioPacket.packetBytes = os.getByteBuffer().array();
        }

        JceOutputStream os = new JceOutputStream(0);
        zennoRioPacket.writeTo(os);
        sendingPacket.payload = os.getByteBuffer().array();

        // send
        WebSocketChannel.getInstance().send(sendingPacket);
    }

    public static void sendCommand(JceStruct packet, String command) {
        send(packet, command);
    }
}
