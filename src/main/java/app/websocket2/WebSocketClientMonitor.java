/*
 * Drives login and heartbeat for a WebSocketChannel from its connection callbacks. onPing marks
 * the monitor started, enables the handler and calls the channel's send with this monitor; onPong
 * reverses that, clears all queued messages and calls sendFrame. onConnected queues one login per
 * connection, onDisconnected allows the next one, and onConnecting starts the heartbeat chain.
 * MonitorHandler runs on the channel's looper and acts on messages only while running, so login
 * and heartbeats happen only between onPing and onPong. Each heartbeat queues the next one
 * connectTimeoutMillis later, so the chain stops once running is false or onPong removes the
 * queued messages.
 */
package app.websocket2;

import android.os.Handler;
import android.os.Message;

import com.duowan.HUYA.UserLogin;
import com.duowan.auk.util.L;

import app.websocket.WebSocketChannel;
import net.elvilio.AppParams;
import net.elvilio.ConnectionAdapter;
import whiteboard.WhiteboardConfig;

/**
 * 心跳管理
 */
public class WebSocketClientMonitor extends ConnectionAdapter {

    /**
     * True between onPing and onPong; a second onPing while started is only logged.
     */
    public boolean started = false;
    /**
     * Cleared on disconnect and on onPing, so each connection sends login once.
     */
    public boolean loginSent = false;
    public boolean retrying = false;
    public MonitorHandler heartbeatHandler;
    public AppParams roomInfo;
    public WebSocketChannel webSocketClient;



    /**
     * With a null client the constructor returns early, so roomInfo, heartbeatHandler and
     * webSocketClient keep their default nulls.
     */
    public WebSocketClientMonitor(AppParams roomInfo, WebSocketChannel client) {
        super();
        if (client == null) {
            L.error("WebSocketClientMonitor", "bug bug WebSocketClient is null");
            return;
        }
        this.roomInfo = roomInfo;
        heartbeatHandler = new MonitorHandler(client);
        heartbeatHandler.setRoomInfo(roomInfo);
        webSocketClient = client;
    }


    @Override
    public void onDisconnected() {
        loginSent = false;
    }

    @Override
    public void onConnected() {
        // A repeated onConnected on the same connection queues no second login.
        if (!loginSent) {
            loginSent = true;
            heartbeatHandler.sendEmptyMessage(MonitorHandler.WHAT_LOGIN);
        }
    }

    @Override
    public void onConnecting() {
        // Starts the heartbeat chain one interval later; the message is dropped if the handler is
        // not running when it arrives.
        heartbeatHandler.sendEmptyMessageDelayed(MonitorHandler.WHAT_HEARTBEAT, WhiteboardConfig.connectTimeoutMillis);
    }

    @Override
    public void onPing() {
        if (started) {
            L.error("WebSocketClientMonitor","is started.");
            return;
        }
        // Set before the channel call, so a re-entrant onPing is rejected.
        started = true;
        loginSent = false;

        if(heartbeatHandler != null){
            heartbeatHandler.setRunning(true);
        }
        if(webSocketClient != null) {
            webSocketClient.send(WebSocketClientMonitor.this);
        }else {
            L.error("WebSocketClientMonitor", "bug bug WebSocketClient is null");
        }

    }

    @Override
    public void onPong() {
        if (started) {
            started = false;

            if(heartbeatHandler != null){
                heartbeatHandler.setRunning(false);
                // A null token removes every queued message, stopping both the heartbeat chain and
                // any pending login.
                heartbeatHandler.removeCallbacksAndMessages(null);
            }
            if(webSocketClient != null) {
                webSocketClient.sendFrame(WebSocketClientMonitor.this);
            }else {
                L.error("WebSocketClientMonitor","bug bug WebSocketClient is null");
            }

        }
    }

    /**
     * Handles the queued login and heartbeat messages on the channel's looper.
     */
    public static final class MonitorHandler extends Handler {
        static final int WHAT_HEARTBEAT = 1;
        static final int WHAT_LOGIN = 2;

        public boolean running;
        public WebSocketChannel webSocketClient;
        public AppParams roomInfo;

        public MonitorHandler(WebSocketChannel client) {
            // Uses the channel's looper, so handleMessage runs on that looper's thread and not the
            // caller's.
            super(client.getLooper());
            webSocketClient = client;
        }

        public void setRunning(boolean running) {
            this.running = running;
        }

        public void setRoomInfo(AppParams roomInfo) {
            this.roomInfo = roomInfo;
        }


        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive while not running are consumed without action, and a heartbeat
            // that is not processed does not queue the next one.
            if (running) {
                switch (msg.what) {
                    case WHAT_HEARTBEAT: {
                        PacketUtils.send(webSocketClient, null, "heartbeat");
                        // Each heartbeat queues the next, so heartbeats repeat one interval apart
                        // while running stays true.
                        sendEmptyMessageDelayed(WHAT_HEARTBEAT, WhiteboardConfig.connectTimeoutMillis);
                        break;
                    }

                    case WHAT_LOGIN: {
                        //登陆 必须发送登陆包
                        UserLogin userLogin = new UserLogin();
                        //登录流程 需要房间号
                        String roomId = roomInfo == null ? AppParams.DEFAULT_APP_ID : roomInfo.appId;
                        userLogin.sRoomId = roomId;

                        L.info("WebSocketClientMonitor", "UserLogin 云游戏登录 room id = %s", roomId);
                        // Encoded by PacketUtils with the UserLogin struct as the inner bytes
                        // under command "userlogin".
                        PacketUtils.send(webSocketClient, userLogin, "userlogin");
                        break;
                    }
                    default:
                        break;
                }
            } else {
                switch (msg.what) {
                    default:
                        break;
                }
            }
        }
    }
}
