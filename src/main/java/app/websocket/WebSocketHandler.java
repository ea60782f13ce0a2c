/*
 * Keeps one okhttp websocket for a WebSocketChannel and keeps all of its state on the handler's
 * looper. The listener setters post their work there, and so do the socket's okhttp callbacks, so
 * the listener list, pending queue, socket and connected flag are only touched on that thread.
 * Message 1 stores the connection adapter and opens the socket one posted step later. Outgoing
 * bytes are queued until onOpen flushes them. A close or failure of the current socket tears it
 * down, tells the listeners and, while an adapter is set, schedules message 4, which calls
 * channel.reconnect(); message 3 clears the adapter, so no reconnect follows.
 */
package app.websocket;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.duowan.auk.util.L;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedList;

import net.elvilio.ConnectionAdapter;
import net.elvilio.ConnectionCallback;
import net.elvilio.ConnectionListener;
import net.elvilio.Packet;
import net.elvilio.PacketListener;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * Runs the websocket of a {@link WebSocketChannel} on the channel's thread. Messages: 1 connects
 * to {uri, listener}, 2 sends bytes, 3 closes, 4 reconnects after a drop.
 */
public class WebSocketHandler extends Handler {
    private static final String TAG = "WebSocketClient";
    /**
     * Delay between a drop and message 4, 3000 ms; it is also passed to onReconnect.
     */
    private static final long RECONNECT_DELAY_MS = 3000;
    /**
     * Shared by every handler instance; each open makes a new socket from it.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Context context;
    private final WebSocketChannel channel;
    private final ArrayList<ConnectionListener> listeners = new ArrayList<>();
    /**
     * Frames handed over while no socket is open, flushed in their order by onOpen.
     */
    private final LinkedList<byte[]> pending = new LinkedList<>();
    private ConnectionCallback statusListener;
    private PacketListener packetListener;
    private ConnectionAdapter adapter;
    /**
     * The current socket; okhttp callbacks are matched against it by identity, and those of any
     * other socket are ignored.
     */
    private WebSocket socket;
    /**
     * Set only by onOpen of the current socket; shutdown uses it to choose between
     * onDisconnected/onClose and onError.
     */
    private boolean connected;
    /**
     * Bumped by each connect and each close; a posted open runs only if nothing bumped it since,
     * so a close that comes right after a connect stops that open.
     */
    private int openToken;

    public WebSocketHandler(Context context, Looper looper, WebSocketChannel channel) {
        super(looper);
        this.context = context;
        this.channel = channel;
    }

    /** Registers a connection state listener; a listener is added once. */
    public void send(final ConnectionListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                if (!listeners.contains(listener)) {
                    listeners.add(listener);
                }
            }
        });
    }

    /** Unregisters a connection state listener. */
    public void sendFrame(final ConnectionListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listeners.remove(listener);
            }
        });
    }

    public void sendCommand(final PacketListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                packetListener = listener;
            }
        });
    }

    public void setStatusListener(final ConnectionCallback listener) {
        post(new Runnable() {
            @Override
            public void run() {
                statusListener = listener;
            }
        });
    }

    public void close() {
        obtainMessage(3).sendToTarget();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                Object[] args = (Object[]) msg.obj;
                final String uri = (String) args[0];
                final int token = ++openToken;
                // The adapter being replaced gets onPong, as it does on close.
                if (adapter != null) {
                    adapter.onPong();
                }
                adapter = (ConnectionAdapter) args[1];
                if (adapter != null) {
                    adapter.onPing();
                }
                // Posted, so listeners and the status listener queued before or by onPing are
                // registered before the socket opens.
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (token == openToken) {
                            open(uri);
                        }
                    }
                });
                break;
            }
            case 2:
                sendBytes((byte[]) msg.obj);
                break;
            case 3:
                // Makes any open still queued from message 1 skip.
                openToken++;
                // Drops a reconnect that is already scheduled; shutdown(false) below schedules
                // none.
                removeMessages(4);
                if (adapter != null) {
                    adapter.onPong();
                    adapter = null;
                }
                shutdown(false);
                break;
            case 4:
                // Scheduled by shutdown after a drop, RECONNECT_DELAY_MS later.
                channel.reconnect();
                break;
            default:
                break;
        }
    }

    private void open(String uri) {
        // Cancels any earlier socket without scheduling a reconnect; its late callbacks then fail
        // the identity check.
        shutdown(false);
        for (ConnectionListener listener : new ArrayList<>(listeners)) {
            listener.onConnecting();
        }
        try {
            // Request.Builder.url throws IllegalArgumentException for a uri it can't parse; then
            // socket stays null and sent frames keep queuing.
            final Request request = new Request.Builder().url(uri).build();
            socket = CLIENT.newWebSocket(request, new SocketListener());
        } catch (IllegalArgumentException e) {
            L.error(TAG, e);
            if (statusListener != null) {
                // 3: malformed uri
                statusListener.onError(3);
            }
        }
    }

    private void sendBytes(byte[] bytes) {
        // Also true between the creation of a socket and its onOpen.
        if (!connected || socket == null) {
            // At most 20 messages wait for the connection, oldest dropped first.
            while (pending.size() >= 20) {
                // With 20 frames queued, a 21st removes the oldest, so the queue stays at 20.
                pending.removeFirst();
            }
            pending.addLast(bytes);
            return;
        }
        socket.send(ByteString.of(bytes));
    }

    /** Tears the socket down; a drop of an opened connection schedules a reconnect. */
    private void shutdown(boolean dropped) {
        WebSocket old = socket;
        // Nulled before cancel, so callbacks of the old socket that are posted later fail the
        // identity check.
        socket = null;
        if (old != null) {
            old.cancel();
        }
        // An opened connection reports onDisconnected and onClose; a socket that dropped before
        // opening reports onError() instead.
        if (connected) {
            connected = false;
            for (ConnectionListener listener : new ArrayList<>(listeners)) {
                listener.onDisconnected();
            }
            if (statusListener != null) {
                statusListener.onClose();
            }
        } else if (dropped && statusListener != null) {
            statusListener.onError();
        }
        // Only drops reconnect, and only while an adapter is set; removeMessages keeps at most one
        // reconnect pending.
        if (dropped && adapter != null) {
            removeMessages(4);
            sendEmptyMessageDelayed(4, RECONNECT_DELAY_MS);
            if (statusListener != null) {
                statusListener.onReconnect((int) RECONNECT_DELAY_MS);
            }
        }
    }

    private final class SocketListener extends WebSocketListener {
        @Override
        public void onOpen(final WebSocket webSocket, Response response) {
            post(new Runnable() {
                @Override
                public void run() {
                    // A late onOpen from a cancelled or replaced socket is ignored.
                    if (webSocket != socket) {
                        return;
                    }
                    connected = true;
                    for (ConnectionListener listener : new ArrayList<>(listeners)) {
                        listener.onConnected();
                    }
                    if (statusListener != null) {
                        statusListener.onOpen();
                    }
                    // connected is already true here, so sendBytes sends each queued frame instead
                    // of queuing it again.
                    while (!pending.isEmpty()) {
                        sendBytes(pending.removeFirst());
                    }
                }
            });
        }

        @Override
        public void onMessage(final WebSocket webSocket, final ByteString bytes) {
            post(new Runnable() {
                @Override
                public void run() {
                    // Frames that arrive while no packet listener is set are dropped.
                    if (webSocket != socket || packetListener == null) {
                        return;
                    }
                    Packet packet = new Packet();
                    try {
                        // A frame that Packet can't parse is logged and skipped; the connection
                        // stays open.
                        packet.readFrom(ByteBuffer.wrap(bytes.toByteArray()));
                    } catch (RuntimeException e) {
                        L.error(TAG, e);
                        return;
                    }
                    packetListener.onPacket(packet);
                }
            });
        }

        @Override
        public void onClosed(final WebSocket webSocket, int code, final String reason) {
            // A close from the server and a failure are handled alike, as a drop.
            dropped(webSocket, reason);
        }

        @Override
        public void onFailure(final WebSocket webSocket, Throwable t, Response response) {
            dropped(webSocket, t == null ? null : t.getMessage());
        }

        private void dropped(final WebSocket webSocket, final String reason) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (webSocket != socket) {
                        return;
                    }
                    L.info(TAG, "WebSocketClient closed: " + reason);
                    shutdown(true);
                }
            });
        }
    }
}
