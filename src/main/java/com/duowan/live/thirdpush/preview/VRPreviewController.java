/*
 * Drives one VRLiveView to preview a VR stream. start turns an anchor uid, a hardware-decode
 * property and a VR mode into stream, player and init configs, hands them to the view, then plays
 * the given URL. Results come back through liveCallback, which counts consecutive failed
 * onSetVpListResult codes, and through decodeDataCallback. Both share errorShown, so the error
 * toast appears at most once per controller. stop and release detach the decode callback and
 * release the view's player; the class's own IHYDecodeData methods log audio, video and decode
 * errors.
 */
package com.duowan.live.thirdpush.preview;

import android.app.Activity;

import com.duowan.auk.ArkValue;
import com.duowan.auk.ui.widget.ArkToast;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.thirdpush.ThirdPushConfig;
import com.dallevex.hyrender.HYRDefine;
import com.dallevex.live.utils.BitmapCacheManager;
import com.dallevex.liveconfig.api.LiveProperties;
import com.dallevex.mint.common.huyasdk.player.IHYDecodeData;
import com.dallevex.mint.common.huyasdk.player.SeiBean;
import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.newapi.HYPlayer.HYLiveStreamConfig;
import com.dallevex.sdk.newapi.HYPlayer.HYPlayerConfig;
import com.dallevex.sdk.newapi.HYPlayer.HYPlayerInitParam;
import com.dallevex.sdk.newapi.HYSDK;

import java.util.List;
import java.util.Map;

public class VRPreviewController implements IHYDecodeData {
    public static final String TAG = ThirdPushConfig.TAG;

    public Activity activity;
    public VRLiveView liveView;
    public int vrMode;
    public boolean started = false;
    public BitmapCacheManager videoLogger = new BitmapCacheManager("ReceiveGalsaFenVideo", 10000L);
    public BitmapCacheManager audioLogger = new BitmapCacheManager("ReceiveGalsaFenAudio", 10000L);
    /**
     * Number of consecutive onSetVpListResult failures since the last success.
     */
    public int retryCount = 0;
    /**
     * Set once the toast has shown and not reset anywhere here, so later failures stay silent.
     */
    public boolean errorShown;

    public VRPreviewController(Activity activity, VRLiveView liveView) {
        this.activity = activity;
        this.liveView = liveView;
        // Field initializers run before this constructor body, so liveCallback is already built
        // when it is registered here.
        liveView.setLiveCallback(liveCallback);
    }

    public VRLiveView.VRLiveCallback liveCallback = new VRLiveView.VRLiveCallback() {
        @Override
        public void onDecodeError(HYConstant.HYPlayerVideoDecodeError code) {

        }

        @Override
        public void onSetVpListResult(int code) {
            // Only code 7 counts as success (see isStatusOk). After 9 failures and then a success
            // the counter returns to 0, so ten more failures are needed; on the tenth, the toast
            // shows if no error has been shown yet.
            if (!isStatusOk(code)) {
                retryCount++;
                if (retryCount >= 10 && !errorShown) {
                    ArkToast.show(ArkValue.gContext.getString(R.string.hyzs_thirdpush_vr_player_error));
                    errorShown = true;
                }
            } else {
                retryCount = 0;
            }
        }

        @Override
        public void onEvent(HYConstant.LivePlayerPlayEventType event) {

        }
    };

    public void start(long uid, String playUrl, int vrMode) {
        // vrMode must be stored before configurePlayer runs, because it picks the VR style from
        // this field.
        this.vrMode = vrMode;
        boolean enableHardDecode = LiveProperties.vrPlayHardDecode.get();
        // Configuration must precede play. play creates the player from the init param set here,
        // and applyConfig throws without the player config. Hardware decoding follows
        // vrPlayHardDecode as read at each start.
        configurePlayer(uid, enableHardDecode);
        liveView.setHYDecodeDataCallback(decodeDataCallback);
        liveView.setPlayUrl(playUrl);
        liveView.play();
    }

    //stop
    public void stop() {
        this.releaseInternal();
    }

    public void release() {
        if (liveView != null) {
        	// The decode callback is cleared before the player is released. A null liveView makes
        	// this a no-op.
        	liveView.setHYDecodeDataCallback(null);
        	liveView.releasePlayer();
        }
    }

    public final boolean isStatusOk(int code) {
        return code == 7;
    }

    public IHYDecodeData decodeDataCallback = new IHYDecodeData() {
        @Override
        public void onHYDecodeError(int errorCode) {
            // Shares errorShown with the onSetVpListResult failure path, so whichever reports
            // first shows the only toast.
            if (!errorShown) {
                ArkToast.show(ArkValue.gContext.getString(R.string.hyzs_thirdpush_vr_player_error));
                errorShown = true;
            }
        }

        @Override
        public void onHYDecodeAudio(long timeStamp, int sampleRate, int channelCount, int bitPerSample, byte[] data) {

        }

        @Override
        public void onHYSoftDecodeVideo(long timeStamp, int width, int height, int angle, int[] strides, int[] offsets, byte[] planes, long pts, long dts) {

        }

        @Override
        public void onHYHardDecodeVideo(long timeStamp, int index, int width, int height, int cropWidth, int cropHeight, long pts) {

        }

        @Override
        public void onMixAudioVolume(Map<Long, Integer> map) {

        }

        @Override
        public void onLocalMixAudioVolume(long timeStamp, int audioVolume) {

        }

        @Override
        public void onHYVpLinkSuccess() {

        }

        @Override
        public void onHYVpLinkError() {

        }

        @Override
        public void onVideoNodeDelayInfos(List<HYConstant.HYVDelayNodeInfo> list) {

        }

        @Override
        public void onSeiDataCallBeforeRender(List<SeiBean> list) {

        }
    };

    private void releaseInternal() {
        release();
    }

    private void configurePlayer(long uid, boolean useHardware) {

        //配置直播流
        HYLiveStreamConfig streamConfig = new HYLiveStreamConfig();
        streamConfig.setStreamType(HYConstant.STREAM_MODE_TYPE.HY_PRIVATE);
        streamConfig.setAnchorUid(uid);
        streamConfig.setClientType(HYConstant.ClientTypeKey.HY_ANDROID_YY);
        streamConfig.setCoderate(0); //码率配置
        streamConfig.setLoginModel(3); //登录模式配置

        //配置播放器
        HYPlayerConfig playerConfig = new HYPlayerConfig();
        playerConfig.setCodecType(HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H264);
        playerConfig.setCallbackDecodedAudioData(false);
        playerConfig.setCallbackDecodedVideoData(false);
        playerConfig.setEnableDecoderLowDelayMode(true);

        //SDK全局配置
        HYSDK.getInstance().setGlobalConfig(337, 1);
        HYSDK.getInstance().setGlobalConfig(300, 3);
        liveView.setConfigs(playerConfig, streamConfig);

        //配置VR信息
        HYPlayerInitParam initParam = new HYPlayerInitParam();
        initParam.enableAudioMode = false;
        initParam.enableHardwareDecoder = useHardware;
        initParam.enableHevcHardwareDecoder = false;
        // Also forced on again by createPlayer.
        initParam.enableVRMode = true;
        // panoramic360 is the default and is kept when vrMode matches none of the branches below.
        // For example, 0x402 selects panoramic180_3d_leftright and 0x240 selects
        // panoramic180_3d_topbottom; several modes map to the same style.
        initParam.vrStyle = HYRDefine.VRStyle.panoramic360;

        //根据推流端的VR模式选择渲染样式
        if (vrMode == 0x1) {
            initParam.vrStyle = HYRDefine.VRStyle.panoramic360;
        } else if (vrMode == 0x400) {
            initParam.vrStyle = HYRDefine.VRStyle.panoramic180;
        } else if (vrMode == 0x402) {
            initParam.vrStyle = HYRDefine.VRStyle.panoramic180_3d_leftright;
        } else if (vrMode == 0x404) {
            initParam.vrStyle = HYRDefine.VRStyle.panoramic180_3d_topbottom;
        } else if (vrMode == 0x5) {
            initParam.vrStyle = HYRDefine.VRStyle.panoramic360_3d_topbottom;
        } else if (vrMode == 0x3) {
            initParam.vrStyle = HYRDefine.VRStyle.panoramic360_3d_leftright;
        }
        else if (vrMode == 0x80) {
            initParam.vrStyle = HYRDefine.VRStyle.panoramic360;
        } else if (vrMode == 0x40) {
            initParam.vrStyle = HYRDefine.VRStyle.panoramic180;
        } else if (vrMode == 0x140) {
            initParam.vrStyle = HYRDefine.VRStyle.panoramic180_3d_leftright;
        } else if (vrMode == 0x240) {
            initParam.vrStyle = HYRDefine.VRStyle.panoramic180_3d_topbottom;
        } else if (vrMode == 0x280) {
            initParam.vrStyle = HYRDefine.VRStyle.panoramic360_3d_topbottom;
        } else if (vrMode == 0x180) {
            initParam.vrStyle = HYRDefine.VRStyle.panoramic360_3d_leftright;
        }
        // Only stored; the player is built from it when play reaches createPlayer.
        liveView.setInitParam(initParam);
    }

    @Override
    public void onHYDecodeAudio(long timeStamp, int sampleRate, int channelCount, int bitPerSample, byte[] data) {
        // Logs only the data length and format, not the samples.
        audioLogger.log(TAG + " onHuyaLinkAudio, dataLen=%d, sampleRate=%d, channels=%d, bits=%d", data.length, sampleRate, channelCount, bitPerSample);
    }

    @Override
    public void onHYSoftDecodeVideo(long timeStamp, int width, int height, int angle, int[] strides, int[] offsets, byte[] planes, long pts, long dts) {
        // A null planes array is logged as length 0.
        videoLogger.log(TAG + " onHuyaLinkVideo, softDecode dataLen=%d, width=%d, height=%d", planes != null ? planes.length : 0, width, height);
    }

    @Override
    public void onHYHardDecodeVideo(long timeStamp, int index, int width, int height, int cropWidth, int cropHeight, long pts) {
        videoLogger.log(TAG + " onHuyaLinkVideo, hardDecode width=%d, height=%d, cropWidth=%d, cropHeight=%d", width, height, cropWidth, cropHeight);
    }

    @Override
    public void onMixAudioVolume(Map<Long, Integer> map) {

    }

    @Override
    public void onLocalMixAudioVolume(long timeStamp, int audioVolume) {

    }

    @Override
    public void onHYVpLinkSuccess() {

    }

    @Override
    public void onHYVpLinkError() {

    }

    @Override
    public void onHYDecodeError(int errorCode) {
        // Logs the error code at error level without showing a toast.
        L.error(TAG, "onHYDecodeError, errorCode=%d", errorCode);
    }

    @Override
    public void onVideoNodeDelayInfos(List<HYConstant.HYVDelayNodeInfo> nodeInfos) {

    }

    @Override
    public void onSeiDataCallBeforeRender(List<SeiBean> seiDataList) {

    }
}
