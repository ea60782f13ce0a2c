/*
 * Opens and tracks the app's single websocket connection. A cloud-game event stores the game id,
 * and a later connect event calls initConnection. That method builds the app params from the
 * stored id, installs the message dispatcher on the channel singleton and calls connect. connect
 * passes the app context, posts the real connect onto the main looper, then installs the
 * open/close/error callback and adds the state listener. The readiness flag and the connecting
 * guard are static, so every caller shares them.
 */
package app.virtual.session;

import android.os.Handler;
import android.os.Looper;

import com.duowan.HUYA.UserLogin;
import com.dallevex.live.virtual3d.telbera.helper.TelbeRaModule;
import com.dallevex.live.virtual3d.telbera.helper.VirtualTimeOutHelper;

import app.virtual.delegate.VirtualContextDelegate;
import app.virtual.delegate.VirtualLogDelegate;

import app.zennorio.MessageDispatcher;
import app.zennorio.WebSocketChannelMonitor;

import events.CloudGameEvent;
import events.ConnectEvent;
import events.DisconnectEvent;
import events.FirstDisconnectEvent;

import net.elvilio.AppParams;
import net.elvilio.ConnectionCallback;
import net.elvilio.ConnectionListener;
import net.elvilio.WebSocketChannel;

public class VirtualWebsocketModule {
    /**
     * The endpoint is fixed once, when the class loads, from whether the app is debuggable.
     */
    public static String SERVER_URL = VirtualContextDelegate.isDebuggable() ? "ws://203.0.113.1:17999" : "ws://203.0.113.2:17999";

    public String zennoRioId;

    public AppParams messageHandler = null;
    public MessageDispatcher socketConfig = new MessageDispatcher();

    /**
     * Boxed flag; getWebSocketReady unboxes it into a primitive.
     */
    public static Boolean webSocketReady = false;
    public static  boolean connecting = false;
    public static boolean getWebSocketReady() {
        return webSocketReady;
    }

    /**
     * Returns the argument it was given, since the parameter shadows the field.
     */
    public static Boolean setWebSocketReady(Boolean webSocketReady) {
        VirtualWebsocketModule.webSocketReady = webSocketReady;
        return webSocketReady;
    }

    public static void disconnect() {
        WebSocketChannel.getInstance().disconnect();
    }

    /**
     * The single instance is created eagerly when this holder class is first loaded.
     */
    public static class InstanceHolder {
        public static VirtualWebsocketModule instance = new VirtualWebsocketModule();

        public static VirtualWebsocketModule get() {
            return instance;
        }
    }

    public static VirtualWebsocketModule getInstance() {
        return InstanceHolder.get();
    }

    /**
     * The user login event is not read; it only tells the channel a connection is starting.
     */
    public void login(UserLogin event) {
        WebSocketChannel.getInstance().notifyConnecting();
    }

    /**
     * The stored id becomes the app id in initConnection, so this must run before the connect
     * event. Otherwise the app id stays null, or keeps an earlier game's id.
     */
    public void onZennoRioSuccess(CloudGameEvent event) {
        zennoRioId = event.gameId;
        VirtualLogDelegate.info("TelbeRaModule", "TelbeRaModule--zennoRioSuccess --VirtualWebsocketModule");
    }

    public void onConnectWebSocket(ConnectEvent event) {
        VirtualLogDelegate.info("TelbeRaModule", "TelbeRaModule--connectWebSocket --VirtualWebsocketModule");
        initConnection();
    }

    public final void initConnection() {
        // Skips re-entry while setup runs. The flag is cleared when connect returns, before the
        // posted connect runs, so it only guards this synchronous setup.
        if (connecting) return;
        connecting = true;
        // A fresh params object is built on each init; the posted connect reads it when it runs.
        messageHandler = new AppParams();
        messageHandler.setAppId(zennoRioId);
        WebSocketChannel.getInstance().setMessageListener(socketConfig);
        connect();
    }

    /**
     * Channel state changes: a disconnect clears readiness, a connect notifies the TelbeRa module
     * with a null event, and connecting sets readiness to true and starts the timeout check.
     */
    public ConnectionListener stateListener = new ConnectionListener() {
        @Override
        public void onDisconnected() {
            setWebSocketReady(false);
        }

        @Override
        public void onConnected() {
            TelbeRaModule.getInstance().onWebSocketConnectedSuccess(null);
        }

        @Override
        public void onConnecting() {
            setWebSocketReady(true);
            VirtualTimeOutHelper.getInstance().checkTimeOut();
            VirtualLogDelegate.info("VirtualWebsocketModule", "VirtualWebsocketModule - addWSStateListener onWebSecketInitCompleted ");
        }
    };

    /**
     * Socket callbacks: open only logs, close reports a disconnect event, and error reports a
     * first-disconnect event to the TelbeRa module.
     */
    public ConnectionCallback connectionListener = new ConnectionCallback() {
        @Override
        public void onOpen() {
            super.onOpen();
            VirtualLogDelegate.info("VirtualWebsocketModule", "onWebSocketConnected...");
        }

        @Override
        public void onClose() {
            super.onClose();
            TelbeRaModule.getInstance().onWebSocketDisConnected(new DisconnectEvent());
            VirtualLogDelegate.info("VirtualWebsocketModule", "onWebSocketDisConnected...");
        }

        @Override
        public void onError() {
            super.onError();
            TelbeRaModule.getInstance().onWebSocketFirstDisConnected(new FirstDisconnectEvent());
            VirtualLogDelegate.info("VirtualWebsocketModule", "onWebSocketFirstDisConnected...");
        }
    };

    public final void connect() {
        VirtualLogDelegate.info("VirtualWebsocketModule", "connectTube");
        try {
            WebSocketChannel.getInstance().setContext(VirtualContextDelegate.getContext());
            // The channel connect runs later on the main looper, not on the calling thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    WebSocketChannel.getInstance().connect(SERVER_URL, new WebSocketChannelMonitor(messageHandler));
                }
            });
            // If connect is called on the main thread, the posted connect cannot run before these
            // two registrations finish.
            WebSocketChannel.getInstance().setConnectionCallback(connectionListener);
            registerStateListener();
        } catch (Exception e) {
            e.printStackTrace();
        }
        connecting = false;
    }

    public final void registerStateListener() {
        WebSocketChannel.getInstance().addListener(stateListener);
    }
}
