/*
 * Singleton channel that connects on a private handler thread, tracks connection state and relays
 * SocketClient events to listeners. connect posts work that tears down the previous client, builds
 * a new SocketClient and opens it; onOpen then marks the channel connected, notifies listeners and
 * flushes queued outbound bytes. Every error or close goes through reconnect, which reports
 * onClose or onError depending on the connected flag and then drops the client; it starts no new
 * connection itself. Bytes sent while disconnected are queued, up to 20, with the oldest dropped
 * first.
 */
package net.elvilio;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import com.didiglobal.booster.instrument.ShadowHandlerThread;
import com.didiglobal.booster.instrument.ShadowThread;
import com.duowan.auk.util.L;
import com.duowan.jce.wup.UniPacket;
import com.duowan.live.one.util.NetworkUtil2;

import java.nio.ByteBuffer;
import java.nio.channels.NotYetConnectedException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedList;

import javax.net.ssl.SSLContext;

public class WebSocketChannel implements SocketClient.SocketListener {
    private static final String TAG = "WebSocketChannel";
    public HandlerThread handlerThread;
    public static WebSocketChannel instance;
    public Handler handler;
    /**
     * Set to true by onOpen and to false by reconnect; sendBytes uses it to choose between
     * queueing and sending.
     */
    public boolean connected = false;
    public String uri;
    /**
     * Guards pendingMessages.
     */
    public Object lock = new Object();
    /**
     * Guards listeners during add, remove and every notification loop.
     */
    public Object listenerLock = new Object();
    /**
     * Outbound bytes held while disconnected; sendBytes caps the list at 20 and onOpen flushes it
     * in order.
     */
    public LinkedList<byte[]> pendingMessages = new LinkedList<byte[]>();
    public ArrayList<ConnectionListener> listeners =  new ArrayList<ConnectionListener>();
    public Boolean connectRequested = false;
    public long lastConnectTime = 0;
    public Boolean reconnecting = false;
    public PacketListener messageListener;
    public ConnectionCallback openListener;
    public Context context;
    /**
     * Passed to each SocketClient that connect builds.
     */
    public ConnectionAdapter adapter = null;
    /**
     * Null between disconnect and the next connect; reconnect treats null as already torn down.
     */
    public SocketClient socketClient;

    /**
     * Starts the thread before creating the Handler, because getLooper needs a running thread.
     */
    public WebSocketChannel() {
        handlerThread = new ShadowHandlerThread("WebSocketChannelThread", "\u200btv.master.websocket.WebSocketChannel");
        ShadowThread.setThreadName(handlerThread,"\u200btv.master.websocket.WebSocketChannel").start();
        handler = new Handler(handlerThread.getLooper());
        init();
    }

    public final void init(){
    }

    /**
     * Creates the shared instance on first use; the method is synchronized so concurrent first
     * calls build only one.
     */
    public static synchronized WebSocketChannel getInstance() {
        if (instance == null) {
            instance = new WebSocketChannel();
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public interface UniPacketCallback {
        void onUniPacket(UniPacket packet);
    }

    public void setMessageListener(PacketListener listener) {
        messageListener = listener;
    }

    public void setConnectionCallback(ConnectionCallback callback) {
        openListener = callback;
    }

    /**
     * Ignores a listener that is already registered, so each listener is notified at most once per
     * event.
     */
    public void addListener(ConnectionListener listener) {
        synchronized (listenerLock) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeListener(ConnectionListener listener) {
        synchronized (listenerLock) {
            listeners.remove(listener);
        }
    }

    public void notifyConnecting() {
        synchronized (listenerLock) {
            for (ConnectionListener listener : listeners) {
                listener.onConnecting();
            }
        }
    }

    /**
     * A null or empty uri is ignored. The adapter is stored at once, but everything else runs on
     * the handler thread.
     */
    public void connect(String uri,ConnectionAdapter adpater) {
        if (TextUtils.isEmpty(uri)) return;
        this.adapter = adpater;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Closes any existing client. disconnect also removes other queued handler work,
                // including connects posted after this one that have not run yet.
                disconnect();
                getInstance().uri = uri;
                Log.i(TAG, " mUri " + getInstance().uri);
                socketClient = new SocketClient(context, getInstance().uri, WebSocketChannel.this,adapter);
                try {
                    synchronized (this) {
                        // Without a network, this goes straight to reconnect, which reports the
                        // failure and drops the client just built.
                        if (!NetworkUtil2.isNetworkAvailable(context)) {
                            reconnect();
                            return;
                        }
                        // Load the default SSL context for wss URIs
                        if (getInstance().uri.indexOf("wss") == 0) {
                            try {
                                SSLContext.getDefault();
                            } catch (NoSuchAlgorithmException e) {
                                e.printStackTrace();
                            }
                        }
                        if(socketClient != null) socketClient.connect();
                    }
                } catch (OutOfMemoryError e) {
                    synchronized (lock) {
                        pendingMessages.clear();
                    }
                    reconnect();
                    L.error(TAG, e);
                }catch (Throwable e) {
                    L.error(TAG, e);
                    synchronized (lock) {
                        pendingMessages.clear();
                    }
                    reconnect();
                }
            }
        });
    }

    /**
     * Closes the client under the channel's monitor, checking again inside because another thread
     * may null the field between the two checks. It then drops all queued handler work and the
     * client reference.
     */
    public void disconnect() {
        if (socketClient != null) {
            synchronized (WebSocketChannel.this) {
                if (socketClient != null) {
                    socketClient.close();
                }
            }
        }
        handler.removeCallbacksAndMessages(null);
        socketClient = null;
    }

    /**
     * Synchronized on the channel, like sendBytes and disconnect. A null client means teardown
     * already happened, so when an error and a close arrive back to back, only the first is
     * reported.
     */
    public final synchronized void reconnect() {
        if (socketClient == null) {
            Log.i(TAG, "WebSocketChannel handleDisconnect.mSocketClient为空表示正在重连过程中");
            return;
        }
        Log.i(TAG, "WebSocketChannel handleDisconnect. ");
        // Listeners get onDisconnected and the callback gets onClose only if the link had opened;
        // an attempt that never opened reports onError instead.
        if (connected) {
            synchronized (listenerLock) {
                for (ConnectionListener listener : listeners) {
                    listener.onDisconnected();
                }
            }
            if (openListener != null) {
                openListener.onClose();
            }
        } else {
            if (openListener != null) {
                openListener.onError();
            }
        }
        connected = false;
        disconnect();
    }

    @Override
    public void onOpen() {
        Log.i(TAG, "WebSocketChannel connected.");
        connected = true;
        synchronized (listenerLock) {
            for (ConnectionListener listener : listeners) {
                listener.onConnected();
            }
        }
        if (openListener != null) {
            openListener.onOpen();
        }
        synchronized (lock) {
            for (byte[] bytes : pendingMessages) {
                sendBytes(bytes);
            }
            pendingMessages.clear();
        }
    }

    @Override
    public void onMessage(ByteBuffer buffer) {
        Packet packet = new Packet();
        packet.readFrom(buffer);
        if (messageListener != null) messageListener.onPacket(packet);
    }

    @Override
    public void onError(Throwable e) {
        if (e != null && e.getMessage() != null) {
            Log.i(TAG, "WebSocketChannel closed. Error:" + e.getMessage());
        }
        reconnect();
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        Log.i(TAG, "WebSocketChannel closed. Reason:" + reason);
        reconnect();
    }

    /**
     * Sends the whole backing array from Packet.toByteBuffer, prefix included.
     */
    public void send(Packet packet){
        sendBytes(packet.toByteBuffer().array());
    }

    /**
     * While disconnected, drops entries from the head until fewer than 20 remain, then appends.
     * For example, with 20 queued, the oldest is dropped and the new bytes become the 20th entry.
     */
    public final void sendBytes(byte[] bytes) {
        if (!connected) {
            synchronized (lock) {
                while (pendingMessages.size() >= 20) {
                    pendingMessages.removeFirst();
                }
                pendingMessages.addLast(bytes);
            }
        } else {
            // A failed send goes to reconnect, which tears the connection down; the bytes are not
            // queued again.
            try {
                synchronized(WebSocketChannel.this) {
                    if (socketClient != null) {
                        socketClient.send(bytes);
                    }
                }
            } catch (NotYetConnectedException e) {
                e.printStackTrace();
                reconnect();
            } catch (Throwable e) {
                e.printStackTrace();
                reconnect();
            }
        }
    }

}
