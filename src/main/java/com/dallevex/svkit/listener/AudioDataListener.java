/*
 * Forwards each recorded chunk to the owning SvAudioRecord's encoder and, when a waveform callback
 * is set, reports the chunk's peak level at the chosen interval.
 */
package com.dallevex.svkit.listener;

import com.dallevex.svkit.audio.SvAudioRecord;
import com.dallevex.svkit.recorder.audio.AudioRecordThread;

import java.nio.ByteBuffer;

public class AudioDataListener implements AudioRecordThread.AudioRecordListener {

    private final SvAudioRecord record;
    private long elapsedMs;

    public AudioDataListener(SvAudioRecord record) {
        this.record = record;
        this.elapsedMs = 0;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
        record.audioEncoder.frameAvailableSoon();
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onData(ByteBuffer data, int size) {
        record.audioEncoder.encode(data, size);
        record.audioEncoder.frameAvailableSoon();
        // Every chunk counts as 10 ms, and the total is never reset.
        elapsedMs = elapsedMs + 10;
        //开启波形图了
        if (record.waveDataCallBack != null) {
            if (elapsedMs % record.divideMs == 0) {
                byte[] bytes = new byte[size];
                // Copies from the start of the buffer, wherever encode left its position.
                data.position(0);
                data.get(bytes);
                short max = 0;
                for (int i = 0; i < bytes.length; i += 2) {
                    // Joins two bytes as a little-endian signed 16-bit sample and takes its
                    // magnitude.
                    short tempMax = (short) Math.abs((short) ((bytes[i] & 0xFF | (bytes[i + 1] & 0xFF) << 8)));
                    if (max <= tempMax) {
                        max = tempMax;
                    }
                }
                // Peak over full scale, so a peak of 16384 gives about 0.5.
                float percent = (float) max / Short.MAX_VALUE;
                record.waveDataCallBack.onRecordWaveDataCallBack(elapsedMs, percent);
            }
        }
    }
}
