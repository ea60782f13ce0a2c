/*
 * Plays a remote link stream, forwards its decoded audio into a client's audio handler, and pushes
 * mix layout changes to a cloud stream task. The public calls start, changeStreamName, updateMix
 * and stop post messages to a private HandlerThread. MediaHandler runs the matching handle method
 * there, so player creation, stream switching and mix updates happen one at a time, in the order
 * they were posted. The player calls back through the IHYDecodeData methods. Decoded audio is
 * copied into a reused direct buffer, and mix volume reports are throttled before they reach the
 * audio-change callback. stop clears the queue, posts a final stop and ends the thread; after that
 * the posting methods only log.
 */
package live.link.media;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.didiglobal.booster.instrument.ShadowHandlerThread;
import com.didiglobal.booster.instrument.ShadowThread;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.duowan.live.one.module.live.link.LinkContext;
import com.duowan.live.one.util.ThrottledLogger;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.talnoto.module.ReactLinkEvent;
import com.dallevex.live.link.reactlink.IMixCallback;
import com.dallevex.mint.capture.api.audio.IAudioCapture;
import com.dallevex.mint.client.base.BaseClient;
import com.dallevex.mint.common.huyasdk.player.BaseHYMediaPlayer;
import com.dallevex.mint.common.huyasdk.player.IHYDecodeData;
import com.dallevex.mint.common.huyasdk.player.PlayerFactory;
import com.dallevex.mint.common.huyasdk.player.SeiBean;
import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.newapi.HYSDK;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import screenadapt.LivePreviewState;

import app.live.model3.StringWrapperN;

import app.linklayout.LinkInputData;

import app.live2.StreamNames;

import app.velnofen.StreamNameManager;

public class ReactPriraRiaPolicy implements IHYDecodeData {

    private static final String TAG = "ReactPriraRiaPolicy";

    // Message codes handled by MediaHandler
    private static final int MSG_START = 646444;
    private static final int MSG_STOP = 646445;
    private static final int MSG_MIX_ITEMS = 646446;
    private static final int MSG_STREAM_CHANGED = 646447;
    private static final int MSG_UPDATE_MIX = 646448;

    public static class MediaHandler extends Handler {

        /**
         * Held weakly so that queued messages and the looper do not keep the policy reachable;
         * once it has been collected, handleMessage logs and drops each message.
         */
        public final WeakReference<ReactPriraRiaPolicy> policyRef;

        public MediaHandler(Looper looper, ReactPriraRiaPolicy policy) {
            super(looper);
            policyRef = new WeakReference<>(policy);
        }

        @Override
        public void handleMessage(Message msg) {
            ReactPriraRiaPolicy mixPolicy = policyRef.get();
            if (mixPolicy == null) {
                L.error(TAG, "handleMessage, mMediaPolicy is null.");
                return;
            }

            switch (msg.what) {
                case MSG_START:
                    mixPolicy.handleStart();
                    break;
                case MSG_STOP:
                    mixPolicy.handleStop();
                    break;
                case MSG_STREAM_CHANGED:
                    // A non-String obj, including null, is ignored, so a null name posted through
                    // changeStreamName never reaches onStreamChanged.
                    if (msg.obj instanceof String) {
                        mixPolicy.onStreamChanged((String) msg.obj);
                    }
                    break;

                case MSG_UPDATE_MIX:
                    mixPolicy.onUpdateMix();
                    break;

                case MSG_MIX_ITEMS:
                    // Only an ArrayList obj is handled; arg1 equal to 1 passes isAdd as true, and
                    // any other value passes false.
                    if (msg.obj instanceof ArrayList) {
                        mixPolicy.onMixItems((ArrayList<LinkInputData>) msg.obj, msg.arg1 == 1);
                    }
                    break;

                default:
                    break;
            }
        }
    }

    public BaseClient client;
    public BaseHYMediaPlayer player;
    public String streamName;
    public boolean mixEnabled;
    public ArrayList<LinkInputData> linkInputItems;
    public int audioChangeType;
    public ReactLinkEvent.onAudioChangeCallback audioChangeCallback;
    public IMixCallback mixCallback;

    /**
     * Set by handleStart and cleared by handleStop on the media thread; volatile so that other
     * threads see the latest value.
     */
    public volatile boolean playing = false;

    /**
     * Direct buffer reused across audio callbacks; it is reallocated only when a frame is larger
     * than its capacity.
     */
    public ByteBuffer audioBuffer = null;
    public ThrottledLogger receiveLog = new ThrottledLogger("SytaToTag_ReceiveLinkAudio", 1000 * 10);
    public HandlerThread mediaThread;
    public MediaHandler mediaHandler;

    @SuppressWarnings("all")
    public ReactPriraRiaPolicy() {
        mediaThread = new ShadowHandlerThread(TAG, "\u200bcom.huya.live.link.reactlink.ReactPriraRiaPolicy");
        ShadowThread.setThreadName(mediaThread, "\u200bcom.huya.live.link.reactlink.ReactPriraRiaPolicy").start();
        // The thread is started before getLooper, which waits until the looper has been prepared
        // on the new thread.
        mediaHandler = new MediaHandler(mediaThread.getLooper(), this);
    }

    private void initLinkPlayer() {
        L.info(TAG, "initLinkPlayer");
        // Called lazily from onStreamChanged. The player reports decode results back to this
        // object and is given mediaHandler, which destroy also receives.
        player = PlayerFactory.createPlayer(false, true, false, String.valueOf(LivePreviewState.livePreviewMode.get()));
        player.createPlayer(LoginApi.getUid(), 0, HYConstant.ClientTypeKey.HY_ANDROID_YY, LinkContext.enableDecodedCallback.get(), mediaHandler);
        player.setHYDecodeDataCallback(this);
    }

    private void stopLinkPlay() {
        L.info(TAG, "stopLinkPlay");
        if (null != player) {
            player.destroy(mediaHandler);
            player.setHYDecodeDataCallback(null);
            player = null;
        }
        // Clearing the name lets a later change to the same stream start playback again instead of
        // being skipped as a duplicate.
        streamName = null;
    }


    @Override
    public void onHYSoftDecodeVideo(long id, int bufferType, int width, int height, int[] plane,
                                    int[] stride, byte[] data, long pts, long duration) {
    }

    @Override
    public void onHYHardDecodeVideo(long l, int i, int i1, int i2, int i3, int i4, long l1) {
    }

    @Override
    public void onHYDecodeAudio(long uid, int sampleRate, int channel, int sampleBit,
                                byte[] audioData) {
        if (client == null) {
            L.error(TAG, "onHYDecodeAudio, mProjectionClient is null");
            return;
        }
        final int dataLen = audioData.length;
        // Example: a 3840-byte frame allocates 3840 bytes. A following 1920-byte frame reuses that
        // buffer with the limit set to 1920, and a 4096-byte frame allocates a new one.
        if (audioBuffer == null || audioBuffer.capacity() < dataLen) {
            audioBuffer = ByteBuffer.allocateDirect(dataLen);
            audioBuffer.order(ByteOrder.nativeOrder());
        }
        audioBuffer.position(0);

        audioBuffer.limit(dataLen);
        audioBuffer.put(audioData, 0, dataLen);
        // The key combines a link prefix with the sender uid, so each remote user's audio gets its
        // own key; the byte count is passed explicitly alongside the buffer.
        client.getAudioHandler().pushAudioData(IAudioCapture.getAudioDataKey("link_cloud_", String.valueOf(uid)),
                audioBuffer, audioData.length, sampleRate, channel, sampleBit);
        receiveLog.logInfoFormatted("dataLen=%d, sampleRate=%d, channels=%d, bits=%d",
                audioData.length, sampleRate, channel, sampleBit);
    }

    @Override
    public void onHYDecodeError(int errorCode) {
        L.error(TAG, "onHYDecodeError, errorCode=%d", errorCode);
        // A decode error drops the player and the stream name, so the next stream change with any
        // name creates a fresh player.
        stopLinkPlay();
    }

    @Override
    public void onVideoNodeDelayInfos(List<HYConstant.HYVDelayNodeInfo> list) {

    }

    @Override
    public void onMixAudioVolume(Map<Long, Integer> volumeMap) {
        if (audioChangeCallback == null || volumeMap == null) {
            return;
        }
        // audioChangeType acts as the minimum gap in milliseconds between reports. With 500, a
        // report at 1300 after one at 1000 is dropped, while one at 1600 is passed on.
        if (System.currentTimeMillis() - lastVolumeTime < audioChangeType) {
            return;
        }
        lastVolumeTime = System.currentTimeMillis();
        L.info(TAG, "onMixAudioVolume: " + volumeMap);
        audioChangeCallback.onLocalMixAudioVolume(volumeMap);
    }

    @Override
    public void onLocalMixAudioVolume(long uid, int volume) {
    }

    @Override
    public void onSeiDataCallBeforeRender(List<SeiBean> list) {

    }

    @Override
    public void onHYVpLinkSuccess() {
    }

    @Override
    public void onHYVpLinkError() {
    }

    /**
     * Time of the last forwarded volume report; it starts at 0, so the first report passes for any
     * realistic interval.
     */
    public long lastVolumeTime = 0;

    public void setClient(BaseClient client) {
        this.client = client;
    }

    public void setMixCallback(IMixCallback mixCallback) {
        this.mixCallback = mixCallback;
    }

    /**
     * changeType is used only as the throttle interval, in milliseconds, for volume reports.
     */
    public void setAudioChangeCallback(int changeType, ReactLinkEvent.onAudioChangeCallback callback) {
        audioChangeType = changeType;
        audioChangeCallback = callback;
    }

    public void start() {
        L.info(TAG, "start");
        if (mediaHandler == null) {
            L.error(TAG, "start, mMediaHandler is null");
            return;
        }
        // Set before posting so that mix updates processed later hand mixEnabled as true to the
        // callback.
        mixEnabled = true;
        mediaHandler.obtainMessage(MSG_START).sendToTarget();
    }

    public void changeStreamName(String streamName) {
        L.info(TAG, "steamNameChanged, streamName=%s", streamName);
        if (mediaHandler == null) {
            L.error(TAG, "steamNameChanged, mMediaHandler is null");
            return;
        }
        mediaHandler.obtainMessage(MSG_STREAM_CHANGED, streamName).sendToTarget();
    }

    public void stop() {
        L.info(TAG, "stop");
        if (mediaHandler == null) {
            L.error(TAG, "stop, mMediaHandler is null");
            return;
        }
        // Drops any pending start, stream and mix messages so that only the stop is left to run.
        mediaHandler.removeCallbacksAndMessages(null);
        mediaHandler.obtainMessage(MSG_STOP).sendToTarget();
        // quitSafely inside releaseThread still delivers the stop message that is already due, and
        // join waits for it before the player is torn down on the calling thread.
        releaseThread();
    }

    public void updateMix() {
        L.info(TAG, "updateMix");
        if (mediaHandler == null) {
            L.error(TAG, "updateMix, mMediaHandler is null");
            return;
        }
        mediaHandler.obtainMessage(MSG_UPDATE_MIX).sendToTarget();
    }

    public void handleStart() {
        playing = true;
        StreamNameManager.getInstance().resetLastTimes();
    }

    public void handleStop() {
        playing = false;
        // Null items with mixing off ask the callback for the map to apply on stop. If the
        // callback or the client is missing, nothing is sent and only an error is logged.
        Map<String, String> jsonMap = mixCallback != null ? mixCallback.setLinkInputItems(null, false) : null;
        if (client != null && jsonMap != null) {
            L.info(TAG, "modifyVelnoFen onStop");
            client.modifyCloudStreamTask(StreamNames.getPlayStreamName(), jsonMap);
        } else {
            L.error(TAG, "modifyVelnoFen onStop, jsonMap is null=%b,client is null =%b", jsonMap == null, client == null);
        }
    }

    public void onStreamChanged(String streamName1) {
        L.info(TAG, "onStreamChanged, streamName=%s", streamName1);

        // An empty name means the stream is gone. Playback is stopped only when the link is ready;
        // otherwise the call does nothing.
        if (TextUtils.isEmpty(streamName1)) {
            if (LinkContext.linkReady) {
                L.info(TAG, "onStreamChanged 交互流到达最大重连失败次数...");
                streamName = "";
                stopLinkPlay();
            }
            return;
        }
        // The same name as the current stream is already playing, so nothing restarts.
        if (!TextUtils.isEmpty(streamName) && streamName.equals(streamName1)) {
            return;
        }
        // isAdd is true when there was no current stream. Switching from one stream to another
        // instead announces the new name through an ArkUtils event.
        boolean isAdd = TextUtils.isEmpty(streamName);
        streamName = streamName1;

        if (player == null) {
            initLinkPlayer();
        }
        L.info(TAG, "onStreamChanged, startPlayer");
        HYSDK.getInstance().setGlobalConfig(337, 1);

        player.startPlayer(0, 0, streamName, false, HYConstant.LINK_MIC_TYPE.LINK_MIC_SCRIPT, "nf_mix");
        if (!isAdd) {
            ArkUtils.send(new StringWrapperN(streamName));
        }
    }

    public void onMixItems(ArrayList<LinkInputData> linkInputItems, boolean isAdd) {

    }

    public void onUpdateMix() {
        L.info(TAG, "onUpdateMix");
        // Reapplies the last stored item list. Before any list has been stored the field is null,
        // and modifyVelnoFen returns at once.
        modifyVelnoFen(linkInputItems);
    }

    public void modifyVelnoFen(ArrayList<LinkInputData> linkInputDatas) {
        // A null list is ignored and leaves the stored list unchanged.
        if (linkInputDatas == null) {
            L.info(TAG, "modifyVelnoFen, linkInputItems is null");
            return;
        }
        linkInputItems = linkInputDatas;

        L.info(TAG, "modifyVelnoFen");

        // The callback turns the items and mixEnabled into the map that is sent as the cloud
        // stream task for the play stream name.
        Map<String, String> jsonMap = mixCallback != null ? mixCallback.setLinkInputItems(linkInputDatas, mixEnabled) : null;
        if (client != null && jsonMap != null) {
            L.info(TAG, "modifyVelnoFen...");
            client.modifyCloudStreamTask(StreamNames.getPlayStreamName(), jsonMap);
        } else {
            L.error(TAG, "modifyVelnoFen, jsonMap is null=%b,client is null =%b", jsonMap == null, client == null);
        }
    }

    public final void releaseThread() {
        L.info(TAG, "releaseThread");
        // A second call returns here, because the fields are nulled below.
        if (null == mediaThread) {
            return;
        }
        mediaThread.quitSafely();
        try {
            mediaThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        stopLinkPlay();
        // With the handler gone, start, changeStreamName, updateMix and stop only log an error;
        // only the constructor creates a new thread.
        mediaHandler = null;
        mediaThread = null;
        audioChangeCallback = null;
    }
}
