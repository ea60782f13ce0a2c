/*
 * Pulls and decodes the stream made by a cloud-rendered virtual 3D session and passes the frames
 * to the room's video core and to the virtual service. A successful push event clears the decode
 * history, reads the configured decode mode and starts a player for the event's stream name;
 * decoded frames mark data as available on the TimePullStream monitor. When a decode error occurs,
 * the code switches between hard and soft decoding, but only while the other mode has not failed
 * yet; after that it stops the game. Pull-stream ticks retry once and then stop when no video has
 * arrived. Frame handling, retries and error recovery act only while
 * StatusCodes.isPaused(mLiveMode) holds, and mCl2dInited guards the start and stop of the
 * service's CL2D part.
 */
package com.duowan.liveroom.live.living.media.cameralive.manager;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.asignal.SignalCenter;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.virtual.api.IVirtualService;
import com.duowan.live.virtual.event.VirtualModelSelectedNotice;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.virtual3d.telbera.bean.TelbeRaInterface;
import com.dallevex.mint.common.huyasdk.player.IHYDecodeData;
import com.dallevex.mint.common.huyasdk.player.MediaPlayerManager;
import com.dallevex.mint.common.huyasdk.player.SeiBean;
import com.dallevex.mint.common.huyasdk.player.TimePullStream;
import com.dallevex.mint.common.huyasdk.player.apm.PlayerStatisticsListener;
import com.dallevex.sdk.api.HYConstant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import apm.ApmTrackerImpl;
import avatar.AvatarConfig;
import cloudvideo.CloudVideoMonitor;
import app.core.LiveConfigManager;
import app.stream.bridge.StatusCodes;
import metric.MetricReporter;
import app.beauty.ai.DefaultTorriTixQuateBexAdapter;
import upstream.Virtual3DUpStreamEvent;
import util.SafeMaps;
import talnoza.ConfigStore;

public class VirtualLiveManager implements IHYDecodeData, PlayerStatisticsListener, TimePullStream.Listener{

    public final DefaultTorriTixQuateBexAdapter mLiveRoomContext;
    /**
     * Set through setLiveMode; StatusCodes.isPaused checks it before any frame, retry or error
     * handling, and the CL2D destroy compares it with 1.
     */
    public int mLiveMode = 0;

    public VirtualLiveManager(DefaultTorriTixQuateBexAdapter roomContext) {
        mLiveRoomContext = roomContext;
    }

    private static final String TAG = "VirtualLiveManager";

    /**
     * Guards startCl2d and stopCl2d against repeated calls; the deferred destroy task checks it
     * again.
     */
    public boolean mCl2dInited = false;

    /**
     * Timer-driven monitor whose onPullStream callbacks drive the retry logic; decoded frames mark
     * data as available on it.
     */
    public TimePullStream pullStream = new TimePullStream();

    /**
     * Number of onPullStream ticks since the last start from a push or a decode switch.
     */
    public int mRetryPullStreamCount = 0;

    /**
     * true selects hard decoding; toggleHardDecodeAndRePull flips it, and it is read from config
     * again on each push.
     */
    public Boolean mHardDecode = true;

    public MediaPlayerManager mDecodePlayer;

    /**
     * Keyed by decode mode, with true meaning hard; a true value marks that mode as already
     * failed. Cleared on each successful push.
     */
    public HashMap<Boolean, Boolean> mDecodeHistory = new HashMap<>();

    /**
     * Set by any decoded frame and cleared after a push starts a player; onPullStream stops the
     * game only while it is false.
     */
    public boolean mHasVideoData = false;

    public String m3DStreamName;

    public void registerListeners() {
        // Registration turns on the signal slots of this class, and the pull monitor then reports
        // its ticks to onPullStream.
        SignalCenter.register(this);
        pullStream.setListener(this);
    }

    public void unregisterListeners() {
        SignalCenter.unregister(this);
        pullStream.setListener(null);
        // Also releases the decoder and stops the pull monitor.
        stopPlayer();
    }

    public final void rePullStream() {
        L.info(TAG, "rePullStream mLiveMode=" + mLiveMode + "-m3DStreamName=" + m3DStreamName);
        // Replays the stored name into the existing player only in that mode and only when a name
        // is stored; it does not rebuild the player.
        if (StatusCodes.isPaused(mLiveMode) && !TextUtils.isEmpty(m3DStreamName)) {
            startPlayImpl(m3DStreamName);
        }
    }

    public final void postRePullOnMain() {
        // Runs the decode switch as a task on the main handler; when there is no handler, the
        // switch is skipped and only logged.
        if (ArkValue.gMainHandler != null) {
            ArkValue.gMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    toggleHardDecodeAndRePull();
                }
            });
        } else {
            L.info(TAG, "ui handler empty");
        }
    }

    public final void toggleHardDecodeAndRePull() {
        String streamName = m3DStreamName;
        // Cleared first because startPlayer returns early when the new name equals m3DStreamName;
        // without this step the same stream would not restart.
        m3DStreamName = "";
        mHardDecode = !mHardDecode;
        // Resets the retries so that the new decode mode gets its own retry from onPullStream.
        mRetryPullStreamCount = 0;
        L.info(TAG, "rePullStreamWithOtherDecode hardDecode %s", mHardDecode);
        startPlayer(streamName);
    }

    // Marks the current decode mode as failed; switch only while the other mode has not failed yet
    public final boolean shouldReplaceDecode() {
        // Example: hard decoding fails first, which gives {true: true}; the soft entry is absent,
        // so the method returns true and the caller switches. If soft decoding then fails, the map
        // is {true: true, false: true} and the method returns false, so the game is stopped.
        SafeMaps.put(mDecodeHistory, mHardDecode, true);
        boolean decode = !mHardDecode;
        Boolean success = SafeMaps.get(mDecodeHistory, decode, null);
        L.info(TAG, "shouldReplaceDecode success=" + success);
        if (success == null || !success) {
            return true;
        }
        return false;
    }

    public void setLiveMode(int mode) {
        mLiveMode = mode;
    }

    public void startCl2d(Activity activity) {
        // A second call without stopCl2d in between only logs. The VelnoFen notice sent at the end
        // is answered by this class's own slot, which asks the service to change the model matrix.
        if (mCl2dInited) {
            L.error(TAG, "startCl2d, has already start.");
            return;
        }

        L.info(TAG, "startCl2d");
        mCl2dInited = true;
        IVirtualService virtualService = ServiceManager.getInstance().getService(IVirtualService.class);
        if(virtualService != null) {
            virtualService.onCreateCL2DJni(activity);
        }

        ArkUtils.send(new VirtualModelSelectedNotice());
    }

    public final void startPlayImpl(String streamName) {
        // With no player it only logs; otherwise it starts playback at the configured video size
        // and starts the pull monitor.
        if (mDecodePlayer == null) {
            L.info(TAG, "startPlayImpl, m3DPreviewPlayer is null");
            return;
        }

        int videoWidth = LiveConfigManager.getInstance().getVideoWidth2();
        int videoHeight = LiveConfigManager.getInstance().getVideoHeight2();
        L.info(TAG, "startPlayImpl videoWidth=" + videoWidth + "-videoHeight=" + videoHeight);
        mDecodePlayer.startPlayer(videoWidth, videoHeight, streamName, true,
                HYConstant.LINK_MIC_TYPE.LINK_MIC_PURE_VIDEO, "nf_live");

        pullStream.start();
    }

    public final void initDecodePlayer() {
        // Builds a player in pull mode with the current mHardDecode choice and the configured
        // codec type; this object receives the decoded frames and the statistics.
        L.info(TAG, "initDecodePlayer hardDecode=" + mHardDecode);
        mDecodePlayer = new MediaPlayerManager();
        mDecodePlayer.withPullMode(true);
        mDecodePlayer.withVideoCodeType(String.valueOf(AvatarConfig.videoCodecType.get()));
        mDecodePlayer.createPlayer2(LoginApi.getUid(), 0, mHardDecode, HYConstant.ClientTypeKey.HY_ANDROID_YY, true, mLiveRoomContext.getVideoStreamCore()
                .getHandler());
        mDecodePlayer.setDecodeDataCallback(this);
        mDecodePlayer.setPlayerStatisticsListener(this);
        L.info(TAG, "initDecodePlayer finish!");
    }


    private void startPlayer(String virtual3DStreamName) {
        // Empty names and the name already stored are ignored; otherwise any old player is
        // released before a new one is built and started.
        if (TextUtils.isEmpty(virtual3DStreamName)) {
            L.info(TAG, "startPlayer virtual3DStreamName is null");
            return;
        }

        if (virtual3DStreamName.equals(m3DStreamName)) {
            L.info(TAG, "startPlay, streamName: %s is same.", virtual3DStreamName);
            return;
        }

        L.info(TAG, "startPlay, streamName=%s", virtual3DStreamName);
        m3DStreamName = virtual3DStreamName;
        if (mDecodePlayer != null) {
            destroyDecodePlayer();
        }
        initDecodePlayer();
        startPlayImpl(virtual3DStreamName);
    }

    @Override
    public void onPlayerStatistics(String json) {
        ApmTrackerImpl.getInstance().reportPullStream(json);
    }

    public void stopPlayer() {
        if (mDecodePlayer != null) {
            destroyDecodePlayer();
        }
        pullStream.stop();
    }

    private void destroyDecodePlayer() {
        L.info(TAG, "destroyDecodePlayer");
        MediaPlayerManager player = mDecodePlayer;
        // Also clears m3DStreamName, so a later startPlayer with the same name is not skipped.
        m3DStreamName = null;
        if (player != null) {
            player.release(mLiveRoomContext.getVideoStreamCore().getHandler());
            player.setPlayerStatisticsListener(null);
            mDecodePlayer = null;
        }
    }

    public void stopCl2d(Handler handler) {
        // The flag is cleared at once, but the native destroy runs in stopCl2dTask, which is
        // posted to the given handler or run inline when there is none.
        if (!mCl2dInited) {
            L.error(TAG, "stopCl2d, has already stop.");
            return;
        }

        L.info(TAG, "stopCl2d");
        mCl2dInited = false;

        if (handler != null) {
            handler.post(stopCl2dTask);
        } else {
            stopCl2dTask.run();
        }
    }

    public Runnable stopCl2dTask = new Runnable() {
        @Override
        public void run() {
            L.info(TAG, "stopCl2d mLiveMode=" + mLiveMode + "-mCl2dInited=" + mCl2dInited);
            // Checked again when the task runs: if startCl2d ran again before a posted task ran,
            // or if the live mode is 1, the destroy is skipped.
            if(mLiveMode != 1 && !mCl2dInited) {
                IVirtualService virtualService = ServiceManager.getInstance().getService(IVirtualService.class);
                if(virtualService != null) {
                    virtualService.cl2dJniDestroy();
                }
            }
        }
    };

    private void stopSolriDex() {
        // Releases the decoder before the 3D game stops.
        L.info(TAG, "stopVirtual3DGame");
        destroyDecodePlayer();
        IVirtualService virtualService = ServiceManager.getInstance().getService(IVirtualService.class);
        if(virtualService != null) {
            virtualService.stopVirtual3DGame();
        }
    }

    @Override
    public void onHYDecodeError(int errorCode) {
        L.info(TAG, "onHYDecodeError, errorCode=%d", errorCode);
        // Errors outside that mode are only logged.
        if (StatusCodes.isPaused(mLiveMode)) {
            boolean shouldReplaceDecode = shouldReplaceDecode();

            L.info(TAG, "onHYDecodeError shouldReplaceDecode=" + shouldReplaceDecode);
            if (shouldReplaceDecode) {
                postRePullOnMain();
            } else {
                stopSolriDex();
            }
        }

    }

    @Override
    public void onMixAudioVolume(Map<Long, Integer> map) {

    }

    @Override
    public void onLocalMixAudioVolume(long l, int i) {

    }

    @Override
    public void onHYHardDecodeVideo(long l, int width, int height, int i2, int i3, int i4, long l1) {
        // Frames are used only in that mode. Each frame marks data as available for the pull
        // monitor, and the video core's result is then passed on to the virtual service.
        if (StatusCodes.isPaused(mLiveMode)) {
            pullStream.markVideoDataAvailable();
            mHasVideoData = true;
            MetricReporter.getInstance().onVideoData();
            boolean ret = mLiveRoomContext.getVideoStreamCore().onHardDecodeVideo(width, height, i2, i3, i4);
            IVirtualService virtualService = ServiceManager.getInstance().getService(IVirtualService.class);
            if(virtualService != null) {
                virtualService.onHYHardDecodeVideo(width, height, i2, i3, i4, l1, ret);
            }
        }
    }

    @Override
    public void onHYSoftDecodeVideo(long l, int width, int height, int i2, int[] ints, int[] ints2, byte[] bytes,
            long l1, long l2) {

        // Same path as the hard-decode callback, with the soft-decoded planes and buffer.
        if (StatusCodes.isPaused(mLiveMode)) {
            pullStream.markVideoDataAvailable();
            mHasVideoData = true;
            MetricReporter.getInstance().onVideoData();
            boolean ret = mLiveRoomContext.getVideoStreamCore().onSoftDecodeVideo(width, height, i2, ints, ints2, bytes);
            IVirtualService virtualService = ServiceManager.getInstance().getService(IVirtualService.class);
            if(virtualService != null) {
                virtualService.onHYSoftDecodeVideo(width, height, i2, ints, ints2, bytes, l1, ret);
            }
        }
    }

    @Override
    public void onHYDecodeAudio(long l, int i1, int i2, int i3, byte[] bytes) {

    }

    @IASlot(executorID = 1)
    public void onVirtualModelSelectedNotice(VirtualModelSelectedNotice notice) {
        // Answers the notice that startCl2d sends.
        IVirtualService virtualService = ServiceManager.getInstance().getService(IVirtualService.class);
        if(virtualService != null) {
            virtualService.changeModelMatrix();
        }
    }

    @Override
    public void onHYVpLinkSuccess() {

    }

    @Override
    public void onHYVpLinkError() {

    }

    @Override
    public void onSeiDataCallBeforeRender(List<SeiBean> list) {

    }

    @Override
    public void onVideoNodeDelayInfos(List<HYConstant.HYVDelayNodeInfo> list) {

    }

    @IASlot(executorID = 1)
    public void onVirtualError(TelbeRaInterface.ItemBuilder itemBuilder) {
    }

    @IASlot(executorID = 1)
    public void onCloudVideoPushState(Virtual3DUpStreamEvent event) {
        L.info(TAG, "onCloudVideoPushState, startPlayer gameSuccess=%b", event.gameSuccess);
        // A failed push is only logged. The history is cleared so both decode modes get a new try
        // on the new stream, and mHasVideoData is reset after the player starts.
        if (event.gameSuccess) {
            SafeMaps.clear(mDecodeHistory);
            startPlayerFromPush(event);
            mHasVideoData = false;
            CloudVideoMonitor.getInstance().onPushSuccess();
        }
    }

    public final void startPlayerFromPush(Virtual3DUpStreamEvent event) {
        // Restarts the retry count and takes the decode mode from ConfigStore before the player
        // starts.
        mHardDecode = ConfigStore.hardDecode.get();
        mRetryPullStreamCount = 0;
        startPlayer(event.streamName);
    }

    @Override
    public void onPullStream() {
        // Worked path: the first tick makes the count 1 and calls rePullStream. The second tick
        // makes it 2, and if no frame has arrived and that mode holds, the game and the monitor
        // stop. When video data has arrived, ticks from the second on do nothing.
        mRetryPullStreamCount++;
        L.info(TAG, "onPullStream mRetryPullStreamCount= " + mRetryPullStreamCount + "-mLiveMode=" + mLiveMode + "-m3DStreamName=" + m3DStreamName
                + "-mHasVideoData=" + mHasVideoData + "-mLiveMode=" + mLiveMode);
        if (mRetryPullStreamCount >= 2) {
            if (!mHasVideoData) {
                if (StatusCodes.isPaused(mLiveMode)) {
                    stopSolriDex();
                    pullStream.stop();
                }
            }
        } else {
            rePullStream();
        }
    }
}
