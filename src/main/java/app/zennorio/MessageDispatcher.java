/*
 * Unwraps each incoming packet's payload as a ZennoRioPacket envelope, looks up the class
 * registered for its command name, and decodes the inner bytes as that class. JCE structs are
 * decoded on the delivering thread, then handed on the main thread to the login module or the
 * protocol module by type; other struct types are decoded and dropped. UniPacket replies are
 * matched by request id against pendingRequests, and the matching callback runs on the delivering
 * thread. Commands with no registered class are only logged.
 */
package app.zennorio;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.virtual.session.VirtualWebsocketModule;

import com.duowan.HUYA.ZennoRioPacket;
import com.duowan.HUYA.ProtocolPacket;
import com.duowan.HUYA.UserLogin;
import com.duowan.jce.wup.UniPacket;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceStruct;
import com.dallevex.live.virtual3d.telbera.helper.TelbeRaModule;

import java.util.concurrent.ConcurrentHashMap;

import net.elvilio.PacketListener;
import net.elvilio.Packet;
import net.elvilio.PacketTypeRegistry;
import net.elvilio.WebSocketChannel;

/**
 * Decodes each incoming packet's ZennoRioPacket envelope and routes the inner bytes by the
 * envelope's command name.
 */
public class MessageDispatcher implements PacketListener {

    public Handler handler;
    /**
     * Each entry is used at most once: decodeUniPacket removes the id after any reply carrying it,
     * whether or not a callback was found.
     */
    public ConcurrentHashMap<Integer, WebSocketChannel.UniPacketCallback> pendingRequests;

    public MessageDispatcher() {
        // Bound to the main looper, so struct hand-off runs on the UI thread whichever thread
        // delivers packets.
        this.handler = new Handler(Looper.getMainLooper());
        this.pendingRequests = new ConcurrentHashMap<>();
    }

    @Override
    public void onPacket(Packet packet) {
        JceInputStream is = new JceInputStream(packet.payload);

        ZennoRioPacket zennoRioPacket = new ZennoRioPacket();
        zennoRioPacket.readFrom(is);

        Log.i("MessageDispatcher", "Received command type:" + zennoRioPacket.sCommand);

        Class msgClass = PacketTypeRegistry.getClassByName(zennoRioPacket.sCommand);
        if (msgClass == null) {
            return;
        }
        // Checked before UniPacket, so a class matching both takes the struct path.
        if (JceStruct.class.isAssignableFrom(msgClass)) {
            final Object parsed = parseStruct(zennoRioPacket.packetBytes, msgClass);
            // This is null when the struct class could not be instantiated or its bytes failed to decode.
            if (parsed != null) {
                // Decoding is already done, so only the hand-off to the modules runs on the main
                // thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (parsed instanceof UserLogin) {
                            VirtualWebsocketModule.getInstance().login((UserLogin) parsed);
                        } else if (parsed instanceof ProtocolPacket) {
                            TelbeRaModule.getInstance().zennoRio((ProtocolPacket) parsed);
                        }
                    }
                });
            }
        } else if (UniPacket.class.isAssignableFrom(msgClass)) {
            decodeUniPacket(zennoRioPacket.packetBytes, msgClass);
        }
    }

    public void cancelRequest(int reqId) {
        pendingRequests.remove(reqId);
    }

    /**
     * Yields null on any failure: the two reflection exceptions come from newInstance before ret
     * is set, and a decode error resets ret.
     */
    public final Object parseStruct(byte[] data, Class structClass) {
        Object ret = null;
        try {
            JceInputStream ins = new JceInputStream(data);
            ret = structClass.newInstance();
            ((JceStruct) ret).readFrom(ins);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            ret = null;
        }
        return ret;
    }

    /**
     * Always returns null; its effect is the callback. Exceptions from decode other than the two
     * caught here reach onPacket's caller.
     */
    public final Object decodeUniPacket(byte[] data, Class structClass) {
        try {
            UniPacket packet = (UniPacket) structClass.newInstance();
            packet.decode(data);
            int reqId = packet.getRequestId();
            WebSocketChannel.UniPacketCallback callback = pendingRequests.get(reqId);
            if (null != callback) {
                callback.onUniPacket(packet);
            }
            // Fetched with get rather than remove, so the entry is still present while onUniPacket
            // runs and is dropped only afterwards.
            cancelRequest(reqId);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }
}
