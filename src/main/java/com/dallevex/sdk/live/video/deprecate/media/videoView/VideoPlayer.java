/*
 * VideoPlayer plays one video stream by joining a PlayerContainer view, a RenderChannel from the
 * video manager and a PlayerConfig of render settings. setVideoUri marks the player prepared and
 * setPlayerContainer attaches a view and pushes the config to it. start connects a channel and
 * links the container's render agent, stop disconnects it and clears the uri, and release tears
 * everything down. Container events come back through onPlayStateChanged into setPlayState, and
 * some decoder errors post a switch to software decoding on the main thread. Public methods lock
 * this instance, container updates only run on the main thread, and frame consumption repeats
 * every 20 ms on a private HandlerThread.
 */
package com.dallevex.sdk.live.video.deprecate.media.videoView;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.deprecate.OMXConfig;
import com.dallevex.sdk.live.video.deprecate.api.IMediaConfig;
import com.dallevex.sdk.live.video.deprecate.api.IPlayListener;
import com.dallevex.sdk.live.video.deprecate.api.IVideoManagerListener;
import com.dallevex.sdk.live.video.deprecate.api.IVideoPlayer;
import com.dallevex.sdk.live.video.deprecate.api.MediaState;
import com.dallevex.sdk.live.video.deprecate.api.MediaStrategy;
import com.dallevex.sdk.live.video.deprecate.api.VideoUri;
import com.dallevex.sdk.live.video.deprecate.media.MediaConfig;
import com.dallevex.sdk.live.video.deprecate.media.proxy.RenderAgent;
import com.dallevex.sdk.live.video.deprecate.media.proxy.RenderChannel;

import java.lang.ref.WeakReference;

public class VideoPlayer implements IPlayListener, IVideoPlayer {

    private static String TAG = "[KWMediaModule]Render";
    protected VideoUri mVideoUri;
    private PlayerContainer mPlayerContainer;
    /**
     * Holds the container detached by removeAndBackupPlayerContainer so reuseBackupPlayerContainer
     * can attach it again; setPlayerContainer clears it.
     */
    private PlayerContainer mBackupPlayerContainer;
    /**
     * Set by start from the video manager's connect call and cleared when the channel reports
     * itself unused; the current container's render agent is linked to it.
     */
    private RenderChannel mRenderChannel;
    private IPlayListener mPlayListener;
    private RenderAgent.LifeCycleCallback mRenderAgentLifeCallback;
    private IVideoManagerListener mVideoManager;
    private RenderChannelListener mRenderChannelListener;
    /**
     * Posts container rebuilds and decoder switches to the main thread, because
     * updatePlayerContainer does nothing on any other thread.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Runs on mHandleThread; consumeFrame reposts mConsumeRunnable here to keep consuming frames.
     */
    private Handler mConsumeHandler;
    private HandlerThread mHandleThread;

    private IRenderListener mRenderListener;
    /**
     * Set when a capture had to fall back to rebuilding the container; captureFrameIfNeed performs
     * the capture once rendering starts.
     */
    private boolean mRequestCaptureFrame = false;

    private int mCaptureFrameWidth;
    private int mCaptureFrameHeight;
    private CaptureFrameCallback mCaptureFrameCallback;

    private IMediaConfig mMediaConfig;

    private PlayerConfig mPlayerConfig;

    /**
     * The state changes only in setVideoUri, start, stop, pause, resume, release and
     * switchHardwareDecode; the other methods only check it.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARED = 1;
    private static final int STATE_STARTED = 2;
    private static final int STATE_STOPPED = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_RELEASED = 5;

    private int mCurrentState = STATE_IDLE;

    /**
     * Forms a loop with consumeFrame: each run consumes one frame, and consumeFrame schedules this
     * runnable again 20 ms later, so the loop stops once the container no longer needs consuming.
     */
    private Runnable mConsumeRunnable = new Runnable() {
        @Override
        public void run() {
            if (needConsumeFrame()) {
                consumeFrame();
            }
        }
    };

    /**
     * When stopped or released only the hard-decode flag is turned off; otherwise
     * switchHardwareDecode restarts playback with software decoding.
     */
    private Runnable mSwitchSoftwareDecodeRunnable = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState == STATE_STOPPED || mCurrentState == STATE_RELEASED) {
                enableHardwareDecode(false);
            } else {
                switchHardwareDecode(false, false);
            }
        }
    };

    /**
     * Reapplies the configured render type and forces the container to rebuild its video view;
     * posted to the main thread by updateFromMediaStrategy.
     */
    private Runnable mForceUpdateContainer = new Runnable() {
        @Override
        public void run() {
            YCLog.info(TAG, "enter mForceUpdateContainer, run!");
            if (mPlayerContainer != null) {
                mPlayerContainer.setRenderType(mPlayerConfig.getRenderType());
                forceUpdatePlayerContainer(true);
            }
        }
    };

    public VideoPlayer() { }

    /**
     * Starts the consume thread at once. Both listeners take this player, but only through weak
     * references, so they do not keep it alive.
     */
    public VideoPlayer(MediaConfig config, IVideoManagerListener videoMananger) {
        mRenderChannelListener = new RenderChannelListener(this);
        mRenderAgentLifeCallback = new RenderAgentLifeCallback(this);
        mRenderListener = new RenderListener();
        mMediaConfig = config;
        mVideoManager = videoMananger;
        mPlayerConfig = new PlayerConfig();
        mHandleThread = new HandlerThread("ConsumeThread");
        mHandleThread.start();
        mConsumeHandler = new Handler(mHandleThread.getLooper());
    }

    /**
     * Always sets the state to prepared, even while playing. Because stop calls this with a zero
     * uri, the player ends stop in the prepared state rather than stopped.
     */
    @Override
    public synchronized void setVideoUri(VideoUri videoUri) {
        mCurrentState = STATE_PREPARED;
        YCLog.info(TAG, "setVideoUri:%s", videoUri);
        mVideoUri = videoUri;
    }

    @Override
    public synchronized VideoUri getVideoUri() {
        return mVideoUri;
    }

    /**
     * Rebuilds render settings from the media config's strategy. With the off-screen decoder on,
     * hard decode off and a strategy render type other than 1, the type is forced to 2 and a
     * rebuild is needed only if the current type was 1. Otherwise the strategy's type is taken and
     * a rebuild is needed when it differs; for example current 2 and strategy 3 gives type 3 and a
     * forced rebuild. Double screen and asteroid are always turned off here.
     */
    @Override
    public synchronized void updateFromMediaStrategy() {
        YCLog.info(TAG, "updateFromMediaStrategy");
        boolean needForceUpdate = false;
        MediaStrategy.IMediaStrategy mediaStrategy = mMediaConfig.getMediaStrategy();
        if (mediaStrategy == null) {
            YCLog.error(TAG, "updateFromMediaStrategy error because of iMediaStrategy == null");
            return;
        } else {
            if (OMXConfig.useOffScreenDecoder() && !mMediaConfig.isEnableHardDecode() && mediaStrategy.renderType() != 1) {
                needForceUpdate = (1 == mPlayerConfig.getRenderType());
                setRenderType(2);
            } else {
                needForceUpdate = (mediaStrategy.renderType() != mPlayerConfig.getRenderType());
                setRenderType(mediaStrategy.renderType());
            }
            setVideoScaleType(mediaStrategy.scaleType());
            setUseDoubleScreen(false);
            setUseAsteroid(false);
            enableSysRender(mediaStrategy.sysRenderForOMX());
            if (mPlayerContainer != null && (!mPlayerContainer.supportPlayerConfig(mPlayerConfig) || needForceUpdate)) {
                YCLog.info(TAG, "updateFromMediaStrategy to forceUpdatePlayerContainer");
                // Removing before posting collapses repeated calls into a single pending rebuild.
                mMainHandler.removeCallbacks(mForceUpdateContainer);
                mMainHandler.post(mForceUpdateContainer);
            }
        }
    }

    @Override
    public synchronized void setOnPlayStateChangedListener(IPlayListener listener) {
        mPlayListener = listener;
    }

    /**
     * Reacts to container play states before forwarding them: 101 performs a deferred capture, 105
     * only turns hardware decoding off, and 104 posts a switch that also restarts playback.
     */
    private void setPlayState(MediaState.PlayState ps) {
        YCLog.info(TAG, "setPlayerState:%s", ps);
        switch (ps.state) {
            case 101:
                YCLog.info(TAG, "onRenderStart");
                captureFrameIfNeed();
                break;
            case 103:
                YCLog.info(TAG, "onRenderStop");
                break;
            case 102:
                YCLog.info(TAG, "onPlayEnd");
                break;
            case 111:
                YCLog.info(TAG, "OMXDecoder slow");
                break;
            case 106:
                YCLog.info(TAG, "OMXDecoderError reason=%s", "when close!");
                break;
            case 105:
                YCLog.info(TAG, "OMXDecoderError reason=%s", "change to software decoder!");
                enableHardwareDecode(false);
                break;
            case 104:
                YCLog.info(TAG, "OMXDecoderError reason=%s", "change to software decoder and replay!");
                postToSwitchSoftwareDecode();
                break;
            default:
                break;
        }

        // A 101 state is withheld from the listener while a channel exists but is not linked to a
        // render agent; every other state is forwarded.
        if (!(ps.state == 101 && mRenderChannel != null && !mRenderChannel.isLinked())) {
            if (mPlayListener != null) {
                mPlayListener.onPlayStateChanged(ps);
            }
        }
    }

    /**
     * Passing the same container again does nothing unless its orientation changed. Otherwise the
     * old one is released with backup set, which calls removeOldContainer instead of release. The
     * argument is cast to PlayerContainer, so any other ViewGroup throws ClassCastException.
     */
    @Override
    public synchronized void setPlayerContainer(ViewGroup playerContainer) {
        YCLog.info(TAG, "setPlayerContainer");
        if (playerContainer == null) {
            YCLog.error(TAG, "playerContainer == null");
            return;
        }

        if (mPlayerContainer != null) {
            if (mPlayerContainer == playerContainer && !mPlayerContainer.isPortraitChanged()) {
                YCLog.error(TAG, "mPlayerContainer == playerContainer, return ");
                return;
            } else {
                releasePlayerContainer(true);
            }
        }

        // The config is applied right below, so a pending forced rebuild would only repeat it.
        mMainHandler.removeCallbacks(mForceUpdateContainer);
        mPlayerContainer = (PlayerContainer) playerContainer;
        mPlayerContainer.setVisibility(View.VISIBLE);
        mPlayerContainer.onViewLifeCreate();
        // Off the main thread this logs and returns, leaving the new container without config,
        // callbacks or a linked render agent.
        updatePlayerContainer();
        mBackupPlayerContainer =null;
    }

    /**
     * Stops first so the channel is disconnected before the view is released.
     */
    @Override
    public synchronized void stopAndRemovePlayerContainer() {
        stop();
        removePlayerContainer(mPlayerContainer);
    }

    @Override
    public synchronized void removePlayerContainer(ViewGroup container) {
        if (mPlayerContainer == container) {
            YCLog.info(TAG, "removePlayerContainer");
            releasePlayerContainer(false);
        }
    }

    /**
     * The container is released with release, not removeOldContainer, before being kept for reuse.
     */
    @Override
    public void removeAndBackupPlayerContainer() {
        if (mPlayerContainer != null) {
            mBackupPlayerContainer = mPlayerContainer;
            releasePlayerContainer(false);
        }
    }

    @Override
    public void reuseBackupPlayerContainer() {
        if (mBackupPlayerContainer != null) {
            setPlayerContainer(mBackupPlayerContainer);
        }
    }

    @Override
    public int getVideoWidth() {
        return mPlayerContainer != null ? mPlayerContainer.getVideoWidth() : 0;
    }

    @Override
    public int getVideoHeight() {
        return mPlayerContainer != null ? mPlayerContainer.getViedoHeight() : 0;
    }

    @Override
    public synchronized long getVideoRenderPts(long startRenderTime) {
        return mPlayerContainer != null ? mPlayerContainer.getVideoRenderPts(startRenderTime) : 0;
    }

    /**
     * The channel is unlinked only when it is bound to this container's own render agent, so an
     * agent already relinked elsewhere stays linked. Callbacks are cleared so the old container
     * cannot call back into the player.
     */
    private void releasePlayerContainer(boolean backup) {
        if (mPlayerContainer != null) {
            mPlayerContainer.onViewLifeRelease();

            if (mRenderChannel != null
                    && mPlayerContainer.getRenderAgent() != null
                    && (mRenderChannel.getRenderAgent() == mPlayerContainer.getRenderAgent())) {
                mRenderChannel.unlinkRenderAgent();
            }

            mPlayerContainer.setLifeCycleCallback(null);
            mPlayerContainer.setOnPlayStateChangedListener(null);
            mPlayerContainer.setRenderListener(null);
            if (backup) {
                mPlayerContainer.removeOldContainer();
            } else {
                mPlayerContainer.release();
            }
            mPlayerContainer = null;
        }
    }

    /**
     * Only runs on the main thread; elsewhere it logs and applies nothing.
     */
    private void updatePlayerContainer() {
        if (!isMainThread()) {
            YCLog.error(TAG, "%s it must be call from mainThread", TAG);
            return;
        }
        doUpdatePlayerContainer();
    }

    private void doUpdatePlayerContainer() {
        forceUpdatePlayerContainer(false);
    }

    /**
     * Pushes the config, asks the container to update its video view (true forces a rebuild),
     * wires all callbacks back to this player and links the render agent to the channel. Link
     * errors are logged and swallowed so a failed link does not break the update.
     */
    private void forceUpdatePlayerContainer(boolean isUpdateVideoView) {
        YCLog.info(TAG, "enter forceUpdatePlayerContainer, force = " + isUpdateVideoView);
        if (mPlayerContainer == null) {
            YCLog.error(TAG, "mPlayerContainer == null, return ");
            return;
        }

        mPlayerContainer.setPlayerConfig(mPlayerConfig);

        mPlayerContainer.requestUpdateVideoView(isUpdateVideoView);
        mPlayerContainer.setUseDoubleScreen(mPlayerConfig.isUseDoubleScreen());
        mPlayerContainer.setLifeCycleCallback(mRenderAgentLifeCallback);
        mPlayerContainer.setRenderListener(mRenderListener);
        mPlayerContainer.setUseAsteroid(mPlayerConfig.isUseAsteroid());
        mPlayerContainer.setOnPlayStateChangedListener(this);
        if (mRenderChannel != null) {
            try {
                mRenderChannel.linkRenderAgent(mPlayerContainer.getRenderAgent());
            } catch (Exception e) {
                YCLog.info(TAG,e.toString());
            }
        }
    }

    /**
     * 以截帧配置更新播放容器，在渲染开始后截取一帧画面
     */
    private void updatePlayerContainerForCaptureFrame(int captureFrameWidth, int captureFrameHeight, CaptureFrameCallback callback) {
        // The request is stored and completed by captureFrameIfNeed when the 101 render-start
        // state arrives.
        mRequestCaptureFrame = true;
        mCaptureFrameWidth = captureFrameWidth;
        mCaptureFrameHeight = captureFrameHeight;
        mCaptureFrameCallback = callback;

        // The capture flag is true only while updatePlayerContainer runs, so later updates see it
        // false again.
        mPlayerConfig.setNeedCaptureFrame(true);
        updatePlayerContainer();
        mPlayerConfig.setNeedCaptureFrame(false);
    }

    /**
     * Runs only in the started state. The flag is cleared before capturing, so the request is used
     * once; captureFrame may fall back and set it again.
     */
    private void captureFrameIfNeed() {
        if (mCurrentState == STATE_STARTED && mRequestCaptureFrame) {
            mRequestCaptureFrame = false;
            captureFrame(mCaptureFrameWidth, mCaptureFrameHeight, mCaptureFrameCallback);
        }
    }

    @Override
    public void onPlayStateChanged(MediaState.PlayState playState) {
        setPlayState(playState);
    }

    @Override
    public void onPlayError(MediaState.PlayError playError) {

    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        YCLog.info(TAG, "VideoPlayer onVideoSizeChanged w:" + width + " h:" + height + " listener:" + mPlayListener);
        if (mPlayListener != null) {
            mPlayListener.onVideoSizeChanged(width, height);
        }
    }

    /**
     * With the off-screen decoder on, every call swaps render type 3 and 2 (3 becomes 2, 2 becomes
     * 3) whatever enable is; other types are left alone.
     */
    @Override
    public synchronized void enableHardwareDecode(boolean enable) {
        mMediaConfig.setEnableHardDecode(enable);
        if (OMXConfig.useOffScreenDecoder()) {
            if (mPlayerConfig.getRenderType() == 3) {
                mPlayerConfig.setRenderType(2);
            } else if (mPlayerConfig.getRenderType() == 2) {
                mPlayerConfig.setRenderType(3);
            }
        }
    }


    /**
     * Links each newly created render agent to the current channel and unlinks on destroy. The
     * weak reference lets the player be collected while the container still holds this callback.
     */
    private static class RenderAgentLifeCallback implements RenderAgent.LifeCycleCallback {

        private WeakReference<VideoPlayer> mVideoPlayer;

        public RenderAgentLifeCallback(VideoPlayer videoPlayer) {
            mVideoPlayer = new WeakReference<>(videoPlayer);
        }

        @Override
        public void onRenderCreated(RenderAgent renderAgent) {
            YCLog.info(TAG, "onRenderCreated");
            if (mVideoPlayer.get() != null && mVideoPlayer.get().mRenderChannel != null) {
                mVideoPlayer.get().mRenderChannel.linkRenderAgent(renderAgent);
            }
        }

        @Override
        public void onRenderDestroy() {
            YCLog.info(TAG, "onRenderDestroy");
            if (mVideoPlayer.get() != null && mVideoPlayer.get().mRenderChannel != null) {
                mVideoPlayer.get().mRenderChannel.unlinkRenderAgent();
            }
        }
    }

    /**
     * Posts only while hard decode is on, and drops an already pending switch so one runs.
     */
    private void postToSwitchSoftwareDecode() {
        if (mMediaConfig.isEnableHardDecode()) {
            mMainHandler.removeCallbacks(mSwitchSoftwareDecodeRunnable);
            mMainHandler.post(mSwitchSoftwareDecodeRunnable);
        }
    }

    /**
     * Restarts in the chosen decode mode first, then records the choice in the media config.
     */
    @Override
    public synchronized void switchDecoderByUser(boolean ownDecoder) {
        switchHardwareDecode(ownDecoder, false);
        mMediaConfig.setUseOurOMX(ownDecoder);
    }

    /**
     * Returns early when already in the requested mode, or when the uri is null or has a zero id,
     * sid or subId, so after stop (zero uri) it does nothing. The uri is saved before stop clears
     * it and restored after, which also makes the state prepared. Decoding is then changed, the
     * container refreshed and the manager told before start reconnects.
     */
    @Override
    public synchronized void switchHardwareDecode(boolean ownDecoder, boolean reCreate) {
        YCLog.info(TAG, "switchHardwareDecode %b", ownDecoder);
        if (ownDecoder == mMediaConfig.isEnableHardDecode())
            return;

        VideoUri uri = mVideoUri;
        if (uri == null || uri.getId() == 0 || uri.getSid() == 0 || uri.getSubId() == 0) {
            YCLog.warn(TAG, "mVideoUri   == null ");
            return;
        }

        stop();
        setVideoUri(uri);
        enableHardwareDecode(ownDecoder);
        updatePlayerContainer();
        mVideoManager.switchDecodeWay(ownDecoder, mVideoUri);
        mCurrentState = STATE_PREPARED;
        start();
    }

    /**
     * Changes only the config; the container sees the new type on its next update.
     */
    @Override
    public synchronized void setRenderType(int renderType) {
        YCLog.info(TAG, "setRenderType %d", renderType);
        mPlayerConfig.setRenderType(renderType);
    }

    private synchronized void enableSysRender(boolean enable) {
        YCLog.info(TAG, "enableSysRender " + enable);
        mPlayerConfig.enableSysRender(enable);
    }

    @Override
    public synchronized void setVideoStyle(long style) {
        mPlayerConfig.setVideoStyle(style);
        if (mPlayerContainer != null) {
            mPlayerContainer.setVideoStyle(style);
        }
    }

    /**
     * Unlike setRenderType, this also asks the current container to rebuild its video view at
     * once.
     */
    @Override
    public synchronized void switchRenderType(int renderType) {
        mPlayerConfig.setRenderType(renderType);
        if (mPlayerContainer != null) {
            mPlayerContainer.requestUpdateVideoView(true);
        }
    }

    /**
     * Acts only in the prepared state. It connects a channel for the current uri, links the
     * container's agent, subscribes and listens for video states. When the channel reports itself
     * unused the field is cleared, so later calls skip the channel.
     */
    @Override
    public synchronized void start() {
        YCLog.info(TAG, "start");
        if (mCurrentState == STATE_PREPARED) {
            mCurrentState = STATE_STARTED;
            if (mPlayerContainer != null) {
                mPlayerContainer.start();
            }
            mRenderChannel = mVideoManager.connect(getVideoUri());
            if (mRenderChannel != null) {
                if (mPlayerContainer != null) {
                    mRenderChannel.linkRenderAgent(mPlayerContainer.getRenderAgent());
                }
                mVideoManager.subscribeVideoIfNeed(mRenderChannel);
                mRenderChannel.setRenderChannelListener(mRenderChannelListener);
                mRenderChannel.setRenderChannelUnusedListener(new RenderChannel.IRenderChannelUnusedListener() {
                    @Override
                    public void onRenderChannelUnused() {
                        mRenderChannel = null;
                    }
                });
            } else {
                YCLog.warn(TAG, "mRenderChannel is null");
            }
        }
    }

    /**
     * Acts only when started or paused. The manager is disconnected with the current uri before it
     * is replaced by a zero uri, which switchHardwareDecode then rejects.
     */
    @Override
    public synchronized void stop() {
        YCLog.info(TAG, "stop mCurrentState = %d", mCurrentState);
        if (mCurrentState == STATE_STARTED || mCurrentState == STATE_PAUSED) {
            mCurrentState = STATE_STOPPED;
            mVideoManager.disconnect(getVideoUri());
            setVideoUri(new VideoUri(0, 0, 0));
            if (mPlayerContainer != null) {
                mPlayerContainer.stop();
            }
        }
    }

    @Override
    public synchronized boolean needConsumeFrame() {
        return mPlayerContainer != null ? mPlayerContainer.needConsumeFrame() : false;
    }

    /**
     * Consumes one frame now and schedules the next check 20 ms later on the consume thread;
     * removing first keeps only one run pending.
     */
    @Override
    public synchronized void consumeFrame() {
        if (mPlayerContainer != null) {
            mPlayerContainer.consumeFrame();
            mConsumeHandler.removeCallbacks(mConsumeRunnable);
            mConsumeHandler.postDelayed(mConsumeRunnable, 20);
        }
    }

    @Override
    public synchronized void resume() {
        YCLog.info(TAG, "resume");
        if (mCurrentState == STATE_PAUSED) {
            mCurrentState = STATE_STARTED;
            if (mPlayerContainer != null) {
                mPlayerContainer.resume();
            }
        }
    }

    /**
     * After pausing, a frame is consumed if the container asks for it, which starts the 20 ms
     * consume loop.
     */
    @Override
    public synchronized void pause() {
        YCLog.info(TAG, "pause");
        if (mCurrentState == STATE_STARTED) {
            mCurrentState = STATE_PAUSED;
            if (mPlayerContainer != null) {
                mPlayerContainer.pause();
                if (needConsumeFrame()) {
                    consumeFrame();
                }
            }
        }
    }

    @Override
    public synchronized boolean isPlaying() {
        return mPlayerContainer != null ? mPlayerContainer.isPlaying() : false;
    }

    /**
     * Stops first so the channel is disconnected, then releases the container. Quitting the
     * HandlerThread discards its pending messages, which ends the consume loop.
     */
    @Override
    public synchronized void release() {
        YCLog.info(TAG, "release");
        stop();
        if (mPlayerContainer != null) {
            mPlayerContainer.release();
            mPlayerContainer = null;
        }

        mMainHandler.removeCallbacks(mSwitchSoftwareDecodeRunnable);
        if (mHandleThread != null) {
            mHandleThread.quit();
        }
        mCurrentState = STATE_RELEASED;
    }


    /**
     * Turns channel video state 304 into play state 102 and routes it through setPlayState so the
     * play listener hears it. The weak reference lets the player be collected while the channel
     * still holds this listener.
     */
    private static class RenderChannelListener implements RenderChannel.IRenderChannelListener {

        private WeakReference<VideoPlayer> mVideoPlayer;

        public RenderChannelListener(VideoPlayer videoPlayer) {
            mVideoPlayer = new WeakReference<VideoPlayer>(videoPlayer);
        }

        @Override
        public void onVideoStateChange(MediaState.VideoState videoState) {
            if (mVideoPlayer.get() == null) {
                return;
            }
            YCLog.info(TAG, "RenderChannelListener:onVideoStateChange %s", videoState);
            switch (videoState.state) {
                case 304:
                    MediaState.PlayState ps = new MediaState.PlayState(102, true);
                    mVideoPlayer.get().setPlayState(ps);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * These setters store the value in the config, so a container attached later receives it, and
     * also apply it to the current container.
     */
    @Override
    public synchronized void setUseDoubleScreen(boolean useDoubleScreen) {
        mPlayerConfig.setUseDoubleScreen(useDoubleScreen);
        if (mPlayerContainer != null) {
            mPlayerContainer.setUseDoubleScreen(useDoubleScreen);
        }
    }

    @Override
    public synchronized void setUseAsteroid(boolean asteroid) {
        mPlayerConfig.setUseAsteroid(asteroid);
        if (mPlayerContainer != null) {
            mPlayerContainer.setUseAsteroid(asteroid);
        }
    }

    @Override
    public synchronized void setVideoScaleType(ScaleType type) {
        mPlayerConfig.setVideoScaleType(type);
        if (mPlayerContainer != null) {
            mPlayerContainer.setVideoScaleType(type);
        }
    }

    /**
     * Rotation, scale and offset go only to the current container and are not kept in the config,
     * so a new container does not get them.
     */
    @Override
    public synchronized void setVideoRotate(float rotateAngle) {
        if (mPlayerContainer != null) {
            mPlayerContainer.setVideoRotate(rotateAngle);
        }
    }

    @Override
    public synchronized void setRotate(float degressX, float degressY, float degressZ) {
        if (mPlayerContainer != null) {
            mPlayerContainer.setRotate(degressX, degressY, degressZ);
        }
    }

    @Override
    public synchronized void setScale(float scaleValue) {
        YCLog.info(TAG, "setScale %f", scaleValue);
        if (mPlayerContainer != null) {
            mPlayerContainer.setScale(scaleValue);
        }
    }

    @Override
    public synchronized void setVideoOffset(int startX, int startY, int videoWidth, int videoHeight) {
        YCLog.info(TAG, "setVideoOffset %d %d %d %d", startX, startY, videoWidth, videoHeight);
        if (mPlayerContainer != null) {
            mPlayerContainer.setVideoOffset(startX, startY, videoWidth, videoHeight);
        }
    }

    /**
     * A container reporting feature 256 captures directly; otherwise the container is rebuilt for
     * capture and the capture waits for render start. Without a container nothing happens and the
     * callback is never called.
     */
    @Override
    public synchronized void captureFrame(int width, int height, CaptureFrameCallback callback) {
        YCLog.info(TAG, "capture frame w:" + width + " h:" + height);
        if (mPlayerContainer != null) {
            if (mPlayerContainer.isSupportFeature(256)) {
                mPlayerContainer.captureFrame(width, height, callback);
            } else {
                updatePlayerContainerForCaptureFrame(width, height, callback);
            }
        }
    }

    @Override
    public synchronized MediaState.PlayState getMediaPlayState() {
        // Without a container this reports state 103.
        return mPlayerContainer != null ? mPlayerContainer.getMediaPlayState() : new MediaState.PlayState(103);
    }

    private boolean isMainThread() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Inner class so hard decode and decoder type are read live from the player's media config
     * rather than stored. The other fields start at render type 2, Fit scaling and system render
     * on.
     */
    public class PlayerConfig {
        // 有绑定设置，且生效，主动调用setRenderType可以临时修改设定，但是会被UpdateMedia覆盖。
        private int mRenderType = 2;
        private long mVideoStyle = 0;
        private boolean mEnableSysRender = true;
        private ScaleType mVideoScaleType = ScaleType.Fit;
        private boolean mNeedCaptureFrame = false;
        private boolean mUseDoubleScreen = false;
        private boolean mUseAsteroid = false;

        public int getRenderType() {
            return mRenderType;
        }

        public void setRenderType(int renderType) {
            this.mRenderType = renderType;
        }

        public boolean supportSysRender() {
            return mEnableSysRender;
        }

        public void enableSysRender(boolean enable) {
            this.mEnableSysRender = enable;
        }

        public long getVideoStyle() {
            return mVideoStyle;
        }

        public void setVideoStyle(long style) {
            this.mVideoStyle = style;
        }

        public boolean isEnableHardDecode() {
            return mMediaConfig.isEnableHardDecode();
        }

        public int getDecoderType() {
            return mMediaConfig.getDecoderType();
        }

        public ScaleType getVideoScaleType() {
            return mVideoScaleType;
        }

        public void setVideoScaleType(ScaleType videoScaleType) {
            this.mVideoScaleType = videoScaleType;
        }

        public boolean isNeedCaptureFrame() {
            return mNeedCaptureFrame;
        }

        public void setNeedCaptureFrame(boolean needcapture){
            mNeedCaptureFrame = needcapture;
        }

        public void setUseDoubleScreen(boolean useDoubleScreen) {
            mUseDoubleScreen = useDoubleScreen;
        }

        public boolean isUseDoubleScreen() {
            return mUseDoubleScreen;
        }

        public void setUseAsteroid(boolean useAsteroid) {
            mUseAsteroid = useAsteroid;
        }

        public boolean isUseAsteroid() {
            return mUseAsteroid;
        }
    }

    /**
     * Forwards SEI data and first-frame timing from the container straight to the video manager.
     */
    private class RenderListener implements IRenderListener {

        @Override
        public void onRenderFrameSei(byte[] sei, int width, int height, int length, int offset) {
            mVideoManager.onRenderFrameSei(sei, width, height, length, offset);
        }

        @Override
        public void onFirstFrameRenderEnd(long renderTimestamp) {
            mVideoManager.onFirstFrameRenderEnd(renderTimestamp);
        }
    }
}
