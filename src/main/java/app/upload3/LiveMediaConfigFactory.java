/*
 * Builds the audio, video, encoder and upload configuration objects for a live stream from the
 * LivingParams held by the LiveConfigManager singleton, plus LiveConfig and LiveProperties
 * switches. Both audio entry points funnel into buildAudioConfig and differ only in where the
 * stream type and hard-encoding flag come from. createUploadConfig chooses an upload path by
 * stream type: a PC helper, or createHuyaUploadConfig in plain or RTMP form. Two builders return
 * null when the manager has no delegate, and the others read living params directly, so the
 * manager must be set up before any of them is called.
 */
package app.upload3;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.one.library.media.manager.LivingParams;
import com.duowan.live.one.module.live.link.LinkContext;
import com.duowan.live.one.util.ScreenUtils;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.LiveConfig;
import com.dallevex.live.api.IMicRemixService;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.liveconfig.api.LiveProperties;
import com.dallevex.mint.client.base.audio.AudioConfig;
import com.dallevex.mint.client.base.video.VideoConfig;
import com.dallevex.mint.encode.api.video.EncodeConfig;
import com.dallevex.mint.encode.api.video.VideoEncodeConfig;
import com.dallevex.mint.upload.api.UploadConfig;
import com.dallevex.sdk.api.HYConstant;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.LiveConfigManager;
import app.live2.LiveTypeHelper;
import app.live2.StreamNames;
import app.publish.config.PublishConfigConverter;
import app.publish.config.PublishParams;
import avatar.AvatarConfig;
import util.SafeMaps;

/**
 * 创建直播相关配置
 */
public final class LiveMediaConfigFactory {
    public static final String TAG = "a";

    /**
     * 创建直播AudioConfig
     */
    public static AudioConfig createDefaultAudioConfig(Context context, boolean useRecordSource) {
        // params is read directly for its stream type, so living params must already exist when
        // this is called.
        LivingParams params = LiveConfigManager.getInstance().getLivingParams();
        boolean streamTypeSupported = isStreamTypeSupported(params.iStreamType);
        boolean needSydaLin = LiveProperties.liveAudioSydaLin.get();
        return buildAudioConfig(context, needSydaLin, streamTypeSupported, useRecordSource);
    }

    /**
     * 创建直播AudioConfig
     */
    public static AudioConfig createAudioConfigWithSourceType(Context context, boolean needSydaLin,
            int streamType) {
        // Unlike the default builder, the caller supplies the hard-encoding flag and stream type,
        // and record source type 1 is always used because useRecordSource is passed as false.
        boolean streamTypeSupported = isStreamTypeSupported(streamType);
        return buildAudioConfig(context, needSydaLin, streamTypeSupported, false);
    }

    /**
     * 创建直播AudioConfig
     */
    public static AudioConfig buildAudioConfig(Context context, boolean needSydaLin,
            boolean streamTypeSupported, boolean useRecordSource) {
        AudioConfig audioConfig = new AudioConfig();
        audioConfig.contextRef = new WeakReference<>(context);
        // The property is in kbps and the config expects bps, e.g. 128 becomes 128000.
        audioConfig.bitRate = LiveConfig.audioBitrateInKbps.get() * 1000;
        // The PCM format is fixed at 16-bit, 44100 Hz, stereo, the same values
        // createHuyaUploadConfig writes into its audio fields.
        audioConfig.bitDepth = 16;
        audioConfig.sampleRate = 44100;
        audioConfig.channelCount = 2;
        audioConfig.hwLcAac = LiveProperties.liveAudioLcaac.get();
        audioConfig.ptsCategory = LiveProperties.ptsCategory.get();
        // Worked cases: an unsupported stream type gives sydaLin true and adts false; a supported
        // type with needSydaLin gives both true; a supported type without it gives both false.
        // ADTS is therefore only on when sydaLin is also on.
        audioConfig.sydaLin = !streamTypeSupported || needSydaLin;
        audioConfig.adtsEnabled = streamTypeSupported && needSydaLin;
        audioConfig.stereoRecord = LiveProperties.isStereoRecord.get();

        // With living params present, remix settings come from the remix service; if that service
        // is not registered, micRemix and micVolume are left as the config's own values.
        LivingParams params = LiveConfigManager.getInstance().getLivingParams();
        if (params != null) {
            IMicRemixService remixService = ServiceManager.getInstance().getService(IMicRemixService.class);
            if (remixService != null) {
                remixService.initRemixAudioConfig(audioConfig, params.isMicRemix(), params.getResultData(),
                        params.getRemixVersion(), LinkContext.gameLinking.get());
            }
        } else {
            // Without living params, remix is forced off at full volume.
            audioConfig.micRemix = false;
            audioConfig.micVolume = 100;
        }

        audioConfig.recordSourceType = useRecordSource ? 6 : 1;

        L.info(TAG, "createAudioConfig micRemix:" + audioConfig.micRemix + ",sourceType:" + audioConfig
                .recordSourceType + ",hwLcAac:" + audioConfig.hwLcAac + ",needAdts:" + audioConfig.adtsEnabled);
        return audioConfig;
    }

    /**
     * 创建VideoConfig
     */
    public static VideoConfig createVideoConfig(Context context, int cameraFacing) {
        // Returns null when the manager has no delegate, so callers must handle a null config.
        if (!LiveConfigManager.getInstance().hasDelegate()) {
            L.error(TAG, "createVideoConfig, isConfigValid so return");
            return null;
        }
        LivingParams livingParams = LiveConfigManager.getInstance().getLivingParams();
        VideoConfig videoConfig = new VideoConfig();
        videoConfig.context = context;
        videoConfig.liveMode = 0;
        videoConfig.cameraFacing = cameraFacing;
        videoConfig.previewWidth = livingParams.encodeWidth();
        videoConfig.previewHeight = livingParams.encodeHeight();
        videoConfig.encodeWidth = livingParams.encodeWidth();
        videoConfig.encodeHeight = livingParams.encodeHeight();
        // The frame rate is fixed at 30 here, whereas createLiveVideoConfig takes it from living
        // params.
        videoConfig.frameRate = 30;
        videoConfig.enableAudio = true;
        videoConfig.enableBeauty = LiveConfig.lookupPreviewFps.get();
        videoConfig.enableSticker = LiveConfig.enableCameraDropFrame.get();
        videoConfig.enableStabilization = LiveConfig.enableCameraFaceDetection.get();
        videoConfig.enableFocusMode = LiveConfig.enableSetRecordingHint.get();
        // Only a width strictly greater than the height picks the landscape placeholder, e.g.
        // 1280x720; a square or taller size picks the portrait one.
        videoConfig.defaultBitmapPath = videoConfig.encodeWidth > videoConfig.encodeHeight ?
                "media/camera_closed_land.jpg" :
                "media/camera_closed_port.jpg";
        return videoConfig;
    }

    /**
     * 创建游戏直播VideoConfig
     */
    public static VideoConfig createLiveVideoConfig(Context context, boolean captureFlag, boolean swapSides,
            boolean isPC) {
        // There is no delegate check here, unlike createVideoConfig, so living params must already
        // be available.
        LivingParams livingParams = LiveConfigManager.getInstance().getLivingParams();
        VideoConfig videoConfig = new VideoConfig();
        videoConfig.context = context;
        videoConfig.liveMode = 3;
        videoConfig.previewWidth = livingParams.encodeWidth();
        videoConfig.previewHeight = livingParams.encodeHeight();
        videoConfig.encodeWidth = livingParams.encodeWidth();
        videoConfig.encodeHeight = livingParams.encodeHeight();
        videoConfig.swapSides = swapSides;
        // invertSides is a snapshot of the screen orientation when the config is built; later
        // rotations do not change it.
        videoConfig.invertSides = ScreenUtils.isScreenLandscape();
        // Integer division with the rate clamped to at least 1: 30 fps gives 33 ms, 60 gives 16
        // ms, and 0 gives 1000 ms instead of dividing by zero, while frameRate on the next line
        // keeps the raw value.
        videoConfig.frameIntervalMs = 1000 / Math.max(1, livingParams.getVideoFrameRate());
        videoConfig.frameRate = livingParams.getVideoFrameRate();
        videoConfig.bitRate = livingParams.getVideoBitrate();
        videoConfig.dpi = getScreenDensityDpi(context);
        videoConfig.renderMode = 0;
        videoConfig.intent = livingParams.getResultData();
        videoConfig.needMediaProjection = livingParams.isNeedMediaProjection();
        videoConfig.enableNoiseReduction = LiveProperties.enableGameCheck.get();
        videoConfig.timeoutMs = LiveProperties.gameCheckTime.get();
        videoConfig.maxBitRateKbps = LiveProperties.captureWaitCnt.get();
        // The caller's flag can be overridden to false below, on PC when timer frames are enabled.
        videoConfig.enableCameraCapture = captureFlag;
        // Policy choice: PC with enablePcTimerFrame gives FillHybridFramePolicy and also turns off
        // camera capture and preview; PC without it, or non-PC without enableAccurateFrame, gives
        // TimerFrameRatePolicy; non-PC with enableAccurateFrame gives HybridFramePolicy.
        if (isPC) {
            if (LiveProperties.enablePcTimerFrame.get()) {
                videoConfig.enableCameraCapture = false;
                videoConfig.enablePreview = false;
                videoConfig.frameRatePolicy = "FillHybridFramePolicy";
            } else {
                videoConfig.frameRatePolicy = "TimerFrameRatePolicy";
            }
        } else {
            if (LiveProperties.enableAccurateFrame.get()) {
                videoConfig.frameRatePolicy = "HybridFramePolicy";
            } else {
                videoConfig.frameRatePolicy = "TimerFrameRatePolicy";
            }
        }
        return videoConfig;
    }

    /**
     * 创建编码配置
     */
    public static VideoEncodeConfig createCaptureConfig(boolean needHuyaEncode, int resAdapterMode, Boolean isPC) {
        // isPC is a Boolean that is unboxed in the conditions below, so it must not be null.
        LivingParams params = LiveConfigManager.getInstance().getLivingParams();
        int rcMode = LiveConfig.gameBitrateMode.get();
        boolean enableH265 = LiveProperties.enableH265.get();
        EncodeConfig.CodecType codecType;
        L.info(TAG, "createCaptureConfig isPc:" + isPC + "---sJsonInfo:" + params.sJsonInfo);
        // On PC, H265 needs both the enableH265 property and useH265 in the JSON info; a missing
        // key counts as false and malformed JSON falls back to H264. An empty JSON string, or any
        // non-PC call, goes to the else branch, where the property alone decides.
        if (isPC && !TextUtils.isEmpty(params.sJsonInfo)) {
            try {
                JSONObject jsonObject = new JSONObject(params.sJsonInfo);
                boolean isH265 = jsonObject.optBoolean("useH265", false);
                codecType = (enableH265 && isH265) ? EncodeConfig.CodecType.H265 : EncodeConfig.CodecType.H264;
                L.info(TAG, "createCaptureConfig useH265:" + isH265 + "enableH265:" + enableH265);

            } catch (JSONException e) {
                L.info(TAG, Log.getStackTraceString(e));
                codecType = EncodeConfig.CodecType.H264;
            }
        } else {
            codecType = LiveProperties.enableH265.get() ? EncodeConfig.CodecType.H265 : EncodeConfig.CodecType.H264;
        }
        // 0: hardware encoder, 3: software encoder
        int encoderType = params.isEnableHardware() ? 0 : 3;

        L.info(TAG, "createCaptureConfig bitrateMode:" + rcMode + ",encoderType:" + encoderType + ",getVideoBitrate:"
                + params.getVideoBitrate() + ",encodeWidth:" + params.encodeWidth() + ",encodeHeight:" + params
                .encodeHeight() + ",codecType:" + codecType + ",resAdapterMode:" + resAdapterMode);
        VideoEncodeConfig captureConfig = new VideoEncodeConfig.Builder().encoderType(encoderType).codecType(codecType)
                .bitrateMode(rcMode).bitRate(params.getVideoBitrate()).isUseHuyaEncode(needHuyaEncode).enableAsyncMediacodec(
                        LiveProperties.enableAsyncEncode.get()).lowLantency(LiveConfigManager.getInstance().isPaused())
                .resAdapterMode(resAdapterMode).enableEncodeRestart(LiveProperties.enableEncodeRestart.get())
                .encodeSwitchWaitCnt(LiveProperties.encodeSwitchWaitCnt.get())
                .enableEncodeTest(LiveProperties.enableEncodeTest.get()).build();
        // Dumping happens only with the hardware encoder and only when the external files
        // directory exists; getExternalFilesDir returns null when shared storage is unavailable,
        // and dumping then stays off.
        if (LiveProperties.enableEncodeDump.get() && encoderType == 0) {
            File dir = ArkValue.gContext.getExternalFilesDir("hyvideo");
            if (dir != null) {
                captureConfig.dumpPath = dir.getAbsolutePath();
                captureConfig.enableEncodeDump = true;
            }
        }

        // PC and non-PC streams each read their own initial QP base property.
        captureConfig.initQpBase = (isPC ? LiveProperties.initPcQpBase : LiveProperties.initQpBase).get();
        L.info(TAG, "createCaptureConfig initQpBase:" + captureConfig.initQpBase);
        return captureConfig;
    }

    /**
     * 创建默认虎牙上传配置
     */
    public static PublishParams createDefaultHuyaUploadConfig(String streamName) {
        return createHuyaUploadConfig(streamName, false);
    }

    /**
     * 创建虎牙上传配置
     */
    public static PublishParams createHuyaUploadConfig(String streamName, boolean isMediaPlayer) {

        // Returns null when the manager has no delegate.
        LiveConfigManager manager = LiveConfigManager.getInstance();
        if (!manager.hasDelegate()) {
            L.error(TAG, "createHuyaUploadConfig, isConfigValid so return");
            return null;
        }
        LivingParams params = manager.getLivingParams();
        boolean needSydaLin = LiveProperties.liveAudioSydaLin.get();
        PublishParams uploadConfig = new PublishParams();
        // Width and height are taken from the long and short sides, so the width is the longer
        // side whatever the device orientation.
        uploadConfig.encodeWidth = manager.getLongSideResolution();
        uploadConfig.encodeHeight = manager.getShortSideResolution();
        // The current frame rate serves as both the target and the ceiling, and the floor comes
        // from GameMinPushFps.
        uploadConfig.fps = params.getVideoFrameRate();
        uploadConfig.maxVideoFps = params.getVideoFrameRate();
        uploadConfig.minVideoFps = LiveProperties.GameMinPushFps.get();
        uploadConfig.minVideoBitrateInbps = params.getMinVideoBitrate();
        uploadConfig.maxVideoBitrateInbps = params.getMaxVideoBitrate();
        uploadConfig.realVideoBitrateInbps = params.getVideoBitrate();
        // The value is 1 with H265 enabled and 0 otherwise, driven by the same property that
        // decides the codec in createCaptureConfig's non-PC path.
        uploadConfig.codecType = LiveProperties.enableH265.get() ? 1 : 0;
        uploadConfig.isSydaLin = manager.isHardwareEnabled();
        uploadConfig.sampleRate = 44100;
        uploadConfig.channels = 2;
        uploadConfig.bitsPerSample = 16;
        uploadConfig.audioBitrateInbps = LiveConfig.audioBitrateInKbps.get() * 1000;
        // The quality level is only raised when LC-AAC is enabled; otherwise PublishParams keeps
        // its own value.
        if (LiveProperties.liveAudioLcaac.get()) {
            uploadConfig.audioRecordQualityLevel = 10;
        }
        L.info(TAG, "createHuyaUploadConfig:audioRecordQualityLevel:" + uploadConfig
                .audioRecordQualityLevel + ",liveAudioLcaac:" + LiveProperties.liveAudioLcaac.get());
        uploadConfig.autoClarity = LiveProperties.enableAutoClarity.get();
        uploadConfig.autoBitrate = params.getResolutionParam().isRalmeNex();
        L.info(TAG, "createHuyaUploadConfig: autoBitrate:" + uploadConfig.autoBitrate + " minVideoBitrateInbps:"
                + uploadConfig.minVideoBitrateInbps + " maxVideoBitrateInbps:" + uploadConfig.maxVideoBitrateInbps
                + " realVideoBitrateInbps:" + uploadConfig.realVideoBitrateInbps + "isRtmp:" + isMediaPlayer);


        // This is the default upload type; the media player branch below switches it to 3.
        uploadConfig.uploadType = 0;
        // A nonzero sequence from living params wins; a sequence of 0 makes it fall back to the
        // value parsed out of the addition parameter.
        uploadConfig.seqNum = params.getLHuyaSeq() != 0 ?
                params.getLHuyaSeq() :
                PublishConfigConverter.parseSeqNum(params.getSAdditionParam());
        uploadConfig.extParam = params.getSAdditionParam();
        L.info(TAG, "createHuyaUploadConfig: seqNum:" + uploadConfig.seqNum + " extParam:" + uploadConfig.extParam);
        uploadConfig.videoSource = HYConstant.PUBLISH_SOURCE.VIDEO_SOURCE_ENCODED;
        // The audio source follows the encoder: encoded frames with hard encoding, raw PCM
        // otherwise. audioSydaLin must agree with it.
        uploadConfig.audioSource = needSydaLin ?
                HYConstant.PUBLISH_SOURCE.AUDIO_SOURCE_ENCODED :
                HYConstant.PUBLISH_SOURCE.AUDIO_SOURCE_PCM;
        uploadConfig.audioSydaLin = needSydaLin;
        uploadConfig.multiLinkEnabled = LiveConfig.enableBoth4gWifiSwitch.get();
        uploadConfig.streamName = streamName;
        uploadConfig.baseTimestamp = LiveProperties.getMediaStartTime();
        uploadConfig.uid = LoginApi.getUid();
        uploadConfig.roomId = String.valueOf(AvatarConfig.roomId.get());
        // RTMP mode also sets the push URL from living params and a path built by the manager.
        if (isMediaPlayer) {
            uploadConfig.uploadType = 3;
            uploadConfig.url = params.getSRtmpUrl();
            uploadConfig.path = manager.buildRtmpUrl();
        }

        // The extra params carry the product type under byte key 61 and are written through
        // SafeMaps.
        HashMap extraParams = new HashMap<>();
        SafeMaps.put(extraParams, (byte) 61,
                HYConstant.PRODUCT_TYPE.HUYA.getValue());
        uploadConfig.extraParams = extraParams;

        return uploadConfig;
    }

    /**
     * 创建上传配置
     */
    public static UploadConfig createUploadConfig(boolean isPC) {
        // Dispatch is by stream type: unknown or minus-4 mode goes to the PC helper, mode 5 goes
        // to a plain config with upload type 0, and any other type goes to an RTMP-style config
        // with upload type 3. The last two return null when the manager has no delegate.
        LivingParams params = LiveConfigManager.getInstance().getLivingParams();
        if (LiveTypeHelper.isUnknownMode(params.getIStreamType()) ||
                LiveTypeHelper.isModeMinus4(params.getIStreamType())) {
            return PcUploadConfigHelper.createPcUploadConfig(params, isPC);
        } else if (LiveTypeHelper.isMode5(params.getIStreamType())) {
            return createDefaultHuyaUploadConfig(StreamNames.getSrcStreamName());
        } else {
            return createHuyaUploadConfig(StreamNames.getSrcStreamName(), true);
        }
    }

    /**
     * Reads the real metrics of the default display, which are not reduced by system decorations;
     * without a WindowManager it returns whatever an unfilled DisplayMetrics holds.
     */
    public static int getScreenDensityDpi(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getRealMetrics(metrics);
        }
        return metrics.densityDpi;
    }

    /**
     * Every stream type other than the unknown mode counts as supported, and buildAudioConfig
     * derives its sydaLin and ADTS flags from this.
     */
    public static boolean isStreamTypeSupported(int streamType) {
        return !LiveTypeHelper.isUnknownMode(streamType);
    }
}
