/*
 * Wraps an OkHttp websocket and turns its callbacks into the simpler SocketListener ones. OkHttp
 * calls back on its own threads. Each callback first checks that its socket is still the current
 * one, so events from a socket replaced by a new connect or dropped by close are ignored. The open
 * flag gates send and makes the adapter's onPong run at most once per opening.
 */
package net.elvilio;

import android.content.Context;

import com.duowan.auk.util.L;

import java.nio.ByteBuffer;
import java.nio.channels.NotYetConnectedException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * One websocket connection to uri, on OkHttp. The adapter is started (onPing) when the connection
 * opens, before the listener hears of it, and stopped (onPong) when it closes or fails.
 */
public class SocketClient {
    private static final String TAG = "SocketClient";
    /**
     * One OkHttpClient is shared by every instance, so all sockets share its dispatcher and
     * connection pool.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public interface SocketListener {
        void onOpen();

        void onMessage(ByteBuffer buffer);

        void onError(Throwable e);

        void onClose(int code, String reason, boolean remote);
    }

    public final Context context;
    public final String uri;
    public final SocketListener listener;
    public final ConnectionAdapter adapter;
    /**
     * Volatile because connect and close write it on the caller's thread while OkHttp's callback
     * threads read it.
     */
    public volatile WebSocket socket;
    public volatile boolean open = false;

    public SocketClient(Context context, String uri, SocketListener listener, ConnectionAdapter adapter) {
        this.context = context;
        this.uri = uri;
        this.listener = listener;
        this.adapter = adapter;
    }

    /**
     * A malformed uri throws IllegalArgumentException here; connection failures come later
     * through onError.
     */
    public void connect() {
        Request request = new Request.Builder().url(uri).build();
        // Calling connect again replaces socket, so the previous socket's callbacks fail the
        // identity check and are ignored.
        socket = CLIENT.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                if (socket != webSocket) {
                    return;
                }
                open = true;
                if (adapter != null) {
                    adapter.onPing();
                }
                listener.onOpen();
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                if (socket != webSocket) {
                    return;
                }
                // Only binary frames reach the listener; text frames go to WebSocketListener's
                // default onMessage(String), which does nothing.
                listener.onMessage(ByteBuffer.wrap(bytes.toByteArray()));
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                // Answers the peer's close with the same code so the closing handshake completes
                // and onClosed follows.
                webSocket.close(code, reason);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                if (socket != webSocket) {
                    return;
                }
                stopAdapter();
                listener.onClose(code, reason, true);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                // The failure is logged before the identity check, so failures of stale sockets
                // are logged too.
                L.error(TAG, t);
                if (socket != webSocket) {
                    return;
                }
                stopAdapter();
                listener.onError(t);
            }
        });
    }

    private void stopAdapter() {
        // The flag pairs onPong with the one onPing of this opening. A failure before the socket
        // opened, or a second stop, never calls onPong.
        if (open) {
            open = false;
            if (adapter != null) {
                adapter.onPong();
            }
        }
    }

    /**
     * Closes normally. Callbacks of a closed socket are dropped, so the listener hears nothing of a
     * close asked for here.
     */
    public void close() {
        WebSocket ws = socket;
        // Clearing socket before closing means the callbacks that ws.close triggers see a mismatch
        // and return.
        socket = null;
        if (ws != null) {
            stopAdapter();
            ws.close(1000, null);
        }
    }

    public void send(byte[] bytes) {
        WebSocket ws = socket;
        // Throws before connect, between connect and onOpen, and after close or a failure.
        if (ws == null || !open) {
            throw new NotYetConnectedException();
        }
        ws.send(ByteString.of(bytes));
    }
}
