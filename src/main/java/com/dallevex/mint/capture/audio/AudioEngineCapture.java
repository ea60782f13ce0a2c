/*
 * Wraps an AudioEngineJni created in the constructor and exposes it through the IAudioCapture API.
 * Control calls flow inward: each one checks that engine is non-null, and if it is null logs an
 * error and returns early, with null or 0 for the methods that return a value; otherwise it
 * forwards its arguments unchanged. Capture callbacks flow outward: init registers this object as
 * the engine's listener, and the callback methods pass each event on to the mListener inherited
 * from IAudioCapture, dropping it when none is set. The statistics provider built from the engine
 * is handed to MonitorTrackerHub after start or startEmptyCapture and withdrawn with null before
 * stop or stopEmptyCapture.
 */
package com.dallevex.mint.capture.audio;

import android.content.Context;
import android.os.Looper;

import com.dallevex.mint.capture.api.audio.IAudioCapture;
import com.dallevex.mint.capture.api.audio.MicRemixParams;
import com.dallevex.mint.common.apm.data.IAudioStatisticsProvider;
import log.MintLogFacade;
import app.monitor.MonitorTrackerHub;

import java.nio.ByteBuffer;

/**
 * Serves both as the capture API that callers use and as the listener the engine reports back to;
 * the two roles meet only through the engine and mListener fields.
 */
public class AudioEngineCapture extends IAudioCapture implements AudioEngineJni.Listener {

    private static final String TAG = "AudioEngineCapture";

    /**
     * Public and not final, so code outside this class can replace it or set it to null; that is
     * why every forwarding method tests it before use instead of relying on the constructor having
     * set it.
     */
    public AudioEngineJni engine;

    /**
     * Built once in the constructor and never rebuilt, so if engine is replaced later this
     * provider still wraps the original engine object.
     */
    public IAudioStatisticsProvider statisticsProvider;

    /**
     * Assigns engine before calling createStatisticsProvider because the provider captures the
     * engine reference when it is built; swapping the two lines would wrap null.
     */
    public AudioEngineCapture(Context context, Looper logLooper) {
        engine = new AudioEngineJni(context, logLooper);
        statisticsProvider = createStatisticsProvider();
    }

    /**
     * Called from the constructor, so an override runs before any subclass field initializers and
     * can rely only on engine, which is already assigned.
     */
    public IAudioStatisticsProvider createStatisticsProvider() {
        return new WeakAudioStatisticsProvider(engine);
    }

    @Override
    public void clearAudio(String audioPath) {
        if (engine == null) {
            MintLogFacade.logError(TAG, "clearMusic, mImpl == null");
            return;
        }
        engine.clearAudio(audioPath);
    }

    @Override
    public Gender getAudioKitGender() {
        if (engine == null) {
            MintLogFacade.logError(TAG, "getAudioKitGender, mImpl == null");
            // Callers get null rather than a default gender when there is no engine.
            return null;
        }
        return engine.getAudioKitGender();
    }

    @Override
    public void init(int deviceHandle, boolean deviceCapture) {
        if (engine == null) {
            MintLogFacade.logError(TAG, "init, mImpl == null");
            return;
        }
        // The listener is registered before the engine is initialised, so callbacks the engine
        // raises from init onward are delivered to this object.
        engine.setListener(this);
        engine.init(deviceHandle, deviceCapture);
    }

    @Override
    public void onAudioCaptureSuccess() {
        // mListener comes from IAudioCapture; when it is null the event is dropped without
        // logging, unlike the engine-null checks.
        if (mListener != null) {
            mListener.onAudioCaptureSuccess();
        }
    }

    @Override
    public void onCaptureData(byte[] data, int len, long timestamp) {
        if (mListener != null) {
            // The same array, length and timestamp go through without copying, so the receiver
            // gets exactly what the engine passed in.
            mListener.onCaptureData(data, len, timestamp);
        }
    }

    @Override
    public void onCaptureError(int error) {
        if (mListener != null) {
            mListener.onCaptureError(error);
        }
    }

    @Override
    public void onCaptureVolume(int volume) {
        if (mListener != null) {
            mListener.onCaptureVolume(volume);
        }
    }

    /**
     * Unlike the other callback methods, this one is an inbound notification: it goes to the
     * engine rather than to mListener, so it needs the engine check.
     */
    @Override
    public void onHeadSetConnected(boolean isConnected) {
        if (engine == null) {
            MintLogFacade.logError(TAG, "onHeadSetConnected, mImpl == null");
            return;
        }
        engine.onHeadSetConnected(isConnected);
    }

    @Override
    public void onLinkCaptureData(byte[] data, int len, long timestamp) {
        if (mListener != null) {
            // Link capture data follows the same relay path as onCaptureData but uses a separate
            // listener method.
            mListener.onLinkCaptureData(data, len, timestamp);
        }
    }

    @Override
    public void restartCapture() {
        if (engine == null) {
            MintLogFacade.logError(TAG, "stop, mImpl == null");
            return;
        }
        engine.restartCapture();
    }

    @Override
    public void setAecSwitch(boolean enable) {
        if (engine == null) {
            MintLogFacade.logError(TAG, "setAecSwitch, mImpl == null");
            return;
        }
        engine.setAecSwitch(enable);
    }

    @Override
    public void setAecType(int index) {
        if (engine == null) {
            MintLogFacade.logError(TAG, "setAecType, mImpl == null");
            return;
        }
        engine.setAecType(index);
    }

    @Override
    public void setAnchorLinkStarted(boolean isStart) {
        if (engine == null) {
            MintLogFacade.logError(TAG, "setAnchorLinkStarted, mImpl == null");
            return;
        }
        engine.setAnchorLinkStarted(isStart);
    }

    @Override
    public void setAppUseReplayKitForLoopBack(boolean use) {
        if (engine == null) {
            MintLogFacade.logError(TAG, "setAppUseReplayKitForLoopBack, mImpl == null");
            return;
        }
        engine.setAppUseReplayKitForLoopBack(use);
    }

    @Override
    public int setAudioData(String audioPath, ByteBuffer buffer, int retry, int sampleRate, int channelCount, int encodeType) {
        if (engine == null) {
            MintLogFacade.logError(TAG, "setAudioData, mImpl == null");
            // Returns 0 without passing the buffer on when there is no engine.
            return 0;
        }
        return engine.setAudioData(audioPath, buffer, retry, sampleRate, channelCount, encodeType);
    }

    @Override
    public void setAudioKitChangePlusType(ChangePlusType type) {
        if (engine == null) {
            MintLogFacade.logError(TAG, "setAudioKitChangePlusType, mImpl == null");
            return;
        }
        engine.setAudioKitChangePlusType(type);
    }

    @Override
    public void setAudioKitGender(Gender gender) {
        if (engine == null) {
            MintLogFacade.logError(TAG, "setAudioKitGender, mImpl == null");
            return;
        }
        engine.setAudioKitGender(gender);
    }

    @Override
    public void setAudioKitPitchParam(int pitchLevel) {
        if (engine == null) {
            MintLogFacade.logError(TAG, "setAudioKitPitchParam, mImpl == null");
            return;
        }
        engine.setAudioKitPitchParam(pitchLevel);
    }

    @Override
    public void setAudioKitReverbType(ReverbType type) {
        if (engine == null) {
            MintLogFacade.logError(TAG, "setAudioKitReverbType, mImpl == null");
            return;
        }
        engine.setAudioKitReverbType(type);
    }

    @Override
    public void setAudioRecordSourceType(int type) {
        if (engine == null) {
            MintLogFacade.logError(TAG, "setAudioRecordSourceType, mImpl == null");
            return;
        }
        engine.setAudioRecordSourceType(type);
    }

    @Override
    public void setAudioVolume(String audioPath, int volume) {
        if (engine == null) {
            MintLogFacade.logError(TAG, "setMusicVol, mImpl == null");
            return;
        }
        engine.setAudioVolume(audioPath, volume);
    }

    @Override
    public void setEchoCancellationOn(boolean enable) {
        if (engine == null) {
            MintLogFacade.logError(TAG, "setEchoCancellationOn, mImpl == null");
            return;
        }
        engine.setEchoCancellationOn(enable);
    }

    @Override
    public void setLoopBackVolume(int volume) {
        if (engine == null) {
            MintLogFacade.logError(TAG, "setVirtualLoopBackVolume, mImpl == null");
            return;
        }
        engine.setLoopBackVolume(volume);
    }

    @Override
    public void setMicVolume(int volume) {
        if (engine == null) {
            MintLogFacade.logError(TAG, "setVirtualMicVolume, mImpl == null");
            return;
        }
        engine.setMicVolume(volume);
    }

    @Override
    public void setMuteMode(boolean enable) {
        if (engine == null) {
            MintLogFacade.logError(TAG, "setMuteMode, mImpl == null");
            return;
        }
        engine.setMuteMode(enable);
    }

    @Override
    public void setRenderCaptureOn(boolean enable) {
        if (engine == null) {
            MintLogFacade.logError(TAG, "setRenderCaptureOn, mImpl == null");
            return;
        }
        engine.setRenderCaptureOn(enable);
    }

    @Override
    public void setSpeakerVol(int percentage) {
        if (engine == null) {
            MintLogFacade.logError(TAG, "setSpeakerVol, mImpl == null");
            return;
        }
        engine.setSpeakerVol(percentage);
    }

    @Override
    public void setTestState(int what) {
        if (engine == null) {
            MintLogFacade.logError(TAG, "setTestState, mImpl == null");
            return;
        }
        engine.setTestState(what);
    }

    @Override
    public void start(int sampleRate, int channelCount, int channelConfig, int audioFormat, int samplesPerChannel) {
        if (engine == null) {
            MintLogFacade.logError(TAG, "start, mImpl == null");
            // Besides logging, a missing engine is reported to the monitor as a paused capture
            // with code -2 and a message saying the engine is null, and no statistics provider is
            // registered.
            MonitorTrackerHub.getInstance().onCapturePaused(false, -2, "AudioEngineJni为空");
            return;
        }
        engine.start(sampleRate, channelCount, channelConfig, audioFormat, samplesPerChannel);
        // The provider is published only after engine.start returns, so the monitor begins reading
        // statistics from an engine that has already been started.
        MonitorTrackerHub.getInstance().onAudioStatistics(statisticsProvider);
    }

    @Override
    public void startEmptyCapture() {
        if (engine == null) {
            MintLogFacade.logError(TAG, "start, mImpl == null");
            MonitorTrackerHub.getInstance().onCapturePaused(false, -2, "AudioEngineJni为空");
            return;
        }
        engine.startEmptyCapture();
        // Empty capture registers the same provider object as a normal start.
        MonitorTrackerHub.getInstance().onAudioStatistics(statisticsProvider);
    }

    @Override
    public void startMicRemix(MicRemixParams remixParams) {
        if (engine == null) {
            MintLogFacade.logError(TAG, "startMicRemix, mImpl == null");
            return;
        }
        engine.startMicRemix(remixParams);
    }

    @Override
    public void startRender() {
        if (engine == null) {
            MintLogFacade.logError(TAG, "startRender, mImpl == null");
            return;
        }
        engine.startRender();
    }

    @Override
    public void stop() {
        if (engine == null) {
            MintLogFacade.logError(TAG, "stop, mImpl == null");
            return;
        }
        // The provider is withdrawn before the engine stops, so from this point the monitor holds
        // no provider that reads from the stopping engine.
        MonitorTrackerHub.getInstance().onAudioStatistics(null);
        engine.stop();
    }

    @Override
    public void stopEmptyCapture() {
        if (engine == null) {
            MintLogFacade.logError(TAG, "stop, mImpl == null");
            return;
        }
        MonitorTrackerHub.getInstance().onAudioStatistics(null);
        engine.stopEmptyCapture();
    }

    @Override
    public void stopMicRemix() {
        if (engine == null) {
            MintLogFacade.logError(TAG, "stopMicRemix, mImpl == null");
            return;
        }
        // The interface method takes no arguments, so this call always passes false for the
        // engine's flag.
        engine.stopMicRemix(false);
    }

    @Override
    public void stopRender() {
        if (engine == null) {
            MintLogFacade.logError(TAG, "stopRender, mImpl == null");
            return;
        }
        engine.stopRender();
    }

    @Override
    public void unInit() {
        if (engine == null) {
            MintLogFacade.logError(TAG, "unInit, mImpl == null");
            return;
        }
        // This class neither clears engine nor unregisters itself here, so calls made after unInit
        // still pass the null check and reach the engine.
        engine.unInit();
    }

    @Override
    public void updateLinkState(boolean connect) {
         if (engine == null) {
            MintLogFacade.logError(TAG, "updateLinkState, mImpl == null");
            return;
        }
        engine.updateLinkState(connect);
    }
}
