/*
 * Base for link media policies. It owns a dedicated handler thread and turns requests from any
 * thread into messages processed on that thread. The request and post methods enqueue messages,
 * and MediaPolicyHandler dispatches them to the overridable on* hooks, so hook code and subclass
 * state run on that one thread. The client and the policy are held weakly, and each hook or
 * handler returns when its referent is gone. requestStop must come last. It flushes pending
 * messages, delivers a final stop, and ends the thread, after which every request method only logs
 * an error.
 */
package app.priraria;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.didiglobal.booster.instrument.ShadowHandlerThread;
import com.didiglobal.booster.instrument.ShadowThread;
import com.duowan.auk.util.L;
import com.duowan.networkmars.hysignal.LinkSessionHelper;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.mint.client.screen.MediaProjectionClient;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;

import app.velnofen.StreamNameManager;
import app.linklayout.LinkInputData;
import app.core.LiveConfigManager;
import app.live2.StreamNames;
import gamelink.VelnoFenManager;

public abstract class MediaPolicy {
    /**
     * Volatile, so the flag written by onStart and onStop on the media thread is visible to other
     * threads.
     */
    public volatile boolean running = false;
    public long sponsorUid = 0;
    public long sessionId = 0;
    /**
     * Set by each subclass constructor and passed to VelnoFenManager.setLowLatency in
     * updateVelnoFen.
     */
    public boolean linkHasAudio;
    private static final String TAG = "MediaPolicy";
    /**
     * The message codes are only distinguished from each other within this handler.
     */
    private static final int MSG_START = 646444;
    private static final int MSG_STOP = 646445;
    private static final int MSG_STREAM_NAME_CHANGED = 646446;
    private static final int MSG_HUYA_PUSH_SUCCESS = 646447;
    private static final int MSG_UPDATE_MIX = 646448;
    private static final int MSG_STREAM_CHANGED = 646449;
    public final WeakReference<MediaProjectionClient> clientRef;
    public HandlerThread mediaThread;
    public MediaPolicyHandler mediaHandler;

    public MediaPolicy(MediaProjectionClient client) {
        clientRef = new WeakReference<>(client);
        mediaThread = new ShadowHandlerThread("MediaPolicy", "\u200bcom.huya.live.game.link.MediaPolicy");
        // The thread must be started before getLooper, which blocks until the looper exists.
        ShadowThread.setThreadName(mediaThread, "\u200bcom.huya.live.game.link.MediaPolicy").start();
        mediaHandler = new MediaPolicyHandler(mediaThread.getLooper(), this);
    }

    private void releaseThread() {
        L.info(TAG, "releaseThread");
        if (mediaThread != null) {
            // quitSafely still delivers messages already due, so the stop message posted just
            // before runs before the thread exits. join waits for that to happen.
            mediaThread.quitSafely();
            try {
                mediaThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Nulling the handler makes every later request or post method log an error and return
            // without sending.
            mediaHandler = null;
            mediaThread = null;
        }
    }

    public static class MediaPolicyHandler extends Handler {
        /**
         * A weak reference, so a queued message does not keep a discarded policy alive.
         * handleMessage drops messages once the policy is gone.
         */
        public final WeakReference<MediaPolicy> policyRef;

        public MediaPolicyHandler(Looper looper, MediaPolicy policy) {
            super(looper);
            policyRef = new WeakReference<>(policy);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            MediaPolicy mediaPolicy = policyRef.get();
            if (mediaPolicy == null) {
                L.error(TAG, "handleMessage, mMediaPolicy is null.");
                return;
            }
            switch (msg.what) {
                case MSG_START:
                    mediaPolicy.onStart();
                    break;
                case MSG_STOP:
                    mediaPolicy.onStop();
                    break;
                case MSG_STREAM_NAME_CHANGED:
                    // A null list fails instanceof and is silently dropped, so onStreamNameCome
                    // never receives null through this path.
                    if (msg.obj instanceof ArrayList) {
                        // arg1 carries the update flag, which postOtherStreamNameCome encodes as 1
                        // for true and 0 for false.
                        mediaPolicy.onStreamNameCome((ArrayList<LinkInputData>) msg.obj, msg.arg1 == 1);
                    }
                    break;
                case MSG_HUYA_PUSH_SUCCESS:
                    mediaPolicy.onHuyaPushSuccess();
                    break;
                case MSG_UPDATE_MIX:
                    mediaPolicy.onUpdateMix();
                    break;
                case MSG_STREAM_CHANGED:
                    // A null stream name is dropped here in the same way.
                    if (msg.obj instanceof String) {
                        mediaPolicy.onStreamChanged((String) msg.obj);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public void requestStart() {
        L.info(TAG, "start");
        if (mediaHandler == null) {
            L.error(TAG, "start, mMediaHandler is null");
            return;
        }
        mediaHandler.obtainMessage(MSG_START).sendToTarget();
    }

    public void requestStop() {
        L.info(TAG, "stop");
        if (mediaHandler == null) {
            L.error(TAG, "stop, mMediaHandler is null");
            return;
        }
        // Pending start, mix or stream messages are discarded so that stop is the last message the
        // thread handles.
        mediaHandler.removeCallbacksAndMessages(null);
        mediaHandler.obtainMessage(MSG_STOP).sendToTarget();
        releaseThread();
    }

    public void postOtherStreamNameCome(ArrayList<LinkInputData> item, boolean update) {
        L.info(TAG, "otherStreamNameCome, items size=%d, update=%b"
                , item == null ? 0 : item.size(), update);
        if (mediaHandler == null) {
            L.error(TAG, "otherStreamNameCome, mMediaHandler is null");
            return;
        }
        mediaHandler.obtainMessage(MSG_STREAM_NAME_CHANGED, update ? 1 : 0, 0, item).sendToTarget();
    }

    public void postHuyaPushSuccess() {
        L.info(TAG, "huyaPushSuccess");
        if (mediaHandler == null) {
            L.error(TAG, "huyaPushSuccess, mMediaHandler is null");
            return;
        }
        mediaHandler.obtainMessage(MSG_HUYA_PUSH_SUCCESS).sendToTarget();
    }

    /**
     * Stored directly on the caller's thread, not through the handler. sessionId is later used by
     * onStop to end the session.
     */
    public void void_form_linklayout(long sponsorUid, long sessionId) {
        L.info(TAG, "setLinkInfo, sessionId=%d, sponsorUid=%d, myUid=%d", sessionId, sponsorUid, LoginApi.getUid());
        this.sponsorUid = sponsorUid;
        this.sessionId = sessionId;
    }

    public void requestUpdateMix() {
        L.info(TAG, "updateMix");
        if (mediaHandler == null) {
            L.error(TAG, "updateMix, mMediaHandler is null");
            return;
        }
        mediaHandler.obtainMessage(MSG_UPDATE_MIX).sendToTarget();
    }

    public void postStreamNameChanged(String streamName) {
        L.info(TAG, "steamNameChanged, streamName=%s", streamName);
        if (mediaHandler == null) {
            L.error(TAG, "steamNameChanged, mMediaHandler is null");
            return;
        }
        mediaHandler.obtainMessage(MSG_STREAM_CHANGED, streamName).sendToTarget();
    }

    /**
     * 实际推流对外可见
     */
    public void onHuyaPushSuccess() {

    }

    /**
     * 开始连麦
     */
    public void onStart() {
        running = true;
        StreamNameManager.getInstance().resetLastTimes();
    }

    /**
     * 停止连麦
     */
    public void onStop() {
        running = false;
        // The mix items are cleared before the parameters are rebuilt, so the cloud task is
        // modified to a mix without link inputs. The session is ended even if the client or
        // parameters are missing.
        VelnoFenManager.getInstance().setMixItems(null);
        Map<String, String> jsonMap = VelnoFenManager.getInstance().getModifyVelnoFenParams();
        MediaProjectionClient client = clientRef.get();
        if (client != null && jsonMap != null) {
            L.info(TAG, "modifyVelnoFen onStop");
            client.modifyCloudStreamTask(StreamNames.getSrcStreamName(), jsonMap);
        } else {
            L.error(TAG, "modifyVelnoFen onStop, jsonMap is null=%b,client is null =%b", jsonMap == null, client == null);
        }
        LinkSessionHelper.endSession(sessionId);
    }

    /**
     * 拉源流streamName变化
     */
    public void onStreamChanged(String streamName) {

    }

    /**
     * 流名来了
     */
    public void onStreamNameCome(ArrayList<LinkInputData> linkInputItems, boolean update) {

    }

    /**
     * 提示刷新混流
     */
    public void onUpdateMix(){

    }

    /**
     * Items and the latency flag are set before getModifyVelnoFenParams so the generated
     * parameters reflect them. The result is applied to the cloud task for the source stream. A
     * null list or missing living parameters leaves the current mix untouched.
     */
    public void updateVelnoFen(ArrayList<LinkInputData> linkInputItems) {
        if(linkInputItems == null){
            L.info(TAG,"modifyVelnoFen, linkInputItems is null");
            return;
        }
        L.info(TAG, "modifyVelnoFen");
        if (LiveConfigManager.getInstance().getLivingParams() == null) {
            L.error(TAG, "LivingParams is null");
            return;
        }
        VelnoFenManager.getInstance().setMixItems(linkInputItems);
        VelnoFenManager.getInstance().setLowLatency(linkHasAudio);
        Map<String, String> jsonMap = VelnoFenManager.getInstance().getModifyVelnoFenParams();
        MediaProjectionClient client = clientRef.get();
        if (client != null && jsonMap != null) {
            L.info(TAG, "modifyVelnoFen...");
            client.modifyCloudStreamTask(StreamNames.getSrcStreamName(), jsonMap);
        } else {
            L.error(TAG, "modifyVelnoFen, jsonMap is null=%b,client is null =%b", jsonMap == null, client == null);
        }
    }
}
