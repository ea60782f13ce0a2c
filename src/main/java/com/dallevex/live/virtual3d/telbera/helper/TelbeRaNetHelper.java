/*
 * Runs one cloud avatar session's messaging from a process-wide singleton. Server callbacks (game
 * start notice, start-live result, upstream status, mix start reply) update session state and send
 * the next request. Face, sound, emotion and background commands become runnables queued on the
 * network executor through postRunnable. Two Timers keep the session alive: a client heartbeat
 * whose send times feed the delay estimate and bad-network detection, and a server heartbeat;
 * either one tears the session down after too many unanswered ticks. destroyTelbeRa stops remote
 * work, cancels both timers and resets state, so the next session starts from zero.
 */
package com.dallevex.live.virtual3d.telbera.helper;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.didiglobal.booster.instrument.ShadowTimer;
import com.duowan.HUYA.ProtocolPacket;
import com.dallevex.ai.adapt.DetectInfo.HYFaceInfo;
import com.dallevex.live.virtual3d.bean.HUYA.CloudHeartBeat;
import com.dallevex.live.virtual3d.bean.HUYA.GameStartNotice;
import com.dallevex.live.virtual3d.bean.HUYA.GameStartNoticeRes;
import com.dallevex.live.virtual3d.bean.HUYA.SetEncodeParams;
import com.dallevex.live.virtual3d.bean.HUYA.StartZennoRioRsp;
import com.dallevex.live.virtual3d.bean.HUYA.StartGameLive;
import com.dallevex.live.virtual3d.bean.HUYA.StartGameLiveRes;
import com.duowan.HUYA.UpStreamStatusNotice;
import com.duowan.HUYA.VideoCodecParams;
import com.duowan.HUYA.VirtualActorPacket;
import com.dallevex.live.virtual3d.bean.HUYA.velnofen.VACloudMixtureStartReq;
import com.dallevex.live.virtual3d.telbera.bean.TelbeRaInterface;

import client.ClientTypeManager;
import cloud.brironor.ZennoRioConfig;
import app.virtual.delegate.VirtualContextDelegate;
import app.virtual.delegate.VirtualLogDelegate;
import app.virtual.delegate.VirtualThreadDelegate;
import app.virtual.util.IntListFormatter;
import format.LogTagProvider;
import app.telbera.callbacks.VirtualLiveConfigHolder;
import gamebridge.DebugFlags;
import mode.ModeConfig;
import app.zennorio.PacketSender;
import telbera.manager.PendingTaskQueue;
import app.virtual2.VirtualReporter;
import config.ConfigStore;
import storage.Storage;
import app.virtual.session.VirtualWebsocketModule;

import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 直播通信工具类，主要用来做消息的发送
 */

public class TelbeRaNetHelper {

    private TelbeRaNetHelper() {
    }

    /**
     * JVM class initialization creates the single instance once, on the first getInstance call,
     * with no explicit locking.
     */
    private static class NetHelperHolder {
        static TelbeRaNetHelper instance = new TelbeRaNetHelper();

        static TelbeRaNetHelper getInstance() {
            return instance;
        }
    }

    public static TelbeRaNetHelper getInstance() {
        return NetHelperHolder.getInstance();
    }

    private volatile String previewStreamName;
    /**
     * Refilled from Storage.getTag by resetState, so each session starts with the stored tag until
     * setSessionId replaces it.
     */
    private volatile String sessionId = Storage.getTag();
    private String roomId;
    private volatile int heartBeatInterval;
    private volatile StartZennoRioRsp startZennoRioRsp;
    private volatile long uid;
    private long serverTimestamp;
    private volatile boolean zennoRioLiveStarted;
    private volatile boolean badNetShown = false;
    private volatile boolean velnoFenStarted = false; //是否已经加入云混流
    private volatile long lastSendTime, lastRecvTime; //最后收发UE4消息的时间
    private long sequence; //消息的序列

    /**
     * Send times of client heartbeats not yet cleared; checkHeartBeatTimeout reads the oldest and
     * newest entries and only ever empties the list with clear.
     */
    private final LinkedList<Long> heartBeatTimes = new LinkedList<>();
    TimerTask heartBeatTask = null;
    Timer heartBeatTimer = null;
    TimerTask serverHeartBeatTask = null;
    Timer serverHeartBeatTimer = null;
    private volatile boolean driverTypeSet = false;
    int badNetCount;
    private volatile Handler handler = null;
    private int heartBeatCount;
    private int virtualHeartBeatCount;
    private volatile boolean hasReceivedGameStartNotice;
    private HandlerThread handlerThread;

    /**
     * Before a GameStartNotice supplies uid, or after resetState zeroes it, this falls back to the
     * configured user's lUid; it returns 0 when neither is available.
     */
    private long getUid() {
        if (uid <= 0 && VirtualLiveConfigHolder.getUserId() != null) {
            return VirtualLiveConfigHolder.getUserId().lUid;
        }
        return uid;
    }

    /**
     * True in the test environment; every timeout path returns early when it is true, so sessions
     * there are never torn down by heartbeats or the start timeout.
     */
    private boolean isVirtualReady() {
        return ZennoRioConfig.isTestEnv();
    }

    private boolean isDebugEnabled() {
        return VirtualContextDelegate.isDebuggable();
    }

    public boolean isVelnoFenStarted() {
        return velnoFenStarted;
    }

    private boolean isLiving() {
        return VirtualLiveConfigHolder.isSupported();
    }

    /**
     * 适配云混合流，调用云混合流接口
     */
    public void joinVelnoFen() {
        //游戏透明开关是否打开
        boolean enableGameTransparent = ModeConfig.getInstance().isGameTransparentEnabled();
        //是否是游戏页面
        boolean isGame = ModeConfig.getInstance().isGame();
        //是否调用过云混合流
        boolean hasCallVelnoFen = ModeConfig.getInstance().hasCallVelnoFen();
        //加入云混合流的请求参数
        VACloudMixtureStartReq vaCloudMixtureStartReq = VirtualLiveConfigHolder.getVelnoFen();
        VirtualLogDelegate.info("TelbeRaModule", "TelbeRaModule -- joinVelnoFen  enableGameTransparent = " + enableGameTransparent +
                "--hasCallVelnoFen=" + hasCallVelnoFen + "--isGame=" + isGame + "--mRoomId=" + roomId + "-- vaCloudMixtureStartReq == null =" + (vaCloudMixtureStartReq == null));
        // Guards run in order: a mix call already made this session, then a non-game page, then
        // transparency off; resetState clears the ModeConfig flag, so the next session may call
        // again.
        if (hasCallVelnoFen) {
            return;
        }
        if (!isGame) {
            return;
        }

        if (enableGameTransparent) {
            if (null != vaCloudMixtureStartReq) {
                Runnable runnable = VirtualActorHelper.cloudStartMixRunnable(vaCloudMixtureStartReq);
                if (null != runnable) {
                    postRunnable(runnable);
                    // Marked as called only after a runnable was actually posted, so a null
                    // request or runnable leaves the call open for a later attempt.
                    ModeConfig.getInstance().setHasCallVelnoFen(true);
                }
            }
        }

    }

    public void sendFaceInfo(String varyStreamName, HYFaceInfo faceInfo, float leftOffsetScale, float maxScale, float widthScale, boolean isFrontCamera) {
        sendFaceData(varyStreamName, faceInfo, leftOffsetScale, maxScale, widthScale, isFrontCamera, false);
    }

    public void sendFaceData(String varyStreamName, HYFaceInfo faceInfo, float leftOffsetScale, float maxScale, float widthScale, boolean isFrontCamera, boolean modifyOrExport) {
        // Shared counter with sendPointToZennoRio and sendSoundToZennoRio; it is bumped before the
        // runnable is built, so a null runnable still uses up a number.
        sequence++;
        // Half the last round trip, as computed by getDelayTime, is sent with each frame.
        long delayTime = getDelayTime();
        Runnable runnable = VirtualActorHelper.appleAnchorsRunnable(varyStreamName, faceInfo, leftOffsetScale, maxScale, widthScale, isFrontCamera, sequence, delayTime, modifyOrExport);
        if (runnable == null) {
            return;
        }
        postRunnable(runnable);
    }

    public void onVelnoFenStartRsp(boolean success, String streamName) {
        VirtualLogDelegate.info("TelbeRaModule", "TelbeRaModule -- onVACloudMixtureStartRsp successParam = " + success + "--streamName=" + streamName);
        // On failure the mix flag keeps its earlier value; success sets it, which
        // isVelnoFenStarted reports.
        if (success) {
            velnoFenStarted = true;
        } else {
            VirtualReporter.reportStatus5();
        }

        if (success) {
            boolean gameId = ModeConfig.getInstance().isGame();
            DebugFlags.setGameFlag(gameId);
            DebugFlags.setStreamState(success, streamName, -1, -1, true, ClientTypeManager.getInstance().getClientType());
        }
        // Called on both success and failure. On failure destroyTelbeRa then resets
        // driverTypeSet, so the next session sets the driver type again.
        setVirtualDriverType();
        if (!success) {
            destroyTelbeRa();
            reportStatus(6);
            VirtualReporter.reportLoadFailure(6);
        }
        if (success) {
            notifyVirtualReady();
        }


    }

    /**
     * Takes the same class-wide lock as quitHandlerThread, so a dispatch cannot interleave with
     * handler teardown.
     */
    public void postRunnable(Runnable runnable) {
        synchronized (TelbeRaNetHelper.class) {
            VirtualThreadDelegate.executeNetRunnable(runnable);
        }

    }

    /**
     * Runs when a heartbeat reply arrives: clearing heartBeatCount stops the heartbeat timer from
     * counting toward its limit of 10, and lastRecvTime feeds getDelayTime.
     */
    public void checkHeartBeatTimeout() {
        heartBeatCount = 0;
        synchronized (heartBeatTimes) {
            if (heartBeatTimes.isEmpty()) {
                return;
            }
            long curTime = System.currentTimeMillis();
            lastRecvTime = curTime;
            long firstSendTime = heartBeatTimes.getFirst();
            // If the oldest recorded send is a minute or more old, the window is dropped along
            // with any slow-reply count, and measuring starts again.
            if (curTime - firstSendTime >= 60 * 1000) {
                heartBeatTimes.clear();
                badNetCount = 0;
                return;
            }
            long lastSendTime = heartBeatTimes.isEmpty() ? firstSendTime : heartBeatTimes.getLast();
            // Measured against the newest send, e.g. sends at 0, 2000 and 4000 ms and a reply at
            // 4250 give 250 ms, which is 200 or more, so badNetCount rises to 1.
            long offset = curTime - lastSendTime;
            if (offset >= 200) {
                badNetCount++;
                VirtualLogDelegate.info("TelbeRaModule", "TelbeRaModule curTime = " + curTime + " -- lastSendUE4Time = " + this.lastSendTime + "  --  offset = " + (curTime - this.lastSendTime));
            }
            // After three slow replies the warning fires (at most once per session, see
            // showBadNetWork), and the window and count start over.
            if (badNetCount >= 3) {
                showBadNetWork();
                badNetCount = 0;
                heartBeatTimes.clear();
            }
        }


    }

    public void resetVirtualHeartBeatCount() {
        virtualHeartBeatCount = 0;
    }

    public void onUpStreamStatusNotice(UpStreamStatusNotice upStreamStatusNotice) {
        VirtualLogDelegate.info("TelbeRaModule", "TelbeRaModule -- recieveUpStreamStatusNotice notice.virtual3DStreamName = " + upStreamStatusNotice.streamName + " -- success " + upStreamStatusNotice.iStatus + " -- isLiving() = " + isLiving() + " -- getCurSteamName()= " + getCurStreamName() + "-- getVaryStreamName() = " + getVaryStreamName());
        VirtualLogDelegate.info("TelbeRaModule", "TelbeRaModule -- previewStreamName = " + previewStreamName);
        VirtualReporter.markCloudPushStream();

        // Status 0 means the upstream push succeeded; it also marks the cloud mix as started.
        boolean success;
        if (upStreamStatusNotice.iStatus == 0) {
            success = true;
            velnoFenStarted = true;
        } else {
            VirtualReporter.reportStatus5();
            success = false;
        }

        // The game flag is set only for this client's own stream; stream state is recorded for
        // either the preview stream or this stream, and notices for other streams only reach the
        // driver and teardown steps below.
        if (TextUtils.equals(getVaryStreamName(), upStreamStatusNotice.streamName) && success) {
            boolean gameId = ModeConfig.getInstance().isGame();
            DebugFlags.setGameFlag(gameId);
        }

        if (TextUtils.equals(upStreamStatusNotice.streamName, previewStreamName) ||
                TextUtils.equals(upStreamStatusNotice.streamName, getVaryStreamName())) {
            DebugFlags.setStreamState(success, upStreamStatusNotice.streamName, upStreamStatusNotice.iWidth, upStreamStatusNotice.iHeight, false, ClientTypeManager.getInstance().getClientType());
        }

        setVirtualDriverType();

        if (!success) {
            destroyTelbeRa();
            reportStatus(6);
            VirtualReporter.reportLoadFailure(6);
        }
        if (success) {
            notifyVirtualReady();
        }


    }

    private void sendZennoRioHeartBeat() {
        // Counts sends since the last reply; the timer task in startZennoRioHeart tears the
        // session down once this reaches 10.
        heartBeatCount++;
        long delayTime = getDelayTime();
        long timeStamp = System.currentTimeMillis();
        CloudHeartBeat cloudHeartBeat = new CloudHeartBeat();
        cloudHeartBeat.lUid = getUid();
        cloudHeartBeat.sRoomId = getRoomId();
        cloudHeartBeat.lAppTimestamp = timeStamp;
        // 0 when not live or when the codec has no valid audio timestamp; see getAudioDts.
        long audioDts = getAudioDts();
        cloudHeartBeat.audioDts = audioDts;
        cloudHeartBeat.delayTime = delayTime;
        byte[] cloudHeartBeatByteArray = cloudHeartBeat.toByteArray();
        sendProtocolPacket(cloudHeartBeatByteArray, 7);
        if (isDebugEnabled()) {
            VirtualLogDelegate.info("TelbeRaModule", "TelbeRaModule  云游戏，发送了一次心跳包 sendZennoRioCount = " + heartBeatCount);
        }
        // Recorded both as the newest send for getDelayTime and in heartBeatTimes for the
        // slow-reply check.
        lastSendTime = System.currentTimeMillis();
        synchronized (heartBeatTimes) {
            heartBeatTimes.add(lastSendTime);
        }

    }

    private void sendVirtualHeartBeat() {
        // Reset only by resetVirtualHeartBeatCount or resetState; the server heartbeat task gives
        // up at 5.
        virtualHeartBeatCount++;
        TelbeRaInterface.UrlHolder str = new TelbeRaInterface.UrlHolder(getRoomId());
        TelbeRaModule.getInstance().ZennoRioHeartBeat(str);

    }

    /**
     * An empty stream name sends nothing and leaves zennoRioLiveStarted false.
     */
    private void sendZennoRioStartLive(String streamName) {
        long audioDts = getAudioDts();
        VirtualLogDelegate.info("TelbeRaModule", "TelbeRaModule -- sendZennoRioStartLive   sStreamName = " + streamName +
                "-audioDts=" + audioDts);
        if (TextUtils.isEmpty(streamName)) {
            return;
        }
        StartGameLive startGameLive = new StartGameLive();
        startGameLive.lUid = getUid();
        startGameLive.sRoomId = getRoomId();
        startGameLive.streamName = streamName;
        VideoCodecParams videoCodecParams = VirtualVideoCodecHelper.getVideoCodecParams();
        startGameLive.params = videoCodecParams;
        // Reads the configured user directly rather than through getUid, so it has no fallback to
        // the uid from the start notice.
        startGameLive.setLSid(VirtualLiveConfigHolder.getUserId().lUid);
        startGameLive.setAudioDts(audioDts);

        String json = IntListFormatter.format(videoCodecParams);
        VirtualLogDelegate.info("TelbeRaModule", LogTagProvider.getTag() + "-toJson=" + json);
        byte[] startLiveByteArray = startGameLive.toByteArray();
        sendProtocolPacket(startLiveByteArray, 4);
        // Set once the packet is queued, not when the server confirms; onStartGameLiveRes handles
        // the reply.
        zennoRioLiveStarted = true;
    }
    public void sendVirtualEvent(int i) {

        Runnable runnable =  VirtualActorHelper.emotionRunnable(i);
        if(runnable==null){return;}
        postRunnable(runnable);
    }

    private void sendGameStartNoticeRes() {
        GameStartNoticeRes gameStartNoticeRes = new GameStartNoticeRes();
        gameStartNoticeRes.setSRoomId(getRoomId());
        gameStartNoticeRes.setLUid(getUid());
        gameStartNoticeRes.setLServerTimestamp(getServerTimestamp());
        gameStartNoticeRes.setLAppTimestamp(System.currentTimeMillis());
        gameStartNoticeRes.setIAppID(ZennoRioConfig.getPlatformType());
        VideoCodecParams videoCodecParams = VirtualVideoCodecHelper.getVideoCodecParams();
        gameStartNoticeRes.setParams(videoCodecParams);
        String json = IntListFormatter.format(videoCodecParams);
        VirtualLogDelegate.info("TelbeRaModule", LogTagProvider.getTag() + "-sendGameStartNoticeRes toJson=" + json);
        byte[] GameStartNoticeResByteArray = gameStartNoticeRes.toByteArray();
        sendProtocolPacket(GameStartNoticeResByteArray, 3);
    }

    /**
     * Wraps the payload twice, first with the command code, then in a packet carrying protocol id
     * 1004. Both are serialized on the calling thread and only the send runs on the network
     * executor.
     */
    private void sendProtocolPacket(byte[] data, int iCmd) {
        VirtualActorPacket virtualActorPacket = new VirtualActorPacket();
        virtualActorPacket.packetBytes = data;
        virtualActorPacket.iCmd = iCmd;
        ProtocolPacket protocolPacket = new ProtocolPacket();
        protocolPacket.protocolId = 1004;
        protocolPacket.packetBytes = virtualActorPacket.toByteArray();
        postRunnable(new Runnable() {
            @Override
            public void run() {
                PacketSender.sendCommand(protocolPacket, "proxy");
            }
        });
    }

    public void sendPointToZennoRio(HYFaceInfo faceinfo, int winW, int finH) {

        if (isDebugEnabled()) {
            VirtualLogDelegate.debug("STPOINT", "STPOINT  -- sendPointToZennoRio");
        }

        // Point frames are dropped until setVirtualDriverType has run for this session.
        if (!driverTypeSet) {
            //还没设置Driver类型，其他骨骼驱动不生效
            return;
        }


        sequence++;
        long delayTime = getDelayTime();
        Runnable backgroundRunnable = VirtualActorHelper.faceInfoRunnable(faceinfo, winW, finH, sequence, delayTime);
        if (backgroundRunnable == null) {
            return;
        }
        postRunnable(backgroundRunnable);


    }

    private void stopDriver() {
        DebugFlags.clearFlags();
    }


    public void sendSoundToZennoRio(float jawOpen) {
        if (isDebugEnabled()) {
            VirtualLogDelegate.debug("STPOINT", "STPOINT  -- sendSoundToZennoRio send jawOpen = " + jawOpen);
        }
        // Sound frames are gated the same way as point frames.
        if (!driverTypeSet) {
            return;
        }
        sequence++;
        Runnable soundRunnable = VirtualActorHelper.soundDetectRunnable(jawOpen);
        if (soundRunnable == null) {
            return;
        }
        postRunnable(soundRunnable);

    }

    /**
     * Records the failure status together with whether the current page is a game.
     */
    private void reportStatus(int status) {
        boolean gameId = ModeConfig.getInstance().isGame();
        DebugFlags.setStatus(status, gameId);
    }

    public void joinVelnoFenTransparentBkg() {
        boolean enableGameTransparentBg = ModeConfig.getInstance().isGameTransparentEnabled();
        boolean hasCallZennoRioTransparentBg = ModeConfig.getInstance().hasCallVelnoFen();
        boolean isGame = ModeConfig.getInstance().isGame();
        boolean hasCallVelnoFenTransparentBkg = ModeConfig.getInstance().hasCallVelnoFenTransparentBkg();
        VirtualLogDelegate.info("TelbeRaModule", "TelbeRaModule -- joinVelnoFen  enableGameTransparent = " + enableGameTransparentBg +
                "--hasCallVelnoFen=" + hasCallZennoRioTransparentBg + "--isGame=" + isGame + "-- hasCallVelnoFenTransparentBkg ==" + hasCallVelnoFenTransparentBkg);
        // Needs only the game page and the transparency switch; it does not depend on whether
        // joinVelnoFen has run.
        if (!isGame) {
            return;
        }
        // Tracked apart from joinVelnoFen's flag, so each request is made at most once per
        // session.
        if (hasCallVelnoFenTransparentBkg) {
            return;
        }


        if (enableGameTransparentBg) {
            Runnable transparentBkgRunnable = VirtualActorHelper.transparentBkgRunnable();
            postRunnable(transparentBkgRunnable);
            ModeConfig.getInstance().setHasCallVelnoFenTransparentBkg(true);
        }
    }


    /**
     * Runs at most once per session: the flag is set after the driver request is posted and is
     * cleared only by resetState. ConfigStore.appleXEnabled picks driverTypeRunnable(false),
     * otherwise driverTypeRunnable(true).
     */
    public void setVirtualDriverType() {
        if (driverTypeSet) {
            return;
        }


        boolean appleXEnabled = ConfigStore.appleXEnabled.get();
        if (appleXEnabled) {
            setVirtualDriverTypeAppleX();
        } else {
            setVirtualDriverTypeDefault();
        }
        VirtualLogDelegate.info("TelbeRaModule", "TelbeRaModule --- getSetVirtualDriverType");
        driverTypeSet = true;
    }

    public void setVirtualDriverTypeDefault() {
        Runnable setDriverTypeRunnable = VirtualActorHelper.driverTypeRunnable(true);
        VirtualLogDelegate.info("TelbeRaModule", "TelbeRaModule --- getSetVirtualDriverType setDriverTypeRunnable106");
        postRunnable(setDriverTypeRunnable);
    }

    public void setVirtualDriverTypeAppleX() {
        Runnable setDriverTypeRunnable = VirtualActorHelper.driverTypeRunnable(false);
        VirtualLogDelegate.info("TelbeRaModule", "TelbeRaModule --- getSetVirtualDriverType setDriverTypeRunnableAppleX");
        postRunnable(setDriverTypeRunnable);
    }


    TelbeRaNetHelper setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    TelbeRaNetHelper setRoomId(String roomId) {
        this.roomId = roomId;
        return this;
    }

    public void setStartZennoRioRsp(StartZennoRioRsp startZennoRioRsp) {
        this.startZennoRioRsp = startZennoRioRsp;
    }

    private void showBadNetWork() {
        VirtualLogDelegate.info("TelbeRaModule", "TelbeRaModule  showBadNetWork");
        // The bad-network mark is raised once per session; resetState clears badNetShown.
        if (badNetShown) {
            return;
        }
        DebugFlags.markBadNetwork();
        badNetShown = true;

    }

    /**
     * The interval goes to Timer unscaled, so it is read as milliseconds, unlike the server
     * interval, which is given in seconds.
     */
    private void startZennoRioHeart(int iHeartbeatInterval) {
        // Cancels any earlier timer first, so a repeated start notice never leaves two heartbeat
        // timers running.
        stopZennoRioHeart();
        VirtualLogDelegate.info("TelbeRaModule", "TelbeRaModule startZennoRioHeart iHeartbeatInterval = " + iHeartbeatInterval);
        heartBeatTimer = new ShadowTimer("\u200bcom.huya.live.virtual3d.telbera.helper.TelbeRaNetHelper");
        heartBeatTask =
                new TimerTask() {
                    @Override
                    public void run() {
                        // Ten sends with no reply in between, e.g. 20 s at a 2000 ms interval, end
                        // the session with status 4; no heartbeat is sent on that tick.
                        if (heartBeatCount >= 10) {
                            if (isVirtualReady()) {
                                return;
                            }
                            VirtualLogDelegate.info("TelbeRaModule", "TelbeRaModule  startZennoRioHeart coming destoryTelbeRa");
                            VirtualReporter.reportStatus7();
                            stopZennoRioHeart();
                            destroyTelbeRa();
                            reportStatus(4);
                            stopDriver();
                            VirtualReporter.reportLoadFailure(4);
                            return;
                        }

                        sendZennoRioHeartBeat();
                    }
                };
        heartBeatTimer.schedule(heartBeatTask, iHeartbeatInterval, iHeartbeatInterval);
    }

    public void startZennoRioServerHeart() {
        // Needs the response stored by setStartZennoRioRsp and a positive interval; otherwise no
        // server heartbeat is started.
        if (startZennoRioRsp == null) {
            return;
        }
        int heartBeatStep = startZennoRioRsp.iHeartBeatInterval;
        if (heartBeatStep <= 0) {
            return;
        }
        stopServerHeartBeat();
        VirtualLogDelegate.info("TelbeRaModule", "TelbeRaModule  startZennoRioServerHeartCloud");
        //1秒，心跳时间
        heartBeatStep = heartBeatStep * 1000;

        serverHeartBeatTimer = new ShadowTimer("\u200bcom.huya.live.virtual3d.telbera.helper.TelbeRaNetHelper");
        serverHeartBeatTask = new TimerTask() {
            @Override
            public void run() {

                // Five server heartbeats without a reset of the count end the session with status
                // 9.
                if (virtualHeartBeatCount >= 5) {
                    if (isVirtualReady()) {
                        return;
                    }
                    VirtualLogDelegate.info("TelbeRaModule", "TelbeRaModule   startZennoRioServerHeartCloud coming destoryTelbeRa");
                    stopServerHeartBeat();
                    destroyTelbeRa();
                    reportStatus(9);
                    stopDriver();
                    VirtualReporter.reportLoadFailure(9);
                    return;
                }

                sendVirtualHeartBeat();
            }
        };
        serverHeartBeatTimer.schedule(serverHeartBeatTask, heartBeatStep, heartBeatStep);
    }

    public void onStartGameLiveRes(StartGameLiveRes startGameLiveRes) {
        VirtualLogDelegate.info("TelbeRaModule", "TelbeRaModule -- startGameLiveRes  startGameLiveRes.iResultCode = " + startGameLiveRes.iResultCode);
        // Any non-zero result code ends the session; on success the cloud mix join is tried next.
        if (startGameLiveRes.iResultCode != 0) {
            destroyTelbeRa();
            reportStatus(5);
            VirtualReporter.reportStatus6();
            VirtualReporter.reportLoadFailure(5);
            return;
        }
        joinVelnoFen();
    }

    public void onStartLiveSuccess() {
        String varyStreamName = getVaryStreamName();
        VirtualLogDelegate.info("TelbeRaModule", "startLiveSuccess" + " varyStreamName=" + varyStreamName);
        // The start-live request is only sent once a stream name of this client exists.
        if (!TextUtils.isEmpty(varyStreamName)) {
            sendZennoRioStartLive(varyStreamName);
        }
    }

    public void changeEncodeParams(VideoCodecParams videoCodecParams) {

        SetEncodeParams setEncodeParams = new SetEncodeParams();
        setEncodeParams.params = videoCodecParams;
        byte[] setEncodeParamsByteArray = setEncodeParams.toByteArray();
        sendProtocolPacket(setEncodeParamsByteArray, 6);
        VirtualLogDelegate.info("TelbeRaModule", "TelbeRaModule-- changeEncodeParams");
    }

    private void stopZennoRioHeart() {
        VirtualLogDelegate.info("TelbeRaModule", "TelbeRaModule -- stopZennoRioHeart");
        if (heartBeatTask != null) {
            heartBeatTask.cancel();
            heartBeatTask = null;
        }
        if (heartBeatTimer != null) {
            heartBeatTimer.cancel();
            heartBeatTimer = null;
        }
    }


    public void changeVirtual3DBg(String sessionId) {
        VirtualLogDelegate.info("TelbeRaModule", "TelbeRaModule -- changeVirtual3DBg helper type = " + sessionId);
        Runnable runnable = VirtualActorHelper.backgroundRunnable(sessionId);
        postRunnable(runnable);
    }

    /**
     * Skipped for an empty room id; otherwise it asks the module to stop the cloud game for that
     * room.
     */
    private void stopZennoRioCloud(String roomid) {
        if (TextUtils.isEmpty(roomid)) {
            return;
        }
        VirtualLogDelegate.info("TelbeRaModule", "stopZennoRioCloud");
        TelbeRaInterface.TitleHolder titleHolder = new TelbeRaInterface.TitleHolder(roomid);
        TelbeRaModule.getInstance().StopZennoRio(titleHolder);


    }

    public void checkTimeOut() {
        // 未收到云游戏开启通知时销毁虚拟形象
        VirtualLogDelegate.info("TelbeRaModule", "TelbeRaModule checkTimeOut  hasReciverGameStartNotice = " + hasReceivedGameStartNotice);
        // Called by VirtualTimeOutHelper 90 s after it is armed; the session is destroyed with
        // status 7 unless the start notice has arrived by then.
        if (!hasReceivedGameStartNotice) {
            if (isVirtualReady()) {
                return;
            }
            destroyTelbeRa();
            reportStatus(7);
            VirtualReporter.reportStatus8();
            VirtualReporter.reportLoadFailure(7);
        }

    }

    private void stopServerHeartBeat() {
        VirtualLogDelegate.info("TelbeRaModule", "TelbeRaModule  stopZennoRioServerHeartCloud");
        if (serverHeartBeatTask != null) {
            serverHeartBeatTask.cancel();
            serverHeartBeatTask = null;
        }
        if (serverHeartBeatTimer != null) {
            serverHeartBeatTimer.cancel();
            serverHeartBeatTimer = null;
        }
    }

    /**
     * Does not clear roomId, serverTimestamp or the heartBeatTimes list; it does reset ModeConfig,
     * which reopens both mix join calls for the next session.
     */
    private void resetState() {
        startZennoRioRsp = null;
        heartBeatInterval = 0;
        uid = 0;
        virtualHeartBeatCount = 0;
        heartBeatCount = 0;
        zennoRioLiveStarted = false;
        driverTypeSet = false;
        previewStreamName = "";
        sessionId = Storage.getTag();
        badNetShown = false;
        badNetCount = 0;
        lastSendTime = 0;
        lastRecvTime = 0;
        sequence = 0;
        velnoFenStarted = false;
        hasReceivedGameStartNotice = false;
        ModeConfig.getInstance().reset();

    }

    public void onZennoRioStartNotice(GameStartNotice gameStartNotice) {
        VirtualLogDelegate.info("TelbeRaModule", "TelbeRaModule  zennoRioStartNotice ip=" + gameStartNotice.getSServerIp());
        VirtualReporter.markNotifyGameStart();
        VirtualReporter.setLocalIp(gameStartNotice.getSServerIp());
        // Set before the result check, so even a failed notice stops the 90 s timeout from firing.
        hasReceivedGameStartNotice = true;
        if (gameStartNotice.iResultCode != 0) {
            VirtualLogDelegate.info("TelbeRaModule", "TelbeRaModule -- zennoRioStartNotice bean.iResultCode = " + gameStartNotice.iResultCode + "  msg = " + gameStartNotice.iResultMessage);
            destroyTelbeRa();
            reportStatus(10);
            VirtualReporter.reportStatus4();
            return;
        }
        // These fields are stored before sendGameStartNoticeRes, which reads uid and
        // serverTimestamp back through their getters.
        heartBeatInterval = gameStartNotice.iHeartbeatInterval;
        VirtualLogDelegate.info("TelbeRaModule", "TelbeRaModule -- zennoRioStartNotice iHeartbeatInterval = " + heartBeatInterval);
        previewStreamName = gameStartNotice.streamName;
        VirtualLogDelegate.info("TelbeRaModule", "TelbeRaModule zennoRioStartNotice -- virtual3DStreamName = " + previewStreamName);
        //更新 Uid 和 时间戳
        uid = gameStartNotice.lUid;
        serverTimestamp = gameStartNotice.lServerTimestamp;

        //返回GameStartNoticeRes
        sendGameStartNoticeRes();

        if (!TextUtils.isEmpty(getVaryStreamName()) && isLiving()) {
            VirtualLogDelegate.info("TelbeRaModule", "TelbeRaModule  zennoRioStartNotice sendZennoRioStartLive getVaryStreamName()=" + getVaryStreamName());
            sendZennoRioStartLive(getVaryStreamName());
        }
        // A zero or negative interval sends the reply but starts no client heartbeat.
        if (heartBeatInterval > 0) {
            startZennoRioHeart(heartBeatInterval);
        }
    }

    private void quitHandlerThread() {
        synchronized (TelbeRaNetHelper.class) {
            if (null != handler) {
                // quitSafely runs on the handler's own thread, letting messages already due finish
                // before its looper stops; join then waits for that thread to end.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Looper looper = Looper.myLooper();
                        if (null == looper) {
                            return;
                        }
                        looper.quitSafely();
                    }
                });
            }

            try {
                if (null != handlerThread) {
                    handlerThread.join();
                }
            } catch (InterruptedException e) {
                VirtualLogDelegate.error("TelbeRaModule", "mThread join() was interrupted", e);
            }
            handler = null;
            handlerThread = null;
        }
    }


    public void destroyTelbeRa() {
        VirtualLogDelegate.info("TelbeRaModule", "TelbeRaModule   destoryTelbeRa ");
        // Both stop runnables are built before resetState zeroes uid; afterwards getUid would fall
        // back to the configured user.
        Runnable virtualRunnable = VirtualActorHelper.cloudStopMixRunnableByUid(getUid());
        postRunnable(virtualRunnable);

        virtualRunnable = VirtualActorHelper.stopGameRunnable(getUid(), getRoomId());
        if (virtualRunnable != null) {
            postRunnable(virtualRunnable);
        }

        stopZennoRioCloud(getRoomId());
        stopZennoRioHeart();
        stopServerHeartBeat();

        // Runs after the timers are cancelled, so no heartbeat task reads the counters while they
        // are reset.
        resetState();
        VirtualWebsocketModule.disconnect();

    }

    public void notifyVirtualReady() {
        PendingTaskQueue.getInstance().flush();
    }

    public void exitLiveRoom() {
        VirtualLogDelegate.info("TelbeRaModule", "TelbeRaModule  exitLiveRoom");
        destroyTelbeRa();
        // destroyTelbeRa is called first, so its posted runnables are queued before the handler
        // thread is stopped.
        quitHandlerThread();
    }

    private long getAudioDts() {
        long curAudioDts = VirtualVideoCodecHelper.getHelper().getCurAudioDts();
        VirtualLogDelegate.info("TelbeRaModule", "curAudioDts=" + curAudioDts + "-- isLiving()=" + isLiving());
        // A negative timestamp from the codec, or not being live, is sent as 0.
        if (curAudioDts < 0) {
            return 0L;
        }
        if (!isLiving()) {
            return 0L;
        }
        return curAudioDts;
    }

    String getSessionId() {
        return sessionId;
    }

    /**
     * Prefers this client's stream name and falls back to the preview stream from the start
     * notice.
     */
    private String getCurStreamName() {
        String varyStreamName = getVaryStreamName();
        return TextUtils.isEmpty(varyStreamName) ? previewStreamName : varyStreamName;
    }

    public long getDelayTime() {

        long delayTime = 0;
        // Half the last round trip, clamped at zero, e.g. send at 1000 and receive at 1300 gives
        // 150 ms. It stays 0 until both times are set and again after resetState.
        if (lastRecvTime > 0 && lastSendTime > 0) {
            delayTime = lastRecvTime - lastSendTime;
            delayTime = delayTime > 0 ? delayTime : 0;
            delayTime /= 2;
        }
        return delayTime;
    }

    private String getRoomId() {
        return roomId;
    }

    /**
     * The stream name comes from the live config's extra info and is not cached here.
     */
    String getVaryStreamName() {
        String extraInfo = VirtualLiveConfigHolder.getExtraInfo();
        return extraInfo;
    }

    private long getServerTimestamp() {
        return serverTimestamp;
    }


}
