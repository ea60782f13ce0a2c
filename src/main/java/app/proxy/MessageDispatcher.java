/*
 * Decodes raw bytes from the socket into a proxy packet and hands its command and payload to the
 * current listener. Setting, clearing and dispatching all lock on the same object, so a listener
 * that has been cleared is never called after clear() returns.
 */
package app.proxy;

import com.duowan.taf.jce.JceInputStream;
import com.dallevex.mtp.hycloudgame.base.listener.IMessageDispatcher;
import com.dallevex.mtp.hycloudgame.base.websocket.WupResponseListener;
import com.dallevex.mtp.hyns.miniprogram.jce.WsProxyPacket;
import com.dallevex.mtp.hyns.miniprogram.socket.ProxySignalJceMsgListener;

import java.util.concurrent.ConcurrentHashMap;

public class MessageDispatcher implements IMessageDispatcher {

    public ProxySignalJceMsgListener listener;
    public final Object lock = new Object();
    public ConcurrentHashMap<Integer, WupResponseListener> responseListeners;

    @Override
    public void dispatch(byte[] data) {
        // Decoding happens outside the lock, so only the listener hand-off is serialized.
        JceInputStream inputStream = new JceInputStream(data);
        WsProxyPacket packet = new WsProxyPacket();
        packet.readFrom(inputStream);
        synchronized (lock) {
            // If no listener is set, the decoded packet is dropped silently.
            if (listener != null) {
                listener.onResponse(packet.iCommand, packet.vData);
            }
        }
    }

    public void clear() {
        synchronized (lock) {
            listener = null;
            responseListeners.clear();
        }
    }

    public void setListener(ProxySignalJceMsgListener listener) {
        synchronized (lock) {
            this.listener = listener;
        }
    }

    public MessageDispatcher() {
        // Created here so that clear() can call it without a null check.
        this.responseListeners = new ConcurrentHashMap<>();
    }
}
