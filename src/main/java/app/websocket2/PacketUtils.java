/*
 * Builds outgoing socket packets in two encoding steps: the request struct is written into the
 * packetBytes of a ZennoRioPacket tagged with the command name, and that envelope is then written
 * into the Packet payload. buildPacket returns the packet, and send builds the same thing and
 * passes it to a WebSocketChannel. A null request gives an envelope with just the command, the
 * form the heartbeat uses.
 */
package app.websocket2;

import com.duowan.HUYA.ZennoRioPacket;
import com.duowan.auk.util.L;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import app.websocket.WebSocketChannel;
import net.elvilio.Packet;

public class PacketUtils {

    /**
     * Encodes twice. req is written into packetBytes, and then the wrapping ZennoRioPacket is
     * written into payload. A null req leaves packetBytes unset.
     */
    public static Packet buildPacket(JceStruct req, String command){
        Packet packet = new Packet();
        ZennoRioPacket p = new ZennoRioPacket();
        p.sCommand = command;
        if(req != null) {
            JceOutputStream os2 = new JceOutputStream(0);
            req.writeTo(os2);
            p.packetBytes = os2.toByteArray();
        }

        JceOutputStream os = new JceOutputStream(0);
        p.writeTo(os);
        packet.payload = os.toByteArray();
        // 注意一次命令 需要两次编码
        L.debug("socketMessage command", command);
        return packet;
    }

    /**
     * Same encoding as buildPacket, done inline, then handed to the channel.
     */
    public static void send(WebSocketChannel webSocketClient, JceStruct req, String command){
        ZennoRioPacket p = new ZennoRioPacket();
        p.sCommand = command;
        if(req != null) {
            JceOutputStream os2 = new JceOutputStream(0);
            req.writeTo(os2);
            p.packetBytes = os2.toByteArray();
        }

        JceOutputStream os = new JceOutputStream(0);
        p.writeTo(os);
        Packet packet = new Packet();
        packet.payload = os.toByteArray();

        // A null channel only logs an error; the encoded packet is discarded.
        if (webSocketClient != null) {
            webSocketClient.sendBuffer(packet);
            // 注意一次命令 需要两次编码
            L.debug("send socketMessage command", command);
        }else {
            L.error("send socketMessage command webSocketClient is null");
        }
    }

}
