/*
 * Static state and forwarding between the live room and the cloud avatar session.
 * configureSession, setModelName and setGameId store what finishSetup logs and sends; finishSetup
 * marks the session started and asks TelbeRaModule to start it. setStreamState and
 * reportConnectState then track whether the stream is up, and mirror that into ModeConfig
 * readiness and debug.DebugFlags. stop leaves the room only after a start and clears the flags,
 * while release also forgets model and background. Most other methods pass straight to the
 * TelbeRaNetHelper singleton, either directly or as runnables it runs.
 */
package gamebridge;

import com.dallevex.ai.adapt.DetectInfo.HYFaceInfo;
import com.dallevex.live.virtual3d.bean.HUYA.HuyaMyVirtualActorIdolInfo;
import com.dallevex.live.virtual3d.bean.HUYA.velnofen.VACloudMixtureHiddenReq;
import com.dallevex.live.virtual3d.bean.HUYA.velnofen.VACloudMixtureStartReq;
import com.dallevex.live.virtual3d.bean.HUYA.velnofen.VACloudMixtureStopReq;
import com.dallevex.live.virtual3d.bean.HUYA.velnofen.VACloudMixtureUpdateParameterReq;
import com.dallevex.live.virtual3d.telbera.bean.TelbeRaInterface;
import com.dallevex.live.virtual3d.telbera.helper.TelbeRaModule;
import com.dallevex.live.virtual3d.telbera.helper.TelbeRaNetHelper;
import com.dallevex.live.virtual3d.telbera.helper.VirtualActorHelper;
import com.dallevex.live.virtual3d.telbera.helper.VirtualVideoCodecHelper;
import com.duowan.HUYA.VideoCodecParams;

import android.text.TextUtils;

import app.telbera.callbacks.VirtualLiveConfigHolder;
import app.virtual.delegate.VirtualLogDelegate;
import cloud.brironor.ZennoRioConfig;
import mode.ModeConfig;
import telbera.manager.TelbeRaActions;

/**
 * The 3D session's link to the cloud avatar game: it starts and stops the cloud session, hands
 * model, background, emotion, face and codec changes to the network helper, and keeps the state
 * that the session reports (started, stream up, link lost, last status).
 */
public class DebugFlags {
    private static final String TAG = "VirtualGameBridge";

    /**
     * Each field is volatile and written with single assignments, so reads see the latest value,
     * but a sequence such as stop's clearFlags followed by resetting startCloudGaming is not
     * atomic for other threads.
     */
    private static volatile boolean startCloudGaming;
    private static volatile boolean streamConnected;
    private static volatile boolean badNetwork;
    private static volatile boolean gameFlag;
    /**
     * Stays -1 until the first setStatus call.
     */
    private static volatile int lastStatus = -1;
    private static volatile int lastConnectType;
    private static volatile int lastConnectState;
    private static volatile String backgroundName = "";
    private static volatile String streamName = "";
    private static volatile String sessionParam = "";
    private static volatile String modelName = "";
    /**
     * Defaults to true until configureSession sets it; in this class it only appears in
     * finishSetup's log line.
     */
    private static volatile boolean is3D = true;

    /** Keeps what the next cloud start sends: background, stream name and start arguments. */
    public static void configureSession(String bkgName, String stream, String param, boolean threeD) {
        // Null arguments become empty strings, so the log line and the start subtitle never
        // contain "null".
        backgroundName = bkgName == null ? "" : bkgName;
        streamName = stream == null ? "" : stream;
        sessionParam = param == null ? "" : param;
        is3D = threeD;
        // The stream name becomes the extra info that LogTagProvider puts into log prefixes as
        // "stream=<name>".
        VirtualLiveConfigHolder.setExtraInfo(streamName);
    }

    public static void setModelName(String name) {
        modelName = name == null ? "" : name;
    }

    public static String getModelName() {
        return modelName;
    }

    /** Starts the cloud game with the configured game id and start arguments. */
    public static void finishSetup() {
        VirtualLogDelegate.info(TAG, "finishSetup stream=" + streamName + "-model=" + modelName + "-bkg=" + backgroundName + "-is3D=" + is3D);
        // The flag is set before the start request, so any later stop() sends exitLiveRoom
        // whatever the start did.
        startCloudGaming = true;
        // The game id comes from ZennoRioConfig's override (see setGameId), and sessionParam
        // travels as the subtitle.
        TelbeRaModule.getInstance().StartZennoRio(new TelbeRaInterface.SubtitleBuilder(ZennoRioConfig.getOverrideValue()).setSubtitle(sessionParam));
    }

    public static boolean isStartCloudGaming() {
        return startCloudGaming;
    }

    public static boolean hasConnectVirtualLiving() {
        // True only from a successful setStreamState until the next reportConnectState, clearFlags
        // or stop.
        return startCloudGaming && streamConnected;
    }

    public static void stop() {
        // exitLiveRoom is sent only after finishSetup, while the flags are cleared in every case,
        // so calling stop with no session running just resets state.
        if (startCloudGaming) {
            TelbeRaNetHelper.getInstance().exitLiveRoom();
        }
        clearFlags();
        startCloudGaming = false;
    }

    public static void release() {
        // streamName and sessionParam survive a release; only the model and background are
        // forgotten.
        stop();
        modelName = "";
        backgroundName = "";
    }

    public static void pushReady() {
        TelbeRaNetHelper.getInstance().joinVelnoFen();
    }

    public static void startLiveSuccess() {
        TelbeRaNetHelper.getInstance().onStartLiveSuccess();
    }

    public static void changeMyModel(HuyaMyVirtualActorIdolInfo info) {
        TelbeRaActions.selectImage(info);
    }

    public static void changeModel(String name) {
        // The name is stored before the image switch, so getModelName and finishSetup's log
        // already show it.
        setModelName(name);
        TelbeRaActions.selectOldImage(name);
    }

    public static void selectEmotion(int emotion) {
        post(VirtualActorHelper.emotionRunnable(emotion));
    }

    public static void changeBackground(String name) {
        backgroundName = name;
        TelbeRaNetHelper.getInstance().changeVirtual3DBg(name);
    }

    public static void sendFaceExpression(String action, HYFaceInfo faceInfo, float faceAngleX, float faceAngleY, float faceAngleZ, boolean threeD) {
        TelbeRaNetHelper.getInstance().sendFaceInfo(action, faceInfo, faceAngleX, faceAngleY, faceAngleZ, threeD);
    }

    public static void updatePoints(HYFaceInfo faceInfo, int width, int height) {
        TelbeRaNetHelper.getInstance().sendPointToZennoRio(faceInfo, width, height);
    }

    public static void applyCurrentEncodeParams() {
        VideoCodecParams params = VirtualVideoCodecHelper.getVideoCodecParams();
        if (params != null) {
            changeCodecParams(params);
        }
    }

    public static void changeCodecParams(VideoCodecParams params) {
        TelbeRaNetHelper.getInstance().changeEncodeParams(params);
    }

    public static void setDriverType106() {
        TelbeRaNetHelper.getInstance().setVirtualDriverTypeDefault();
    }

    public static void setDriverTypeAppleX() {
        TelbeRaNetHelper.getInstance().setVirtualDriverTypeAppleX();
    }

    public static void sendVelnoFenHiddenReq(VACloudMixtureHiddenReq req) {
        post(VirtualActorHelper.cloudHiddenRunnable(req));
    }

    public static void startVelnoFen(VACloudMixtureStartReq req) {
        post(VirtualActorHelper.cloudStartMixRunnable(req));
    }

    public static void updateVelnoFenLayout(VACloudMixtureUpdateParameterReq req) {
        post(VirtualActorHelper.cloudUpdateMixRunnable(req));
    }

    public static void stopVelnoFen(VACloudMixtureStopReq req) {
        post(VirtualActorHelper.cloudStopMixRunnable(req));
    }

    public static void updateSound(float volume) {
        TelbeRaNetHelper.getInstance().sendSoundToZennoRio(volume);
    }

    public static void setGameId(String id) {
        // A null or empty id keeps whichever override was set before.
        if (!TextUtils.isEmpty(id)) {
            ZennoRioConfig.setOverrideValue(id);
        }
    }

    /** A lost or failed link (1 first drop, 2 drop, 3 start failure) ends the stream. */
    public static void reportConnectState(int type, int state) {
        VirtualLogDelegate.info(TAG, "reportConnectState type=" + type + "-state=" + state);
        // The type and state are kept only for the getters; any report, whatever its values, marks
        // the stream down.
        lastConnectType = type;
        lastConnectState = state;
        streamConnected = false;
        // hasConnectVirtualLiving is false from here until a successful setStreamState.
        debug.DebugFlags.setConnected(false);
    }

    public static int getLastConnectType() {
        return lastConnectType;
    }

    public static int getLastConnectState() {
        return lastConnectState;
    }

    public static void setGameFlag(boolean isGame) {
        gameFlag = isGame;
    }

    public static boolean isGame() {
        return gameFlag;
    }

    public static void setStreamState(boolean success, String stream, int width, int height, boolean isStart, int clientType) {
        VirtualLogDelegate.info(TAG, "setStreamState success=" + success + "-stream=" + stream + "-" + width + "x" + height + "-isStart=" + isStart + "-clientType=" + clientType);
        streamConnected = success;
        // The stream name is replaced only on success with a non-empty name; a failed report keeps
        // the old one.
        if (success && !TextUtils.isEmpty(stream)) {
            streamName = stream;
        }
        // Readiness and the debug connected flag follow success, so a failed report also clears
        // them.
        ModeConfig.getInstance().setReady(success);
        debug.DebugFlags.setConnected(success);
    }

    /**
     * Only the per-stream flags are reset; startCloudGaming, lastStatus and the last connect type
     * and state keep their values.
     */
    public static void clearFlags() {
        streamConnected = false;
        badNetwork = false;
        gameFlag = false;
        ModeConfig.getInstance().setReady(false);
        debug.DebugFlags.setConnected(false);
    }

    public static void setStatus(int status, boolean isGame) {
        lastStatus = status;
        // setStatus overwrites gameFlag exactly as setGameFlag does, so whichever is called last
        // wins.
        gameFlag = isGame;
    }

    public static int getLastStatus() {
        return lastStatus;
    }

    public static void markBadNetwork() {
        badNetwork = true;
    }

    public static boolean isBadNetwork() {
        return badNetwork;
    }

    private static void post(Runnable runnable) {
        // A null runnable is dropped rather than posted to the network helper.
        if (runnable != null) {
            TelbeRaNetHelper.getInstance().postRunnable(runnable);
        }
    }
}
