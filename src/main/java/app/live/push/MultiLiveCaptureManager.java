/*
 * Ties the inherited capture lifecycle to a MultiLivePushManager and to the audio-focus handling
 * of the media engine. startPush creates and configures the push manager and registers
 * pushCallback. From then on, the callback's link and push events update the manager's pushing
 * flag, call onReadyToPush, or stop pushing and post events through ArkUtils. Audio focus gain and
 * loss set the virtual mic volume to 100 or 0. onStop stops the push manager, detaches its
 * callback and resets MultiLiveManager2, but only if startPush ever created one.
 */
package app.live.push;

import android.content.Context;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.dallevex.ciku.apm.model.ReclaimData;
import com.dallevex.live.game.media.capture.AbsCaptureManager;
import com.dallevex.live.pcplay.MultiLivePushManager;
import com.dallevex.mint.upload.api.UploadConfig;
import com.dallevex.sdk.live.HYMedia;

import java.util.Map;

import app.config6.AppConfig;
import app.live.multilive.MultiLiveManager2;
import app.upload3.LiveMediaConfigFactory;
import model.LabelHolder;
import model.ModelMarkerD;
import model.PushFinishedEvent;

public class MultiLiveCaptureManager extends AbsCaptureManager {

    public static final String TAG = "e";

    /**
     * Null until startPush runs. createUploadConfig, releasePushManager, onPublishSuccess and
     * onStop check it for null, while pushCallback relies on being registered only after the
     * instance exists.
     */
    public MultiLivePushManager pushManager;


    public MultiLiveCaptureManager(Context context) {
        // The second base-class argument is read from the AppConfig flag once, at construction.
        super(context, AppConfig.enableHuyaEncode.get());
    }

    /**
     * Static bridges that let other code reach the push manager, which may still be null, and
     * trigger onReadyToPush.
     */
    public static MultiLivePushManager getPushManager(MultiLiveCaptureManager captureManager) {
        return captureManager.pushManager;
    }

    public static void notifyReadyToPush(MultiLiveCaptureManager captureManager) {
        captureManager.onReadyToPush();
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onGain() {
        L.info(TAG, "gainAudioFocus,adjustMicVolume->100");
        // Full volume is set before the base handler runs; onLoss mirrors this with 0.
        HYMedia.getInstance().SetVirtualMicVolume(100);
        super.onGain();
    }


    @Override
    public void onStopResult3(int code) {
        L.info(TAG, "defaultUploadBreakImpl");

        // Push is stopped before the break is reported. onRtspLinkBreak raises ModelMarkerD only
        // if pushReady is set, and otherwise just logs the code.
        stopPush();
        onRtspLinkBreak(code);
    }


    @Override
    public UploadConfig createUploadConfig() {
        if (null != pushManager) {
            // When a push manager exists, the config is built from its current stream name and
            // codecType is forced to 0; otherwise the base config is used unchanged.
            UploadConfig config = LiveMediaConfigFactory.createDefaultHuyaUploadConfig(pushManager.getStreamName());
            config.codecType = 0;
            return config;
        } else {
            return super.createUploadConfig();
        }
    }

    @Override
    public void onFaceGestureResult(boolean isHaveFace, int handGes, int gestureState) {

    }

    /**
     * Registered in startPush. Both link failure and link break stop pushing first, then post a
     * LabelHolder carrying the reason or a PushFinishedEvent respectively.
     */
    public MultiLivePushManager.Callback pushCallback = new MultiLivePushManager.Callback() {
        @Override
        public void onLinkFail(String reason) {
            stopPush();
            ArkUtils.send(new LabelHolder(reason));
        }

        @Override
        public void onStartPush() {
            // The pushing flag is set before onReadyToPush, so the manager already reports pushing
            // when readiness is announced.
            pushManager.setPushing(true);
            onReadyToPush();
        }

        @Override
        public void onStopPush() {
            pushManager.setPushing(false);
            stopPush();
        }

        @Override
        public void onLinkBreak() {
            stopPush();
            ArkUtils.send(new PushFinishedEvent());
        }
    };

    /**
     * Each call replaces the field with a new instance. Stream name, live type "0" and
     * pushCallback are all set before sendLinkSuccess is sent.
     */
    public void startPush(String streamName) {
        pushManager = new MultiLivePushManager();
        pushManager.start();
        pushManager.setStreamName(streamName);
        pushManager.setLiveType("0");
        pushManager.setCallback(pushCallback);
        pushManager.sendLinkSuccess();
    }

    /**
     * Only signals a link break. The field is neither cleared nor stopped here; that teardown
     * happens in onStop.
     */
    public void releasePushManager() {
        if (pushManager != null) {
            pushManager.sendLinkBreak();
        }
    }

    @Override
    public ReclaimData.TotalLiveType getTotalLiveType() {
        return ReclaimData.TotalLiveType.NORMAL;
    }


    /**
     * pushReady is inherited state. A ModelMarkerD event is posted only after the push became
     * ready; an earlier break is just logged with its code.
     */
    public final void onRtspLinkBreak(int rtspCallbackCode) {
        if (pushReady) {
            ArkUtils.send(new ModelMarkerD());
        } else {
            L.info(TAG, "onRtspLinkBreak, code=%d", rtspCallbackCode);
        }
    }


    @Override
    public void onLoss() {
        L.info(TAG, "lostAudioFocus, adjustMicVolume->0");
        HYMedia.getInstance().SetVirtualMicVolume(0);
        super.onLoss();
    }


    @Override
    public void onPublishSuccess() {
        // The base class handles success first, then the push manager is told, if one exists.
        super.onPublishSuccess();
        if (null != pushManager) {
            pushManager.sendPushSuccess();
        }
    }

    @Override
    public void onStickerEventCallback(String result, String eventType, int triggeredCount, Map<String, String> eventInfo) {

    }

    @Override
    public void onStop() {
        super.onStop();
        if (null != pushManager) {
            pushManager.stop();
            // The callback is detached after stopping. The field keeps the old instance, so later
            // null checks still see it as present.
            pushManager.setCallback(null);

            MultiLiveManager2.getInstance().reset();
        }
    }
}
