/*
 * Decodes incoming socket packets and routes them by command name. onPacket unwraps the payload
 * into a ZennoRioPacket, resolves its command to a class through PacketTypeRegistry, with
 * "control" falling back to ProtocolPacket, and then parses the inner bytes. JceStruct results go
 * to the single PushListener as push messages. UniPacket results are matched by request id to a
 * handler in pendingRequests, which is then removed. The listener is read and replaced under lock,
 * so setListener waits while onPush is running.
 */
package app.websocket2;

import android.util.Log;

import com.duowan.HUYA.ZennoRioPacket;
import com.duowan.HUYA.ProtocolPacket;
import com.duowan.jce.wup.UniPacket;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceStruct;

import java.util.concurrent.ConcurrentHashMap;

import net.elvilio.PacketListener;
import net.elvilio.PacketTypeRegistry;
import net.elvilio.Packet;
import net.elvilio.PushListener;
import net.elvilio.UniPacketHandler;
import util.SafeMaps;

/**
 * 消息分发
 */
public class MessageDispatcher implements PacketListener {

    /**
     * Guards listener, both in setListener and around the onPush call.
     */
    public final Object lock = new Object();

    /**
     * Maps request id to the handler that waits for its reply; entries are removed after a reply
     * with that id arrives or through cancelRequest.
     */
    public ConcurrentHashMap<Integer, UniPacketHandler> pendingRequests = new ConcurrentHashMap<Integer, UniPacketHandler>();
    public PushListener listener;

    /**
     * Returns null when the class cannot be created; if readFrom throws, the new instance is still
     * returned with whatever fields it had read.
     */
    private Object parseStruct(byte[] data, Class clz) {
        Object rsp = null;
        try {
            JceInputStream packetBuffer = new JceInputStream(data);
            rsp = clz.newInstance();
            ((JceStruct) rsp).readFrom(packetBuffer);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rsp;
    }

    /**
     * Always returns null; the decoded reply reaches callers only through its handler.
     */
    private Object parseUniPacket(byte[] data, Class clz) {
        try {
            UniPacket rsp = (UniPacket) clz.newInstance();
            rsp.decode(data);
            int requestId = rsp.getRequestId();

            UniPacketHandler handler = SafeMaps.get(pendingRequests,
                    requestId, null);

            if (handler != null) {
                handler.onUniPacket(rsp);
            }
            // Runs whether or not a handler was found, so each id is served at most once.
            cancelRequest(requestId);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    public void onPacket(Packet packet) {
        // The outer payload is the envelope; its packetBytes hold the command's own encoding,
        // matching the two-step encoding in PacketUtils.
        JceInputStream jceInputStream = new JceInputStream(packet.payload);
        ZennoRioPacket zennoRioPacket = new ZennoRioPacket();
        zennoRioPacket.readFrom(jceInputStream);

        Log.i("NewMessageDispatcher", "Received command type:"+zennoRioPacket.sCommand);


        Class commandClass = PacketTypeRegistry.getClassByName(zennoRioPacket.sCommand);

        // Commands the registry does not know are dropped, except "control".
        if(commandClass == null){
            if(zennoRioPacket.sCommand.equals("control")){
                commandClass = ProtocolPacket.class;
            } else {
               return;
            }

        }

        // A class that is neither a JceStruct nor a UniPacket falls through both branches and is
        // ignored.
        if (JceStruct.class.isAssignableFrom(commandClass)) {
            Object jceStruct = parseStruct(zennoRioPacket.packetBytes, commandClass);
            synchronized (lock) {
                if (listener != null) {
                    listener.onPush(zennoRioPacket.sCommand, (JceStruct) jceStruct);
                }
            }
        } else if (UniPacket.class.isAssignableFrom(commandClass)) {
            parseUniPacket(zennoRioPacket.packetBytes, commandClass);
        }
    }

    /**
     * Removes the handler so a later reply with this id is not delivered.
     */
    public void cancelRequest(int requestId) {
        SafeMaps.remove(pendingRequests, requestId);
    }

    public void setListener(PushListener listener) {
        synchronized (lock) {
            this.listener = listener;
        }
    }
}
