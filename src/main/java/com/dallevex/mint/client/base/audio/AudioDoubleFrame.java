/*
 * Joins audio chunks into frames of at most 3528 bytes (441*2*4) and hands each frame to a
 * Listener. A chunk of at least that size is passed straight through. A shorter chunk is buffered,
 * and the next chunk is appended before the frame is emitted with the first chunk's timestamp;
 * stage counts chunks in the current pair and returns to 0 after each emit.
 */
package com.dallevex.mint.client.base.audio;

import android.util.Log;

import util2.TimeUtils;

public class AudioDoubleFrame {
    public int stage = 0;
    public int dataLength = 0;
    /**
     * Reused for every pair and given to the listener as is, so its contents are overwritten by
     * the next buffered chunk.
     */
    public byte[] buffer = new byte[441*2*4];
    public long timestamp = 0;
    public Listener listener;

    public AudioDoubleFrame(AudioDoubleFrame.Listener listener) {
        this.listener = listener;
    }

    public void appendData(byte[] data, int length) {
        stage++;

        if (stage == 1) {
            if (length >= 441 * 2 * 4) { // 已是完整的音频帧，直接上传；否则两帧合并
                stage = 0;
                timestamp = TimeUtils.nowMillis();
                if (listener != null) {
                    listener.onFrame(data, length, timestamp);
                }
            }
            else {
                System.arraycopy(data, 0, buffer, 0, length); //first frame buffering
                dataLength = length;
                timestamp = TimeUtils.nowMillis();
            }
        } else if (stage == 2) {
            stage = 0;
            int leftLength = length;
            // Clips the second chunk to the room left: with 2000 bytes buffered and 2000 arriving,
            // only 1528 are copied.
            if (dataLength + leftLength > buffer.length) {
                leftLength = buffer.length - dataLength;
                Log.e("AudioDoubleFrame", "audio buffer leftLength=" + leftLength);
            }

            System.arraycopy(data, 0, buffer, dataLength, leftLength); // second frame buffering
            if (listener != null) {
                // The reported length is the number of bytes the two chunks filled.
                listener.onFrame(buffer, dataLength + leftLength, timestamp);
            }
        }
    }

    public void reset() {
        stage = 0;
        dataLength = 0;
        timestamp = 0;
    }

    public void clear() {
        stage = 0;
        dataLength = 0;
        timestamp = 0;
    }

    public interface Listener {
        void onFrame(byte[] data, int length, long pts);
    }
}
