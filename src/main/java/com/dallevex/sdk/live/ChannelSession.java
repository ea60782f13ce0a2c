/*
 * Exposes a native media engine session to Java: login, stream publishing and playback, VOD
 * preload, camera and audio control, and configuration queries. Most calls build an event with
 * MediaInvoke and send it through handleInvoke with the native handle held in context, and a
 * return of 1 counts as success. A few queries instead push typed fields into a Marshallable, call
 * invokeSync with an event id and pop the reply in a fixed order. The constructor creates the
 * handle and starts a report thread, and unInit stops the thread and releases the handle. Native
 * events come back through handleMediaEvent, which posts them to the caller thread.
 */
package com.dallevex.sdk.live;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.util.Log;

import com.dallevex.hyrender.api.HYCMEnhanceConfigItem;
import com.dallevex.hyrender.api.HYCRenderFrameBuffer;
import com.dallevex.hyrender.api.HYMHDRRenderConfig;
import com.dallevex.sdk.api.HYCameraStatusListener;
import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.api.HYLivePlayer;
import com.dallevex.sdk.api.HYVideoEncConfig;
import com.dallevex.sdk.api.HyVodPlayerInfo;
import com.dallevex.sdk.api.HyVodPlayerTsInfo;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.CameraClient;
import com.dallevex.sdk.live.video.HYMGaussionBlurParam;
import com.dallevex.sdk.live.video.RenderFrameBuffer;
import com.dallevex.sdk.live.video.encode.TextureEncoder;
import com.dallevex.sdk.live.video.encode.VideoEncoderCenter;
import com.dallevex.sdk.live.yyproto.Marshallable;
import com.dallevex.sdk.newapi.IAntiCodeUpdateHandler;

import com.yy.hymedia.gpuimage.GPUImageFilter;
import app.render7.VideoRenderItem;

import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

public class ChannelSession {
    /**
     * Torch mode values for setCameraTorchMode. Only kCameraTorchModeTorchOn switches the torch
     * on; any other value passed there switches it off.
     */
    public static final int kCameraTorchModeTorchOff = 0;
    public static final int kCameraTorchModeTorchOn = 1;
    private final String TAG = "ChannelSession";
    /**
     * Native session handle returned by the create event in the constructor. A value of 0 means
     * there is no session, either because creation failed or because unInit has run. handleInvoke
     * passes this value on every call and never checks it, so calls made while it is 0 still reach
     * native code, with a zero handle.
     */
    private long context = 0;
    /**
     * Raised by login and by setFlvParam, and cleared by logout. While it is true, login returns
     * true at once without sending a new login event.
     */
    private AtomicBoolean isPrepared = new AtomicBoolean(false);
    /**
     * Stays -1 until login, setUserInfo or ChangeAppIdTo assigns it. Publish, record, bitrate and
     * common-config calls read it as the app id they send, so changing it changes what those later
     * calls send.
     */
    private int mAppid  = -1;
    private long mUid   = 0;
    private long mSid   = 0;
    private int mWanIp  = 0;
    private int mWanIsp = 0;
    private int mAreaType = 0;
    private String mAppSrc;
    private String mPackageName; //包名
    /**
     * Mirrors the last mute state sent by SetVirtualMicVolume, so a mute or unmute event goes out
     * only when the volume crosses zero, not on every volume change.
     */
    private boolean isMuteMic = false;
    /**
     * Created by startCamera or startCameraCustom and released by stopCamera or by a later start.
     * Every camera helper treats null as no camera and returns a default instead of failing.
     */
    private CameraClient camera = null;
    private HYCameraStatusListener mCameraStatusListener = null;

    /**
     * Static, so it is shared by every session in the process. Once it is true, loadLibraries
     * returns immediately without loading anything again.
     */
    private static boolean mInit    = false;
    /**
     * Defaults for the preferred capture size and frame rate. handleSeverVideoEncConfig may
     * overwrite the mutable copies declared below.
     */
    private final int kPreferVideoWidth = 320;
    private final int kPreferVideoHeight = 240;
    private final int kPreferFrameRate = 10;
    private int mPreferFrameRate = kPreferFrameRate;
    private int mPreferVideoWidth = kPreferVideoWidth;
    private int mPreferVideoHeight = kPreferVideoHeight;
    //录音权限检测
    private AudioRecPermissionDet   audioRecPermissionDet = null;
    /**
     * Holds the texture encoders for each stream. It is created once in the constructor and given
     * this session as its reference back into the native layer.
     */
    private final VideoEncoderCenter mVideoEncoderCenter;

    /**
     * Direct buffer that createByteBufferIfNeed reuses and onDecodedVideoBufferCallBack reads.
     * mFrameBufferLength records the length it was last requested for, which is the only test for
     * reuse.
     */
    private ByteBuffer mFrameBuffer = null;
    private int mFrameBufferLength = 0;

    /**
     * Handler of the thread that created the session. Camera work and media event callbacks are
     * posted to it, and the CameraClient is built with it.
     */
    private Handler callerThreadHandler = null;
    private AppStatusReportUtil reportUtilThread = null;

    /**
     * The weak-net getters are straight pass-throughs to native configuration. Nothing is cached
     * on the Java side, so each call asks the native layer again.
     */
    public long getWeakNetTimeInterval() {
        return nativeGetWeakNetTimeInterval();
    }
    public long getWeakNetUpperTimesLimit() {
        return nativeGetWeakNetUpperTimesLimit();
    }

    /**
     * Single entry point for event-style calls. A null event yields 0 without touching native
     * code. An UnsatisfiedLinkError, such as when the libraries were never loaded, is logged and
     * also yields 0. Most wrappers compare the result with 1, so both cases look like failure to
     * them. Methods that return the raw long pass the 0 on to their callers.
     */
    public long handleInvoke(MediaInvoke.MediaInvokeEvent evt) {
        long result = 0;
        if (evt != null) {
            try
            {
                result = HandleInvokeEvent(
                        context, evt.evtType,
                        evt.data);
            }
            catch(UnsatisfiedLinkError e)
            {
                YCLog.info(this, "[HYCall] handleInvoke crash evtType:%d", evt.evtType);
            }
        }
        return result;
    }

    /**
     * The order here matters. The package name goes to native code, and the callback and caller
     * handler are stored before the create event, so both are in place once native code starts.
     * The create event is sent while context is still 0, and its return value becomes the handle.
     * A failed create is only logged: the object is still built, the encoder center and report
     * thread still start, and isValid reports false.
     */
    public ChannelSession(String packageName, Handler callerThreadHandler, int appId, HYConstant.SignalClientInfo signalInfo, HYConstant.MonitorReportInfo monitorInfo, String homeDir, IChannelSessionCallback callback) {
        YCLog.info(this, "channelsession create !");
        mPackageName = packageName;
        NativeGetPackageName(mPackageName);
        setChannelSessionCallback(callback);
        this.callerThreadHandler = callerThreadHandler;
        context = handleInvoke(MediaInvoke.createInfo(0, appId, signalInfo, monitorInfo, homeDir));
        if (context == 0) {
            YCLog.error(this, "channelsession create failed");
        }

        // The encoder center is created even when the native create above failed.
        mVideoEncoderCenter = new VideoEncoderCenter(this);

        // The report thread started here is stopped only by unInit.
        reportUtilThread = new AppStatusReportUtil();
        reportUtilThread.startThread();
    }

    /**
     * Guards switchCamera so that only one switch request is in flight at a time. compareAndSet
     * lets a second concurrent caller fail at once instead of waiting.
     */
    AtomicBoolean mSwitchingCamera = new AtomicBoolean(false);

    /**
     * Monotonic milliseconds taken from System.nanoTime, not wall-clock time. For example,
     * 5,000,000,000 ns gives 5000. Only the difference between two readings is meaningful.
     */
    public static long getTickCountLong() {
        return System.nanoTime() / 1000000L;
    }

    /**
     * Loads the four native libraries in the order listed. If any load throws
     * UnsatisfiedLinkError, the remaining ones are skipped and mInit stays false, so the next call
     * tries the whole sequence again. The JVM does not load a library twice, so repeating the
     * earlier loads does no harm.
     */
    public static boolean loadLibraries() {
        if (mInit) {
            return true;
        }
        try {
            System.loadLibrary("hyaudioengine");
            System.loadLibrary("ffmpeg-neon");
            System.loadLibrary("hymediatrans");
            System.loadLibrary("YCloudLive");
            mInit = true;
        } catch (UnsatisfiedLinkError e) {
            mInit = false;
            YCLog.error(ChannelSession.class, "ChannelSession LoadLibrary failed " + e.getMessage());
        }
        return mInit;
    }

    /**
     * True only while the native handle exists. After a failed create, or after unInit, it returns
     * false.
     */
    public boolean isValid() {
        return context != 0;
    }

    /**
     * Native entry points. Those whose first parameter is a long named ctx or context receive the
     * session handle; the others take no handle at all.
     */
    private native boolean NativeLoadAssetsFile(long ctx, byte [] filename, AssetManager mgr);
    private native byte[] invokeSync(long context, int eventId, byte[] data);
    private native long HandleInvokeEvent(long ctx, int evtType, byte[] evt);
    private native String GetVodPlayerInfo(long ctx, long streamId);
    private native String nativeLiveGameIdFromVodChannel(long ctx, String channel);
    private native String NativeGetPlatform();
    private native String nativeVodEnhanceBitrateFromVodDefinition(long ctx, String def);

    private native void    NativeGetPackageName(String packageName);
    private native boolean NativeSetAudioLevel(long streamId, int audio_level, boolean enable);

    private native void nativeAddAntiCodeUpdateReq(long context, String appId, long uid);
    private native void nativeRemoveAntiCodeUpdateReq(long context, long uid);
    private native String nativePrepareFlvUrl(long ctx, String url, boolean block_param);
    private native String nativePrepareHlsUrl(long ctx, String url);
    private native String nativeUpdateAntiTheftCode(long ctx, String code, String appId);
    private native int GetReceivedVideoCount(long ctx, long uid);
    private native int GetReceivedAudioCount(long ctx, long uid);

    private native void nativeDeleteAntiCodeHandler(long context);
    private native long nativeCreateAntiCodeHandler(IAntiCodeUpdateHandler handler);

    private native boolean NativeIsEnableMultiMosaicView();
    private native int NativeGetH264EnableStatus(int width);
    private native boolean NativeEnableDecodeLowDelayMode();
    private native int NativeGetHevcEnableStatus(int width, boolean isp2p);
    private native boolean NativeCheckIEMAnchorUidSupport(long uid);

    private native boolean NativeCheckHDRDevice();
    private native boolean NativeQueryDecodeMode(boolean defaultValue);
    private native int NativeGetEncodeHevcEnableStatus();
    private native boolean NativeQueryDisplayRateSupport();
    private native boolean NativeGetLoudspeakerStatus();
    private native boolean NativeSetLoudspeakerStatus(int  enable);

    private native byte[] NativeGetTrickStreamName(long traceid, String stream_name);

    private native int NativeGetMosaicCallbackDeltaTimeInMs();
    private native int NativeGetMosaicLimitImageSizeInByte();
    private native int NativeGetDecoderPoolMaxSize();
    private native int NativeGetDecoderPoolThreshold();
    private native int NativeGetIsHevcSupport(boolean isp2p);

    public boolean enableNewRender() {
        return NativeGetNewRender();
    }
    private native boolean NativeGetNewRender();

    //音频解码数据回调
    private native void NativeSetAudioDecodedDataBack(boolean featureStatus);

    /**
     * AI model paths can be set in two ways: by file path with a fourcc index, or by an asset name
     * read through an AssetManager. Only the PLC variants also pass the session handle.
     */
    private native int NativeSetAiModelPath(String ai_model_path, int fourcc_index, int version);
    private native int NativeSetAiModelPathEx(AssetManager mgr, String ai_model_path, int version);
    private native int NativeSetAiPlcModelPath(long ctx, String ai_model_path, int fourcc_index, int version);
    private native int NativeSetAiPlcModelPathEx(long ctx, AssetManager mgr, String ai_model_path, int version);
    private native boolean NativeGetEnableMosaicWithStrategy();
    private native boolean NativeGetSwitchViewMode();
    private native boolean NativeIsPromotionBitrate(int bitRate, int timeType);
    private native byte[] NativeGetCookies();
    private native int NativeGetDeviceArch();
    private native int NativeGetIpStackType();
    private native void NativeSetVADEnable(boolean vad_enable);
    private native int NativeGetSuitableTemperature();
    private native int NativeGetMosaicType();

    public int queryMosaicType() {
        return NativeGetMosaicType();
    }

    public int getSuitableTemperature() {
        return NativeGetSuitableTemperature();
    }

    private native boolean NativeEnableUseComponentRender();
    public boolean enableUseComponentRender() {
        return NativeEnableUseComponentRender();
    }

    private native boolean NativeEnableUseComponentEncoder();
    public boolean enableUseComponentEncoder() {
        return NativeEnableUseComponentEncoder();
    }

    private native void NativeResetAudioEngine();
    /**
     * The audio engine controls below log the call and forward it straight to native code. None of
     * them checks context first.
     */
    public void ResetAudioEngine() {
        YCLog.info(this, "[HYCall] channelSession ResetAudioEngine");
        NativeResetAudioEngine();
    }

    private native void NativeReconnectOTGAudioDevice();
    public void ReconnectOTGAudioDevice() {
        YCLog.info(this, "[HYCall] channelSession ReconnectOTGAudioDevice");
        NativeReconnectOTGAudioDevice();
    }

    private native void NativeSetReverbMode(int mode);
    public void SetReverbMode(int mode) {
        YCLog.info(this, "[HYCall] channelSession SetReverbMode %d", mode);
        NativeSetReverbMode(mode);
    }

    private native void NativeSetPlayBackModeOn(boolean enable);
    public void SetPlayBackModeOn(boolean enable) {
        YCLog.info(this, "[HYCall] channelSession SetPlayBackModeOn %b", enable);
        NativeSetPlayBackModeOn(enable);
    }

    private native boolean NativeStartPlaybackAudioRecord();
    public boolean StartPlaybackAudioRecord(){
        YCLog.info(this, "[HYCall] channelSession StartPlaybackAudioRecord");
        return NativeStartPlaybackAudioRecord();
    }

    private native boolean NativeStopPlaybackAudioRecord();
    public boolean StopPlaybackAudioRecord(){
        YCLog.info(this, "[HYCall] channelSession StopPlaybackAudioRecord");
        return NativeStopPlaybackAudioRecord();
    }

    private native boolean NativeStartAudioSaver(String fileName);
    public boolean StartAudioSaver(String fileName){
        YCLog.info(this, "[HYCall] channelSession StartAudioSaver %s",fileName);
        return NativeStartAudioSaver(fileName);
    }

    private native boolean NativeStartLoopbackAndMicRemix(boolean remix);
    private native boolean NativeStopAudioSaver();
    public boolean StopAudioSaver(){
        YCLog.info(this, "[HYCall] channelSession StopAudioSaver");
        return NativeStopAudioSaver();
    }

    private native boolean NativeStopLoopbackAndMicRemix();
    public boolean stopAudioLoopbackAndMicRemix(){
        YCLog.info(this, "[HYCall] channelSession stopAudioLoopbackAndMicRemix");
        return NativeStopLoopbackAndMicRemix();
    }

    private native boolean NativeSetSpeakerVolume(int level);
    private native int NativeGetSpeakerVolume();
    private native int NativeGetSpeakerVolumeRange();
    private native boolean NativeSetUnifiedVolume(int level, boolean attenuation);

    private native boolean NativeStartRemoveThirdPartyAudioInMicRec(boolean enable);
    public boolean startRemoveThirdPartyAudioInMicRec(boolean enable){
        YCLog.info(this, "[HYCall] channelSession startRemoveThirdPartyAudioInMicRec");
        return NativeStartRemoveThirdPartyAudioInMicRec(enable);
    }
    private native boolean NativeStopRemoveThirdPartyAudioInMicRec();
    public boolean stopRemoveThirdPartyAudioInMicRec(){
        YCLog.info(this, "[HYCall] channelSession stopRemoveThirdPartyAudioInMicRec");
        return NativeStopRemoveThirdPartyAudioInMicRec();
    }

    private native int NativeEnableMosaicVideoStaticsEvent();
    private native int NativeEnablePullStreamExceptionUploadLog();

    private native boolean NativeStartRemoveSytaToAudioInThirdPartyAudio(boolean enable);
    public boolean startRemoveSytaToAudioInThirdPartyAudio(boolean enable){
        YCLog.info(this, "[HYCall] channelSession startRemoveSytaToAudioInThirdPartyAudio");
        return NativeStartRemoveSytaToAudioInThirdPartyAudio(enable);
    }
    private native boolean NativeStopRemoveSytaToAudioInThirdPartyAudio();
    public boolean stopRemoveSytaToAudioInThirdPartyAudio(){
        YCLog.info(this, "[HYCall] channelSession stopRemoveSytaToAudioInThirdPartyAudio");
        return NativeStopRemoveSytaToAudioInThirdPartyAudio();
    }

    public boolean enableDelayPostRenderStartOnRestream() {
        return NativeGetDelayPostRenderStartOnRestream();
    }
    private native boolean NativeGetDelayPostRenderStartOnRestream();

    public boolean enableDecodeLowDelayMode() {
        return NativeEnableDecodeLowDelayMode();
    }

    public int enableMosaicVideoStaticsEvent() {
        return NativeEnableMosaicVideoStaticsEvent();
    }

    public int enablePullStreamExceptionUploadLog() {
        return NativeEnablePullStreamExceptionUploadLog();
    }

    public boolean enableDumpStream() {
        return NativeEnableDumpStream();
    }

    public int getAiImageEnhancementStrategy() {
        return NativeGetAiImageEnhancementStrategy();
    }

    public boolean getAiImageEnhancementSupport() {
        return NativeGetAiImageEnhancementSupport();
    }

    public boolean getSwitchViewMode() {
        return NativeGetSwitchViewMode();
    }

    public boolean isPromotionBitrate(int bitRate, int timeType) {
        return NativeIsPromotionBitrate(bitRate, timeType);
    }

    public HYMGaussionBlurParam[] getGaussionBlurParam() {
        return NativeGetGaussionBlurParam();
    }

    private native HYMGaussionBlurParam[] NativeGetGaussionBlurParam();
    private native int NativeGetAiImageEnhancementStrategy();
    private native boolean NativeGetAiImageEnhancementSupport();
    private native boolean NativeEnableDumpStream();
    private native boolean NativeGetEnableOnlyCallBackOnRenderStartOnce();

    public boolean getEnableOnlyCallBackOnRenderStartOnce() {
        return NativeGetEnableOnlyCallBackOnRenderStartOnce();
    }

    private native int NativeGetEncoderAuthorized();


    private native void NativeEnableVolumeVisNotify(long ctx, long streamId, boolean bOpen);

    private native void NativeEnableReverb(boolean bOpen);

    private native void NativeEnableVoiceChanger(boolean bOpen);

    private native void NativeEnableAutoGainControl(boolean bOpen);

    private native void NativeSetVirtualMicVolume(int level);

    private native void NativeSetVirtualLoopBackVolume(int level);

    private native void NativeSetVirtualSpeakerVolume(int level);

    public void EnableAutoGainControl(boolean enable) {
        YCLog.info(this, "[HYCall] channelSession EnableAutoGainControl %b", enable);
        NativeEnableAutoGainControl(enable);
    }

    /**
     * Forwards the volume first, then sends a mute event only on a transition. A volume of 0 while
     * unmuted mutes, any positive value while muted unmutes, and negative values never change the
     * state. For example, the volumes 50, 0, 0, 30 send mute on the second call, nothing on the
     * third and unmute on the fourth.
     */
    public void SetVirtualMicVolume(int volume) {
        YCLog.info(this, "[HYCall] channelSession SetVirtualMicVolume %d %s", volume, isMuteMic ? "Mute" : "unMute");
        NativeSetVirtualMicVolume(volume);
        if (volume == 0 && !isMuteMic) {
            isMuteMic = true;
            handleInvoke(MediaInvoke.muteMic(true));
        } else if (volume > 0 && isMuteMic) {
            isMuteMic = false;
            handleInvoke(MediaInvoke.muteMic(false));
        }
    }

    public void SetVirtualLoopBackVolume(int volume) {
        YCLog.info(this, "[HYCall] channelSession SetVirtualLoopBackVolume %d", volume);
        NativeSetVirtualLoopBackVolume(volume);
    }

    public void SetVirtualSpeakerVolume(int volume) {
        YCLog.info(this, "[HYCall] channelSession SetVirtualSpeakerVolume %d", volume);
        NativeSetVirtualSpeakerVolume(volume);
    }

    public boolean startAudioLoopbackAndMicRemix(boolean enable) {
        YCLog.info(this, "[HYCall] channelSession startAudioLoopbackAndMicRemix");
        return NativeStartLoopbackAndMicRemix(enable);
    }

    public void EnableReverb(boolean bOpen) {
        YCLog.info(this, "[HYCall] channelSession EnableReverb %b", bOpen);
        NativeEnableReverb(bOpen);
    }

    public void EnableVoiceChanger(boolean bOpen) {
        YCLog.info(this, "[HYCall] channelSession EnableVoiceChanger %b", bOpen);
        NativeEnableVoiceChanger(bOpen);
    }

    /**
     * Returns true unconditionally, because the native call gives back no result to check.
     */
    public boolean enableVolumeVisNotify(long streamId, boolean bOpen) {
        YCLog.info(this, "[HYCall] enableVolumeVisNotify, streamId: " + streamId + ", enable :" + bOpen);
        NativeEnableVolumeVisNotify(context, streamId, bOpen);
        return true;
    }

    private native void NativeSetVoiceChangeSemitone(int value);
    public void SetVoiceChangeSemitone(int value) {
        YCLog.info(this, "[HYCall] channelSession SetVoiceChangeSemitone %d", value);
        NativeSetVoiceChangeSemitone(value);
    }

    private native boolean NativeGetNoiseSuppressionStatus();
    /**
     * Reads the status first so it can be logged before it is returned.
     */
    public boolean GetNoiseSuppressionStatus() {
        boolean status = NativeGetNoiseSuppressionStatus();
        YCLog.info(this, "[HYCall] channelSession GetNoiseSuppressionStatus %b", status);
        return status;
    }

    private native boolean NativeSetAudioEarBackStatus(boolean enable,int bufferSize);
    public boolean SetAudioEarBackStatus(boolean enable,int bufferSize) {
        YCLog.info(this, "[HYCall] channelSession SetAudioEarBackStatus %b buf:%d", enable,bufferSize);
        return NativeSetAudioEarBackStatus(enable,bufferSize);
    }

    private native void NativeSetSoftwareAec(boolean enable);
    public void SetSoftwareAec(boolean enable) {
        YCLog.info(this, "[HYCall] channelSession SetSoftwareAec %b", enable);
        NativeSetSoftwareAec(enable);
    }
    private native void NativeSetAecType(int type);
    public void SetAecType(int type) {
        YCLog.info(this, "[HYCall] channelSession setAecType %d", type);
        NativeSetAecType(type);
    }

    private native void NativeSetBuildInAec(boolean enable);
    public void SetBuildInAec(boolean enable) {
        YCLog.info(this, "[HYCall] channelSession SetBuildInAec %b", enable);
        NativeSetBuildInAec(enable);
    }

    private native void NativeSetDenoise(boolean enable, int level);
    public void SetDenoise(boolean enable, int level) {
        YCLog.info(this, "[HYCall] channelSession SetDenoise %b level %d", enable, level);
        NativeSetDenoise(enable, level);
    }

    private native void NativeUseHandSetToSytaTo(boolean enable);
    public void UseHandSetToSytaTo(boolean enable) {
        YCLog.info(this, "[HYCall] channelSession UseHandSetToSytaTo %b", enable);
        NativeUseHandSetToSytaTo(enable);
    }
    /**
     * Like most wrappers below, this succeeds only when the native event returns exactly 1. Any
     * other value is false, including the 0 that handleInvoke returns for a null event or a
     * missing library.
     */
    public boolean startMicPublish(long streamId) {
        return 1L == handleInvoke(MediaInvoke.openMicInfo(streamId));
    }

    public boolean initDownload(byte[] mediaId) {
        YCLog.info(this, "[HYCall] channelSession initDownload path:" + mediaId);
        return 1L == handleInvoke(MediaInvoke.initDownload(mediaId));
    }

    /**
     * Joins a non-empty ips list with commas and encodes it with the platform default charset:
     * ["a","b","c"] becomes the bytes of "a,b,c". A null or empty list sends null. Any exception
     * while building the list is swallowed and also leaves null.
     */
    public boolean startDownload(long streamId, byte[] mediaId, List<String> ips) {
        YCLog.info(this, "[HYCall] channelSession startDownload streamId:" + streamId + " url:" + mediaId);
        byte[] tempByte = null;
        try {
            if (ips != null && ips.size() != 0) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < ips.size(); i++) {
                    sb.append(ips.get(i));
                    if (i < ips.size() - 1) {
                        sb.append(",");
                    }
                }
                YCLog.info("ChannelSession", "Flv Vp List:%s", sb.toString());
                tempByte = sb.toString().getBytes();
            }
        } catch (Exception e) {

        }
        return 1L == handleInvoke(MediaInvoke.startDownload(streamId, mediaId, tempByte));
    }

    /**
     * Uses the same comma-joined ip list as startDownload and sends it together with the pause
     * flag.
     */
    public boolean pauseDownload(long streamId, byte[] mediaId, boolean pause, List<String> ips) {
        byte[] tempByte = null;
        try {
            if (ips != null && ips.size() != 0) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < ips.size(); i++) {
                    sb.append(ips.get(i));
                    if (i < ips.size() - 1) {
                        sb.append(",");
                    }
                }
                YCLog.info("ChannelSession", "Flv Vp List:%s", sb.toString());
                tempByte = sb.toString().getBytes();
            }
        } catch (Exception e) {

        }
        return 1L == handleInvoke(MediaInvoke.pauseDownload(streamId, mediaId, pause, tempByte));
    }

    /**
     * The download and play-rate calls below differ only in the event they build. The state,
     * schedule and rate getters return the raw native value instead of comparing it with 1.
     */
    public boolean onSetPlayCodeRate(long streamId, byte[] mediaId, long rate) {
        return 1L == handleInvoke(MediaInvoke.setPlayCodeRate(streamId, mediaId, rate));
    }

    public boolean deleteDownload(long streamId, byte[] mediaId) {
        return 1L == handleInvoke(MediaInvoke.deleteDownload(streamId, mediaId));
    }

    public long onDownloadGetState(long streamId, byte[] mediaId) {
        YCLog.info(this, "[HYCall] channelSession startDownload streamId:" + streamId + " url:" + mediaId);
        return handleInvoke(MediaInvoke.getDownloadState(streamId, mediaId));
    }

    public long onDownloadGetSchedule(long streamId, byte[] mediaId) {
        return handleInvoke(MediaInvoke.getDownloadSchedule(streamId, mediaId));
    }

    public long onGetPlayCodeRate(long streamId, byte[] mediaId) {
        YCLog.info(this, "[HYCall] channelSession onGetPlayCodeRate streamId:" + streamId + " url:" + mediaId);
        return handleInvoke(MediaInvoke.getPlayCodeRate(streamId, mediaId));
    }

    /**
     * Handles the ip list the same way as startDownload: comma-joined bytes, or null when the list
     * is null or empty.
     */
    public boolean resetHttpDnsIps(long streamId, byte[] mediaId, List<String> ips) {
        YCLog.info(this, "[HYCall] channelSession resetHttpDnsIps streamId:" + streamId + " url:" + mediaId);
        byte[] tempByte = null;
        try {
            if (ips != null && ips.size() != 0) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < ips.size(); i++) {
                    sb.append(ips.get(i));
                    if (i < ips.size() - 1) {
                        sb.append(",");
                    }
                }
                YCLog.info("ChannelSession", "Flv Vp List:%s", sb.toString());
                tempByte = sb.toString().getBytes();
            }
        } catch (Exception e) {

        }
        return 1L == handleInvoke(MediaInvoke.resetHttpDnsIps(streamId, mediaId, tempByte));
    }

    public boolean stopMicPublish(long streamId) {
        return 1L == handleInvoke(MediaInvoke.closeMicphoneInfo(streamId));
    }

    /**
     * Sends stream id 0 with the current app id. startCameraPublish sends the same event for a
     * specific stream.
     */
    public boolean startPublishVideo() {
        return 1L == handleInvoke(MediaInvoke.videoLiveStartInfo(mAppid, 0));
    }

    /**
     * Resets the raw frame counter shared by the push methods. It then creates the encoder for
     * this stream before announcing the stream to native code, so frames pushed right after a
     * successful start have an encoder to reach. The encoder is created even if the native start
     * then fails. Booleans are sent as 1 or 0, and hardAccel goes only to the encoder.
     */
    public boolean startRawVideoPublish(long streamId, int videoCodeType, int fps, int width, int height, boolean udpMode,
                                        boolean supportResize, boolean hardAccel, boolean isUseSdk) {
        handleRawVideoDataCount = 0;
        mVideoEncoderCenter.createEncoder(streamId, videoCodeType, fps, width, height, udpMode, supportResize, hardAccel, isUseSdk);
        return 1L == handleInvoke(MediaInvoke.rawVideoLiveStartInfo(
                mAppid,
                streamId,
                videoCodeType,
                fps,
                width,
                height,
                udpMode?1:0,
                supportResize?1:0,
                isUseSdk?1:0));
    }

    /**
     * Destroys the encoder before the native stop, the reverse of the order in
     * startRawVideoPublish. The encoder is gone even if the native stop fails.
     */
    public boolean stopRawVideoPublish(long streamId) {
        mVideoEncoderCenter.destroyEncoder(streamId);
        return 1L == handleInvoke(MediaInvoke.rawVideoLiveStopInfo(mAppid, streamId));
    }

    public boolean stopPublishVideo() {
        return 1L == handleInvoke(MediaInvoke.videoLiveStopInfo(mAppid, 0));
    }

    public boolean setCellNetwork(long netHandle) {
        YCLog.info(this, "[HYCall] channelSession setCellNetwork, handler = " + netHandle);
        return 1L == handleInvoke(MediaInvoke.setCellNetwork(netHandle));
    }

    public void setEnableAudioDecodedDataBack(boolean enableAudioRawData) {
        handleInvoke(MediaInvoke.enalbeAudioDecodedDataBack(enableAudioRawData));
    }

    public boolean setHardDecoderStatus(int flag, long support, long androidApi, long MaxSupportApi) {
        YCLog.info(this, "[HYCall] channelSession setHardDecoderStatus");
        return 1L == handleInvoke(MediaInvoke.setHardDecoderStatus(flag, support, androidApi, MaxSupportApi));
    }



    /**
     * If a login already succeeded, this returns true without contacting native code, even when
     * the uid or session id differ, so logout must come first to switch users. Otherwise the flag
     * is raised and the user fields are stored before the native login, which sends any
     * overlapping call down the early-return path.
     */
    public boolean login(int appId, long appSessionId, long uid, int wanIp, int wanIsp, int areaType, long imsi, byte[] uuid, long groupId, long sponsorUid) {
        YCLog.info(this, "[HYCall] session login appid=%d sid =%d, uid=%d, wanIp=%d, wanIsp=%d, areaType=%d, imsi=%d, groupId=%d, sponsorUid=%d start",
                appId, appSessionId, uid, wanIp, wanIsp, areaType, imsi, groupId, sponsorUid);
        if (isPrepared.get()) {
            if(uid == mUid &&  appSessionId == mSid) {
                YCLog.info(this, "[HYCall] Channel session has logined uid =%d,sid=%d", uid, appSessionId);
            } else {
                YCLog.info(this, "[HYCall] Channel session has logined but uinfo changed uid =%d %d,topSid=%d %d", uid, mUid, appSessionId, mSid);
            }
            return true;
        }
        isPrepared.set(true);
        mAppid = appId;
        mUid = uid;
        mSid = appSessionId;
        mWanIp = wanIp;
        mWanIsp = wanIsp;
        mAreaType = areaType;

        long result = handleInvoke(MediaInvoke.loginInfo(appId, uid, appSessionId, wanIp, wanIsp, areaType, imsi, uuid, groupId, sponsorUid));
        YCLog.info(this, "[HYCall] channel session appId=%d, sid =%d, uid=%d, wanIp=%d, wanIsp=%d, areaType=%d, result=%d", appId, appSessionId, uid, wanIp, wanIsp, areaType, result);
        // The flag ends true only when the native result is exactly 1. A failed login clears the
        // flag, so the next login retries, but the ids stored by this attempt stay in place.
        isPrepared.set(result == 1L);
        return isPrepared.get();
    }

    /**
     * Logging out while not prepared counts as success and sends nothing. Otherwise the flag, uid
     * and session id are cleared before the native call, so the Java side counts as logged out
     * even if the native unprepare fails. mAppid is kept.
     */
    public boolean logout() {
        YCLog.info(this, "[HYCall]logout channel session");
        if (!isPrepared.get()) {
            YCLog.error(this, "channel session Unprepare failed, channel session is not prepared");
            return true;
        }
        isPrepared.set(false);
        YCLog.info(this, "channel session set isPrepared false");
        mUid = 0;
        mSid = 0;
        return 1L == handleInvoke(MediaInvoke.unPrepareInfo());
    }

    /**
     * Stores the user fields before the native call, whatever its result. Unlike login, it does
     * not touch isPrepared or the session id.
     */
    public boolean setUserInfo(int appId, String appSrc, long uid, int wanIp, int wanIsp, int areaType, long imsi, byte[] pcKey, int sourceType) {

        mAppid = appId;
        mUid = uid;
        mAppSrc = appSrc;
        mWanIp = wanIp;
        mWanIsp = wanIsp;
        mAreaType = areaType;
        YCLog.info(this, "[HYCall] channelSession setUserInfo");
        return 1L == handleInvoke(MediaInvoke.setUserInfo(appId, appSrc, uid, wanIp, wanIsp, areaType, imsi, pcKey, sourceType));
    }

    /**
     * Null arrays are logged with length -1 and are still forwarded unchanged.
     */
    public boolean setVPListInfo(long streamId, int type, byte[] vpListInfo, byte[] streamName, long seqid, byte[] extParam){

        YCLog.info(this, "[HYCall] ChannelSession setVPListInfo, sid: %ld, loginType: %d, data len: %d, stream name len: %d, seqId: %ld, ext param len: %d",
                streamId, type, vpListInfo != null ? vpListInfo.length : -1, streamName != null ? streamName.length : -1, seqid, extParam != null ? extParam.length : -1);
        return 1L == handleInvoke(MediaInvoke.setVPList(streamId, type, vpListInfo, streamName, seqid, extParam));
    }

    public boolean setVPStatistics(byte[] vpStatistics){

        YCLog.info(this, "[HYCall] channelSession ===========setVPStatistics.....");
        return 1L == handleInvoke(MediaInvoke.setVPStat(vpStatistics));
    }

    public boolean setStreamName(byte[] media_dst_url, long streamId, byte[] live_app_param) {
        YCLog.info(this, "hysdk.out", "[HYCall] channelSession ===========setStreamName.....");
        return 1L == handleInvoke(MediaInvoke.setStreamName(media_dst_url, streamId, live_app_param));
    }

    public boolean getMediaProxy(long streamType, long uid, HYConstant.HYVoiceRoomLoginConfig config) {
        return 1L == handleInvoke(MediaInvoke.getMediaProxy(streamType, uid, config));
    }

    public boolean leaveMediaProxy(long tinyId, long largId) {
        return 1L == handleInvoke(MediaInvoke.leaveMediaProxy(tinyId, largId));
    }

    public void setSdkHeartbeatReport(long interval, Map<String, String> paramsMap) {
        handleInvoke(MediaInvoke.setSdkHeartbeatReport(interval, paramsMap));
    }

    /**
     * The string built here is only for the log; the map itself goes to native code. Entries
     * appear as key:value separated by commas in the map's iteration order, so {1:2, 3:4} logs
     * "{1:2,3:4}". The last character is cut before the closing brace is added, so an empty map
     * logs just "}". The map must not be null, because its keySet is read directly.
     */
    public boolean setConfigs(int parm1, Map<Integer, Integer> map) {
        String btString = new String();
        btString = "{";
        for (Integer key : map.keySet()) {
            Integer vlInteger = map.get(key);
            btString += key;
            btString += ":";
            btString += vlInteger;
            btString += ",";
        }
        btString = btString.substring(0, btString.length() - 1) + "}";
        YCLog.info(this, "[call] channelSession setConfigs appid & values :%d { %s }", parm1, btString);
        return 1L == handleInvoke(MediaInvoke.setConfigsInfo(parm1, map));
    }

    /**
     * Wraps the single pair in a new map and sends it under the current mAppid. The result of
     * setConfigs is discarded.
     */
    public void setCommonConfig(int key, int value) {
        YCLog.info(this, "[HYCall] channelSession setCommonConfig key:" + key + ", value:" + value);
        Map<Integer, Integer> map = new HashMap<>();
        map.put(key, value);
        setConfigs(mAppid, map);
    }

    /**
     * Sends -1 as the second argument of the query and narrows the native long result to int.
     */
    public int getCommonConfig(int key) {
        return (int) handleInvoke(MediaInvoke.getCommonConfigInfo(key, -1));
    }

    public boolean restartStream(long streamId, int streamType, String aliasUrl, long uid, int retryCount, int retryInterval, String mtoken, boolean PUid, int defaultBitrate,
                                 int defaultResolution, int defaultFps, boolean autobr, long reasonType, Map<String, String> reportInfo, Vector<Integer> renderHandle) {
        YCLog.info(this, "[HYCall] channelSession restartStream streamId:" + streamId);
        return 1L == handleInvoke(MediaInvoke.restartStream(streamId, streamType, aliasUrl, uid,
                retryCount, retryInterval, mtoken, PUid, defaultBitrate, defaultResolution, defaultFps,autobr, reasonType, reportInfo, renderHandle));
    }

    public boolean restartXp2pStream(long streamId, int streamType, String url) {
        YCLog.info(this, "[HYCall] channelSession restartXp2pStream streamId:" + streamId);
        return 1L == handleInvoke(MediaInvoke.restartXp2pStream(streamId, streamType, url));
    }

    /**
     * Formats the log the same way as setConfigs, including a lone "}" for an empty map. The long
     * third argument is forwarded as given.
     */
    public boolean setStreamConfigs(int logicalChannels, Map<Integer, Integer> map, long bitrate) {
        String btString = new String();
        btString = "{";
        for (Integer key : map.keySet()) {
            Integer vlInteger = map.get(key);
            btString += key;
            btString += ":";
            btString += vlInteger;
            btString += ",";
        }
        btString = btString.substring(0, btString.length() - 1) + "}";
        YCLog.info(this, "[call] channelSession setStreamConfigs appid & values :%d { %s } streamID:%d", logicalChannels, btString, bitrate);
        return 1L == handleInvoke(MediaInvoke.setStreamConfigsInfo(logicalChannels, map, bitrate));
    }
    /**
     * Formats the log the same way as setConfigs and adds the stream id to it.
     */
    public boolean setPublisherConfigs(int parm1, long streamId, Map<Integer, Integer> map) {
        String btString = new String();
        btString = "{";
        for (Integer key : map.keySet()) {
            Integer vlInteger = map.get(key);
            btString += key;
            btString += ":";
            btString += vlInteger;
            btString += ",";
        }
        btString = btString.substring(0, btString.length() - 1) + "}";
        YCLog.info(this, "[call] channelSession setPublisherConfigs appid :%d,streamId:%d values :{ %s }", parm1,streamId, btString);
        return 1L == handleInvoke(MediaInvoke.setPublisherConfigsInfo(parm1, streamId, map));
    }

    /**
     * String values are appended as they are, so a null value logs as "null". Otherwise the
     * formatting is identical to setConfigs.
     */
    public boolean setP2PConfigs(int parm1, long streamId, Map<Integer, String> map) {
        String btString = new String();
        btString = "{";
        for (Integer key : map.keySet()) {
            String vlInteger = map.get(key);
            btString += key;
            btString += ":";
            btString += vlInteger;
            btString += ",";
        }
        btString = btString.substring(0, btString.length() - 1) + "}";
        YCLog.info(this, "[call] channelSession setConfigs appid :%d,streamId:%d values :{ %s }", parm1, streamId, btString);
        return 1L == handleInvoke(MediaInvoke.setP2PConfigsInfo(parm1, streamId, map));
    }

    /**
     * Synchronous request and reply path used by the Marshallable queries. The reply bytes come
     * straight from native code. An UnsatisfiedLinkError prints its stack trace and yields null.
     */
    public byte[] invoke(int eventId, byte[] data) {
        try {
            return invokeSync(context, eventId, data);
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Pushes one int64. The reply is unmarshalled, but nothing is popped from it.
     */
    public void setAppCacheSize(long size) {
        Marshallable data = new Marshallable();
        data.pushInt64(size);
        data.unmarshall(invoke(637, data.marshall()));
    }
    /**
     * Arguments are pushed in a fixed order and the reply is read back in the order native code
     * writes it. Changing either order on one side only would misread the fields. Here two strings
     * go out with pushString16 and one int comes back.
     */
    public int queryFileP2PFileStatus(String userId, String extInfo) {
        Marshallable data = new Marshallable();
        data.pushString16(userId);
        data.pushString16(extInfo);
        data.unmarshall(invoke(635, data.marshall()));
        return data.popInt();
    }

    /**
     * The reply holds two int64 values, copied into a two-element array in the order they are
     * read.
     */
    public long[] queryFileP2PReceiveStatus(String mediaId, String extInfo) {
        Marshallable data = new Marshallable();
        data.pushString16(mediaId);
        data.pushString16(extInfo);
        data.unmarshall(invoke(636, data.marshall()));
        long[] result = new long[2];
        result[0] = data.popInt64();
        result[1] = data.popInt64();
        return result;
    }

    /**
     * Sends an empty request and reads one int64 back.
     */
    public long queryFileP2PDownloadRate() {
        Marshallable data = new Marshallable();
        data.unmarshall(invoke(638, data.marshall()));
        return data.popInt64();
    }

    /**
     * The request is the stream id followed by the type, and the reply is one string.
     */
    public String getSeqid(long streamId, int type) {
        Marshallable data = new Marshallable();
        data.pushInt64(streamId);
        data.pushInt(type);
        data.unmarshall(invoke(640, data.marshall()));
        return data.popString16();
    }

    /**
     * Five fields are pushed in exactly this order: app id, stream id, line id, bitrate, stream
     * type. One int comes back.
     */
    public int getHysdkMinBuffer(int appId, long streamId, int lineId, int bitrate, int streamType) {
        Marshallable data = new Marshallable();
        data.pushInt(appId);
        data.pushInt64(streamId);
        data.pushInt(lineId);
        data.pushInt(bitrate);
        data.pushInt(streamType);
        data.unmarshall(invoke(1261, data.marshall()));
        return data.popInt();
    }

    /**
     * The file P2P calls below discard the native result, so callers cannot tell whether they
     * succeeded.
     */
    public void startFileP2PReceive(long timeoutSeconds, String mediaId, String streamName, Map<Integer, Integer> config, Map<String, String> cdnRsp, Map<String, String> reportExtInfo) {
        handleInvoke(MediaInvoke.startFileP2PReceive(timeoutSeconds, mediaId, streamName, config, cdnRsp, reportExtInfo));
    }

    public void stopFileP2PReceive(long extInfo) {
        handleInvoke(MediaInvoke.stopFileP2PReceive(extInfo));
    }

    public void pauseFileP2PReceive(long extInfo, boolean continuous) {
        handleInvoke(MediaInvoke.pauseFileP2PReceive(extInfo, continuous));
    }

    public void updateFileP2PPublishConfig(Map<Integer, Integer> ext_info) {
        handleInvoke(MediaInvoke.updateFileP2PPublishConfig(ext_info));
    }

    public void updateFileP2PReceiveConfig(long timeoutSeconds, Map<Integer, Integer> ext_info) {
        handleInvoke(MediaInvoke.updateFileP2PReceiveConfig(timeoutSeconds, ext_info));
    }

    public void updateLiveList(long appId, HYConstant.HYLiveListType liveListType, int operType, int liveListSize, ArrayList<HYConstant.HYLiveListInfo> hyLiveListInfos) {
        handleInvoke(MediaInvoke.updateLiveList(appId, liveListType, operType, liveListSize, hyLiveListInfos));
    }

    public void updateLiveListAnchor(long appId, HYConstant.HYLiveListType liveListType, int queryType) {
        handleInvoke(MediaInvoke.updateLiveListAnchor(appId, liveListType, queryType));
    }

    /**
     * Joins the vp list the same way as startDownload; a null or empty list sends null.
     */
    public boolean vodPreload(int streamType, byte[] streamName, int vsrc, List<String> vps, Map<String, String> cdnRsp, long streamId, HyVodPlayerTsInfo vodInfo, int predict, boolean needTs, boolean m3u8) {
        YCLog.info(this, "[HYCall] channelSession vodPreload streamType:" + streamType + " streamid:" + streamId);
        byte[] tempByte = null;
        try {
            if (vps != null && vps.size() != 0) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < vps.size(); i++) {
                    sb.append(vps.get(i));
                    if (i < vps.size() - 1) {
                        sb.append(",");
                    }
                }
                YCLog.info("ChannelSession", "Flv Vp List:%s", sb.toString());
                tempByte = sb.toString().getBytes();
            }
        } catch (Exception e) {

        }
        return 1L == handleInvoke(MediaInvoke.vodPreload(streamType, streamName, vsrc, tempByte, cdnRsp, streamId, vodInfo, predict, needTs, m3u8));
    }
    /**
     * Raises isPrepared before the native call, whatever its outcome, so a later login takes its
     * early-return branch until logout runs. The vp list is joined as in startDownload, but a
     * failure while joining is logged here.
     */
    public boolean setFlvParam(int streamType, long sid, int lines, int quality, byte[] ips, int vtype, int vsrc, List<String> vps, boolean highrate, Map<String, String> cdnRsp) {
        isPrepared.set(true);
        byte[] tempByte = null;
        try {
            if (vps != null && vps.size() != 0) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < vps.size(); i++) {
                    sb.append(vps.get(i));
                    if (i < vps.size() - 1) {
                        sb.append(",");
                    }
                }
                YCLog.info("ChannelSession", "Flv Vp List:%s", sb.toString());
                tempByte = sb.toString().getBytes();
            }
        } catch (Exception e) {
            YCLog.error("ChannelSession", "set flv param failed, e: " + e);
        }
        return 1L == handleInvoke(MediaInvoke.setFlvParam(streamType, sid, lines, quality, ips, vtype, vsrc, tempByte, highrate, cdnRsp));
    }

    /**
     * Joins the vp list the same way as vodPreload and adds the live-preload flags.
     */
    public boolean addPreload(int streamType, byte[] streamName, int vsrc, List<String> vps, Map<String, String> cdnRsp, long streamId, HyVodPlayerTsInfo vodInfo, int predict, boolean needTs, long preloadInLive, boolean liveRooking){
        YCLog.info(this, "[HYCall] channelSession addPreload streamid:" + streamId);
        byte[] tempByte = null;
        try {
            if (vps != null && vps.size() != 0) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < vps.size(); i++) {
                    sb.append(vps.get(i));
                    if (i < vps.size() - 1) {
                        sb.append(",");
                    }
                }
                YCLog.info("ChannelSession", "Flv Vp List:%s", sb.toString());
                tempByte = sb.toString().getBytes();
            }
        } catch (Exception e) {

        }
        return 1L == handleInvoke(MediaInvoke.addPreload(streamType, streamName, vsrc, tempByte, cdnRsp, streamId, vodInfo, predict, needTs, preloadInLive, liveRooking));
    }

    public boolean setPreloadParams(int streamId,long degr){
        return 1L == handleInvoke(MediaInvoke.setPreloadParams(streamId,degr));
    }

    /**
     * Returns the raw native value instead of a success flag.
     */
    public long getPreloadParams(int streamId){
        return handleInvoke(MediaInvoke.getPreloadParams(streamId));
    }
    public boolean setPreloadCachePath(byte[] path){
        return 1L == handleInvoke(MediaInvoke.setPreloadCachePath(path));
    }

    public boolean setRealtimeCache(byte[] cacheInfo) {
        return 1L == handleInvoke(MediaInvoke.setRealtimePath(cacheInfo));
    }

    /**
     * The listener is only stored here. A camera that already exists keeps its old listener until
     * the next startCamera or startCameraCustom attaches this one.
     */
    public void setCameraStatusListener(HYCameraStatusListener handleListener)
    {
        YCLog.info(this, "[call] channelSession setCameraStatusListener cameraStatusListener:"+handleListener);
        mCameraStatusListener = handleListener;
    }

    /**
     * Ignored without notice when no camera exists.
     */
    public void setCameraBitrate(int bitrate) {
        if (camera == null) return;
        camera.setTargetBitrate(bitrate);
    }

    /**
     * Releases any previous camera before creating a new one on the caller handler, so at most one
     * CameraClient is held at a time. The stored status listener is attached if one is set, and
     * then the native open event is sent. The Java camera stays allocated even if that event
     * fails.
     */
    public boolean startCamera(Context context_, int envType) {
        if (camera != null) {
            camera.release();
            camera = null;
        }
        camera = new CameraClient(context_, callerThreadHandler);
        YCLog.info("ChannelSession", "Camera statusListener:"+mCameraStatusListener);
        if (mCameraStatusListener != null) {
            camera.setStatusListener(mCameraStatusListener);
        }
        return 1L == handleInvoke(MediaInvoke.videoLiveOpenInfo(0, 0, envType, 0));
    }

    public void switchGpuRender(boolean enable) {
    }

    /**
     * The filter is applied on the caller thread. The camera is checked before posting and again
     * inside the task, because stopCamera may release it in between. If no camera exists at call
     * time, the filter is dropped.
     */
    public void setGPUImageFilter(final GPUImageFilter filter) {
        if (camera != null) {
            callerThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (camera != null) {
                        camera.setGPUImageFilter(filter);
                    }
                }
            });
        }
    }

    public boolean isCameraStarted() {
        if (camera == null) return false;
        return camera.isCameraStarted();
    }

    /**
     * Replaces the camera the same way as startCamera, but sends the custom open event carrying
     * the size, frame rate, bitrate, GOP and maximum bitrate.
     */
    public boolean startCameraCustom(Context context_, int width, int height, int fps, int envType, int bitrate, int gopInterval, int maxBitrate) {
        if (camera != null) {
            camera.release();
            camera = null;
        }
        camera = new CameraClient(context_, callerThreadHandler);
        if (mCameraStatusListener != null) {
            camera.setStatusListener(mCameraStatusListener);
        }
        return 1L == handleInvoke(MediaInvoke.videoLiveOpenCustomInfo(0, width, height, fps, envType, bitrate, 0, gopInterval, maxBitrate, 0));
    }

    public boolean startCameraPublish(long streamId) {
        return 1L == handleInvoke(MediaInvoke.videoLiveStartInfo(mAppid, streamId));
    }

    public boolean stopCameraPublish(long streamId) {
        return 1L == handleInvoke(MediaInvoke.videoLiveStopInfo(mAppid, streamId));
    }

    /**
     * Sends the native close first, then detaches the listener and releases the Java camera
     * whatever the native result was. The return value reflects the native close only.
     */
    public boolean stopCamera() {
        long ret = handleInvoke(MediaInvoke.videoLiveCloseInfo());
        if (camera != null) {
            camera.setStatusListener(null);
            camera.release();
            camera = null;
        }
        return ret == 1L;
    }

    /**
     * Enables network counting for sid before starting, whether or not the start succeeds;
     * stopStream turns it off for its stream id. The vp list is joined into bytes as in
     * startDownload.
     */
    public boolean startStream(int streamType, long appid, long streamId, int wanip, byte[] uuid, int vsrc, List<String> vps, Map<String, String> cdnRsp, long sid, int retryInterval, int retryCount,
                               int defaultBitrate, int defaultResolution, int defaultFps, Vector<Integer> renderHandle, HyVodPlayerTsInfo vodInfo, Map<String, String> reportInfo) {
        YCLog.info(this, "[HYCall] channelSession startStream type:" + streamType + " streamId:" + sid + " PUid:" + appid);
        byte[] tempByte = null;
        try {
            if (vps != null && vps.size() != 0) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < vps.size(); i++) {
                    sb.append(vps.get(i));
                    if (i < vps.size() - 1) {
                        sb.append(",");
                    }
                }
                YCLog.info("ChannelSession", "Flv Vp List:%s", sb.toString());
                tempByte = sb.toString().getBytes();
            }
        } catch (Exception e) {

        }
        AppStatusReportUtil.setEnableNetWorkCnt(true, sid);
        return 1L == handleInvoke(MediaInvoke.startStream(streamType, appid, streamId, wanip, uuid, vsrc, tempByte, cdnRsp, sid, retryInterval, retryCount,
                defaultBitrate, defaultResolution, defaultFps, renderHandle, vodInfo, reportInfo));
    }

    public boolean startStream2(int streamType, int streamId, int flvId, long appid, boolean autobr, int uinfo, int vtype, int vsrc, int codecType, Vector<Integer> renderHandle,
                                HYConstant.HyStreamMessage streamMessage, Map<String, String> config,  boolean successNotify, Map<String, String> reportMap) {
        // The app id is logged in unsigned form so that values above the signed range do not print
        // as negative.
        YCLog.info(this, "[HYCall] channelSession startStream2 streamType:" + streamType + " streamId:" + longToUnsignedString(appid));
        return 1L == handleInvoke(MediaInvoke.startStream2(streamType, streamId, flvId, appid, autobr, uinfo, vtype, vsrc, codecType, renderHandle,
                streamMessage, config, successNotify, reportMap));
    }

    // Formats a long as an unsigned decimal value
    private String longToUnsignedString(long sid) {
        if (sid >= 0) return Long.toString(sid);
        // For a negative value, an unsigned shift right by one followed by division by 5 gives the
        // unsigned value divided by 10 while staying within long range. For example, -1 stands for
        // 2^64-1, and (-1 >>> 1) / 5 = 1844674407370955161.
        long quotient = (sid >>> 1) / 5;
        // The remainder is the last decimal digit. The product may wrap around, but the
        // subtraction wraps back: for -1, the product wraps to -6, and -1 minus -6 is 5. The
        // result is "18446744073709551615".
        long remainder = sid - quotient * 10;
        return Long.toString(quotient) + remainder;
    }

    public boolean switchStream2(long myStreamId, long PUid, int preferCodec, int autoSchedule, Map<String, String> config_map, boolean autobr, int fps, int codec_level, HYConstant.HyStreamMessage streamMessage, boolean is_open_hdr, Map<String, String> reportInfo) {
        YCLog.info(this, "[HYCall] channelSession switchStream2 myStreamId:" + myStreamId + " targetStreamId:"+PUid + " streamType:"+fps + " autoBitrate:"+autobr + " isOpenHDR:" + is_open_hdr + ", reportMap:" + reportInfo);
        return 1L == handleInvoke(MediaInvoke.switchStream2(myStreamId,PUid,preferCodec, autoSchedule, config_map, autobr, fps, codec_level, streamMessage, is_open_hdr, reportInfo));
    }

    /**
     * The vp list is joined into a String here rather than into bytes, and a null or empty list
     * sends null.
     */
    public boolean switchStream(long streamId, long targetstreamId, String aliasName, int newVtype, int newLineType, List<String> vps, Map<String, String> cdnRsp, int isp2p, int autoSchedule) {
        YCLog.info(this, "[HYCall] channelSession switchStream myStreamId: "+streamId+" targetStreamId: "+targetstreamId+" playurl "+aliasName+" autoBitrate "+isp2p);
        String vpList = null;
        try {
            if (vps != null && vps.size() != 0) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < vps.size(); i++) {
                    sb.append(vps.get(i));
                    if (i < vps.size() - 1) {
                        sb.append(",");
                    }
                }
                vpList = sb.toString();
            }
        } catch (Exception e) {

        }
        return 1L == handleInvoke(MediaInvoke.switchStream(streamId, targetstreamId, aliasName, newVtype, newLineType, vpList, cdnRsp, isp2p, autoSchedule));
    }

    /**
     * Joins the vp list into a String the same way as switchStream.
     */
    public boolean switchVodStream(long streamId, long targetstreamId, String aliasName, int newVtype, int newLineType, List<String> vps, Map<String, String> cdnRsp, int isp2p, int autoSchedule) {
        YCLog.info(this, "[HYCall] channelSession switchVodStream myStreamId: "+streamId+" targetStreamId: "+targetstreamId+" playurl "+aliasName+" autoBitrate "+isp2p +", pullStreamReason " + autoSchedule);
        String vpList = null;
        try {
            if (vps != null && vps.size() != 0) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < vps.size(); i++) {
                    sb.append(vps.get(i));
                    if (i < vps.size() - 1) {
                        sb.append(",");
                    }
                }
                vpList = sb.toString();
            }
        } catch (Exception e) {

        }
        return 1L == handleInvoke(MediaInvoke.switchVodStream(streamId, targetstreamId, aliasName, newVtype, newLineType, vpList, cdnRsp, isp2p, autoSchedule));
    }

    /**
     * Joins the vp list into a String as in switchStream. The same x, y and scale values can be
     * sent again later through transformOBStream for this player id.
     */
    public boolean startOBStream(long playerId, List<String> vps, long streamId, int streamType, int lineId, int bitrate, int fps, int codecType,
                                 Map<String, String> cdnRsp, int width, int height, String playUrl, float x, float y, float scale) {
        YCLog.info(this, "[HYCall] channelSession startOBStream playerId: " + playerId + " playurl: " + playUrl + " x: " + x + " y: " + y + " scale: " + scale);
        String vpList = null;
        try {
            if (vps != null && vps.size() != 0) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < vps.size(); i++) {
                    sb.append(vps.get(i));
                    if (i < vps.size() - 1) {
                        sb.append(",");
                    }
                }
                vpList = sb.toString();
            }
        } catch (Exception e) {

        }
        return 1L == handleInvoke(MediaInvoke.startOBStream(playerId, vpList, streamId, streamType, lineId, bitrate, fps, codecType, cdnRsp, width, height, playUrl, x, y, scale));
    }

    public boolean transformOBStream(long playerId, float x, float y, float scale) {
        YCLog.info(this, "[HYCall] channelSession transformOBStream playerId: " + playerId + " x: " + x + " y: " + y + " scale: " + scale);
        return 1L == handleInvoke(MediaInvoke.transformOBStream(playerId, x, y, scale));
    }

    public boolean stopOBStream(long playerId) {
        YCLog.info(this, "[HYCall] channelSession stopOBStream playerId: " + playerId);
        return 1L == handleInvoke(MediaInvoke.stopOBStream(playerId));
    }

    /**
     * Joins the vp list into bytes as in setFlvParam, and logs any failure while joining.
     */
    public boolean startFlacStream(int streamType, long streamId, int lineId, byte[] streamName, List<String> vps) {
        byte[] tempByte = null;
        try {
            if (vps != null && vps.size() != 0) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < vps.size(); i++) {
                    sb.append(vps.get(i));
                    if (i < vps.size() - 1) {
                        sb.append(",");
                    }
                }
                YCLog.info("ChannelSession", "Flv Vp List:%s", sb.toString());
                tempByte = sb.toString().getBytes();
            }
        } catch (Exception e) {
            YCLog.error("ChannelSession", "start flac stream failed, e: " + e);
        }
        return 1L == handleInvoke(MediaInvoke.startFlacStream(streamType, streamId, lineId, streamName, tempByte));
    }

    /**
     * Turns network counting off for this stream before the native stop, mirroring startStream.
     */
    public boolean stopStream(long streamId) {
        YCLog.info(this, "[HYCall] channelSession stopStream");
        AppStatusReportUtil.setEnableNetWorkCnt(false, streamId);
        return 1L == handleInvoke(MediaInvoke.stopStream(streamId));
    }

    /**
     * A second call made while one is running returns false at once. Only camera_ == 1 maps to
     * true in the switch event; any other value maps to false. The flag is cleared as soon as the
     * native call returns.
     */
    public boolean switchCamera(int camera_) {
        if (!mSwitchingCamera.compareAndSet(false, true)) {
            return false;
        }
        long ret = handleInvoke(MediaInvoke.switchCameraInfo(1 == camera_));
        mSwitchingCamera.set(false);
        return 1L == ret;
    }

    /**
     * The camera queries below return 0 or false when no camera exists.
     */
    public int getZoom() {
        if (camera == null) return 0;
        return camera.getZoom();
    }

    public void setZoom(int zoom) {
        if (camera == null) return;
        camera.setZoom(zoom);
    }

    public boolean isZoomSupported() {
        if (camera == null) return false;
        return camera.isZoomSupported();
    }

    public int getMaxZoom() {
        if (camera == null) return 0;
        return camera.getMaxZoom();
    }

    /**
     * The native long is narrowed to int.
     */
    public int getActuallyFps() {
        return (int) handleInvoke(MediaInvoke.getActuallyFps());
    }

    /**
     * The mode is mapped before the null check. With no camera the request fails with false.
     */
    public boolean setCameraTorchMode(int mode) {
        boolean toggle = (mode == kCameraTorchModeTorchOn);
        if (camera == null) return false;
        return camera.setTorch(toggle);
    }

    public boolean getCameraTorchMode() {
        if (camera == null) return false;
        return camera.getTorch();
    }

    public int getDecoderPoolMaxSize() {
        return NativeGetDecoderPoolMaxSize();
    }

    public int getDecoderPoolThreshold(){
        return NativeGetDecoderPoolThreshold();
    }

    private native byte[] NativeGetSdkUA();
    /**
     * Decodes the native bytes with the platform default charset. A null array from native code
     * would make the String constructor throw.
     */
    public String getSdkUA(){
        byte[] resut = NativeGetSdkUA();
        String UA = new String(resut);
        return UA;
    }

    private native long NativeGetMediaUid();
    public long getMediaUid() {
        return NativeGetMediaUid();
    }

    public int getActuallyBitrate() {
        return (int) handleInvoke(MediaInvoke.getActuallyBitrateInfo());
    }

    /**
     * Sends the requested rate together with the current mAppid.
     */
    public void changeCodeRate(int codeRate) {
        handleInvoke(MediaInvoke.changeCodeRateInfo(codeRate, mAppid));
    }

    /**
     * Network counting is enabled for streamid before publishing and is not undone here if
     * publishing fails.
     */
    public boolean startPublish(long appId, int quality, boolean apScreen, boolean liveVideo, boolean liveAudio, long videoSrcType
            , byte[] videoSrcParam, byte[] audioSrcParam, int sendMode, long streamid, byte[] liveAppParam, byte[] program, byte[] exParam, int videoStartPtsBase, int audioStartPtsBase, int bitrateAdjustMode, long streamid_2) {
        YCLog.info(this, "[HYCall] channelSession startPublish");
        //set flag
        AppStatusReportUtil.setEnableNetWorkCnt(true, streamid);
        return 1L == handleInvoke(MediaInvoke.startPublish(appId, quality, apScreen, liveVideo, liveAudio, videoSrcType, videoSrcParam, audioSrcParam, sendMode, streamid, liveAppParam, program, exParam, videoStartPtsBase, audioStartPtsBase, bitrateAdjustMode, streamid_2));
    }

    public boolean startUploadTest(long streamId, int appId, boolean type, boolean successNotify, boolean force, long duration, byte[] files, byte[] listener, int flags, long uid, byte[] cdnUrls, Map<Integer, Integer> param) {
        YCLog.info(this, "[HYCall] channelSession startUploadTest");
        return 1L == handleInvoke(MediaInvoke.startUploadTest(streamId, appId, type, successNotify, force, duration, files, listener, flags, uid, cdnUrls, param));
    }

    public boolean startMicRecording(long timestamp, int callbackType) {
        YCLog.info(this, "[HYCall] channelSession startMicRecording audio:"+timestamp);
        return 1L == handleInvoke(MediaInvoke.startMicRecordingInfo(timestamp, callbackType));
    }

    public boolean stopMicRecording(long timestamp) {
        YCLog.info(this, "[HYCall] channelSession stopMicRecording audio:"+timestamp);
        return 1L == handleInvoke(MediaInvoke.stopMICRecordingInfo(timestamp));
    }

    public boolean startAudioUpload(long timestamp) {
        YCLog.info(this, "[HYCall] channelSession startAudioUpload audio:"+timestamp);
        return 1L == handleInvoke(MediaInvoke.startAudioUploadInfo(timestamp));
    }

    public boolean stopAudioUpload(long timestamp) {
        YCLog.info(this, "[HYCall] channelSession stopAudioUpload audio:"+timestamp);
        return 1L == handleInvoke(MediaInvoke.stopAudioUploadInfo(timestamp));
    }


    public boolean startAudioSaveLocal(long streamId, String fileName) {
        YCLog.info(this, "[HYCall] channelSession startAndioSaveLocal streamId: "+streamId+" path: "+fileName);
        return 1L == handleInvoke(MediaInvoke.startAudioSaveLocalInfo(streamId, fileName));
    }

    public boolean stopAudioSaveLocal(long streamId) {
        YCLog.info(this, "[HYCall] channelSession stopAndioSaveLocal: streamId" + streamId);
        return 1L == handleInvoke(MediaInvoke.stopAudioSaveLocalInfo(streamId));
    }

    /**
     * Counts the raw and RGBA frames pushed since the last startRawVideoPublish. It is read only
     * by the throttled log lines below.
     */
    private long handleRawVideoDataCount = 0;
    /**
     * Wall-clock time of the last frame-count log; 0 means nothing has been logged yet.
     */
    private long lastLogTime = 0;
    public boolean pushPcmAudioData(long streamId, byte[] data, int length, int channels, int sampleRate, int bps, int audioType) {
        return 1L == handleInvoke(MediaInvoke.pushPcmAudioData(streamId, sampleRate,channels,data, length, bps, audioType));
    }

    public boolean PushOuterAudioData(byte[] data, int length, int sampleRate, int channels, int bitsPerSample) {
        return 1L == handleInvoke(MediaInvoke.pushOuterAudioData(data, bitsPerSample, sampleRate, channels));
    }

    /**
     * Logs on the first call and then only after more than 5000 ms have passed since the last log.
     * Calls at 0, 3000 and 6000 ms log at 0 and at 6000. The last event argument is null.
     */
    public boolean pushRawVideoData(long streamId, byte[] data, long pts, int format, byte[] encParam) {
        handleRawVideoDataCount += 1;
        if ((lastLogTime == 0) || (System.currentTimeMillis() - lastLogTime) > 5000) {
            YCLog.info(TAG,"pushRawVideoData in count:"+handleRawVideoDataCount);
            lastLogTime = System.currentTimeMillis();
        }
        return 1L == handleInvoke(MediaInvoke.pushRawVideoData(streamId, data, (int)pts, format, encParam, null));
    }

    /**
     * Shares the frame counter and the log throttle with pushRawVideoData. Here pts keeps its long
     * type.
     */
    public boolean pushRgbaVideoData(long streamId, byte[] data, long pts, int width, int height, int withWaterMark, byte[] reserve) {
        handleRawVideoDataCount += 1;
        if ((lastLogTime == 0) || (System.currentTimeMillis() - lastLogTime) > 5000) {
            YCLog.info(TAG,"pushRgbaVideoData in count:" + handleRawVideoDataCount);
            lastLogTime = System.currentTimeMillis();
        }
        return 1L == handleInvoke(MediaInvoke.pushRgbaVideoData(streamId, data, pts, width, height, withWaterMark, reserve, null));
    }

    /**
     * Texture frames go to the encoder center rather than through handleInvoke, so they reach the
     * encoder that startRawVideoPublish created for the stream.
     */
    public boolean pushVideoTexture(long streamId, int textureId, int width, int height, int  format, long textureTimestamp, float[] matrix, byte[] timeoffsetinfo) {
        return mVideoEncoderCenter.pushVideoTexture(streamId, textureId, width, height, format, textureTimestamp, matrix, timeoffsetinfo);
    }

    /**
     * The event builder takes its arguments in a different order: width and height come before
     * nalu_number and key_frame, and the data comes after them.
     */
    public boolean pushEncodedVideoData(long streamId, byte[] data, int length, int nalu_number, int key_frame, int width, int height, Map<Integer, Integer> stream_parameters, List<HYConstant.HYVDelayNodeInfo> delay_statistics) {
        return 1L == handleInvoke(MediaInvoke.pushEncodedVideoData(streamId, width, height, nalu_number, key_frame, data, stream_parameters, delay_statistics));
    }

    public boolean pushEncodedAudioData(long streamId, byte[] data, int length, int is_acc, int channels, int sample_rate, long timestamp) {
        return 1L == handleInvoke(MediaInvoke.pushEncodedAudioData(streamId, is_acc, channels, sample_rate, data, timestamp));
    }

    public boolean encodedAudioLiveStart(long streamId, int codecType, int sampleRate, int channels, boolean isAac) {
        return 1L == handleInvoke(MediaInvoke.startEncodedAudioLive(streamId, codecType, sampleRate, channels, isAac));
    }

    public boolean encodedAudioLiveStop(long streamId) {
        return 1L == handleInvoke(MediaInvoke.stopEncodedAudioLive(streamId));
    }

    public boolean encodedVideoLiveStart(long streamId, int codecType, int width, int height, int fps, int bitrate, int gop, int profile) {
        return 1L == handleInvoke(MediaInvoke.startEncodedVideoLive(streamId, codecType, width, height, fps, bitrate, gop, profile));
    }

    public boolean encodedVideoLiveStop(long streamId, int codecType) {
        return 1L == handleInvoke(MediaInvoke.stopEncodedVideoLive(streamId, codecType));
    }

    /**
     * Asks the encoder center for a key frame and reports true without any native confirmation.
     */
    public boolean forceKeyFrame(long streamId) {
        mVideoEncoderCenter.forceKeyFrame(streamId);
        return true;
    }

    public void setEnableVideoDump(boolean enable) {
        mVideoEncoderCenter.enableDump(enable);
    }

    public boolean startRecord(int streamType, int recordSeconds, int isVod, String filePath, long timestamp) {
        YCLog.info(this, "[HYCall] channelSession startRecord: " + streamType + " before_ms: " + recordSeconds + " streamId: " + timestamp);
        return 1L == handleInvoke(MediaInvoke.startRecord(streamType, recordSeconds, isVod, filePath, timestamp));
    }

    /**
     * Copies the stream ids into a long array in the set's iteration order; a null or empty set
     * sends null. filePath must be non-null, because its default-charset bytes are taken directly.
     */
    public boolean startServerRecord(int type, String filePath, Set<Integer> streamIds) {
        long[] ids = null;
        if (streamIds != null && !streamIds.isEmpty()) {
            ids = new long[streamIds.size()];
            int i = 0;
            for (int id : streamIds) {
                ids[i] = id;
                i += 1;
            }
        }
        return 1L == handleInvoke(MediaInvoke.startVideoRecordInfo(mAppid, filePath.getBytes(), type, ids));
    }

    public boolean stopServerRecord() {
        return 1L == handleInvoke(MediaInvoke.stopVideoRecordInfo(mAppid));
    }

    public boolean switchChannelVoice(boolean open) {
        return 1L == handleInvoke(MediaInvoke.switchChannelVoiceInfo(open));
    }

    public boolean isChannelVoiceEnabled() {
        return 1L == handleInvoke(MediaInvoke.isChannelVoiceEnabledInfo());
    }

    public boolean isMicphoneOpened() {
        return 1L == handleInvoke(MediaInvoke.isMicphoneOpenedInfo());
    }

    public boolean notifyAutoSwitchOpen(long streamId, int lineId) {
        YCLog.info(this, "[HYCall] channelSession notifyAutoSwitchOpen streamId:" + streamId + " openStatus:"+ lineId);
        return 1L == handleInvoke(MediaInvoke.notifyAutoSwitchOpen(streamId, lineId));
    }

    public boolean notifyRenderStart(long streamId) {
        YCLog.info(this, "[HYCall] channelSession notifyRenderStart streamId:" + streamId);
        return 1L == handleInvoke(MediaInvoke.notifyRenderStart(streamId));
    }

    public boolean notifyRenderMosaicStatus(long streamId, boolean isOpen) {
        YCLog.info(this, "[HYCall] channelSession notifyRenderMosaicStatus streamId:" + streamId + " isEnd:"+ isOpen);
        return 1L == handleInvoke(MediaInvoke.notifyRenderMosaicStatus(streamId, isOpen));
    }

    public void notifyPlayStatus(long streamId, long uid, int status) {
        handleInvoke(MediaInvoke.notifyPlayStatusInfo(streamId, uid, status));
    }

    public boolean onExternalRender(long streamId, int streamIndex, boolean startRender) {
        return 1L == handleInvoke(MediaInvoke.onExternalRender(streamId, streamIndex, startRender));
    }

    public boolean reportDecoderNotify(long streamId, int fpsTimes, int decodeFrameCount) {
        YCLog.info(this, "[HYCall] channelSession reportDecoderNotify streamId:" + streamId + " decodedFps:"+ fpsTimes + " videoFps:" + decodeFrameCount);
        return 1L == handleInvoke(MediaInvoke.reportDecoderSlow(streamId, fpsTimes, decodeFrameCount));
    }

    public boolean reportDecoderStatusNotify(long streamId, int decoderFlag, int fpsTimes, int decodeFrameCount, boolean decoderIsRelease) {
        YCLog.info(this, "[HYCall] channelSession reportDecoderStatusNotify streamId:" + streamId + ", decoderFlag:" + decoderFlag + " decodedFps:"+ fpsTimes + " videoFps:" + decodeFrameCount + ", isFull:" + decoderIsRelease);
        return 1L == handleInvoke(MediaInvoke.reportDecoderStatus(streamId, decoderFlag, fpsTimes, decodeFrameCount, decoderIsRelease));
    }

    public boolean reportEnhanceInfo(long streamId, String errCode, String decoderErrSlice, String renderErr, int decodeFreq, int renderFreq, int decodeCost, int renderCost, int clarity) {
        YCLog.info(this, "[HYCall] channelSession reportEnhanceInfo streamId:" + streamId);
        return 1L == handleInvoke(MediaInvoke.enhanceReport(streamId, errCode, decoderErrSlice, renderErr, decodeFreq, renderFreq, decodeCost, renderCost, clarity));
    }

    /**
     * Maps the origin to the value sent: LeftTop is 0, LeftBottom is 1, RightTop is 2, and every
     * other origin is 3. A null origin throws NullPointerException in the switch.
     */
    public boolean setVideoWaterMarkWithOrigin(byte[] path, int x, int y, int width, int height, HYConstant.WaterMarkOrigin type) {
        int type_ = 0;
        switch(type) {
            case LeftTop:
                type_ = 0;
                break;
            case LeftBottom:
                type_ = 1;
                break;
            case RightTop:
                type_ = 2;
                break;
            default:
                type_ = 3;
                break;
        }
        return 1L == handleInvoke(MediaInvoke.setVideoWaterMarkInfo(path, x, y, width, height, type_));
    }

    /**
     * Sends origin 3 with width and height 0. That is the same value setVideoWaterMarkWithOrigin
     * uses for origins other than the three listed.
     */
    public boolean setVideoWaterMark(byte[] path, int x, int y) {
        return 1L == handleInvoke(MediaInvoke.setVideoWaterMarkInfo(path, x, y, 0, 0, 3));
    }

    public boolean setLocalAnonymousUid(long localAnonymousUid)
    {
        YCLog.info(this, "[HYCall] channelSession setLocalAnonymousUid uid:" + localAnonymousUid);
        return 1L == handleInvoke(MediaInvoke.setLocalAnonymousUid(localAnonymousUid));
    }

    public boolean setStreamMessages(long streamId, int flags, Map<Integer, HYConstant.HyStreamMessage> messageMap) {
        YCLog.info(this, "[HYCall] channelSession setStreamMessages streamId: " + streamId);
        return 1L == handleInvoke(MediaInvoke.setStreamMessages(streamId, flags, messageMap));
    }

    public boolean setExtraAnchorBroadcastData(Map<Integer, Integer> videoMap, Map<Integer, String> audioMap) {
        return 1L == handleInvoke(MediaInvoke.setExtraAnchorBroadcastData(videoMap, audioMap));
    }

    /**
     * Returns the native result narrowed to int rather than a success flag.
     */
    public int setExtraMetaData(Map<Byte, Integer> map) {
        return (int) handleInvoke(MediaInvoke.SetExtraMetaData(map));
    }

    public boolean setOnUiBegin(boolean isPublish, long time, long streamId) {
        YCLog.info(this, "[HYCall] channelSession setOnUiBegin: " + isPublish + " timestamp: " + time + " streamId: " + streamId);
        return 1L == handleInvoke(MediaInvoke.setOnUiBegin(isPublish, time, streamId));
    }

    public boolean setRecorderConfigs(String filePath, int recordSeconds, long timestamp) {
        YCLog.info(this, "[HYCall] channelSession setRecorderConfigs: " + filePath + " cacheSeconds: " + recordSeconds + " streamId: " + timestamp);
        return 1L == handleInvoke(MediaInvoke.setRecorderConfigs(filePath, recordSeconds, timestamp));
    }

    public boolean setOnBusinessBegin(boolean isPublish, long time, long streamId) {
        YCLog.info(this, "[HYCall] channelSession setOnBusinessBegin: " + isPublish + " timestamp: " + time + " streamId: " + streamId);
        return 1L == handleInvoke(MediaInvoke.setOnBusinessBegin(isPublish, time, streamId));
    }

    public boolean setAPState(long streamId, int state) {
        return 1L == handleInvoke(MediaInvoke.APStateNotify(streamId, state));
    }

    public boolean setJsonConfigs(int appId, String jsonConfig, long sampleType) {
        YCLog.info(this, "[call] channelSession setJsonConfigs appid & values :%d { %s } streamID:%d", appId, jsonConfig, sampleType);
        return 1L == handleInvoke(MediaInvoke.setJsonConfigsInfo(appId, jsonConfig, sampleType));
    }

    public boolean setRtmpFlowControlPolicy(long streamId, int policyType) {

        return 1L == handleInvoke(MediaInvoke.setRtmpFlowControlPolicy(streamId,policyType));
    }

    public boolean setVoiceRoomConfigs(HYConstant.HYVoiceRoomConfig voiceRoomConfig) {
        YCLog.info(this, "[call] channelSession setVoiceRoomConfig");
        return 1L == handleInvoke(MediaInvoke.setVoiceRoomConfigs(voiceRoomConfig));
    }

    public boolean openAudioUploadChannel(long streamId, boolean open) {
        return 1L == handleInvoke(MediaInvoke.openAudioUploadChannel(streamId, open));
    }

    /**
     * Updates the local encoder first and then tells native code. The returned int is the native
     * result narrowed, not a flag where 1 means success.
     */
    public int setBitrate(long streamId, int bitrate) {
        mVideoEncoderCenter.changeBitrate(streamId, bitrate);
        return (int) handleInvoke(MediaInvoke.pushBitrate(streamId, bitrate));
    }

    public boolean pauseVod(long streamId, boolean pause, long endPosTs ,byte[] liveAppParam, boolean pauseDownload) {
        YCLog.info(this, "[HYCall] channelSession pauseVod: " + pause + " cacheTimeInMs: " + endPosTs + " bPauseDownload: " + pauseDownload);
        return 1L == handleInvoke(MediaInvoke.pauseVod(streamId, pause, endPosTs, liveAppParam, pauseDownload));
    }

    public boolean setPlaybackMode(long streamId, int modeMask, byte[] inEarMonitorUid) {
        YCLog.info(this, "[HYCall] channelSession setPlaybackMode " + modeMask);
        return 1L == handleInvoke(MediaInvoke.setPlaybackMode(streamId, modeMask, inEarMonitorUid));
    }

    /**
     * The group join and quit calls return the raw native long.
     */
    public long joinGroup(long streamId, String roomId) {
        YCLog.info(this, "[HYCall] channelSession joinGroup streamId: " + streamId + ", roomId: " + roomId);
        return handleInvoke(MediaInvoke.JoinGroup(streamId, roomId));
    }

    public long quitGroup(long streamId) {
        YCLog.info(this, "[HYCall] channelSession quitGroup streamId: " + streamId);
        return handleInvoke(MediaInvoke.QuitGroup(streamId));
    }

    public long joinCommonGroup(long streamId, String roomId) {
        YCLog.info(this, "[HYCall] channelSession joinCommonGroup streamId: " + streamId + ", roomId: " + roomId);
        return handleInvoke(MediaInvoke.JoinCommonGroup(streamId, roomId));
    }

    public long quitCommonGroup(long streamId) {
        YCLog.info(this, "[HYCall] channelSession quitCommonGroup streamId: " + streamId);
        return handleInvoke(MediaInvoke.QuitCommonGroup(streamId));
    }

    /**
     * Enables network counting for every session id in sidMap before starting. sidMap must be
     * non-null, because its values are iterated directly.
     */
    public boolean startHuyaStream(long streamId, Map<String, Long> sidMap, int loginType, int loginUid, int appId, String appSrc, int autoBitrate, int retransmissionProtocol, long defaultRatio, long ratioAdjust, int isTp) {
        YCLog.info(this, "[HYCall] channelSession startHuyaStream");
        for (long sid : sidMap.values()) {
            AppStatusReportUtil.setEnableNetWorkCnt(true, sid);
        }

        return 1L == handleInvoke(MediaInvoke.startHuyaStream(streamId, sidMap, loginType, loginUid, appId, appSrc, autoBitrate, retransmissionProtocol, defaultRatio, ratioAdjust, isTp));
    }

    public boolean startLocalHuyaStream(String videoMediaId, int[] streamType, String localFile, long streamId) {
        YCLog.info(this, "[HYCall] channelSession startLocalHuyaStream");
        return 1L == handleInvoke(MediaInvoke.startLocalHuyaStream(videoMediaId, streamType, localFile, streamId));
    }

    public boolean stopHuyaStream(long streamId) {
        YCLog.info(this, "[HYCall] channelSession stopHuyaStream streamId:" + streamId);
        return 1L == handleInvoke(MediaInvoke.stopHuyaStream(streamId));
    }

    public boolean startSignalStream(String streamName, long androidHandle, long iosHandle) {
        YCLog.info(this, "[HYCall] channelSession startSignalStream streamName:" + streamName + ", anchorUid:" + androidHandle + ", streamId:" + iosHandle);
        return 1L == handleInvoke(MediaInvoke.startSignalStream(streamName, androidHandle, iosHandle));
    }

    public boolean stopSignalStream(long streamId)
    {
        YCLog.info(this, "[HYCall] channelSession stopSignalStream streamId:" + streamId);
        return 1L == handleInvoke(MediaInvoke.stopSignalStream(streamId));
    }


    public boolean tieAVStream(long video, long audio) {
        YCLog.info(this, "[HYCall] channelSession tieAVStream video:" + video + " audio:" + audio);
        return 1L == handleInvoke(MediaInvoke.tieAVStream(video, audio));
    }

    /**
     * Returns a new map filled by native code; it stays empty when native code adds nothing.
     */
    public HashMap<Integer, Integer> GetTieStreamSpecialConfigMap(long streamid) {
        HashMap<Integer, Integer> result = new HashMap<Integer, Integer>();
        NativeGetTieStreamSpecialConfigMap(streamid, result);
        return  result;
    }
    private native void NativeGetTieStreamSpecialConfigMap(long streamid, HashMap<Integer, Integer> seilen);
    public int getMosaicLimitImageSizeInByte() {
        return NativeGetMosaicLimitImageSizeInByte();
    }
    public int getMosaicCallbackDeltaTimeInMs() {
        return NativeGetMosaicCallbackDeltaTimeInMs();
    }

    public long getAdjustUpperTimesLimit() {
        return nativeGetAdjustUpperTimesLimit();
    }

    private native long nativeGetAdjustUpperTimesLimit();
    /**
     * Follows the same fill-a-fresh-map pattern, this time also passing the session handle.
     */
    public HashMap<Integer,Long> GetVodLoadTsInfo(long streamId) {
        HashMap<Integer,Long> getVodLoadTsInfoResult = new HashMap<Integer, Long>();
        NativeGetVodLoadTsInfo(context, streamId, getVodLoadTsInfoResult);
        return getVodLoadTsInfoResult;
    }

    private native void NativeGetVodLoadTsInfo(long ctx, long streamId, HashMap<Integer, Long> seilen);

    public long getRecordParams(long flag, int type) {
        YCLog.info(this, "[HYCall] channelSession getRecordParams " + type);
        return handleInvoke(MediaInvoke.GetRecordParams(flag, type));
    }

    /**
     * Reads the value first so it can be logged together with the key.
     */
    public long getCapacities(long flag, String key) {
        long value = handleInvoke(MediaInvoke.GetCapacities(flag, key));
        YCLog.info(this, "[HYCall] channelSession getCapacities, key: " + key + ", value: " + value);
        return value;
    }

    public long setPingGatewayRtt(int gateway_rtt) {
        return handleInvoke(MediaInvoke.SetPingGatewayRtt(gateway_rtt));
    }

    public long setPingHostResult(long caller_stream_id, int delay, int parcket_loss, boolean is_gateway) {
        return handleInvoke(MediaInvoke.setPingHostResult(caller_stream_id, delay, parcket_loss, is_gateway));
    }

    public long getTrickBitRate(long streamid, int encodelevel, int duration) {
        YCLog.info(this, "[HYCall] channelSession getTrickBitRate presenterUid:" + streamid + " lineId:"+ encodelevel + " bitRate:"+ duration);
        return handleInvoke(MediaInvoke.getTrickBitRate(streamid, encodelevel, duration));
    }

    /**
     * Decodes the native bytes with the platform default charset, as getSdkUA does.
     */
    public String getTrickStreamName(long streamid, String aliasName) {
        byte[] resut = NativeGetTrickStreamName(streamid, aliasName);
        String TrickStreamName = new String(resut);
        return TrickStreamName;
    }

    /**
     * A null from native code becomes an empty string, so callers never get null here.
     */
    public String liveGameIdFromVodChannel(String streamName) {
        String gameId = nativeLiveGameIdFromVodChannel(context, streamName);
        return gameId == null ? "" : gameId;
    }

    public String vodEnhanceBitrateFromVodDefinition(String definition) {
        String bitrate = nativeVodEnhanceBitrateFromVodDefinition(context, definition);
        return bitrate == null ? "" : bitrate;
    }

    public long updateZennoRioInfo(String sessionId, String extInfo, int target, int videoRate) {
        YCLog.info(this, "[HYCall] channelsession updateZennoRioInfo gameId: " + sessionId + ", gameType: " + extInfo + ", bitRate: " + target);
        return handleInvoke(MediaInvoke.updateZennoRioInfo(sessionId, extInfo, target, videoRate));
    }

    /**
     * The request's streamName, flag and controlJson are read for the log, so both the request and
     * its controlJson must be non-null.
     */
    public long cloudStreamTaskModify(HYConstant.CloudStreamTaskModifyReq velnoFenConfig) {
        YCLog.info(this, "[HYCall] channelSession cloudStreamTaskModify streamName: " + velnoFenConfig.streamName + ", needCallbackOldVer: " + velnoFenConfig.needCallbackOldVer + ", json size : " + velnoFenConfig.controlJson.size());
        return handleInvoke(MediaInvoke.cloudStreamTaskModify(velnoFenConfig));
    }

    public long cloudStreamTaskModifyCommon(HYConstant.CloudStreamTaskModifyCommonReq velnoFenCommonReq) {
        YCLog.info(this, "cloudStreamTaskModifyCommon" + velnoFenCommonReq);
        return handleInvoke(MediaInvoke.cloudStreamTaskModifyCommon(velnoFenCommonReq));
    }

    public boolean updateVelnoFen(String appData, String mixJson, String effectJson, int templateId, Vector<HYConstant.velnoFenMediaInputInfo> mediaInputVector, Vector<HYConstant.velnoFenResourceInputInfo> resourceInputVextor, HYConstant.VelnoFenCdnInfo cdnInfoVector, HYConstant.VelnoFenOutputInfo outputInfoVector) {
        YCLog.info(this, "[HYCall] channelSession updateVelnoFen");
        return 1L == handleInvoke(MediaInvoke.updateVelnoFen(appData, mixJson, effectJson, templateId, mediaInputVector, resourceInputVextor, cdnInfoVector, outputInfoVector));
    }

    public boolean stopVelnoFen() {
        YCLog.info(this, "[HYCall] channelSession stopVelnoFen");
        return 1L == handleInvoke(MediaInvoke.stopVelnoFen());
    }

    public int getRunningData(long timestamp, int type) {
        return (int) handleInvoke(MediaInvoke.getRunningData(timestamp, type));
    }

    public void setVodVideoInfo(long streamId, HYConstant.HYVodVideoInfo streamMessage) {
        handleInvoke(MediaInvoke.setVodVideoInfo(streamId, streamMessage));
    }

    /**
     * Whenever native code returns null, this falls back to four H264 entries at 720 and 30 fps
     * with code rates 6000, 4000, 3000 and 2000, highest first. A non-null native array is
     * returned as it is, even if it is empty.
     */
    public HYVideoEncConfig[] getEncConfigs(Map<String, String> clarityResolutionMap) {
        Log.i("EncConfig", "===========getEncConfigs call native.....");
        HYVideoEncConfig[] configs = NativeGetEncConfigs(clarityResolutionMap);
        if (configs == null) {
            configs = new HYVideoEncConfig[4];

            HYVideoEncConfig item1 = new HYVideoEncConfig(false);
            configs[0] = item1;
            item1.mCodecType = HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H264;
            item1.mResolution = 720;
            item1.mFPS = 30;
            item1.mCodeRate = 6000;

            HYVideoEncConfig item2 = new HYVideoEncConfig(false);
            configs[1] = item2;
            item2.mCodecType = HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H264;
            item2.mResolution = 720;
            item2.mFPS = 30;
            item2.mCodeRate = 4000;

            HYVideoEncConfig item3 = new HYVideoEncConfig(false);
            configs[2] = item3;
            item3.mCodecType = HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H264;
            item3.mResolution = 720;
            item3.mFPS = 30;
            item3.mCodeRate = 3000;

            HYVideoEncConfig item4 = new HYVideoEncConfig(false);
            configs[3] = item4;
            item4.mCodecType = HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H264;
            item4.mResolution = 720;
            item4.mFPS = 30;
            item4.mCodeRate = 2000;
        }
        return configs;
    }

    private native HYVideoEncConfig[] NativeGetEncConfigs(Map<String, String> clarityResolutionMap);
    public boolean updateAutoXp2pUrl(long logicalChannels, Map<Integer, String> xp2pUrlMap) {
        YCLog.info(this, "[HYCall] channelSession updateAutoXp2pUrl streamId:" + logicalChannels + " xp2pUrlMap:"+ xp2pUrlMap);
        return 1L == handleInvoke(MediaInvoke.updateAutoXp2pUrl(logicalChannels, xp2pUrlMap));
    }
    public boolean removeStreamConfigs(long streamId) {
        YCLog.info(this, "[HYCall] channelSession removeStreamConfigs streamId:" + streamId);
        return 1L == handleInvoke(MediaInvoke.removeStreamConfigs(streamId));
    }

    /**
     * Runs in this order: stop the report thread, release the native session, then clear the
     * handle. After that, isValid is false and later calls carry a handle of 0.
     */
    public void unInit() {
        YCLog.info(ChannelSession.class, "unInit ChannelSession start");
        if (reportUtilThread != null) {
            reportUtilThread.stopThread();
            reportUtilThread = null;
        }

        handleInvoke(MediaInvoke.releaseInfo());
        context = 0;
        mFrameBuffer = null;
        YCLog.info(ChannelSession.class, "unInit ChannelSession success");
    }

    public void signal2Media(int msgHead, byte[] msgBody) {
        handleInvoke(MediaInvoke.signal2MediaInfo(msgHead, msgBody));
    }

    public void signalBroadcast(byte[] msgBody) {
        handleInvoke(MediaInvoke.signalBroadcast(msgBody));
    }

    /**
     * There are two overloads: this one sends a batch of render items, and the next one sends a
     * single render notification built from its fields.
     */
    public void onVideoRenderNotify(ArrayList<VideoRenderItem> list) {
        handleInvoke(MediaInvoke.videoRenderEvent(list));
    }

    public void onVideoRenderNotify(long myStreamId, long targetStreamId, long anchorUid, long channels, long callbackType, boolean keyFrame, int type) {
        handleInvoke(MediaInvoke.videoRenderNotify(myStreamId, targetStreamId,
                anchorUid, channels, callbackType, keyFrame, type));
    }

    public void onCoefficientOfVariationOfRenderInterval(long appId, long anchorUid, long streamId, double cv) {
        handleInvoke(MediaInvoke.coefficientOfVariationOfRenderIntervalEvent(appId, anchorUid, streamId, cv));
    }

    public void onNetworkStateChange(int flag) {
        handleInvoke(MediaInvoke.onNetworkStateChangeInfo(flag));
    }

    public void onProtoLinkConnected(int sid) {
        handleInvoke(MediaInvoke.onProtoLinkConnectedInfo(sid));
    }

    public void onMedia2SignalPingRes(int appId, long uid, long PUid, long sid, long pingRtt) {
        handleInvoke(MediaInvoke.media2SignalPingRes(appId, uid, PUid, sid, pingRtt));
    }

    public int getScreenBrightness() {
        return NativeGetScreenBrightness();
    }

    public int getSpeakerVolume() {
        return NativeGetSpeakerVolume();
    }

    public int getSpeakerVolumeRange() {
        return NativeGetSpeakerVolumeRange();
    }

    public boolean setSpeakerVolume(int speaker) {
        return NativeSetSpeakerVolume(speaker);
    }

    public boolean SetUnifiedVolume(int volume, boolean systemMode) {
        YCLog.info(this, "[HYCall] channelSession SetUnifiedVolume %d", volume);
        return NativeSetUnifiedVolume(volume, systemMode);
    }

    public int getScreenshotPriority() {
        return NativeGetScreenshotPriority();
    }

    private native boolean NativeGetHDREnableDeviceOnly();
    private native long nativeGetWeakNetBandWidthLimit(int businessType, int taskCount);

    public int getIpStackType() {
        return NativeGetIpStackType();
    }

    public int getIsHevcSupport(boolean isP2P) {
        return NativeGetIsHevcSupport(isP2P);
    }
    public boolean getDisableFpsRestart() {
        return nativeGetDisableFpsRestart();
    }
    private native boolean nativeGetDisableFpsRestart();
    /**
     * Decodes the native bytes with the platform default charset, as getSdkUA does.
     */
    public String getCookies () {
        byte[] cookie = NativeGetCookies();
        return new String(cookie);
    }
    public boolean enableAutoDecoderSwitch () {
        return NativeEnableAutoDecoderSwitch();
    }
    public boolean enableAutoDecodeLocal () {
        return NativeEnableAutoDecodeLocal();
    }
    public boolean enableMosaicWithStrategy () {
        return NativeGetEnableMosaicWithStrategy();
    }
    public boolean getEnableMultiDecoder () {
        return nativeGetEnableMultiDecoder();
    }
    private native boolean nativeGetEnableMultiDecoder();
    public boolean getEnableAsyncEncoder() {
        return nativeGetEnableAsyncEncoder();
    }
    private native boolean nativeGetEnableAsyncEncoder();
    public boolean getEnableDecodeLowDelay() {
        return nativeGetEnableDecodeLowDelay();
    }
    private native boolean nativeGetEnableDecodeLowDelay();

    private native int NativeGetHDRSupportStatus(int width);

    private native HYMHDRRenderConfig NativeGetHDRRenderParams();
    public HYMHDRRenderConfig queryHDRRenderConfig() {
        return NativeGetHDRRenderParams();
    }

    private native int NativeGetDecoderAddVideoFrameMode();
    public int getDecoderAddVideoFrameMode() {
        return NativeGetDecoderAddVideoFrameMode();
    }

    private native int NativeGetDropFrameStrategy();
    public int getDropFrameStrategy() {
        return NativeGetDropFrameStrategy();
    }

    private native void NativeGetAiImageEnhancementSuportFrameworkList(LinkedList<String> list);
    /**
     * Returns a new list filled by native code; it stays empty when native code adds nothing.
     */
    public LinkedList<String> queryAiImageEnhancementSuportFrameworkList() {
        LinkedList<String> list = new LinkedList<>();
        NativeGetAiImageEnhancementSuportFrameworkList(list);
        return list;
    }

    private native void NativeGetAiImageEnhancementSupportMap(int appid, int strategy, HashMap<String, Integer> map);
    public HashMap<String, Integer> queryAiImageEnhancementSupportMap(int appid, int strategy) {
        HashMap<String, Integer> map = new HashMap<>();
        NativeGetAiImageEnhancementSupportMap(appid, strategy, map);
        return map;
    }

    private native void NativeGetAiImageEnhanceConfig(int appid, int strategy, HYCMEnhanceConfigItem item);
    /**
     * Native code fills the fresh config object in place, and that object is returned whatever
     * native code set.
     */
    public HYCMEnhanceConfigItem getAiImageEnhanceConfig(int appid, int strategy) {
        HYCMEnhanceConfigItem result = new HYCMEnhanceConfigItem();
        NativeGetAiImageEnhanceConfig(appid, strategy, result);
        return result;
    }

    private native String  NativeGetAiImageEnhancementHatConfig();
    public String getAiImageEnhancementHatConfig() {
        return NativeGetAiImageEnhancementHatConfig();
    }

    public int getFakeHdrBitrate(long streamId, int bitrateFromIEM) {
        return NativeGetFakeHdrBitrate(streamId, bitrateFromIEM);
    }

    public int getFakePromotionBitrate(long streamId, int bitrateFromIEM, int bitrateType) {
        return NativeGetFakePromotionBitrate(streamId, bitrateFromIEM, bitrateType);
    }

    public boolean queryEnableMultiMosaicView() {
        return NativeIsEnableMultiMosaicView();
    }

    public String getPlatform() {
        return NativeGetPlatform();
    }

    public boolean checkIEMAnchorUidSupport(long anchorUid) {
        return NativeCheckIEMAnchorUidSupport(anchorUid);
    }
    private native boolean NativeGetHevcPriorStatus();
    public boolean isEnableHevcPrior() {
        return NativeGetHevcPriorStatus();
    }

    private native boolean NativeIsSupportReportIMEBattery();
    public boolean isSupportReportIMEBattery() {
        return NativeIsSupportReportIMEBattery();
    }

    private native boolean NativeIsPromotionSupportByPid(long pid, int type, int value);
    public boolean isPromotionSupportByPid(long pid, int type, int value) {
        return NativeIsPromotionSupportByPid(pid, type, value);
    }

    private native boolean NativeIsEnablePreloadSetEnhanceStreamInfo();
    public boolean enablePreloadSetEnhanceStreamInfo() {
        return NativeIsEnablePreloadSetEnhanceStreamInfo();
    }

    private native int NativeGetScreenBrightness();

    private native int NativeGetScreenshotPriority();

    private native boolean NativeEnableAutoDecoderSwitch();
    private native boolean NativeEnableAutoDecodeLocal();
    private native int NativeGetFakeHdrBitrate(long streamId, int value);
    private native int NativeGetFakePromotionBitrate(long streamId, int value ,int bitRateType);
    private native boolean nativeGetEnableWeakNetStrategy();
    private native long nativeGetWeakNetTimeInterval();
    private native long nativeGetWeakNetUpperTimesLimit();

    private native long nativeGetWeakNetMaxFpsDiff();
    private native long nativeGetUpperCheckTimesLimit();
    private native long NativeGetTickCount();
    private native long nativeGetUpperCheckDuration();
    private native boolean nativeGetUseDynamicBitrate();
    private native boolean nativeGetUseNegativeFeedback();

    public boolean queryDecodeMode(boolean defaultValue) {
        return  NativeQueryDecodeMode(defaultValue);
    }

    public boolean queryDisplayRateSupport() {
        return NativeQueryDisplayRateSupport();
    }

    public boolean queryHDREnableDeviceOnly() {
        return NativeGetHDREnableDeviceOnly();
    }

    public int queryEncodeHevcSupport() {
        return NativeGetEncodeHevcEnableStatus();
    }

    public int queryHDRSupport(int width) {
        return NativeGetHDRSupportStatus(width);
    }

    /**
     * Calls native code directly instead of going through handleInvoke, so the boolean is native
     * code's own result.
     */
    public boolean setAudioLevel(long streamid, int audio, boolean open) {
        YCLog.info(this, "[HYCall] setAudioLevel, streamId: " + streamid + ", level :" + audio + ", bOpen :" + open);
        return NativeSetAudioLevel(streamid, audio, open);
    }
    /**
     * Plain holder of video parameters for a stream. Because it is an inner class, each instance
     * is tied to a ChannelSession.
     */
    public class VideoSPSInfo {
        public int appId   = 0;
        public long streamId = 0;
        public int fps    = 0;
        public int width  = 0;
        public int height = 0;
    }

    public void setChannelSessionCallback(IChannelSessionCallback callback) {
        mCallback = callback;
    }
    /**
     * The event is dropped without notice when there is no caller handler. Otherwise the callback
     * is looked up when the task runs on the caller thread, not when it is posted, so a callback
     * set in between still receives the event. If there is none, the event is only logged.
     */
    public void handleMediaEvent(final int evttype, final byte[] evtData) {
        if (callerThreadHandler == null) return;

        callerThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null) {
                    mCallback.onMediaEvent(evttype, evtData);
                } else {
                    YCLog.info(this, "[callBack] bug in handleMediaEvent type: %d, mChannelSessionCallback == null", evttype);
                }
            }
        });
    }

    /**
     * 获取服务器录制视频参数
     */
    public void handleSeverVideoEncConfig(int width, int height, int framerate)
    {
        YCLog.info(this, "[callBack] handleSeverVideoEncConfig width:%d height:%d PreferWidth:%d PreferHeight:%d frameRate:%d",
                width, height, mPreferVideoWidth, mPreferVideoHeight, framerate);

        // The frame rate is always taken, while width and height are replaced only when both are
        // non-zero. For example, 0x720 at 15 fps keeps the old size and sets the rate to 15.
        mPreferFrameRate = framerate;
        if (width != 0 && height != 0) {
            mPreferVideoWidth = width;
            mPreferVideoHeight = height;
        }
    }
    /**
     * Receives media events and decoded frames. It is set through setChannelSessionCallback, first
     * from the constructor.
     */
    private IChannelSessionCallback mCallback = null;

    /**
     * Any positive enable turns the voice on, and zero or a negative value turns it off. Returns
     * the native result narrowed to int.
     */
    public int switchVoiceByUid(long uid, int enable) {
        return (int) handleInvoke(MediaInvoke.switchChannelVoiceByUidInfo(uid, enable > 0));
    }

    /**
     * mAppid changes before the native call and stays changed if the call fails. Later calls that
     * send mAppid use the new id.
     */
    public boolean ChangeAppIdTo(int appId, String appUa) {
        YCLog.info(this, "[HYCall] channelSession ChangeAppIdTo " + appId + " appUa:" + appUa);
        mAppid = appId;
        return 1L == handleInvoke(MediaInvoke.changeAppIdTo(appId, appUa));
    }

    public boolean ReportSetConfigInfo(long streamId, int type, String info) {
        return 1L == handleInvoke(MediaInvoke.ReportSetConfigInfo(streamId, type, info));
    }

    public int SetAiModelPath(String path, int fourccIndex, int type) {
        YCLog.info(this, "[HYCall] channelSession SetAiModelPath path:" + path + " type:" + type);
        return NativeSetAiModelPath(path, fourccIndex, type);
    }

    public int SetAiModelPathEx(AssetManager mgr, String fileName, int type) {
        YCLog.info(this, "[HYCall] channelSession NativeSetAiModelPathEx filename:" + fileName + " type:" + type);
        return NativeSetAiModelPathEx(mgr, fileName, type);
    }

    /**
     * Both PLC setters succeed only when the native call returns exactly 1, and both pass the
     * session handle.
     */
    public boolean SetAiPLCModelPath(String path, int fourccIndex, int version) {
        YCLog.info(this, "[HYCall] channelSession SetAiPLCModelPath");
        return NativeSetAiPlcModelPath(context, path, fourccIndex, version) == 1;
    }

    public boolean SetAiPLCModelPathEx(AssetManager mgr, String fileName, int version) {
        YCLog.info(this, "[HYCall] channelSession SetAiPLCModelPathEx filename:" + fileName);
        return NativeSetAiPlcModelPathEx(context, mgr, fileName, version) == 1;
    }

    public boolean SetAppPublishId(long publishId) {
        YCLog.info(this, "[HYCall] channelSession SetAppPublishId " + publishId);
        return 1L == handleInvoke(MediaInvoke.setAppPublishId(publishId));
    }

    private native void NativeSetPlaybackVirtualVolume(int level);
    public void SetPlaybackVirtualVolume(int volume) {
        YCLog.info(this, "[HYCall] channelSession SetPlaybackVirtualVolume %d", volume);
        NativeSetPlaybackVirtualVolume(volume);
    }

    public void addAntiCodeUpdateReq(String appId, long uid) {
        nativeAddAntiCodeUpdateReq(context, appId, uid);
    }

    public void removeAntiCodeUpdateReq(long uid) {
        nativeRemoveAntiCodeUpdateReq(context, uid);
    }

    /**
     * Returns the native value for this handler; pass the same value to deleteAntiCodeHandler to
     * delete it.
     */
    public long createAntiCodeHandler(IAntiCodeUpdateHandler handler) {
        return nativeCreateAntiCodeHandler(handler);
    }

    public void deleteAntiCodeHandler(long handle) {
        nativeDeleteAntiCodeHandler(handle);
    }

    public String updateAntiTheftCode(String code, String appId) {
        return nativeUpdateAntiTheftCode(context, code, appId);
    }

    public String prepareFlvUrl(String url, boolean blockParam) {
        return nativePrepareFlvUrl(context, url, blockParam);
    }

    public String prepareHlsUrl(String url) {
        return nativePrepareHlsUrl(context, url);
    }

    /**
     * The buffer must be non-null here; only the remove variants guard against null.
     */
    public boolean addRenderFrameBuffer(RenderFrameBuffer buffer) {
        return 1L == handleInvoke(MediaInvoke.addRenderFrameBufferInfo(buffer.getContext()));
    }

    public boolean addRenderFrameBufferNew(HYCRenderFrameBuffer buffer) {
        return 1L == handleInvoke(MediaInvoke.addRenderFrameBufferInfo(buffer.getContext()));
    }

    public boolean removeRenderFrameBuffer(RenderFrameBuffer buffer) {
        // A null buffer yields false without any native call.
        return 1L == (buffer != null ? handleInvoke(MediaInvoke.removeRenderFrameBufferInfo(buffer.getContext())) : 0L);
    }

    public boolean removeRenderFrameBufferNew(HYCRenderFrameBuffer buffer) {
        return 1L == (buffer != null ? handleInvoke(MediaInvoke.removeRenderFrameBufferInfo(buffer.getContext())) : 0L);
    }

    /**
     * Reuses the buffer whenever the requested length equals the last one: 1000 then 1000 returns
     * the same buffer, and a later 2000 allocates a new direct buffer. The length is recorded
     * before allocating, so if allocation throws, the old buffer or null is returned. A repeat
     * request for that same length then returns it again.
     */
    public ByteBuffer createByteBufferIfNeed(int length) {
        if (mFrameBufferLength == length) {
            return mFrameBuffer;
        }
        mFrameBufferLength = length;
        YCLog.info(this, "[HYCall] createByteBufferIfNeed length " + length);
        try {
            mFrameBuffer = ByteBuffer.allocateDirect(length);
        } catch (Throwable e) {
            YCLog.error(this, e.getMessage());
        }
        return mFrameBuffer;
    }

    /**
     * clear followed by limit sets the position to 0 and the limit to length, so get fills the
     * array from the start. A length above the buffer's capacity makes limit throw
     * IllegalArgumentException.
     */
    public void onDecodedVideoBufferCallBack(int length) {
        ((Buffer) mFrameBuffer).clear();
        ((Buffer) mFrameBuffer).limit(length);
        // This copies the first length bytes. The call requires mFrameBuffer to have been created
        // by createByteBufferIfNeed and mCallback to be set; otherwise it throws
        // NullPointerException.
        byte[] data = new byte[length];
        mFrameBuffer.get(data);
        mCallback.onDecodedVideoData(data);
    }

    /**
     * Creates the detector on first use and keeps it for later calls. Both checks must pass, and
     * the second is skipped when the first fails.
     */
    public boolean detectMicPermission(Context context) {
        if (audioRecPermissionDet == null) {
            audioRecPermissionDet = new AudioRecPermissionDet();
        }
        boolean permitted = audioRecPermissionDet.IsRecordPermitCase0(context) && audioRecPermissionDet.IsRecordPermitCase1();
        YCLog.info(this, "[HYCall] channelSession detectMicPermission ret: %b", permitted);
        return permitted;
    }

    public boolean diagnoseAudioIssue(int type) {
        return 1L == handleInvoke(MediaInvoke.diagnoseAudioIssueInfo(type));
    }

    /**
     * ports must be non-null, because its size is logged.
     */
    public boolean enableCommonPorts(long streamId, Map<Integer, Integer> ports) {
        YCLog.info(this, "[HYCall] channelSession streamId: " + streamId + " enableCommonPorts:" + ports.size());
        return 1L == handleInvoke(MediaInvoke.enableCommonPorts(streamId, ports));
    }

    private native boolean NativeIsEnableVodPreloadUseVidKey();
    public boolean enableVodPreloadUseVidKey() {
        return NativeIsEnableVodPreloadUseVidKey();
    }

    /**
     * These getters return the values stored by login, setUserInfo or ChangeAppIdTo. getAppId
     * returns -1 before any of them has run.
     */
    public int getAppId() {
        return mAppid;
    }

    public String getAppSrc() {
        return mAppSrc;
    }

    /**
     * logout resets this to 0.
     */
    public long getUID() {
        return mUid;
    }

    public String getpackageName() {
        return mPackageName;
    }

    public boolean getAutoStaticsData(int type, long streamId, int value1, int value2, int value3) {
        return 1L == handleInvoke(MediaInvoke.getAutoStaticsData(type, streamId, value1, value2, value3));
    }

    public long getConfigP2pSupportType(boolean isFlac, boolean isFreeData, boolean isH265, long presenterUid) {
        YCLog.info(this, "[HYCall] channelSession getConfigP2pSupportType isFlac:" + isFlac + " isFreeData:" + isFreeData + " isH265:" + isH265 + "presenterUid:" + presenterUid);
        return handleInvoke(MediaInvoke.getConfigP2pSupportType(isFlac, isFreeData, isH265, presenterUid));
    }

    public HYConstant.HYDeviceArchType getDeviceArch() {
        return HYConstant.HYDeviceArchType.valueOf(NativeGetDeviceArch());
    }

    private native boolean NativeGetEnableEnableCropVideoSize();
    public boolean getEnableEnableCropVideoSize() {
        return NativeGetEnableEnableCropVideoSize();
    }

    private native boolean nativeGetEnableEncoderDump();
    public boolean getEnableEncoderDump() {
        return nativeGetEnableEncoderDump();
    }

    private native boolean nativeGetEnableMultiView();
    public boolean getEnableMultiView() {
        return nativeGetEnableMultiView();
    }

    public boolean getEnableWeakNetStrategy() {
        return nativeGetEnableWeakNetStrategy();
    }

    public boolean getLoudspeakerStatus() {
        return NativeGetLoudspeakerStatus();
    }

    public boolean setLoudspeakerStatus(int enable) {
        return NativeSetLoudspeakerStatus(enable);
    }

    private native boolean NativeGetMosaicDisableSetImage();
    public boolean getMosaicDisableSetImage() {
        return NativeGetMosaicDisableSetImage();
    }

    private native long nativeGetNegativeFbRatio(int level);
    public long getNegativeFbRatio(int level) {
        return nativeGetNegativeFbRatio(level);
    }

    public int getReceivedAudioCount(long uid) {
        return GetReceivedAudioCount(context, uid);
    }

    public int getReceivedVideoCount(long uid) {
        return GetReceivedVideoCount(context, uid);
    }

    public long getStreamID(int streamType, long uid, int lineId, Map<String, String> params) {
        return handleInvoke(MediaInvoke.getStreamID(streamType, uid, lineId, params));
    }

    private native int[] nativeGetSuitableConfig(long streamId, int width, int height, int fps);
    /**
     * A null native array maps to null. Otherwise the first four ints become the config, in order.
     * A shorter array would throw ArrayIndexOutOfBoundsException.
     */
    public TextureEncoder.WeakConfig getSuitableConfig(long streamId, int width, int height, int fps) {
        int[] values = nativeGetSuitableConfig(streamId, width, height, fps);
        if (values == null) {
            return null;
        }
        return new TextureEncoder.WeakConfig(values[0], values[1], values[2], values[3]);
    }

    private native int[] nativeGetWeakNetStrategy(long streamId, long bandwidth, int width, int height, int fps);
    /**
     * Maps the native array to a config the same way as getSuitableConfig.
     */
    public TextureEncoder.WeakConfig getWeakNetStrategy(long streamId, long bandwidth, int width, int height, int fps) {
        int[] values = nativeGetWeakNetStrategy(streamId, bandwidth, width, height, fps);
        if (values == null) {
            return null;
        }
        return new TextureEncoder.WeakConfig(values[0], values[1], values[2], values[3]);
    }

    public long getTickCount() {
        return NativeGetTickCount();
    }

    public long getUpperCheckDuration() {
        return nativeGetUpperCheckDuration();
    }

    public long getUpperCheckTimesLimit() {
        return nativeGetUpperCheckTimesLimit();
    }

    public boolean getUseDynamicBitrate() {
        return nativeGetUseDynamicBitrate();
    }

    public boolean getUseNegativeFeedback() {
        return nativeGetUseNegativeFeedback();
    }

    public long getWeakNetBandWidthLimit(int businessType, int taskCount) {
        return nativeGetWeakNetBandWidthLimit(businessType, taskCount);
    }

    public long getWeakNetMaxFpsDiff() {
        return nativeGetWeakNetMaxFpsDiff();
    }

    /**
     * The two pts getters send the same event and differ only in the boolean: true here, false in
     * getVideoRenderPts.
     */
    public long getVideoRenderOriginPts(long streamId) {
        YCLog.info(this, "[HYCall] channelSession getVideoRenderOriginPts streamId:" + streamId);
        return handleInvoke(MediaInvoke.getVideoRenderPts(streamId, true));
    }

    public long getVideoRenderPts(long streamId) {
        YCLog.info(this, "[HYCall] channelSession getVideoRenderPts streamId:" + streamId);
        return handleInvoke(MediaInvoke.getVideoRenderPts(streamId, false));
    }

    public boolean isHDRSupport() {
        return NativeCheckHDRDevice();
    }

    public boolean joinLiveRoom(long sessionId, long roomId, long uid, boolean isLiving) {
        YCLog.info(this, "[HYCall] channelSession joinLiveRoom, sessionId: " + sessionId + ", roomId: " + roomId + ", isLiving:" + isLiving);
        return 1L == handleInvoke(MediaInvoke.joinLiveRoom(sessionId, roomId, uid, isLiving));
    }

    public boolean leaveLiveRoom(long sessionId) {
        YCLog.info(this, "[HYCall] channelSession leaveLiveRoom");
        return 1L == handleInvoke(MediaInvoke.leaveLiveRoom(sessionId));
    }

    /**
     * Network counting is disabled before leaving, mirroring the start calls that enable it.
     */
    public boolean leaveAnchorRole(int appId, long streamId, String streamName, int pushType) {
        YCLog.info(this, "[HYCall] ChannelSession leaveAnchorRole, appId: %d, streamId: %d, stream name: %s, push type: %d",
                appId, streamId, streamName, pushType);
        AppStatusReportUtil.setEnableNetWorkCnt(false, streamId);
        return 1L == handleInvoke(MediaInvoke.leaveAnchorRole(appId, streamId, streamName, pushType));
    }

    /**
     * Network counting is disabled before leaving, as in leaveAnchorRole.
     */
    public boolean leaveVideoStream(long uid, long streamId, String streamName) {
        AppStatusReportUtil.setEnableNetWorkCnt(false, streamId);
        return 1L == handleInvoke(MediaInvoke.leaveVideoStreamInfo(uid, streamId, streamName));
    }

    public boolean loadAssetsFile(byte[] fileName, AssetManager mgr) {
        return NativeLoadAssetsFile(context, fileName, mgr);
    }

    public boolean muteAllUser(long streamId, boolean mute) {
        return 1L == handleInvoke(MediaInvoke.muteAllUser(streamId, mute));
    }

    public boolean muteSpecificUser(long streamId, long uid, long targetUid, boolean mute) {
        return 1L == handleInvoke(MediaInvoke.muteSpecificUser(streamId, uid, targetUid, mute));
    }

    public void onReportDownloadMeasure(int bandwidth) {
        YCLog.info(this, "[HYCall] channelSession onReportDownloadMeasure bandwidth: " + bandwidth);
        handleInvoke(MediaInvoke.onReportDownloadMeasure(bandwidth));
    }

    public void onViewPlayEventNotify(long userGroupId, long streamId, int eventType, long happenTime) {
        YCLog.info(this, "[HYCall] channelSession onViewPlayEventNotify userGroupId:%d streamId:%d eventType:%d happenTime:%d",
                userGroupId, streamId, eventType, happenTime);
        handleInvoke(MediaInvoke.viewPlayEvent(userGroupId, streamId, eventType, happenTime));
    }

    public boolean pauseAllPreload(boolean pause) {
        return 1L == handleInvoke(MediaInvoke.pauseAllPreload(pause));
    }

    public boolean pausePreloadByUrl(boolean pause, byte[] url) {
        return 1L == handleInvoke(MediaInvoke.pausePreloadByUrl(pause, url));
    }

    public boolean removeAllPreload() {
        return 1L == handleInvoke(MediaInvoke.removeAllPreload());
    }

    public boolean removePreloadByUrl(byte[] url) {
        return 1L == handleInvoke(MediaInvoke.removePreloadByUrl(url));
    }

    public int queryEncoderAuthorized() {
        return NativeGetEncoderAuthorized();
    }

    public int queryH264Support(int width) {
        return NativeGetH264EnableStatus(width);
    }

    public int queryHevcSupport(int width, boolean isp2p) {
        return NativeGetHevcEnableStatus(width, isp2p);
    }

    public boolean reportSignalStreamStat(long streamId, long value1, long value2, long value3, long value4, long value5, long value6) {
        return 1L == handleInvoke(MediaInvoke.ReportSignalStreamStat(streamId, value1, value2, value3, value4, value5, value6));
    }

    public void reportVideoDecoderStatistic(long streamId, Map<String, String> dimensions, Map<String, Long> values) {
        handleInvoke(MediaInvoke.reportVideoDecoderStatistic(streamId, dimensions, values));
    }

    public void reportVideoEncoderStatistic(long streamId, Map<String, String> dimensions, Map<String, Long> values) {
        handleInvoke(MediaInvoke.reportVideoEncoderStatistic(streamId, dimensions, values));
    }

    public void reportVideoRenderStatistic(long streamId, Map<String, String> dimensions, Map<String, Long> values) {
        handleInvoke(MediaInvoke.reportVideoRenderStatistic(streamId, dimensions, values));
    }

    /**
     * The text is encoded as UTF-16LE, two bytes for each BMP character, so "Hi" becomes 4 bytes.
     * The encoding-exception path logs and reports false. text must be non-null.
     */
    public boolean sendChatText(String text, int type, int flags) {
        long result;
        try {
            result = handleInvoke(MediaInvoke.sendChatTextInfo(type, flags, text.getBytes("utf-16LE")));
        } catch (UnsupportedEncodingException e) {
            YCLog.error(this, e);
            result = 0;
        }
        return result == 1L;
    }

    public boolean sendCommonData(int appId, int port, long streamId, byte[] data, int length, boolean reliable, boolean ordered, int priority, int retryCount, String extInfo, long seqId) {
        YCLog.info(this, "[HYCall] channelSession sendCommonData:" + appId + " port:" + port);
        return 1L == handleInvoke(MediaInvoke.sendCommonData(appId, port, streamId, data, length, reliable, ordered, priority, retryCount, extInfo, seqId));
    }

    public boolean sendRtmpReconnection(long streamId, byte[] url) {
        return 1L == handleInvoke(MediaInvoke.sendRtmpReconnection(streamId, url));
    }

    public void sendStructuredMessage(long streamId, int type, String message) {
        handleInvoke(MediaInvoke.SendStructuredMessage(streamId, type, message));
    }

    public boolean setSubscribeStream(long streamId, boolean subscribeVideo, boolean subscribeAudio) {
        return 1L == handleInvoke(MediaInvoke.SetSubscribeStream(streamId, subscribeVideo, subscribeAudio));
    }

    public boolean setUidMute(long streamId, int mute, int type) {
        YCLog.info(this, "[HYCall] setUidMute, streamId: " + streamId + ", mute :" + mute);
        return 1L == handleInvoke(MediaInvoke.setUidMute(streamId, mute, type));
    }

    public boolean setVoiceFadein(long streamId, int duration) {
        return 1L == handleInvoke(MediaInvoke.setVoiceFadein(streamId, duration));
    }

    public boolean setVoiceVolume(long streamId, int volume) {
        return 1L == handleInvoke(MediaInvoke.setVoiceVolume(streamId, volume));
    }

    public boolean setVolumeDb(long streamId, int db) {
        YCLog.info(this, "[HYCall] setVolumeDb, streamId: " + streamId + ", db :" + db);
        return 1L == handleInvoke(MediaInvoke.setVolumeDb(streamId, db));
    }

    public boolean startSubcribeVideo(long uid, long streamId) {
        return 1L == handleInvoke(MediaInvoke.openVideoStreamInfo(uid, streamId));
    }

    public boolean stopSubcribeVideo(long uid, long streamId) {
        return 1L == handleInvoke(MediaInvoke.closeVideoStreamInfo(uid, streamId));
    }

    /**
     * A null map is logged but still forwarded to native code.
     */
    public boolean updateAllStreamParamsInAutoBitrate(long myStreamId, Map<Integer, HYLivePlayer.HyAutoBitrateStreamParam> params) {
        if (params == null) {
            YCLog.info(this, "[HYCall] channelSession updateAllStreamParamsInAutoBitrate null map");
        }
        YCLog.info(this, "[HYCall] channelSession updateAllStreamParamsInAutoBitrate myStreamId: " + myStreamId);
        return 1L == handleInvoke(MediaInvoke.updateAllStreamParamsInAutoBitrate(myStreamId, params));
    }

    public void updateFreeFlowFlag(int flag) {
        handleInvoke(MediaInvoke.updateFreeFlowFlag(flag));
    }

    public void updatePvAbTestConfig(Map<String, String> config) {
        handleInvoke(MediaInvoke.UpdatePvAbTestConfig(config));
    }

    public boolean updateToken(byte[] token, int type) {
        return 1L == handleInvoke(MediaInvoke.updateTokenInfo(token, type));
    }

    public void updateWifiInfo(int wifiInfo) {
        handleInvoke(MediaInvoke.updateWifiInfo(wifiInfo));
    }

    public boolean updateXp2pStatistics(long streamId, long value1, long value2) {
        YCLog.info(this, "[HYCall] channelSession updateXp2pStatistics");
        return 1L == handleInvoke(MediaInvoke.updateXp2pStatistics(streamId, value1, value2));
    }

    /**
     * Returns the raw native value.
     */
    public long vodGetParams(long streamId, int type, byte[] param) {
        return handleInvoke(MediaInvoke.vodGetParams(streamId, type, param));
    }

    /**
     * The reply starts with a boolean; false means there is no info and yields null. After it, the
     * fields must be popped in exactly this order and width to match what native code writes: int,
     * string, int, two int64 values, then three ints.
     */
    public HyVodPlayerInfo vodGetVodPlayerInfo(long streamId) {
        YCLog.info(this, "[HYCall] channelSession vodGetVodPlayerInfo " + streamId);
        Marshallable data = new Marshallable();
        data.pushInt64(streamId);
        data.unmarshall(invoke(601, data.marshall()));
        if (!data.popBool()) {
            return null;
        }
        HyVodPlayerInfo info = new HyVodPlayerInfo();
        info.playedTime = data.popInt();
        info.vodPlayerTsInfo = new HyVodPlayerTsInfo();
        info.vodPlayerTsInfo.tsUrl = data.popString16();
        info.vodPlayerTsInfo.tsIndex = data.popInt();
        info.vodPlayerTsInfo.tsLength = data.popInt64();
        info.vodPlayerTsInfo.tsOffset = data.popInt64();
        info.vodPlayerTsInfo.firstTsPts = data.popInt();
        info.vodPlayerTsInfo.tsStartTime = data.popInt();
        info.vodPlayerTsInfo.totalTime = data.popInt();
        return info;
    }

    public boolean vodPreloadToPlaying(long streamId) {
        YCLog.info(this, "[HYCall] channelSession vodPreloadToPlaying streamid:" + streamId);
        return 1L == handleInvoke(MediaInvoke.vodPreloadToPlaying(streamId));
    }

    public boolean vodSeek(long streamId, long position, byte[] param) {
        YCLog.info(this, "[HYCall] channelSession vodSeek " + position);
        return 1L == handleInvoke(MediaInvoke.vodSeek(streamId, position, param));
    }

    public boolean vodSetGlobalCacheConfig(Map<Integer, Integer> config) {
        YCLog.info(this, "[HYCall] channelSession vodSetGlobalCacheConfig: " + config);
        return 1L == handleInvoke(MediaInvoke.vodSetGlobalCacheConfig(config));
    }

    public boolean vodSetLoopPlay(long streamId, boolean loop, byte[] param) {
        YCLog.info(this, "[HYCall] channelSession vodSetLoopPlay " + loop);
        return 1L == handleInvoke(MediaInvoke.vodSetLoopPlay(streamId, loop, param));
    }

    public boolean vodSetMaxCacheTime(long streamId, int maxCacheTime, byte[] param) {
        YCLog.info(this, "[HYCall] channelSession vodSetMaxCacheTime " + maxCacheTime);
        return 1L == handleInvoke(MediaInvoke.vodSetMaxCacheTime(streamId, maxCacheTime, param));
    }

    public boolean vodSetTrickPlaySpeed(long streamId, int speed, byte[] param) {
        YCLog.info(this, "[HYCall] channelSession vodSetTrickPlaySpeed " + speed);
        return 1L == handleInvoke(MediaInvoke.vodSetTrickPlaySpeed(streamId, speed, param));
    }

    public boolean vodStopPreload(long streamId) {
        YCLog.info(this, "[HYCall] channelSession vodStopPreload streamid:" + streamId);
        return 1L == handleInvoke(MediaInvoke.vodStopPreload(streamId));
    }

    public boolean vodUpdateUrl(long streamId, byte[] url, Map<String, String> cdnRsp) {
        YCLog.info(this, "[HYCall] channelSession vodUpdateUrl ");
        return 1L == handleInvoke(MediaInvoke.vodUpdateUrl(streamId, url, cdnRsp));
    }

}
