package app.socket3;

import com.duowan.HUYA.UserLogin;

import app.websocket2.PacketUtils;
import net.elvilio.Packet;
import whiteboard.WhiteboardConfig;

/**
 * The cloud game's session messages, in the same commands the socket monitor sends: a
 * "heartbeat" with no body and a "userlogin" carrying the room of the session.
 */
public class WebSocketMsgHelper {

    public static Packet sendPing() {
        return PacketUtils.buildPacket(null, "heartbeat");
    }

    /** The room is the one the gateway answered (kept in WhiteboardConfig.token). */
    public static Packet sendUserConnected() {
        UserLogin userLogin = new UserLogin();
        userLogin.sRoomId = WhiteboardConfig.token;
        return PacketUtils.buildPacket(userLogin, "userlogin");
    }
}
