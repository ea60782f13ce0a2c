/*
 * Runs one remote game session: it asks a gateway service for a server, then either connects the
 * socket session directly or starts a leaf task whose success starts a decoding player for the
 * game's stream. Decoded video frames go to a render sink, decoded audio goes to a registered
 * service, and touches on the render view are normalized and sent back as control packets through
 * the same socket session. Push notices can subscribe extra push uris, whose payloads are
 * forwarded to the game as control messages. Call start after setVideoSink, setDecodeOptions and
 * setRenderView, and call stop once to tear everything down; stop sets a flag that makes the
 * player, frame callbacks and periodic tasks return early.
 */
package com.dallevex.live.zennorio;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.duowan.HUYA.AssignZennoRioGatewayReq;
import com.duowan.HUYA.AssignZennoRioGatewayRsp;
import com.duowan.HUYA.ZennoRioGatewayInfo;
import com.duowan.HUYA.LiveLeafProcessNotice;
import com.duowan.HUYA.ProtocolPacket;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.asignal.notify.PropertySet;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.networkmars.push.IPushWatcher;
import com.duowan.networkmars.push.TransmitService;
import com.duowan.sgame.PushPack;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceStruct;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.live.zennorio.render.LinkRenderView;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.common.api.features.FeaturesReportApi;
import com.dallevex.live.leaf.api.LeafMediaProcessor;
import com.dallevex.live.leaf.cloudreport.CloudDelayReporter;
import com.dallevex.live.leaf.cloudreport.CloudReportType;
import com.dallevex.live.leaf.cloudreport.ComCloudReportMgr;
import com.dallevex.live.service.ServiceManager;
import log.ThrottledLogger;
import com.dallevex.live.whiteboard.IZennoRioStateListener;
import com.dallevex.live.whiteboard.helper.HeartBeatTimer;
import com.dallevex.liveconfig.api.LiveProperties;
import com.dallevex.mint.capture.api.audio.IAudioCapture;
import com.dallevex.mint.common.draw.link.DrawType;
import com.dallevex.mint.common.huyasdk.player.HYStreamDelayListener;
import com.dallevex.mint.common.huyasdk.player.IHYDecodeData;
import com.dallevex.mint.common.huyasdk.player.MediaPlayerManager;
import com.dallevex.mint.common.huyasdk.player.SeiBean;
import com.dallevex.mint.common.huyasdk.player.TimePullStream;
import com.dallevex.mint.common.huyasdk.player.apm.PlayerStatisticsListener;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.hyns.api.NSTimeSyncApi;
import com.dallevex.mtp.utils.ByteArrayEncoder;
import com.dallevex.mtp.utils.FP;
import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.HYMedia;
import com.dallevex.sdk.live.MediaEvent;
import com.dallevex.sdk.newapi.HYSDK;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import net.elvilio.PushListener;
import net.elvilio.Packet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.websocket2.PacketUtils;
import app.render2.LinkRenderHandler;
import app.render2.RenderMediaClient;
import app.draw.DrawData;
import app.draw.DrawElement;
import app.beauty3.AIBeautyHardDraw;
import app.beauty3.AIBeautySoftDraw;
import app.live2.StreamNames;
import app.socket3.WebSocketMsgHelper;
import apm.ApmTrackerImpl;
import avatar.AvatarConfig;
import zennorio.metrics.ZennoRioMetrics;
import log.MintLogFacade;
import math.MathUtils2;
import json.JsonUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import schedulers.RxSchedulers;
import rxutil.EmptyObserver;
import util.SafeLists;
import util.SafeMaps;
import whiteboard.WhiteboardConfig;
import whiteboard.WhiteboardSocketManager;

/**
 * One instance is the callback for the socket session, push transport, decoder, pull-stream timer,
 * touch input and player statistics, so all of these share the fields below.
 */
public class ZennoRioManager implements IZennoRioStateListener, PushListener, IPushWatcher, IHYDecodeData,
        TimePullStream.Listener, View.OnTouchListener, HYStreamDelayListener, PlayerStatisticsListener {

    /**
     * Keys of the parameter map handed to the leaf task in requestGateway; the values are the
     * gateway ip, port, room id and the JSON form of gameInitParams.
     */
    static final String SIGNAL_IP = "signalIp";
    static final String SIGNAL_PORT = "signalPort";
    static final String SIGNAL_ROOM_ID = "signalRoomId";
    static final String GAME_INIT_PARAMS = "gameInitParam";
    private static final String TAG = "ZennoRioManager";

    /**
     * Set only by the activity constructor; the container constructor leaves it null, so the
     * failure paths that show a toast and finish the activity do nothing in that case.
     */
    public WeakReference<FragmentActivity> activityRef;
    /**
     * Every outgoing control packet, ping and touch event goes through sendMessage into this
     * session; it also delivers incoming pushes to onPush.
     */
    public WhiteboardSocketManager gameSession = new WhiteboardSocketManager();
    /**
     * Per-frame logging goes through throttled loggers built with a 10000 ms argument so frame
     * callbacks do not flood the log.
     */
    public ThrottledLogger videoLogger = new ThrottledLogger("ReceiveZennoRioVideo", 10000L);
    public ThrottledLogger audioLogger = new ThrottledLogger("ReceiveZennoRioAudio", 10000L);

    public boolean initialized = false;

    // 视频数据超时后自动重新拉流
    public TimePullStream pullStream = new TimePullStream();

    /**
     * Set only by the container constructor; when present, a successful leaf start lets the
     * container report the stream, and a failed one removes the container's view.
     */
    public WeakReference<ZennoRioPlayContainer> containerRef;

    /**
     * ext zennoRio 启动参数,会透传给leaf任务
     */
    public Map<String, String> startParams;

    /**
     * 游戏内部需要的参数
     */
    public Map<String, Object> gameInitParams;

    /**
     * Created in both constructors, so stop can rely on it; start attaches leafListener, whose
     * startResult drives the player.
     */
    public LeafMediaProcessor leafProcessor;

    /**
     * Set by stop and never cleared in this class; startPlayer, onPullStream, both video callbacks
     * and both periodic tasks return early once it is true.
     */
    public boolean stopped;

    public LinkRenderView renderView;

    /**
     * Uris subscribed on request of a 2100010 notice in onCastPush; contains-checks keep entries
     * unique, and stop unregisters each one.
     */
    public List<Integer> pushUris = new ArrayList<>();

    /**
     * Size requested from the player in startPlayer; the real frame size is taken later from the
     * first decoded frame.
     */
    public int defaultWidth = 1366;
    public int defaultHeight = 768;

    public ExtZennoRioModel extZennoRioModel;

    public MediaPlayerManager decodePlayer;

    public LinkRenderHandler decodeOptions;

    /**
     * Turns true on the first decoded video frame so the sink is sized only once; later frames
     * with another size do not resize it, and stop does not reset it.
     */
    public boolean sizeInitialized;

    /**
     * Direct, native-order buffer reused across audio callbacks; it is reallocated only when a
     * frame is larger than its capacity.
     */
    public ByteBuffer audioBuffer = null;

    //默认硬解
    public boolean hardDecode = true;

    /**
     * Zero means no stream name has been stamped yet; buildStreamName sets it once and stop resets
     * it to zero.
     */
    public long streamStartTime;

    public RenderMediaClient videoSink;

    /**
     * Zero until the first decoded frame; onTouch ignores touches while videoHeight is not
     * positive.
     */
    public int videoWidth;
    public int videoHeight;

    /**
     * Collects the per-frame timestamp info passed to onStreamDelayStatistics.
     */
    public ZennoRioMetrics delayReporter;

    /**
     * Registering with ArkUtils lets the annotated onNetworkAvailable slot receive events; stop
     * unregisters.
     */
    public ZennoRioManager(FragmentActivity activity) {
        activityRef = new WeakReference<>(activity);
        leafProcessor = new LeafMediaProcessor("ZennoRio");
        delayReporter = new ZennoRioMetrics();
        ArkUtils.register(this);
    }

    /**
     * Same setup as the activity constructor, but leaves activityRef null, so failures are
     * reported only through the container.
     */
    public ZennoRioManager(ZennoRioPlayContainer container) {
        containerRef = new WeakReference<>(container);
        leafProcessor = new LeafMediaProcessor("ZennoRio");
        delayReporter = new ZennoRioMetrics();
        ArkUtils.register(this);
    }
    /**
     * Used for gateway entries with signal protocol 1, which connect the socket session directly
     * instead of starting a leaf task.
     */
    private void notifyGateway(String ip,String port,String roomId ){
        if(gameSession != null) {
            gameSession.connectToServer(ip, port, roomId);
        }
    }

    /**
     * Stamps the time once, so every later call returns the same name until stop(). For example, a
     * play name "P" first called at 1700000000000 ms gives "P-1700000000000-talnoto3". This matters
     * because it runs on every decoded frame and on each pull retry, and the player and reports
     * must agree on one name.
     */
    private String buildStreamName() {
        if (streamStartTime == 0) {
            streamStartTime = System.currentTimeMillis();
        }
        String streamName = StreamNames.getPlayStreamName() + "-" + streamStartTime + "-talnoto3";
        // Publishing the name lets onVideoNodeDelayInfos report delays against the same stream
        // name without calling this method.
        LiveProperties.zennoRioStreamName.set(streamName);
        return streamName;
    }

    /**
     * Outgoing messages carry protocol id 1003 in a "control" packet; handleControlPacket reacts
     * only to incoming ids 1000 and 1002. The text is encoded with the platform default charset of
     * String.getBytes().
     */
    public static Packet wrapControlMessage(String message) {
        ProtocolPacket protocolPacket = new ProtocolPacket();
        protocolPacket.protocolId = 1003;
        protocolPacket.packetBytes = message.getBytes();
        return PacketUtils.buildPacket(protocolPacket, "control");
    }

    /**
     * Requests a gateway assignment for the current user; the reply decides whether the socket
     * connects directly (protocol 1) or a leaf task is started (protocol 0).
     */
    private void requestGateway() {
        AssignZennoRioGatewayReq req = new AssignZennoRioGatewayReq();
        req.tId = UserApi.getUserId();
        req.iSignalProtocol = 1;
        req.iAppId = WhiteboardConfig.appId;
        // The call runs on the IO scheduler and the reply is observed on the main thread, so the
        // toast, finish and handler posts below run on the UI thread.
        NS.get(IZennoRioWup.class)
                .requestGameGateway(req)
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptyObserver<AssignZennoRioGatewayRsp>() {
                               @Override
                               public void onNext(AssignZennoRioGatewayRsp resp) {
                                   L.info(TAG, "AssignZennoRioGatewayRsp, resp=" + resp.toString());
                                   if (gameSession != null ){
                                       List<ZennoRioGatewayInfo> tGatewayInfo = resp.vGatewayInfo;
                                       // An empty gateway list ends the flow silently: nothing
                                       // connects, no task starts and no error is shown.
                                       if(!FP.isCollectionEmpty(tGatewayInfo)){
                                           String roomId=resp.sRoomId;
                                           // Every entry is acted on in list order; nothing stops
                                           // after the first match.
                                           for (ZennoRioGatewayInfo zennoRioGatewayInfo:tGatewayInfo){
                                               int protocol=zennoRioGatewayInfo.iSignalProtocol;
                                               if(protocol==1){
                                                   String ip=zennoRioGatewayInfo.sServerIP;
                                                   int port=zennoRioGatewayInfo.iServerPort;
                                                   WhiteboardConfig.roomId=ip;
                                                   WhiteboardConfig.retryCount=port;
                                                   WhiteboardConfig.token=roomId;
                                                   notifyGateway(ip,String.valueOf(port),roomId);
                                               }else if(protocol==0){
                                                   String ip=zennoRioGatewayInfo.sServerIP;
                                                   int port=zennoRioGatewayInfo.iServerPort;
                                                   L.info(TAG,"ip="+ip+", port="+port +", roomid=" + roomId);
                                                   // Stamping the stream name here makes the leaf task
                                                   // and the later startPlayer call from startResult
                                                   // use the same name.
                                                   String gameName=buildStreamName();
                                                   String peerName=StreamNames.getPlayStreamName();
                                                   Map<String, String> params=new HashMap<>();
                                                   SafeMaps.put(params,SIGNAL_IP,ip);
                                                   SafeMaps.put(params,SIGNAL_PORT,String.valueOf(port));
                                                   SafeMaps.put(params,SIGNAL_ROOM_ID,roomId);
                                                   // Start parameters are merged after the three signal
                                                   // entries, and the game parameters are added only
                                                   // when the map has entries, as one JSON string.
                                                   if(startParams!=null){
                                                       SafeMaps.putAll(params,startParams);
                                                   }
                                                   if(gameInitParams != null && !gameInitParams.isEmpty()){
                                                       SafeMaps.put(params,GAME_INIT_PARAMS,JsonUtils.toJson(gameInitParams));
                                                   }
                                                   leafProcessor.startTask(peerName,gameName,"talnoto3",params);
                                                   // Both periodic tasks reschedule themselves from
                                                   // their own run methods; stop removes them from the
                                                   // main handler.
                                                   ArkValue.gMainHandler.postDelayed(simulationTask, 1000);

                                                   ArkValue.gMainHandler.postDelayed(touchDelayTask, LiveProperties.delaySeiPeriod.get());
                                               }
                                           }
                                       }
                                   }
                               }

                               @Override
                               public void onError(Throwable e) {
                                   super.onError(e);
                                   L.info(TAG, "AssignZennoRioGatewayRsp, error=" + e.toString());
                                   if (activityRef != null && activityRef.get() != null){
                                       ArkToast.show(activityRef.get().getString(R.string.open_cloud_brironor_fail));
                                       activityRef.get().finish();
                                   }
                               }
                           }
                );
    }

    /**
     * Id 1000 starts the heartbeat timer if needed and then resets it; id 1002 only starts it;
     * other ids are ignored.
     */
    private void handleControlPacket(ProtocolPacket protocolPacket) {
        switch (protocolPacket.protocolId) {
            case 1000:
                onHeartBeatPacket(protocolPacket);
                resetHeartBeat();
                break;
            case 1002:
                onHeartBeatPacket(protocolPacket);
                break;
            default:
                break;
        }
    }

    /**
     * The packet content is not read; any heartbeat packet only ensures the timer is running.
     */
    private void onHeartBeatPacket(ProtocolPacket packet) {
        startServerHeartBeat();
    }

    /**
     * Null means no heartbeat is running; startServerHeartBeat creates it once and
     * stopServerHeartBeat clears it.
     */
    public HeartBeatTimer heartBeatTimer;

    private void resetHeartBeat() {
        if (heartBeatTimer != null) {
            heartBeatTimer.reset();
        }
    }

    /**
     * Must run after gameSession.onCreate in start so this instance receives pushes in onPush and
     * game state callbacks.
     */
    private void bindGameSession() {
        if (gameSession != null) {
            gameSession.addListener(this);
            gameSession.setGameStateListener(this);
        }
    }

    /**
     * Touches on the view reach onTouch, which also reads this view's size, so it must be set
     * before the user can touch it.
     */
    public void setRenderView(LinkRenderView linkRenderView) {
        renderView = linkRenderView;
        linkRenderView.setOnTouchListener(this);
    }

    /**
     * The frame callbacks and stop call the sink without a null check, so it must be set before
     * start.
     */
    public void setVideoSink(RenderMediaClient videoSink) {
        this.videoSink = videoSink;
    }

    @Override
    public void onPush(String push, JceStruct jceStruct) {
        switch (push) {
            case "control":
                if (jceStruct == null) {
                    return;
                }
                handleControlPacket((ProtocolPacket) jceStruct);
                break;
            case "userlogin":
                sendMessage(WebSocketMsgHelper.sendUserConnected());
                break;
            default:
                break;
        }
    }

    /**
     * Handed to createPlayer2 and release, so it must be set before initDecodePlayer runs.
     */
    public void setDecodeOptions(LinkRenderHandler decodeOptions) {
        this.decodeOptions = decodeOptions;
    }

    /**
     * The listeners are attached before requestGateway so the leaf start result is not missed. The
     * model must not be null when the feature report API exists, because its extUuid is read here.
     */
    public void start(Map<String, String> roomExtInfo, Map<String, Object> gameInitParams, ExtZennoRioModel model) {
        L.info(TAG, "start...");
        LiveProperties.zennoRioRunning.set(true);
        this.startParams = roomExtInfo;
        this.gameInitParams = gameInitParams;
        this.extZennoRioModel = model;
        leafProcessor.setListener(leafListener);
        pullStream.setListener(this);
        gameSession.onCreate();
        bindGameSession();
        requestGateway();
        // Watching uri 2100010 lets onCastPush receive the notices that subscribe further push
        // uris.
        TransmitService ts = TransmitService.getInstance();
        if (ts != null) {
            ts.registerWatcher(this, 2100010);
        }
        if (BaseApi.getApi(FeaturesReportApi.class) != null) {
            BaseApi.getApi(FeaturesReportApi.class).report("talnoto_" + model.extUuid, true);
            BaseApi.getApi(FeaturesReportApi.class).reportScene("zennoRio",true);
        }
    }

    /**
     * Called from a successful leaf start and from each pull-stream retry; the player is created
     * once and reused, and every call restarts the pull timer with a 5000 ms interval.
     */
    public final void startPlayer(String velvaLixName) {
        if (TextUtils.isEmpty(velvaLixName)) {
            L.info(TAG, "startPlayer, velvaLixName is null");
            return;
        }

        L.info(TAG, "startPlay, streamName=%s", velvaLixName);
        if (stopped) {
            L.error(TAG, "startPlay, has stop");
            return;
        }

        MediaPlayerManager player = initDecodePlayer();
        int width = defaultWidth;
        int height = defaultHeight;
        if (player != null) {
            player.startPlayer(width, height, velvaLixName, true, HYConstant.LINK_MIC_TYPE.LINK_MIC_RESERVED,
                    "nf_mix");
        } else {
            MintLogFacade.logError(TAG, "mPreviewPlayer is null");
        }

        HYSDK.getInstance().setGlobalConfig(1200, 1);
        //开启拉流
        pullStream.setPullIntervalMs(5000);
        pullStream.start();
    }

    /**
     * Builds a canvas with one draw element covering the whole frame, for example Rect(0, 0, 1280,
     * 720) for a 1280x720 frame, so it must run after videoWidth and videoHeight are set.
     */
    public final void setupVideoSink(boolean softDecode) {
        final int width = videoWidth;
        final int height = videoHeight;
        CopyOnWriteArrayList<DrawElement> elements = new CopyOnWriteArrayList<>();
        Rect rect = new Rect(0, 0, width, height);
        DrawElement drawElement;
        if (softDecode) {
            drawElement = new AIBeautySoftDraw(width, height, rect, null, false);
        } else {
            drawElement = new AIBeautyHardDraw(width, height, rect, null, false);
        }
        drawElement.setDrawType(DrawType.CLOUD_GAME);
        SafeLists.add(elements, drawElement);
        DrawData data = new DrawData(width, height, elements);
        videoSink.setCanvasSize(data, null);
    }

    /**
     * Only startResult acts; the other callbacks of the leaf task are ignored.
     */
    public LeafMediaProcessor.ILeafMediaProcessListener leafListener = new LeafMediaProcessor.ILeafMediaProcessListener() {
        @Override
        public void sendResult(int type, String info) {

        }

        @Override
        public void startResult(boolean roomResult, int result, String errorMsg, String reportUrl, String certUrl) {
            // On success, the container reports the stream itself if present. Otherwise the stream
            // info is broadcast with the model size, so extZennoRioModel must be set.
            if (roomResult){
                // Both calls return the name stamped in requestGateway, because streamStartTime is
                // still set.
                startPlayer(buildStreamName());
                if (containerRef != null && containerRef.get()!=null) {
                    containerRef.get().reportFullScaleStream();
                }else {
                    ArkUtils.send(new ZennoRioStreamInfo(buildStreamName(), extZennoRioModel.width, extZennoRioModel.height, extZennoRioModel.width, extZennoRioModel.height, 0, 0));
                }
            }else{
                // On failure the activity variant shows a toast and finishes, while the container
                // variant removes its view and shows a toast only when an activity is also
                // present.
                if(activityRef != null && activityRef.get() != null){
                    ArkToast.show(activityRef.get().getString(R.string.open_cloud_brironor_fail));
                    activityRef.get().finish();
                }
                if (containerRef != null && containerRef.get()!=null){
                    if (activityRef != null && activityRef.get() != null) {
                        ArkToast.show(activityRef.get().getString(R.string.open_cloud_brironor_fail));
                    }
                    containerRef.get().removeZennoRioView();
                }
            }
        }

        @Override
        public void stopResult(boolean res, int code, String message) {

        }

        @Override
        public void onLeafHeartOnceStatus(int status, String sucUrl, String failUrl) {

        }

        @Override
        public void onLeafHeartTimeout(String errorMsg) {

        }
    };

    /**
     * Does nothing if a timer already exists, so repeated heartbeat packets do not start extra
     * timers. Beats are pings posted on the main handler; lost beats are only logged.
     */
    public void startServerHeartBeat() {
        if (heartBeatTimer != null) {
            return;
        }
        heartBeatTimer = new HeartBeatTimer();
        L.info(TAG, "startServerHeartBeat");
        heartBeatTimer.setHandler(ArkValue.gMainHandler)
                .setAction(new HeartBeatTimer.OnAction() {
                    @Override
                    public void onSendBeat() {
                        sendMessage(WebSocketMsgHelper.sendPing());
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

    /**
     * Tears down in order: leaf task and player, sink canvas, an empty stream broadcast with all
     * sizes zero, socket session, push watchers, heartbeat, event registration and periodic tasks.
     * pushUris and sizeInitialized keep their values.
     */
    public void stop() {
        L.info(TAG, "stop...");
        LiveProperties.zennoRioRunning.set(false);
        stopped = true;
        if (leafProcessor != null) {
            leafProcessor.stopTask();
            destroyDecodePlayer();
            videoSink.setCanvasSize(null,null);
        }
        ArkUtils.send(new ZennoRioStreamInfo("", 0, 0, 0, 0,0, 0));
        gameSession.onDestroy();
        TransmitService ts = TransmitService.getInstance();
        if (ts != null) {
            ts.unregisterWatcher(this, 2100010);
        }

        for (Integer uri : pushUris) {
            if (ts != null) {
                ts.unregisterWatcher(this, uri);
            }
        }

        releaseSession();
        stopServerHeartBeat();
        ArkUtils.unregister(this);
        ArkValue.gMainHandler.removeCallbacks(simulationTask);
        ArkValue.gMainHandler.removeCallbacks(touchDelayTask);
        // Resetting the start time makes the next buildStreamName stamp a new name.
        streamStartTime = 0;
        pullStream.stop();

        if (extZennoRioModel != null && BaseApi.getApi(FeaturesReportApi.class) != null) {
            BaseApi.getApi(FeaturesReportApi.class).report("talnoto_" + extZennoRioModel.extUuid, false);
        }

        if (BaseApi.getApi(FeaturesReportApi.class) != null) {
            BaseApi.getApi(FeaturesReportApi.class).reportScene("zennoRio", false);
        }
    }

    /**
     * Clearing the field lets a later startServerHeartBeat create a fresh timer.
     */
    public void stopServerHeartBeat() {
        if (heartBeatTimer != null) {
            heartBeatTimer.stop();
            heartBeatTimer = null;
        }
    }

    @Override
    public void onGameStateChanged() {

    }

    @Override
    public void onStreamDelayStatistics(List<MediaEvent.HYStreamDelayStatics> delays, List<MediaEvent.HYStreamFrameTsInfo> frameInfos) {
        for (MediaEvent.HYStreamFrameTsInfo frameTsInfo : frameInfos) {
            if (frameTsInfo.nodeTsInfos != null) {
                for (MediaEvent.HYStreamNodeTsInfo nodeTsInfo : frameTsInfo.nodeTsInfos) {
                }
            }
        }

        // The per-frame timestamp info is accumulated into delayReporter on every statistics
        // callback.
        delayReporter.accumulate(frameInfos);

    }

    @Override
    public void onHYVpLinkSuccess() {
        L.info(TAG, "onHYVpLinkSuccess");
    }

    @Override
    public void onHYVpLinkError() {
        L.info(TAG, "onHYVpLinkError");
    }

    /**
     * The raw statistics string from the player is forwarded as a pull-stream report.
     */
    @Override
    public void onPlayerStatistics(String statStr) {
        ApmTrackerImpl.getInstance().reportPullStream(statStr);
    }

    /**
     * Called by the pull-stream timer, which is fed by markVideoDataAvailable in the video
     * callbacks; it restarts the player with the same stamped name unless stopped.
     */
    @Override
    public void onPullStream() {
        if (stopped) {
            return;
        }
        startPlayer(buildStreamName());
    }

    /**
     * Works in two stages. A 2100010 notice whose JSON action is "onWupMessage" lists uris to
     * subscribe, so {"action":"onWupMessage","data":[123]} registers 123 once. Any push on a uri
     * in pushUris is then sent to the game as
     * {"key":"key-wup-message","data":{"uri":123,"notice":...}}, with the raw bytes encoded by
     * ByteArrayEncoder.
     */
    @Override
    public void onCastPush(int uri, byte[] data) {
        if (uri == 2100010) {
            LiveLeafProcessNotice notice = new LiveLeafProcessNotice();
            notice.readFrom(new JceInputStream(data));
            String message = notice.sMessage;
            L.info(TAG, "message:" + message);

            JSONObject jobInfo = null;
            JSONArray dataArr = null;
            try {
                jobInfo = new JSONObject(message);
                // A missing action or data array throws JSONException, which is caught below, so a
                // malformed notice subscribes nothing.
                String act = jobInfo.getString("action");
                if (act.equals("onWupMessage")) {
                    dataArr = jobInfo.getJSONArray("data");
                    for (int i = 0; i < dataArr.length(); i++) {
                        int module = dataArr.getInt(i);
                        if (!SafeLists.contains(pushUris, module)) {
                            SafeLists.add(pushUris, module);
                            TransmitService ts = TransmitService.getInstance();
                            if (ts != null) {
                                ts.registerWatcher(this, module);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The contains check also runs for the 2100010 notice itself, so it is forwarded only if a
        // notice listed that uri.
        if (SafeLists.contains(pushUris, uri)) {
            JSONObject jobInfo = new JSONObject();
            PushPack pack = new PushPack();
            pack.readFrom(new JceInputStream(data));
            try {
                jobInfo.put("key", "key-wup-message");
                JSONObject value = new JSONObject();
                value.put("uri", uri);
                value.put("notice", ByteArrayEncoder.encode(data));
                jobInfo.put("data", value);
                String res = jobInfo.toString();
                sendMessage(wrapControlMessage(res));
                L.info(TAG, "sendJobMessage:" + res);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the current synchronized epoch time to the game at the delaySeiPeriod interval. The
     * next run is posted before the message is built, so a JSON error does not end the cycle, and
     * a changed period applies from the next run.
     */
    public Runnable touchDelayTask = new Runnable() {
        @Override
        public void run() {
            if (stopped) {
                return;
            }
            //触摸延时检测
            ArkValue.gMainHandler.postDelayed(this, LiveProperties.delaySeiPeriod.get());
            JSONObject jobInfo = new JSONObject();
            try {
                jobInfo.put("key", "key-touch-delay-event");
                JSONObject value = new JSONObject();
                value.put("ts", NS.get(NSTimeSyncApi.class).getEpochTime());
                jobInfo.put("data", value);
                sendMessage(wrapControlMessage(jobInfo.toString()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Sends the media tick count to the game once per second; like touchDelayTask, it reschedules
     * itself before building the message.
     */
    public Runnable simulationTask = new Runnable() {
        @Override
        public void run() {
            if (stopped) {
                return;
            }
            // 模拟触摸延迟的消息
            ArkValue.gMainHandler.postDelayed(this, 1000);
            JSONObject videoTouch = new JSONObject();
            try {
                videoTouch.put("key", "key-simulation-test");
                JSONObject value = new JSONObject();
                value.put("time", HYMedia.getInstance().getTickCount());
                videoTouch.put("data", value);
                sendMessage(wrapControlMessage(videoTouch.toString()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Callbacks are detached before release so no decoded frame reaches this instance afterwards;
     * clearing the field lets initDecodePlayer build a new player.
     */
    public final void destroyDecodePlayer() {
        if (decodePlayer == null) {
            return;
        }

        L.info(TAG, "destroyDecodePlayer");
        MediaPlayerManager player = decodePlayer;
        player.setDecodeDataCallback(null);
        player.setPlayerStatisticsListener(null);
        player.release(decodeOptions);
        decodePlayer = null;
    }

    @Override
    public void onHYDecodeAudio(long timestamp, int numOfsamples, int channel, int bitPerSample, byte[] data) {
        audioLogger.logFormatted("ZennoRioManager onZennoRioAudio, dataLen=%d, sampleRate=%d, channels=%d, bits=%d",
                data.length, numOfsamples, channel, bitPerSample);
        int audioDataSize = data.length;
        if (audioBuffer == null || audioBuffer.capacity() < audioDataSize) {
            audioBuffer = ByteBuffer.allocateDirect(audioDataSize);
            audioBuffer.order(ByteOrder.nativeOrder());
        }
        audioBuffer.position(0);
        audioBuffer.limit(audioDataSize);
        audioBuffer.put(data, 0, audioDataSize);

        IZennoRioService service = ServiceManager.getInstance().getService(IZennoRioService.class);
        if (service != null) {
            service.onGameAudioCallback(IAudioCapture.getAudioDataKey("link_cloud_", String.valueOf(timestamp)),
                    audioBuffer, data.length, numOfsamples, channel, bitPerSample);
        }
    }

    @Override
    public void onHYDecodeError(int error) {
        L.info(TAG, "onHYDecodeError,errorCode=" + error);
    }

    /**
     * The first frame fixes the video size and sets up a hard-decode sink; every frame then feeds
     * the pull-stream timer, goes to the sink and is reported under the stamped stream name.
     */
    @Override
    public void onHYHardDecodeVideo(long timestamp, int texType, int width, int height, int rotateDegree, int decodeType, long decodeInfo) {
        if (stopped) {
            return;
        }
        if (!sizeInitialized) {
            sizeInitialized = true;
            videoWidth = width;
            videoHeight = height;
            setupVideoSink(false);
        }

        videoLogger.logFormatted("ZennoRioManager onZennoRioVideo, hardDecode width=%d, height=%d", width, height);
        pullStream.markVideoDataAvailable();

        videoSink.onFrameInfo(timestamp, texType, width, height, rotateDegree, decodeType, null);

        ComCloudReportMgr.Companion.getInstance().reportStreamValue(CloudReportType.CLOUD_GAME, buildStreamName(), "multi_vfpsdecode", decodeInfo);
    }

    /**
     * Same flow as the hard-decode callback, but the frame planes are queued on the sink and the
     * decode start time is reported.
     */
    @Override
    public void onHYSoftDecodeVideo(long timestamp, int width, int height, int rotateDegree,
                                    int[] lineSize, int[] planes, byte[] data,
                                    long displayTime, long decodeStartTime) {
        if (stopped) {
            return;
        }
        if (!sizeInitialized) {
            sizeInitialized = true;
            videoWidth = width;
            videoHeight = height;
            setupVideoSink(hardDecode);
        }

        videoLogger.logFormatted("ZennoRioManager onZennoRioVideo, softDecode dataLen=%d, width=%d, height=%d", data != null ? data.length : 0, width, height);
        pullStream.markVideoDataAvailable();

        videoSink.queueLinkFrame(timestamp, width, height, rotateDegree, lineSize, planes, data, null);

        ComCloudReportMgr.Companion.getInstance().reportStreamValue(CloudReportType.CLOUD_GAME, buildStreamName(), "multi_vfpsdecode", decodeStartTime);
    }

    /**
     * Reads the stream name published by buildStreamName rather than building it again.
     */
    @Override
    public void onVideoNodeDelayInfos(List<HYConstant.HYVDelayNodeInfo> list) {
        CloudDelayReporter.reportDelayNodes(list, "warconflict", String.valueOf(UserApi.getUserId().lUid), UserApi.getUserId().sHuYaUA, "", LiveProperties.zennoRioStreamName.get());
    }

    /**
     * Only a change to available reconnects the socket; a loss of network is ignored here.
     */
    @IASlot(mark = "networkAvailable")
    public void onNetworkAvailable(PropertySet<Boolean> n) {
        if (n.newValue) {
            if (gameSession != null) {
                gameSession.reconnectSocket();
            }
        }
    }

    @Override
    public void onLocalMixAudioVolume(long vol, int i) {

    }

    @Override
    public void onMixAudioVolume(Map<Long, Integer> map) {

    }

    @Override
    public void onSeiDataCallBeforeRender(List<SeiBean> list) {

    }

    /**
     * Maps a touch on the render view to coordinates relative to the video area and sends it to
     * the game; the event is always consumed.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {

        // A height that is not positive skips the event but still consumes it.
        if (videoHeight <= 0) {
            return true;
        }

        int action = event.getAction();
        double x = event.getX();
        double y = event.getY();
        JSONObject jobEvent = new JSONObject();
        JSONObject value = new JSONObject();
        try {
            jobEvent.put("key", "key-touch-event");
            value.put("action", action);
            // The action is the raw getAction value, which for multi-touch events also carries the
            // pointer index bits.
            value.put("time", HYMedia.getInstance().getTickCount());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        // A landscape or square video fills the view height and is centred horizontally. For a
        // 1280x720 video in a 2400x1080 view, the video area is 1080 / 720 * 1280 = 1920 wide with
        // a 240 offset, so a touch at (1200, 540) becomes (0.5, 0.5). Touches on the side bands
        // give values below 0 or above 1.
        if (videoWidth >= videoHeight) {
            int viewWidth = renderView.getWidth();
            int viewHeight = renderView.getHeight();
            int videoAreaWidth = (int) (MathUtils2.atLeast(viewHeight, 1) * 1.0f / videoHeight * videoWidth);

            try {
                // The offset is subtracted and truncated to int before dividing, so x loses its
                // fractional pixel.
                x = (int) (x - (viewWidth - videoAreaWidth) / 2) * 1.0 / MathUtils2.atLeast(videoAreaWidth, 1);
                y = (y) * 1.0 / MathUtils2.atLeast(renderView.getHeight(), 1);
                value.put("x", x);
                value.put("y", y);
                jobEvent.put("data", value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            int viewWidth = renderView.getWidth();
            int viewHeight = renderView.getHeight();
            int videoAreaHeight = (int) (MathUtils2.atLeast(viewWidth, 1) * 1.0f / videoWidth * videoHeight);
            try {
                y = (int) (y - (viewHeight - videoAreaHeight) / 2);
                x = (x) * 1.0 / MathUtils2.atLeast(renderView.getWidth(), 1);
                y = (y) * 1.0 / MathUtils2.atLeast(videoAreaHeight, 1);
                value.put("x", x);
                value.put("y", y);
                jobEvent.put("data", value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        sendMessage(wrapControlMessage(jobEvent.toString()));
        return true;
    }

    @Override
    public void onGameMessage(String message) {

    }

    /**
     * Stops only the socket; the session's own teardown is done by gameSession.onDestroy in stop.
     */
    public void releaseSession() {
        if (gameSession != null) {
            gameSession.stopSocket();
        }
    }

    /**
     * Creates the player lazily and reuses it until destroyDecodePlayer. H.265 is enabled only
     * when enableH265 is on and enableH265toH264IfLeaf is off. This instance is registered for
     * decoded data, stream delay and statistics.
     */
    public final MediaPlayerManager initDecodePlayer() {
        if (decodePlayer != null) {
            return decodePlayer;
        }

        L.info(TAG, "initDecodePlayer");

        MediaPlayerManager player = new MediaPlayerManager();
        //超低延迟
        player.withPullMode(ZennoRioConfig.extraLowLatencyProp.get());
        player.withVideoCodeType(String.valueOf(AvatarConfig.videoCodeType.get()));
        player.withEnableH265(LiveProperties.enableH265.get() && !LiveProperties.enableH265toH264IfLeaf.get());
        long uid = LoginApi.getUid();
        player.createPlayer2(uid, 0, hardDecode, HYConstant.ClientTypeKey.HY_ANDROID_YY, false, decodeOptions);
        player.setDecodeDataCallback(this);
        player.setStreamDelayListener(this);
        player.setPlayerStatisticsListener(this);
        decodePlayer = player;
        return decodePlayer;
    }

    /**
     * 传输控制数据
     */
    public void sendMessage(Packet packet) {
        // A packet is dropped without notice if gameSession is null.
        if (gameSession != null){
            gameSession.setSocketHandler(packet);
        }
    }
}
