/*
 * Runs the audio pipeline on a Looper thread, where handleMessage maps integer message codes to
 * the public methods below. Calls must come in order: setConstructionProvider, then startStream,
 * then startCapture, with stopStream to tear down. startStream uses the provider to build a
 * capture object and, depending on the config, either an encoder fed through CollectBuffer or an
 * AudioDoubleFrame. Captured or pushed PCM enters handlePcmData and reaches the listener as
 * AudioPacket objects through deliverEncodedData, with ADTS headers added when configured. Most
 * setters do nothing until startStream has created the capture.
 */
package com.dallevex.mint.client.base.audio;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.dallevex.mint.capture.api.audio.IAudioCapture;
import com.dallevex.mint.capture.api.audio.MicRemixParams;
import com.dallevex.mint.common.encode.AudioEncoderListener;
import com.dallevex.mint.common.encode.IAudioEncoder;
import com.dallevex.mint.encode.api.audio.AdtsPacket;

import app.AppEnvironment;
import app.monitor.MonitorTrackerHub;
import quadenia.AudioPacket;
import log.MintLogFacade;
import util2.TimeUtils;

import java.nio.ByteBuffer;

public class AudioHandler extends Handler implements IAudioCapture.Listener, CollectBuffer.Listener, AudioEncoderListener, AudioDoubleFrame.Listener {

    public interface Listener {
        void onAudioCaptureSuccess();

        void onAudioCaptureError(int error);

        void onAudioData(byte[] data, int size);

        void onCaptureVolume(int volume);

        void onEncodedPacket(AudioPacket audioPacket);

        void onStatus(int emgType, int code, String msg);
    }

    public interface ConstructionProvider {
        IAudioCapture createCapture(int recordType, int type, Context appContext, Looper looper);

        IAudioEncoder createEncoder(int type);
    }

    public Listener mListener;
    public IAudioCapture mAudioCapture;
    public ConstructionProvider mConstructionProvider;
    public IAudioEncoder mAudioEncoder;
    public CollectBuffer mCollectBuffer;
    public AudioDoubleFrame mAudioDoubleFrame;
    public AudioConfig mConfig;
    public AdtsPacket mAdtsPacket;
    /**
     * Set to true only by setCaptureMode, for mode 1 when the config allows frame capture; while
     * it is true, pushAudioData feeds PCM into handlePcmData.
     */
    public boolean mUseFrameCapture;
    /**
     * Becomes true on the first pushAudioData that carries PCM while frame capture is on. From
     * then on onCaptureData stops feeding the pipeline, until setCaptureMode, resetCaptureState or
     * startStream clears the flag.
     */
    public boolean mAppReplaceFrameCapture;

    // 0 外部回调PCM  1 直接传递视频帧
    public int mCaptureMode = 0;


    public AudioHandler(Looper looper) {
        super(looper);

        // Logs the caller's stack trace so that the creation site of each handler shows in the
        // log.
        MintLogFacade.info("AudioHandler","new AudioHandler from:" + Log.getStackTraceString(new Throwable()));
    }

    public final void setConstructionProvider(ConstructionProvider provider) {
        mConstructionProvider = provider;
    }

    @Override
    public void onCaptureError(int error) {
        MintLogFacade.logError("AudioHandler", "onCaptureError:" + error);
        if (mListener != null) {
            mListener.onAudioCaptureError(error);
        }
    }

    @Override
    public void onCaptureVolume(int volume) {
        if (mListener != null) {
            mListener.onCaptureVolume(volume);
        }
    }

    @Override
    public void onLinkCaptureData(byte[] data, int length, long timestamp) {
    }

    /**
     * Raw PCM always goes to the listener, but it feeds the encoding path only while externally
     * pushed PCM has not taken over.
     */
    @Override
    public void onCaptureData(byte[] data, int size, long ts) {

        if (mListener != null) {
            mListener.onAudioData(data, size);
        }

        if (mAppReplaceFrameCapture) {
            //已切换到外部传入的PCM数据，不再处理采集数据
            return;
        }

        handlePcmData(data, size, ts);

    }

    @Override
    public void onAudioCaptureSuccess() {
        if (mListener != null) {
            mListener.onAudioCaptureSuccess();
        }
    }

    /**
     * Resets the frame-capture flags and mode first. It then builds, in this order, the encoding
     * path, the optional ADTS packer and a new capture. With sydaLin set, an encoder fed by a
     * CollectBuffer is used; otherwise, if doubleFrame is set, PCM passes through an
     * AudioDoubleFrame; with neither, PCM is delivered unencoded. Capture only begins when
     * startCapture is called.
     */
    public final void startStream(AudioConfig config) {

        MonitorTrackerHub.getInstance().reportStreamStart(false, 0, "");

        MintLogFacade.info("AudioHandler", "startStream,mMicRemix:" + config.micRemix + ",hwLcAac:" + config.hwLcAac + ",isSydaLin:" + config.sydaLin + ",isOnlyAudio:" + config.onlyAudio);
        if(config.onlyAudio){
            MonitorTrackerHub.getInstance().getAudioTracker().markAudioOnly();
        }
        mConfig = config;
        mUseFrameCapture = false;
        mAppReplaceFrameCapture = false;
        mCaptureMode = 0;
        boolean isHwLcAac = config.hwLcAac;
        if(config.sydaLin) {
            mCollectBuffer = new CollectBuffer();
            mCollectBuffer.setListener(this);

            if (mConstructionProvider == null) {
                MintLogFacade.logError("AudioHandler", "createEncoder mConstructionProvider is null");
                return;
            }

            int hwEncode = isHwLcAac ? 1 : 0;
            // An encoder left over from a previous start is kept and started again instead of
            // being replaced; only stopStream clears it.
            if (mAudioEncoder != null) {
                MintLogFacade.logError("AudioHandler", "mAudioEncode is not null");
            } else {
                mAudioEncoder = mConstructionProvider.createEncoder(hwEncode);
            }
            mAudioEncoder.setListener(this);
            mAudioEncoder.start(config.bitRate, config.adtsEnabled, config.encodeFlagX);
        } else if (config.doubleFrame) {
            mAudioDoubleFrame = new AudioDoubleFrame(this);
            mAudioDoubleFrame.reset();
        }

        // Headers are added in software only when hardware encoding is off; onEncodedData prepends
        // them whenever this object exists. The encoder's own start call also receives
        // adtsEnabled.
        if (config.adtsEnabled && !isHwLcAac) {
            mAdtsPacket = new AdtsPacket();
            MintLogFacade.info("AudioHandler","new AdtsPacket");
        }

        // Without a provider no capture can be built, so the stream start is reported as failed
        // with code -1.
        if (mConstructionProvider == null) {
            MintLogFacade.logError("AudioHandler", "startStream mConstructionProvider is null");
            MonitorTrackerHub.getInstance().reportStreamStart(true, -1, "Audio provider为空");
            return;
        } else {
            MonitorTrackerHub.getInstance().reportCaptureCreate(false, 0, "");
        }
        // createCapture gets -1 for an empty capture and 0 otherwise, while the configured
        // recordSourceType goes to init below.
        int recordSourceType = -1;
        boolean emptyCapture = false;
        if (config.emptyCapture) {
            recordSourceType = -1;
            emptyCapture = true;
        } else {
            recordSourceType = 0;
        }
        MonitorTrackerHub.getInstance().reportCaptureCreate(false, 1, emptyCapture ? "空音频采集创建" : "音频采集创建");
        // A capture left over from an earlier startStream is stopped and released before the new
        // one is created.
        if (mAudioCapture != null) {
            mAudioCapture.stop();
            mAudioCapture.unInit();
        }
        mAudioCapture = mConstructionProvider.createCapture(recordSourceType, 0, AppEnvironment.getInstance().getApplication(), getLooper());

        MonitorTrackerHub.getInstance().reportCaptureCreate(false, 2, mAudioCapture.getClass().getSimpleName() + "初始化");
        mAudioCapture.init(config.recordSourceType, config.flagT);
        mAudioCapture.setListener(this);
        // mListener is replaced only after the new capture is set up; until then, callbacks use
        // the previous listener or are dropped when it is null.
        mListener = config.listener;
    }

    public AudioConfig getConfig() {
        return mConfig;
    }

    public final void setAnchorLinkStarted(boolean anchorLinkStarted) {
        if (mAudioCapture == null) {
            return;
        }
        mAudioCapture.setAnchorLinkStarted(anchorLinkStarted);
    }

    public final void setAppUseReplayKitForLoopBack(boolean appUseReplayKitForLoopBack) {
        if (mAudioCapture == null) {
            return;
        }
        mAudioCapture.setAppUseReplayKitForLoopBack(appUseReplayKitForLoopBack);
    }

    public final void setHeadSetConnected(boolean headSetConnected) {
        if (mAudioCapture == null) {
            return;
        }
        mAudioCapture.onHeadSetConnected(headSetConnected);
    }

    /**
     * Needs the config and capture from startStream. It applies the mic volume first, then starts
     * capture with the sample rate, channel count, bit depth and the two encode flags. Mic remix
     * starts only when config.micRemix is true.
     */
    public final void startCapture() {

        AudioConfig config = mConfig ;
        IAudioCapture capture = mAudioCapture;
        if (config == null || capture == null) {
            MintLogFacade.logError("AudioHandler", "startCapture mConfig is null");
            MonitorTrackerHub.getInstance().reportCaptureStart(false, -1, "IAudioCapture为空");
            return;
        }

        MonitorTrackerHub.getInstance().reportCaptureStart(false, 0, capture.getClass().getSimpleName() + " start");

        mAudioCapture.setMicVolume(config.micVolume);

        capture.start(config.sampleRate, config.channelCount, config.bitDepth, config.encodeFlagY, config.encodeFlagZ);

        if (config.micRemix) {
            capture.setLoopBackVolume(config.loopBackVolume);
            MicRemixParams params = new MicRemixParams(config.remixMode, config.remixFlagK, config.linkState, config.remixFlagL, config.projectionIntent, config.mediaProjection, config.features);
            capture.startMicRemix(params);
        }


    }

    public final void startEmptyCapture() {
        if (mAudioCapture != null) {
            mAudioCapture.startEmptyCapture();
        }
    }

    public final void stopEmptyCapture() {
        if (mAudioCapture != null) {
            mAudioCapture.stopEmptyCapture();
        }
    }

    public final void startRender() {
        if (mAudioCapture == null) {
            return;
        }
        mAudioCapture.startRender();
    }

    public final void stopRender() {
        if (mAudioCapture == null) {
            return;
        }
        mAudioCapture.stopRender();
    }

    public final void stopCapture() {
        if (mAudioCapture != null) {
            mAudioCapture.stop();
        }
    }

    /**
     * Also clears the provider, so a later startStream returns early unless a provider is set
     * again (message 1). The capture field is nulled before stop and unInit, which turns every
     * capture setter into a no-op from here on.
     */
    public void stopStream() {
        MintLogFacade.info("AudioHandler","stopStream");
        mConstructionProvider = null;
        IAudioCapture audioCapture = mAudioCapture;
        mAudioCapture = null;
        if (audioCapture != null) {
            audioCapture.stop();
            audioCapture.unInit();
        }
        if (mAudioEncoder != null) {
            mAudioEncoder.stop();
            mAudioEncoder = null;
        }
        if (mAudioDoubleFrame != null) {
            mAudioDoubleFrame.clear();
            mAudioDoubleFrame = null;
        }
        mAdtsPacket = null;
        mCollectBuffer = null;
        MonitorTrackerHub.getInstance().getAudioTracker().onStreamStop();
    }

    public IAudioCapture.Gender getAudioKitGender() {
        IAudioCapture capture = mAudioCapture;
        if (capture == null) {
            return null;
        }
        return capture.getAudioKitGender();
    }

    public final void setAudioKitGender(IAudioCapture.Gender gender) {
        if (mAudioCapture == null) {
            return;
        }
        mAudioCapture.setAudioKitGender(gender);
    }

    public final void setAudioKitPitchParam(int pitch) {
        if (mAudioCapture == null) {
            return;
        }
        mAudioCapture.setAudioKitPitchParam(pitch);
    }

    public final void setAudioKitChangePlusType(IAudioCapture.ChangePlusType changePlusType) {
        if (mAudioCapture == null) {
            return;
        }
        mAudioCapture.setAudioKitChangePlusType(changePlusType);
    }

    public final void setAudioKitReverbType(IAudioCapture.ReverbType reverbType) {
        if (mAudioCapture == null) {
            return;
        }
        mAudioCapture.setAudioKitReverbType(reverbType);
    }

    public final void setEchoCancellationOn(boolean in) {
        if (mAudioCapture == null) {
            return;
        }
        mAudioCapture.setEchoCancellationOn(in);
    }

    public final void setAecEnabled(boolean in) {
        if (mAudioCapture == null) {
            return;
        }
        mAudioCapture.setAecSwitch(in);
    }

    public final void setSpeakerVol(int vol) {
        if (mAudioCapture == null) {
            return;
        }
        mAudioCapture.setSpeakerVol(vol);
    }

    public final void setMuteMode(boolean mute) {
        if (mAudioCapture == null) {
            return;
        }
        mAudioCapture.setMuteMode(mute);
        // Status code 2004 is reported for mute and 2003 for unmute, with type 0, after the
        // capture has changed state.
        onStatus(0, mute ? 2004 : 2003, "");
    }

    public final void setRenderCaptureOn(boolean on) {
        if (mAudioCapture == null) {
            return;
        }
        mAudioCapture.setRenderCaptureOn(on);
    }

    public final void clearAudio(String id) {
        if (mAudioCapture == null) {
            return;
        }
        mAudioCapture.clearAudio(id);
    }

    public final void setAudioVolume(String id, int volume) {
        if (mAudioCapture == null) {
            return;
        }
        mAudioCapture.setAudioVolume(id, volume);
    }

    public final void setAecType(int type) {
        if (mAudioCapture == null) {
            return;
        }
        mAudioCapture.setAecType(type);
    }

    public final void setMicVolume(int percent) {
        IAudioCapture capture = mAudioCapture;
        AudioConfig config = mConfig;
        if (config == null || capture == null) {
            MintLogFacade.logError("AudioHandler", "setMicVolume mConfig is null");
            return;
        }

        // Stored in the config so that later startCapture and updateMicRemix calls apply it again.
        config.micVolume = percent;
        capture.setMicVolume(percent);
    }

    public final void setLoopBackVolume(int volume) {
        IAudioCapture capture = mAudioCapture;
        AudioConfig config = mConfig;
        if (config == null || capture == null) {
            MintLogFacade.logError("AudioHandler", "setLoopBackVolume mConfig is null");
            return;
        }

        if (!config.micRemix) {//非回采模式不可调用
            return;
        }

        // Stored in the config so that startCapture and updateMicRemix reuse it.
        config.loopBackVolume = volume;
        capture.setLoopBackVolume(volume);
    }

    public final void setAudioRecordSourceType(int recordSourceType) {
        IAudioCapture capture = mAudioCapture;
        AudioConfig config = mConfig;
        if (config == null || capture == null) {
            MintLogFacade.logError("AudioHandler", "updateMicRemix mConfig is null");
            return;
        }

        // Stored on the shared config object, so a later startStream with the same object passes
        // it to init.
        config.recordSourceType = recordSourceType;
        capture.setAudioRecordSourceType(recordSourceType);
    }

    /**
     * Applies the config's current mic volume and remix settings to a running capture, so call it
     * after configure() has changed them. Remix is restarted with fresh params when micRemix is
     * true and stopped otherwise.
     */
    public final void updateMicRemix() {
        IAudioCapture capture = mAudioCapture;
        AudioConfig config = mConfig;
        if (config == null || capture == null) {
            MintLogFacade.logError("AudioHandler", "updateMicRemix mConfig is null");
            return;
        }

        capture.setMicVolume(config.micVolume);
        if (config.micRemix) {
            capture.setLoopBackVolume(config.loopBackVolume);
            MicRemixParams params = new MicRemixParams(config.remixMode, config.remixFlagK, config.linkState, config.remixFlagL, config.projectionIntent, config.mediaProjection, config.features);
            capture.startMicRemix(params);
        } else {
            capture.stopMicRemix();
        }
    }

    public final void updateLinkState(boolean linkState) {
        IAudioCapture capture = mAudioCapture;
        AudioConfig config = mConfig;
        if (config == null || capture == null) {
            MintLogFacade.logError("AudioHandler", "updateMicRemix mConfig is null");
            return;
        }

        // Kept in the config so that the next MicRemixParams built by startCapture or
        // updateMicRemix carry the same state.
        config.linkState = linkState;
        capture.updateLinkState(linkState);
    }

    @Override
    public void onNeedRestartCapture() {
        if (mAudioCapture != null) {
            mAudioCapture.restartCapture();
        }
    }

    /**
     * Returns 0 when there is no capture; otherwise it returns the result of setAudioData. The
     * byte array feeds the local pipeline only while frame capture is on. The capture receives the
     * ByteBuffer and size, never the array.
     */
    public int pushAudioData(String tag, ByteBuffer byteBuffer, byte[] data, int size, int recordType, int byteOfSample, int sampleRate) {
        if (mAudioCapture == null) {
            return 0;
        }

        // 外部传入的PCM数据替代采集回调的数据
        if (data != null && mUseFrameCapture) {
            if (!mAppReplaceFrameCapture) {
                mAppReplaceFrameCapture = true;
            }
            // The timestamp is taken when the data arrives, not supplied by the caller.
            handlePcmData(data, size, TimeUtils.nowMillis());
        }

        return mAudioCapture.setAudioData(tag, byteBuffer, size, recordType, byteOfSample, sampleRate);
    }

    /**
     * Sends PCM to exactly one consumer: the CollectBuffer on the encoder path, otherwise the
     * AudioDoubleFrame, otherwise straight to the listener as a non-key packet. After stopStream
     * both are null, so data goes directly to deliverEncodedData.
     */
    public final void handlePcmData(byte[] data, int size, long ts) {
        if (mCollectBuffer != null) {
            mCollectBuffer.feed(data, size);
        } else if (mAudioDoubleFrame != null) {
            mAudioDoubleFrame.appendData(data, size);
        } else {
            deliverEncodedData(data, size, ts, false);
        }
    }

    /**
     * The requested mode is always recorded, but frame capture is enabled only for mode 1 with a
     * stored config whose useFrameCapture is true. For example, mode 1 with useFrameCapture false,
     * or any mode before startStream, clears both flags so that captured PCM flows again.
     */
    public final void setCaptureMode(int mode) {
        mCaptureMode = mode;
        if (mode == 1 && mConfig != null && mConfig.useFrameCapture) {
            mUseFrameCapture = true;
            return;
        }
        mUseFrameCapture = false;
        mAppReplaceFrameCapture = false;
    }

    /**
     * Leaves the same state as setCaptureMode(0).
     */
    public final void resetCaptureState() {
        mCaptureMode = 0;
        mUseFrameCapture = false;
        mAppReplaceFrameCapture = false;
    }

    /**
     * Receives 4096-byte blocks from CollectBuffer and passes them to the encoder with each
     * block's timestamp.
     */
    @Override
    public void onBufferReady(byte[] buffer, int size, long timestamp) {
        if (mAudioEncoder == null) {
            MintLogFacade.logError("AudioHandler", "onCollectBufferResult, mAudioEncode == null");
            return;
        }
        mAudioEncoder.pushPcmData(buffer, size, timestamp);
    }

    /**
     * When an AdtsPacket exists, the array it returns replaces the data, and size becomes that
     * array's full length, header included.
     */
    @Override
    public void onEncodedData(byte[] data, int size, long timestamp, boolean isKeyFrame) {
        AdtsPacket adtsPacket = mAdtsPacket;
        if (adtsPacket != null) {
            byte[] adts = adtsPacket.addAdtsTo(data, size);
            data = adts;
            size = data.length;
        }
        deliverEncodedData(data, size, timestamp, isKeyFrame);
    }

    /**
     * Delivered as non-key and without ADTS headers.
     */
    @Override
    public void onEncodedData(byte[] data, int size, long timestamp) {
        deliverEncodedData(data, size, timestamp, false);
    }

    /**
     * Frames assembled by AudioDoubleFrame are passed on unchanged and marked non-key.
     */
    @Override
    public void onFrame(byte[] data, int length, long pts) {
        deliverEncodedData(data, length, pts, false);
    }

    /**
     * Every path to the listener ends here; when there is no listener, the packet is dropped and
     * logged.
     */
    public final void deliverEncodedData(byte[] data, int size, long timestamp, boolean isKeyFrame) {
        if (mListener == null) {
            MintLogFacade.logError("AudioHandler", "onEncodedData mListener == null");
            return;
        }

        AudioPacket audioPacket = new AudioPacket(data, size, timestamp, isKeyFrame);
        mListener.onEncodedPacket(audioPacket);
    }

    public final void onStatus(int emgType, int code, String msg) {
        if (mListener != null) {
            mListener.onStatus(emgType, code, msg);
        }
    }

    /**
     * Each code calls one method above (28 calls two). Payloads arrive in obj as the exact boxed
     * type each cast expects, or in arg1/arg2 for codes 18, 28 and 30. Unknown codes are ignored.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                setConstructionProvider((ConstructionProvider) msg.obj);
                break;
            case 4:
                startCapture();
                break;
            case 5:
                stopCapture();
                break;
            case 6:
                startRender();
                break;
            case 7:
                stopRender();
                break;
            case 8:
                clearAudio((String) msg.obj);
                break;
            case 13:
                setAnchorLinkStarted((boolean) msg.obj);
                break;
            case 20:
                setHeadSetConnected((boolean) msg.obj);
                break;
            case 33:
                startEmptyCapture();
                break;
            case 34:
                stopEmptyCapture();
                break;
            case 2:
                startStream((AudioConfig) msg.obj);
                break;
            // Quits this thread's looper, and Looper.quit drops any messages still queued. It
            // releases nothing itself; stopStream has no message code and must be called directly.
            case 3:
                Looper looper = Looper.myLooper();
                if (looper != null) {
                    MintLogFacade.info("AudioHandler","AudioHandler quit looper.");
                    looper.quit();
                } else {
                    MintLogFacade.info("AudioHandler","AudioHandler looper is null.");
                }

                break;
            case 24:
                updateMicRemix();
                break;
            case 25:
                updateLinkState((boolean) msg.obj);
                break;
            case 19:
                setAudioKitGender((IAudioCapture.Gender) msg.obj);
                break;
            case 18:
                setAudioKitPitchParam(msg.arg1);
                break;
            case 17:
                setAudioKitChangePlusType((IAudioCapture.ChangePlusType) msg.obj);
                break;
            case 16:
                setAudioKitReverbType((IAudioCapture.ReverbType) msg.obj);
                break;
            case 22:
                setAecEnabled((boolean) msg.obj);
                break;
            case 21:
                setEchoCancellationOn((boolean) msg.obj);
                break;
            case 10:
                setSpeakerVol((int) msg.obj);
                break;
            case 9:
                // obj holds the id String at index 0 and an Integer volume at index 1.
                Object[] params = (Object[]) msg.obj;
                setAudioVolume((String) params[0], (Integer) params[1]);
                break;
            case 12:
                setRenderCaptureOn((boolean) msg.obj);
                break;
            case 14:
                setMuteMode((boolean) msg.obj);
                break;
            case 32:
                setAppUseReplayKitForLoopBack((boolean) msg.obj);
                break;
            case 23:
                setAecType((int) msg.obj);
                break;
            case 29:
                setAudioRecordSourceType((int) msg.obj);
                break;
            case 26:
                setMicVolume((int) msg.obj);
                break;
            case 27:
                setLoopBackVolume((int) msg.obj);
                break;
            case 28:
                // The loopback half does nothing unless micRemix is on.
                setMicVolume(msg.arg1);
                setLoopBackVolume(msg.arg2);
                break;
            case 30:
                setCaptureMode(msg.arg1);
                break;
            case 31:
                resetCaptureState();
                break;
            default:
                break;
        }
    }

}
