/*
 * Watches the shared WebSocketChannel's connection events and drives two jobs through a Handler: a
 * heartbeat command every 30 seconds and a one-time user login. onPing registers this monitor as a
 * listener and marks it started; onPong undoes both and clears all pending messages. onConnecting
 * restarts the heartbeat countdown, and the first onConnected queues the login, which carries the
 * configured app id as room id.
 */
package app.zennorio;

import android.os.Handler;
import android.os.Message;

import app.virtual.delegate.VirtualLogDelegate;

import com.duowan.HUYA.UserLogin;

import net.elvilio.AppParams;
import net.elvilio.ConnectionAdapter;
import net.elvilio.WebSocketChannel;

/**
 * 监听websocket连接状态
 */
public class WebSocketChannelMonitor extends ConnectionAdapter {

    /**
     * Prevents double registration, and handleMessage drops every message while it is false.
     */
    public boolean started = false;

    public AppParams config;

    /**
     * WebSocketChannelMonitor needs cloud game app's params
     *
     * @param params app's params
     */
    public WebSocketChannelMonitor(AppParams params) {
        config = params;
    }

    @Override
    public void onPing() {
        if (started) {
            VirtualLogDelegate.error("WebSocketChannelMonitor", "is started.");
            return;
        }
        started = true;
        WebSocketChannel.getInstance().addListener(this);
    }

    @Override
    public void onPong() {
        if (started) {
            started = false;
            // Null removes every message, which ends the self-rescheduling heartbeat.
            handler.removeCallbacksAndMessages(null);
            WebSocketChannel.getInstance().removeListener(this);
        }
    }


    public boolean policyChange = false;
    public boolean userLogin = false;

    @Override
    public void onDisconnected() {
    }

    @Override
    public void onConnected() {
        if (!userLogin) {
            // Never reset, so later reconnects do not send the login again.
            userLogin = true;
            handler.sendEmptyMessage(2);
        }
    }

    @Override
    public void onConnecting() {
        // Removing first keeps a single heartbeat chain instead of one extra loop per connect
        // attempt.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 30000);
    }

    /**
     * No looper is given, so it runs on the looper of the thread that creates the monitor.
     */
    public final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (!started) {
                return;
            }
            switch (msg.what) {
                case 1:
                    PacketSender.sendCommand(null, "heartbeat");
                    sendEmptyMessageDelayed(1, 30000);
                    break;
                case 2:
                    UserLogin userLogin = new UserLogin();
                    userLogin.sRoomId = config == null ? AppParams.DEFAULT_APP_ID : config.appId;
                    VirtualLogDelegate.info("WebSocketChannelMonitor", "UserLogin 云游戏登录");
                    PacketSender.sendCommand(userLogin, "userlogin");
                    break;
            }
        }
    };
}
