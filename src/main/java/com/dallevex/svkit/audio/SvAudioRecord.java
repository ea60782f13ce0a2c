/*
 * Records audio into a file: a Builder collects the output path and effect, and the constructor
 * chains a file muxer, an effect-processing record thread and an encoder sized from that thread's
 * sample rate and channel count. startRecording prepares and starts the encoder before launching
 * the thread, whose data reaches the encoder through an AudioDataListener that also drives the
 * optional waveform callback. stopRecording halts the thread first and then the encoder.
 */
package com.dallevex.svkit.audio;

import androidx.annotation.Keep;

import com.didiglobal.booster.instrument.ShadowThread;
import com.dallevex.svkit.basic.entity.AudioEffect;
import com.dallevex.svkit.basic.utils.ALog;
import com.dallevex.svkit.recorder.audio.AudioEffectProcessor;
import com.dallevex.svkit.recorder.audio.AudioRecordThread;
import com.dallevex.svkit.recorder.audio.FileMuxer;
import com.dallevex.svkit.capture.audio.encoder.AudioEncoder;
import com.dallevex.svkit.edit.SvException;
import com.dallevex.svkit.listener.AudioDataListener;
import com.dallevex.svkit.preview.recorder.interfaces.IEncoder;
import com.dallevex.svkit.preview.recorder.interfaces.IMuxer;
import com.dallevex.svkit.preview.recorder.interfaces.IMuxerListener;

import java.io.IOException;

@Keep
public class SvAudioRecord {
    public static final String TAG = "SvAudioRecord";
    /**
     * 音频录制线程
     */
    public AudioRecordThread audioThread;
    public IEncoder audioEncoder;
    public IMuxer muxer;
    public SvRecordWaveDataCallBack waveDataCallBack;
    /**
     * Waveform reporting interval; 0 until setWaveDataLister validates and stores it.
     */
    public long divideMs;
    /**
     * 录音数据监听,负责送入编码器和波形回调
     */
    public AudioRecordThread.AudioRecordListener audioRecordListener = new AudioDataListener(this);

    public SvAudioRecord(Builder builder) {
        muxer = new FileMuxer(builder.filePath);
        audioThread = new AudioEffectProcessor(audioRecordListener, builder.audioEffect);
        // Built last because it needs the muxer and the thread's sample rate and channel count.
        audioEncoder = new AudioEncoder(muxer, null, audioThread.getSampleRate(), audioThread.getChannels());
    }

    public String getFilePath() {
        return muxer.getOutputPath();
    }

    public void setMuxerListener(IMuxerListener muxerListener) {
        if (muxer != null) {
            muxer.setMuxerListener(muxerListener);
        }
    }

    /**
     * 监听录制波形图
     *
     * @param divideMs
     * @param recordDataCallBack
     */
    public void setWaveDataLister(long divideMs, SvRecordWaveDataCallBack recordDataCallBack) {
        // The listener adds 10 ms per data chunk and fires when its total is a multiple of
        // divideMs, so 50 fires on every fifth chunk, while 25, 0 or negative values are rejected
        // here.
        if (divideMs % 10 != 0 || divideMs <= 0) {
            throw new SvException("采样需要被10整除");
        }
        this.divideMs = divideMs;
        this.waveDataCallBack = recordDataCallBack;
    }

    public void startRecording() throws IOException {
        ALog.i(TAG, "startRecording");
        // The encoder is prepared and started before the thread so it is ready for the first
        // chunk.
        audioEncoder.prepare();
        audioEncoder.startEncode();
        ShadowThread.setThreadName(audioThread, "\u200bcom.huya.svkit.audio.SvAudioRecord").start();
    }

    public void stopRecording() {
        ALog.i(TAG, "stopRecording");
        if (audioThread != null) {
            audioThread.stopRecording();
        }
        if (audioEncoder != null) {
            audioEncoder.stopEncode();
        }
    }

    @Keep
    public static class Builder {
        public String filePath;
        public AudioEffect audioEffect;

        public Builder filePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public Builder audioEffect(AudioEffect audioEffect) {
            this.audioEffect = audioEffect;
            return this;
        }

        public SvAudioRecord build() {
            return new SvAudioRecord(this);
        }
    }
}
