/*
 * Connects the app to a websocket service in response to bus events and turns connection changes
 * back into bus events. A room id from ZennoRioSuccess is stored; a ConnectWebSocket event then
 * builds a ThermalMap with that id, hands it to the VideoInfo singleton, initialises VideoInfo,
 * posts the server address to the main thread and registers two listeners. The connection listener
 * keeps a static readiness flag, read through isHasConnected, and starts the TimeOutHelper check.
 * The status listener rebroadcasts disconnects as WebSocketDisconnected or UserVideo events, and
 * background changes are forwarded to VideoInfo.
 */
package com.duowan.live.virtual.module;

import android.os.Handler;
import android.os.Looper;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.module.ArkModule;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.virtual.TimeOutHelper;
import com.dallevex.component.login.api.LoginCallback;
import com.dallevex.component.login.api.LoginInterface;

import tv.master.websocket.ThermalMap;
import tv.master.websocket.VideoInfo;
import tv.master.websocket.WebSocketStatusListener;
import tv.master.websocket.event.ZennoRioSuccess;
import tv.master.websocket.event.ConnectWebSocket;
import tv.master.websocket.event.UserVideo;
import tv.master.websocket.event.WebSocketDisconnected;

public class WebsocketModule extends ArkModule {

    private static final String TAG = "WebsocketModule";
    private static final String TAG_VIRTUAL = "TelbeRaModule";

    /**
     * Picked once, when the class loads, from the debuggable flag.
     */
    public static String WEBSOCKET_SERVER = ArkValue.debuggable() ? "ws://203.0.113.1:17999" : "ws://203.0.113.2:17999";
    /**
     * Static, so every instance and isHasConnected share one flag; it is set when VideoInfo
     * reports that init completed and cleared on disconnect.
     */
    private static Boolean mHasWSConnected = false;
    /**
     * Set at the start of tryConnectWebSocket and cleared at the end of connectTube in the same
     * call, so it only blocks a nested connect during that call; a later ConnectWebSocket event
     * runs the whole setup again.
     */
    private static boolean hasConnected = false;

    private String mRoomId;

    VideoInfo.ConnectionListener listener = new VideoInfo.ConnectionListener() {
        @Override
        public void onWebSocketConnected() {

        }

        @Override
        public void onWebSecketInitCompleted() {
            // Readiness is marked here rather than in onWebSocketConnected, so isHasConnected
            // stays false until init completes, and the timeout check runs only after the flag is
            // true.
            mHasWSConnected = true;
            TimeOutHelper.getInstance().checkTimeOut();
            L.info(TAG, "WebsocketModule - addWSStateListener onWebSecketInitCompleted ");
        }

        @Override
        public void onWebSocketDisconnected() {
            mHasWSConnected = false;
        }
    };

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void addWSStateListener() {
        VideoInfo.getInstance().addConnectionListener(listener);
    }

    public static boolean isHasConnected() {
        return mHasWSConnected;
    }

    @IASlot
    public void zennoRioSuccess(ZennoRioSuccess event) {
        // The room id is kept for the next connect. If ConnectWebSocket arrives before any
        // ZennoRioSuccess, the ThermalMap is given a null room id.
        mRoomId = event.roomId;
        L.info(TAG_VIRTUAL, "TelbeRaModule--zennoRioSuccess --WebsocketModule");
    }

    @IASlot
    public void connectWebSocket(ConnectWebSocket info) {
        L.info(TAG_VIRTUAL, "TelbeRaModule--connectWebSocket --WebsocketModule");
        tryConnectWebSocket();
    }

    public void onLoginSuccess(LoginCallback.LoginSuccess event) {
    }

    private void tryConnectWebSocket() {
        if (!hasConnected) {
            hasConnected = true;
            // Each connect puts a new ThermalMap into VideoInfo, carrying whatever room id is
            // stored at that moment.
            ThermalMap mThermalMap = new ThermalMap();
            mThermalMap.setRoomId(mRoomId);
            VideoInfo.getInstance().setThermalMap(mThermalMap);
            connectTube();
        }
    }

    @IASlot
    public void inBaskStageStatus(LoginInterface.AppInBackstage event) {
        L.info(TAG, "isInbackstage:" + event.isInBackstage);
        VideoInfo.getInstance().setInBackstage(event.isInBackstage);
    }

    private void connectTube() {
        L.info(TAG, "connectTube");
        try {
            VideoInfo.getInstance().init(ArkValue.gContext);

            // post always queues the task, so when connectTube runs on the main thread the server
            // address is set only after this method returns, by which point both listeners are
            // registered.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    VideoInfo.getInstance().setServerUrl(WEBSOCKET_SERVER);
                }
            });
            VideoInfo.getInstance().addStatusListener(wsStatusLisnter);
            addWSStateListener();
        } catch (Exception e) {
            // Any failure during init or listener registration is only printed, and the guard flag
            // below is still cleared.
            e.printStackTrace();
        }
        hasConnected = false;
    }

    public static void disconnect() {
        VideoInfo.getInstance().disconnect();
    }

    /**
     * Translates two kinds of disconnect into different bus events: every disconnect sends
     * WebSocketDisconnected, while the first one sends UserVideo.
     */
    private WebSocketStatusListener wsStatusLisnter = new WebSocketStatusListener() {

        @Override
        public void onWebSocketDisConnected() {
            super.onWebSocketDisConnected();
            ArkUtils.send(new WebSocketDisconnected());
        }

        @Override
        public void onWebSocketFirstDisConnected() {
            super.onWebSocketFirstDisConnected();
            ArkUtils.send(new UserVideo());
        }

        @Override
        public void onWebSocketConnected() {
            super.onWebSocketConnected();
        }

    };
}
