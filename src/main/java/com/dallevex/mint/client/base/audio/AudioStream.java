/*
 * Wraps one audio worker thread behind a lock-guarded message front end. startStream creates an
 * AudioThread through init, takes its Handler, and posts the construction provider and then the
 * config. Each capture, render, setter and mix call then packs its arguments into a Message with a
 * fixed code and posts it, so the work runs on that thread in posting order. The push methods hand
 * PCM buffers straight to the handler under the same lock. stopStream posts the stop message,
 * waits up to three seconds for the thread, and clears handler and audioThread so a later
 * startStream can start again.
 */
package com.dallevex.mint.client.base.audio;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.didiglobal.booster.instrument.ShadowThread;
import com.dallevex.mint.capture.api.audio.IAudioCapture;
import com.dallevex.mint.common.quadenia.IQuadeNia;

import app.monitor.MonitorTrackerHub;
import quadenia.QuadeNiaWrapper;
import quadenia.AudioThread;
import log.MintLogFacade;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class AudioStream {

    private static final String TAG = "AudioStream";

    /**
     * Worker thread created in init, then joined and set to null by a completed stopStream; null
     * while no stream has been started.
     */
    public AudioThread audioThread;

    // 外部调用使用同一个音频渲染模块接口
    public volatile QuadeNiaWrapper quadeNia;

    // 直接生成和维护一个ByteBuffer，每次pushBytes拷贝后传送到下层
    public ByteBuffer directBuffer = null;


    /**
     * Set by init and cleared by a completed stopStream. Methods that check it and then use it do
     * both inside lock, so it can't be cleared between the two steps. Being volatile lets the
     * unlocked methods read it without the lock.
     */
    public volatile AudioHandler handler;
    /**
     * Guards handler, audioThread and directBuffer. stopStream holds it while joining the thread,
     * so every other locked call waits up to three seconds behind a stop.
     */
    public final Object lock = new Object();

    public AudioStream() {
        // The wrapper receives this instance. stopStream never sets quadeNia to null; it only
        // toggles the stream status.
        quadeNia = new QuadeNiaWrapper(this);
    }

    /**
     * Passes buffer through unchanged with no byte array. Returns the handler's result, or 0 when
     * no stream is running.
     */
    public int pushByteBuffer(String sourceId, ByteBuffer buffer, int length,
                              int channels, int sampleRate, int bitDepth) {
        synchronized (lock) {
            if (handler != null) {
                return handler.pushAudioData(sourceId, buffer, null, length,
                        channels, sampleRate, bitDepth);
            }
            return 0;
        }
    }

    /**
     * The same as pushByteBuffer, with the sample rate before the channel count.
     */
    public int pushAudioData(String sourceId, ByteBuffer buffer, int length, int sampleRate, int channels, int bitDepth) {
        return pushByteBuffer(sourceId, buffer, length, channels, sampleRate, bitDepth);
    }

    /**
     * Like pushByteBuffer, but forwards both the buffer and bytes in one call. Returns 0 when no
     * stream is running.
     */
    public int pushByteBufferWithBytes(String sourceId, ByteBuffer buffer, byte[] bytes, int length,
                                       int channels, int sampleRate, int bitDepth) {
        synchronized (lock) {
            if (handler != null) {
                return handler.pushAudioData(sourceId, buffer, bytes, length,
                        channels, sampleRate, bitDepth);
            }
            return 0;
        }
    }

    public int pushBytes(String sourceId, byte[] bytes, int length, int sampleRate, int channels, int bitDepth) {
        synchronized (lock) {
            if (handler != null) {
                // The direct buffer only grows. A first 3840-byte push allocates 3840, a later
                // 1920-byte push reuses it with limit 1920, and a 7680-byte push replaces it. All
                // of this happens under lock, so two callers can't overwrite each other's copy
                // before it is handed on.
                if (directBuffer == null || directBuffer.capacity() < length) {
                    directBuffer = ByteBuffer.allocateDirect(length);
                    // Native order is set only on a newly allocated buffer; a reused buffer keeps
                    // the order set here.
                    directBuffer.order(ByteOrder.nativeOrder());
                }
                // Position and limit are reset on every call, because a reused buffer still
                // carries the previous ones. put throws IndexOutOfBoundsException if bytes holds
                // fewer than length entries.
                directBuffer.position(0);
                directBuffer.limit(length);
                directBuffer.put(bytes, 0, length);
                // After put, the position sits at length and is not flipped. The byte count
                // reaches the handler through the length argument.
                return handler.pushAudioData(sourceId, directBuffer, null, length,
                        channels, sampleRate, bitDepth);
            }
            return 0;
        }
    }

    public IQuadeNia getQuadeNia() {
        return quadeNia;
    }

    public void startRender() {
        synchronized (lock) {
            if (handler != null) {
                // Only queues message 6 and returns; it does not wait for the thread to act on it.
                handler.sendEmptyMessage(6);
            } else {
                MintLogFacade.logError(TAG, "startRender, mHandler == null");
            }
        }
    }

    public void stopStream() {
        synchronized (lock) {
            if (handler != null) {
                if (quadeNia != null) {
                    // The render wrapper is marked stopped before the thread is told to stop.
                    quadeNia.setStreamStatus(false);
                }
                MintLogFacade.info(TAG, "AudioStream stopStream start");
                // sendEmptyMessage returns false when the message can't be queued. In that case
                // the method returns with handler and audioThread still set, so a later
                // startStream finds handler non-null and does nothing.
                if (handler.sendEmptyMessage(3)) {
                    // 等待音频线程退出，最多3秒
                    try {
                        // Waits up to 3000 ms while holding lock. An interrupt ends the wait early
                        // and is swallowed. The fields below are cleared in either case, even if
                        // the thread has not finished.
                        audioThread.join(3000);
                    } catch (InterruptedException ignore) {
                    }
                } else {
                    MintLogFacade.logError(TAG, "stopStream send fail.");
                    return;
                }
                MintLogFacade.info(TAG, "stopStream end");
                // Clearing both fields lets the next startStream build a fresh thread through
                // init.
                audioThread = null;
                handler = null;
            } else {
                MintLogFacade.logError(TAG, "stopStream, mHandler == null");
            }
        }
    }

    /**
     * Starts only from the stopped state; a call while a handler exists just logs and changes
     * nothing.
     */
    public void startStream(AudioConfig config, AudioHandler.ConstructionProvider provider) {
        synchronized (lock) {
            if (handler == null) {
                // Blocks until the new thread reports ready, so handler is set before the messages
                // below are posted. A thread that ended without a handler leaves nothing to start.
                init();
                if (handler == null) {
                    MintLogFacade.logError(TAG, "startStream, mHandler == null");
                    return;
                }
                MintLogFacade.info(TAG, "startStream");
                // The provider (message 1) is queued before the config (message 2), and the
                // handler's queue runs them in that order on the audio thread.
                Message message = handler.obtainMessage(1, provider);
                handler.sendMessage(message);
                message = handler.obtainMessage(2, config);
                handler.sendMessage(message);
                // Stream status turns true once both setup messages are queued, not once they have
                // run.
                if (quadeNia != null) {
                    quadeNia.setStreamStatus(true);
                }
            } else {
                MintLogFacade.logError(TAG, "startStream, mHandler != null");
            }
        }
    }

    public void startCapture() {
        synchronized (lock) {
            if (handler != null) {
                MintLogFacade.info(TAG, "startCapture");
                Message message = handler.obtainMessage(4);
                handler.sendMessage(message);
            } else {
                MintLogFacade.logError(TAG, "startCapture, mHandler == null");
            }
        }
    }

    public void stopCapture() {
        synchronized (lock) {
            if (handler != null) {
                // Logs the caller's stack trace, built from a new Throwable, to record where
                // stopCapture was called from.
                MintLogFacade.info(TAG, "AudioStream stopCapture:" + Log.getStackTraceString(new Throwable()));
                Message message = handler.obtainMessage(5);
                handler.sendMessage(message);
            } else {
                MintLogFacade.logError(TAG, "stopCapture, mHandler == null");
            }
        }
    }

    /**
     * Not synchronized itself, and it overwrites audioThread and handler unconditionally.
     * startStream calls it under lock, and only when handler is null.
     */
    public final void init() {
        MonitorTrackerHub.getInstance().setEnabled(false);
        MintLogFacade.info(TAG, "init");

        audioThread = new AudioThread(TAG);
        // The thread is named before it starts, so it carries that name from its first
        // instruction.
        ShadowThread.setThreadName(audioThread, "\u200bcom.huya.mint.client.base.audio.AudioStream").start();
        // getHandler is read only after waitReady returns. It can still yield null, which
        // startStream checks.
        audioThread.waitReady();
        handler = audioThread.getHandler();
    }

    // ############ Set ############

    public void setAecType(int aecType) {
        synchronized (lock) {
            if (handler != null) {
                // aecType travels in obj as a boxed Integer, not in arg1.
                Message message = handler.obtainMessage(23, aecType);
                handler.sendMessage(message);
            } else {
                MintLogFacade.logError(TAG, "setAecType, mHandler == null");
            }
        }
    }

    public void setEchoCancellationOn(boolean on) {
        synchronized (lock) {
            if (handler != null) {
                Message message = handler.obtainMessage(21, on);
                handler.sendMessage(message);
            } else {
                MintLogFacade.logError(TAG, "setEchoCancellationOn, mHandler == null");
            }
        }
    }

    public void setAecLevel(int aecLevel) {
        synchronized (lock) {
            if (handler != null) {
                Message message = handler.obtainMessage(26, aecLevel);
                handler.sendMessage(message);
            } else {
                MintLogFacade.logError(TAG, "setAecType, mHandler == null");
            }
        }
    }


    public void setMuteEnabled(boolean enabled) {
        synchronized (lock) {
            if (handler != null) {
                Message message = handler.obtainMessage(14, enabled);
                handler.sendMessage(message);
            } else {
                MintLogFacade.logError(TAG, "setMuteMode, mHandler == null");
            }
        }
    }

    public void setRenderCaptureOn(boolean on) {
        synchronized (lock) {
            if (handler != null) {
                Message message = handler.obtainMessage(12, on);
                handler.sendMessage(message);
            } else {
                MintLogFacade.logError(TAG, "setRenderCaptureOn, mHandler == null");
            }
        }
    }

    public void setAnchorLinkStarted(boolean started) {
        synchronized (lock) {
            if (handler != null) {
                Message message = handler.obtainMessage(13, started);
                handler.sendMessage(message);
            } else {
                MintLogFacade.logError(TAG, "setAnchorLinkStarted, mHandler == null");
            }
        }
    }


    public void setReverbType(IAudioCapture.ReverbType reverbType) {
        synchronized (lock) {
            if (handler != null) {
                Message message = handler.obtainMessage(16, reverbType);
                handler.sendMessage(message);
            } else {
                MintLogFacade.logError(TAG, "setMuteMode, mHandler == null");
            }
        }
    }

    public void setChangePlusType(IAudioCapture.ChangePlusType changerPlusType) {
        synchronized (lock) {
            if (handler != null) {
                Message message = handler.obtainMessage(17, changerPlusType);
                handler.sendMessage(message);
            } else {
                MintLogFacade.logError(TAG, "setMuteMode, mHandler == null");
            }
        }
    }

    public void setAudioKitGender(IAudioCapture.Gender gender) {
        synchronized (lock) {
            if (handler != null) {
                Message message = handler.obtainMessage(19, gender);
                handler.sendMessage(message);
            } else {
                MintLogFacade.logError(TAG, "setAudioKitGender, mHandler == null");
            }
        }
    }

    public IAudioCapture.Gender getAudioKitGender() {
        synchronized (lock) {
            if (handler != null) {
                // Calls the handler directly on the caller's thread rather than through the
                // message queue. Returns null when no stream is running.
                return handler.getAudioKitGender();
            } else {
                MintLogFacade.logError(TAG, "getAudioKitGender, mHandler == null");
            }
            return null;
        }
    }

    public void setCaptureMode(int mode) {
        synchronized (lock) {
            if (handler != null) {
                // mode travels in arg1, with arg2 fixed at 0 and no obj, unlike the setters that
                // box their value.
                Message message = handler.obtainMessage(18, mode, 0);
                handler.sendMessage(message);
            } else {
                MintLogFacade.logError(TAG, "setMuteMode, mHandler == null");
            }
        }
    }

    // ############ Music ############
    public void setMusicVolume(String path, int volume) {
        synchronized (lock) {
            if (handler != null) {
                // Path and volume are packed into one Object array, with volume boxed to Integer,
                // because a message carries only one obj.
                Message message = handler.obtainMessage(9, new Object[]{path, volume});
                handler.sendMessage(message);
            } else {
                MintLogFacade.logError(TAG, "setMusicVol, mHandler == null");
            }
        }
    }

    public void clearMusic(String path) {
        synchronized (lock) {
            if (handler != null) {
                Message message = handler.obtainMessage(8, path);
                handler.sendMessage(message);
            } else {
                MintLogFacade.logError(TAG, "clearMusic, mHandler == null");
            }
        }
    }

    public void setSpeakerVolume(int volume) {
        synchronized (lock) {
            if (handler != null) {
                Message message = handler.obtainMessage(10, volume);
                handler.sendMessage(message);
            } else {
                MintLogFacade.logError(TAG, "setSpeakerVol, mHandler == null");
            }
        }
    }

    /**
     * Privacy mode keeps the anchor's own voice out of the stream.
     */
    public void setPrivacyMode(boolean enabled) {
        // Posts the same message, code 14, as setMuteEnabled.
        setMuteEnabled(enabled);
    }

    /**
     * The volume of the anchor's own voice in the stream, in percent.
     */
    public void setVolume(int volume) {
        // The value is passed on unchanged; no range check happens here.
        setMicVolume(volume);
    }

    public void setMicVolume(int volume) {
        synchronized (lock) {
            if (handler != null) {
                Message message = handler.obtainMessage(26, volume);
                handler.sendMessage(message);
            } else {
                MintLogFacade.logError(TAG, "setMicVolume, mHandler == null");
            }
        }
    }

    public void onHeadSetConnected(boolean connected) {
        synchronized (lock) {
            if (handler != null) {
                Message message = handler.obtainMessage(20, connected);
                handler.sendMessage(message);
            } else {
                MintLogFacade.logError(TAG, "onHeadSetConnected, mHandler == null");
            }
        }
    }

    public void setMixVolume(int mixVolume, int mixVolume2) {
        synchronized (lock) {
            if (handler != null) {
                // Both volumes travel as arg1 and arg2 with obj null, so neither is boxed.
                Message message = handler.obtainMessage(28, mixVolume, mixVolume2, null);
                handler.sendMessage(message);
            } else {
                MintLogFacade.logError(TAG, "setMixVolume, mHandler == null");
            }
        }
    }

    public void setAudioRecordSourceType(int audioSourcetype) {
        synchronized (lock) {
            if (handler != null) {
                Message message = handler.obtainMessage(29, audioSourcetype);
                handler.sendMessage(message);
            } else {
                MintLogFacade.logError(TAG, "setAudioRecordSourceType, mHandler == null");
            }
        }
    }
    
    public AudioConfig getAudioConfig() {
        synchronized (lock) {
            if (handler != null) {
                // Returns the handler's config object directly, from the caller's thread; returns
                // null when no stream is running.
                return handler.getConfig();
            } else {
                MintLogFacade.logError(TAG, "getAudioConfig, mHandler == null");
            }
            return null;
        }
    }

    public void setAppUseReplayKitForLoopBack(boolean ison) {
        synchronized (lock) {
            if (handler != null) {
                Message message = handler.obtainMessage(32, ison);
                handler.sendMessage(message);
            } else {
                MintLogFacade.logError(TAG, "setAppUseReplayKitForLoopBack, mHandler == null");
            }
        }
    }


    public void updateLinkState(boolean isLink) {
        // Not under lock: the volatile handler is read once into a local. A concurrent stopStream
        // clearing the field therefore can't slip in between the null check and the send.
        Handler localHandler = handler;
        if (localHandler == null) {
            MintLogFacade.logError(TAG, "[MicRemix]updateLinkState, mHandler == null");
            return;
        }
        localHandler.sendMessage(localHandler.obtainMessage(25, isLink));
    }

    public boolean switchMicRemix() {
        synchronized (lock) {
            if (handler != null) {
                Message message = handler.obtainMessage(24);
                handler.sendMessage(message);
                // true means a handler existed and the message went to sendMessage; sendMessage's
                // own result is not checked.
                return true;
            } else {
                MintLogFacade.logError(TAG, "[MicRemix]switchMicRemix, mHandler == null");
            }
            return false;
        }
    }

    public void multiLinkStartPull(int audioStreamType) {
        // Same single-read pattern as updateLinkState, again without taking lock.
        Handler localHandler = handler;
        if (localHandler == null) {
            MintLogFacade.logError(TAG, "[MicRemix]multiLinkStartPull, mHandler == null");
            return;
        }
        Message msg = localHandler.obtainMessage(30);
        // audioStreamType is set into arg1 after obtainMessage, instead of being passed through
        // it.
        msg.arg1 = audioStreamType;
        localHandler.sendMessage(msg);
    }

    public void multiLinkStopPull() {
        Handler localHandler = handler;
        if (localHandler == null) {
            MintLogFacade.logError(TAG, "[MicRemix]multiLinkStopPull, mHandler == null");
            return;
        }
        localHandler.sendMessage(localHandler.obtainMessage(31));
    }
}
