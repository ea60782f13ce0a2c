/*
 * Base for SDK-backed stream players: it receives RTC SDK events as an IHYRtcEventHandler and
 * hard-decoder SEI data, and forwards most of them to one IHYDecodeData callback, dropping them
 * while none is set. Subclasses create, start, render and stop the HYPlayer held in mHYLivePlayer;
 * the base methods here touch it only when it is non-null. Statistics follow the play cycle:
 * startPlayer opens a session, onFrameCome records frames, error callbacks record errors, and
 * destroy sends the report. Mute and volume are cached in fields as well as pushed to a playing
 * player.
 */
package com.dallevex.mint.common.huyasdk.player;

import android.os.Handler;

import androidx.annotation.Keep;

import com.dallevex.live.hysdk.player.HYStreamDelayListener;
import com.dallevex.hyrender.HYRDefine;
import com.dallevex.hyrender.api.HYMVideoLayout;
import com.dallevex.mint.common.huyasdk.player.apm.PlayerStatisticsListener;
import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.MediaEvent;
import com.dallevex.sdk.live.video.harddecode.HYMediaPlayer;
import com.dallevex.sdk.newapi.Rtc.HYPlayer;
import com.dallevex.sdk.newapi.Rtc.IHYRtcEventHandler;

import java.util.List;
import java.util.Map;

import log.MintLogFacade;
import app.render7.MultiViewConfig;
import player.stats.PlayerStatsReporter;

/**
 * 视频解码基类
 */
@Keep
public abstract class BaseHYMediaPlayer extends IHYRtcEventHandler
        implements HYMediaPlayer.OnSeiDataListener {
    private static final String TAG = "BaseHYMediaPlayer";
    protected String mRoomID;
    /**
     * Volatile so an assignment made on one thread is visible to others; every base method here
     * null-checks it before use.
     */
    protected volatile HYPlayer mHYLivePlayer;
    protected IHYDecodeData mRenderDataCB = null;
    protected HYStreamDelayListener mHYStreamDelayListener = null;
    protected boolean mMuteAudio = false;
    protected int mVoiceVolume = 100;
    /**
     * Counts consecutive failed VP list results; the first success sets it back to 0.
     */
    protected int mVpRetryTime = 0;
    protected boolean mEnablePullMode = false;
    protected boolean mEnableH265 = false;
    protected boolean mLowLatency;
    /**
     * Stays true until the first onFrameCome call, so statistics can single out the first frame.
     */
    protected boolean mIsFirstFrame = true;
    //播放器拉流数据统计
    public final PlayerStatsReporter mPlayerStatistics = new PlayerStatsReporter();

    /**
     * Opens a statistics session, asking the concrete subclass whether it decodes in hardware.
     */
    private void startStatistics(final String streamName) {
        boolean hardDecode = isHardDecode(); // 是硬解码还是软解码
        this.mPlayerStatistics.startStream(hardDecode, streamName);
    }

    //1.创建hylivemedia对象,
    public abstract void createPlayer(long uid, int type, int subType, boolean bHardDecode, Handler handler);

    public abstract void createPlayer(long uid, int type, int subType, boolean bHardDecode, Handler handler, boolean threeD, HYRDefine.VRStyle style);

    //2.启动播放
    public void startPlayer(int uid, int type, String stream, boolean bHardDecode, HYConstant.LINK_MIC_TYPE sytaToType,
                            String exStr) {
        // The base version only opens statistics; an override that does not call super leaves the
        // session unopened.
        this.startStatistics(stream);
    }

    /**
     * 开启 3D 播放
     */
    public void startPlayer(int uid, int type, String stream, boolean bHardDecode, HYConstant.LINK_MIC_TYPE sytaToType,
                            String exStr, boolean threeD, HYRDefine.VRStyle style) {
        this.startStatistics(stream);
    }

    //3.渲染视图
    public abstract void setVideoLayout(HYMVideoLayout view);

    //4.停止播放
    public abstract void stopPlayer(Handler glHandler);

    //5.禁音
    public void setMuteAudio(boolean mute) {
        // The value is kept even when the player is absent or not playing; the SDK call happens
        // only while it is playing.
        mMuteAudio = mute;
        if (mHYLivePlayer != null && mHYLivePlayer.isPlaying()) {
            mHYLivePlayer.mute(mute);
        }
    }

    /**
     * 设置自身缩放
     *
     * @param transact 缩放比例
     */
    public void setScale (float transact) {
        if (mHYLivePlayer != null) {
            mHYLivePlayer.setScale(transact);
        }
    }

    /**
     * 设置自身朝向
     * @param x x方向朝向角
     * @param y y方向朝向角
     * @param z z方向朝向角
     */
    public void setRotate (float x, float y, float z) {
        if (mHYLivePlayer != null) {
            mHYLivePlayer.setRotate(x, y, z);
        }
    }

    //6.设置音量
    public void setVoiceVolume(int volume) {
        // Same rule as mute: always cached, applied to the SDK only while playing, with 100 as the
        // initial value.
        mVoiceVolume = volume;
        if (mHYLivePlayer != null && mHYLivePlayer.isPlaying()) {
            mHYLivePlayer.setVoiceVolume(volume);
        }
    }

    public void setHYDecodeDataCallback(IHYDecodeData callback) {
        mRenderDataCB = callback;
    }

    public void setHYStreamDelayListener(HYStreamDelayListener listener) {
        mHYStreamDelayListener = listener;
    }

    /**
     * Only status 4 counts as success for a VP list result; any other value is treated as a
     * failure in onSetVpListResult.
     */
    public boolean isVpSuccess(int code) {
        return code == 4;
    }

    public void setEnablePullMode(boolean enable) {
        this.mEnablePullMode = enable;
    }

    public boolean isEnablePullMode() {
        return this.mEnablePullMode;
    }

    public void setEnableH265(boolean enableH265) {
        this.mEnableH265 = enableH265;
    }

    public abstract void setGlHandler(Handler glHandler);

    public abstract boolean isHardDecode();

    public void onFrameCome() {
        // The first call after construction passes true, and every later call passes false.
        this.mPlayerStatistics.recordFrame(this.mIsFirstFrame);
        if (this.mIsFirstFrame) {
            this.mIsFirstFrame = false;
        }
    }

    public void destroy(Handler glHandler) {
        // The base version only sends the statistics report; glHandler is not used here.
        this.mPlayerStatistics.report();
    }

    public void setRoomID(String roomID) {
        mRoomID = roomID;
    }

    public void setLowLatency(boolean lowLatency){
        this.mLowLatency = lowLatency;
    }

    @Override
    public void onSeiDataEx(byte[] seiData) {
        if (mRenderDataCB != null) {
            // Parsing happens only when a callback exists, so SEI data is dropped unparsed
            // otherwise; the parsed list is then handed on before render.
            List<SeiBean> list = SeiHelper.parseHardDecodeSei(seiData);
            onSeiDataCallBeforeRender(list);
        }
    }

    @Override
    public void onMultiViewInfo(MultiViewConfig multiViewConfig) {

    }

    public void subscribeStream(boolean audio, boolean video) {
        if (mHYLivePlayer != null) {
            mHYLivePlayer.subscribeStream(audio, video);
        }
    }

    @Override
    public void onSeiData(byte[] seiData, int uid, int width, int height, int rotation) {
    }

    @Override
    public void onVoiceRenderVolume(long uid, int volume) {
        if (mRenderDataCB != null) {
            mRenderDataCB.onLocalMixAudioVolume(uid, volume);
        }
    }

    @Override
    public void onMixAudioVolume(Map<Long, Integer> map) {
        if (mRenderDataCB != null) {
            mRenderDataCB.onMixAudioVolume(map);
        }
    }

    public void onSeiDataCallBeforeRender(List<SeiBean> list) {
        if (mRenderDataCB != null) {
            mRenderDataCB.onSeiDataCallBeforeRender(list);
        }
    }

    @Override
    public void onSetVpListResult(int i, String s) {
        MintLogFacade.infoArgs(this, "onSetVpListResult status = %d ", i);
        // Any success resets the counter. Every failure from the tenth consecutive one onward (the
        // 10th, the 11th and so on) reports an error and signals decode error 1, until a success
        // resets it. Failures that arrive while no callback is set still count.
        if (isVpSuccess(i)) {
            mVpRetryTime = 0;
        } else {
            mVpRetryTime++;
            if (mVpRetryTime >= 10 && mRenderDataCB != null) {
                mPlayerStatistics.reportError(-1, "VP重试失败");
                mRenderDataCB.onHYDecodeError(1);
            }
        }
    }

    @Override
    public void onPlayEvent(com.dallevex.sdk.newapi.HYPlayer.HYPlayer hyPlayer, HYConstant.LivePlayerPlayEventType eventType) {
        MintLogFacade.infoArgs(this, " onPlayEvent eventType = %d ", eventType.getValue());
        if (mRenderDataCB != null) {
            mRenderDataCB.onPlayEvent(eventType.getValue());
        }
    }

    @Override
    public void onVideoLinkError() {
        if (mRenderDataCB != null) {
            mRenderDataCB.onHYVpLinkError();
        }
    }

    /**
     * vp结点连接成功
     */
    @Override
    public void onVideoLinkInfoNotify(int status, int hasVideoData) {
        // Success is reported whatever status and hasVideoData hold, because both arguments are
        // ignored.
        if (mRenderDataCB != null) {
            mRenderDataCB.onHYVpLinkSuccess();
        }
    }

    @Override
    public void onVideoCodeType(int videoCodeType) {
        MintLogFacade.infoArgs(this, " onVideoCodeType type = %d ", videoCodeType);
    }

    public void onPlayStatus(HYPlayer hyPlayer, int status) {
        MintLogFacade.infoArgs(this, " onPlayStatus status = %d ", status);
    }

    @Override
    public void onNoVideoInfo(int reason) {
        MintLogFacade.infoArgs(this, " onNoVideoInfo reason = %d ", reason);
    }

    @Override
    public void onVideoDecodeError(HYConstant.HYPlayerVideoDecodeError error) {
        mPlayerStatistics.reportError(error.getValue(), "拉流器错误");
        MintLogFacade.logError(this, "onError " + error.toString());
        if (mRenderDataCB != null) {
            // Code 2 marks a player video decode error, as distinct from 1, which signals
            // exhausted VP retries.
            mRenderDataCB.onHYDecodeError(2);
        }
    }

    @Override
    public void onSeiDataAndType(byte[] roomID, int uid, int width, int height, int rotation) {

    }

    @Override
    public void onHYStreamDelayReport(List<MediaEvent.HYStreamDelayStatics> list, List<MediaEvent.HYStreamFrameTsInfo> list1) {
        // Listeners of this package's HYStreamDelayListener subtype get both lists through
        // onStreamDelayStatistics. Any other listener gets only the delay statistics through the
        // SDK method, and a null listener gets nothing.
        if (mHYStreamDelayListener instanceof com.dallevex.mint.common.huyasdk.player.HYStreamDelayListener) {
            ((com.dallevex.mint.common.huyasdk.player.HYStreamDelayListener) mHYStreamDelayListener).onStreamDelayStatistics(list, list1);
        } else if (mHYStreamDelayListener != null) {
            mHYStreamDelayListener.onHYStreamDelayReport(list);
        }
    }

    public void setPlayerStatisticsListener(PlayerStatisticsListener listener) {
        this.mPlayerStatistics.setListener(listener);
    }
}
