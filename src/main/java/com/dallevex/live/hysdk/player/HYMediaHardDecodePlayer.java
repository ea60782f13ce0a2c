/*
 * Plays a live stream with hardware decoding, with the decoder writing into a Surface backed by a
 * SurfaceTexture on an external OES texture instead of rendering itself. createPlayer only stores
 * the stream parameters and a weak GL Handler. startPlayer posts work to that handler, which
 * builds the texture, Surface and SDK player (initPlayer), rebuilding them when a stream is
 * already set. Each decoded frame reaches onFrameAvailable, which latches it with updateTexImage
 * and passes the texture id, both pairs of sizes and a millisecond timestamp to the inherited
 * mRenderDataCB. mPlayerLock guards creation and release of the inherited mHYLivePlayer, and
 * release is also posted to a GL handler so the texture is deleted there.
 */
package com.dallevex.live.hysdk.player;

import android.graphics.SurfaceTexture;
import android.media.MediaFormat;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.dallevex.live.hysdk.event.player.VideoSizeChangedEvent;
import com.dallevex.live.hysdk.util.FrameCounter;
import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.api.HYLivePlayer;
import com.dallevex.sdk.api.HYLivePlayerConfig;
import com.dallevex.sdk.api.HYPlayerInitParam;
import com.dallevex.sdk.live.video.harddecode.HYMediaPlayer;

import java.lang.ref.WeakReference;

import javax.microedition.khronos.opengles.GL10;

public class HYMediaHardDecodePlayer extends BaseHYMediaPlayer
    implements SurfaceTexture.OnFrameAvailableListener, HYMediaPlayer.OnVideoFormatListener,
    HYMediaPlayer.OnVideoSizeListener {

  public static final String TAG = "HYMediaHardDecodePlayer";

  /**
   * -1 means no texture is allocated; releaseTexture deletes only when it differs from -1, then
   * restores -1.
   */
  private int mTextureId = -1;

  private SurfaceTexture mSurfaceTexture;

  private Surface mSurface;

  /**
   * Held weakly: every use checks get(), and when the handler has been collected the work is
   * skipped and only logged.
   */
  private WeakReference<Handler> mWeekGlHandler;

  /**
   * Volatile because startPlayer writes it on the caller's thread while the posted runnable reads
   * it on the GL handler thread; destroy resets it to "" so the same name can start again.
   */
  private volatile String mStreamName = "";
  private HYConstant.LINK_MIC_TYPE mSytaToType = HYConstant.LINK_MIC_TYPE.LINK_MIC_STANDARD;

  private final Object mPlayerLock = new Object();

  private long mUid;
  private int mBitRate;
  private int mClientType;
  private boolean audioCallBack;
  private boolean mLowLatency;

  /**
   * Frame size from onVideoSizeChanged; the two format fields below come from the MediaFormat in
   * onVideoFormatChanged, and onFrameAvailable skips frames while any of the four is still 0.
   */
  private int mOtherWidth = 0;
  private int mOtherHeight = 0;
  private int mOtherFormatWidth = 0;
  private int mOtherFormatHeight = 0;

  private FrameCounter mVideoDecodeFrameCounter = new FrameCounter(TAG, 10 * 1000);
  private FrameCounter mAudioDecodeFrameCounter = new FrameCounter(TAG, 10 * 1000);
  /**
   * Collects failure messages from onFrameAvailable through FrameCounter.record instead of logging
   * each one directly.
   */
  private FrameCounter mErrorLog = new FrameCounter(TAG, 10 * 1000);

  @Override
  public void createPlayer(long uid, int bitRate, int clientType, boolean audioCallBack, Handler glHandler) {
    mUid = uid;
    mBitRate = bitRate;
    mClientType = clientType;
    this.audioCallBack =  audioCallBack;
    mWeekGlHandler = new WeakReference<>(glHandler);
  }

  public void createHardPlayer(final int videoWidth, final int videoHeight, WeakReference<Handler> weakReference) {
    L.info(this, "createHardPlayer");
    if (weakReference != null && weakReference.get() != null) {
      weakReference.get().post(new Runnable() {
        @Override
        public void run() {
          initPlayer(videoWidth, videoHeight);
        }
      });
    } else {
      L.error(this, "hard decode GLHandler can not be null");
    }
  }

  /**
   * Makes GL calls, so it must run on the GL handler thread; the texture and Surface are built
   * first because initPlayerParam reads mSurface.
   */
  private void initPlayer(int videoWidth, int videoHeight) {
    createSurfaceTexture(videoWidth, videoHeight);
    synchronized (mPlayerLock) {
      HYLivePlayerConfig livePlayConfig = initPlayerConfig(mUid, mBitRate, mClientType, audioCallBack);
      L.info(TAG, "HYLivePlayer.create");
      mHYLivePlayer = HYLivePlayer.create(initPlayerParam());
      L.info(TAG, "mHYLivePlayer.setConfig");
      mHYLivePlayer.setConfig(livePlayConfig);
      L.info(TAG, "mHYLivePlayer.setPlayerListener");
      mHYLivePlayer.setPlayerListener(this);
      L.info(TAG, "mHYLivePlayer.setVideoSizeListener");
      mHYLivePlayer.setVideoSizeListener(this);
      L.info(TAG, "mHYLivePlayer.setVideoFormatListener");
      mHYLivePlayer.setVideoFormatListener(this);
    }

  }

  private HYPlayerInitParam initPlayerParam() {
    HYPlayerInitParam param = new HYPlayerInitParam();
    param.enableAudioMode = false;
    param.enableHardwareDecoder = true;
    param.enableHevcHardwareDecoder = false;
    // Points the decoder at the SurfaceTexture-backed Surface, which is why frames arrive through
    // onFrameAvailable.
    param.externalSurface = mSurface;
    return param;
  }

  private HYLivePlayerConfig initPlayerConfig(long anchorUid, int bitRate, int clientType, boolean decodedCallback) {

    HYLivePlayerConfig config = new HYLivePlayerConfig();
    config.setStreamType(HYConstant.STREAM_MODE_TYPE.HY_PRIVATE);
    config.setCodecType(HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H264);
    config.setAnchorUid(anchorUid);
    config.setCoderate(bitRate);
    config.setClientType(clientType);
    config.setResetDecoderIfSizeChanged(false);
    // SDK rendering is off; frames are consumed from the OES texture by mRenderDataCB.
    config.setEnableVideoRender(false);
    config.setDecodedCallback(decodedCallback);

    // mLowLatency is read each time a player is built, so setLowLatency must be called before
    // startPlayer to affect the next player.
    config.setLoginModel(mLowLatency ? 3 : 1);
    return config;
  }

  @Override
  public void destroy(Handler glHandler) {
    mStreamName = "";
    stopPlayer(glHandler);
  }

  @Override
  public void startPlayer(int videoWidth, int videoHeight, final String streamName, boolean force, final HYConstant.LINK_MIC_TYPE sytaToType, final String appName) {
    L.info(this, "startPlayer");
    if (!TextUtils.isEmpty(streamName)) {
      // Case-insensitive: after "Room" is playing, a call with "room" does nothing unless force is
      // true.
      if (force || !streamName.equalsIgnoreCase(mStreamName)) {
        mStreamName = streamName;
        mSytaToType = sytaToType;
        synchronized (mPlayerLock) {
          realStartPlayer(videoWidth, videoHeight, appName);
        }
      }
    }
  }

  /**
   * The posted runnable creates a player when none exists; if the player already has a stream name
   * it releases player and texture and builds fresh ones, so each start gets a new texture id.
   */
  private void realStartPlayer(final int videoWidth, final int videoHeight, final String appName) {
    L.info(this, "realStartPlayer");
    if (mWeekGlHandler != null && mWeekGlHandler.get() != null) {
      mWeekGlHandler.get().post(new Runnable() {
        @Override
        public void run() {
          if (mHYLivePlayer == null) {
            initPlayer(videoWidth, videoHeight);
          }

          if (!TextUtils.isEmpty(mHYLivePlayer.getStreamName())) {
            releasePlayer();
            initPlayer(videoWidth, videoHeight);
          }
          mHYLivePlayer.startPlaySytaTo(mStreamName, mSytaToType, appName);

        }
      });
    } else {
      L.info(this, "mWeekGlHandler == null || mWeekGlHandler.get() == null");
    }
  }

  @Override
  public void stopPlayer(final Handler glHandler) {
    L.info(this, "stopPlayer");
    // Does nothing when no player exists or glHandler is null; the actual release is posted to
    // glHandler.
    if (mHYLivePlayer != null && glHandler != null) {
      glHandler.post(new Runnable() {
        @Override
        public void run() {
          releasePlayer();
        }
      });
    }

  }

  private void releasePlayer() {
    synchronized (mPlayerLock) {
      if (mHYLivePlayer != null) {
        L.info(TAG, "mHYLivePlayer.stopPlay");
        // Playback is stopped before release, and the field is cleared under mPlayerLock so other
        // locked paths never see a released player.
        mHYLivePlayer.stopPlay();
        L.info(TAG, "mHYLivePlayer.release");
        mHYLivePlayer.release();
        mHYLivePlayer = null;
      }
    }
    releaseTexture();

  }

  private void releaseTexture() {
    L.info(TAG, "releaseTexture");
    // The Surface is released before the SurfaceTexture it wraps, and the SurfaceTexture is
    // detached from the GL context before release.
    if (mSurface != null) {
      mSurface.release();
      mSurface = null;
    }
    if (mSurfaceTexture != null) {
      try {
        mSurfaceTexture.detachFromGLContext();
        mSurfaceTexture.release();
        mSurfaceTexture = null;
      } catch (Exception e) {
        L.error(TAG, e.toString());
      }
    }

    if (mTextureId != -1) {
      try {
        GLES20.glDeleteTextures(1, new int[]{mTextureId}, 0);
      } catch (Exception e) {
        L.error(TAG, e);
      }
      // Reset even when deletion throws, so a later release does not delete the same id again.
      mTextureId = -1;
    }
  }

  private void createSurfaceTexture(final int videoWidth, final int videoHeight) {
    mTextureId = createOESTextureId();
    mSurfaceTexture = new SurfaceTexture(mTextureId);
    mSurfaceTexture.setOnFrameAvailableListener(this);
    L.info(this, "videoWidth =%d videoHeight = %d", videoWidth, videoHeight);
    // Sets the default size of the buffers the decoder gets through the Surface created next.
    mSurfaceTexture.setDefaultBufferSize(videoWidth, videoHeight);
    mSurface = new Surface(mSurfaceTexture);
  }

  private int createOESTextureId() {
    int[] texId = new int[1];
    GLES20.glGenTextures(1, texId, 0);
    checkGlError("glGenTextures");
    int texture = texId[0];
    // SurfaceTexture needs a GL_TEXTURE_EXTERNAL_OES texture; GL errors from these calls are only
    // logged and the id is returned anyway.
    int texTarget = GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
    GLES20.glBindTexture(texTarget, texture);
    checkGlError("glBindTexture " + texture);

    GLES20.glTexParameterf(texTarget, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
    GLES20.glTexParameterf(texTarget, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
    GLES20.glTexParameteri(texTarget, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
    GLES20.glTexParameteri(texTarget, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
    checkGlError("glTexParameter");
    return texture;
  }

  @Override
  public void onFrameAvailable(final SurfaceTexture surfaceTexture) {
    if (mSurfaceTexture != null && mWeekGlHandler != null && mWeekGlHandler.get() != null) {
      // A SurfaceTexture other than the current one, such as one replaced by a rebuild, is dropped
      // without updating.
      if (mSurfaceTexture != surfaceTexture) {
        L.error(TAG, "onFrameAvailable, mSurfaceTexture != surfaceTexture, so drop it.");
      } else if (mOtherWidth != 0 && mOtherHeight != 0 && mOtherFormatWidth != 0 && mOtherFormatHeight != 0) {
        // frames arriving before both size callbacks are skipped
        mVideoDecodeFrameCounter.record("onFrameAvailable");
        try {
          surfaceTexture.updateTexImage();
          if (mRenderDataCB != null) {
            // getTimestamp gives nanoseconds, so dividing by 1,000,000 yields milliseconds:
            // 2,500,000,000 ns becomes 2500.
            long curTimestamp = surfaceTexture.getTimestamp() / (1000L * 1000L);
            mRenderDataCB.onHYHardDecodeVideo(mTextureId, mOtherFormatWidth, mOtherFormatHeight, mOtherWidth, mOtherHeight, curTimestamp);
          }
        } catch (Exception e) {
          e.printStackTrace();
          mErrorLog.record(e.toString());
        }
      }
    } else {
      mErrorLog.record("onFrameAvailable, mSurfaceTexture == null || mWeekGlHandler == null || mWeekGlHandler.get() == null");
    }
  }

  @Override
  public void onVideoSizeChanged(int width, int height) {
    L.info(this, "hardDecode onVideoSizeChanged width=%d, height=%d", width, height);
    mOtherWidth = width;
    mOtherHeight = height;
  }

  @Override
  public void onVideoFormatChanged(MediaFormat mediaFormat) {
    mOtherFormatWidth = mediaFormat.getInteger(MediaFormat.KEY_WIDTH);
    mOtherFormatHeight = mediaFormat.getInteger(MediaFormat.KEY_HEIGHT);
    // The format size is broadcast with each format change and also stored for the frame gate in
    // onFrameAvailable.
    ArkUtils.send(new VideoSizeChangedEvent(mOtherFormatWidth, mOtherFormatHeight));
    L.info(this, "hardDecode onVideoFormatChanged width=%d, height=%d", mOtherFormatWidth, mOtherFormatHeight);

  }


  @Override
  public void onDecodedAudioData(int sampleRate, int channel, int bitsPerSample, byte[] data) {
    Log.d(TAG, String.format(" onDecodedAudioData sampleRate = %d,bitsPerSample = %d ", sampleRate, bitsPerSample));
    mAudioDecodeFrameCounter.record("onDecodedAudioData");
    if (mRenderDataCB != null) {
      // Audio is tagged with the uid stored by createPlayer.
      mRenderDataCB.onHYDecodeAudio(sampleRate, channel, bitsPerSample, data, mUid);
    }

  }

  public HYMediaHardDecodePlayer setLowLatency(boolean lowLatency) {
    mLowLatency = lowLatency;
    return this;
  }

  /**
   * Logs a RuntimeException built from the message without throwing it; for example error 1282
   * with op "glGenTextures" logs "glGenTextures: glError 0x502".
   */
  public static void checkGlError(String op) {
    int error = GLES20.glGetError();
    if (error != GLES20.GL_NO_ERROR) {
      String msg = op + ": glError 0x" + Integer.toHexString(error);
      L.error(TAG, new RuntimeException(msg));
    }
  }

  @Override
  public void setGlHandler(Handler glHandler) {
    // Replaces the handler used by later starts and frame checks.
    mWeekGlHandler = new WeakReference<>(glHandler);
  }
}
