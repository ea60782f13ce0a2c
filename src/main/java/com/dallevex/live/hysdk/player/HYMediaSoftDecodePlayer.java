/*
 * Plays a live stream with software decoding, with decoded YUV frames and PCM audio delivered
 * through SDK callbacks. createPlayer releases any existing player, builds a config and creates
 * the SDK player at once on the calling thread; it ignores audioCallBack and uses glHandler only
 * for the destroy call. startPlayer then needs that player: when it is already playing it is
 * released and recreated from the stored mLivePlayConfig before switching streams.
 * onDecodedVideoData forwards each frame to the inherited mRenderDataCB and broadcasts the size of
 * the first one.
 */
package com.dallevex.live.hysdk.player;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.dallevex.live.hysdk.event.player.VideoSizeChangedEvent;
import com.dallevex.live.hysdk.util.FrameCounter;
import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.api.HYLivePlayer;
import com.dallevex.sdk.api.HYLivePlayerConfig;
import com.dallevex.sdk.api.HYPlayerInitParam;

public class HYMediaSoftDecodePlayer extends BaseHYMediaPlayer {

  public static final String TAG = "HYMediaSoftDecodePlayer";


  /**
   * Kept so startPlayer can rebuild the player with the same settings and so audio callbacks can
   * read the anchor uid.
   */
  private HYLivePlayerConfig mLivePlayConfig;

  private boolean mLowLatency;

  private FrameCounter mVideoDecodeFrameCounter = new FrameCounter(TAG, 10 * 1000);
  private FrameCounter mAudioDecodeFrameCounter = new FrameCounter(TAG, 10 * 1000);



  @Override
  public void createPlayer(long uid, int bitRate, int clientType, boolean audioCallBack, Handler glHandler) {
    // setLowLatency must be called before this, because the config built here is reused by later
    // rebuilds.
    createSoftPlayer(uid, bitRate, clientType, glHandler);
  }

  @Override
  public void destroy(Handler glHandler) {
    stopPlayer(glHandler);
  }

  private void createSoftPlayer(long uid, int bitRate, int clientType, Handler glHandler) {
    L.info(this, "create");
    // Releases any earlier player first, so calling createPlayer twice leaves one live player.
    destroy(glHandler);
    mLivePlayConfig = initPlayerConfig(uid, bitRate, clientType);
    mHYLivePlayer = initPlayer();
  }

  private HYPlayerInitParam initPlayerParam() {
    HYPlayerInitParam param = new HYPlayerInitParam();
    param.enableAudioMode = false;
    param.enableHardwareDecoder = false;
    param.enableHevcHardwareDecoder = false;
    return param;
  }

  private HYLivePlayer initPlayer() {
    L.info(this, "mHYLivePlayer.create");
    HYLivePlayer player = HYLivePlayer.create(initPlayerParam());
    L.info(this, "mHYLivePlayer.setConfig");
    player.setConfig(mLivePlayConfig);

    L.info(this, "mHYLivePlayer.setPlayerListener");
    player.setPlayerListener(this);

    return player;
  }

  private HYLivePlayerConfig initPlayerConfig(long anchorUid, int bitRate, int clientType) {
    HYLivePlayerConfig config = new HYLivePlayerConfig();
    config.setStreamType(HYConstant.STREAM_MODE_TYPE.HY_PRIVATE);
    config.setCodecType(HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H264);
    config.setAnchorUid(anchorUid);
    config.setClientType(clientType);
    config.setCoderate(bitRate);
    // Decoded callbacks are always on here, since frames reach the caller only through
    // onDecodedVideoData and onDecodedAudioData.
    config.setDecodedCallback(true);
    config.setLoginModel(mLowLatency ? 3 : 1);
    // Low latency sets login model 3 instead of 1 and also turns on the decoder's low-delay mode.
    if (mLowLatency) {
      config.setEnableDecoderLowDelayMode(true);
    }
    return config;
  }

  @Override
  public void startPlayer(int videoWidth, int videoHeight, String streamName, boolean force, HYConstant.LINK_MIC_TYPE sytaToType, String appName) {
    // Requires createPlayer to have run; the name is compared case-insensitively with the player's
    // current stream, so repeating the same stream does nothing unless force is true.
    if (mHYLivePlayer != null && !TextUtils.isEmpty(streamName)
        && (force || !streamName.equalsIgnoreCase(mHYLivePlayer.getStreamName()))) {
      // 1.一定要切断上次视频流再播放连麦
      if (mHYLivePlayer.isPlaying()) {
        // The handler argument is not used by this class, so null is fine; initPlayer then builds
        // a new player from the stored config.
        stopPlayer(null);
        mHYLivePlayer = initPlayer();
      }
      // 2.切到连麦直播间
      L.info(this, "mHYLivePlayer.startPlaySytaTo, streamName=%s, sytaToType=%s, appSysName=%s", streamName, sytaToType, appName);
      mHYLivePlayer.startPlaySytaTo(streamName, sytaToType, appName);
    } else {
      L.error(TAG, "startPlayer, mHYLivePlayer is null or streamName is invalid.");
    }
  }

  @Override
  public void stopPlayer(Handler glHandler) {
    // A second call only logs, because the first one sets the field to null.
    if (mHYLivePlayer == null) {
      L.error(this, "stopPlayer mHYLivePlayer == null");
    } else {
      L.info(this, "mHYLivePlayer.stopPlayer");
      mHYLivePlayer.stopPlay();
      L.info(this, "mHYLivePlayer.release");
      mHYLivePlayer.release();
      mHYLivePlayer = null;
    }
  }

  @Override
  public void onPlayStatus(HYLivePlayer mediaPlayer, int eventCode) {
    L.info(this, " onPlayEvent status = %d ", eventCode);
  }

  @Override
  public void onStatistic(String metricName, String[] appIds, String[] metricValues) {
    L.info(this, " onStatistic metricName = %s ", metricName);
  }

  @Override
  public void onDecodedVideoData(HYConstant.HYDecodedVideoData hyDecodedVideoData) {
    // Null frames are logged and dropped before any counting or forwarding.
    if (hyDecodedVideoData == null) {
      L.error(TAG, "onDecodedVideoData data is null");
      return;
    }
    Log.d(TAG, String.format(" onDecodedVideoData %s", hyDecodedVideoData.toString()));
    mVideoDecodeFrameCounter.record("onDecodedVideoData");

    if (mRenderDataCB != null) {
      mRenderDataCB.onHYSoftDecodeVideo(hyDecodedVideoData.width,
          hyDecodedVideoData.height,
          hyDecodedVideoData.arraySize,
          hyDecodedVideoData.strides,
          hyDecodedVideoData.offsets,
          hyDecodedVideoData.data,
          hyDecodedVideoData.decodedFrameId);
    }

    // Within this class nothing resets hasSend, so only the first decoded frame's size is
    // broadcast.
    if (!hasSend) {
      ArkUtils.send(new VideoSizeChangedEvent(hyDecodedVideoData.width, hyDecodedVideoData.height));
      hasSend = true;
    }

  }

  boolean hasSend;

  @Override
  public void onDecodedAudioData(int sampleRate, int channel, int bitsPerSample, byte[] pcmData) {
    Log.d(TAG, String.format(" onDecodedAudioData sampleRate = %d,bitsPerSample = %d ", sampleRate, bitsPerSample));
    mAudioDecodeFrameCounter.record("onDecodedAudioData");
    // 0 is used when no config has been built yet.
    long uid = 0;
    if (mLivePlayConfig != null) {
      uid = mLivePlayConfig.getAnchorUid();
    }
    if (mRenderDataCB != null) {
      mRenderDataCB.onHYDecodeAudio(sampleRate, channel, bitsPerSample, pcmData, uid);
    }
  }

  @Override
  public void onQuadeNiaVolume(long uid, int volume) {
    L.info(this, " onQuadeNiaVolume uid = %d, volume = %d", uid, volume);
  }

  @Override
  public void onVideoFrameLossNotify(int losted_Frame, int found_Frame, int now_Frame, int total_Packet, int total_Loss, int lossed_Packet) {
    L.info(this, " onVideoFrameLossNotify netLossCnt = %d", total_Loss);
  }

  @Override
  public void onError(HYLivePlayer livePlayer, HYConstant.LivePlayerError errorCode) {
    // Logs the error's numeric value from getValue.
    L.error(this, " onError code = %d ", errorCode.getValue());
  }

  public HYMediaSoftDecodePlayer setLowLatency(boolean lowLatency) {
    mLowLatency = lowLatency;
    return this;
  }

  /**
   * 软解不需要glhandler
   * @param glHandler
   */
  @Override
  public void setGlHandler(Handler glHandler) {

  }
}
