/*
 * Builds the media pipeline's configuration objects (audio capture, camera/video capture, video
 * encoding and stream publishing) from the shared LiveConfigManager singleton,
 * LiveConfig/LiveProperties flags and optional services looked up through ServiceManager. Every
 * method is static and keeps no state of its own, so each result reflects the global state at the
 * moment of the call. createAudioConfig works out whether the stream is live and hands off to
 * buildAudioConfig, and createDefaultUploadConfig chooses the upload variant from the stream type
 * before calling createHuyaUploadConfig. createHuyaUploadConfig and createVideoConfig return null
 * when the manager has no delegate, so their callers must handle null.
 */
package app.live.presenter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.text.TextUtils;

import com.duowan.auk.ArkValue;
import com.duowan.auk.asignal.Property;
import com.duowan.auk.util.L;
import com.duowan.live.beauty.config.BeautyConfigStore;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.duowan.live.one.library.media.manager.LivingParams;
import com.duowan.live.virtual.api.IVirtualService;
import com.duowan.liveroom.live.living.checkupload.api.ICaptureCollectService;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.LiveConfig;
import com.dallevex.live.api.IMicRemixService;
import com.dallevex.live.link.api.LinkResConfig;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.liveconfig.api.LiveProperties;
import com.dallevex.mint.capture.camera.huawei.HWCameraKit;
import com.dallevex.mint.client.base.audio.AudioConfig;
import com.dallevex.mint.client.base.video.VideoConfig;
import com.dallevex.mint.encode.api.video.EncodeConfig;
import com.dallevex.mint.encode.api.video.VideoEncodeConfig;
import com.dallevex.mint.upload.api.UploadConfig;
import com.dallevex.sdk.api.HYConstant;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import avatar.AvatarConfig;
import bitmap.BitmapLoader;
import camera.unit.CameraUnitUtil;
import capture.ConfigStore;
import channel.ChannelTypeHelper;
import app.config6.AppConfig;
import app.core.LiveConfigManager;
import app.display.SurfacePortHelper;
import app.draw.DrawData;
import app.imagecollect.ImageCollect;
import imagecollect.ImageCollectConfig;
import app.link.LinkConfig;
import app.live2.LiveTypeHelper;
import app.live2.StreamNames;
import app.permission9.PermissionHelper2;
import app.publish.config.PublishConfigConverter;
import app.publish.config.PublishParams;
import app.util.RangeUtils;
import app.sticker7.StickerPrefs;
import app.stream.bridge.StatusCodes;
import util.SafeMaps;

public class MediaConfigHelper {

    private static final String TAG = "MediaConfigHelper";

    /**
     * isLive comes from the current stream type through isLiveStreamType, and the hardware flag
     * comes from the liveAudioSydaLin property. The living params are dereferenced here with no
     * null check, unlike the remix branch of buildAudioConfig.
     */
    public static AudioConfig createAudioConfig(Context context, boolean noRemix) {
        boolean isLive = isLiveStreamType(LiveConfigManager.getInstance().getLivingParams().iStreamType);
        boolean isHard = LiveProperties.liveAudioSydaLin.get();
        return buildAudioConfig(context, isHard, isLive, noRemix);
    }

    /**
     * The PCM format is fixed at 16-bit, 44100 Hz, two channels; only the bitrate, AAC and PTS
     * options, hardware flags and remix settings vary.
     */
    public static AudioConfig buildAudioConfig(Context context, boolean isHard, boolean isLive, boolean noRemix) {
        AudioConfig config = new AudioConfig();
        config.contextRef = new WeakReference<>(context);
        // The property is in kbps and the config wants bps, so a setting of 128 becomes 128000.
        config.bitRate = LiveConfig.audioBitrateInKbps.get() * 1000;
        config.bitDepth = 16;
        config.sampleRate = 44100;
        config.channelCount = 2;
        config.hwLcAac = LiveProperties.liveAudioLcaac.get();
        config.ptsCategory = LiveProperties.ptsCategory.get();
        // Non-live audio is always hardware-encoded, and ADTS is only on when live and hard
        // encoding are both set. For example, isLive=false with isHard=false still gives
        // sydaLin=true and adtsEnabled=false.
        config.sydaLin = !isLive || isHard;
        config.adtsEnabled = isLive && isHard;
        config.stereoRecord = LiveProperties.isStereoRecord.get();

        // With noRemix the remix service is skipped entirely, so micRemix and micVolume keep
        // whatever defaults AudioConfig gives them, and the capture is flagged as empty and
        // frame-based.
        if (noRemix) {
            config.emptyCapture = true;
            config.useFrameCapture = true;
        } else {
            LivingParams params = LiveConfigManager.getInstance().getLivingParams();
            if (params != null) {

                // The remix service is optional; when it is not registered, none of the remix
                // fields are filled in even though living params exist.
                IMicRemixService remixService = ServiceManager.getInstance().getService(IMicRemixService.class);
                if (remixService != null) {
                    // isAudioRemixEnabled passes the linking state, so remix is requested from the
                    // service only while a link is active.
                    remixService.initRemixAudioConfig(config, params.isMicRemix(), params.getResultData(), params.getRemixVersion(), isAudioRemixEnabled());
                }
            } else {
                // Without living params there is no remix data, so remix is switched off
                // explicitly and the mic volume is set to 100.
                config.micRemix = false;
                config.micVolume = 100;
            }
        }

        L.info(TAG, "createAudioConfig, hwLcAac:" + config.hwLcAac + ", mMicRemix:" + config.micRemix);
        return config;
    }

    /**
     * Returns 2 only when the front camera is in use, living params exist and trans strategy 2 is
     * non-zero. Each earlier check returns 0 first, so a rear camera gives 0 whatever the strategy
     * is.
     */
    public static int getCaptureMode() {
        if (!LiveConfigManager.getInstance().isFrontCamera()) {
            return 0;
        }
        if (!LiveConfigManager.getInstance().hasLivingParams()) {
            return 0;
        }
        if (LiveConfigManager.getInstance().getTransStrategy2() != 0) {
            return 2;
        }
        return 0;
    }

    /**
     * Builds the encoder config from the given locator for the hardware flag and bitrates, but
     * reads the pause state and stream key from the LiveConfigManager singleton.
     */
    public static VideoEncodeConfig createEncodeConfig(LiveConfigManager locator, int liveMode) {
        // encoder type 0 for hardware encoding, 3 otherwise
        int encoderType = locator.isHardwareEnabled() ? 0 : 3;
        int bitrateMode;
        // Once liveMode counts as started, the bitrate mode is forced to 1 and the configured
        // liveBitrateMode is ignored.
        if (StatusCodes.isStarted(liveMode)) {
            bitrateMode = 1;
        } else {
            bitrateMode = LiveConfig.liveBitrateMode.get();
        }
        int currentBitrate = LiveConfig.flowControlValue.get();
        int liveBitrate = locator.getLivingParams().getVideoBitrate();
        // A positive flow-control value replaces the living params bitrate after RangeUtils.clamp
        // with the min and max video bitrate as bounds. A value of 0 or less leaves
        // getVideoBitrate as is.
        if (currentBitrate > 0) {
            liveBitrate = RangeUtils.clamp(locator.getLivingParams().getMinVideoBitrate(), currentBitrate, locator.getLivingParams().getMaxVideoBitrate());
        }

        boolean isPaused = LiveConfigManager.getInstance().isPaused();
        // H265 needs both the enableH265 property and a non-paused state. While paused, H264 is
        // used and the builder also gets lowLantency set.
        EncodeConfig.CodecType codecType = isH265Enabled() && !isPaused? EncodeConfig.CodecType.H265: EncodeConfig.CodecType.H264;

        String streamKey = LiveConfigManager.getInstance().getStreamKey();
        L.debug(TAG, "createEncodeConfig key:" + streamKey );
        VideoEncodeConfig videoConfig = new VideoEncodeConfig.Builder()
                .encoderType(encoderType)
                .codecType(codecType)
                .bitrateMode(bitrateMode)
                .bitRate(liveBitrate)
                .isUseHuyaEncode(AppConfig.enableHuyaEncode.get())
                .enableAsyncMediacodec(LiveProperties.enableAsyncEncode.get())
                .lowLantency(isPaused)
                .configKey(streamKey)
                .configExtra(LiveProperties.HYCEncoderConfig.get())
                .enableEncodeRestart(LiveProperties.enableEncodeRestart.get())
                .encodeSwitchWaitCnt(LiveProperties.encodeSwitchWaitCnt.get())
                .enableEncodeTest(LiveProperties.enableEncodeTest.get())
                .keyFrameInterval(3)
                .build();
        // Dumps are only set up for the hardware encoder (type 0). getExternalFilesDir can return
        // null when external storage is unavailable, and in that case dumping stays off.
        if (LiveProperties.enableEncodeDump.get() && encoderType == 0) {
            File dumpRoot = ArkValue.gContext.getExternalFilesDir("hyvideo");
            if (dumpRoot != null) {
                videoConfig.dumpPath = dumpRoot.getAbsolutePath();
                videoConfig.enableEncodeDump = true;
            }
        }
        return videoConfig;
    }

    /**
     * Returns null when the manager has no delegate; otherwise it fills publish parameters from
     * the living params, the locator and property flags.
     */
    public static PublishParams createHuyaUploadConfig(boolean isEncodeSource) {
        LiveConfigManager locator = LiveConfigManager.getInstance();
        if (!locator.hasDelegate()) {
            L.error(TAG, "createHuyaUploadConfig, isConfigValid so return");
            return null;
        }
        LivingParams livingParams = locator.getLivingParams();
        boolean isEncodeAudio = LiveProperties.liveAudioSydaLin.get();
        PublishParams uploadConfig = new PublishParams();
        // Width and height take the long and short sides no matter the orientation, so a 720x1280
        // portrait stream is sent as 1280x720.
        uploadConfig.encodeWidth = locator.getLongSideResolution();
        uploadConfig.encodeHeight = locator.getShortSideResolution();
        uploadConfig.fps = livingParams.getVideoFrameRate();
        // The frame rate may range from a floor of 15 up to the living params frame rate, which
        // also serves as the nominal fps.
        uploadConfig.maxVideoFps = livingParams.getVideoFrameRate();
        uploadConfig.minVideoFps = 15;
        uploadConfig.minVideoBitrateInbps = livingParams.getMinVideoBitrate();
        uploadConfig.maxVideoBitrateInbps = livingParams.getMaxVideoBitrate();
        uploadConfig.realVideoBitrateInbps = livingParams.getVideoBitrate();
        uploadConfig.codecType = isH265Enabled() ? 1 : 0;
        uploadConfig.isSydaLin = locator.isHardwareEnabled();
        uploadConfig.sampleRate = 44100;
        uploadConfig.channels = 2;
        uploadConfig.bitsPerSample = 16;
        uploadConfig.audioBitrateInbps = LiveConfig.audioBitrateInKbps.get() * 1000;
        // Only LC-AAC sets quality level 10; otherwise the field keeps its PublishParams default,
        // which is what the next log line shows.
        if (LiveProperties.liveAudioLcaac.get()) {
            uploadConfig.audioRecordQualityLevel = 10;
        }
        L.info(TAG, "createHuyaUploadConfig:audioRecordQualityLevel:" + uploadConfig.audioRecordQualityLevel + ",liveAudioLcaac:" + LiveProperties.liveAudioLcaac.get());
        uploadConfig.uploadType = 0;
        // A non-zero sequence number stored in the manager takes precedence; only when it is 0 is
        // it parsed out of the addition parameter string, which is also sent as extParam.
        uploadConfig.seqNum = locator.getHuyaSeq() != 0L ? locator.getHuyaSeq() : PublishConfigConverter.parseSeqNum(livingParams.getSAdditionParam());
        uploadConfig.extParam = livingParams.getSAdditionParam();
        L.info(TAG, "createHuyaUploadConfig: seqNum:" + uploadConfig.seqNum + " extParam:" + uploadConfig.extParam);
        uploadConfig.videoSource = HYConstant.PUBLISH_SOURCE.VIDEO_SOURCE_ENCODED;
        // The same liveAudioSydaLin flag decides both the audio source (encoded or PCM) and
        // audioSydaLin, so the two always agree.
        uploadConfig.audioSource = isEncodeAudio? HYConstant.PUBLISH_SOURCE.AUDIO_SOURCE_ENCODED : HYConstant.PUBLISH_SOURCE.AUDIO_SOURCE_PCM;
        uploadConfig.audioSydaLin = isEncodeAudio;
        uploadConfig.multiLinkEnabled = LiveConfig.enableBoth4gWifiSwitch.get();
        uploadConfig.streamName = StreamNames.getPlayStreamName();
        uploadConfig.baseTimestamp = LiveProperties.getMediaStartTime();
        uploadConfig.uid = LoginApi.getUid();
        uploadConfig.roomId = String.valueOf(AvatarConfig.roomId.get());
        uploadConfig.autoClarity = LiveProperties.enableAutoClarity.get();
        uploadConfig.autoBitrate = livingParams.getResolutionParam().isRalmeNex();
        // With an encoded source the upload type changes from 0 to 3 and the RTMP url and built
        // path are added; otherwise url and path are left unset.
        if (isEncodeSource) {
            uploadConfig.uploadType = 3;
            uploadConfig.url = livingParams.getSRtmpUrl();
            uploadConfig.path = LiveConfigManager.getInstance().buildRtmpUrl();
        }
        L.info(TAG, "createHuyaUploadConfig: autoBitrate:" + uploadConfig.autoBitrate + " minVideoBitrateInbps:" + uploadConfig.minVideoBitrateInbps + " maxVideoBitrateInbps:" + uploadConfig.maxVideoBitrateInbps + " realVideoBitrateInbps:" + uploadConfig.realVideoBitrateInbps);
        // Encoding is disabled when the manager's retry count satisfies StatusCodes.isPaused.
        uploadConfig.enableEncode = !StatusCodes.isPaused(locator.getRetryCount());
        HashMap extraParams = new HashMap<>();
        // product type entry, key 61
        SafeMaps.put(extraParams, (byte) 61, HYConstant.PRODUCT_TYPE.HUYA.getValue());
        uploadConfig.extraParams = extraParams;
        return uploadConfig;
    }

    /**
     * Stream types that pass isMode5 publish without the RTMP url and path (isEncodeSource false);
     * every other type includes them. A null from createHuyaUploadConfig is passed through.
     */
    public static UploadConfig createDefaultUploadConfig() {
        int streamType = LiveConfigManager.getInstance().getLivingParams().getIStreamType();
        if (LiveTypeHelper.isMode5(streamType)) {
            return createHuyaUploadConfig(false);
        }
        return createHuyaUploadConfig(true);
    }

    /**
     * Returns null when the manager has no delegate. Preview, encode and extra-preview sizes are
     * all oriented the same way: in landscape the width is the long side, otherwise the short
     * side.
     */
    public static VideoConfig createVideoConfig(Context context, int liveMode, String virtualModeName, String[] luaScripts, String cameraId, DrawData primaryFilter, DrawData secondaryFilter) {
        LiveConfigManager locator = LiveConfigManager.getInstance();
        if (!locator.hasDelegate()) {
            L.info(TAG, "createVideoConfig, isConfigValid so return");
            return null;
        }
        VideoConfig config = new VideoConfig();
        config.context = context;
        config.liveMode = liveMode;
        config.cameraFacing = !locator.isFrontCamera() ? 1 : 0;
        int previewLong = Math.max(locator.getVideoWidth2(), locator.getVideoHeight2());
        int previewShort = Math.min(locator.getVideoWidth2(), locator.getVideoHeight2());
        // For example, a 720x1280 video becomes a 1280x720 preview in landscape and stays 720x1280
        // in portrait.
        config.previewWidth = locator.isLandscape() ? previewLong : previewShort;
        config.previewHeight = locator.isLandscape() ? previewShort : previewLong;

        int encodeLong = Math.max(locator.getEncodeWidth2(), locator.getEncodeHeight2());
        int encodeShort = Math.min(locator.getEncodeWidth2(), locator.getEncodeHeight2());

        //L通道使用长边为宽
        if (ChannelTypeHelper.isLChannel(ChannelInfoConfig.getLastLabelId())) {
            config.encodeWidth = encodeLong;
            config.encodeHeight = encodeShort;
        } else {
            // Other channels follow the orientation, so a portrait stream gets a width smaller
            // than its height.
            config.encodeWidth = locator.isLandscape()? encodeLong : encodeShort;
            config.encodeHeight = locator.isLandscape()? encodeShort : encodeLong;
        }

        Point point = LiveConfig.extraCameraPreviewSize.get();
        int previewExtraLong = Math.max(point.x, point.y);
        int previewExtraShort = Math.min(point.x, point.y);
        config.extraPreviewWidth = locator.isLandscape()? previewExtraLong : previewExtraShort;
        config.extraPreviewHeight = locator.isLandscape()? previewExtraShort : previewExtraLong;

        config.enableAudio = LiveProperties.ignoreFrameWhenOpenCamera.get() || BeautyConfigStore.hasBeauty();

        // The placeholder image follows the encode aspect; a square size (equal sides) picks the
        // portrait image.
        config.defaultBitmapPath = config.encodeWidth > config.encodeHeight ? "media/camera_closed_land.jpg" : "media/camera_closed_port.jpg";

        config.frameRate = locator.getVideoFrameRate();
        // Math.max stops a division by zero: a frame rate of 30 gives 33 ms by integer division,
        // and a rate of 0 gives 1000 ms.
        config.frameIntervalMs = 1000 / Math.max(1, config.frameRate);
        config.renderMode = getCaptureMode();

        // Without the virtual service, enableTorch and zoomLevel keep their VideoConfig defaults.
        IVirtualService virtualService = ServiceManager.getInstance().getService(IVirtualService.class);
        if (virtualService != null) {
            config.enableTorch = virtualService.isVirtualHairHasMore();
            config.zoomLevel = virtualService.getHairColorIndex();
        }
        config.virtualModeName = virtualModeName;
        config.luaScripts = luaScripts;
        config.cameraId = cameraId;
        config.primaryFilter = primaryFilter;
        config.secondaryFilter = secondaryFilter;
        // A started live mode forces the capture frame-rate policy name; otherwise the configured
        // policy is used.
        config.frameRatePolicy = StatusCodes.isStarted(liveMode) ? "CaptureFrameRatePolicy" : LiveConfig.liveFrameRatePolicy.get();
        config.hardDecode = LinkConfig.linkVideoHardDecode.get();
        config.enableCollect = ConfigStore.enabled.get();
        config.effectFilter = new ImageCollect(new ImageCollectHandler());
        config.effectFilter.setOutputPath(ImageCollectConfig.outputPath.get());
        if (virtualService != null) {
            String cameraPosition = virtualService.getCameraVirtualModelBkgName();
            // The virtual background name only overwrites cameraPosition when it is non-null.
            if (cameraPosition != null) {
                config.cameraPosition = cameraPosition;
            }
        }

        String path = StickerPrefs.getLivingBg(locator.isLandscape());
        // The branch order sets the final liveMode. A stored living background wins (mode 6)
        // unless liveMode is paused or started, then an L channel also gets mode 6 with a bitmap
        // background, and a timeout with no background path resets to 0. Any other case keeps the
        // passed-in liveMode.
        if (!TextUtils.isEmpty(path) && !StatusCodes.isPaused(liveMode) && !StatusCodes.isStarted(liveMode)) {
            config.pictureLivePath = path;
            config.liveMode = 6;
        } else if(ChannelTypeHelper.isLChannel(ChannelInfoConfig.getLastLabelId())) {
            //L通道需要显示背景
            L.info(TAG, "createVideoConfig: isMultiVideo live mode");
            BitmapFactory.Options opt = new BitmapFactory.Options();
            // inScaled false keeps the decoded asset at its stored pixel size rather than scaling
            // it for screen density.
            opt.inScaled = false;
            config.defaultBitmap = BitmapLoader.decodeAsset(ArkValue.gContext, LinkResConfig.MultiVideoBg, opt);
            config.liveMode = 6;
        } else if (TextUtils.isEmpty(path) && StatusCodes.isTimeout(liveMode)) {
            config.liveMode = 0;
        }
        config.cameraType = LiveConfig.cameraType.get();

        // The two vendor camera checks run in order, so when both apply the second
        // (CameraUnitCapture) wins. Either one also turns on HDR.
        if (LiveProperties.enableHWCameraKit.get() && HWCameraKit.isDeviceSupported(ArkValue.gContext)) {
            config.cameraType = "CameraHwKitCapture";
            config.enableHDR = true;
        }
        if (LiveProperties.enableOppoCamera.get() && CameraUnitUtil.isAuthorized()) {
            config.cameraType = "CameraUnitCapture";
            config.enableHDR = true;
        }

        config.enableBeauty = LiveConfig.lookupPreviewFps.get();
        config.enableSticker = LiveConfig.enableCameraDropFrame.get();
        Property stabilizationProperty = LiveConfig.enableCameraFaceDetection;
        config.enableStabilization = (Boolean) stabilizationProperty.get();
        Property focusModeProperty = LiveConfig.enableSetRecordingHint;
        config.enableFocusMode = (Boolean) focusModeProperty.get();
        config.enableStabilization = (Boolean) stabilizationProperty.get();
        config.enableFocusMode = (Boolean) focusModeProperty.get();
        // isFlashlight is taken from the channel-switch flag.
        config.isFlashlight = locator.isChannelSwitchEnabled();

        // Capture collection is attached only when that service is registered; otherwise
        // captureCollect keeps its default.
        ICaptureCollectService captureCollectService = ServiceManager.getInstance().getService(ICaptureCollectService.class);
        if (captureCollectService != null) {
            config.captureCollect = captureCollectService.getCaptureCollect();
        }
        config.enableCaptureCheck = false;
        config.enableAutoExposure = LiveProperties.enableVFR.get();
        config.enableAutoFocus = LiveProperties.enablePortrait.get();
        // The pre-preview size comes from SurfacePortHelper's current preview size, with x as the
        // width and y as the height.
        Point size = SurfacePortHelper.INSTANCE.getPreviewSize();
        config.prePreviewFullHeight = size.y;
        config.prePreviewFullWidth = size.x;
        // This is true when camera permission is not yet granted, which is why the log below
        // reports it as waitCameraPermission.
        config.enableDebugOverlay = !PermissionHelper2.createOptions().getPermissionOptions().withKey("key_authorization_camera_openlive").hasPermissions(false, "android.permission.CAMERA");

        L.info(TAG, "startVideoStream cameraFacing=%d, previewWidth=%d, previewHeight=%d, encodeWidth=%d, encodeHeight=%d, frameRate=%d, isFlashlight=%b, liveMode=%d"
                +"prePreviewFullWidth=%d,prePreviewFullHeight=%d,waitCameraPermission=%b",
                config.cameraFacing, config.previewWidth, config.previewHeight, config.encodeWidth, config.encodeHeight, config.frameRate, config.isFlashlight, liveMode,
                config.prePreviewFullWidth, config.prePreviewFullHeight, config.enableDebugOverlay);

        return config;
    }

    /**
     * Reads the property on every call and logs it. createEncodeConfig also requires the stream
     * not to be paused, while createHuyaUploadConfig uses this value alone for codecType.
     */
    public static boolean isH265Enabled() {
        boolean enableH265 = LiveProperties.enableH265.get();
        L.info(TAG, "enableH265Merge enableH265:" + enableH265 );
        return enableH265;
    }

    /**
     * Same result as getCaptureMode.
     */
    public static int getCaptureModeValue() {
        return getCaptureMode();
    }

    /**
     * Remix is treated as enabled exactly while LinkConfig reports an active link.
     */
    public static boolean isAudioRemixEnabled() {
        return LinkConfig.isLinking();
    }

    /**
     * Every stream type counts as live except those that LiveTypeHelper.isModeMinus4 accepts;
     * buildAudioConfig uses the result for the hardware and ADTS flags.
     */
    public static boolean isLiveStreamType(int iStreamType) {
        return !LiveTypeHelper.isModeMinus4(iStreamType);
    }
}
