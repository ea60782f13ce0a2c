/*
 * Manages one extra whiteboard during a live session, from the add request through streaming and
 * layout changes to teardown. onRnWhiteBoardEvent feeds addExtraWhiteBoard, which works out the
 * window rectangle and the leaf parameters and binds the socket controller. It then activates at
 * once if WhiteboardConfig already caches roomId, retryCount and token, or else requests a gateway
 * first. Activation starts the leaf process, connects the controller and arms a 15-second timeout.
 * Server control packets and the cloud stream result settle the attempt through notifyAddSuccess
 * or notifyAddFailed, and LinkSwitch's extraSwitch9 flag gates many of the later event handlers.
 */
package com.duowan.liveroom.live.living.whiteboard;

import android.graphics.Point;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.duowan.HUYA.AssignZennoRioGatewayReq;
import com.duowan.HUYA.AssignZennoRioGatewayRsp;
import com.duowan.HUYA.ZennoRioGatewayInfo;
import com.duowan.HUYA.ProtocolPacket;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.asignal.Property;
import com.duowan.auk.asignal.notify.PropertySet;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.one.util.DisplayUtil;
import com.duowan.live.one.util.SignUtils;
import com.duowan.liveroom.live.living.media.cameralive.link.leaf.WhiteBoardLeafProcessManager;
import com.duowan.liveroom.live.living.wup.GameLiveWupRequest;
import com.duowan.monitor.jce.Dimension;
import com.duowan.monitor.jce.Field;
import com.duowan.monitor.jce.MetricDetail;
import com.duowan.taf.jce.JceStruct;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.live.talnoto.api.IReactWhiteBoardService;
import com.dallevex.live.talnoto.module.wb.RNWhiteBoardEvent;
import com.dallevex.live.talnoto.module.wb.WbConfigManager;
import com.dallevex.live.service.LifecycleHandlerManager;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.streamsetting.event.StreamSettingCallback;
import com.dallevex.live.whiteboard.IZennoRioStateListener;
import com.dallevex.live.whiteboard.helper.HeartBeatTimer;
import com.dallevex.liveconfig.api.LiveProperties;
import com.dallevex.mtp.utils.DensityUtil;
import com.dallevex.mtp.utils.FP;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.elvilio.Packet;
import net.elvilio.PushListener;

import app.link.LinkConfig;
import app.link.LinkSwitch;

import app.core.LiveConfigManager;

import whiteboard.WhiteboardConfig;
import whiteboard.WhiteboardSocketManager;

import app.socket3.WebSocketMsgHelper;

import data.holder.StringHolder;

import app.beauty.ai.DefaultTorriTixQuateBexAdapter;

import app.live2.LiveTypeHelper;

import metric.MetricReporter;

import layout.WbLayout;

import util.SafeLists;

public class WhiteBoardManager extends LifecycleHandlerManager implements
        PushListener,
        IZennoRioStateListener, WhiteBoardLeafProcessManager.IWhiteBoardLeafListener {
    private static final String TAG = "WhiteBoardManager";

    public final Object lock = new Object();
    public String wbName;
    public String extUuid;
    public String extImgUrl;
    /**
     * canvasWidth, canvasHeight, offsetX and offsetY describe the rectangle in canvas space, which
     * is what the leaf process receives. wbWidth, wbHeight, wbX and wbY describe the same
     * rectangle in window space, and WbLayout.fromCanvas and fromWindow convert between the two.
     */
    public int canvasWidth;
    public int canvasHeight;
    public int offsetX;
    public int offsetY;
    public int wbWidth;
    public int wbHeight;
    public int wbX;
    public int wbY;
    /**
     * Set in addExtraWhiteBoard; onChangeRateStatus reads it to reset the leaf to the full
     * recording resolution at origin 0,0.
     */
    public boolean isFullScreen = false;
    public String wbUrl;
    public String streamUrl;
    /**
     * These hold the recording resolution (long side, short side). In addExtraWhiteBoard and
     * applyBoardConfig, locals with the same names hold the device screen size instead.
     */
    public int screenWidth;
    public int screenHeight;
    /**
     * True from addExtraWhiteBoard until notifyAddSuccess or notifyAddFailed; while set, a second
     * add request returns immediately.
     */
    public volatile boolean isAdding;
    /**
     * While set, onCloudStreamTaskResult ignores results.
     */
    public boolean isPaused = false;
    public boolean isSizeFixed = true; // 白板是否是固定大小，否则为窗口化
    public WhiteboardSocketManager controller;
    public WhiteBoardLeafProcessManager leafProcessManager;
    public RNWhiteBoardEvent.AddExtraWhiteBoard extraWhiteBoard;

    // 统计成功率
    private static final int ADD_TIMEOUT = 15000; // 添加通道超时时间
    /**
     * Set to the current time in milliseconds on each activation and reported as the "sessionid"
     * dimension.
     */
    public long sessionId; // 本次添加流程唯一标识
    public long lastActiveTime;
    /**
     * The metric is sent only once both wbFinished and inControl are true, so it goes out on
     * whichever of the two events comes second: the attempt ending, or a server control packet or
     * timeout.
     */
    public boolean wbFinished; // 流程结束
    public boolean cloudTaskSuccess; // 调起一拉流成功
    public boolean vpsdkSuccess; // 通道建立成功
    public boolean inControl;

    /**
     * Fires 15 s after activation unless cancelled. It forces both gate flags, so the metric
     * reports whatever success flags hold at that moment; for example, with no server packet and
     * no stream result, both fields report 0.0.
     */
    public Runnable addTimeoutTask = new Runnable() {
        @Override
        public void run() {
            L.info(TAG, "addWhiteBoardTimeout");
            wbFinished = true;
            inControl = true;
            reportSuccessRate();
        }
    };

    public HeartBeatTimer heartBeatTimer;

    public WhiteBoardManager() {
        controller = new WhiteboardSocketManager();
        leafProcessManager = new WhiteBoardLeafProcessManager();
        // Registers this manager as the leaf listener, so leaf-process callbacks come back here.
        leafProcessManager.setListener(this);
    }

    /**
     * The order is: clear the drawn image, stop the leaf stream, release the controller (which
     * also stops the heartbeat), reset the fields, then turn the switch off. WhiteboardConfig is
     * left intact, so the next add can skip the gateway request.
     */
    private void closeWhiteBoard() {
        ArkUtils.send(new WhiteBoardEvent.ClearEvent()); // 清除图片
        leafProcessManager.stopWhiteBoard();
        releaseController();
        resetState();
        LinkSwitch.getInstance().extraSwitch9.set(false);
    }

    /**
     * Returns early until both flags are set. It can run from several paths: the timeout, a server
     * control packet, or the add-failed and add-success paths.
     */
    private void reportSuccessRate() {
        if (!wbFinished || !inControl) {
            return;
        }
        // Cancels the pending timeout so that it cannot fire afterwards and report a second time
        // for the same session.
        ArkValue.gMainHandler.removeCallbacks(addTimeoutTask);
        ArrayList<Dimension> dimensionList = new ArrayList<>();
        Dimension sessionIdDimension = new Dimension();
        sessionIdDimension.sName = "sessionid";
        sessionIdDimension.sValue = String.valueOf(sessionId);
        SafeLists.add(dimensionList, sessionIdDimension);
        MetricDetail metricDetail = new MetricDetail();
        metricDetail.iTS = System.currentTimeMillis();
        metricDetail.sMetricName = "show.wihteboard.successrate";
        metricDetail.vDimension = dimensionList;

        ArrayList<Field> fieldList = new ArrayList<>();
        Field vpsdkField = new Field();
        vpsdkField.sName = "vpsdk_success";
        // Success flags are encoded as 1.0 or 0.0.
        vpsdkField.fValue = vpsdkSuccess ? 1.0 : 0.0;
        SafeLists.add(fieldList, vpsdkField);
        Field cloudField = new Field();
        cloudField.sName = "whiteboardtasksuccess";
        cloudField.fValue = cloudTaskSuccess ? 1.0 : 0.0;
        SafeLists.add(fieldList, cloudField);
        metricDetail.vFiled = fieldList;
        MetricReporter.getInstance().report(metricDetail);
    }

    /**
     * Hands an outgoing packet to the controller. The user-connected reply, whiteboard messages
     * and heartbeat pings all go out this way.
     */
    private void setControllerListener(Packet packet) {
        if (controller != null) {
            controller.setSocketHandler(packet);
        }
    }

    private void resumeLeafProcess() {
        if (leafProcessManager != null) {
            leafProcessManager.prepareAndStartLeaf();
        }
    }

    @Override
    public void onPush(String cmd, JceStruct jceStruct) {
        // A "control" command with a non-null payload is treated as a ProtocolPacket. "userlogin"
        // is answered with a user-connected packet, and any other command is ignored.
        switch (cmd) {
            case "control": {
                if (jceStruct == null) {
                    break;
                }
                handleServerWsMsg((ProtocolPacket) jceStruct);
                break;
            }
            case "userlogin": {
                Packet packet = WebSocketMsgHelper.sendUserConnected();
                setControllerListener(packet);
                break;
            }
        }
    }

    /**
     * Receives the values cached by requestZennoRioGateway: roomId holds the gateway IP,
     * retryCount holds the port and token holds the room id.
     */
    private void updateZennoRioInfo(String ip, String port, String token) {
        if (controller != null) {
            controller.connectToServer(ip, port, token);
        }
    }

    public void addExtraWhiteBoard(RNWhiteBoardEvent.AddExtraWhiteBoard data) {
        // A request that arrives mid-add is dropped without any callback.
        if (isAdding) {
            return;
        }
        if (data == null) {
            L.info(TAG, " addExtraWhiteBoard but white board config is null");
            LinkSwitch.getInstance().extraSwitch9.set(false);
            return;
        }
        // Device screen size, used only for the size limit and the default placement below; it
        // shadows the recording-resolution fields.
        Point screenSize = LinkConfig.screenSize.get();
        int screenWidth = screenSize.x;
        int screenHeight = screenSize.y;
        // A board larger than the screen in either dimension fails the add and clears the switch.
        if (data.width > screenWidth || data.height > screenHeight) {
            notifyAddFailed();
            L.info(TAG, "add white board too large");
            return;
        }
        // Cancels any timeout left from an earlier attempt before this one is armed in
        // activateWhiteBoard.
        LinkSwitch.getInstance().extraSwitch9.set(true);
        ArkValue.gMainHandler.removeCallbacks(addTimeoutTask);

        //录制尺寸
        LiveConfigManager configManager = LiveConfigManager.getInstance();
        this.screenWidth = configManager.getLongSideResolution();
        this.screenHeight = configManager.getShortSideResolution();

        isAdding = true;
        extraWhiteBoard = data;
        wbName = extraWhiteBoard.wbName;
        extUuid = extraWhiteBoard.extUuid;
        extImgUrl = extraWhiteBoard.extImgUrl;
        canvasWidth = extraWhiteBoard.canvasWidth;
        canvasHeight = extraWhiteBoard.canvasHeight;
        offsetX = extraWhiteBoard.offsetX;
        offsetY = extraWhiteBoard.offsetY;

        // Fixed-size mode places the window at a default position only while wbX or wbY is still
        // 0, as resetState leaves them. Portrait example: screen width 1080 and board width 600
        // give wbX = 240. Landscape example: 2340 by 1080 with width 600 gives wbX = 2340 - 1080 -
        // 600 = 660.
        if (data.width != 0 && data.height != 0) {
            wbWidth = data.width;
            wbHeight = data.height;
            isFullScreen = (wbWidth == screenWidth && wbHeight == screenHeight);
            isSizeFixed = true;
            if (wbX == 0) {
                if (LiveConfigManager.getInstance().isLandscape()) {
                    wbX = screenWidth - screenHeight - wbWidth;
                } else {
                    wbX = (screenWidth - wbWidth) / 2;
                }
            }
            if (wbY == 0) {
                if (LiveConfigManager.getInstance().isLandscape()) {
                    wbY = DisplayUtil.getStatusBarHeight();
                } else {
                    // In portrait the board sits 375 dp plus its own height above the bottom edge
                    // of the screen.
                    wbY = screenHeight - DensityUtil.dpToPx(ArkValue.gContext, 375.0F) - wbHeight;
                }
            }
        } else {
            // Windowed mode takes the window rectangle from the canvas values, and here
            // isFullScreen compares against the recording resolution rather than the device
            // screen.
            isFullScreen = (canvasWidth == this.screenWidth && canvasHeight == this.screenHeight);
            isSizeFixed = false;
            WbLayout layout = WbLayout.fromCanvas(offsetX, offsetY, canvasWidth, canvasHeight);
            wbWidth = layout.width;
            wbHeight = layout.height;
            wbX = layout.x;
            wbY = layout.y;
        }
        wbUrl = extraWhiteBoard.url;

        // Windowed mode passes the canvas values straight to the leaf. Fixed mode converts the
        // window rectangle to canvas space and writes the result back into the canvas and offset
        // fields, which happens only when a leaf manager exists.
        if (!isSizeFixed) {
            if (leafProcessManager != null) {
                leafProcessManager.setLeafParams(extraWhiteBoard.canvasWidth,
                        extraWhiteBoard.canvasHeight,
                        extraWhiteBoard.offsetX,
                        extraWhiteBoard.offsetY, wbUrl);
            }
        } else {
            WbLayout layout = WbLayout.fromWindow(wbX, wbY, wbWidth, wbHeight);
            if (leafProcessManager != null) {
                leafProcessManager.setLeafParams(layout.width, layout.height, layout.x, layout.y, wbUrl);
                offsetX = layout.x;
                offsetY = layout.y;
                canvasWidth = layout.width;
                canvasHeight = layout.height;
            }
        }

        // The listeners are registered before either connection path below, so packets from the
        // new connection reach onPush.
        bindController(); //绑定长链

        // Cached gateway data is reused only when all three values are present; a retryCount of 0
        // counts as missing.
        if (TextUtils.isEmpty(WhiteboardConfig.roomId) || WhiteboardConfig.retryCount <= 0 ||
                TextUtils.isEmpty(WhiteboardConfig.token)) {
            requestZennoRioGateway();
        } else {
            activateWhiteBoard();
        }
    }

    /**
     * Clears per-attempt geometry, URLs, metric flags and the pending timeout. It leaves isAdding,
     * extraWhiteBoard, the canvas and offset fields, isPaused, isFullScreen and WhiteboardConfig
     * unchanged.
     */
    public final void resetState() {
        isSizeFixed = true;
        wbName = "";
        wbWidth = 0;
        wbHeight = 0;
        wbX = 0;
        wbY = 0;
        wbUrl = "";
        streamUrl = "";
        cloudTaskSuccess = false;
        vpsdkSuccess = false;
        sessionId = 0;
        inControl = false;
        wbFinished = false;
        ArkValue.gMainHandler.removeCallbacks(addTimeoutTask);
        LiveProperties.whiteBoardStreamName.set("");
    }

    public final void activateWhiteBoard() {
        sessionId = System.currentTimeMillis();
        lastActiveTime = System.currentTimeMillis();
        // Removing the task before posting it keeps at most one timeout pending for the new
        // session.
        ArkValue.gMainHandler.removeCallbacks(addTimeoutTask);
        ArkValue.gMainHandler.postDelayed(addTimeoutTask, ADD_TIMEOUT);
        resumeLeafProcess();
        updateZennoRioInfo(WhiteboardConfig.roomId, String.valueOf(WhiteboardConfig.retryCount),
                "" + WhiteboardConfig.token);
    }

    public final void requestZennoRioGateway() {
        AssignZennoRioGatewayReq req = new AssignZennoRioGatewayReq();
        req.tId = UserApi.getUserId();
        // Asks for gateways that use signal protocol 1.
        req.iSignalProtocol = 1;//新协议
        req.iAppId = WhiteboardConfig.appId;
        new GameLiveWupRequest.AssignZennoRioGatewayRequest(req) {
            @Override
            public void onResponse(AssignZennoRioGatewayRsp data, boolean isCache) {
                // A null response is handled the same way as a network error: the controller is
                // told, then the add fails.
                if (data == null) {
                    L.error(TAG, "AssignZennoRioGateway response is null");
                    if (controller != null) {
                        controller.onZennoRioGatewayFail("");
                    }
                    notifyAddFailed();
                    return;
                }
                L.info(TAG, "AssignZennoRioGatewayRsp, resp=" + data.toString());
                if (controller != null) {
                    List<ZennoRioGatewayInfo> list = data.vGatewayInfo;
                    // For each gateway entry, protocol 1 is cached in WhiteboardConfig (a later
                    // entry overwrites an earlier one) and protocol 0 goes to the leaf as signal
                    // info. Other protocols are skipped.
                    if (!FP.isCollectionEmpty(list)) {
                        String token = data.sRoomId;
                        for (ZennoRioGatewayInfo gatewayInfo : list) {
                            int protocol = gatewayInfo.iSignalProtocol;
                            String ip = gatewayInfo.sServerIP;
                            int port = gatewayInfo.iServerPort;
                            if (protocol == 1) {
                                WhiteboardConfig.roomId = ip;
                                WhiteboardConfig.retryCount = port;
                                WhiteboardConfig.token = token;
                            } else if (protocol == 0) {
                                if (leafProcessManager != null) {
                                    leafProcessManager.setSignalInfo(ip, port, token);
                                }
                            }
                        }
                    }
                    // Activation runs even when the list is empty, and then uses whatever
                    // WhiteboardConfig already held. It is reached only when the controller is
                    // non-null.
                    activateWhiteBoard();
                }
            }

            @Override
            public void onError(VolleyError error) {
                super.onError(error);
                L.error(TAG, "--------AssignZennoRioGateway error");
                if (controller != null) {
                    controller.onZennoRioGatewayFail("");
                }
                notifyAddFailed();
            }
        }.execute();
    }

    public final void handleServerWsMsg(ProtocolPacket msg) {
        L.info(TAG, "handleServerWSMsg { id = " + msg.protocolId + " }");
        // Both ids mark the cloud task as successful and set inControl on the first packet. The
        // metric goes out only if the attempt has already finished. Other ids are ignored.
        switch (msg.protocolId) {
            case 1000: {
                cloudTaskSuccess = true;
                if (!inControl) {
                    inControl = true;
                    reportSuccessRate();
                }
                handleControlPacket(msg);
                // For id 1000 the heartbeat is first started (if it was not running) and then
                // reset.
                stopHeartBeat();
                break;
            }
            case 1002: {
                cloudTaskSuccess = true;
                if (!inControl) {
                    inControl = true;
                    reportSuccessRate();
                }
                handleControlPacket(msg);
                break;
            }
        }
    }

    /**
     * The packet contents are not read; the call only makes sure a heartbeat is running.
     */
    public final void handleControlPacket(ProtocolPacket msg) {
        startServerHeartBeat();
    }

    /**
     * Resets the timer but keeps the instance, unlike stopServerHeartBeat, which stops it and
     * drops it.
     */
    public final void stopHeartBeat() {
        if (heartBeatTimer != null) {
            heartBeatTimer.reset();
        }
    }

    public void onRnWhiteBoardEvent(RNWhiteBoardEvent event) {
        if (event == null) {
            return;
        }

        // Event 1 adds a board, event 2 sends a message to it and event 3 closes it; other ids are
        // ignored.
        if (event.eventId == 1) {
            // streamUrl is set only by notifyAddSuccess. Once streaming, a new add event just
            // reapplies the geometry and redraws, while an add that is still in progress ignores
            // the event.
            if (isAdding || !TextUtils.isEmpty(streamUrl)) {
                // 当前正在添加
                if (!TextUtils.isEmpty(streamUrl)) {
                    applyBoardConfig((RNWhiteBoardEvent.AddExtraWhiteBoard) event.data);
                    showWhiteBoard();
                }
                return;
            }
            // Only in this stream mode does the add actually start, falling back to the last
            // stored config when the event has no data. Otherwise the data is stored and the
            // switch is set for later use.
            if (LiveTypeHelper.isMode5(LiveConfigManager.getInstance().getStreamType())) {
                addExtraWhiteBoard(event.data != null ? (RNWhiteBoardEvent.AddExtraWhiteBoard) event.data :
                        extraWhiteBoard);
            } else {
                if (event.data != null) {
                    extraWhiteBoard = (RNWhiteBoardEvent.AddExtraWhiteBoard) event.data;
                }
                LinkSwitch.getInstance().extraSwitch9.set(true);
            }

        }
        else if (event.eventId == 2) {
            if (LinkSwitch.getInstance().extraSwitch9.get()) {
                RNWhiteBoardEvent.SendToExtraWhiteBoard send =
                        (RNWhiteBoardEvent.SendToExtraWhiteBoard) event.data;
                // Handled only while the switch is on; wbId is passed along with the message text.
                sendToExtraWhiteBoard(send.wbId, send.data);
            }
        }
        else if (event.eventId == 3) {
            if (LinkSwitch.getInstance().extraSwitch9.get()) {
                closeWhiteBoard(); // 关闭
            }
        }
    }

    /**
     * Registers this manager both as the push listener and as the game-state listener.
     */
    public final void bindController() {
        if (controller != null) {
            controller.addListener(this);
            controller.setGameStateListener(this);
        }
    }

    @Override
    public void onGameStarted() {
    }

    @Override
    public void onGameClosed() {
        // Clears the cached gateway as well, so the next add must request a new one.
        resetState();
        WhiteboardConfig.roomId = "";
        WhiteboardConfig.retryCount = 0;
        WhiteboardConfig.token = "";
        LinkSwitch.getInstance().extraSwitch9.set(false);
    }

    @Override
    public void onGameMessage(String msg) {
    }

    @Override
    public void onGameStateChanged() {
        L.info(TAG, "onHeartBeatTimeOut");
    }


    /**
     * The map argument is not read; the result is decided from the shared stream-name property.
     */
    public void onCloudStreamTaskResult(Map<String, String> map) {
        if (!LinkSwitch.getInstance().extraSwitch9.get()) {
            return;
        }
        if (this.isPaused) {
            return;
        }
        Property<String> whiteBoardStreamName = LiveProperties.whiteBoardStreamName;
        if (!whiteBoardStreamName.get().isEmpty()) {
            String streamName = whiteBoardStreamName.get();
            L.info(TAG, "onCloudStreamTaskRes, success, streamName=%s", streamName);
            if (TextUtils.isEmpty(streamName)) {
                L.error(TAG, "onCloudStreamTaskRes, whiteBoardStreamName is null");
                notifyAddFailed();
                return;
            }
            // The board is drawn only if the add is still pending, but notifyAddSuccess runs
            // either way. When extraWhiteBoard is already null, it sends no callback or metric and
            // still saves the layout.
            if (isAdding) {
                showWhiteBoard();
            }
            notifyAddSuccess();
        } else {
            notifyAddFailed();
        }
    }

    /**
     * Stops the leaf but keeps all state, so resumeWhiteBoard can restart it.
     */
    public void pauseWhiteBoard() {
        this.isPaused = true;
        if (LinkSwitch.getInstance().extraSwitch9.get() && leafProcessManager != null) {
            leafProcessManager.stopWhiteBoard();
        }
    }

    public void resumeWhiteBoard() {
        this.isPaused = false;
        if (LinkSwitch.getInstance().extraSwitch9.get()) {
            // A restart happens only after a successful add, which is when streamUrl is set.
            if (!TextUtils.isEmpty(streamUrl) && leafProcessManager != null) {
                leafProcessManager.prepareAndStartLeaf();
            }
        }
    }

    /**
     * The callback receives an empty message and is cleared before the report, so it fires at most
     * once. The metric is skipped when extraWhiteBoard is null. Afterwards the state is fully
     * reset and the switch is turned off.
     */
    public final void notifyAddFailed() {
        wbFinished = true;
        if (extraWhiteBoard != null) {
            if (extraWhiteBoard.callback != null) {
                extraWhiteBoard.callback.onError("");
            }
            extraWhiteBoard.callback = null;
            reportSuccessRate();
        }
        extraWhiteBoard = null;
        isAdding = false;
        resetState();
        LinkSwitch.getInstance().extraSwitch9.set(false);
    }

    /**
     * Unlike the failure path, this keeps the geometry and URLs and leaves the switch on.
     * vpsdkSuccess is set before the report so the metric records it.
     */
    public final void notifyAddSuccess() {
        wbFinished = true;
        if (extraWhiteBoard != null) {
            //成功回调
            streamUrl = SignUtils.sign(wbUrl);
            if (extraWhiteBoard.callback != null) {
                extraWhiteBoard.callback.success(streamUrl);
            }
            extraWhiteBoard.callback = null;
            vpsdkSuccess = true;
            reportSuccessRate();
        }
        extraWhiteBoard = null;
        isAdding = false;
        // The layout is saved under wbName in canvas space.
        WbLayout layout = WbLayout.fromWindow(wbX, wbY, wbWidth, wbHeight);
        WbConfigManager.saveWbConfig(wbName, layout.width, layout.height, layout.x, layout.y);
    }

    /**
     * Applies the same geometry rules as addExtraWhiteBoard. It leaves the leaf parameters, wbName
     * and isFullScreen untouched and uses only the device screen size.
     */
    public final void applyBoardConfig(RNWhiteBoardEvent.AddExtraWhiteBoard data) {
        Point screenSize = LinkConfig.screenSize.get();
        int screenWidth = screenSize.x;
        int screenHeight = screenSize.y;
        canvasHeight = data.canvasHeight;
        canvasWidth = data.canvasWidth;
        offsetY = data.offsetY;
        offsetX = data.offsetX;
        extImgUrl = data.extImgUrl;
        extUuid = data.extUuid;
        if (data.width != 0 && data.height != 0) {
            wbWidth = data.width;
            wbHeight = data.height;
            isSizeFixed = true;
            if (wbX == 0) {
                if (LiveConfigManager.getInstance().isLandscape()) {
                    wbX = screenWidth - screenHeight - wbWidth;
                } else {
                    wbX = (screenWidth - wbWidth) / 2;
                }
            }
            if (wbY == 0) {
                if (LiveConfigManager.getInstance().isLandscape()) {
                    wbY = DisplayUtil.getStatusBarHeight();
                } else {
                    wbY = screenHeight - DensityUtil.dpToPx(ArkValue.gContext, 375.0F) - wbHeight;
                }
            }
        } else {
            isSizeFixed = false;
            WbLayout layout = WbLayout.fromCanvas(offsetX, offsetY, canvasWidth, canvasHeight);
            wbWidth = layout.width;
            wbHeight = layout.height;
            wbX = layout.x;
            wbY = layout.y;
        }
        wbUrl = data.url;
    }

    /**
     * The message goes to the server through the controller and is also posted locally as a
     * TextEvent.
     */
    public final void sendToExtraWhiteBoard(String wbId, String data) {
        L.info(TAG, "send msg to extraWhiteBoard by ws " + data);
        Packet packet = WebSocketMsgHelper.sendWhiteBoardMessage(data);
        setControllerListener(packet);
        ArkUtils.send(new WhiteBoardEvent.TextEvent(data));
    }

    public void setLeafListener(DefaultTorriTixQuateBexAdapter mediaClient) {
        if (leafProcessManager != null) {
            leafProcessManager.setMediaClient(mediaClient);
        }
    }

    /**
     * Geometry travels in reused event fields: size carries the width, color the height, style x
     * and alpha y, while title carries the uuid and subtitle the image URL. Receivers must read
     * the fields with this mapping.
     */
    public final void showWhiteBoard() {
        L.info(TAG, "showWhiteBoard: ");
        WhiteBoardEvent.StyledTextEvent event = new WhiteBoardEvent.StyledTextEvent();
        event.title = extUuid;
        event.size = wbWidth;
        event.color = wbHeight;
        event.content = wbUrl;
        event.style = wbX;
        event.alpha = wbY;
        event.subtitle = extImgUrl;
        ArkUtils.send(event);
    }

    public void startServerHeartBeat() {
        // Does nothing while a timer exists, so repeated control packets do not stack heartbeats.
        if (heartBeatTimer != null) {
            return;
        }
        heartBeatTimer = new HeartBeatTimer();
        L.info(TAG, "startServerHeartBeat");
        heartBeatTimer.setHandler(ArkValue.gMainHandler)
                .setAction(new HeartBeatTimer.OnAction() {
                    @Override
                    public void onSendBeat() {
                        // Each beat sends a ping through the controller; lost beats are only
                        // logged.
                        Packet packet = WebSocketMsgHelper.sendPing();
                        setControllerListener(packet);
                    }
                })
                .setCallback(new HeartBeatTimer.OnCallback() {
                    @Override
                    public void onBeatLost(int count) {
                        L.error(TAG, "onLostHeartBeat count " + count);
                    }
                })
                .start();
    }

    public void stopServerHeartBeat() {
        if (heartBeatTimer != null) {
            heartBeatTimer.stop();
            // Dropping the instance lets a later startServerHeartBeat create a fresh timer.
            heartBeatTimer = null;
        }
    }

    public void releaseController() {
        // The heartbeat is stopped first so that no ping reaches the controller while it is being
        // released.
        stopServerHeartBeat();
        if (controller != null) {
            controller.removeListener(this);
            controller.releaseAll();
            controller.onReady();
        }
    }

    @IASlot(executorID = 1)
    public void onChangeRateStatus(StreamSettingCallback.FlagEvent event) {
        // A change is acted on only when enabled and while the whiteboard switch is on. A
        // full-screen board is resized to the current recording resolution before its stream
        // restarts.
        if (event.enabled) {
            if (LinkSwitch.getInstance().extraSwitch9.get()) {
                if (leafProcessManager != null) {
                    if (isFullScreen) {
                        LiveConfigManager liveConfigManager = LiveConfigManager.getInstance();
                        int width;
                        int height;
                        width = liveConfigManager.getLongSideResolution();
                        height = liveConfigManager.getShortSideResolution();
                        leafProcessManager.setLeafParams(width, height, 0, 0, wbUrl);
                    }
                    leafProcessManager.restartWhiteBoardStream();
                }
            }
        }
    }

    /**
     * Performs the same teardown as closeWhiteBoard without the clear-image event, then tells the
     * whiteboard service which board was removed.
     */
    @IASlot(executorID = 1)
    public void onCloseWhiteBoard(WhiteBoardEvent.MessageEvent event) {
        L.info(TAG, "onCloseWhiteBoard");
        if (leafProcessManager != null) {
            leafProcessManager.stopWhiteBoard();
        }
        releaseController();
        resetState();
        LinkSwitch.getInstance().extraSwitch9.set(false);
        IReactWhiteBoardService whiteboardService =
                ServiceManager.getInstance().getService(IReactWhiteBoardService.class);
        if (whiteboardService != null) {
            whiteboardService.onRemoveWhiteBoard(event.message);
        }
    }

    @Override
    public void onCreate() {
        L.info(TAG, "onCreate");
        super.onCreate();
        ArkUtils.register(this);
        controller.onCreate();
        // Starts with the whiteboard switch off.
        LinkSwitch.getInstance().extraSwitch9.set(false);
    }

    @Override
    public void onDestroy() {
        L.info(TAG, "onDestroy");
        super.onDestroy();
        ArkUtils.unregister(this);
        stopServerHeartBeat();
        if (controller != null) {
            controller.onDestroy();
        }
        if (leafProcessManager != null) {
            leafProcessManager.onDestroy();
        }
        // Clears the cached gateway too, so a new instance must request one.
        resetState();
        WhiteboardConfig.roomId = "";
        WhiteboardConfig.retryCount = 0;
        WhiteboardConfig.token = "";
        LinkSwitch.getInstance().extraSwitch9.set(false);
    }

    @IASlot(executorID = 1)
    public void onLiveStreamNameChange(StringHolder liveStreamName) {
        L.info(TAG, "onLiveStreamNameChange");
        // The whiteboard stream restarts to follow the new live stream name.
        if (LinkSwitch.getInstance().extraSwitch9.get() && leafProcessManager != null) {
            leafProcessManager.restartWhiteBoardStream();
        }
    }

    @IASlot(mark = "networkAvailable")
    public void onNetworkAvailable(PropertySet<Boolean> propertySet) {
        // Reconnects only when the network becomes available; loss of the network is ignored.
        if (propertySet.newValue) {
            if (controller != null) {
                controller.reconnectSocket();
            }
        }
    }

    /**
     * A canvas-space update while the switch is on: the window rectangle is recomputed, broadcast
     * as a RectEvent and pushed to the leaf, and the stream restarts. The layout is saved only for
     * a non-empty name that matches the current board.
     */
    @IASlot(executorID = 1)
    public void onUpdateWB(RNWhiteBoardEvent.UpdateWB updateWB) {
        if (LinkSwitch.getInstance().extraSwitch9.get()) {
            offsetX = updateWB.offsetX;
            offsetY = updateWB.offsetY;
            canvasWidth = updateWB.canvasWidth;
            canvasHeight = updateWB.canvasHeight;
            WbLayout layout = WbLayout.fromCanvas(offsetX, offsetY, canvasWidth, canvasHeight);
            wbWidth = layout.width;
            wbHeight = layout.height;
            wbX = layout.x;
            wbY = layout.y;
            ArkUtils.send(new WhiteBoardEvent.RectEvent(wbWidth, wbHeight, wbX, wbY));
            if (leafProcessManager != null) {
                leafProcessManager.setLeafParams(updateWB.canvasWidth, updateWB.canvasHeight,
                        updateWB.offsetX, updateWB.offsetY, wbUrl);
                leafProcessManager.restartWhiteBoardStream();
            }
            if (!TextUtils.isEmpty(updateWB.wbName) && TextUtils.equals(updateWB.wbName, wbName)) {
                WbConfigManager.saveWbConfig(wbName, updateWB.canvasWidth,
                        updateWB.canvasHeight, updateWB.offsetX, updateWB.offsetY);
            }
        }
    }

    /**
     * A drag moves only the window origin and keeps the size. The new rectangle is converted to
     * canvas space for the leaf, sent to the RN side and saved. This handler does not check the
     * switch.
     */
    @IASlot(executorID = 1)
    public void updateWhiteBoardOffset(WhiteBoardEvent.PointEvent point) {
        wbX = point.x;
        wbY = point.y;
        WbLayout layout = WbLayout.fromWindow(wbX, wbY, wbWidth, wbHeight);
        int width = layout.width;
        int height = layout.height;
        int x = layout.x;
        int y = layout.y;
        if (leafProcessManager != null) {
            leafProcessManager.setLeafParams(width, height, x, y, wbUrl);
            leafProcessManager.restartWhiteBoardStream();
        }
        ArkUtils.send(new RNWhiteBoardEvent.NotifyRNWB(width, height, x, y));
        WbConfigManager.saveWbConfig(wbName, width, height, x, y);
    }
}
