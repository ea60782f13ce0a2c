package virtual.pk.msg;

import com.dallevex.live.virtual3d.bean.HUYA.HuyaVirtualActorPacket;
import com.duowan.HUYA.ProtocolPacket;
import com.duowan.HUYA.VirtualActorPacket;

import app.zennorio.PacketSender;

/**
 * Sends 3D PK payloads to the cloud game (UE4) over the virtual actor channel, in the same
 * envelopes as VirtualActorHelper's packets: HuyaVirtualActorPacket (type = the message kind),
 * VirtualActorPacket command 1, protocol 1004, sent as "proxy".
 */
public class VirtualPkMsgManager {

    public static void sendMsgToUE4(int type, byte[] data) {
        HuyaVirtualActorPacket packet = new HuyaVirtualActorPacket();
        packet.type = type;
        packet.data = data;

        VirtualActorPacket actorPacket = new VirtualActorPacket();
        actorPacket.iCmd = 1;
        actorPacket.packetBytes = packet.toByteArray();

        ProtocolPacket protocolPacket = new ProtocolPacket();
        protocolPacket.protocolId = 1004;
        protocolPacket.packetBytes = actorPacket.toByteArray();
        PacketSender.sendCommand(protocolPacket, "proxy");
    }
}
