/*
 * Runs a cloud media-processing task for the live stream and plays its processed output back into
 * the local render pipeline. start and switchLeafTask pick a task name and publish a derived
 * stream name. They then launch a leaf task through LeafMediaProcessor (type 2) or a periodic mix
 * refresh through VelvaLixMixHelper (type 1). A successful result makes handleMediaProcessResult
 * open a MediaPlayerManager on that stream; decoded frames go to VideoStreamCore, and the first
 * frame swaps an AIBeauty draw into the draw list. A main-looper Handler schedules the loading
 * snackbar, a 15 s failure timeout and the 10 s expiry of task keys cached for reuse, while
 * stopLeafTask reports a mediaprocess metric for the run.
 */
package com.duowan.liveroom.live.living.media.leafprocessor;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.asignal.SignalCenter;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.one.util.ToastHelper;
import com.duowan.monitor.jce.Dimension;
import com.duowan.monitor.jce.MetricUnit;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.leaf.api.LeafMediaProcessor;
import com.dallevex.live.leaf.api.LeafProcessorProperties;
import com.dallevex.live.leaf.api.LeafTaskEvent;
import com.dallevex.live.leaf.api.LeafTaskHelper;
import com.dallevex.live.leaf.cloudreport.CloudReportType;
import com.dallevex.live.leaf.cloudreport.ComCloudReportMgr;
import com.dallevex.live.streamsetting.event.StreamSettingCallback;
import com.dallevex.live.ui.TopSnackBar;
import com.dallevex.live.utils.BitmapCacheManager;
import com.dallevex.liveconfig.api.LiveProperties;
import com.dallevex.mint.client.base.video.VideoStreamCore;
import com.dallevex.mint.common.draw.link.DrawType;
import com.dallevex.mint.common.huyasdk.player.IHYDecodeData;
import com.dallevex.mint.common.huyasdk.player.MediaPlayerManager;
import com.dallevex.mint.common.huyasdk.player.SeiBean;
import com.dallevex.mint.common.huyasdk.player.TimePullStream;
import com.dallevex.mint.common.huyasdk.player.apm.PlayerStatisticsListener;
import com.dallevex.sdk.api.HYConstant;

import app.beauty3.AIBeautyHardDraw;
import app.beauty3.AIBeautySoftDraw;
import apm.ApmTrackerImpl;
import avatar.AvatarConfig;
import app.live.presenter.MediaConfigHelper;
import app.velnofen.TaskStatusChecker;
import app.core.LiveConfigManager;
import app.draw.DrawData;
import app.draw.DrawElement;
import app.draw.DrawUtils;
import app.draw.SelfTextureDraw;
import app.velvalix.VelvaLixMixHelper;
import app.link.LinkConfig;
import log.MintLogFacade;
import app.beauty.ai.DefaultTorriTixQuateBexAdapter;
import mirror.MirrorHelper;
import monitor.MetricReporter;
import parse.NumberParser;
import app.live2.StreamNames;
import util.SafeArrays;
import util.SafeLists;
import util.SafeMaps;
import util.SafeSets;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class LeafProcessorManager implements IHYDecodeData, PlayerStatisticsListener, TimePullStream.Listener {
    private static final String TAG = "LeafProcessorManager";
    /**
     * Created lazily by initDecodePlayer and cleared by destroyDecodePlayer; onPullStream does
     * nothing while it is null.
     */
    public MediaPlayerManager mPreviewPlayer;
    /**
     * Read once at construction and passed to the player's init as its hard-decode flag.
     */
    public boolean mHardDecodeEnabled = LinkConfig.linkVideoHardDecode.get();
    /**
     * Stream the player is currently on; handleMediaProcessResult compares it with the published
     * stream name so that a repeated success for the same stream does not restart playback.
     * stopPlay empties it.
     */
    public String mPreviewStreamName = "";
    /**
     * The constructor registers this manager with it. delayCheck and refresh arm its stall check,
     * the decode callbacks feed it through onFrameReceived, and onPullStream is its re-pull
     * callback.
     */
    public TimePullStream mTimePullStream = new TimePullStream();
    public Listener mListener;
    public DefaultTorriTixQuateBexAdapter mMediaClient;
    public DrawElement mPreviewDraw;

    /**
     * Used only for the per-frame log lines in the two decode callbacks.
     */
    public BitmapCacheManager mReceiveLogger = new BitmapCacheManager("ReceiveLinkVideo", 10000L);
    public final VelvaLixMixHelper mMixHelper = new VelvaLixMixHelper();
    /**
     * Guards the once-only first-frame work in both decode callbacks; reset whenever a new stream
     * or task starts.
     */
    public boolean mFirstFrameReceived = false;
    /**
     * Volatile so that the decode and process callbacks see the value written by start and stop;
     * each of them returns early once it is true.
     */
    public volatile boolean mStopped = false;
    /**
     * All delayed tasks here run on the main looper, and removeLoadingToast compares the current
     * looper against this handler's looper.
     */
    public final Handler mHandler = new Handler(Looper.getMainLooper());

    public TopSnackBar mLoadingToast;
    /**
     * Held weakly so that the manager does not keep the Context alive; mLoadingToastTask gives up
     * if it has been collected.
     */
    public WeakReference<Context> mContextRef;

    public LeafMediaProcessor mLeafProcessor;

    /**
     * Selects the pipeline: 1 uses the mix helper's periodic refresh and 2 uses
     * LeafMediaProcessor. startLeafTask logs and returns for any other value. It is only reloaded
     * when the task name is "face-cartoon".
     */
    public int mMediaProcessType = 2; // 1: vpsdk 2: leaf
    public long mStartTimeMs = 0;
    /**
     * First decoded frame time minus mStartTimeMs; for example, a start at 1000 ms and a first
     * frame at 3400 ms give 2400.
     */
    public long mFirstFrameCostMs = 0;
    /**
     * Set by the first decoded frame; decides whether stopLeafTask(false) caches the key or stops
     * the task outright.
     */
    public boolean mProcessSuccess = false;
    public String mFailReason = "";
    public String mReportExtra = "";
    /**
     * Set by a successful startResult or a cache hit, cached with a timestamp by
     * stopLeafTask(false), and cleared at the end of stopLeafTask.
     */
    public String mLeafKey = ""; // leaf task key

    /**
     * Lifetime in milliseconds of a cached task entry, used both by the reuse check and by the
     * expiry sweep.
     */
    private static final int CACHE_TIMEOUT_TIME = 10000;
    /**
     * Non-null while an expiry sweep is scheduled, so that stopLeafTask posts at most one sweep.
     */
    public CacheTimeoutTask mCacheTimeoutTask;

    /**
     * Each value has the form key&uptimeMillis, for example "k1&50000". An entry is removed on
     * reuse, on timeout, by the sweep, or by stopCachedLeafTasks.
     */
    public HashMap<String, String> mCacheMap;//<task_name,leaf_key&startTime>

    /**
     * Posted 15 s after startLeafTask. It is cancelled by the first decoded frame (through
     * startVelvaLixRender), by a failure result, or by stop.
     */
    public Runnable mTimeoutTask = new Runnable() {
        @Override
        public void run() {
            L.error(TAG, "mTimeoutTask run");
            ArkUtils.send(new LeafTaskEvent("", false));
            // Drops any cached entry for the current task so that a later start cannot reuse a key
            // that never produced frames.
            SafeMaps.remove(mCacheMap, mTaskName);
            ToastHelper.getToastApi().setType(1)
                    .showToast(ArkValue.gContext.getString(R.string.hyzs_velvalix_load_error));
            // A non-empty preview stream name means a success result had already started playback,
            // so the failure is recorded as a first-frame timeout; otherwise it is recorded as a
            // task timeout.
            if (!TextUtils.isEmpty(mPreviewStreamName)) {
                mFailReason = "首帧超时";
            } else {
                mFailReason = "leaf任务超时";
            }
        }
    };

    /**
     * Posted 1 s after startLeafTask; it shows the indefinite loading snackbar only if no frame
     * has arrived and the manager is still running.
     */
    public Runnable mLoadingToastTask = new Runnable() {
        @Override
        public void run() {
            if (mStopped) {
                return;
            }
            if (mFirstFrameReceived) {
                return;
            }
            Context context = mContextRef.get();
            if (context == null) {
                return;
            }
            // Unwraps base contexts until it reaches an Activity, which TopSnackBar.makeWithFlags
            // takes.
            while (!(context instanceof Activity) && context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            Activity activity = (Activity) context;
            mLoadingToast = TopSnackBar.makeWithFlags(
                    activity, TopSnackBar.indefiniteDuration,
                    true,
                    R.layout.hyzs_face_cartoon_loading);
            mLoadingToast.show();
        }
    };

    /**
     * Callbacks from LeafMediaProcessor. startLeafByCache also calls startResult directly, with a
     * cached key, to replay a success.
     */
    public LeafMediaProcessor.ILeafMediaProcessListener mMediaProcessListener = new LeafMediaProcessor.ILeafMediaProcessListener() {
        /**
         * 开始结果回调
         */
        @Override
        public void startResult(boolean success, int retCode, String key, String msg, String extra) {
            if (mStopped) {
                return;
            }
            // A new non-empty key replaces mLeafKey and refreshes the mix. A repeat of the current
            // key skips the refresh.
            if (success && !TextUtils.isEmpty(key) && !key.equals(mLeafKey)) {
                mLeafKey = key;
                mMixHelper.refreshVelnoFen();
            }
            // On success this starts playback of the processed stream; on failure it takes the
            // toast and fail-reason path.
            handleMediaProcessResult(success, msg);
            if (success) {
                String name = LiveProperties.leafProcessorStreamName.get();
                ComCloudReportMgr.Companion.getInstance().reportNode(CloudReportType.PK, "leaf-media-process",
                        LeafProcessorProperties.leafOpenTaskName.get(), StreamNames.getPlayStreamName(), name, true);
            }
        }

        /**
         * 停止结果回调
         */
        @Override
        public void stopResult(boolean success, int retCode, String key) {

        }

        /**
         * 单次心跳返回处理结果
         */
        @Override
        public void onLeafHeartOnceStatus(int retCode, String key, String recoverExt) {
            // Only code 2 is treated as a heartbeat timeout; every other code is ignored.
            if (retCode == 2) {
                onLeafHeartTimeout(key);
            }
        }

        @Override
        public void onLeafHeartTimeout(String key) {
            if (mStopped) {
                return;
            }
            // Stops the heartbeat so that the timeout is not raised again, then broadcasts a
            // failed LeafTaskEvent.
            if (mLeafProcessor != null) {
                mLeafProcessor.stopLeafHeatBeat();
            }
            ArkUtils.send(new LeafTaskEvent("", false));
            ToastHelper.getToastApi().setType(1)
                    .showToast(ArkValue.gContext.getString(R.string.hyzs_leaf_no_data));
        }

        /**
         * 发送结果回调
         */
        @Override
        public void sendResult(int retCode, String key) {

        }
    };
    public String mTaskName;


    /**
     * The task name given here may be replaced later by start or switchLeafTask; the process
     * listener is attached before any task can start.
     */
    public LeafProcessorManager(Context context, String taskName) {
        mTaskName = taskName;
        mTimePullStream.register(this);
        mContextRef = new WeakReference<>(context);
        mLeafProcessor = new LeafMediaProcessor("LeafProcessorManager");
        mLeafProcessor.setListener(mMediaProcessListener);
        mCacheMap = new HashMap<>();

    }

    /**
     * Requires a media client with a video stream and a running manager; each missing precondition
     * logs and returns without touching the player.
     */
    private void startPlay(String streamName) {
        if (TextUtils.isEmpty(streamName)) {
            L.info(TAG, "startPlayer, velvaLixName is null");
            return;
        }

        if (mMediaClient == null) {
            L.error(TAG, "startPlay, mMediaClient is null");
            return;
        }

        VideoStreamCore videoStream = mMediaClient.getVideoStreamCore();
        if (videoStream == null) {
            L.error(TAG, "startPlay, videoStream is null");
            return;
        }

        L.info(TAG, "startPlay, streamName=%s", streamName);
        if (mStopped) {
            L.error(TAG, "startPlay, has stop");
            return;
        }

        // Reuses an existing player if one is present; the player renders at the current capture
        // size.
        MediaPlayerManager decodePlayer = initDecodePlayer();
        int captureWidth = LiveConfigManager.getInstance().getCaptureWidth();
        int captureHeight = LiveConfigManager.getInstance().getCaptureHeight();
        if (decodePlayer != null) {
            decodePlayer.startPlayer(captureWidth, captureHeight, streamName, true,
                    HYConstant.LINK_MIC_TYPE.LINK_MIC_PURE_VIDEO, "");
        } else
            MintLogFacade.logError(TAG, "mPreviewPlayer is null");
        // Arms a 1000 ms stall check for the first frame; the first frame later widens it to 5000
        // ms.
        mTimePullStream.delayCheck(1000);
        mTimePullStream.refresh();
    }

    /**
     * Must be set before a result arrives, because playback, rendering and the decode callbacks
     * all return early without it; the mix helper shares the same client.
     */
    public void setMediaClient(DefaultTorriTixQuateBexAdapter lAIBeautyMediaClientDefault) {
        this.mMediaClient = lAIBeautyMediaClientDefault;
        mMixHelper.setMediaClient(lAIBeautyMediaClientDefault);
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * Listeners are detached before release so that no decode callbacks reach this manager
     * afterwards. If the client or video stream is missing, the player reference is kept.
     */
    private void destroyDecodePlayer() {
        if (mPreviewPlayer == null) {
            return;
        }
        if (mMediaClient == null) {
            L.error(TAG, "destroyDecodePlayer, mMediaClient is null.");
            return;
        }
        VideoStreamCore videoStream = mMediaClient.getVideoStreamCore();
        if (videoStream == null) {
            L.error(TAG, "destroyDecodePlayer, videoStream is null");
            return;
        }

        L.info(TAG, "destroyDecodePlayer");
        mPreviewPlayer.setDecodeDataListener(null);
        mPreviewPlayer.setStatisticsListener(null);
        mPreviewPlayer.release(videoStream.getRenderContext());
        mPreviewPlayer = null;
    }

    /**
     * Returns the existing player if there is one; otherwise builds a low-latency player on the
     * video stream's render context, with this manager as its decode and statistics listener.
     */
    private MediaPlayerManager initDecodePlayer() {
        if (mPreviewPlayer != null) {
            return mPreviewPlayer;
        }

        if (mMediaClient == null) {
            L.error(TAG, "initDecodePlayer, mMediaClient is null.");
            return null;
        }

        VideoStreamCore videoStream = mMediaClient.getVideoStreamCore();
        if (videoStream == null) {
            L.error(TAG, "initDecodePlayer, videoStream is null");
            return null;
        }

        L.info(TAG, "initDecodePlayer");
        MediaPlayerManager decodePlayer = new MediaPlayerManager();
        decodePlayer.setLowLatencyMode(true);
        decodePlayer.setExtraConfig(String.valueOf(AvatarConfig.configValue.get()));
        decodePlayer.init(LoginApi.getUid(), 0, mHardDecodeEnabled,
                HYConstant.ClientTypeKey.HY_ANDROID_YY, false, videoStream.getRenderContext());
        decodePlayer.setDecodeDataListener(this);
        decodePlayer.setStatisticsListener(this);
        mPreviewPlayer = decodePlayer;
        return decodePlayer;
    }


    @Override
    public void onHYVpLinkSuccess() {
        //不需要处理
    }

    @Override
    public void onHYVpLinkError() {
        //不需要处理
    }


    @Override
    public void onLocalMixAudioVolume(long curSpeakerUid, int curSpeakerVolume) {
        //不需要处理
    }

    @Override
    public void onMixAudioVolume(Map<Long, Integer> map) {
        //不需要处理
    }

    @Override
    public void onHYDecodeError(int i) {
        //不需要处理
    }

    @Override
    public void onSeiDataCallBeforeRender(List<SeiBean> list) {
        //不需要处理
    }

    @Override
    public void onVideoNodeDelayInfos(List<HYConstant.HYVDelayNodeInfo> list) {
        //不需要处理
    }

    @Override
    public void onHYDecodeAudio(long l, int i, int i1, int i2, byte[] bytes) {
        //不需要处理
    }

    /**
     * Forwards the player's statistics string unchanged to the APM tracker.
     */
    @Override
    public void onPlayerStatistics(String statistics) {
        ApmTrackerImpl.getInstance().report(statistics);
    }

    /**
     * Software path: the frame is passed to VideoStreamCore before the first-frame work, and
     * decodeCostMs is reported as multi_vfpsdecode on the processed stream name.
     */
    @Override
    public void onHYSoftDecodeVideo(long uid, int index, int width, int height, int[] strides, int[] widths, byte[] buffer, long yuvTimestamp, long decodeCostMs) {
        if (mMediaClient == null) {
            L.error(TAG, "onHYSoftDecodeVideo, mMediaClient is null.");
            return;
        }

        if (mStopped) {
            L.error(TAG, "onHYSoftDecodeVideo, has stop");
            return;
        }

        mReceiveLogger.log("LeafProcessorManager onHuyaLinkVideo, softDecode dataLen=%d, width=%d, height=%d", buffer != null ? buffer.length : 0, index, width);
        // Each frame resets the stall check, so TimePullStream only calls onPullStream when frames
        // stop.
        mTimePullStream.onFrameReceived();
        mMediaClient.getVideoStreamCore().onSoftDecodeFrame(index, width, height, strides, widths, buffer);
        if (!mFirstFrameReceived) {
            mFirstFrameReceived = true;
            // The first frame installs the render, which also cancels the 15 s timeout, hides the
            // loading snackbar and records success and first-frame cost.
            startVelvaLixRender(false);
            removeLoadingToast();
            mProcessSuccess = true;
            mFirstFrameCostMs = System.currentTimeMillis() - mStartTimeMs;
            // After the first frame the stall check is widened from 1000 ms to 5000 ms.
            mTimePullStream.delayCheck(5000);
            mTimePullStream.refresh();
        }
        String name = LiveProperties.leafProcessorStreamName.get();
        ComCloudReportMgr.Companion.getInstance().reportStreamValue(CloudReportType.PK, name,
                "multi_vfpsdecode", decodeCostMs);
    }

    /**
     * Hardware path: the first-frame work runs before the frame is handed over, so the first
     * texture already lands in the new draw.
     */
    @Override
    public void onHYHardDecodeVideo(long uid, int index, int texture, int fbo, int width, int height, long lYuvTimestamp) {
        if (mMediaClient == null) {
            L.error(TAG, "onHYHardDecodeVideo, mMediaClient is null.");
            return;
        }

        if (mStopped) {
            L.error(TAG, "onHYHardDecodeVideo, has stop");
            return;
        }

        mReceiveLogger.log("LeafProcessorManager onHuyaLinkVideo, hardDecode width=%d, height=%d, cropWidth=%d, cropHeight=%d", texture, fbo, width, height);
        mTimePullStream.onFrameReceived();
        if (!mFirstFrameReceived) {
            mFirstFrameReceived = true;
            startVelvaLixRender(true);
            removeLoadingToast();
            mProcessSuccess = true;
            mFirstFrameCostMs = System.currentTimeMillis() - mStartTimeMs;
            mTimePullStream.delayCheck(5000);
            mTimePullStream.refresh();
        }
        mMediaClient.getVideoStreamCore().onHardDecodeFrame(index, texture, fbo, width, height);
        String name = LiveProperties.leafProcessorStreamName.get();
        ComCloudReportMgr.Companion.getInstance().reportStreamValue(CloudReportType.PK, name,
                "multi_vfpsdecode", lYuvTimestamp);
    }

    /**
     * TimePullStream's stall callback; it restarts the existing player on the same stream, passing
     * "nf_mix" as the extra argument where startPlay passes an empty one.
     */
    @Override
    public void onPullStream() {
        // 重新拉流
        if (mPreviewPlayer == null) {
            return;
        }

        if (TextUtils.isEmpty(mPreviewStreamName)) {
            L.error(TAG, "onPullStream, mPreviewStreamName is null or empty.");
            return;
        }

        int captureWidth = LiveConfigManager.getInstance().getCaptureWidth();
        int captureHeight = LiveConfigManager.getInstance().getCaptureHeight();
        String ext = "nf_mix";
        mPreviewPlayer.startPlayer(captureWidth, captureHeight, mPreviewStreamName, true, HYConstant.LINK_MIC_TYPE.LINK_MIC_PURE_VIDEO, ext);
    }

    public DrawElement getPreviewDraw() {
        return mPreviewDraw;
    }

    /**
     * Both forward methods are ignored after stop; this one asks the mix helper to refresh, while
     * forwardCdnForce sets its forward flag.
     */
    public void forwardCdn() {
        if (mStopped) {
            L.error(TAG, "forwardCdn: mHasStop");
            return;
        }

        mMixHelper.refreshVelnoFen();
    }

    public void forwardCdnForce() {
        if (mStopped) {
            L.error(TAG, "forwardCdn: mHasStop");
            return;
        }

        mMixHelper.setForwardCdn(true);
    }

    /**
     * Only the type-1 pipeline reacts; the key comes from the face_cartoon_key entry, and its
     * status is decided by TaskStatusChecker.
     */
    public void onCloudStreamTaskRes(Map<String, String> data) {
        if (mMediaProcessType == 1) {
            String leafKey = SafeMaps.get(data, "face_cartoon_key", "");
            if (TextUtils.isEmpty(leafKey)) {
                L.error(TAG, "onCloudStreamTaskRes, face_cartoon_key is not exist");
                return;
            }
            if (mStopped) {
                return;
            }

            // Periodic refreshing stops once any result arrives, whether it succeeds or fails.
            mMixHelper.stopRefresh();
            handleMediaProcessResult(TaskStatusChecker.isTaskSuccess(leafKey), "");
        }
    }

    /**
     * On success, playback restarts only when the published stream name differs from the current
     * one. For example, play stream s1 with task face-cartoon publishes "s1-face-cartoon"; a
     * second success with that name leaves the running player alone.
     */
    public final void handleMediaProcessResult(boolean success, String msg) {
        if (success) {
            String velvaLixStreamName = LiveProperties.leafProcessorStreamName.get();
            L.info(TAG, "handleMediaProcessResult, success, streamName=%s", velvaLixStreamName);

            // Success with no published name (for example, after stop reset it) only logs.
            if (TextUtils.isEmpty(velvaLixStreamName)) {
                L.error(TAG, "handleMediaProcessResult, velvaLixStreamName is null");
                return;
            }

            String prevStreamName = mPreviewStreamName;
            if (prevStreamName == null || !prevStreamName.equals(velvaLixStreamName)) {
                // The old player and stall checker are released before the new name is set, and
                // the first-frame flag is reset so the next frame installs the render again.
                destroyDecodePlayer();
                mTimePullStream.release();

                mPreviewStreamName = velvaLixStreamName;
                mFirstFrameReceived = false;
                startPlay(velvaLixStreamName);
            }
        } else {
            ArkUtils.send(new LeafTaskEvent("", false));
            ToastHelper.getToastApi().setType(1)
                    .showToast(ArkValue.gContext.getString(R.string.hyzs_velvalix_load_error));
            // Cancels the pending timeout so that the failure toast is not shown a second time.
            mHandler.removeCallbacks(mTimeoutTask);
            // The fail reason is prefixed by pipeline type and carries the callback message.
            if (mMediaProcessType == 1) {
                mFailReason = "混画任务调度失败:" + msg;
            } else {
                mFailReason = "leaf加工任务失败:" + msg;
            }
        }
    }

    /**
     * mStopped is cleared before the task starts because every listener callback checks it. The
     * stream name is published first because startLeafTask passes it to startTask. SignalCenter
     * registration enables onChangeRate.
     */
    public void start(String leafKey) {
        mTaskName = leafKey;
        LiveProperties.leafProcessorTaskName.set(leafKey);
        mStopped = false;
        SignalCenter.register(this);
        updateLeafStreamName();
        startLeafTask();
    }

    /**
     * A resolution change restarts the task while a leaf task is open, so the processed stream
     * follows the new capture size.
     */
    @IASlot (executorID = 1)
    public void onChangeRate(StreamSettingCallback.ResolutionEvent2 event) {
        if (LeafTaskHelper.isOpenLeafTask()) {
            startLeafTask();
        }
    }

    /**
     * stopLeafTask(false) caches the old key if that run produced frames. If the new name has a
     * fresh cache entry, startLeafTask reuses it instead of launching a new task.
     */
    public void switchLeafTask(String taskKey) {
        L.info(TAG, "switchLeafTask=" + taskKey);
        //停原任务，再起新任务
        stopLeafTask(false);
        mTaskName = taskKey;
        updateLeafStreamName();
        startLeafTask();
    }

    /**
     * With stopTask true, the cache sweep and all cached tasks are cleared even when already
     * stopped; the rest runs only once because of the mStopped guard. Playback and rendering are
     * left to stopPlay.
     */
    public void stop(boolean stopTask) {
        if (stopTask) {
            mHandler.removeCallbacks(mCacheTimeoutTask);
            mCacheTimeoutTask = null;
            stopCachedLeafTasks();
        }
        if (mStopped) {
            return;
        }
        LiveProperties.leafProcessorTaskName.reset();
        mStopped = true;
        SignalCenter.unregister(this);
        mHandler.removeCallbacks(mTimeoutTask);
        LiveProperties.leafProcessorStreamName.set("");
        LeafProcessorProperties.leafOpenTaskName.reset();
        LiveConfigManager.getInstance().setRecording(false);
        // Runs after the reset so that its report still sees this run's key and timings; with
        // stopTask false the task may be cached rather than stopped.
        stopLeafTask(stopTask);
    }

    /**
     * Tears down playback and rendering and resets the stream name and first-frame flag, so the
     * next success starts fresh.
     */
    public void stopPlay() {
        L.info(TAG, "stopPlay");
        mTimePullStream.release();
        destroyDecodePlayer();
        stopVelvaLixRender();
        removeLoadingToast();
        mPreviewStreamName = "";
        mFirstFrameReceived = false;
    }

    /**
     * Called on the first decoded frame; cancelling the timeout here is what marks the task as
     * having delivered output.
     */
    public final void startVelvaLixRender(boolean hardDecode) {
        mHandler.removeCallbacks(mTimeoutTask);
        if (mMediaClient == null) {
            L.error(TAG, "startFactCartoonRender, mMediaClient is null.");
            return;
        }

        VideoStreamCore videoStream = mMediaClient.getVideoStreamCore();
        if (videoStream == null) {
            L.error(TAG, "startFactCartoonRender, videoStream is null");
            return;
        }

        L.info(TAG, "startFactCartoonRender, hardDecode=%b", hardDecode);

        int captureWidth = LiveConfigManager.getInstance().getCaptureWidth();
        int captureHeight = LiveConfigManager.getInstance().getCaptureHeight();
        CopyOnWriteArrayList<DrawElement> allDrawList = new CopyOnWriteArrayList<>();
        // The draw covers the whole capture frame, and mirroring follows the current capture mode.
        // The preview draw gets its own Rect copy so the two draws do not share bounds.
        Rect aiBeautyRect = new Rect(0, 0, captureWidth, captureHeight);
        boolean isMirror = MirrorHelper.isMirrorEnabled(MediaConfigHelper.getCaptureMode());
        DrawElement factCartoonRender;
        if (hardDecode) {
            factCartoonRender = new AIBeautyHardDraw(captureWidth, captureHeight, aiBeautyRect, null, isMirror);
            // 预览
            mPreviewDraw = new AIBeautyHardDraw(captureWidth, captureHeight, new Rect(aiBeautyRect), null, isMirror);
        } else {
            factCartoonRender = new AIBeautySoftDraw(captureWidth, captureHeight, aiBeautyRect, null, isMirror);
            // 预览
            mPreviewDraw = new AIBeautySoftDraw(captureWidth, captureHeight, new Rect(aiBeautyRect), null, isMirror);
        }
        factCartoonRender.setDrawType(DrawType.AI_BEAUTY);
        if (mListener != null) {
            DrawData drawData = mListener.getDrawData();
            if (drawData != null) {
                DrawElement targetRender;
                if (hardDecode) {
                    // A LUT draw (hard decode) or a sticker draw (soft decode) already in the list
                    // means the render is installed; it returns, leaving only mPreviewDraw
                    // replaced.
                    targetRender = DrawUtils.findLutDraw(drawData.drawList);
                } else {
                    targetRender = DrawUtils.findStickerDraw(drawData.drawList);

                }
                if (targetRender != null) {
                    return;
                }
                // When the list has a SelfTextureDraw, it is swapped for an AIBeauty draw that
                // keeps its texture data, inside a copied list that is pushed to both the listener
                // and the stream.
                SelfTextureDraw selfTextureDraw = DrawUtils.findSelfTextureDraw(drawData.drawList);
                if (selfTextureDraw != null) {
                    if (hardDecode) {
                        AIBeautyHardDraw aiBeautyHardDraw = new AIBeautyHardDraw(selfTextureDraw, isMirror);
                        aiBeautyHardDraw.setTextureData(selfTextureDraw.getTextureData());
                        aiBeautyHardDraw.setDrawType(DrawType.AI_BEAUTY);
                        factCartoonRender = aiBeautyHardDraw;
                    } else {
                        AIBeautySoftDraw aiBeautySoftDraw = new AIBeautySoftDraw(selfTextureDraw, isMirror);
                        aiBeautySoftDraw.setTextureData(selfTextureDraw.getTextureData());
                        aiBeautySoftDraw.setDrawType(DrawType.AI_BEAUTY);
                        factCartoonRender = aiBeautySoftDraw;
                    }
                    CopyOnWriteArrayList<DrawElement> drawElementList = new CopyOnWriteArrayList<>(drawData.drawList);
                    SafeLists.remove(drawElementList, selfTextureDraw);
                    SafeLists.add(drawElementList, factCartoonRender);
                    drawData = new DrawData(drawData.width, drawData.height, drawElementList);
                    mListener.setDrawData(drawData);
                    videoStream.updateDrawData(drawData, null);
                    return;
                }
            }
        }

        // Without listener data or a SelfTextureDraw, the frame is drawn by the AIBeauty draw
        // alone at capture size.
        SafeLists.add(allDrawList, factCartoonRender);
        videoStream.updateDrawData(new DrawData(captureWidth, captureHeight, allDrawList), null);
    }

    /**
     * Reverses startVelvaLixRender. The sticker or LUT draw is turned back into a
     * SelfTextureDraw that keeps its texture data.
     */
    public final void stopVelvaLixRender() {
        mHandler.removeCallbacks(mTimeoutTask);
        if (mMediaClient == null) {
            L.error(TAG, "stopVelvaLixRender, mMediaClient is null.");
            return;
        }
        L.info(TAG, "stopVelvaLixRender");

        // Clears the published stream name, so a late success result logs and does nothing.
        LiveProperties.leafProcessorStreamName.set("");
        mMixHelper.resetMix();

        if (mListener != null) {
            DrawData drawData = mListener.getDrawData();
            VideoStreamCore videoStream = mMediaClient.getVideoStreamCore();
            if (drawData != null) {
                DrawElement factCartoonRender = DrawUtils.findStickerDraw(drawData.drawList);
                if (factCartoonRender == null) {
                    factCartoonRender = DrawUtils.findLutDraw(drawData.drawList);
                }

                if (factCartoonRender != null) {
                    SelfTextureDraw selfTextureDraw = new SelfTextureDraw(factCartoonRender);
                    if (factCartoonRender instanceof AIBeautySoftDraw) {
                        selfTextureDraw.setTextureData(((AIBeautySoftDraw) factCartoonRender).getTextureData());
                    } else {
                        selfTextureDraw.setTextureData(((AIBeautyHardDraw) factCartoonRender).getTextureData());
                    }
                    // Unlike startVelvaLixRender, this edits the listener's list in place instead
                    // of copying it.
                    SafeLists.remove(drawData.drawList, factCartoonRender);
                    SafeLists.add(drawData.drawList, selfTextureDraw);
                }
            }
            // The stream receives the listener's data even when it is null, then a redraw is
            // requested.
            if (videoStream != null) {
                videoStream.updateDrawData(drawData, null);
                videoStream.requestRender();
            }
        } else {
            VideoStreamCore videoStream = mMediaClient.getVideoStreamCore();
            if (videoStream != null) {
                // With no listener, drawing data is cleared entirely.
                videoStream.updateDrawData(null, null);
                videoStream.requestRender();
            }
        }
        mPreviewDraw = null;
    }

    /**
     * Cancels any pending show first, so a snackbar cannot appear after this call. Hiding happens
     * at once on the main thread and is posted from any other thread.
     */
    public final void removeLoadingToast() {
        L.info("removeLoadingToast");
        mHandler.removeCallbacks(mLoadingToastTask);
        if (Looper.myLooper() == mHandler.getLooper()) {
            if (mLoadingToast != null) {
                mLoadingToast.hide();
                mLoadingToast = null;
            }
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mLoadingToast != null) {
                        mLoadingToast.hide();
                        mLoadingToast = null;
                    }
                }
            });
        }
    }


    /**
     * Logs the caller's stack to trace which path started the task.
     */
    public final void startLeafTask() {
        L.info(TAG, "startLeafTask,from:" + Log.getStackTraceString(new Throwable()));

        if ("face-cartoon".equals(mTaskName)) {
            mMediaProcessType = LeafProcessorProperties.mediaProcessTypeProperty.get();
        }
        if (mMediaProcessType == 2) {
            // A fresh cached key is reused with only a heartbeat; otherwise a new task is started
            // from the play stream to the published processed stream.
            String key = startLeafByCache();
            if (TextUtils.isEmpty(key)) {
                mLeafProcessor.startTask(StreamNames.getPlayStreamName(), LiveProperties.leafProcessorStreamName.get(), mTaskName);
            } else {
                mLeafKey = key;
                mLeafProcessor.startLeafHeatBeat(key);
            }
        } else if (mMediaProcessType == 1) {
            // Type 1 saves the mix config and refreshes it periodically until a result or stop.
            mMixHelper.saveMixConfig();
            mMixHelper.refreshPeriodically();
        } else {
            L.error(TAG, "mediaProcessType not supported");
            return;
        }

        // Timings and flags are reset only for a supported type. The snackbar task is removed
        // before reposting so that only one is pending.
        mStartTimeMs = System.currentTimeMillis();
        mProcessSuccess = false;
        mFirstFrameCostMs = 0;
        mFailReason = "";
        mFirstFrameReceived = false;
        mHandler.removeCallbacks(mLoadingToastTask);
        mHandler.postDelayed(mLoadingToastTask, 1000);
        mHandler.postDelayed(mTimeoutTask, 15000);
    }

    /**
     * The entry is removed whether or not it is reused. For "k1&50000", an uptime of 57000 ms
     * gives 7000 < 10000, so it is reused; at 61000 ms (11000) it is not. A missing or unparsable
     * time parses as 0.
     */
    public final String startLeafByCache() {
        String remove = SafeMaps.remove(mCacheMap, mTaskName);
        if (remove != null) {
            L.info(TAG, "startLeafByCache: " + remove);
            String[] strings = remove.split("&");
            long startTime = NumberParser.parseLong(SafeArrays.getString(strings, 1, ""), 0L);
            // 10s内的缓存可复用
            if ((SystemClock.uptimeMillis() - startTime) < CACHE_TIMEOUT_TIME) {
                L.info(TAG, SafeArrays.getString(strings, 0, "") + " start from cache");
                // Replays a success synchronously, so playback starts before startLeafTask goes on
                // to reset its timers.
                mMediaProcessListener.startResult(true, 0, SafeArrays.getString(strings, 0, ""), "startLeafByCache", "");
                return SafeArrays.getString(strings, 0, "");
            }
        }
        return "";
    }

    /**
     * Stops the current run. stopTask true stops the task and all cached ones; false caches a run
     * that delivered frames for 10 s, stopping only its heartbeat, and stops a run that failed.
     */
    public final void stopLeafTask(boolean stopTask) {
        L.info(TAG, "stopLeafTask:" + stopTask);
        removeLoadingToast();
        if (mMediaProcessType == 2) {
            if (stopTask) {
                //真正停止任务并清除缓存
                mHandler.removeCallbacks(mCacheTimeoutTask);
                mLeafProcessor.stopTask();
                stopCachedLeafTasks();
            } else {
                //使用复用机制，缓存leaf任务，只停心跳
                if (mProcessSuccess) {
                    SafeMaps.put(mCacheMap, mTaskName, mLeafKey + "&" + SystemClock.uptimeMillis());
                    mLeafProcessor.stopLeafHeatBeat();
                    // The first cached entry schedules the sweep; later entries rely on that sweep
                    // rescheduling itself.
                    if (mCacheTimeoutTask == null) {
                        mCacheTimeoutTask = new CacheTimeoutTask();
                        mHandler.postDelayed(mCacheTimeoutTask, CACHE_TIMEOUT_TIME);// 10秒后清除过期缓存
                    }
                } else {
                    // 未成功，直接停止任务
                    mLeafProcessor.stopTask();
                }
            }
        } else if (mMediaProcessType == 1) {
            mMixHelper.stopRefresh();
        }

        // The report extra records the pipeline and, for leaf tasks, the key; the metric is sent
        // before mLeafKey is cleared.
        if (mMediaProcessType == 2) {
            mReportExtra = "type=leaf";
            mReportExtra += ",jodkey=" + mLeafKey;
        } else {
            mReportExtra = "type=vpsdk";
        }
        reportMediaProcess(LoginApi.getUid(), mProcessSuccess, mStartTimeMs, System.currentTimeMillis(),
                System.currentTimeMillis() - mStartTimeMs, mFirstFrameCostMs, mFailReason, 0, mReportExtra);
        mLeafKey = "";
    }

    /**
     * Stops each cached leaf by the key part of its entry, then empties the map.
     */
    public final void stopCachedLeafTasks() {
        Iterator<Map.Entry<String, String>> iterator = SafeSets.iterator(SafeMaps.entrySet(mCacheMap));
        while (iterator.hasNext()) {
            String remove = iterator.next().getValue();
            String[] strings = remove.split("&");
            mLeafProcessor.stopLeaf(SafeArrays.getString(strings, 0, ""));
        }
        SafeMaps.clear(mCacheMap);
    }

    /**
     * Publishes "<play stream>-<task name>", for example "s1-face-cartoon", and marks recording as
     * on.
     */
    public final void updateLeafStreamName() {
        String name = StreamNames.getPlayStreamName() + "-" + mTaskName;
        LiveProperties.leafProcessorStreamName.set(name);
        LiveConfigManager.getInstance().setRecording(true);
    }

    /**
     * Sends one mediaprocess metric with value 0.0; the outcome travels in the ten dimensions. The
     * uid dimension reads LoginApi.getUid() again instead of using the uid argument.
     */
    public final void reportMediaProcess(long uid, boolean success, long startTimestamp, long endTimestmap, long processTime, long firstFrameTime, String errorMsg, int errorCode, String extra) {
        L.info(TAG, "startReport { uid = %s, taskName= %s, success = %s, startTimestamp = %s, endTimestmap = %s, process_time = %s, first_frame_time = %s, code = %s, msg = %s, extra = %s}",
                String.valueOf(uid), mTaskName, String.valueOf(success), String.valueOf(startTimestamp), String.valueOf(endTimestmap), String.valueOf(processTime),
                String.valueOf(firstFrameTime), String.valueOf(errorCode), String.valueOf(errorMsg), extra);
        List<Dimension> dimensionList = new ArrayList<>();
        {
            Dimension dimension = new Dimension();
            dimension.sName = "uid";
            dimension.sValue = String.valueOf(LoginApi.getUid());
            SafeLists.add(dimensionList, dimension);
        }

        {
            Dimension dimension = new Dimension();
            dimension.sName = "success";
            dimension.sValue = String.valueOf(success ? 1 : 0);
            SafeLists.add(dimensionList, dimension);
        }

        {
            Dimension dimension = new Dimension();
            dimension.sName = "media_process_name";
            dimension.sValue = mTaskName;
            SafeLists.add(dimensionList, dimension);
        }

        {
            Dimension dimension = new Dimension();
            dimension.sName = "process_start_timestamp";
            dimension.sValue = String.valueOf(startTimestamp);
            SafeLists.add(dimensionList, dimension);
        }

        {
            Dimension dimension = new Dimension();
            dimension.sName = "process_end_timestamp";
            dimension.sValue = String.valueOf(endTimestmap);
            SafeLists.add(dimensionList, dimension);
        }

        {
            Dimension dimension = new Dimension();
            dimension.sName = "process_time";
            dimension.sValue = String.valueOf(processTime);
            SafeLists.add(dimensionList, dimension);
        }

        {
            Dimension dimension = new Dimension();
            dimension.sName = "first_frame_time";
            dimension.sValue = String.valueOf(firstFrameTime);
            SafeLists.add(dimensionList, dimension);
        }

        {
            Dimension dimension = new Dimension();
            dimension.sName = "code";
            dimension.sValue = String.valueOf(errorCode);
            SafeLists.add(dimensionList, dimension);
        }

        {
            Dimension dimension = new Dimension();
            dimension.sName = "extra";
            dimension.sValue = extra;
            SafeLists.add(dimensionList, dimension);
        }

        {
            Dimension dimension = new Dimension();
            dimension.sName = "msg";
            dimension.sValue = errorMsg;
            SafeLists.add(dimensionList, dimension);
        }


        MetricReporter.getInstance().reportMetric("mediaprocess", 0.0, MetricUnit.DEFAULT, dimensionList);
    }


    /**
     * Owner of the current DrawData. startVelvaLixRender replaces it with a new object, while
     * stopVelvaLixRender edits its list in place.
     */
    public interface Listener {
        DrawData getDrawData();

        void setDrawData(DrawData drawData);
    }

    /**
     * Repeats every 10 s while the cache is non-empty, stopping and removing each entry older than
     * the timeout; clearing active ends the rescheduling.
     */
    public final class CacheTimeoutTask implements Runnable {
        public boolean active = true;

        @Override
        public void run() {
            L.info(TAG, "taskCacheTimeOut");
            Iterator<Map.Entry<String, String>> iterator = SafeSets.iterator(SafeMaps.entrySet(mCacheMap));
            while (iterator.hasNext()) {
                String remove = iterator.next().getValue();
                String[] strings = remove.split("&");
                long startTime = NumberParser.parseLong(SafeArrays.getString(strings, 1, ""), 0L);
                if ((SystemClock.uptimeMillis() - startTime) > CACHE_TIMEOUT_TIME) {
                    // Removes through the iterator so that the map is not modified during the
                    // loop.
                    iterator.remove();
                    mLeafProcessor.stopLeaf(SafeArrays.getString(strings, 0, ""));
                }
            }

            // With the cache empty, the field is cleared so that the next stopLeafTask(false)
            // schedules a new sweep.
            if (mCacheMap.isEmpty()) {
                mCacheTimeoutTask = null;
            } else {
                if (active)
                    mHandler.postDelayed(this, CACHE_TIMEOUT_TIME);
            }
        }
    }
}
