package whiteboard;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.dallevex.live.whiteboard.IZennoRioStateListener;

import app.websocket.WebSocketChannel;
import app.websocket2.MessageDispatcher;
import app.websocket2.WebSocketClientMonitor;
import net.elvilio.AppParams;
import net.elvilio.ConnectionCallback;
import net.elvilio.Packet;
import net.elvilio.PushListener;

/**
 * The cloud game's socket session: a channel to the gateway the server assigned, whose packets
 * the dispatcher decodes for the push listener, kept logged in and beating by the monitor. The
 * game state listener hears each open, close and error of the socket.
 */
public class WhiteboardSocketManager {
    private static final String TAG = "WhiteboardSocketManager";

    private WebSocketChannel mChannel;
    private final MessageDispatcher mDispatcher = new MessageDispatcher();
    private IZennoRioStateListener mGameStateListener;

    /**
     * Each callback runs the base ConnectionCallback behaviour first and then notifies; errors are
     * also logged with their code.
     */
    private final ConnectionCallback mStatusListener = new ConnectionCallback() {
        @Override
        public void onOpen() {
            super.onOpen();
            notifyGameState();
        }

        @Override
        public void onClose() {
            super.onClose();
            notifyGameState();
        }

        @Override
        public void onError(int code) {
            super.onError(code);
            L.error(TAG, "socket error " + code);
            notifyGameState();
        }
    };

    public void onCreate() {
        // A second onCreate keeps the existing channel, so the dispatcher and the status listener
        // are wired in only once.
        if (mChannel == null) {
            mChannel = new WebSocketChannel(ArkValue.gContext);
            mChannel.sendCommand(mDispatcher);
            mChannel.setStatusListener(mStatusListener);
        }
    }

    /**
     * The dispatcher holds a single listener, so each call replaces the one before.
     */
    public void addListener(PushListener listener) {
        mDispatcher.setListener(listener);
    }

    public void setGameStateListener(IZennoRioStateListener listener) {
        mGameStateListener = listener;
    }

    public void connectToServer(String ip, String port, String roomId) {
        // A call before onCreate or after onDestroy is logged and ignored.
        if (mChannel == null) {
            L.error(TAG, "connectToServer before onCreate");
            return;
        }
        L.info(TAG, "connectToServer " + ip + ":" + port + " room " + roomId);
        // The roomId argument becomes the monitor's app id, and ip and port are joined into the
        // socket address.
        mChannel.connect("ws://" + ip + ":" + port, new WebSocketClientMonitor(new AppParams().setAppId(roomId), mChannel));
    }

    public void reconnectSocket() {
        if (mChannel != null) {
            mChannel.reconnect();
        }
    }

    public void stopSocket() {
        if (mChannel != null) {
            mChannel.close();
        }
    }

    /** Sends one packet of the session. */
    public void setSocketHandler(Packet packet) {
        if (mChannel != null) {
            mChannel.sendBuffer(packet);
        }
    }

    public void onDestroy() {
        // The field is cleared before the close, so any later call on this manager finds no
        // channel while the old one shuts down.
        final WebSocketChannel channel = mChannel;
        mChannel = null;
        if (channel != null) {
            channel.close();
            // Released on the channel's own thread, after the close has run there.
            if (channel.handler != null) {
                channel.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        channel.release();
                    }
                });
            }
        }
        // The listener is cleared so that no further pushes reach it through the dispatcher.
        mDispatcher.setListener(null);
    }

    private void notifyGameState() {
        // The listener is read once into a local, so a concurrent setGameStateListener cannot
        // change it between the null check and the call.
        IZennoRioStateListener listener = mGameStateListener;
        if (listener != null) {
            listener.onGameStateChanged();
        }
    }
}
