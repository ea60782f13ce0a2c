/*
 * Plays a live stream through the SDK's RTC player, with hardware decoding into a Surface that
 * this class owns. createPlayer only stores the settings and a weak GL handler. startPlayer posts
 * a task to that handler which tears down any earlier player and texture, builds a new texture,
 * SurfaceTexture, Surface and SDK player, and starts the stream; stopPlayer and destroy post the
 * teardown the same way. mPlayerLock keeps these posted tasks from touching the player at once.
 * Decoded frames arrive in onFrameAvailable and are forwarded as a texture id once format and size
 * are known.
 */
package com.dallevex.mint.common.huyasdk.player;

import android.graphics.SurfaceTexture;
import android.media.MediaFormat;
import android.opengl.GLES20;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Surface;

import com.dallevex.hyrender.HYRDefine;
import com.dallevex.hyrender.api.HYMVideoLayout;
import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.newapi.HYPlayer.HYLiveStreamConfig;
import com.dallevex.sdk.newapi.HYPlayer.HYPlayerConfig;
import com.dallevex.sdk.newapi.HYPlayer.HYPlayerCreator;
import com.dallevex.sdk.newapi.HYPlayer.HYPlayerInitParam;

import java.lang.ref.WeakReference;

import gltexture.TextureGenerator;
import log.MintLogFacade;

/**
 * Hardware decode into an OES texture owned by this player: the SDK decodes into a Surface over a
 * SurfaceTexture, and each frame's texture id goes to mRenderDataCB. The texture, the
 * SurfaceTexture and the SDK player are made and freed on the GL handler's thread.
 */
public class HYMediaHardDecodePlayer extends BaseHYMediaPlayer implements SurfaceTexture.OnFrameAvailableListener {
    private static final String TAG = "HYMediaHardDecodePlayer";

    private final Object mPlayerLock = new Object();
    /**
     * Held weakly, so this player does not keep the handler alive. When the reference is cleared,
     * startPlayer gives up, and stopPlayer needs the handler passed to it.
     */
    private WeakReference<Handler> mWeakGlHandler;
    /**
     * -1 means no texture exists; releasePlayer deletes the texture only when the id is something
     * else.
     */
    private int mTextureId = -1;
    private SurfaceTexture mSurfaceTexture;
    private Surface mSurface;

    private long mUid;
    private int mBitRate;
    private int mClientType;
    private boolean mAudioCallBack;
    private boolean mThreeD;
    private HYRDefine.VRStyle mStyle = HYRDefine.VRStyle.panoramic360;

    /**
     * Empty while no stream is current; a start of the current name is skipped unless forced.
     */
    private volatile String mStreamName = "";

    /**
     * Frames are passed on only once both the format and the size callbacks have come.
     */
    private int mFormatWidth;
    private int mFormatHeight;
    private int mVideoWidth;
    private int mVideoHeight;

    @Override
    public void createPlayer(long uid, int bitRate, int clientType, boolean audioCallBack, Handler glHandler) {
        // The short form plays a flat stream: threeD is false and the style is the panoramic360
        // default.
        createPlayer(uid, bitRate, clientType, audioCallBack, glHandler, false, HYRDefine.VRStyle.panoramic360);
    }

    /**
     * Only keeps the arguments; the SDK player is built on the GL thread when a stream starts.
     */
    @Override
    public void createPlayer(long uid, int bitRate, int clientType, boolean audioCallBack, Handler glHandler,
                             boolean threeD, HYRDefine.VRStyle style) {
        // Nothing is built here. initPlayer reads these values later, so a later createPlayer call
        // changes only the players built after it.
        mUid = uid;
        mBitRate = bitRate;
        mClientType = clientType;
        mAudioCallBack = audioCallBack;
        mThreeD = threeD;
        mStyle = style;
        mWeakGlHandler = new WeakReference<>(glHandler);
    }

    @Override
    public void startPlayer(int videoWidth, int videoHeight, String streamName, boolean force,
                            HYConstant.LINK_MIC_TYPE sytaToType, String appName) {
        startPlayer(videoWidth, videoHeight, streamName, force, sytaToType, appName, mThreeD, mStyle);
    }

    @Override
    public void startPlayer(final int videoWidth, final int videoHeight, final String streamName, boolean force,
                            final HYConstant.LINK_MIC_TYPE sytaToType, final String appName, boolean threeD,
                            HYRDefine.VRStyle style) {
        // Null or empty names are rejected. Because equalsIgnoreCase is used, "Room" after "room"
        // is also skipped unless force is set.
        if (TextUtils.isEmpty(streamName) || (!force && streamName.equalsIgnoreCase(mStreamName))) {
            MintLogFacade.logErrorArgs(TAG, "startPlayer skipped, streamName=%s", streamName);
            return;
        }
        // This is checked before super.startPlayer, so a missing handler leaves both the base
        // state and mStreamName unchanged.
        final Handler glHandler = mWeakGlHandler != null ? mWeakGlHandler.get() : null;
        if (glHandler == null) {
            MintLogFacade.logError(TAG, "startPlayer, hard decode GLHandler can not be null");
            return;
        }
        super.startPlayer(videoWidth, videoHeight, streamName, force, sytaToType, appName, threeD, style);
        // Set at once on the caller's thread, so a second start of the same name is skipped even
        // before the posted task runs.
        mStreamName = streamName;
        mThreeD = threeD;
        mStyle = style;
        glHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (mPlayerLock) {
                    // A player that holds a stream is released and built again with a new texture.
                    releasePlayer();
                    initPlayer(videoWidth, videoHeight);
                    MintLogFacade.infoArgs(TAG, "start streamName=%s, sytaToType=%s, appName=%s", streamName, sytaToType, appName);
                    // start needs mHYLivePlayer, which initPlayer has just assigned. Mute and
                    // volume are then applied from the inherited current values, so settings made
                    // before the start are carried over.
                    mHYLivePlayer.start(streamName, sytaToType, appName);
                    mHYLivePlayer.mute(mMuteAudio);
                    mHYLivePlayer.setVoiceVolume(mVoiceVolume);
                }
            }
        });
    }

    /**
     * Runs on the GL thread: the texture comes first because the init param hands its surface to
     * the decoder.
     */
    private void initPlayer(int videoWidth, int videoHeight) {
        // Runs on the GL thread, whose context owns the texture. setDefaultBufferSize sizes the
        // decoder's output buffers to the requested video size.
        mTextureId = TextureGenerator.generateTexture();
        mSurfaceTexture = new SurfaceTexture(mTextureId);
        // Frames from this SurfaceTexture come back to onFrameAvailable in this class.
        mSurfaceTexture.setOnFrameAvailableListener(this);
        mSurfaceTexture.setDefaultBufferSize(videoWidth, videoHeight);
        mSurface = new Surface(mSurfaceTexture);

        // The inherited mEnableH265 chooses both the MIME type and whether HEVC hardware decoding
        // is enabled.
        HYConstant.CODEC_MIME_TYPE codecType = mEnableH265 ? HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H265
                : HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H264;
        HYPlayerInitParam initParam = new HYPlayerInitParam();
        initParam.enableAudioMode = false;
        initParam.enableHardwareDecoder = true;
        initParam.enableHevcHardwareDecoder = mEnableH265;
        initParam.enableLowdelayMode = mLowLatency;
        initParam.enableVRMode = mThreeD;
        initParam.vrStyle = mStyle;
        initParam.codecType = codecType;
        initParam.externalSurface = mSurface;

        // The SDK draws nothing: the receiver of onHYHardDecodeVideo draws the texture itself.
        HYPlayerConfig playerConfig = new HYPlayerConfig();
        playerConfig.setCodecType(codecType);
        playerConfig.setResetDecoderIfSizeChanged(false);
        playerConfig.setEnableVideoRender(false);
        playerConfig.setCallbackDecodedVideoData(false);
        playerConfig.setCallbackDecodedAudioData(mAudioCallBack);

        // The player is created from initParam and then configured. The last two calls register
        // this object for the SDK's event and SEI callbacks.
        mHYLivePlayer = HYPlayerCreator.createRtcPlayer(initParam);
        mHYLivePlayer.setPlayerConfig(playerConfig);
        mHYLivePlayer.setStreamConfig(createStreamConfig(mUid, mBitRate, mClientType, mLowLatency, mEnablePullMode));
        mHYLivePlayer.setRtcEventHandler(this);
        mHYLivePlayer.setSeiDataListener(this);
    }

    /**
     * A static helper that depends only on its arguments. lowLatency chooses login model 3,
     * otherwise 1.
     */
    static HYLiveStreamConfig createStreamConfig(long anchorUid, int bitRate, int clientType, boolean lowLatency,
                                                 boolean enablePullMode) {
        HYLiveStreamConfig config = new HYLiveStreamConfig();
        config.setStreamType(HYConstant.STREAM_MODE_TYPE.HY_PRIVATE);
        config.setAnchorUid(anchorUid);
        config.setCoderate(bitRate);
        config.setClientType(clientType);
        config.setLoginModel(lowLatency ? 3 : 1);
        config.setEnablePullMode(enablePullMode);
        return config;
    }

    @Override
    public void setVideoLayout(HYMVideoLayout view) {
        // mHYLivePlayer is null until the GL thread has run initPlayer, and again after
        // releasePlayer; in both cases the view is not attached.
        if (mHYLivePlayer != null && view != null) {
            mHYLivePlayer.addVideoView(view.getContext(), view);
        }
    }

    @Override
    public void stopPlayer(Handler glHandler) {
        // The handler passed in takes precedence; otherwise the stored weak one is used. With
        // neither, nothing is released and mStreamName stays set.
        Handler handler = glHandler != null ? glHandler : (mWeakGlHandler != null ? mWeakGlHandler.get() : null);
        if (handler == null) {
            MintLogFacade.logError(TAG, "stopPlayer, GLHandler is null");
            return;
        }
        // Cleared before posting, so a start of the same name right after a stop is not skipped.
        mStreamName = "";
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (mPlayerLock) {
                    releasePlayer();
                }
            }
        });
    }

    @Override
    public void destroy(Handler glHandler) {
        // The name is cleared first, then the base class is destroyed, then the teardown is posted
        // to the GL thread.
        mStreamName = "";
        super.destroy(glHandler);
        stopPlayer(glHandler);
    }

    /**
     * Stops and releases the SDK player before the Surface it decodes into, then the
     * SurfaceTexture, then the texture. glDeleteTextures needs the GL context, so this must run on
     * the GL thread. Each step nulls its field, so a second call does nothing.
     */
    private void releasePlayer() {
        if (mHYLivePlayer != null) {
            mHYLivePlayer.stop();
            mHYLivePlayer.release();
            mHYLivePlayer = null;
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
        if (mTextureId != -1) {
            GLES20.glDeleteTextures(1, new int[]{mTextureId}, 0);
            mTextureId = -1;
        }
    }

    /**
     * Comes on the GL thread, whose looper made the SurfaceTexture; frames of a texture already
     * replaced are dropped.
     */
    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // Frames from a SurfaceTexture already released and replaced are dropped. Until both the
        // format and the size callbacks have given non-zero values, frames are also dropped
        // without calling updateTexImage.
        if (surfaceTexture != mSurfaceTexture || mFormatWidth == 0 || mFormatHeight == 0
                || mVideoWidth == 0 || mVideoHeight == 0) {
            return;
        }
        // Latches the newest decoded frame into mTextureId before the id is handed on.
        surfaceTexture.updateTexImage();
        onFrameCome();
        if (mRenderDataCB != null) {
            // getTimestamp is in nanoseconds, so dividing by 1,000,000 gives milliseconds; for
            // example, 2,500,000,000 ns becomes 2500.
            long pts = surfaceTexture.getTimestamp() / (1000L * 1000L);
            mRenderDataCB.onHYHardDecodeVideo(mUid, mTextureId, mFormatWidth, mFormatHeight, mVideoWidth, mVideoHeight, pts);
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        MintLogFacade.infoArgs(TAG, "onVideoSizeChanged width=%d, height=%d", width, height);
        // Stored separately from the format size, and both pairs are forwarded with every frame.
        mVideoWidth = width;
        mVideoHeight = height;
    }

    @Override
    public void onVideoFormatChanged(MediaFormat mediaFormat) {
        mFormatWidth = mediaFormat.getInteger(MediaFormat.KEY_WIDTH);
        mFormatHeight = mediaFormat.getInteger(MediaFormat.KEY_HEIGHT);
        MintLogFacade.infoArgs(TAG, "onVideoFormatChanged width=%d, height=%d", mFormatWidth, mFormatHeight);
    }

    @Override
    public void onDecodedAudioData(int sampleRate, int channelNum, int bitsPerSample, byte[] data) {
        // Audio arrives here only if mAudioCallBack enabled it in the player config, and null data
        // is dropped.
        if (mRenderDataCB != null && data != null) {
            mRenderDataCB.onHYDecodeAudio(mUid, sampleRate, channelNum, bitsPerSample, data);
        }
    }

    @Override
    public void setGlHandler(Handler glHandler) {
        // Only later starts and stops use the new handler; tasks already posted still run on the
        // old one.
        mWeakGlHandler = new WeakReference<>(glHandler);
    }

    @Override
    public boolean isHardDecode() {
        return true;
    }
}
