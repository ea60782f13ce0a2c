/*
 * Builds the configuration objects for a live publishing session from LiveConfigManager's living
 * parameters and from feature flags read at call time. createEncodeParams fills the publish
 * parameters: size, frame rate, bitrates, audio format, stream identity and room.
 * createAudioConfig and createVideoEncodeConfig set up audio capture and video encoding.
 * createVideoConfig picks a placeholder avatar and pads it onto a fixed canvas through
 * padToCanvas. createAudioConfig is the only method that handles a null living-parameters object.
 */
package velnofen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.duowan.live.R;
import com.duowan.live.one.library.media.manager.LivingParams;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.LiveConfig;
import com.dallevex.live.api.IMicRemixService;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.liveconfig.api.LiveProperties;
import com.dallevex.mint.client.base.audio.AudioConfig;
import com.dallevex.mint.client.base.video.VideoConfig;
import com.dallevex.mint.encode.api.video.EncodeConfig;
import com.dallevex.mint.encode.api.video.VideoEncodeConfig;
import com.dallevex.sdk.api.HYConstant;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import avatar.AvatarConfig;
import app.config6.AppConfig;
import app.core.LiveConfigManager;
import app.link.LinkConfig;
import math.MathUtils2;
import app.publish.config.PublishConfigConverter;
import app.publish.config.PublishParams;
import app.live2.StreamNames;
import util.SafeMaps;

/**
 * 创建各模块配置对象的工厂类
 */
public final class EncodeConfigFactory {

    /**
     * 编码参数
     */
    public static PublishParams createEncodeParams() {
        LiveConfigManager config = LiveConfigManager.getInstance();
        LivingParams livingParams = LiveConfigManager.getInstance().getLivingParams();
        PublishParams publishParams = new PublishParams();
        publishParams.encodeWidth = livingParams.getEncodeWidth();
        publishParams.encodeHeight = livingParams.getEncodeHeight();

        publishParams.fps = livingParams.getVideoFrameRate();
        // The configured frame rate is used both as the target and the upper bound, while the
        // lower bound is fixed at 5.
        publishParams.maxVideoFps = livingParams.getVideoFrameRate();
        publishParams.minVideoFps = 5;

        publishParams.minVideoBitrateInbps = livingParams.getMinVideoBitrate();
        publishParams.maxVideoBitrateInbps = livingParams.getMaxVideoBitrate();
        publishParams.realVideoBitrateInbps = livingParams.getVideoBitrate();
        publishParams.codecType = 0;

        publishParams.isSydaLin = config.isHardwareEnabled();

        // This is true only when liveAudioSydaLin is on and Opus encoding is off. The same value
        // selects the audio source and automatic bitrate below.
        boolean isLCAAC = LiveProperties.liveAudioSydaLin.get() && !LiveConfig.enableOpusEncode.get();
        publishParams.sampleRate = 44100;     // 采样率
        publishParams.channels = 2;           // 声道数
        publishParams.bitsPerSample = 16;              // pcm sample
        // The flag holds kbps and the field bps, so a flag value of 128 becomes 128000.
        publishParams.audioBitrateInbps = LiveConfig.audioBitrateInKbps.get() * 1000;    // 码率
        // Opus takes precedence over liveAudioLcaac. When neither flag is set, the quality level
        // keeps the PublishParams default.
        if (LiveConfig.enableOpusEncode.get()) {
            publishParams.audioRecordQualityLevel = 8;
        } else if (LiveProperties.liveAudioLcaac.get()) {
            publishParams.audioRecordQualityLevel = 10;
        }
        publishParams.uploadType = 0;

        // The sequence number and extParam both come from the same addition-parameter string: the
        // first is parsed from it and the second keeps it raw.
        publishParams.seqNum = PublishConfigConverter.parseSeqNum(livingParams.getSAdditionParam());             // 序列号
        publishParams.extParam = livingParams.getSAdditionParam();

        publishParams.videoSource = HYConstant.PUBLISH_SOURCE.VIDEO_SOURCE_ENCODED;
        // With the flag on, audio is handed over already encoded; otherwise it is passed as raw
        // PCM.
        publishParams.audioSource = isLCAAC ? HYConstant.PUBLISH_SOURCE.AUDIO_SOURCE_ENCODED : HYConstant.PUBLISH_SOURCE.AUDIO_SOURCE_PCM;
        publishParams.autoBitrate = isLCAAC;
        publishParams.multiLinkEnabled = false;
        publishParams.streamName = StreamNames.getPlayStreamName();
        publishParams.baseTimestamp = LiveProperties.getMediaStartTime();
        publishParams.uid = LoginApi.getUid();
        publishParams.roomId = String.valueOf(AvatarConfig.roomId.get());

        Map<Byte, Integer> extraParams = new HashMap<>();
        // The byte cast is needed because the map is keyed by Byte. A plain int literal would box
        // to Integer and not fit the key type.
        SafeMaps.put(extraParams, (byte) 61, HYConstant.PRODUCT_TYPE.YU_YIN_JIAO_YOU.getValue());
        publishParams.extraParams = extraParams;
        return publishParams;
    }

    /**
     * 音频编码参数
     */
    public static AudioConfig createAudioConfig(Context context) {
        // This is the same condition as in createEncodeParams, and here it drives both sydaLin and
        // ADTS framing.
        boolean isLcAac = LiveProperties.liveAudioSydaLin.get() && !LiveConfig.enableOpusEncode.get();

        AudioConfig audioConfig = new AudioConfig();
        // The context is held through a WeakReference, so this config does not keep it reachable
        // on its own.
        audioConfig.contextRef = new WeakReference<>(context);
        // The bitrate is fixed at 192 kbps here, independent of the audioBitrateInKbps flag used
        // in createEncodeParams.
        audioConfig.bitRate = 192 * 1000;
        audioConfig.bitDepth = 16;
        audioConfig.sampleRate = 44100;
        audioConfig.channelCount = 2;
        audioConfig.hwLcAac = LiveProperties.liveAudioLcaac.get();
        audioConfig.ptsCategory = LiveProperties.ptsCategory.get();
        audioConfig.sydaLin = isLcAac;
        audioConfig.adtsEnabled = isLcAac;
        // doubleFrame is simply the inverse of the Opus flag.
        audioConfig.doubleFrame = !LiveConfig.enableOpusEncode.get();
        audioConfig.stereoRecord = LiveProperties.isStereoRecord.get();

        // 设置混音参数
        LivingParams livingParams = LiveConfigManager.getInstance().getLivingParams();
        if (livingParams != null) {
            IMicRemixService service = ServiceManager.getInstance().getService(IMicRemixService.class);
            // If the remix service is not registered, the remix fields keep AudioConfig's defaults
            // instead of the explicit values set in the else branch.
            if (service != null) {
                service.initRemixAudioConfig(audioConfig, livingParams.isMicRemix(),
                        livingParams.getResultData(), livingParams.getRemixVersion(), LinkConfig.voiceLinking.get());
            }
        } else {
            // Without living parameters, mixing is turned off and the mic volume is set to 100.
            audioConfig.micRemix = false;
            audioConfig.micVolume = 100;
        }
        return audioConfig;
    }

    /**
     * 视频编码参数
     */
    public static VideoEncodeConfig createVideoEncodeConfig() {
        LivingParams livingParams = LiveConfigManager.getInstance().getLivingParams();
        EncodeConfig.CodecType codeType = EncodeConfig.CodecType.H264;

        // Hardware encoding selects encoder type 0; otherwise type 3 is used.
        int encoderType = livingParams.isEnableHardware() ? 0 : 3;
        int bitrateMode = LiveConfig.liveBitrateMode.get();
        int videoBitrate = livingParams.getVideoBitrate();

        // Low latency is requested exactly while LiveConfigManager reports the live as paused.
        VideoEncodeConfig videoEncodeConfig = new VideoEncodeConfig.Builder()
                .encoderType(encoderType)
                .codecType(codeType)
                .bitrateMode(bitrateMode)
                .bitRate(videoBitrate)
                .isUseHuyaEncode(AppConfig.enableHuyaEncode.get())
                .enableAsyncMediacodec(LiveProperties.enableAsyncEncode.get())
                .lowLantency(LiveConfigManager.getInstance().isPaused())
                .enableEncodeRestart(LiveProperties.enableEncodeRestart.get())
                .encodeSwitchWaitCnt(LiveProperties.encodeSwitchWaitCnt.get())
                .enableEncodeTest(LiveProperties.enableEncodeTest.get())
                .build();

        return videoEncodeConfig;
    }

    /**
     * 视频处理参数
     */
    public static VideoConfig createVideoConfig(Context context) {
        Bitmap defaultBitmap = null;
        String avatarPath = AvatarConfig.avatarUrl.get();
        // Avatar fallback order: the loaded avatar bitmap, then the default avatar bitmap, then the bundled
        // default drawable.
        if (!TextUtils.isEmpty(avatarPath)) {
            defaultBitmap = AvatarConfig.avatarBitmap.get();
            if (defaultBitmap == null) {
                defaultBitmap = AvatarConfig.defaultAvatarBitmap.get();
            }
        }
        // This fallback covers an empty avatar path as well as the case where both cached bitmaps
        // are null.
        if (defaultBitmap == null) {
            defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.hyzs_default_avatar);
        }

        LivingParams livingParams = LiveConfigManager.getInstance().getLivingParams();

        VideoConfig videoConfig = new VideoConfig();
        videoConfig.context = context;
        // Whichever bitmap was chosen is padded onto the 960x544 canvas before it is stored.
        videoConfig.defaultBitmap = padToCanvas(defaultBitmap);
        videoConfig.liveMode = 4;
        videoConfig.previewWidth = 1280;
        videoConfig.previewHeight = 720;
        videoConfig.encodeWidth = livingParams.getEncodeWidth();
        videoConfig.encodeHeight = livingParams.getEncodeHeight();
        // This is integer division: a guarded rate of 15 gives 66 ms, with the fraction dropped.
        videoConfig.frameIntervalMs = 1000 / MathUtils2.atLeast(livingParams.getVideoFrameRate(), 1);
        videoConfig.frameRate = livingParams.getVideoFrameRate();
        videoConfig.frameRatePolicy = "TimerFrameRatePolicy";
        return videoConfig;
    }

    /**
     * Scales src to 544 pixels high, keeping its aspect ratio, and draws it at x = 208 on a new
     * 960x544 ARGB canvas; uncovered pixels stay transparent. For example, a 200x200 source scales
     * by 2.72 to 544x544 and sits centred with 208 pixels on each side. Sources that are not
     * square are not centred, and wide ones are cut off on the right. src must not be null.
     */
    public static Bitmap padToCanvas(Bitmap src) {
        Bitmap.Config srcCanvasConfig = Bitmap.Config.ARGB_8888;
        Bitmap outputBitmap = Bitmap.createBitmap(960, 544, srcCanvasConfig);

        float scale = 544f / MathUtils2.atLeast(src.getHeight(), 1);
        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(scale, scale);

        Canvas canvas = new Canvas(outputBitmap);
        // postTranslate is applied after the scale, so 208 is measured in canvas pixels, not
        // source pixels.
        scaleMatrix.postTranslate(208f, 0);
        canvas.drawBitmap(src, scaleMatrix, null);

        return outputBitmap;
    }
}
