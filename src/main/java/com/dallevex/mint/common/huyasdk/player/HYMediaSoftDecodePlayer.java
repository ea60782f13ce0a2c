/*
 * Plays a stream through the SDK's RTC player with software decoding and passes each decoded frame
 * and PCM chunk to mRenderDataCB, tagged with the stream uid. createPlayer stores the uid,
 * bitrate, client type and VR settings, and initPlayer builds a player from them plus the
 * inherited H.265, low-latency and pull-mode switches. startPlayer may rebuild that player before
 * starting a stream. stopPlayer stops and releases it and clears the field, so later starts are
 * skipped until createPlayer runs again.
 */
package com.dallevex.mint.common.huyasdk.player;

import android.os.Handler;
import android.text.TextUtils;

import com.dallevex.hyrender.HYRDefine;
import com.dallevex.hyrender.api.HYMVideoLayout;
import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.newapi.HYPlayer.HYPlayerConfig;
import com.dallevex.sdk.newapi.HYPlayer.HYPlayerCreator;
import com.dallevex.sdk.newapi.HYPlayer.HYPlayerInitParam;

import log.MintLogFacade;

/**
 * Software decode: the SDK hands back YUV planes and PCM through the event handler, so no GL
 * thread is involved and the player is built on the calling thread.
 */
public class HYMediaSoftDecodePlayer extends BaseHYMediaPlayer {
    private static final String TAG = "HYMediaSoftDecodePlayer";

    /**
     * The uid goes into the stream config and is passed with every video frame and audio chunk.
     */
    private long mUid;
    private int mBitRate;
    private int mClientType;
    private boolean mThreeD;
    /**
     * Stays panoramic360 until a createPlayer or startPlayer call passes another style.
     */
    private HYRDefine.VRStyle mStyle = HYRDefine.VRStyle.panoramic360;

    @Override
    public void createPlayer(long uid, int bitRate, int clientType, boolean audioCallBack, Handler glHandler) {
        // The short form turns VR off and resets the style to panoramic360.
        createPlayer(uid, bitRate, clientType, audioCallBack, glHandler, false, HYRDefine.VRStyle.panoramic360);
    }

    /**
     * Releases an earlier player first. Decoded audio is always called back, whatever audioCallBack
     * says.
     */
    @Override
    public void createPlayer(long uid, int bitRate, int clientType, boolean audioCallBack, Handler glHandler,
                             boolean threeD, HYRDefine.VRStyle style) {
        // Without this release, the earlier player would no longer be reachable to stop or
        // release.
        stopPlayer(glHandler);
        mUid = uid;
        mBitRate = bitRate;
        mClientType = clientType;
        mThreeD = threeD;
        mStyle = style;
        // initPlayer reads the fields set just above, so they must be assigned first.
        mHYLivePlayer = initPlayer();
    }

    private com.dallevex.sdk.newapi.Rtc.HYPlayer initPlayer() {
        // H.265 is used only when mEnableH265 is on; the same type goes into both initParam and
        // playerConfig.
        HYConstant.CODEC_MIME_TYPE codecType = mEnableH265 ? HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H265
                : HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H264;
        HYPlayerInitParam initParam = new HYPlayerInitParam();
        initParam.enableAudioMode = false;
        // Both hardware decoders (H.264 and HEVC) are turned off.
        initParam.enableHardwareDecoder = false;
        initParam.enableHevcHardwareDecoder = false;
        initParam.enableLowdelayMode = mLowLatency;
        initParam.enableVRMode = mThreeD;
        initParam.vrStyle = mStyle;
        initParam.codecType = codecType;

        HYPlayerConfig playerConfig = new HYPlayerConfig();
        playerConfig.setCodecType(codecType);
        // Video and audio reach the app only through onDecodedVideoData and onDecodedAudioData, so
        // decoded callbacks are switched on.
        playerConfig.setDecodedCallback(true);
        playerConfig.setEnableDecoderLowDelayMode(mLowLatency);

        com.dallevex.sdk.newapi.Rtc.HYPlayer player = HYPlayerCreator.createRtcPlayer(initParam);
        player.setPlayerConfig(playerConfig);
        // Reuses the hard-decode player's helper, so both players build their stream config the
        // same way.
        player.setStreamConfig(HYMediaHardDecodePlayer.createStreamConfig(mUid, mBitRate, mClientType, mLowLatency, mEnablePullMode));
        // This object takes both the RTC events and the SEI data of the player it built.
        player.setRtcEventHandler(this);
        player.setSeiDataListener(this);
        return player;
    }

    @Override
    public void startPlayer(int videoWidth, int videoHeight, String streamName, boolean force,
                            HYConstant.LINK_MIC_TYPE sytaToType, String appName) {
        startPlayer(videoWidth, videoHeight, streamName, force, sytaToType, appName, mThreeD, mStyle);
    }

    /**
     * Needs createPlayer first. A repeat of the player's current stream is skipped unless forced; a
     * playing player is released and built again before the new stream starts.
     */
    @Override
    public void startPlayer(int videoWidth, int videoHeight, String streamName, boolean force,
                            HYConstant.LINK_MIC_TYPE sytaToType, String appName, boolean threeD,
                            HYRDefine.VRStyle style) {
        // Skips when there is no player, the name is empty, or the name matches the current stream
        // ignoring case and force is off. For example, current "abc" and request "ABC" is skipped,
        // but with force it goes on.
        if (mHYLivePlayer == null || TextUtils.isEmpty(streamName)
                || (!force && streamName.equalsIgnoreCase(mHYLivePlayer.getStreamName()))) {
            MintLogFacade.logErrorArgs(TAG, "startPlayer skipped, player=%s, streamName=%s", mHYLivePlayer, streamName);
            return;
        }
        super.startPlayer(videoWidth, videoHeight, streamName, force, sytaToType, appName, threeD, style);
        // Rebuilds when the player is already playing or the VR settings differ. The short
        // startPlayer passes mThreeD and mStyle, so for it only isPlaying can trigger this.
        if (mHYLivePlayer.isPlaying() || threeD != mThreeD || style != mStyle) {
            stopPlayer(null);
            // Set before initPlayer, which reads them.
            mThreeD = threeD;
            mStyle = style;
            mHYLivePlayer = initPlayer();
        }
        MintLogFacade.infoArgs(TAG, "start streamName=%s, sytaToType=%s, appName=%s", streamName, sytaToType, appName);
        mHYLivePlayer.start(streamName, sytaToType, appName);
        // Mute and volume come from the inherited fields after start, so a rebuilt player keeps
        // the current values.
        mHYLivePlayer.mute(mMuteAudio);
        mHYLivePlayer.setVoiceVolume(mVoiceVolume);
    }

    @Override
    public void setVideoLayout(HYMVideoLayout view) {
        // A layout given while no player exists is not attached and is not kept for later.
        if (mHYLivePlayer != null && view != null) {
            mHYLivePlayer.addVideoView(view.getContext(), view);
        }
    }

    @Override
    public void stopPlayer(Handler glHandler) {
        // The null check lets this run repeatedly, for example from createPlayer and then destroy.
        if (mHYLivePlayer != null) {
            mHYLivePlayer.stop();
            mHYLivePlayer.release();
            mHYLivePlayer = null;
        }
    }

    @Override
    public void destroy(Handler glHandler) {
        // The base class is torn down before the player is stopped and released.
        super.destroy(glHandler);
        stopPlayer(glHandler);
    }

    @Override
    public void onDecodedVideoData(HYConstant.HYDecodedVideoData data) {
        // A null frame is logged and dropped before onFrameCome, so it is not counted.
        if (data == null) {
            MintLogFacade.logError(TAG, "onDecodedVideoData data is null");
            return;
        }
        // Runs before the callback check, so frames are counted even with no render callback set.
        onFrameCome();
        if (mRenderDataCB != null) {
            // The planes go through as the SDK gave them: array size, strides, offsets and data,
            // with pts and frame id.
            mRenderDataCB.onHYSoftDecodeVideo(mUid, data.width, data.height, data.arraySize, data.strides,
                    data.offsets, data.data, data.pts, data.decodedFrameId);
        }
    }

    @Override
    public void onDecodedAudioData(int sampleRate, int channelNum, int bitsPerSample, byte[] data) {
        // Null PCM is dropped without a log.
        if (mRenderDataCB != null && data != null) {
            mRenderDataCB.onHYDecodeAudio(mUid, sampleRate, channelNum, bitsPerSample, data);
        }
    }

    /**
     * Soft decode needs no GL handler.
     */
    @Override
    public void setGlHandler(Handler glHandler) {
    }

    @Override
    public boolean isHardDecode() {
        return false;
    }
}
