/*
 * Runs a WebSocket connection on its own HandlerThread, so the work happens off the caller's
 * thread. Each public call either forwards to a WebSocketHandler bound to that thread's Looper or
 * posts a numbered message to it. The thread and handler are created together in the constructor
 * and cleared together in release, both under lock. After release, every call finds no handler,
 * reports error 2 and returns. Message 1 carries a connect request, message 2 a byte array, and
 * sendHeartbeat posts message 3.
 */
package app.websocket;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.didiglobal.booster.instrument.ShadowHandlerThread;
import com.didiglobal.booster.instrument.ShadowThread;
import com.duowan.auk.util.L;

import net.elvilio.ConnectionAdapter;
import net.elvilio.ConnectionCallback;
import net.elvilio.ConnectionListener;
import net.elvilio.Packet;
import net.elvilio.PacketListener;

@SuppressWarnings("unused")
public class WebSocketChannel {
    public HandlerThread thread;
    public WebSocketHandler handler;
    /**
     * Guards thread and handler so release cannot clear them while another call is reading them.
     */
    public final Object lock = new Object();

    public ConnectionCallback statusListener;
    public String uri;
    public ConnectionAdapter connectionListener;

    public WebSocketChannel(Context context) {
        synchronized (lock) {
            thread = new ShadowHandlerThread("WebSocketChannelThread", "\u200btv.master.websocket.client.WebSocketClient");
            ShadowThread.setThreadName(thread, "\u200btv.master.websocket.client.WebSocketClient").start();
            // getLooper waits until the new thread has prepared its Looper, so the handler is
            // never built without one.
            handler = new WebSocketHandler(context, thread.getLooper(), this);
        }
    }

    public void send(ConnectionListener listener) {
        WebSocketHandler h = liveHandler();
        if (h == null) return;
        h.send(listener);
    }


    /**
     * Returns true after release; the error callback fires only if a status listener was set, so
     * without one the call is dropped silently.
     */
    public final boolean isHandlerMissing() {
        synchronized (lock) {
            if (handler == null) {
                if (statusListener != null) {
                    // 2: handler already released
                    statusListener.onError(2);
                    L.error("WebSocketClient", "bug bug mHandler == null");
                }
                return true;
            }
            return false;
        }
    }

    private WebSocketHandler liveHandler() {
        synchronized (lock) {
            // isHandlerMissing locks the same monitor again, which Java allows for the thread
            // already holding it.
            return isHandlerMissing() ? null : handler;
        }
    }

    public void close() {
        WebSocketHandler h = liveHandler();
        if (h == null) return;
        h.close();
    }

    public void connect(String uri, ConnectionAdapter connectionListener) {
        this.uri = uri;
        this.connectionListener = connectionListener;
        // uri and listener are stored before this check, so a later reconnect reuses even a
        // rejected empty uri.
        if (TextUtils.isEmpty(uri)) {
            if (statusListener != null) {
                // 1: empty uri
                statusListener.onError(1);
                L.error("WebSocketClient", "bug bug uri is empty");
            }
            return;
        }
        WebSocketHandler h = liveHandler();
        if (h == null) return;
        // message 1 carries the uri and the listener
        h.removeMessages(1);
        h.obtainMessage(1, new Object[]{uri, connectionListener}).sendToTarget();
    }

    public void sendHeartbeat() {
        WebSocketHandler h = liveHandler();
        if (h == null) return;
        h.obtainMessage(3).sendToTarget();
    }

    public Looper getLooper() {
        synchronized (lock) {
            return thread.getLooper();
        }
    }

    public void reconnect() {
        WebSocketHandler h = liveHandler();
        if (h == null) return;
        // Clears a pending message 4 before connecting again with the stored uri and listener.
        h.removeMessages(4);
        connect(uri, connectionListener);
        L.info("WebSocketClient", "WebSocketClient reConnect. ");
    }

    public void release() {
        synchronized (lock) {
            // A second release returns here because thread is already null.
            if (thread == null) {
                return;
            }
            Handler currentHandler = handler;
            if (currentHandler == null) {
                return;
            }
            currentHandler.removeCallbacksAndMessages(null);
            thread.quit();
            handler = null;
            thread = null;
        }
    }

    public void sendFrame(ConnectionListener listener) {
        WebSocketHandler h = liveHandler();
        if (h == null) return;
        h.sendFrame(listener);
    }

    public void sendBytes(byte[] data) {
        WebSocketHandler h = liveHandler();
        if (h == null) return;
        // message 2 carries raw bytes
        h.obtainMessage(2, data).sendToTarget();
    }

    public void sendBuffer(Packet buffer) {
        WebSocketHandler h = liveHandler();
        if (h == null) return;
        // Sends the whole backing array of the packet's buffer, not just its remaining bytes.
        h.obtainMessage(2, buffer.toByteBuffer().array()).sendToTarget();
    }


    public void sendCommand(PacketListener command) {
        WebSocketHandler h = liveHandler();
        if (h == null) return;
        h.sendCommand(command);
    }

    public void setStatusListener(ConnectionCallback l) {
        // The listener is stored even when the handler is gone, so later errors from this class
        // still reach it.
        statusListener = l;
        WebSocketHandler h = liveHandler();
        if (h == null) return;
        h.setStatusListener(l);
    }

}
